package com.sc.child.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Part of the server stand-in. Exam paths: the mock knowledge-point tree and its questions, past papers (list, ownership, buying with 学币,
 * questions), grading of uploaded answers with averages and ranks, collected questions, the wrong book, practice
 * run records, subscribed papers and competition scores by phone. Seed: for each grade 1..6 and subject 1..2 a
 * small tree (2 考点 × 2 章节 × 2 题型, 3-4 questions each) and 2 papers (期中 free, 期末 20 学币), three peer
 * users with results, competition records for 13800000000, 13900000000 and 13700000000.
 */
class ExamApi {

    static final String[] GRADES = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    static final String[] SUBJECTS = {"", "奥数", "数学"};
    static final String CHOICE = "选择题";
    static final String BLANK = "填空题";
    /** Paper question ids start here, so a question id alone tells a mock (mt_) question from a paper (zt_) one. */
    static final int PAPER_IDS = 10000;

    /** 考点, as monitest/getPointById sends it (ParantTopicBean). */
    static class Point {
        int mn_id;
        int mn_type;
        int mn_star;
        String mn_point;
        String mn_name;
        List<Section> ZhangJie = new ArrayList<>();
        transient int grade;
    }

    /** 章节 (ChildTopicBean). */
    static class Section {
        int ms_id;
        int ms_mn_id;
        String ms_point;
        String ms_name;
        List<Topic> TiLeiXing = new ArrayList<>();
    }

    /** 题型 (TopicBean). */
    static class Topic {
        int me_id;
        int me_ms_id;
        String me_point;
    }

    /** A question of a topic (mock, mt_) or of a paper (zt_). */
    static class Question {
        int id;
        boolean paper;
        int grade;
        int subject;
        int mn_id;
        int ms_id;
        int me_id;
        int zn_id;
        int count;
        String title;
        String[] options;
        String answer;
        String explain;

        boolean choice() {
            return count == 0;
        }
    }

    /** A past paper, as zhentitest/getZhenTiById sends it (RealTestBean). */
    static class Paper {
        int zn_id;
        String zn_title;
        int zn_times;
        String tk_name;
        int zn_price;
        int zn_shi_id;
        int zn_g_id;
        int zn_s_id;
        String zn_type;
        int tk_id;
        transient List<Question> questions = new ArrayList<>();
    }

    /** One graded upload of a user for a grade and subject. */
    static class Result {
        final int u_id;
        final int grade;
        final int subject;
        final int score;
        final int answered;

        Result(int u_id, int grade, int subject, int total, int right, int answered) {
            this.u_id = u_id;
            this.grade = grade;
            this.subject = subject;
            this.score = total == 0 ? 0 : Math.round(100f * right / total);
            this.answered = answered;
        }
    }

    /** A competition record (ScoreBean). */
    static class Score {
        String ks_id;
        String ks_name;
        String ks_age;
        String ks_sex;
        String ks_grade;
        String ks_identity;
        String ks_math_score;
        String ks_china_score;
        String ks_english_score;
        String ks_total_score;
        String ks_tel;
        String ks_style;
        String rownum;
    }

    private final StubServer s;
    private final Store store;
    private final List<Point> points = new ArrayList<>();
    private final Map<Integer, Question> questions = new LinkedHashMap<>();
    private final Map<Integer, Paper> papers = new LinkedHashMap<>();
    private final List<Result> results = new ArrayList<>();
    private final List<Score> scores = new ArrayList<>();
    /** Per user: collected question ids, wrong-book question ids, owned paper ids (in the order added). */
    private final Map<Integer, LinkedHashSet<Integer>> collects = new HashMap<>();
    private final Map<Integer, LinkedHashSet<Integer>> wrongs = new HashMap<>();
    private final Map<Integer, LinkedHashSet<Integer>> owned = new HashMap<>();
    private final List<int[]> runs = new ArrayList<>();

    private ExamApi(StubServer s) {
        this.s = s;
        this.store = s.store;
        seed();
    }

    static void register(StubServer s) {
        new ExamApi(s).routes();
    }

    private void route(String path, StubServer.Route r) {
        s.route(path, req -> {
            synchronized (this) {
                return r.handle(req);
            }
        });
    }

    private void routes() {
        // 模拟考试
        route("monitest/getPointById", this::getPointById);
        route("monitest/getTestById", req -> mockList(q -> q.me_id == req.getInt("mt_me_id", 0) && q.ms_id == req.getInt("mt_ms_id", 0)));
        route("moniname/getTestByNameId", req -> authList(req, q -> q.mn_id == req.getInt("mn_id", 0)));
        route("monisection/getTestBySection", req -> authList(req, q -> q.ms_id == req.getInt("ms_id", 0)));
        route("users/uploadResult2", req -> upload(req, false));
        route("tiku/addRunRecord", this::addRunRecord);

        // 真题
        route("zhentitest/getZhenTiById", this::getZhenTiById);
        route("zhentitest/isCollected", this::isCollected);
        route("zhentitest/zhentiCollect", this::buyPaper);
        route("zhentitest/getZhenTestById", this::getZhenTestById);
        route("users/uploadResult", req -> upload(req, true));
        route("vedio/getMyVedioCollect", this::getMyPapers);

        // 排名、题本、成绩
        route("users/getMyOrder", this::getMyOrder);
        route("zhenticollect/zhentiCollect", this::collect);
        route("zhenticollect/getMyCollect", req -> book(req, collects));
        route("zhenticollect/cancelCollect", this::cancelCollect);
        route("moniname/addWrongBookById", this::addWrong);
        route("moniname/getWrongTest", req -> book(req, wrongs));
        route("moniname/deleteWrongBookById", this::deleteWrong);
        route("kaoshi/getKaoShiRecordByTel", this::getKaoShiRecordByTel);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static LinkedHashSet<Integer> of(Map<Integer, LinkedHashSet<Integer>> sets, int u_id) {
        return sets.computeIfAbsent(u_id, k -> new LinkedHashSet<>());
    }

    /** 0 for grade or subject means any. */
    private static boolean matches(int want, int have) {
        return want == 0 || want == have;
    }

    // ---------------------------------------------------------------- question forms

    private static String option(Question q, int i) {
        return q.options != null ? q.options[i] : "";
    }

    /** A mock question as MoniTiMuActivity reads it (MoniTiMuBean). */
    private static Map<String, Object> moni(Question q) {
        return map("mt_id", q.id, "mt_me_id", q.me_id, "mt_ms_id", q.ms_id, "mt_tk_id", q.choice() ? 1 : 2,
                "mt_count", q.count, "mt_tk_type", q.choice() ? CHOICE : BLANK, "mt_title", q.title,
                "mt_choice_a", option(q, 0), "mt_choice_b", option(q, 1), "mt_choice_c", option(q, 2),
                "mt_choice_d", option(q, 3), "mt_choice_e", q.explain, "mt_answer", q.answer);
    }

    /** A question as a TiMuBean (result grid, question books, paper questions): mt_ fields or zt_ fields. */
    private static Map<String, Object> bean(Question q) {
        if (!q.paper) {
            return map("mt_id", "" + q.id, "mt_me_id", "" + q.me_id, "mt_ms_id", "" + q.ms_id,
                    "mt_tk_id", q.choice() ? "1" : "2", "mt_tk_type", q.choice() ? CHOICE : BLANK, "mt_title", q.title,
                    "mt_choice_a", option(q, 0), "mt_choice_b", option(q, 1), "mt_choice_c", option(q, 2),
                    "mt_choice_d", option(q, 3), "mt_choice_e", q.explain, "mt_answer", q.answer,
                    "tk_id", "" + q.subject, "zc_type", 0);
        }
        return map("zt_id", q.id, "zt_zn_id", q.zn_id, "zt_tk_id", q.choice() ? 1 : 2,
                "zt_tk_type", q.choice() ? CHOICE : BLANK, "zt_type", "1", "zt_content", q.title,
                "zt_choic_a", option(q, 0), "zt_choic_b", option(q, 1), "zt_choic_c", option(q, 2),
                "zt_choic_d", option(q, 3), "zt_choic_e", q.explain, "zt_answer", q.answer, "zt_count", "" + q.count,
                "tk_id", "" + q.subject, "zc_type", 1);
    }

    // ---------------------------------------------------------------- mock exam

    private Object getPointById(StubServer.Req req) {
        int grade = req.getInt("grade", 0);
        int subject = req.getInt("tk_id", 0);
        List<Point> list = new ArrayList<>();
        for (Point p : points) {
            if (p.grade == grade && p.mn_type == subject) {
                list.add(p);
            }
        }
        if (list.isEmpty()) {
            return StubServer.result(false, "没有考点");
        }
        Map<String, Object> stats = stats(req.getInt("u_id", 0), grade, subject);
        return StubServer.result(true, map("KaoDian", list, "avg", stats.get("avg"), "tinums", stats.get("tinums")));
    }

    /** {"res":[MoniTiMuBean]}. */
    private Object mockList(Predicate<Question> f) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question q : questions.values()) {
            if (!q.paper && f.test(q)) {
                list.add(moni(q));
            }
        }
        return StubServer.result(true, list);
    }

    private Object authList(StubServer.Req req, Predicate<Question> f) {
        if (store.auth(req) == null) {
            return StubServer.result(false, new ArrayList<>());
        }
        return mockList(f);
    }

    private Object addRunRecord(StubServer.Req req) {
        Store.User u = store.auth(req);
        if (u == null) {
            return StubServer.result(false, 3001);
        }
        runs.add(new int[]{u.u_id, req.getInt("me_id", 0)});
        return StubServer.result(true, 2000);
    }

    // ---------------------------------------------------------------- grading and rank

    /** Blanks of a fill-in answer "b1;b2;": spaces removed, trailing empty blanks dropped. */
    private static List<String> blanks(String text) {
        List<String> list = new ArrayList<>();
        for (String b : text.split(";", -1)) {
            list.add(b.replaceAll("[\\s\u3000]", ""));
        }
        while (!list.isEmpty() && list.get(list.size() - 1).isEmpty()) {
            list.remove(list.size() - 1);
        }
        return list;
    }

    /** "0" right, "1" wrong, "2" blank. */
    private static String grade(Question q, String ans) {
        if (ans == null) {
            return "2";
        }
        if (q.choice()) {
            String a = ans.replaceAll("[\\s\u3000]", "").toUpperCase();
            return a.isEmpty() ? "2" : a.equals(q.answer) ? "0" : "1";
        }
        List<String> given = blanks(ans);
        return given.isEmpty() ? "2" : given.equals(blanks(q.answer)) ? "0" : "1";
    }

    /** users/uploadResult2 (mock, tinum = mt_id) and users/uploadResult (paper, tinum = zt_id). */
    private Object upload(StubServer.Req req, boolean paper) {
        Store.User u = store.byId(req.getInt("u_id", 0));
        if (u == null) {
            return StubServer.result(false, "请先登录");
        }
        JsonArray answers;
        try {
            answers = JsonParser.parseString(req.get("result")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.result(false, "答案格式不正确");
        }
        List<Map<String, Object>> graded = new ArrayList<>();
        int right = 0;
        int answered = 0;
        for (JsonElement e : answers) {
            JsonObject o = e.getAsJsonObject();
            Question q = o.has("tinum") ? questions.get(Integer.valueOf(o.get("tinum").getAsString().trim())) : null;
            if (q == null || q.paper != paper) {
                continue;
            }
            String ans = o.has("ans") && !o.get("ans").isJsonNull() ? o.get("ans").getAsString() : null;
            String state = grade(q, ans);
            right += "0".equals(state) ? 1 : 0;
            answered += "2".equals(state) ? 0 : 1;
            Map<String, Object> m = bean(q);
            m.put("state", state);
            m.put("myanswer", ans == null ? "" : ans);
            graded.add(m);
        }
        if (graded.isEmpty()) {
            return StubServer.result(false, "没有可评分的题目");
        }
        results.add(new Result(u.u_id, req.getInt("g_id", 0), req.getInt("s_id", 0), graded.size(), right, answered));
        return StubServer.result(true, graded);
    }

    /** avg, tinums, orders, usernums, maxavg, zhentinums of a user for a grade and subject (0 = any). */
    private Map<String, Object> stats(int u_id, int grade, int subject) {
        Map<Integer, int[]> per = new LinkedHashMap<>();
        for (Result r : results) {
            if (matches(grade, r.grade) && matches(subject, r.subject)) {
                int[] t = per.computeIfAbsent(r.u_id, k -> new int[3]);
                t[0] += r.score;
                t[1]++;
                t[2] += r.answered;
            }
        }
        int[] mine = per.containsKey(u_id) ? per.get(u_id) : new int[3];
        int avg = mine[1] == 0 ? 0 : Math.round((float) mine[0] / mine[1]);
        int orders = 1;
        int maxavg = avg;
        for (Map.Entry<Integer, int[]> e : per.entrySet()) {
            int a = Math.round((float) e.getValue()[0] / e.getValue()[1]);
            if (e.getKey() != u_id && a > avg) {
                orders++;
            }
            maxavg = Math.max(maxavg, a);
        }
        int all = 0;
        for (Question q : questions.values()) {
            if (matches(grade, q.grade) && matches(subject, q.subject)) {
                all++;
            }
        }
        return map("maxavg", maxavg, "orders", orders, "zhentinums", all, "avg", avg,
                "usernums", per.size() + (per.containsKey(u_id) ? 0 : 1), "tinums", mine[2]);
    }

    private Object getMyOrder(StubServer.Req req) {
        Store.User u = store.byId(req.getInt("u_id", 0));
        if (u == null) {
            return StubServer.result(false, new LinkedHashMap<>());
        }
        return StubServer.result(true, stats(u.u_id, req.getInt("g_id", 0), req.getInt("s_id", 0)));
    }

    // ---------------------------------------------------------------- past papers

    private boolean owns(int u_id, Paper p) {
        return of(owned, u_id).contains(p.zn_id);
    }

    private Object getZhenTiById(StubServer.Req req) {
        int subject = req.getInt("tk_id", 0);
        int grade = req.getInt("grade", 0);
        int city = req.getInt("zn_shi_id", 0);
        List<Paper> list = new ArrayList<>();
        for (Paper p : papers.values()) {
            if (p.zn_s_id == subject && p.zn_g_id == grade && (city == 0 || p.zn_shi_id == 0 || p.zn_shi_id == city)) {
                list.add(p);
            }
        }
        if (list.isEmpty()) {
            return StubServer.result(false, 3000);
        }
        return StubServer.result(true, map("pageNums", 1, "Listdates", list));
    }

    private Object isCollected(StubServer.Req req) {
        Paper p = papers.get(req.getInt("zt_id", 0));
        if (p == null) {
            return StubServer.result(false, 3000);
        }
        boolean own = owns(req.getInt("u_id", 0), p);
        return StubServer.result(true, own ? 2000 : 1000);
    }

    /** Buys a paper with 学币. */
    private Object buyPaper(StubServer.Req req) {
        Store.User u = store.auth(req);
        Paper p = papers.get(req.getInt("zt_id", 0));
        if (u == null || p == null) {
            return StubServer.result(false, 3000);
        }
        if (owns(u.u_id, p)) {
            return StubServer.result(false, 400);
        }
        if (!store.pay(u, p.zn_price, "timu", p.zn_title)) {
            return StubServer.result(false, 300);
        }
        of(owned, u.u_id).add(p.zn_id);
        return StubServer.result(true, 2000);
    }

    private Object getZhenTestById(StubServer.Req req) {
        Paper p = papers.get(req.getInt("zt_zn_id", 0));
        if (p == null) {
            return StubServer.result(false, "没有该试卷");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question q : p.questions) {
            list.add(bean(q));
        }
        return StubServer.result(true, map("testList", list));
    }

    /** My subscriptions, papers tab: res.zhenti {totalCount, Listdates[RealTestCollectBean]}, newest first, paged. */
    private Object getMyPapers(StubServer.Req req) {
        List<Integer> ids = new ArrayList<>(of(owned, req.getInt("u_id", 0)));
        Collections.reverse(ids);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : page(ids, req)) {
            Paper p = papers.get(id);
            list.add(map("zn_id", p.zn_id, "zn_title", p.zn_title, "zn_price", p.zn_price, "zn_type", p.zn_type,
                    "zn_g_id", "" + p.zn_g_id, "zn_times", "" + p.zn_times));
        }
        return StubServer.result(true, map("zhenti", map("totalCount", ids.size(), "Listdates", list)));
    }

    private static <T> List<T> page(List<T> all, StubServer.Req req) {
        int size = Math.max(1, req.getInt("pageSize", 25));
        int from = (Math.max(1, req.getInt("pageCurrent", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- collections and the wrong book

    /** zc_type 0 mock question (the MoniTiMu screens read "OK"), 1 paper question (the Exam screens read "ok"). */
    private Object collect(StubServer.Req req) {
        Store.User u = store.auth(req);
        boolean paper = req.getInt("zc_type", 0) == 1;
        Question q = questions.get(req.getInt("zt_id", 0));
        if (u == null) {
            return StubServer.result(false, "请先登录");
        }
        if (q == null || q.paper != paper) {
            return StubServer.result(false, "题目不存在");
        }
        if (!of(collects, u.u_id).add(q.id)) {
            return StubServer.result(false, "该题目已收藏");
        }
        return StubServer.result(true, paper ? "ok" : "OK");
    }

    private Object cancelCollect(StubServer.Req req) {
        Store.User u = store.auth(req);
        Question q = questions.get(req.getInt("zc_id", 0));
        if (u == null || q == null || q.paper != (req.getInt("zc_type", 0) == 1) || !of(collects, u.u_id).remove(q.id)) {
            return StubServer.result(false, 3000);
        }
        return StubServer.result(true, 2000);
    }

    /** w_type 0 mock question, 1 paper question. */
    private Object addWrong(StubServer.Req req) {
        Store.User u = store.auth(req);
        Question q = questions.get(req.getInt("w_mt_id", 0));
        if (u == null || q == null || q.paper != (req.getInt("w_type", 0) == 1)) {
            return StubServer.result(false, "添加失败");
        }
        of(wrongs, u.u_id).add(q.id);
        return StubServer.result(true, "OK");
    }

    private Object deleteWrong(StubServer.Req req) {
        if (!of(wrongs, req.getInt("u_id", 0)).remove(req.getInt("w_id", 0))) {
            return StubServer.result(false, 3000);
        }
        return StubServer.result(true, "OK");
    }

    /** A question book (favourites or wrong book): res {moni:{Listdates}, zhenti:{Listdates}}, newest first, paged. */
    private Object book(StubServer.Req req, Map<Integer, LinkedHashSet<Integer>> sets) {
        int grade = req.getInt("g_id", 0);
        int subject = req.getInt("s_id", 0);
        List<Map<String, Object>> moni = new ArrayList<>();
        List<Map<String, Object>> zhenti = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(of(sets, req.getInt("u_id", 0)));
        Collections.reverse(ids);
        for (Integer id : ids) {
            Question q = questions.get(id);
            if (matches(grade, q.grade) && matches(subject, q.subject)) {
                (q.paper ? zhenti : moni).add(bean(q));
            }
        }
        return StubServer.result(true, map(
                "moni", map("totalCount", moni.size(), "Listdates", page(moni, req)),
                "zhenti", map("totalCount", zhenti.size(), "Listdates", page(zhenti, req))));
    }

    // ---------------------------------------------------------------- competition scores

    /** No state/res wrapper: {pageNums, Listdates[ScoreBean]}. */
    private Object getKaoShiRecordByTel(StubServer.Req req) {
        String tel = req.get("tel").trim();
        List<Score> mine = new ArrayList<>();
        for (Score sc : scores) {
            if (sc.ks_tel.equals(tel)) {
                mine.add(sc);
            }
        }
        int size = Math.max(1, req.getInt("pageSize", 25));
        return map("pageNums", (mine.size() + size - 1) / size, "Listdates", page(mine, req));
    }

    // ---------------------------------------------------------------- seed

    /** {a, b, a op b} for op 0 +, 1 −, 2 ×, 3 ÷; bigger numbers for higher grades and for 提高题. */
    private static int[] expr(Random rnd, int grade, int op, int hard) {
        int max = 10 * grade * (hard + 1);
        int f = 2 + grade + 3 * hard;
        int a;
        int b;
        switch (op) {
            case 0:
                a = 1 + rnd.nextInt(max);
                b = 1 + rnd.nextInt(max);
                return new int[]{a, b, a + b};
            case 1:
                a = 2 + rnd.nextInt(max);
                b = 1 + rnd.nextInt(a - 1);
                return new int[]{a, b, a - b};
            case 2:
                a = 1 + rnd.nextInt(f);
                b = 1 + rnd.nextInt(f);
                return new int[]{a, b, a * b};
            default:
                b = 1 + rnd.nextInt(f);
                a = 1 + rnd.nextInt(f);
                return new int[]{a * b, b, a};
        }
    }

    /** A made-up arithmetic question: choice (blanks 0) or fill-in with 1-2 blanks. */
    private static Question question(Random rnd, int grade, int op, int hard, int blanks) {
        String sym = "+−×÷".substring(op, op + 1);
        Question q = new Question();
        q.count = blanks;
        int[] e = expr(rnd, grade, op, hard);
        String first = e[0] + " " + sym + " " + e[1] + " = ";
        if (blanks == 0) {
            LinkedHashSet<Integer> opts = new LinkedHashSet<>();
            opts.add(e[2]);
            while (opts.size() < 4) {
                int d = e[2] + rnd.nextInt(9) - 4;
                if (d >= 0) {
                    opts.add(d);
                }
            }
            List<Integer> shuffled = new ArrayList<>(opts);
            Collections.shuffle(shuffled, rnd);
            q.options = new String[4];
            for (int i = 0; i < 4; i++) {
                q.options[i] = "" + shuffled.get(i);
            }
            q.title = "计算：" + first + "（  ）";
            q.answer = "ABCD".substring(shuffled.indexOf(e[2]), shuffled.indexOf(e[2]) + 1);
            q.explain = "解析：" + first + e[2] + "，选" + q.answer + "。";
            return q;
        }
        q.title = "填空：" + first + "____";
        q.answer = "" + e[2];
        q.explain = "解析：" + first + e[2];
        if (blanks == 2) {
            int[] e2 = expr(rnd, grade, op, hard);
            String second = e2[0] + " " + sym + " " + e2[1] + " = ";
            q.title += "，" + second + "____";
            q.answer += ";" + e2[2];
            q.explain += "，" + second + e2[2] + "。两空依次填写，用“;”隔开";
        }
        q.explain += "。";
        return q;
    }

    private void seed() {
        Random rnd = new Random(20240601L);
        String[][] pointNames = {{}, {"速算与巧算", "数字谜"}, {"数与运算", "数量关系"}};
        String[] sectionNames = {"加法", "减法", "乘法", "除法"};
        String[] cn = {"一", "二"};
        int mn = 0;
        int ms = 0;
        int me = 0;
        int mt = 0;
        int zt = PAPER_IDS;
        int zn = 0;
        for (int g = 1; g <= 6; g++) {
            for (int sub = 1; sub <= 2; sub++) {
                // 2 考点 × 2 章节 × 2 题型, 3-4 questions each
                for (int p = 0; p < 2; p++) {
                    Point pt = new Point();
                    pt.mn_id = ++mn;
                    pt.mn_type = sub;
                    pt.mn_star = 3 + p;
                    pt.mn_point = "考点" + cn[p];
                    pt.mn_name = pointNames[sub][p];
                    pt.grade = g;
                    points.add(pt);
                    for (int c = 0; c < 2; c++) {
                        Section sec = new Section();
                        sec.ms_id = ++ms;
                        sec.ms_mn_id = pt.mn_id;
                        sec.ms_point = "第" + cn[c] + "章";
                        sec.ms_name = sectionNames[p * 2 + c];
                        pt.ZhangJie.add(sec);
                        for (int t = 0; t < 2; t++) {
                            Topic tp = new Topic();
                            tp.me_id = ++me;
                            tp.me_ms_id = sec.ms_id;
                            tp.me_point = t == 0 ? "基础题" : "提高题";
                            sec.TiLeiXing.add(tp);
                            for (int k = 0; k < 3 + t; k++) {
                                Question q = question(rnd, g, p * 2 + c, t, k % 2 == 0 ? 0 : k == 3 ? 2 : 1);
                                q.id = ++mt;
                                q.grade = g;
                                q.subject = sub;
                                q.mn_id = pt.mn_id;
                                q.ms_id = sec.ms_id;
                                q.me_id = tp.me_id;
                                questions.put(q.id, q);
                            }
                        }
                    }
                }
                // 2 papers: 期中 free, 期末 20 学币; 4 and 5 questions
                for (int k = 0; k < 2; k++) {
                    Paper pp = new Paper();
                    pp.zn_id = ++zn;
                    pp.zn_title = GRADES[g] + SUBJECTS[sub] + (k == 0 ? "期中真题卷" : "期末真题卷");
                    pp.zn_times = k == 0 ? 30 : 45;
                    pp.tk_name = SUBJECTS[sub];
                    pp.zn_price = k == 0 ? 0 : 20;
                    pp.zn_g_id = g;
                    pp.zn_s_id = sub;
                    pp.zn_type = "" + sub;
                    pp.tk_id = sub;
                    papers.put(pp.zn_id, pp);
                    for (int i = 0; i < 4 + k; i++) {
                        Question q = question(rnd, g, i % 4, k, i < 3 ? 0 : i == 4 ? 2 : 1);
                        q.id = ++zt;
                        q.paper = true;
                        q.grade = g;
                        q.subject = sub;
                        q.zn_id = pp.zn_id;
                        pp.questions.add(q);
                        questions.put(q.id, q);
                    }
                }
            }
        }

        // peers with stored results, so a rank has company
        String[] peers = {"小明", "小红", "小刚"};
        for (int i = 0; i < peers.length; i++) {
            Store.User u = store.addUser("1990000000" + (i + 1), Long.toHexString(rnd.nextLong()));
            u.u_realname = peers[i];
            for (int g = 1; g <= 6; g++) {
                for (int sub = 1; sub <= 2; sub++) {
                    results.add(new Result(u.u_id, g, sub, 5, (g * 3 + sub + i * 2) % 6, 5 - i % 2));
                }
            }
        }

        // competition records: 28 monthly contests; 13900000000 in each, 13700000000 in the even ones,
        // 13800000000 in contests 1, 10, 19, 28; rank (rownum) by total within each contest; newest first
        String[] tels = {"13800000000", "13900000000", "13700000000"};
        String[] names = {"张小明", "李小红", "王小刚"};
        String[] sexes = {"男", "女", "男"};
        int ks = 0;
        for (int c = 28; c >= 1; c--) {
            List<Score> contest = new ArrayList<>();
            for (int i = 0; i < tels.length; i++) {
                if (i == 1 || (i == 0 && c % 9 == 1) || (i == 2 && c % 2 == 0)) {
                    Score sc = new Score();
                    int math = 60 + (c * 7 + i * 13) % 41;
                    int china = 60 + (c * 11 + i * 5) % 41;
                    int english = 60 + (c * 3 + i * 17) % 41;
                    sc.ks_id = "" + (++ks);
                    sc.ks_name = names[i];
                    sc.ks_age = "" + (8 + i);
                    sc.ks_sex = sexes[i];
                    sc.ks_grade = GRADES[3 + i];
                    sc.ks_identity = "32010120" + (16 - i) + "0101" + String.format("%04d", i + 1);
                    sc.ks_math_score = "" + math;
                    sc.ks_china_score = "" + china;
                    sc.ks_english_score = "" + english;
                    sc.ks_total_score = "" + (math + china + english);
                    sc.ks_tel = tels[i];
                    sc.ks_style = "小学生学科能力月赛第" + c + "期";
                    contest.add(sc);
                }
            }
            for (Score sc : contest) {
                int rank = 1;
                for (Score other : contest) {
                    if (Integer.parseInt(other.ks_total_score) > Integer.parseInt(sc.ks_total_score)) {
                        rank++;
                    }
                }
                sc.rownum = "" + rank;
            }
            scores.addAll(contest);
        }
    }
}
