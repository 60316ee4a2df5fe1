package com.sc.child.server;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Part of the server stand-in: its state, in memory: users, their 学币 and purchases. Each API keeps its own catalogue beside it. */
public class Store {

    /** A user as users/userLogin returns it (the app's UserBean); transient fields stay on the server. */
    public static class User {
        public String token;
        public int u_id;
        public String u_tel;
        public String u_pic = "";
        public String u_qq = "";
        public String u_wechat = "";
        public String u_sina = "";
        public String u_tencent = "";
        public int u_gold;
        public String u_zone = "";
        public String u_sex = "";
        public String u_domain = "";
        public String u_school = "";
        public String u_city = "";
        public String u_style = "";
        public String u_state = "0";
        public String u_realname = "";
        public String u_exam = "";
        public String u_grade = "";
        public String u_s_id = "";
        public String u_g_id = "";
        transient String u_psw;
        transient String u_identity;
    }

    /** A purchase paid with 学币: kind "vedio" or "timu", as users/getMyPayRecord lists them. */
    public static class Purchase {
        public final int u_id;
        public final String kind;
        public final String title;
        public final int price;

        Purchase(int u_id, String kind, String title, int price) {
            this.u_id = u_id;
            this.kind = kind;
            this.title = title;
            this.price = price;
        }
    }

    /** A recharge order (pings/newOrderTrade): created unpaid; nothing here pays it (a test may, by code). */
    public static class Order {
        public String no;
        public int u_id;
        public int payType;
        public BigDecimal amount;
        public String date;
        public boolean paid;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Purchase> purchases = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Feedback as feedbak/addSuggest stored it. */
    public final List<Map<String, Object>> suggestions = new ArrayList<>();
    private int nextUserId = 1;

    public synchronized User addUser(String tel, String psw) {
        User u = new User();
        u.u_id = nextUserId++;
        u.u_tel = tel;
        u.u_psw = psw;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.u_id, u);
        return u;
    }

    public synchronized User byId(int id) {
        return users.get(id);
    }

    public synchronized User byTel(String tel) {
        for (User u : users.values()) {
            if (u.u_tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    public synchronized boolean passwordIs(User u, String psw) {
        return u.u_psw.equals(psw);
    }

    public synchronized void setPassword(User u, String psw) {
        u.u_psw = psw;
    }

    /** A new token at each login. */
    public synchronized void newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
    }

    /** The user named by the request's u_id, if its token matches; else null. */
    public synchronized User auth(StubServer.Req req) {
        User u = users.get(req.getInt("u_id", 0));
        return u != null && u.token.equals(req.get("token")) ? u : null;
    }

    /** Debits the price and records the purchase; false when the balance is too low. */
    public synchronized boolean pay(User u, int price, String kind, String title) {
        if (u.u_gold < price) {
            return false;
        }
        u.u_gold -= price;
        purchases.add(new Purchase(u.u_id, kind, title, price));
        return true;
    }

    /** A plain placeholder picture: a solid rectangle of one colour, as PNG. */
    public static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = type.getBytes();
        writeInt(out, data.length);
        out.write(head, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
