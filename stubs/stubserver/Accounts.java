/*
 * Stand-in for the app's own servers: the accounts side of the replacement server (the
 * `domain:native` services App.User.*, App.Tools.*, App.Active.*). Users, tokens, SMS codes,
 * coins and diamonds, daily tasks, the top rewards and the punch cards, all held in memory.
 */
package stubserver;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Accounts {
    /** Token lifetime; a token older than this gets 406. */
    static final long TOKEN_TTL_MS = 7L * 24 * 3600 * 1000;
    static final long SMS_TTL_MS = 5L * 60 * 1000;
    static final long SMS_INTERVAL_MS = 60L * 1000;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** Top rewards (getRewardsByTop): 1 treasure box, 2 circle round, 3 circle bonus, 6 circle bonus by video. */
    static final int TOP_BOX = 1, TOP_CIRCLE = 2, TOP_CIRCLE_BONUS = 3, TOP_CIRCLE_BONUS_VIDEO = 6;
    /** The watch-video card's gold (listTask's limit) reports through getRewardsByTask with this id. */
    static final int TASK_GOLD = 5;
    static final int GOLD_MAX_TIMES = 10;
    static final int CIRCLE_MAX_TIMES = 30;
    static final int BOX_MAX_TIMES = 20;
    /** Daily tasks: id, videos needed, bonus, diamonds; the video claim id is id + 100. */
    static final int[][] TASKS = {{101, 1, 20, 5}, {102, 3, 50, 10}, {103, 5, 80, 20}, {104, 10, 150, 40}};
    /** Punch card days: videos needed on day i is 3 + i, its reward 100 * (i + 1); ids 301.. */
    static final int CARD_DAYS = 7;

    /** One login of a user (guest, mobile, WeChat...), the InfoBean the app reads. */
    public static final class Info {
        public String accountname = "", nickname = "", figureurl = "", unionid = "", openid = "";
        public int sex, usertype;
        public long createtime;
    }

    public static final class User {
        public final String id;
        public String mobile = "", inviteid, token = "";
        public long tokenIssued, bonus, diamonds, lastAutoLogin;
        public final List<Info> infos = new ArrayList<>();
        public final List<Map<String, Object>> rcReports = new ArrayList<>();
        // daily state, reset when the day changes
        LocalDate day;
        public int videos, hbTimes, bxTimes, allTimes, goldTimes, circleClaims;
        final Set<Integer> tasksDone = new HashSet<>();
        // punch card
        public int contCard;
        LocalDate lastCardDay;

        User(String id, String inviteid) {
            this.id = id;
            this.inviteid = inviteid;
        }
    }

    /** Thrown for an unknown or expired token; the server answers ret 406. */
    static final class TokenException extends Exception {
        TokenException() {
            super("登录已失效，请重新登录");
        }
    }

    /** A business failure: ret 200 with data.code != 0. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byId = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byUnionid = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // mobile -> code, sentAt, type
    private int nextId = 10001;
    volatile Clock clock = Clock.systemUTC();

    long now() {
        return clock.millis();
    }

    LocalDate today() {
        return LocalDate.now(clock.withZone(ZONE));
    }

    // ---------------------------------------------------------------- lookups for the tests

    public synchronized User user(String token) {
        return byToken.get(token);
    }

    public synchronized User userById(String id) {
        return byId.get(id);
    }

    public synchronized int userCount() {
        return byId.size();
    }

    public synchronized String smsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    /** Makes the token unknown to the server, as an expired session. */
    public synchronized void expireToken(String token) {
        User u = byToken.remove(token);
        if (u != null) u.tokenIssued = 0;
    }

    // ---------------------------------------------------------------- services

    synchronized Object call(String service, Map<String, String> f) throws TokenException, Failure {
        switch (service) {
            case "App.User.GuestLogin": {
                User u = newUser();
                addInfo(u, 0, "游客" + u.id, "游客" + u.id, "0", "", "", "");
                return loginBean(u, issueToken(u));
            }
            case "App.Tools.GetSmsCode": {
                String mobile = f.getOrDefault("mobile", "");
                checkMobile(mobile);
                String[] old = smsCodes.get(mobile);
                if (old != null && now() - Long.parseLong(old[1]) < SMS_INTERVAL_MS)
                    throw new Failure(1, "验证码发送太频繁，请稍后再试");
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(mobile, new String[]{code, String.valueOf(now()), f.getOrDefault("type", "")});
                System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
                return Json.obj();
            }
            case "App.User.MobileLogin": {
                String mobile = f.getOrDefault("mobile", "");
                checkMobile(mobile);
                checkSms(mobile, f.get("code"));
                User u = byMobile.get(mobile);
                if (u == null) {
                    u = newUser();
                    u.mobile = mobile;
                    byMobile.put(mobile, u);
                    addInfo(u, 1, mobile, mask(mobile), "0", "", "", "");
                }
                return loginBean(u, issueToken(u));
            }
            case "App.User.MobileBind": {
                User u = auth(f);
                String mobile = f.getOrDefault("mobile", "");
                checkMobile(mobile);
                User other = byMobile.get(mobile);
                if (other != null && other != u) throw new Failure(1, "该手机号已绑定其他账号");
                checkSms(mobile, f.get("code"));
                if (!u.mobile.isEmpty()) byMobile.remove(u.mobile);
                u.mobile = mobile;
                byMobile.put(mobile, u);
                if (findInfo(u, 1) == null) addInfo(u, 1, mobile, mask(mobile), "0", "", "", "");
                return Json.obj();
            }
            case "App.User.OtherLogin": {
                String unionid = f.getOrDefault("unionid", "");
                if (unionid.isEmpty()) throw new Failure(1, "unionid不能为空");
                int type = parseInt(f.get("usertype"), 2);
                User u = byUnionid.get(unionid);
                if (u == null) {
                    u = newUser();
                    byUnionid.put(unionid, u);
                    addInfo(u, type, unionid, f.getOrDefault("nickname", ""), f.get("sex"),
                            f.getOrDefault("figureurl", ""), unionid, f.getOrDefault("openid", ""));
                } else {
                    Info info = findInfo(u, type);
                    if (info != null) {
                        if (f.containsKey("nickname")) info.nickname = f.get("nickname");
                        if (f.containsKey("figureurl")) info.figureurl = f.get("figureurl");
                    }
                }
                return loginBean(u, issueToken(u));
            }
            case "App.User.BindOther": {
                User u = auth(f);
                String unionid = f.getOrDefault("unionid", "");
                if (unionid.isEmpty() || f.getOrDefault("openid", "").isEmpty())
                    throw new Failure(1, "unionid和openid不能为空");
                User other = byUnionid.get(unionid);
                if (other != null && other != u) throw new Failure(1, "该账号已绑定其他用户");
                int type = parseInt(f.get("usertype"), 2);
                if (other == null) {
                    byUnionid.put(unionid, u);
                    addInfo(u, type, unionid, f.getOrDefault("nickname", ""), f.get("sex"),
                            f.getOrDefault("figureurl", ""), unionid, f.getOrDefault("openid", ""));
                }
                return Json.obj();
            }
            case "App.User.GetInfo": {
                User u = auth(f);
                return loginBean(u, u.token);
            }
            case "App.User.AutoLogin": {
                User u = auth(f);
                u.lastAutoLogin = now();
                return Json.obj("lastlogintime", u.lastAutoLogin / 1000);
            }
            case "App.Tools.RcReport": {
                User u = auth(f);
                u.rcReports.add(Json.obj("accountname", f.getOrDefault("accountname", ""),
                        "loginmethod", f.getOrDefault("loginmethod", ""),
                        "nickname", f.getOrDefault("nickname", ""), "time", now() / 1000));
                return Json.obj();
            }
            case "App.Tools.GetSpec":
                return Json.obj("spte", String.valueOf(now() / 1000));
            case "App.Active.ListTask":
                return listTask(auth(f));
            case "App.Active.ListCard":
                return listCard(auth(f));
            case "App.Active.GetRewardsByTop":
                return rewardByTop(auth(f), f);
            case "App.Active.GetRewardsByTask":
                return rewardByTask(auth(f), f);
            case "App.Active.GetRewardsByCard":
                return rewardByCard(auth(f), f);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- users and tokens

    private User newUser() {
        String id = String.valueOf(nextId++);
        StringBuilder invite = new StringBuilder();
        for (int k = 0; k < 6; k++) invite.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        User u = new User(id, invite.toString());
        byId.put(id, u);
        return u;
    }

    private String issueToken(User u) {
        if (!u.token.isEmpty()) byToken.remove(u.token);
        StringBuilder t = new StringBuilder();
        for (int k = 0; k < 32; k++) t.append(Character.forDigit(random.nextInt(16), 16));
        u.token = t.toString();
        u.tokenIssued = now();
        byToken.put(u.token, u);
        return u.token;
    }

    private User auth(Map<String, String> f) throws TokenException {
        User u = byToken.get(f.getOrDefault("token", ""));
        if (u == null) throw new TokenException();
        if (now() - u.tokenIssued > TOKEN_TTL_MS) {
            byToken.remove(u.token);
            throw new TokenException();
        }
        rollDay(u);
        return u;
    }

    private void addInfo(User u, int type, String account, String nick, String sex, String figure,
                         String unionid, String openid) {
        Info i = new Info();
        i.usertype = type;
        i.accountname = account;
        i.nickname = nick;
        i.sex = parseInt(sex, 0);
        i.figureurl = figure;
        i.unionid = unionid;
        i.openid = openid;
        i.createtime = now() / 1000;
        u.infos.add(i);
    }

    private static Info findInfo(User u, int type) {
        for (Info i : u.infos) if (i.usertype == type) return i;
        return null;
    }

    private void checkMobile(String mobile) throws Failure {
        if (!mobile.matches("1\\d{10}")) throw new Failure(1, "手机号格式错误");
    }

    private void checkSms(String mobile, String code) throws Failure {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || now() - Long.parseLong(sent[1]) > SMS_TTL_MS)
            throw new Failure(1, "验证码已过期，请重新获取");
        if (!sent[0].equals(code)) throw new Failure(1, "验证码错误");
        smsCodes.remove(mobile);
    }

    private static String mask(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private Map<String, Object> loginBean(User u, String token) {
        rollDay(u);
        List<Object> infos = new ArrayList<>();
        for (Info i : u.infos) {
            infos.add(Json.obj("accountname", i.accountname, "nickname", i.nickname, "sex", i.sex,
                    "figureurl", i.figureurl, "createtime", i.createtime, "usertype", i.usertype));
        }
        Info first = u.infos.isEmpty() ? null : u.infos.get(u.infos.size() - 1);
        return Json.obj("token", token, "mobile", u.mobile, "inviteid", u.inviteid, "id", u.id,
                "accid", u.id, "level", 1, "mid", u.id,
                "type", first == null ? "" : String.valueOf(first.usertype),
                "vipType", "0", "vipVaildTime", 0,
                "items", Json.obj("bonus", u.bonus, "diamonds", u.diamonds, "vcoin", 0, "lcoin", 0, "dcoin", 0),
                "info", infos,
                "task", Json.obj("hbTimes", u.hbTimes, "bxTimes", u.bxTimes, "allTimes", u.allTimes));
    }

    // ---------------------------------------------------------------- tasks, top rewards, punch cards

    private void rollDay(User u) {
        LocalDate today = today();
        if (today.equals(u.day)) return;
        u.day = today;
        u.videos = u.hbTimes = u.bxTimes = u.allTimes = u.goldTimes = u.circleClaims = 0;
        u.tasksDone.clear();
        // a missed day breaks the run of punch cards
        if (u.lastCardDay != null && u.lastCardDay.isBefore(today.minusDays(1))) u.contCard = 0;
    }

    private Map<String, Object> listTask(User u) {
        List<Object> tasks = new ArrayList<>();
        for (int[] t : TASKS) {
            boolean done = u.tasksDone.contains(t[0]);
            tasks.add(Json.obj("e_num", t[1], "f_num", t[2] * 3, "f_task", t[0] + 100, "gold", t[2],
                    "num", t[3], "over", done ? 1 : 0, "s_num", Math.min(u.videos, t[1]), "task", t[0],
                    "title", "观看" + t[1] + "个视频"));
        }
        Map<String, Object> limit = Json.obj("gold_max_times", GOLD_MAX_TIMES,
                "gold_s_times", GOLD_MAX_TIMES - u.goldTimes, "taskId", TASK_GOLD, "realId", TASK_GOLD);
        return Json.obj("limit", limit, "task", tasks);
    }

    /** Index (0..6) of today's card, and whether it was already punched today. */
    private int currentCard(User u) {
        boolean punchedToday = today().equals(u.lastCardDay);
        int base = punchedToday ? u.contCard - 1 : u.contCard;
        return base % CARD_DAYS;
    }

    private Map<String, Object> listCard(User u) {
        int current = currentCard(u);
        boolean punchedToday = today().equals(u.lastCardDay);
        List<Object> cards = new ArrayList<>();
        for (int i = 0; i < CARD_DAYS; i++) {
            int need = 3 + i;
            boolean over = i < current || (i == current && punchedToday);
            int snum = over ? need : i == current ? Math.min(u.videos, need) : 0;
            cards.add(Json.obj("e_num", need, "num", 100L * (i + 1), "over", over ? 1 : 0, "s_num", snum,
                    "task", 301 + i, "title", "第" + (i + 1) + "天"));
        }
        return Json.obj("card", cards, "top", Json.obj("cont_card", u.contCard,
                "today_enum", 3 + current, "today_snum", u.videos));
    }

    private Map<String, Object> result(User u, long bonus, long diamonds, Map<String, String> f) {
        if ("1".equals(f.get("isVideo"))) u.videos++;
        u.allTimes++;
        u.bonus += bonus;
        u.diamonds += diamonds;
        return Json.obj("rewardBonus", String.valueOf(bonus), "rewardDiamonds", String.valueOf(diamonds),
                "hbTimes", String.valueOf(u.hbTimes), "bxTimes", String.valueOf(u.bxTimes),
                "allTimes", String.valueOf(u.allTimes));
    }

    private int between(int lo, int hi) {
        return lo + random.nextInt(hi - lo + 1);
    }

    private Map<String, Object> rewardByTop(User u, Map<String, String> f) throws Failure {
        int taskId = parseInt(f.get("taskId"), -1);
        switch (taskId) {
            case TOP_BOX:
                if (u.bxTimes >= BOX_MAX_TIMES) throw new Failure(2, "今日次数已用完");
                u.bxTimes++;
                return result(u, 0, between(10, 30), f);
            case TOP_CIRCLE:
                if (u.hbTimes >= CIRCLE_MAX_TIMES) throw new Failure(2, "今日次数已用完");
                u.hbTimes++;
                // the last of three rounds only counts; its reward comes with the circle bonus
                return result(u, "1".equals(f.get("isLast")) ? 0 : between(10, 30), 0, f);
            case TOP_CIRCLE_BONUS:
            case TOP_CIRCLE_BONUS_VIDEO: {
                if (u.hbTimes / 3 <= u.circleClaims) throw new Failure(1, "转满3圈后才能领取");
                u.circleClaims++;
                long mp = parseInt(f.get("mp"), 0);
                long bonus = taskId == TOP_CIRCLE_BONUS ? between(30, 80)
                        : mp > 0 ? Math.min(mp, 200) : between(150, 200);
                return result(u, bonus, 0, f);
            }
            default:
                throw new Failure(1, "任务不存在");
        }
    }

    private Map<String, Object> rewardByTask(User u, Map<String, String> f) throws Failure {
        int taskId = parseInt(f.get("taskId"), -1);
        if (taskId == TASK_GOLD) {
            if (u.goldTimes >= GOLD_MAX_TIMES) throw new Failure(2, "今日次数已用完");
            u.goldTimes++;
            return result(u, 0, between(20, 50), f);
        }
        for (int[] t : TASKS) {
            boolean byVideo = taskId == t[0] + 100;
            if (taskId != t[0] && !byVideo) continue;
            if (u.tasksDone.contains(t[0])) throw new Failure(1, "任务已完成");
            if (u.videos < t[1]) throw new Failure(1, "任务未完成");
            u.tasksDone.add(t[0]);
            return byVideo ? result(u, t[2] * 3L, t[3], f) : result(u, t[2], t[3], f);
        }
        throw new Failure(1, "任务不存在");
    }

    private Map<String, Object> rewardByCard(User u, Map<String, String> f) throws Failure {
        int index = parseInt(f.get("taskId"), -1) - 301;
        if (index < 0 || index >= CARD_DAYS) throw new Failure(1, "打卡任务不存在");
        if (today().equals(u.lastCardDay)) throw new Failure(1, "今日已打卡");
        if (index != currentCard(u)) throw new Failure(1, "不是今天的打卡任务");
        if (u.videos < 3 + index) throw new Failure(1, "观看视频数量不足");
        u.contCard++;
        u.lastCardDay = today();
        return result(u, 100L * (index + 1), 0, f);
    }
}
