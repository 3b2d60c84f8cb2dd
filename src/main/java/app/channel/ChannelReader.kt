package app.channel

import android.content.Context
import app.sdk.config.locator.ServiceLocator
import app.stats.device.ChannelInfo

/** The install channel: the platform the channel store holds, else the given default. */
object ChannelReader {
    fun getChannel(context: Context, defaultChannel: String): String? =
        runCatching { ServiceLocator.get(ChannelInfo::class.java)?.platform }.getOrNull()
            ?.takeIf { it.isNotEmpty() } ?: defaultChannel
}
