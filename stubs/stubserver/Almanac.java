/*
 * Stand-in for the app's own servers: the almanac data of the calendar host, computed from the
 * date (day stem and branch, the solar-term month, 建除, 值神, 纳音五行, 冲煞, 彭祖百忌, 胎神,
 * 二十八宿); the 吉神宜趋 / 凶神宜忌 texts come from almanac.json, keyed by the 建除 officer.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

final class Almanac {
    static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    static final String[] OFFICERS = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
    static final String[] GODS = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    static final String GOOD_GODS = "青龙明堂金匮天德玉堂司命";
    static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土",
            "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    static final String[] PZ_STEM = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮",
            "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"};
    static final String[] PZ_BRANCH = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香",
            "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房",
            "酉不宴客醉坐颠狂", "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};
    static final String[] STARS = {"角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹", "斗木獬",
            "牛金牛", "女土蝠", "虚日鼠", "危月燕", "室火猪", "壁水貐", "奎木狼", "娄金狗", "胃土雉", "昴日鸡", "毕月乌",
            "觜火猴", "参水猿", "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓"};
    static final String[] TAI_STEM = {"门", "碓磨", "厨灶", "仓库", "房床"};
    static final String[] TAI_BRANCH = {"碓", "厕", "炉", "门", "栖", "床"};
    /** 节 of each month (小寒, 立春, 惊蛰 ... 大雪), the C of the 21st-century day formula. */
    static final double[] JIE_C = {5.4055, 3.87, 5.63, 4.81, 5.52, 5.678, 7.108, 7.5, 7.646, 8.318, 7.438, 7.18};

    private final Map<String, Object> texts;

    @SuppressWarnings("unchecked")
    Almanac() {
        Map<String, Object> t;
        try (InputStream in = Almanac.class.getResourceAsStream("almanac.json")) {
            t = in == null ? Json.obj() : (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        texts = t;
    }

    /** Day of the month's 节 (solar term starting the month), for 1901..2099 by the 21st-century rule. */
    static int jieDay(int year, int month) {
        int y = year % 100;
        int leap = (month <= 2 ? y - 1 : y) / 4;
        return (int) Math.floor(y * 0.2422 + JIE_C[month - 1]) - leap;
    }

    /** Branch index of the solar-term month (寅 = 2 from 立春). */
    static int monthBranch(LocalDate d) {
        int m = d.getMonthValue();
        return d.getDayOfMonth() >= jieDay(d.getYear(), m) ? m % 12 : (m - 1) % 12;
    }

    /** Index 0..59 of the day in the sexagenary cycle (0 = 甲子); 2000-01-01 is 戊午 (54). */
    static int dayCycle(LocalDate d) {
        return (int) Math.floorMod(d.toEpochDay() + 17, 60);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> of(LocalDate d) {
        int gz = dayCycle(d), s = gz % 10, b = gz % 12;
        int mb = monthBranch(d);
        String officer = OFFICERS[Math.floorMod(b - mb, 12)];
        String god = GODS[Math.floorMod(b - Math.floorMod(mb - 2, 6) * 2, 12)];
        int cb = (b + 6) % 12;
        char sha = "南东北西".charAt(b % 4);
        Map<String, Object> text = (Map<String, Object>) texts.getOrDefault(officer, Json.obj());
        return Json.obj(
                "date", d.toString(),
                "ganzhi", "" + STEMS.charAt(s) + BRANCHES.charAt(b),
                "shengxiao", String.valueOf(ANIMALS.charAt(b)),
                "pzbj", PZ_STEM[s] + " " + PZ_BRANCH[b],
                "wx", NAYIN[gz / 2],
                "cs", "冲" + ANIMALS.charAt(cb) + "(" + STEMS.charAt((s + 4) % 10) + BRANCHES.charAt(cb) + ")煞" + sha,
                "zhishen", god + (GOOD_GODS.contains(god) ? "(黄道)" : "(黑道)"),
                "jianchu", officer + "日",
                "stars28", STARS[(int) Math.floorMod(d.toEpochDay(), 28)],
                "taishen", "占" + TAI_STEM[s % 5] + TAI_BRANCH[b % 6],
                "jsyq", text.getOrDefault("jsyq", ""),
                "xsyj", text.getOrDefault("xsyj", ""),
                "yi", text.getOrDefault("yi", ""),
                "ji", text.getOrDefault("ji", ""));
    }
}
