package app.calendar.util

import org.threeten.bp.LocalDate
import kotlin.math.floor

/**
 * Day values of the almanac worked out from the date: the day's stem and branch in the sixty-day
 * cycle and the solar-term month (a month starts on its 节). A null date gives "".
 */
object CalendarUtils {
    private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
    private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
    private const val ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
    private val OFFICERS = arrayOf("建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭")
    private val GODS = arrayOf("青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈")
    private const val GOOD_GODS = "青龙明堂金匮天德玉堂司命"
    private val NAYIN = arrayOf("海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
        "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土",
        "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水")
    private val PZ_STEM = arrayOf("甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮",
        "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强")
    private val PZ_BRANCH = arrayOf("子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香",
        "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房",
        "酉不宴客醉坐颠狂", "戌不吃犬作怪上床", "亥不嫁娶不利新郎")
    private val STARS = arrayOf("角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹", "斗木獬",
        "牛金牛", "女土蝠", "虚日鼠", "危月燕", "室火猪", "壁水貐", "奎木狼", "娄金狗", "胃土雉", "昴日鸡", "毕月乌",
        "觜火猴", "参水猿", "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓")
    /** C of the 节 day formula (小寒, 立春, 惊蛰 ... 大雪), 21st century. */
    private val JIE_C = doubleArrayOf(5.4055, 3.87, 5.63, 4.81, 5.52, 5.678, 7.108, 7.5, 7.646, 8.318, 7.438, 7.18)

    /** Index 0..59 in the sixty-day cycle (0 = 甲子); 2000-01-01 is 戊午. */
    private fun cycle(d: LocalDate) = Math.floorMod(d.toEpochDay() + 17, 60L).toInt()

    /** Branch index of the solar-term month (寅 = 2 from 立春). */
    private fun monthBranch(d: LocalDate): Int {
        val m = d.monthValue
        val y = d.year % 100
        val jie = floor(y * 0.2422 + JIE_C[m - 1]).toInt() - (if (m <= 2) y - 1 else y) / 4
        return if (d.dayOfMonth >= jie) m % 12 else (m - 1) % 12
    }

    private fun officer(d: LocalDate) = OFFICERS[Math.floorMod(cycle(d) % 12 - monthBranch(d), 12)]

    fun getPengZuBaiJi(date: LocalDate?): String {
        val d = date ?: return ""
        return PZ_STEM[cycle(d) % 10] + " " + PZ_BRANCH[cycle(d) % 12]
    }

    fun getWuxing(date: LocalDate?): String {
        val d = date ?: return ""
        return NAYIN[cycle(d) / 2]
    }

    fun getChongSha(date: LocalDate?): String {
        val d = date ?: return ""
        val s = cycle(d) % 10
        val b = cycle(d) % 12
        val cb = (b + 6) % 12
        return "冲" + ANIMALS[cb] + "(" + STEMS[(s + 4) % 10] + BRANCHES[cb] + ")煞" + "南东北西"[b % 4]
    }

    fun getZhiShen(date: LocalDate?): String {
        val d = date ?: return ""
        val god = GODS[Math.floorMod(cycle(d) % 12 - Math.floorMod(monthBranch(d) - 2, 6) * 2, 12)]
        return god + if (GOOD_GODS.contains(god)) "(黄道)" else "(黑道)"
    }

    fun getJianChu(date: LocalDate?): String {
        val d = date ?: return ""
        return officer(d) + "日"
    }

    fun getStars28(date: LocalDate?): String {
        val d = date ?: return ""
        return STARS[Math.floorMod(d.toEpochDay(), 28L).toInt()]
    }
}
