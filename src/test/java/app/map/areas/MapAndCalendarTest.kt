package app.map.areas

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarFragment
import app.config.ApiHosts
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.ui.map.CityViewPointListActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import stubserver.AppServer
import java.net.URL

/**
 * The map tab (spot categories, hot cities, areas, a city's spot list) and the calendar tab
 * (a day's almanac) against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapAndCalendarTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
    }

    @Test
    fun mapTabShowsCategoriesAndCitiesAndOpensACity() {
        val activity = host(NationwideFragment())
        val root = activity.findViewById<View>(android.R.id.content)
        val recommend = root.findViewById<RecyclerView>(R.id.recycler_recommend)
        val tags = root.findViewById<RecyclerView>(R.id.recycler_hotcity)
        val areas = root.findViewById<RecyclerView>(R.id.recycler_viewpoint)
        await("categories") { recommend.adapter!!.itemCount == 3 && areas.adapter!!.itemCount == 3 }
        assertEquals(listOf("北京", "西安", "丽江"), texts(recommend, R.id.tv_city_name))
        assertEquals(listOf("热门城市", "西南风光"), texts(tags, R.id.tv_city_name))
        // the first tag is selected: its areas, heaviest first
        assertEquals(listOf("北京", "杭州", "西安"), texts(areas, R.id.tv_name))
        assertEquals(1, server.calls("App.SpotV2.GetSpotCate"))

        // another tag swaps the areas
        tags.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_city_name).performClick()
        settle()
        assertEquals(listOf("成都", "丽江"), texts(areas, R.id.tv_name))

        // a recommended city opens its spot list
        recommend.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.lin).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CityViewPointListActivity::class.java.name, started.component!!.className)
        assertEquals("西安", started.getStringExtra("name"))
        assertEquals("610100", started.getStringExtra("id"))

        // an area too
        areas.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.viewPoint_bg).performClick()
        assertEquals("510100", shadowOf(activity).nextStartedActivity.getStringExtra("id"))
    }

    @Test
    fun cityListsItsSpotsWithLevelBadges() {
        val activity = cityList("北京", "110100")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        await("spots") { list.adapter!!.itemCount == 4 }
        assertEquals("北京", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("故宫博物院", "八达岭长城", "颐和园", "什刹海"), texts(list, R.id.tv_viewpoint))
        val level = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.iv_level)
        assertEquals(View.VISIBLE, level.visibility)
        assertEquals(R.mipmap.spots_level_4, shadowOf(level.let { (it as android.widget.ImageView).drawable }).createdFromResId)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.noDataView).visibility)
    }

    @Test
    fun emptyAnswerShowsNoDataAndRetryLoadsAgain() {
        val activity = cityList("未知", "000000")
        val noData = activity.findViewById<View>(R.id.noDataView)
        await("no data") { noData.visibility == View.VISIBLE }
        assertEquals(1, server.calls("App.SpotV2.GetSpotByArea"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ladingView).visibility)

        activity.findViewById<View>(R.id.refresh).performClick()
        assertEquals(View.GONE, noData.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ladingView).visibility)
        await("retry") { server.calls("App.SpotV2.GetSpotByArea") == 2 && noData.visibility == View.VISIBLE }
    }

    @Test
    fun calendarTabShowsTodayAndAnotherDay() {
        val activity = host(CalendarFragment())
        val root = activity.findViewById<View>(android.R.id.content)
        val today = LocalDate.now()
        awaitAlmanac(root, today)

        root.findViewById<View>(R.id.tv_next_day).performClick()
        awaitAlmanac(root, today.plusDays(1))

        // 立春 2024: the first day of the 寅 month
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as CalendarFragment
        fragment.showDay(LocalDate.of(2024, 2, 4))
        awaitAlmanac(root, LocalDate.of(2024, 2, 4))
        assertEquals("2024年2月4日", text(root, R.id.tv_calendar_date))
    }

    private fun awaitAlmanac(root: View, day: LocalDate) {
        val expected = serverAlmanac(day)
        val fields = listOf(R.id.tv_pzbj to "pzbj", R.id.tv_jsyq to "jsyq", R.id.tv_xsyj to "xsyj",
            R.id.tv_taishen to "taishen", R.id.tv_wx to "wx", R.id.tv_cs to "cs", R.id.tv_zhishen to "zhishen",
            R.id.tv_jianchu to "jianchu", R.id.tv_stars28 to "stars28")
        await("almanac of $day") { text(root, R.id.tv_jsyq).endsWith(expected.get("jsyq").asString) }
        for ((id, key) in fields) {
            val shown = text(root, id)
            assertTrue("$key of $day: $shown", shown.endsWith("：" + expected.get(key).asString))
        }
        assertEquals("${day.year}年${day.monthValue}月${day.dayOfMonth}日", text(root, R.id.tv_calendar_date))
    }

    private fun serverAlmanac(day: LocalDate): JsonObject {
        val body = URL(server.baseUrl() + "almanac?date=$day").readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
    }

    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        return activity
    }

    private fun cityList(name: String, id: String): CityViewPointListActivity {
        val context = RuntimeEnvironment.getApplication()
        CityViewPointListActivity.launch(context, name, id, "")
        val intent: Intent = shadowOf(context).nextStartedActivity
        assertEquals(CityViewPointListActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CityViewPointListActivity::class.java, intent).setup().get()
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString()
        }
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
