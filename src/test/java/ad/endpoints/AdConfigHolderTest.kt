/*
 * Checks the default slot list read from the bundled asset. MMKV and ApplicationHolder are set up
 * first, then loadConfigs is polled until the parse running in the background fills the list.
 */
package ad.endpoints

import android.app.Application
import app.ui.util.ApplicationHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConfigHolderTest {

    @Test
    fun defaultSlotsComeFromTheAssetOnceParsedInTheBackground() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        ApplicationHolder.init(app)
        // The first call starts parsing adConfig.json in the background and answers empty.
        assertTrue(AdConfigHolder.loadConfigs().isEmpty())
        var configs = AdConfigHolder.loadConfigs()
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5,000 ms. If time runs out, the empty list makes first()
        // throw.
        while (configs.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            configs = AdConfigHolder.loadConfigs()
        }
        assertEquals(AdConfigHolder.TYPE_OPEN, configs.first().type)
        assertTrue(configs.any { it.type == AdConfigHolder.TYPE_CP })
        // The open slot comes first and a CP slot is among the eight parsed slots.
        assertEquals(8, configs.size)
    }
}
