package app.channel

import android.content.Context
import app.stats.device.ChannelStore

/**
 * 渠道读取：ChannelStore 中保存的渠道号，没有时用给定的默认值
 */
object ChannelReader {

    @JvmStatic
    fun getChannel(context: Context, defaultChannel: String): String? {
        // ChannelStore needs the PrefsStore service; before the SDK start registers it, the default applies.
        val qid = try {
            ChannelStore(context).qid
        } catch (e: IllegalStateException) {
            null
        }
        return if (qid.isNullOrEmpty()) defaultChannel else qid
    }
}
