package com.sc.child.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the server stand-in. Video area: a small made-up catalogue (courses per grade and subject, videos with their package, season and
 * special), the five filter rows, paging, single purchases and the discount package (优惠包, 1 day), likes.
 * Pictures: absolute URLs except in the course list, whose caller prefixes AppDefs.HTTP_URL.
 */
class VideoApi {
    static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    static final String[] SUBJECTS = {"奥数", "数学"};
    static final String[] SEASONS = {"春季", "暑期", "秋季", "寒假"};
    static final String[] PACKAGES = {"优惠包", "单课"};
    static final String[][] TOPICS = {{"巧算速算", "图形规律"}, {"计算练习", "应用题"}};
    static final String[] SPECIALS = {"巧算专题", "计算专题"};
    static final String[] AUTHORS = {"陈思远", "林雅", "周博", "吴静"};
    static final int[] COLORS = {0x42A5F5, 0x66BB6A, 0xFFA726, 0xAB47BC, 0xEF5350, 0x26A69A};
    static final long DAY = 24L * 3600 * 1000;

    /** A course: one per grade and subject. */
    static class Course {
        int vt_id;
        String vt_course;
        int g_id;
        int s_id;
    }

    /** A special (专题), with the grade and subject it belongs to. */
    static class Special {
        int id;
        String name;
        int gid;
        int sid;
    }

    static class Vedio {
        int v_id;
        String v_name;
        String v_author;
        int v_price;
        int v_play_count;
        int v_zan;
        int v_favour;
        int type_id;
        int season_id;
        Course course;
        Special special;
    }

    final StubServer s;
    final List<Course> courses = new ArrayList<>();
    final List<Special> specials = new ArrayList<>();
    final Map<Integer, Vedio> videos = new LinkedHashMap<>();
    /** u_id → v_id → valid until (ms); a single purchase never ends, the package lasts 1 day. */
    final Map<Integer, Map<Integer, Long>> owned = new HashMap<>();
    /** v_id → the users who liked it. */
    final Map<Integer, Set<Integer>> zans = new HashMap<>();

    VideoApi(StubServer s) {
        this.s = s;
        seed();
    }

    static void register(StubServer s) {
        final VideoApi api = new VideoApi(s);
        s.route("vedio/getheaddata", req -> api.headData());
        s.route("vedio/captureVideo", req -> api.captureVideo(req));
        s.route("vedio/preferentialPrice", req -> api.preferentialPrice(req));
        s.route("vedio/userbuyVedioPkg", req -> api.buyPackage(req));
        s.route("vedio/isCollected", req -> api.isCollected(req));
        s.route("vedio/vedioCollect", req -> api.buy(req));
        s.route("vedio/addZans", req -> api.addZan(req));
        s.route("vedio/getRelativeVedio", req -> api.relative(req));
        s.route("vedio/getVedio", req -> api.byCourse(req));
        s.route("vedio/searchVedio", req -> api.search(req));
        s.route("vedio/getMyCollectedVedioByType", req -> api.mine(req));
        s.route("pic/video/*", req -> api.picture(req));
        s.route("media/*", req -> api.media(req));
    }

    /** 12 courses (grade × subject), 2 videos each; the first video of a course is in its special. */
    private void seed() {
        for (int g = 1; g <= 6; g++) {
            for (int sid = 1; sid <= 2; sid++) {
                Course c = new Course();
                c.vt_id = courses.size() + 1;
                c.g_id = g;
                c.s_id = sid;
                c.vt_course = GRADES[g - 1] + SUBJECTS[sid - 1];
                courses.add(c);
                Special sp = new Special();
                sp.id = specials.size() + 1;
                sp.name = GRADES[g - 1] + SPECIALS[sid - 1];
                sp.gid = g;
                sp.sid = sid;
                specials.add(sp);
                for (int k = 0; k < 2; k++) {
                    Vedio v = new Vedio();
                    v.v_id = videos.size() + 1;
                    v.course = c;
                    v.special = k == 0 ? sp : null;
                    v.v_name = c.vt_course + " " + TOPICS[sid - 1][k] + " 第" + (k + 1) + "讲";
                    v.v_author = AUTHORS[(g + k) % AUTHORS.length];
                    // 一年级的第2讲免费（0 学币也要订阅），其余 5..20 学币
                    v.v_price = g == 1 && k == 1 ? 0 : 5 + 5 * ((g + sid + k) % 4);
                    v.type_id = (g + sid + k) % 2 + 1;
                    v.season_id = (g + k) % 4 + 1;
                    v.v_play_count = 100 + v.v_id * 37 % 500;
                    v.v_zan = v.v_id * 3 % 20;
                    v.v_favour = v.v_id % 7;
                    videos.put(v.v_id, v);
                }
            }
        }
    }

    // ---- filters and picture/media addresses ----

    private static Map<String, Object> type(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type_id", id);
        m.put("type_name", name);
        return m;
    }

    private static List<Map<String, Object>> row(String[] names) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(type(0, "全部"));
        for (int i = 0; i < names.length; i++) {
            list.add(type(i + 1, names[i]));
        }
        return list;
    }

    /** The special row for these videos: "全部" first, then each special that one of them is in. */
    private static List<Map<String, Object>> specialRow(List<Vedio> list) {
        TreeMap<Integer, Special> found = new TreeMap<>();
        for (Vedio v : list) {
            if (v.special != null) {
                found.put(v.special.id, v.special);
            }
        }
        List<Map<String, Object>> row = new ArrayList<>();
        row.add(type(0, "全部"));
        for (Special sp : found.values()) {
            row.add(type(sp.id, sp.name));
        }
        return row;
    }

    /** The videos that match the filter params (0 or absent = any); special_id only when asked. */
    private List<Vedio> filter(StubServer.Req req, boolean bySpecial) {
        int vptId = req.getInt("vptId", 0);
        int gid = req.getInt("gid", 0);
        int sid = req.getInt("sid", 0);
        int season = req.getInt("season_id", 0);
        int special = bySpecial ? req.getInt("special_id", 0) : 0;
        List<Vedio> list = new ArrayList<>();
        for (Vedio v : videos.values()) {
            if ((vptId == 0 || v.type_id == vptId) && (gid == 0 || v.course.g_id == gid)
                    && (sid == 0 || v.course.s_id == sid) && (season == 0 || v.season_id == season)
                    && (special == 0 || v.special != null && v.special.id == special)) {
                list.add(v);
            }
        }
        return list;
    }

    private String picUrl(Vedio v, boolean absolute) {
        return (absolute ? s.baseUrl() : "") + "pic/video/v" + v.v_id + ".png";
    }

    private String mediaUrl(Vedio v) {
        return s.baseUrl() + "media/v" + v.v_id + ".mp4";
    }

    /** The video named by a file "v<id>.<ext>" at the end of the path, or null. */
    private Vedio byFile(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        if (!name.startsWith("v") || dot < 2) {
            return null;
        }
        try {
            return videos.get(Integer.parseInt(name.substring(1, dot)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized Object picture(StubServer.Req req) {
        Vedio v = byFile(req.path);
        return v == null ? null : Store.png(160, 90, COLORS[v.v_id % COLORS.length]);
    }

    /** A tiny stand-in file for v_url: nothing decodes it under Robolectric. */
    synchronized Object media(StubServer.Req req) {
        Vedio v = byFile(req.path);
        return v == null ? null : ("stand-in video " + v.v_id + ": " + v.v_name).getBytes(StandardCharsets.UTF_8);
    }

    // ---- ownership ----

    private boolean isValid(int uid, Vedio v) {
        Map<Integer, Long> mine = owned.get(uid);
        Long until = mine == null ? null : mine.get(v.v_id);
        return until != null && until > System.currentTimeMillis();
    }

    private void grant(int uid, Vedio v, long until) {
        Map<Integer, Long> mine = owned.get(uid);
        if (mine == null) {
            mine = new HashMap<>();
            owned.put(uid, mine);
        }
        Long old = mine.get(v.v_id);
        mine.put(v.v_id, old == null ? until : Math.max(old, until));
    }

    /** 优惠包 price: 8 折 of the videos in the list this user does not hold yet. */
    private int packagePrice(int uid, List<Vedio> list) {
        int sum = 0;
        for (Vedio v : list) {
            if (!isValid(uid, v)) {
                sum += v.v_price;
            }
        }
        return sum * 8 / 10;
    }

    // ---- JSON of the two beans ----

    /** widget.wcj.Video (catalogue list). */
    private Map<String, Object> videoJson(Vedio v, int uid, String vedioPrice) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("v_id", v.v_id);
        m.put("v_name", v.v_name);
        m.put("v_author", v.v_author);
        m.put("v_price", v.v_price);
        m.put("vedio_price", vedioPrice);
        m.put("v_pic", picUrl(v, true));
        m.put("v_url", mediaUrl(v));
        m.put("v_play_count", v.v_play_count);
        m.put("v_zan", v.v_zan);
        m.put("v_favour", v.v_favour);
        m.put("g_id", v.course.g_id);
        m.put("g_name", GRADES[v.course.g_id - 1]);
        m.put("s_id", v.course.s_id);
        m.put("s_name", SUBJECTS[v.course.s_id - 1]);
        m.put("season_id", v.season_id);
        m.put("season_name", SEASONS[v.season_id - 1]);
        m.put("type_id", v.type_id);
        m.put("type_name", PACKAGES[v.type_id - 1]);
        m.put("special_id", v.special == null ? 0 : v.special.id);
        m.put("special_name", v.special == null ? "" : v.special.name);
        m.put("special_gid", v.special == null ? 0 : v.special.gid);
        m.put("special_sid", v.special == null ? 0 : v.special.sid);
        m.put("vedioValid", isValid(uid, v) ? 1 : 0);
        return m;
    }

    /** com.jalromex.bean.LessonBean (course lists, related, search, mine); counts as text as the bean has them. */
    private Map<String, Object> lessonJson(Vedio v, int uid, boolean absolutePic) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("v_id", v.v_id);
        m.put("v_name", v.v_name);
        m.put("v_author", v.v_author);
        m.put("v_price", v.v_price);
        m.put("v_pic", picUrl(v, absolutePic));
        m.put("v_url", mediaUrl(v));
        m.put("v_play_count", String.valueOf(v.v_play_count));
        m.put("v_zan", String.valueOf(v.v_zan));
        m.put("v_favour", String.valueOf(v.v_favour));
        m.put("vt_id", v.course.vt_id);
        m.put("v_t_id", v.course.vt_id);
        m.put("vt_name", v.course.vt_course);
        m.put("vt_course", v.course.vt_course);
        m.put("vt_g_id", v.course.g_id);
        m.put("vt_s_id", v.course.s_id);
        m.put("v_g_id", v.course.g_id);
        m.put("v_s_id", v.course.s_id);
        m.put("g_id", v.course.g_id);
        m.put("g_name", GRADES[v.course.g_id - 1]);
        m.put("v_top_id", v.type_id);
        m.put("iscollect", isValid(uid, v) ? "1" : "0");
        return m;
    }

    /** One page of a list: pageCurrent echoed, pageNums, pageSize, totalCount and Listdates. */
    private static <T> Map<String, Object> page(StubServer.Req req, List<T> all, int defSize) {
        int size = req.getInt("pageSize", defSize);
        if (size <= 0) {
            size = defSize;
        }
        int current = Math.max(1, req.getInt("pageCurrent", 1));
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageCurrent", current);
        m.put("pageNums", (all.size() + size - 1) / size);
        m.put("pageSize", size);
        m.put("totalCount", all.size());
        m.put("Listdates", new ArrayList<>(all.subList(from, to)));
        return m;
    }

    // ---- routes ----

    /** The five filter rows, item 0 of each "全部" (type_id 0); package 1 is 优惠包. */
    synchronized Object headData() {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("packges", row(PACKAGES));
        res.put("grade", row(GRADES));
        res.put("subject", row(SUBJECTS));
        res.put("season", row(SEASONS));
        res.put("special", specialRow(new ArrayList<>(videos.values())));
        return StubServer.result(true, res);
    }

    /** The catalogue page of these filters or, with only `type`, the courses with their videos. */
    synchronized Object captureVideo(StubServer.Req req) {
        if (!req.params.containsKey("vptId") && req.params.containsKey("type")) {
            return courseList(req);
        }
        int uid = req.getInt("uid", 0);
        Store.User user = s.store.byId(uid);
        List<Vedio> matching = filter(req, true);
        boolean pkg = req.getInt("vptId", 0) == 1;
        String pkgPrice = String.valueOf(packagePrice(uid, matching));
        boolean allValid = !matching.isEmpty();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Vedio v : matching) {
            allValid &= isValid(uid, v);
            items.add(videoJson(v, uid, pkg ? pkgPrice : String.valueOf(v.v_price)));
        }
        Map<String, Object> res = page(req, items, 20);
        // 0 = every video of these filters is held (the package needs no buying), 1 = not
        res.put("vedioValid", allValid ? 0 : 1);
        res.put("isVip", user != null && "1".equals(user.u_state) ? 1 : 0);
        res.put("special", specialRow(filter(req, false)));
        return StubServer.result(true, res);
    }

    /** The course list: {"res":[{vt_id, vt_course, vedios:[LessonBean]}]}; type 0 = every course, n = the courses of grade n. */
    private Object courseList(StubServer.Req req) {
        int type = req.getInt("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Course c : courses) {
            if (type != 0 && c.g_id != type) {
                continue;
            }
            List<Map<String, Object>> vedios = new ArrayList<>();
            for (Vedio v : videos.values()) {
                if (v.course == c) {
                    // LessonClassListAdapter (from 0) puts AppDefs.HTTP_URL before v_pic
                    vedios.add(lessonJson(v, 0, false));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("vt_id", c.vt_id);
            m.put("vt_course", c.vt_course);
            m.put("vedios", vedios);
            list.add(m);
        }
        return StubServer.result(true, list);
    }

    /** The 优惠包 price of these filters, as text. */
    synchronized Object preferentialPrice(StubServer.Req req) {
        int uid = req.getInt("uid", 0);
        return StubServer.result(true, String.valueOf(packagePrice(uid, filter(req, true))));
    }

    /**
     * Buys the 优惠包 of these filters for `uid` (no token is sent): debits vedio_price (a double as text,
     * e.g. "24.0"; refused when below the current package price) and grants every matching video for 1 day.
     */
    synchronized Object buyPackage(StubServer.Req req) {
        int uid = req.getInt("uid", 0);
        Store.User user = s.store.byId(uid);
        if (user == null) {
            return StubServer.result(false, "用户不存在");
        }
        if (req.getInt("vptId", 0) != 1) {
            return StubServer.result(false, "只能订购优惠包");
        }
        List<Vedio> matching = filter(req, true);
        if (matching.isEmpty()) {
            return StubServer.result(false, "该分类下暂无视频");
        }
        double sent;
        try {
            sent = Double.parseDouble(req.get("vedio_price").trim());
        } catch (NumberFormatException e) {
            return StubServer.result(false, "价格有误");
        }
        int price = (int) Math.round(sent);
        if (price < packagePrice(uid, matching)) {
            return StubServer.result(false, "价格有误");
        }
        String title = "优惠包（" + matching.size() + "个视频）";
        if (!s.store.pay(user, price, "vedio", title)) {
            return StubServer.result(false, "余额不足");
        }
        long until = System.currentTimeMillis() + DAY;
        for (Vedio v : matching) {
            grant(uid, v, until);
        }
        return StubServer.result(true, String.valueOf(user.u_gold));
    }

    /** res is 2000 when u_id holds v_id (bought, not expired), else 1000. */
    synchronized Object isCollected(StubServer.Req req) {
        Vedio v = videos.get(req.getInt("v_id", 0));
        boolean held = v != null && isValid(req.getInt("u_id", 0), v);
        return StubServer.result(held, held ? 2000 : 1000);
    }

    /** Buys one video: 200 bought, 300 balance too low, 400 already held, 500 failure (token, video). */
    synchronized Object buy(StubServer.Req req) {
        Store.User user = s.store.auth(req);
        Vedio v = videos.get(req.getInt("v_id", 0));
        if (user == null || v == null) {
            return StubServer.result(false, 500);
        }
        if (isValid(user.u_id, v)) {
            return StubServer.result(false, 400);
        }
        if (!s.store.pay(user, v.v_price, "vedio", v.v_name)) {
            return StubServer.result(false, 300);
        }
        grant(user.u_id, v, Long.MAX_VALUE);
        v.v_favour++;
        return StubServer.result(true, 200);
    }

    /** One like per user and video: 200 liked, 400 already liked, 300 failure. */
    synchronized Object addZan(StubServer.Req req) {
        Store.User user = s.store.byId(req.getInt("u_id", 0));
        Vedio v = videos.get(req.getInt("o_id", 0));
        if (user == null || v == null) {
            return StubServer.result(false, 300);
        }
        Set<Integer> who = zans.get(v.v_id);
        if (who == null) {
            who = new HashSet<>();
            zans.put(v.v_id, who);
        }
        if (!who.add(user.u_id)) {
            return StubServer.result(false, 400);
        }
        v.v_zan++;
        return StubServer.result(true, 200);
    }

    /** The other videos of the same grade, those of the same course first; paged. */
    synchronized Object relative(StubServer.Req req) {
        Vedio of = videos.get(req.getInt("o_id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        if (of != null) {
            for (int pass = 0; pass < 2; pass++) {
                for (Vedio v : videos.values()) {
                    if (v != of && v.course.g_id == of.course.g_id && (v.course == of.course) == (pass == 0)) {
                        list.add(lessonJson(v, 0, true));
                    }
                }
            }
        }
        return StubServer.result(of != null, page(req, list, 20));
    }

    /** The videos of one course (vt_id; 0 = all), paged. */
    synchronized Object byCourse(StubServer.Req req) {
        int vtId = req.getInt("vt_id", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Vedio v : videos.values()) {
            if (vtId == 0 || v.course.vt_id == vtId) {
                list.add(lessonJson(v, 0, true));
            }
        }
        return StubServer.result(true, page(req, list, 20));
    }

    /** The videos whose name, author or course holds `keys`, paged. */
    synchronized Object search(StubServer.Req req) {
        String keys = req.get("keys").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Vedio v : videos.values()) {
            if (v.v_name.contains(keys) || v.v_author.contains(keys) || v.course.vt_course.contains(keys)) {
                list.add(lessonJson(v, 0, true));
            }
        }
        return StubServer.result(true, page(req, list, 20));
    }

    /** The videos u_id holds now (bought, package not expired), paged: {totalCount, Listdates}. */
    synchronized Object mine(StubServer.Req req) {
        int uid = req.getInt("u_id", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Vedio v : videos.values()) {
            if (isValid(uid, v)) {
                list.add(lessonJson(v, uid, true));
            }
        }
        return StubServer.result(s.store.byId(uid) != null, page(req, list, 25));
    }
}
