/* Stand-in for the app's server: a loopback HTTP server (JDK HttpServer + Gson) that answers the
 * app's POST API by path alone (any Host), with the {error_code, success, msg, result} envelope,
 * and serves by GET (with Range) uploaded files, simple web pages and generated files: a PNG for any
 * .png/.jpg path, silent audio for .mp3, an MP4-like file for .mp4, and an EPUB built from the data
 * for /files/ebook/<uid>.epub.
 * The hooks lastCode/confirmPayment/ship/receiveReturn/setVersion/awardPoints stand for the SMS gateway, the
 * payment provider and the shop's staff, which have no HTTP endpoint. */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.server.Store.*;

/**
 * Routes every POST, by its normalised path (query cut off, URL-decoded, repeated slashes merged,
 * a leading /APP dropped), to a handler that the Account, Shop and Content APIs register through
 * on() while the constructor runs. It first merges the query string with the form or multipart
 * body into a Req. Each handler and test hook runs while holding the Store's lock, so API calls
 * and hooks never interleave. A Fail becomes a failed envelope, and a handler that returns its Req
 * sends only the message. GETs produce bytes that ranged() slices. The media hold flag and last
 * start offset are static, so all instances share them.
 */
public class StandInServer {
    interface Api {
        Object run(Req q);
    }

    /** One API request: its form fields and uploaded files (stored, as relative paths). */
    static class Req {
        final Store st;
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> files = new HashMap<>();
        String msg;

        Req(Store st) {
            this.st = st;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.trim().equals("null") ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        List<String> files(String k) {
            List<String> l = files.get(k);
            return l == null ? new ArrayList<String>() : l;
        }

        /** The signed-in user, or null for a guest. */
        JsonObject me() {
            return st.userBySession(s("access_id"));
        }

        /** The signed-in user; error 444 when access_id is empty or unknown. */
        JsonObject user() {
            JsonObject u = me();
            if (u == null) {
                throw new Fail(444, "登录已失效，请重新登录");
            }
            return u;
        }

        /** 1-based page (pageNumber, pageSize default 10) of a list; [] past the end. */
        <T> List<T> page(List<T> l) {
            int n = Math.max(1, i("pageNumber"));
            int size = i("pageSize") > 0 ? i("pageSize") : 10;
            int from = (int) Math.min(l.size(), (long) (n - 1) * size);
            return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
        }

        Req ok(String m) {
            msg = m;
            return this;
        }
    }

    final Store st;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Api> routes = new HashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        st = new Store(baseUrl());
        AccountApi.register(this);
        ShopApi.register(this);
        ContentApi.register(this);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + s.baseUrl());
    }

    // ---- test hooks (SMS gateway, payment provider, shop staff) ----

    /** The last verification code sent to the phone (any type), or null. Also printed on stdout. */
    public String lastCode(String phone) {
        return st.codes.get(phone);
    }

    /** Marks an order paid, as the payment provider's notification would. */
    public void confirmPayment(String orderSn) {
        synchronized (st) {
            JsonObject o = st.orderBySn(orderSn);
            if (o == null) {
                throw new IllegalArgumentException("no order " + orderSn);
            }
            st.paid(o);
        }
    }

    /** The same with what Alipay's notice carries: the amount paid (total_amount), which a top-up is credited, and the channel its record shows. */
    public void confirmPayment(String orderSn, double totalAmount, String channel) {
        synchronized (st) {
            JsonObject o = st.orderBySn(orderSn);
            if (o != null && i(o, "status") == 1 && s(o, "kind").equals("recharge")) {
                put(o, "amount", totalAmount, "payType", channel);
            }
            confirmPayment(orderSn);
        }
    }

    /** Staff ships an exchange or borrow order awaiting shipment (status 2 becomes 3). */
    public void ship(String orderId) {
        staff(orderId, 2, 3);
    }

    /** Staff receives a returned borrowed book (status 5 becomes 6) and refunds the deposit less fees. */
    public void receiveReturn(String orderId) {
        synchronized (st) {
            JsonObject o = staff(orderId, 5, 6);
            double back = d(o, "payPrice") - d(o, "damagePrice") - ShopApi.overdueFee(st, o);
            st.addMoney(st.find("users", i(o, "userId")), Math.max(0, back));
        }
    }

    private JsonObject staff(String orderId, int from, int to) {
        synchronized (st) {
            JsonObject o = st.find("orders", Integer.parseInt(orderId.trim()));
            if (o == null || i(o, "status") != from || !s(o, "kind").matches("book|borrow")) {
                throw new IllegalStateException("order " + orderId + " is not in status " + from);
            }
            put(o, "status", to, "logisticCompany", "顺丰速运", "logisticNum", "SF" + (100000 + uid(o)));
            return o;
        }
    }

    /** The app-version answer: latest versionNo, updateType ("forceUpdate"/"ignoreUpdate") and download URL. */
    public void setVersion(int versionNo, String updateType, String downloadUrl) {
        synchronized (st) {
            put(st.cfg.getAsJsonObject("version"), "versionNo", versionNo, "updateType", updateType,
                    "downloadUrl", downloadUrl);
        }
    }

    /** Staff awards a user points (recorded in the user's points list). */
    public void awardPoints(String phone, int points) {
        synchronized (st) {
            st.points(st.userByPhone(phone), points, "活动奖励");
        }
    }

    /** A stalled network for audio and video files: while held, their bodies stop after the first 4 KB until released. */
    public void holdMedia(boolean hold) {
        mediaHeld = hold;
    }

    /** The byte offset the last audio or video GET started from: 0, or where its Range began (a resumed download). */
    public int lastMediaStart() {
        return lastMediaStart;
    }

    private static volatile boolean mediaHeld;
    private static volatile int lastMediaStart = -1;

    // ---- HTTP ----

    void on(String path, Api a) {
        routes.put(path, a);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replace("+", "%2B");
            path = URLDecoder.decode(path, "UTF-8").trim().replaceAll("/{2,}", "/");
            if (path.startsWith("/APP/")) {
                path = path.substring(4);
            }
            String m = ex.getRequestMethod();
            if (m.equals("POST")) {
                api(ex, path);
            } else if (m.equals("GET") || m.equals("HEAD")) {
                get(ex, path);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req q = new Req(st);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        form(q, ex.getRequestURI().getRawQuery());
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && b.find()) {
            multipart(q, body, b.group(1));
        } else {
            form(q, new String(body, StandardCharsets.UTF_8));
        }
        Api a = routes.get(path);
        JsonObject env = new JsonObject();
        Object result = null;
        try {
            if (a == null) {
                throw new Fail(404, "接口不存在：" + path);
            }
            synchronized (st) {
                result = a.run(q);
            }
            put(env, "error_code", 0, "success", true, "msg", q.msg == null ? "操作成功" : q.msg);
        } catch (Fail f) {
            result = null;
            put(env, "error_code", f.code, "success", false, "msg", f.getMessage());
        }
        if (result != null && !(result instanceof Req)) {
            env.add("result", GSON.toJsonTree(result));
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void form(Req q, String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                q.p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void multipart(Req q, byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length + 2;
            int next = indexOf(body, mark, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    List<String> l = q.files.get(name.group(1));
                    if (l == null) {
                        q.files.put(name.group(1), l = new ArrayList<>());
                    }
                    l.add(save(file.group(1), data));
                } else {
                    q.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int n = Math.max(0, from); n <= a.length - b.length; n++) {
            for (int k = 0; k < b.length; k++) {
                if (a[n + k] != b[k]) {
                    continue outer;
                }
            }
            return n;
        }
        return -1;
    }

    /** Stores an uploaded file; returns its relative path, served back by GET. */
    private String save(String fileName, byte[] data) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot >= 0 && fileName.length() - dot <= 5 ? fileName.substring(dot).toLowerCase() : ".png";
        synchronized (st.uploads) {
            String path = "upload/" + (st.uploads.size() + 1) + ext;
            st.uploads.put(path, data);
            return path;
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        byte[] data = null;
        String type = "application/octet-stream";
        if (path.startsWith("/upload/")) {
            data = st.uploads.get(path.substring(1));
            type = ext.equals("png") ? "image/png" : ext.startsWith("jp") ? "image/jpeg" : type;
        } else if (path.startsWith("/web/")) {
            data = web(path, ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else {
            if (ext.equals("png") || ext.equals("jpg")) {
                data = png(name.hashCode());
                type = "image/png";
            } else if (ext.equals("mp3")) {
                data = mp3();
                type = "audio/mpeg";
            } else if (ext.equals("mp4")) {
                data = mp4();
                type = "video/mp4";
            } else if (ext.equals("epub")) {
                synchronized (st) {
                    JsonObject book = st.find("ebooks", Integer.parseInt("0" + name.replaceAll("\\D", "")));
                    data = book == null ? null : epub(book);
                }
                type = "application/epub+zip";
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ranged(ex, data, type);
    }

    /** Sends the data, or the requested byte range (206 + Content-Range) for resumed downloads. */
    private static void ranged(HttpExchange ex, byte[] data, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        int status = 200;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.trim().startsWith("bytes=")) {
            String[] r = range.trim().substring(6).split(",")[0].trim().split("-", 2);
            try {
                if (r[0].isEmpty()) {
                    from = Math.max(0, data.length - Integer.parseInt(r[1].trim()));
                } else {
                    from = Integer.parseInt(r[0].trim());
                    if (r.length > 1 && !r[1].trim().isEmpty()) {
                        to = Math.min(to, Integer.parseInt(r[1].trim()));
                    }
                }
            } catch (NumberFormatException e) {
                from = data.length;
            }
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        if (type.startsWith("audio/") || type.startsWith("video/")) {
            lastMediaStart = from;
        }
        send(ex, status, type, Arrays.copyOfRange(data, from, to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + data.length);
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            int sent = 0;
            if (mediaHeld && (type.startsWith("audio/") || type.startsWith("video/"))) {
                sent = Math.min(4096, data.length);
                out.write(data, 0, sent);
                out.flush();
                while (mediaHeld) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            out.write(data, sent, data.length - sent);
        }
    }

    // ---- generated content ----

    private String web(String path, String query) {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                q.put(p[0], p.length > 1 ? p[1] : "");
            }
        }
        int id = Integer.parseInt("0" + String.valueOf(q.get("id")).replaceAll("\\D", ""));
        String title = "读书会";
        String text = "页面：" + path;
        synchronized (st) {
            JsonObject o = path.matches("/web/article/\\d+") ? st.find("articles", Integer.parseInt(path.substring("/web/article/".length())))
                    : path.equals("/web/activity") ? st.find("activities", id) : null;
            if (o != null) {
                title = s(o, "title");
                text = o.has("body") ? s(o, "body") : "活动时间：" + s(o, "startTime");
            } else if (path.equals("/web/speech/microClassTest")) {
                JsonObject lesson = st.find("lessons", Integer.parseInt("0" + String.valueOf(q.get("classVideoId")).replaceAll("\\D", "")));
                title = "课后小测";
                text = (lesson == null ? "" : s(lesson, "videoName")) + "：本讲的要点是什么？";
            } else if (path.equals("/web/read/readTest")) {
                JsonObject read = st.find("reads", Integer.parseInt("0" + String.valueOf(q.get("readId")).replaceAll("\\D", "")));
                title = "读后自测";
                text = (read == null ? "" : "《" + s(read, "bookName") + "》") + "：书中哪句话最打动你？";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** A 16x16 one-colour PNG. */
    static byte[] png(int seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(seed >> 16);
                raw.write(seed >> 8);
                raw.write(seed | 0x40);
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        byte[] buf = new byte[2048];
        int n = def.deflate(buf);
        def.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(int4(data.length));
        byte[] td = (type + new String(data, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        out.write(td);
        CRC32 crc = new CRC32();
        crc.update(td);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** About one second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz). */
    static byte[] mp3() {
        byte[] b = new byte[417 * 40];
        for (int f = 0; f < 40; f++) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4}, 0, b, f * 417, 4);
        }
        return b;
    }

    /** An MP4-like file: ftyp box, then an empty mdat payload. */
    static byte[] mp4() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(int4(24));
        out.write("ftypisom\0\0\2\0isomiso2".getBytes(StandardCharsets.ISO_8859_1));
        out.write(int4(8 + 4096));
        out.write("mdat".getBytes(StandardCharsets.ISO_8859_1));
        out.write(new byte[4096]);
        return out.toByteArray();
    }

    /** A minimal EPUB 2 book built from the e-book's chapters in the data file. */
    static byte[] epub(JsonObject book) throws IOException {
        String title = s(book, "ebookName");
        StringBuilder items = new StringBuilder();
        StringBuilder spine = new StringBuilder();
        StringBuilder nav = new StringBuilder();
        Map<String, String> files = new java.util.LinkedHashMap<>();
        files.put("META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        int n = 0;
        for (com.google.gson.JsonElement c : book.getAsJsonArray("chapters")) {
            n++;
            String ct = c.getAsJsonArray().get(0).getAsString();
            String text = c.getAsJsonArray().get(1).getAsString();
            items.append("<item id=\"c").append(n).append("\" href=\"chapter").append(n).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(n).append("\"/>");
            nav.append("<navPoint id=\"n").append(n).append("\" playOrder=\"").append(n).append("\"><navLabel><text>").append(ct)
                    .append("</text></navLabel><content src=\"chapter").append(n).append(".xhtml\"/></navPoint>");
            files.put("OEBPS/chapter" + n + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                    + ct + "</title></head><body><h2>" + ct + "</h2><p>" + text + "</p></body></html>");
        }
        files.put("OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>"
                + title + "</dc:title><dc:language>zh</dc:language><dc:identifier id=\"id\">ebook-" + uid(book)
                + "</dc:identifier></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                + items + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
        files.put("OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\"ebook-"
                + uid(book) + "\"/></head><docTitle><text>" + title + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry e = new ZipEntry("mimetype");
            e.setMethod(ZipEntry.STORED);
            e.setSize(mime.length);
            CRC32 crc = new CRC32();
            crc.update(mime);
            e.setCrc(crc.getValue());
            e.setTime(0L);
            zip.putNextEntry(e);
            zip.write(mime);
            for (Map.Entry<String, String> f : files.entrySet()) {
                ZipEntry z = new ZipEntry(f.getKey());
                z.setTime(0L);
                zip.putNextEntry(z);
                zip.write(f.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }
}
