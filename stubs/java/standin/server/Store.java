/* Stand-in for the app's server: in-memory state (seeded from /standin/data.json), JSON helpers,
 * likes/collects, points, orders and their payment effects. Not thread-safe: callers lock it. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final JsonObject root;
    final JsonObject cfg;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Random rnd = new Random();

    Store(String base) {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/standin/data.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("standin/data.json not on the class path", e);
        }
        text = text.replace("@BASE@", base).replace("@TODAY@", now().substring(0, 10));
        root = new JsonParser().parse(text).getAsJsonObject();
        cfg = root.getAsJsonObject("cfg");
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray() && v.getAsJsonArray().size() > 0 && v.getAsJsonArray().get(0).isJsonObject()) {
                List<JsonObject> l = t(e.getKey());
                for (JsonElement x : v.getAsJsonArray()) {
                    l.add(x.getAsJsonObject());
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int n = 0; n < kv.length; n += 2) {
            String k = (String) kv[n];
            Object v = kv[n + 1];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, String.valueOf(v));
            }
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Shallow copy of the named fields (all fields when none are named). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject r = new JsonObject();
        if (keys.length == 0) {
            for (Map.Entry<String, JsonElement> e : src.entrySet()) {
                r.add(e.getKey(), e.getValue());
            }
        }
        for (String k : keys) {
            if (src.has(k)) {
                r.add(k, src.get(k));
            }
        }
        return r;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        }
        return a;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> r = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                r.add(e.getAsString());
            }
        }
        return r;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    // ---- tables ----

    List<JsonObject> t(String name) {
        List<JsonObject> l = tables.get(name);
        if (l == null) {
            tables.put(name, l = new ArrayList<>());
        }
        return l;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (p.test(o)) {
                r.add(o);
            }
        }
        return r;
    }

    JsonObject find(String table, int uid) {
        for (JsonObject o : t(table)) {
            if (i(o, "uid") == uid) {
                return o;
            }
        }
        return null;
    }

    JsonObject need(String table, int uid, String what) {
        JsonObject o = find(table, uid);
        if (o == null) {
            throw fail(what + "不存在");
        }
        return o;
    }

    /** Adds a row at the front (newest first) with a fresh uid and, if absent, addTime. */
    JsonObject add(String table, JsonObject row) {
        int max = 0;
        for (JsonObject o : t(table)) {
            max = Math.max(max, i(o, "uid"));
        }
        row.addProperty("uid", max + 1);
        if (!row.has("addTime")) {
            row.addProperty("addTime", now());
        }
        t(table).add(0, row);
        return row;
    }

    // ---- users ----

    JsonObject userBySession(String accessId) {
        Integer u = sessions.get(accessId);
        return u == null ? null : find("users", u);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : t("users")) {
            if (s(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String nick(int uid) {
        return s(find("users", uid), "nickName");
    }

    String head(int uid) {
        return s(find("users", uid), "headImage");
    }

    static int uid(JsonObject o) {
        return i(o, "uid");
    }

    /** The LoginBean result for a user (session fields are added by the login calls). */
    JsonObject profile(JsonObject u) {
        return put(pick(u, "phone", "headImage", "nickName"), "type", i(u, "type") == 2 ? 2 : 1,
                "qrcode", "files/img/qrcode" + uid(u) + ".png", "qrcode1", "files/img/qrcode.png",
                "money", d(u, "money"), "isAgent", i(u, "isAgent"), "recommendPlace", i(u, "recommendPlace"),
                "isSign", s(u, "signDay").equals(now().substring(0, 10)) ? 1 : 0, "integral", i(u, "integral"));
    }

    JsonObject newSession(JsonObject u) {
        String id = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        sessions.put(id, uid(u));
        return put(profile(u), "access_id", id, "uniqueCode", Long.toHexString(rnd.nextLong()),
                "access_token", Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()));
    }

    void points(JsonObject u, int delta, String why) {
        u.addProperty("integral", i(u, "integral") + delta);
        add("points", obj("userId", uid(u), "integral", (delta > 0 ? "+" : "") + delta, "integralTypeName", why));
    }

    void addMoney(JsonObject u, double delta) {
        u.addProperty("money", Math.round((d(u, "money") + delta) * 100) / 100.0);
    }

    /** Deducts an amount from the balance, or fails when the balance does not cover it. */
    void charge(JsonObject u, double amount) {
        if (d(u, "money") + 1e-9 < amount) {
            throw fail("余额不足，请先充值");
        }
        addMoney(u, -amount);
    }

    // ---- likes, collects (rows {userId,type,itemId}) ----

    boolean has(String table, int user, int type, int item) {
        for (JsonObject o : t(table)) {
            if (i(o, "userId") == user && i(o, "type") == type && i(o, "itemId") == item) {
                return true;
            }
        }
        return false;
    }

    /** Flips the relation and returns whether it now holds. */
    boolean toggle(String table, int user, int type, int item) {
        List<JsonObject> rows = where(table, o -> i(o, "userId") == user && i(o, "type") == type && i(o, "itemId") == item);
        if (!rows.isEmpty()) {
            t(table).removeAll(rows);
            return false;
        }
        add(table, obj("userId", user, "type", type, "itemId", item));
        return true;
    }

    int count(String table, int type, int item) {
        return where(table, o -> i(o, "type") == type && i(o, "itemId") == item).size();
    }

    /** Adds likeNum/isLike (like type) to a row that has a uid and an optional seed likeNum. */
    JsonObject likes(JsonObject row, int likeType, JsonObject me, boolean flagAsString) {
        int id = uid(row);
        boolean liked = me != null && has("likes", uid(me), likeType, id);
        return put(row, "likeNum", i(row, "likeNum") + count("likes", likeType, id),
                "isLike", flagAsString ? (liked ? "1" : "0") : (Object) (liked ? 1 : 0));
    }

    // ---- messages (rows {toUser, kind, read, ...}) ----

    void message(int toUser, String kind, JsonObject row) {
        if (toUser > 0) {
            add("messages", put(row, "toUser", toUser, "kind", kind, "read", false));
        }
    }

    // ---- orders (rows {uid, sn, kind, userId, status, amount, deadline, ...}) ----

    JsonObject order(String kind, JsonObject u, double amount, int status) {
        JsonObject o = add("orders", obj("kind", kind, "userId", uid(u), "status", status, "amount", amount,
                "deadline", System.currentTimeMillis() + i(cfg, "payMinutes") * 60000L));
        o.addProperty("sn", "DS" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + uid(o));
        return expire(o);
    }

    /** An unpaid order past its payment limit closes (status -1) and gives back points and stock. */
    JsonObject expire(JsonObject o) {
        if (i(o, "status") == 1 && o.get("deadline").getAsLong() < System.currentTimeMillis()) {
            o.addProperty("status", -1);
            undo(o);
        }
        return o;
    }

    /** Gives back the points and stock of a closed book/borrow order. */
    void undo(JsonObject o) {
        JsonObject book = find("books", i(o, "bookId"));
        if (book != null) {
            book.addProperty("stock", i(book, "stock") + 1);
        }
        if (i(o, "points") > 0) {
            points(find("users", i(o, "userId")), i(o, "points"), "订单关闭退还");
        }
    }

    long timeLeft(JsonObject o) {
        return i(o, "status") == 1 ? Math.max(0, o.get("deadline").getAsLong() - System.currentTimeMillis()) : 0;
    }

    JsonObject orderBySn(String sn) {
        for (JsonObject o : t("orders")) {
            if (!sn.isEmpty() && s(o, "sn").equals(sn)) {
                return expire(o);
            }
        }
        return null;
    }

    /** Applies what a completed payment does for each order kind. */
    void paid(JsonObject o) {
        if (i(o, "status") != 1) {
            throw fail("订单状态已变更，无法支付");
        }
        JsonObject u = find("users", i(o, "userId"));
        o.addProperty("status", 2);
        o.addProperty("payTime", now());
        String kind = s(o, "kind");
        if (kind.equals("recharge")) {
            addMoney(u, d(o, "amount"));
            add("recharges", obj("userId", uid(u), "payPrice", money(d(o, "amount")), "payTime", now(), "payType", o.has("payType") ? s(o, "payType") : "微信支付"));
        } else if (kind.equals("vip")) {
            u.addProperty("type", 2);
        } else if (kind.equals("ebook")) {
            for (String id : strings(o, "ebookIds")) {
                int e = Integer.parseInt(id);
                if (!has("bought", uid(u), 0, e)) {
                    add("bought", obj("userId", uid(u), "type", 0, "itemId", e));
                }
                t("cart").removeAll(where("cart", c -> i(c, "userId") == uid(u) && i(c, "itemId") == e));
            }
        } else if (kind.equals("column")) {
            subscribe(u, i(o, "classId"));
        }
    }

    void subscribe(JsonObject u, int classId) {
        JsonObject c = find("classes", classId);
        c.addProperty("subNum", "" + (i(c, "subNum") + 1));
        add("subs", obj("userId", uid(u), "type", 0, "itemId", classId));
    }
}
