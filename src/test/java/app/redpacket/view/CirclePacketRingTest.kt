/*
 * Runs three standalone UI checks inside a bare FragmentActivity under a plain Application, so the
 * app's own application class plays no part. The first checks that DrawFeedFragment places its
 * child fragment, found by R.id.video_fragment, and that the child reaches resumed. The second
 * checks that TurntableController reports exactly one fill, through onAttached, for each
 * two-second round on the paused main looper, even when start is called twice. The third checks
 * that TreasureBoxDialog shows its countdown text and that resetCountdown both closes the dialog
 * and blanks the text. MMKV is initialized before the activity is built.
 */
package app.redpacket.view

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.TreasureBoxDialog
import app.punchcard.DrawFeedFragment
import com.maishu.happy.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The video tab's parts that stand on their own: the draw widget placed by DrawFeedFragment, the
 * circle packet's ring filling over its duration, and the treasure box dialog's countdown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CirclePacketRingTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun drawWidgetIsPlaced() {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DrawFeedFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The child fragment is looked up by its id in the activity's fragment manager.
        val widget = activity.supportFragmentManager.findFragmentById(R.id.video_fragment)
        assertNotNull(widget)
        assertTrue(widget!!.isResumed)
    }

    @Test
    fun ringFillsOnceOverItsDuration() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        var fills = 0
        // Each onAttached call counts as one fill; with a 2 s duration none may arrive by 1.5 s,
        // and exactly one must arrive by 2.2 s.
        val controller = TurntableController(activity, container, object : ReadBonusManager.BonusListener {
            override fun onClick() {}
            override fun onAttached() {
                fills++
            }
            override fun onDetached() {}
        })
        controller.setDurationSeconds(2)
        controller.show()
        assertTrue(controller.isViewAttached)
        // the video's play and continue callbacks may both start it: one tick chain only
        controller.start()
        // The second start must not begin a second chain of ticks; otherwise the fill would come
        // early or twice, and fills would not be exactly 1 at 2.2 s.
        controller.start()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals(0, fills)
        looper.idleFor(Duration.ofMillis(700))
        assertEquals(1, fills)
        assertFalse(controller.isRunning)
        // the next round starts from an empty ring
        controller.reset()
        controller.start()
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals(1, fills)
        looper.idleFor(Duration.ofMillis(700))
        assertEquals(2, fills)
    }

    @Test
    fun treasureBoxDialogCountsDownAndClosesWithTheBox() {
        val dialog = TreasureBoxDialog.create(activity)
        dialog.setChanceCount(17).getDialogView()
        assertTrue(dialog.dialog.isShowing)
        // The dialog appends a fixed suffix to the countdown it is given.
        dialog.setCountdownText("00:05")
        val time = dialog.getRootView().findViewById<TextView>(R.id.actv_time)
        assertEquals("00:05后消失", time.text.toString())
        // resetCountdown both dismisses the dialog and empties the time text.
        dialog.resetCountdown()
        assertFalse(dialog.dialog.isShowing)
        assertEquals("", time.text.toString())
    }
}
