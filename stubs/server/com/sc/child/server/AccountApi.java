package com.sc.child.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-in. Start, account, "mine", 学币, recharge and news paths: SMS codes, login and register, profile and avatar,
 * 学币 balance and records, recharge orders (created unpaid), feedback, service contacts, about and share pages,
 * banners, news by city and type, cities, collected news. Seed: a few cities of 江苏, news for each city and type.
 */
class AccountApi {

    /** An SMS code for one phone and one purpose ("register" / "reset"). */
    static class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static class City {
        final int s_id;
        final String s_name;

        City(int s_id, String s_name) {
            this.s_id = s_id;
            this.s_name = s_name;
        }
    }

    /** A news article (OrationBean without isCollect, which is per user). */
    static class News {
        int i_id;
        int i_cs_id;
        String i_title;
        String i_content;
        String i_date;
        String i_pic;
        int i_type;
    }

    static final long CODE_LIFE = 10 * 60 * 1000L;

    private final StubServer s;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final String signKey = Long.toHexString(random.nextLong());
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, Store.Order> orders;
    private final List<Map<String, Object>> suggestions;
    private final Map<String, byte[]> pics = new HashMap<>();
    private final List<City> cities = new ArrayList<>();
    private final List<News> news = new ArrayList<>();
    private final Map<Integer, LinkedHashSet<Integer>> collects = new HashMap<>();
    private final Map<String, String> contacts = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextPic = 1;

    private AccountApi(StubServer s) {
        this.s = s;
        this.store = s.store;
        this.orders = store.orders;
        this.suggestions = store.suggestions;
        seed();
    }

    static void register(StubServer s) {
        new AccountApi(s).routes();
    }

    private void route(String path, StubServer.Route r) {
        s.route(path, req -> {
            synchronized (this) {
                return r.handle(req);
            }
        });
    }

    private void routes() {
        route("pic/account/*", req -> pics.get(req.path.substring("pic/account/".length())));

        // 账号
        route("users/sendAuthCode", this::sendAuthCode);
        route("users/userReg", this::userReg);
        route("users/userLogin", this::userLogin);
        route("users/fwdpswsend", this::fwdpswsend);
        route("users/resetPsw", this::resetPsw);
        route("users/changePsw", this::changePsw);
        route("users/getMyInfo", this::getMyInfo);
        route("users/changeName", this::changeName);
        route("users/uploadPic", this::uploadPic);
        route("users/enterInto", this::enterInto);

        // 学币与充值
        route("users/getMyGold", this::getMyGold);
        route("users/getMyPayRecord", this::getMyPayRecord);
        route("users/getUgold", this::getUgold);
        route("pings/newOrderTrade", this::newOrderTrade);
        route("pings/payCZSuccess", this::payCZSuccess);

        // 我的
        route("feedbak/addSuggest", this::addSuggest);
        route("getQQAndTel", req -> StubServer.result(true, contacts));
        route("getAboutApp", req -> aboutPage());
        route("slide/index.html", req -> sharePage());

        // 资讯
        route("getTopPic", this::getTopPic);
        route("information/getInf", this::getInf);
        route("citys/getAllCitys", req -> StubServer.result(true, cities));
        route("citys/getCidByCname", this::getCidByCname);
        route("usercollect/getMyCollect", this::getMyCollect);
        route("usercollect/addCollect", this::addCollect);
        route("usercollect/removeCollect", this::removeCollect);
    }

    // ---------------------------------------------------------------- SMS codes

    private static boolean isTel(String tel) {
        return tel.matches("1\\d{10}");
    }

    private String newCode(String purpose, String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + tel, new SmsCode(code, System.currentTimeMillis() + CODE_LIFE));
        System.out.println("SMS code for " + tel + ": " + code);
        return code;
    }

    /** A code is good for one check only. */
    private boolean checkCode(String purpose, String tel, String code) {
        SmsCode c = codes.remove(purpose + ":" + tel);
        return c != null && c.expires > System.currentTimeMillis() && c.code.equals(code.trim());
    }

    private Object sendAuthCode(StubServer.Req req) {
        String tel = req.get("tel").trim();
        if (!isTel(tel)) {
            return StubServer.result(false, "手机号格式不正确");
        }
        if (store.byTel(tel) != null) {
            return StubServer.result(true, "该手机号已经注册，请直接登录");
        }
        newCode("register", tel);
        return StubServer.result(true, "验证码已发送，请注意查收短信");
    }

    private Object fwdpswsend(StubServer.Req req) {
        String tel = req.get("tel").trim();
        if (store.byTel(tel) == null) {
            return StubServer.result(false, "该手机号未注册");
        }
        newCode("reset", tel);
        return StubServer.result(true, "验证码已发送，请注意查收短信");
    }

    // ---------------------------------------------------------------- account

    private Object userReg(StubServer.Req req) {
        String tel = req.get("u_tel").trim();
        String psw = req.get("u_psw");
        if (!isTel(tel) || psw.isEmpty()) {
            return StubServer.result(false, "请输入手机号和密码");
        }
        if (store.byTel(tel) != null) {
            return StubServer.result(false, "该手机号已经注册");
        }
        if (!checkCode("register", tel, req.get("u_code"))) {
            return StubServer.result(false, "验证码错误");
        }
        Store.User u = store.addUser(tel, psw);
        u.u_realname = req.get("u_nikename");
        u.u_school = req.get("u_school");
        u.u_identity = req.get("u_identity");
        u.u_sex = req.get("u_sex");
        // u_state stays "0" whatever the registration asked: only the server's own data makes a member
        u.u_style = req.get("u_style");
        u.u_zone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("user", u);
        return StubServer.result(true, res);
    }

    private Object userLogin(StubServer.Req req) {
        String tel = req.get("u_tel").trim();
        if (tel.isEmpty() || req.get("u_psw").isEmpty()) {
            return StubServer.result(false, "请输入手机号和密码");
        }
        Store.User u = store.byTel(tel);
        if (u == null) {
            return StubServer.result(false, "用户不存在");
        }
        if (!store.passwordIs(u, req.get("u_psw"))) {
            return StubServer.result(false, "密码错误");
        }
        store.newToken(u);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("user", u);
        return StubServer.result(true, res);
    }

    private Object resetPsw(StubServer.Req req) {
        String tel = req.get("u_tel").trim();
        Store.User u = store.byTel(tel);
        if (u == null) {
            return StubServer.result(false, "该手机号未注册");
        }
        if (req.get("u_psw").isEmpty()) {
            return StubServer.result(false, "请输入新密码");
        }
        if (!checkCode("reset", tel, req.get("u_code"))) {
            return StubServer.result(false, "验证码错误");
        }
        store.setPassword(u, req.get("u_psw"));
        return StubServer.result(true, "密码已重置");
    }

    /** Caller reads a boolean under "res". */
    private Object changePsw(StubServer.Req req) {
        Store.User u = store.auth(req);
        boolean ok = u != null && store.passwordIs(u, req.get("u_psw")) && !req.get("u_psw_new").isEmpty();
        if (ok) {
            store.setPassword(u, req.get("u_psw_new"));
        }
        return StubServer.result(ok, ok);
    }

    /** The profile without the token; u_realname is the nickname. */
    private Object getMyInfo(StubServer.Req req) {
        Store.User u = store.byId(req.getInt("u_id", 0));
        if (u == null) {
            return StubServer.result(false, "用户不存在");
        }
        JsonObject profile = StubServer.GSON.toJsonTree(u).getAsJsonObject();
        profile.remove("token");
        return StubServer.result(true, profile);
    }

    private Object changeName(StubServer.Req req) {
        Store.User u = store.auth(req);
        String name = req.get("u_nikename").trim();
        boolean ok = u != null && !name.isEmpty();
        if (ok) {
            u.u_realname = name;
        }
        return StubServer.result(ok, ok);
    }

    /** res: the avatar's http URL; "false" for an unknown user; "" when no file came. */
    private Object uploadPic(StubServer.Req req) {
        Store.User u = store.byId(req.getInt("u_id", 0));
        if (u == null) {
            return StubServer.result(true, "false");
        }
        if (req.file == null || req.file.length == 0) {
            return StubServer.result(false, "");
        }
        String name = "avatar" + u.u_id + "_" + nextPic++ + ".png";
        pics.put(name, req.file);
        u.u_pic = picUrl(name);
        return StubServer.result(true, u.u_pic);
    }

    /** The city (and exam, field) chosen after registering or on MyExamActivity. */
    private Object enterInto(StubServer.Req req) {
        Store.User u = store.byId(req.getInt("u_id", 0));
        if (u == null) {
            return StubServer.result(false, "请先登录");
        }
        String city = req.get("u_city").trim();
        if (city.isEmpty()) {
            return StubServer.result(false, "请选择城市");
        }
        u.u_city = city;
        if (!req.get("u_exam").isEmpty()) {
            u.u_exam = req.get("u_exam");
        }
        if (!req.get("u_domain").isEmpty()) {
            u.u_domain = req.get("u_domain");
        }
        return StubServer.result(true, "保存成功");
    }

    // ---------------------------------------------------------------- 学币 and recharge

    /** Balance and recharge records (paid orders only). */
    private Object getMyGold(StubServer.Req req) {
        Store.User u = store.byId(req.getInt("u_id", 0));
        if (u == null) {
            return StubServer.result(false, "用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (Store.Order o : orders.values()) {
            id++;
            if (o.u_id == u.u_id && o.paid) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("or_id", id);
                m.put("or_value", o.amount.intValue());
                m.put("or_date", o.date);
                list.add(0, m);
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("u_gold", u.u_gold);
        res.put("Listdates", list);
        return StubServer.result(true, res);
    }

    /** 学币 spent on videos and papers. */
    private Object getMyPayRecord(StubServer.Req req) {
        Store.User u = store.byId(req.getInt("u_id", 0));
        if (u == null) {
            return StubServer.result(false, "用户不存在");
        }
        List<Map<String, Object>> vedio = new ArrayList<>();
        List<Map<String, Object>> timu = new ArrayList<>();
        synchronized (store) {
            for (Store.Purchase p : store.purchases) {
                if (p.u_id != u.u_id) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                if ("vedio".equals(p.kind)) {
                    m.put("v_name", p.title);
                    m.put("vc_price", p.price);
                    vedio.add(0, m);
                } else {
                    m.put("zn_title", p.title);
                    m.put("c_zt_price", p.price);
                    timu.add(0, m);
                }
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("vedio", vedio);
        res.put("timu", timu);
        return StubServer.result(true, res);
    }

    /** {"state":true,"res":"<balance>"}: read as CommonResult (Strings) and with getDouble("res"). */
    private Object getUgold(StubServer.Req req) {
        Store.User u = store.auth(req);
        if (u == null) {
            return StubServer.result(false, "请先登录");
        }
        return StubServer.result(true, String.valueOf(u.u_gold));
    }

    /**
     * Creates an unpaid order and answers the pay parameters: type 1 res.result (Alipay order string), type 2
     * res.appid/partnerid/prepayid/noncestr/timestamp/sign. The caller parses res as an object whatever the state.
     */
    private Object newOrderTrade(StubServer.Req req) {
        Map<String, Object> res = new LinkedHashMap<>();
        for (String key : new String[]{"result", "appid", "partnerid", "prepayid", "noncestr", "timestamp", "sign"}) {
            res.put(key, "");
        }
        Store.User u = store.byId(req.getInt("u_id", 0));
        int payType = req.getInt("payType", 0);
        BigDecimal amount = null;
        try {
            amount = new BigDecimal(req.get("payMoney").trim());
        } catch (NumberFormatException e) {
            // stays null
        }
        String msg = null;
        if (u == null) {
            msg = "请先登录";
        } else if (payType != 1 && payType != 2) {
            msg = "支付方式不正确";
        } else if (amount == null || amount.signum() <= 0 || amount.scale() > 2
                || amount.compareTo(new BigDecimal(100000)) > 0) {
            msg = "充值金额不正确";
        }
        if (msg != null) {
            res.put("msg", msg);
            return StubServer.result(false, res);
        }
        Store.Order o = new Store.Order();
        Date now = new Date();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", nextOrder++);
        o.u_id = u.u_id;
        o.payType = payType;
        o.amount = amount.setScale(2);
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        orders.put(o.no, o);
        if (payType == 1) {
            // This stub builds the Alipay order string itself and signs it with an MD5 digest over
            // a key made at startup (see sign). Real Alipay app-pay order strings are instead
            // signed with the merchant's RSA key, carry a sign_type, and are checked by Alipay.
            String info = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.no
                    + "&total_amount=" + o.amount.toPlainString() + "&subject=学币充值&timestamp=" + o.date;
            res.put("result", info + "&sign=" + sign(info));
        } else {
            // This stub uses a fixed appid and partnerid and makes up the prepayid locally from
            // the order number. In real WeChat Pay, the prepay_id comes back from WeChat's unified
            // order API, and WeChat checks the app and merchant ids.
            res.put("appid", "wx0000000000000000");
            res.put("partnerid", "1900000109");
            res.put("prepayid", "wx" + o.no);
            res.put("noncestr", Long.toHexString(random.nextLong()));
            res.put("timestamp", String.valueOf(now.getTime() / 1000));
            res.put("sign", sign("appid=" + res.get("appid") + "&noncestr=" + res.get("noncestr") + "&partnerid="
                    + res.get("partnerid") + "&prepayid=" + res.get("prepayid") + "&timestamp=" + res.get("timestamp"))
                    .toUpperCase());
        }
        res.put("order_no", o.no);
        return StubServer.result(true, res);
    }

    /** Confirms a recharge only for an order that was paid; nothing here pays, so this refuses. */
    private Object payCZSuccess(StubServer.Req req) {
        Store.Order o = orders.get(req.get("order_no"));
        if (o == null || o.u_id != req.getInt("u_id", 0)) {
            return StubServer.result(false, "订单不存在");
        }
        if (!o.paid) {
            return StubServer.result(false, "订单未支付");
        }
        if (o.amount.multiply(new BigDecimal(100)).intValue() != req.getInt("amount", -1)) {
            return StubServer.result(false, "金额不符");
        }
        return StubServer.result(true, "充值成功");
    }

    private String sign(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest((text + "&key=" + signKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- mine

    private Object addSuggest(StubServer.Req req) {
        String content = req.get("f_content").trim();
        if (content.isEmpty()) {
            return StubServer.result(false, "请输入反馈内容");
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("f_id", suggestions.size() + 1);
        f.put("f_content", content);
        f.put("f_tel", req.get("f_tel"));
        f.put("f_name", req.get("f_name"));
        f.put("f_u_id", req.getInt("f_u_id", 0));
        f.put("f_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        suggestions.add(f);
        System.out.println("Feedback " + f);
        return StubServer.result(true, "提交成功");
    }

    private String aboutPage() {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>关于我们</title></head><body>"
                + "<h3>大屯课堂</h3>"
                + "<p>大屯课堂是一款面向小学一至六年级学生的学习应用：奥数等科目的知识点练习、模拟考试、历年真题、"
                + "名师视频和考试资讯。</p>"
                + "<p>客服QQ：" + contacts.get("s_qq") + "</p>"
                + "<p>客服电话：" + contacts.get("s_tel") + "</p>"
                + "</body></html>";
    }

    private String sharePage() {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>大屯课堂</title></head><body>"
                + "<h3>大屯课堂</h3>"
                + "<p>题库练习、模拟考试、名师视频，小学一至六年级都能用。</p>"
                + "<p>在应用商店搜索“大屯课堂”下载。</p>"
                + "</body></html>";
    }

    // ---------------------------------------------------------------- news

    private Object getTopPic(StubServer.Req req) {
        String[] infos = {
                "<h3>暑期奥数提高班开课啦</h3><p>一至六年级分级授课，名师视频随时看。</p>",
                "<h3>历年真题全新上线</h3><p>按年级和科目整理，限时练习，交卷即出成绩。</p>",
                "<h3>学币充值说明</h3><p>学币可用于购买真题和视频课程。</p>"};
        Map<String, Object> res = new LinkedHashMap<>();
        for (int i = 0; i < 3; i++) {
            String n = i == 0 ? "" : String.valueOf(i);
            res.put("s_pic" + n, picUrl("banner" + i + ".png"));
            res.put("s_pic" + n + "_info", infos[i]);
        }
        return StubServer.result(true, res);
    }

    private Map<String, Object> newsJson(News n, int userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("i_id", n.i_id);
        m.put("i_cs_id", n.i_cs_id);
        m.put("i_title", n.i_title);
        m.put("i_content", n.i_content);
        m.put("i_date", n.i_date);
        m.put("i_pic", n.i_pic);
        m.put("isCollect", collects.containsKey(userId) && collects.get(userId).contains(n.i_id));
        m.put("i_type", n.i_type);
        return m;
    }

    /** News of one city and type, newest first, paged by pageCurrent (from 1) and pageSize. */
    private Object getInf(StubServer.Req req) {
        int city = req.getInt("i_cs_id", 0);
        int type = req.getInt("i_type", 1);
        int page = Math.max(1, req.getInt("pageCurrent", 1));
        int size = Math.max(1, req.getInt("pageSize", 25));
        int userId = req.getInt("u_id", 0);
        List<News> found = new ArrayList<>();
        for (News n : news) {
            if (n.i_cs_id == city && n.i_type == type) {
                found.add(n);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.add(newsJson(found.get(i), userId));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("Listdates", list);
        res.put("totalCount", found.size());
        return StubServer.result(true, res);
    }

    /** City id by name; the located name comes without its last character ("南京" for 南京市). */
    private Object getCidByCname(StubServer.Req req) {
        String name = req.get("sname").trim();
        for (City c : cities) {
            if (!name.isEmpty() && (c.s_name.equals(name)
                    || (c.s_name.startsWith(name) && c.s_name.length() == name.length() + 1))) {
                return StubServer.result(true, c.s_id);
            }
        }
        // unknown: the default city (江苏, id 0)
        return StubServer.result(false, 0);
    }

    private News newsById(int id) {
        for (News n : news) {
            if (n.i_id == id) {
                return n;
            }
        }
        return null;
    }

    private Object getMyCollect(StubServer.Req req) {
        Store.User u = store.auth(req);
        if (u == null) {
            return StubServer.result(false, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Set<Integer> ids = collects.containsKey(u.u_id) ? collects.get(u.u_id) : new LinkedHashSet<Integer>();
        for (int id : ids) {
            list.add(0, newsJson(newsById(id), u.u_id));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("Listdates", list);
        res.put("totalCount", list.size());
        return StubServer.result(true, res);
    }

    private Object addCollect(StubServer.Req req) {
        Store.User u = store.auth(req);
        if (u == null) {
            return StubServer.result(false, "请先登录");
        }
        News n = newsById(req.getInt("i_id", 0));
        if (n == null) {
            return StubServer.result(false, "资讯不存在");
        }
        // collecting twice leaves it collected
        return StubServer.result(true, collects.computeIfAbsent(u.u_id, k -> new LinkedHashSet<>()).add(n.i_id)
                ? "收藏成功" : "已经收藏");
    }

    private Object removeCollect(StubServer.Req req) {
        Store.User u = store.auth(req);
        if (u == null) {
            return StubServer.result(false, "请先登录");
        }
        if (newsById(req.getInt("i_id", 0)) == null) {
            return StubServer.result(false, "资讯不存在");
        }
        boolean had = collects.containsKey(u.u_id) && collects.get(u.u_id).remove(req.getInt("i_id", 0));
        return StubServer.result(true, had ? "取消收藏成功" : "没有收藏");
    }

    // ---------------------------------------------------------------- seed

    private String picUrl(String name) {
        return s.host + StubServer.PREFIX + "pic/account/" + name;
    }

    private void seed() {
        contacts.put("s_qq", "800012345");
        contacts.put("s_tel", "4008001234");
        contacts.put("s_qqh", "800012346");
        contacts.put("s_telh", "02588881234");

        // 0 is the default city (LoginUtils.exitLogin saves 0, "江苏")
        String[] names = {"江苏省", "南京市", "苏州市", "无锡市", "常州市"};
        for (int i = 0; i < names.length; i++) {
            cities.add(new City(i, names[i]));
        }

        int[] bannerColors = {0x1E88E5, 0x43A047, 0xFB8C00};
        for (int i = 0; i < 3; i++) {
            pics.put("banner" + i + ".png", Store.png(720, 300, bannerColors[i]));
        }
        int[] newsColors = {0, 0xE53935, 0x8E24AA, 0x00897B};
        for (int t = 1; t <= 3; t++) {
            pics.put("news" + t + ".png", Store.png(160, 120, newsColors[t]));
        }

        String[][] titles = {
                {},
                {"%s小学数学竞赛开始报名", "%s教育局发布新学期校历", "%s少儿编程比赛圆满结束"},
                {"期末考试复习计划怎么做", "奥数备考：每天一道题", "考前一周的注意事项"},
                {"分数的加法和减法", "鸡兔同笼问题的三种解法", "长方形和正方形的面积"}};
        String[][] bodies = {
                {},
                {"<p>%s今年的小学数学竞赛面向一至六年级学生，即日起可在学校报名。</p><p>比赛分初赛和决赛两轮。</p>",
                        "<p>%s新学期9月1日开学，期中考试安排在11月上旬。</p>",
                        "<p>%s少儿编程比赛共有三百多名小学生参加，获奖名单已在学校公布。</p>"},
                {"<p>把要复习的内容分成几块，每天完成一块，最后两天做整套试卷。</p>",
                        "<p>每天坚持做一道奥数题，做完后说出自己的思路。</p>",
                        "<p>考前一周保持作息规律，把错题本再看一遍。</p>"},
                {"<p>同分母分数相加减，分母不变，分子相加减。</p><p>例：1/5 + 2/5 = 3/5。</p>",
                        "<p>假设法、列表法和方程法都能解鸡兔同笼。</p><p>例：头10个，脚28只，兔有4只。</p>",
                        "<p>长方形面积 = 长 × 宽，正方形面积 = 边长 × 边长。</p>"}};
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JUNE, 30);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        int id = 1;
        for (City c : cities) {
            String place = c.s_name.substring(0, c.s_name.length() - 1);
            for (int t = 1; t <= 3; t++) {
                for (int k = 0; k < 3; k++) {
                    Calendar d = (Calendar) day.clone();
                    d.add(Calendar.DAY_OF_MONTH, -(k * 7 + t + c.s_id));
                    news.add(news(id++, c.s_id, t, String.format(titles[t][k], place),
                            String.format(bodies[t][k], place), f.format(d.getTime())));
                }
            }
        }
        // the default city has more than one page (25) of news
        for (int k = 1; k <= 24; k++) {
            Calendar d = (Calendar) day.clone();
            d.add(Calendar.DAY_OF_MONTH, -(30 + k));
            news.add(news(id++, 0, 1, "江苏教育简讯第" + (25 - k) + "期",
                    "<p>本期简讯汇总江苏各地小学的教学活动和考试安排。</p>", f.format(d.getTime())));
        }
        news.sort((a, b) -> b.i_date.compareTo(a.i_date));
    }

    private News news(int id, int city, int type, String title, String content, String date) {
        News n = new News();
        n.i_id = id;
        n.i_cs_id = city;
        n.i_type = type;
        n.i_title = title;
        n.i_content = content;
        n.i_date = date;
        n.i_pic = picUrl("news" + type + ".png");
        return n;
    }
}
