// Replacement for the app's backend: an in-process HTTPS server on 127.0.0.1 with in-memory state, plus a Java API for tests.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final String BASE = "https://app.auction.example";
    private static final Map<String, Object[]> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static boolean started;
    private static volatile String failing, failHow, held;
    private static volatile java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(0);

    interface Handler { Object run(Req r); }

    /** A business failure: answered as {code, message, data} with HTTP 200. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** A reply with its own code/message, or a raw body outside the envelope. */
    static final class Reply {
        final String code, msg, type; final Object data; final byte[] raw;
        Reply(String code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; this.type = null; this.raw = null; }
        Reply(String type, byte[] raw) { this.code = null; this.msg = null; this.data = null; this.type = type; this.raw = raw; }
    }

    static Fail fail(String msg) { return new Fail("1000", msg); }

    static Reply raw(String body) { return new Reply("application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8)); }

    /** Registers a route; {@code empty} is the data sent with an error (for screens that read data whatever the code). */
    static void on(String method, String path, Object empty, Handler handler) { ROUTES.put(method + " " + path, new Object[]{handler, empty}); }

    public static synchronized void start() {
        if (started) return;
        try {
            synchronized (Store.class) { Store.reset(); }
            AccountApi.register();
            ShopApi.register();
            OrderApi.register();
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stub-server/keystore.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            final HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubserver.port", 443)), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    // ---- Java API for tests (the parts a device, a payment provider or the back office would do) ----

    /** Drops all state and reloads the seed data. */
    public static void reset() { synchronized (Store.class) { Store.reset(); } failing = null; release(); }

    /**
     * Until reset(): requests whose path contains part fail as how says: "500" the server's own
     * internal-error envelope (data null), "502" the gateway's plain-text page, "drop" a closed connection.
     */
    public static void failing(String part, String how) { failHow = how; failing = part; }

    /** Until release(): requests whose path contains part wait before they are answered. */
    public static void hold(String part) { release = new java.util.concurrent.CountDownLatch(1); held = part; }

    public static void release() { held = null; release.countDown(); }

    /** The last SMS code sent to this mobile (register, reset password, bind phone or real-name check), or null. */
    public static String smsCode(String mobile) {
        synchronized (Store.class) { Store.Sms s = Store.sms.get(mobile); return s == null ? null : s.code; }
    }

    /** A minute passes for this mobile's last SMS, so another may be sent (the hourly count stays). */
    public static void smsMinutePassed(String mobile) {
        synchronized (Store.class) { Store.Sms s = Store.sms.get(mobile); if (s != null) s.time -= 60000; }
    }


    /** The answer of the most recently issued image captcha, or null. */
    public static String lastCaptchaAnswer() { synchronized (Store.class) { return Store.captchas.get(Store.lastCaptcha); } }

    /** The payment provider reports success for a pending pay-order (goods or freight) or recharge id. */
    public static boolean confirmPayment(String payNo) { synchronized (Store.class) { Store.settle(); return OrderApi.confirm(payNo); } }

    /** The auction starts now, so proxy bidding on its lots closes and every open bid becomes won or lost. */
    public static boolean closeAuction(String auctionId) {
        synchronized (Store.class) {
            if (!Store.auctions.containsKey(auctionId)) return false;
            Store.start.put(auctionId, Math.min(Store.start.get(auctionId), System.currentTimeMillis()));
            Store.settle();
            return true;
        }
    }

    /** The auction house ships an order awaiting shipment (D10 to E10, with a parcel record). */
    public static boolean shipOrder(String orderNo) { synchronized (Store.class) { Store.settle(); return OrderApi.ship(orderNo); } }

    /** The number of this mobile's user's latest order (bid) on a lot, or null. */
    public static String orderOf(String mobile, String lotId) {
        synchronized (Store.class) {
            Store.User u = Store.byMobile(mobile);
            String no = null;
            for (Store.Order o : Store.orders.values()) if (u != null && o.userId.equals(u.id) && o.lotId.equals(lotId)) no = o.id;
            return no;
        }
    }

    /** The back office settles the open claim on an order: accepted ("已处理") or rejected ("已驳回"). */
    public static boolean settleClaim(String orderNo, boolean accepted, String backMess) {
        synchronized (Store.class) { return OrderApi.settleClaim(orderNo, accepted, backMess); }
    }

    /** The back office publishes a new app version (isUpdate "1" when forced); reset() restores the seed's. */
    public static void publishVersion(String versionNo, boolean forced) {
        synchronized (Store.class) { Store.cat.getJSONObject("version").fluentPut("versionNo", versionNo).put("isUpdate", forced ? "1" : "0"); }
    }

    /** The back office pays out every pending withdrawal of this mobile's user; returns how many. */
    public static int completeWithdraws(String mobile) { synchronized (Store.class) { return AccountApi.completeWithdraws(mobile); } }

    /** The back office adds n lots to an auction, copies of its first lot under the next lot numbers. */
    public static void addLots(String auctionId, int n) {
        synchronized (Store.class) {
            List<JSONObject> own = ShopApi.lotsOf(auctionId);
            for (int i = 1; i <= n; i++) {
                JSONObject lot = (JSONObject) own.get(0).clone();
                lot.put("id", String.valueOf(2000 + Store.lots.size() + 1));
                lot.put("lotNum", String.valueOf(own.size() + i));
                Store.lots.put(lot.getString("id"), lot);
            }
        }
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Reply out;
        String path = ex.getRequestURI().getPath(), part = held, fail = failing;
        try {
            if (part != null && path.contains(part)) release.await(15, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (fail != null && path.contains(fail)) {
            if ("drop".equals(failHow)) { ex.close(); return; }
            if ("502".equals(failHow)) { status = 502; out = new Reply("text/plain", "502 Bad Gateway".getBytes(StandardCharsets.UTF_8)); }
            else out = raw(envelope("500", "服务器内部错误", null));
        } else try {
            Req r = new Req(ex);
            Object[] route = ROUTES.get(r.method + " " + r.path);
            out = route != null ? call(route, r) : file(r.path);
            if (out == null) { status = 404; out = new Reply("text/plain", "not found".getBytes(StandardCharsets.UTF_8)); }
        } catch (Exception e) {
            e.printStackTrace();
            out = raw(envelope("500", "服务器内部错误", null));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(status, out.raw.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out.raw); }
    }

    private static Reply call(Object[] route, Req r) {
        synchronized (Store.class) {
            Store.settle();
            try {
                Object d = ((Handler) route[0]).run(r);
                if (d instanceof Reply) {
                    Reply p = (Reply) d;
                    return p.raw != null ? p : raw(envelope(p.code, p.msg, p.data));
                }
                return raw(envelope("200", "操作成功", d));
            } catch (Fail f) {
                return raw(envelope(f.code, f.getMessage(), route[1]));
            }
        }
    }

    static String envelope(String code, String msg, Object data) {
        return JSON.toJSONString(m("code", code, "message", msg, "data", data), SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }

    private static Reply file(String path) throws IOException {
        if (path.startsWith("/img/")) {
            byte[] png = image(path.substring(5));
            return png == null ? null : new Reply("image/png", png);
        }
        synchronized (Store.class) {
            Store.Upload u = Store.uploads.get(path);
            if (u != null) return new Reply(u.type, u.bytes);
            JSONObject page = Store.cat.getJSONObject("pages").getJSONObject(path);
            if (page == null) return null;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                    + "</title></head><body><h3>" + page.getString("title") + "</h3><p>" + page.getString("body") + "</p></body></html>";
            return new Reply("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- helpers shared by the handlers ----

    static JSONObject m(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A page of a list in the ListBean form {data, current, total} (or RecordsBean with key "records"). */
    static JSONObject page(List<?> all, Req r, String key) {
        int num = Math.max(1, r.num("pageNum", 1)), size = Math.max(1, r.num("pageSize", 20));
        int from = Math.min(all.size(), (int) Math.min(Integer.MAX_VALUE, (long) (num - 1) * size));
        return m(key, all.subList(from, Math.min(all.size(), from + size)), "current", num, "total", all.size());
    }

    static JSONObject emptyPage(String key) { return m(key, new java.util.ArrayList<>(), "current", 1, "total", 0); }

    /** URL of a served solid-colour PNG. */
    static String img(String hex, int w, int h) { return BASE + "/img/" + hex + "_" + w + "x" + h + ".png"; }

    private static byte[] image(String name) throws IOException {
        synchronized (IMAGES) {
            if (IMAGES.containsKey(name)) return IMAGES.get(name);
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("([0-9a-f]{6})_(\\d{1,4})x(\\d{1,4})\\.png").matcher(name);
            if (!mt.matches()) return null;
            int w = Integer.parseInt(mt.group(2)), h = Integer.parseInt(mt.group(3));
            if (w == 0 || h == 0 || w > 2000 || h > 2000) return null;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            fill(img, 0, 0, w, h, Integer.parseInt(mt.group(1), 16));
            byte[] png = png(img);
            IMAGES.put(name, png);
            return png;
        }
    }

    static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) for (int j = y; j < y + h; j++) img.setRGB(i, j, rgb);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** A captcha picture: the digits drawn as seven-segment figures on a light ground with noise. */
    static byte[] captchaPng(String digits) {
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 100, 40, 0xEEF2F5);
        java.util.Random rnd = new java.util.Random();
        for (int k = 0; k < 120; k++) img.setRGB(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(0xFFFFFF));
        for (int i = 0; i < digits.length(); i++) {
            int s = seg[digits.charAt(i) - '0'], x = 10 + i * 22, y = 7 + rnd.nextInt(4), w = 14, h = 26, t = 3, c = 0x1F3A93;
            int[][] r = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - 1, w, t}};
            for (int b = 0; b < 7; b++) if ((s >> b & 1) != 0) fill(img, r[b][0], r[b][1], r[b][2], r[b][3], c);
        }
        try { return png(img); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** One request: query and form/multipart parameters (a missing one reads as ""), plus an uploaded file. */
    static final class Req {
        final String method, path;
        final Map<String, String> p = new HashMap<>();
        String fileName, fileType;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(new String(bo.toByteArray(), StandardCharsets.ISO_8859_1), ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (bo.size() > 0) form(new String(bo.toByteArray(), StandardCharsets.UTF_8));
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(String body, String boundary) {
            for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int i = part.indexOf("\r\n\r\n");
                if (i < 0) continue;
                String head = new String(part.substring(0, i).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String content = part.substring(i + 4, Math.max(i + 4, part.length() - 2));
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                    fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    fileType = head.matches("(?si).*content-type:\\s*([^\\r\\n]+).*") ? head.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
                } else {
                    p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int num(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }

        double amount(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { throw fail("金额格式不正确"); }
        }

        /** The signed-in user of a webapi call; "0002" when the token is unknown or belongs to another user. */
        Store.User user() {
            Store.User u = optUser();
            if (u == null || (!s("userId").isEmpty() && !s("userId").equals(u.id))) throw new Fail("0002", "登录超时，请重新登录");
            return u;
        }

        Store.User optUser() { return s("tokenId").isEmpty() ? null : Store.byToken.get(s("tokenId")); }
    }
}
