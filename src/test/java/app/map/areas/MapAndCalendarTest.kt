/*
 * Drives MainActivity under Robolectric against a local AppServer, whose base URL reaches the app
 * through the ApiHosts.SERVER_PROPERTY system property, and checks what the map and calendar tabs
 * show. Each test opens its tab by title through tab(), which keeps the ActivityController so
 * tearDown can take the activity down. tearDown then stops the server and clears the property.
 * Server answers arrive asynchronously, so checks poll through await, which drains the main looper
 * every 10 ms for up to 10 s. texts forces a measure and layout so the RecyclerView has bound
 * holders before it is read. The spot list screen is built by open from the intent that
 * MainActivity started, because Robolectric records started activities but never launches them.
 */
package app.map.areas

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarFragment
import app.config.ApiHosts
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.ui.activity.MainActivity
import com.lorradex.toolsapp.ui.bottom.BottomTabLayout
import com.lorradex.toolsapp.ui.cache.InputStreamEncoder
import com.lorradex.toolsapp.ui.map.CityViewPointListActivity
import com.lorradex.toolsapp.ui.map.SceneryMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import stubserver.AppServer
import java.io.ByteArrayInputStream
import java.net.URL

/**
 * The map tab (spot categories, hot cities, areas, a city's spot list) and the calendar tab (a
 * day's almanac) of MainActivity's tool tab set, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.lorradex.toolsapp.os.App::class)
class MapAndCalendarTest {
    private lateinit var server: AppServer
    /**
     * Null until tab() builds the activity, so tearDown only takes down an activity that a test
     * actually built.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, so every test gets its own server and its own
        // call counts; the property must be set before any activity is built.
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        // The activity goes down before the server stops and before the property is cleared, the
        // reverse of the setup order.
        controller?.pause()?.stop()?.destroy()
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
    }

    @Test
    fun mapTabShowsCategoriesAndACityItsSpots() {
        val main = tab("风景", NationwideFragment::class.java)
        val recommend = main.findViewById<RecyclerView>(R.id.recycler_recommend)
        val areas = main.findViewById<RecyclerView>(R.id.recycler_viewpoint)
        // The categories come from the server asynchronously, so the list is read only after its
        // adapter reports all three items.
        await("categories") { recommend.adapter!!.itemCount == 3 }
        assertEquals(listOf("北京", "西安", "丽江"), texts(recommend, R.id.tv_city_name))
        // the first tag is selected: its areas, heaviest first
        assertEquals(listOf("北京", "杭州", "西安"), texts(areas, R.id.tv_name))

        // The click starts CityViewPointListActivity through an intent, and open() picks that
        // intent up from the shadow.
        recommend.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lin).performClick()
        val city = open(main)
        val spots = city.findViewById<RecyclerView>(R.id.recyclerView)
        await("spots") { spots.adapter!!.itemCount == 4 }
        assertEquals("北京", city.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("故宫博物院", "八达岭长城", "颐和园", "什刹海"), texts(spots, R.id.tv_viewpoint))
        val level = spots.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<ImageView>(R.id.iv_level)
        // createdFromResId on the drawable's shadow tells which mipmap the fourth spot's level
        // icon was set from.
        assertEquals(R.mipmap.spots_level_4, shadowOf(level.drawable).createdFromResId)
        assertEquals(View.GONE, city.findViewById<View>(R.id.noDataView).visibility)

        // a spot's thumbnail loads over its loading overlay, and a tap opens the spot's own page
        val first = spots.findViewHolderForAdapterPosition(0)!!.itemView
        // The image load finishes asynchronously, so the test waits until the loading overlay is
        // hidden before it taps the item.
        await("thumbnail") { first.findViewById<View>(R.id.ll_loading).visibility == View.GONE }
        first.findViewById<View>(R.id.im_bg).performClick()
        // nextStartedActivity returns and removes the most recent started intent that the
        // activity's shadow recorded.
        val page = shadowOf(city).nextStartedActivity
        assertEquals(SceneryMapActivity::class.java.name, page.component!!.className)
        // The h5_url extra is fetched straight from the server over HTTP, which shows that it
        // points at a page naming the first spot.
        assertTrue(URL(page.getStringExtra("h5_url")).readText().contains("<h1>故宫博物院</h1>"))
        // Glide applies the app's GlideModule: its stream encoder comes first
        assertTrue(Glide.get(city).registry.getSourceEncoder(ByteArrayInputStream(ByteArray(0))) is InputStreamEncoder)
    }

    @Test
    fun areaWithoutSpotsShowsNoDataAndRetryLoadsAgain() {
        val main = tab("风景", NationwideFragment::class.java)
        val tags = main.findViewById<RecyclerView>(R.id.recycler_hotcity)
        val areas = main.findViewById<RecyclerView>(R.id.recycler_viewpoint)
        // The tags come from the server asynchronously, so their titles are read only once both
        // are bound.
        await("tags") { tags.adapter!!.itemCount == 2 }
        assertEquals(listOf("热门城市", "西南风光"), texts(tags, R.id.tv_city_name))
        // another tag swaps the areas
        tags.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_city_name).performClick()
        // The tag switch gets a single drain of the main looper before its areas are read.
        idle()
        assertEquals(listOf("成都", "丽江", "拉萨"), texts(areas, R.id.tv_name))

        // Tapping the third area of the second tag opens the spot list for an area the server has
        // no spots for.
        areas.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.viewPoint_bg).performClick()
        val city = open(main)
        val noData = city.findViewById<View>(R.id.noDataView)
        await("no data") { noData.visibility == View.VISIBLE }
        // Once the empty view shows, the loading view must be hidden, so the two are never visible
        // together.
        assertEquals(View.GONE, city.findViewById<View>(R.id.ladingView).visibility)

        // The refresh tap swaps the two views synchronously, so this is checked before any drain:
        // the empty view is hidden and the loading view is shown.
        city.findViewById<View>(R.id.refresh).performClick()
        assertEquals(View.GONE, noData.visibility)
        assertEquals(View.VISIBLE, city.findViewById<View>(R.id.ladingView).visibility)
        // The retry counts as done only when the server has seen two GetSpotByArea calls (the
        // first load plus the retry) and the empty view is back.
        await("retry") { server.calls("App.SpotV2.GetSpotByArea") == 2 && noData.visibility == View.VISIBLE }
    }

    @Test
    fun calendarTabShowsTodayAndTheNextDay() {
        val main = tab("日历", CalendarFragment::class.java)
        // The day comes from the JVM clock, so the almanac expected for it is fetched from the
        // server at run time rather than fixed in the test.
        val today = LocalDate.now()
        awaitAlmanac(main, today)
        // The same check then runs for the day after, which shows that the button moves the
        // displayed day forward by one.
        main.findViewById<View>(R.id.tv_next_day).performClick()
        awaitAlmanac(main, today.plusDays(1))
    }

    /** Starts the main screen (tool tabs while in review) and taps the tab titled [title]. */
    private fun tab(title: String, type: Class<*>): MainActivity {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // whatever the activity posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val main = controller!!.get()
        val bar = main.findViewById<BottomTabLayout>(R.id.tab_bottom_bar)
        // single() fails the test if no tab, or more than one tab, carries the title.
        val item = (0 until bar.childCount).map { bar.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.bottomtext).text == title }
        assertTrue(item.performClick())
        idle()
        // Exactly one fragment in fragmentContainer may be unhidden, and its class must be the one
        // the caller expects.
        val shown = main.supportFragmentManager.fragments.single { it.id == R.id.fragmentContainer && !it.isHidden }
        assertEquals(type, shown.javaClass)
        return main
    }

    /** The spot list the main screen just started. */
    private fun open(main: MainActivity): CityViewPointListActivity {
        // The intent is taken from the shadow and the activity is built with it, so the activity
        // gets the intent's extras.
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(CityViewPointListActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CityViewPointListActivity::class.java, intent).setup().get()
    }

    private fun awaitAlmanac(main: MainActivity, day: LocalDate) {
        // Reads the JSON object under data from the server's almanac endpoint for the day, with
        // the day in LocalDate's yyyy-MM-dd text form.
        val expected = JsonParser.parseString(URL(server.baseUrl() + "almanac?date=$day").readText())
            .asJsonObject.getAsJsonObject("data")
        // Each view is paired with the JSON key whose string it must show after its label.
        val fields = mapOf(R.id.tv_pzbj to "pzbj", R.id.tv_jsyq to "jsyq", R.id.tv_xsyj to "xsyj",
            R.id.tv_taishen to "taishen", R.id.tv_wx to "wx", R.id.tv_cs to "cs", R.id.tv_zhishen to "zhishen",
            R.id.tv_jianchu to "jianchu", R.id.tv_stars28 to "stars28")
        // Only tv_jsyq is polled, and the test waits for the expected value rather than for any
        // text, so the text shown for the previous day cannot satisfy the wait after the next-day
        // tap.
        await("almanac of $day") { text(main, R.id.tv_jsyq).endsWith("：" + expected.get("jsyq").asString) }
        // substringAfter drops the label up to the full-width colon, and the key serves as the
        // assertion message so a mismatch names its field.
        fields.forEach { (id, key) -> assertEquals(key, expected.get(key).asString, text(main, id).substringAfter("：")) }
        // The header is built without zero padding; for example, month 3 and day 9 must read 3月9日
        // after the year.
        assertEquals("${day.year}年${day.monthValue}月${day.dayOfMonth}日", text(main, R.id.tv_calendar_date))
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        // A width of exactly 1080 and a height of at most 4000 let the list lay out and bind every
        // item that fits; an unbound position would give null and make the !! throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString()
        }
    }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    /**
     * Runs every task on the main looper that is already due, without moving the looper's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: String, done: () -> Boolean) {
        // The 10 s deadline is on the wall clock, and the 10 ms sleep lets the server and the HTTP
        // threads make progress between drains.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The deadline is checked only after the condition fails, so a condition that is
            // already true returns at once without draining.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(10)
        }
    }
}
