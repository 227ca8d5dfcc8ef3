// Stand-in for the app's server, written for this project: answers the app's POST /api/service/<path> calls from
// an in-memory H2 database, and GET requests for images (placeholder PNGs) and the help page.
package com.quariren.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {
    static final String PREFIX = "/api/service/";

    /** One endpoint: returns the reply's data, or throws Fail for a message the user should read. */
    interface Api { Object call(Req r) throws Exception; }

    /** Answered as result "10000" with the message as data. */
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private final Map<String, Api> routes = new HashMap<>();
    private final AtomicInteger calls = new AtomicInteger();
    private final Db db;
    private final HttpServer http;

    private BackendServer(int port) throws Exception {
        db = new Db();
        MemberHandlers.register(routes);
        OrderHandlers.register(routes);
        StatHandlers.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PREFIX, this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws Exception { return new BackendServer(port); }

    public int getPort() { return http.getAddress().getPort(); }

    public String getAddress() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        http.stop(0);
        db.close();
    }

    /** How many API requests it has had, for checks from tests (e.g. that a choice loads once). */
    public int calls() { return calls.get(); }

    /** Reads the stand-in's data, for checks from tests (e.g. stored locations, order states). */
    public synchronized List<Object> query(String sql, Object... args) throws Exception { return db.rows(sql, args); }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.getAddress());
        System.out.println("Accounts (password 123456): wangjl (manager 王经理), zhangsan (salesman 张三), lisi (salesman 李四)");
    }

    private void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath().substring(PREFIX.length());
            String host = x.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + PREFIX;
            if ("GET".equals(x.getRequestMethod())) {
                String p = path.toLowerCase();
                if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif"))
                    send(x, 200, "image/png", png(path.hashCode()));
                else if (p.endsWith("help.html"))
                    send(x, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>使用帮助</title></head>"
                            + "<body><h3>使用帮助</h3><p>登录后点击首页菜单查看订单与统计。客服电话 400-800-8888。</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
                else send(x, 404, "text/plain", new byte[0]);
                return;
            }
            Api api = routes.get(path);
            if (api == null) {
                send(x, 404, "text/plain", new byte[0]);
                return;
            }
            calls.incrementAndGet();
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject reply = new JSONObject(true);
            try {
                Object data;
                synchronized (this) {
                    data = api.call(new Req(body.isEmpty() ? new JSONObject() : JSON.parseObject(body), db, base));
                }
                reply.put("result", "0");
                reply.put("data", data);
            } catch (Fail f) {
                reply.put("result", "10000");
                reply.put("data", f.getMessage());
            }
            send(x, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = x.getResponseBody()) { os.write(body); }
    }

    /** A 48x48 PNG of one colour taken from the seed. */
    static byte[] png(int seed) throws Exception {
        int n = 48, rgb = 0x404040 | (seed & 0xBFBFBF);
        byte[] raw = new byte[n * (1 + 3 * n)];
        for (int y = 0, i = 0; y < n; y++) {
            raw[i++] = 0;
            for (int c = 0; c < n; c++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) n, 0, 0, 0, (byte) n, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(z, zn));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4(crc.getValue()));
    }

    private static byte[] int4(long v) { return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    /** One request: its parameters, the database, and the base URL images are served under. */
    static final class Req {
        final JSONObject p;
        final Db db;
        final String base;
        private JSONObject me;

        Req(JSONObject p, Db db, String base) { this.p = p; this.db = db; this.base = base; }

        String s(String key) { return p.getString(key); }

        /** The member the sid belongs to. */
        JSONObject me() throws Exception {
            if (me == null) {
                String sid = s("sid");
                if (sid != null) me = db.row("SELECT m.* FROM member m JOIN session s ON s.mid = m.id WHERE s.sid = ?", sid);
                if (me == null) throw new Fail("登录已失效，请重新登录");
            }
            return me;
        }

        int mid() throws Exception { return me().getIntValue("id"); }

        boolean manager() throws Exception { return me().getIntValue("ismag") == 1; }

        /** The salesmen the member sees: a manager all of his, a salesman himself. */
        Integer[] team() throws Exception {
            if (!manager()) return new Integer[] {mid()};
            JSONArray r = db.rows("SELECT id FROM member WHERE mgr = ? ORDER BY id", mid());
            return r.stream().map(o -> ((JSONObject) o).getInteger("id")).toArray(Integer[]::new);
        }

        /** uid absent or "": the member's team; otherwise that salesman. */
        Integer[] scope() throws Exception {
            String u = s("uid");
            if (u == null || u.isEmpty()) return team();
            try { return new Integer[] {Integer.valueOf(u)}; } catch (NumberFormatException e) { throw new Fail("业务员不存在"); }
        }

        /** [from, to) of tm: "yyyy-MM-dd" a day, "yyyy-MM" a month; absent: today or this month. */
        Date[] range(boolean daily) {
            String tm = s("tm");
            try {
                boolean month = tm != null && tm.length() == 7;
                LocalDate from = tm == null || tm.isEmpty() ? LocalDate.now() : LocalDate.parse(month ? tm + "-01" : tm);
                if (month || !daily) from = from.withDayOfMonth(1);
                return new Date[] {Date.valueOf(from), Date.valueOf(daily && !month ? from.plusDays(1) : from.plusMonths(1))};
            } catch (Exception e) {
                throw new Fail("日期格式不正确：" + tm);
            }
        }

        int num(String key, int dflt) {
            try { return Math.max(1, Integer.parseInt(s(key))); } catch (Exception e) { return dflt; }
        }

        /** A relative image or page path made absolute under this server. */
        String url(String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : base + rel; }

        /**
         * A page (psize, pidx) of the rows of inner, ordered by order, under key, with _pgi and the totals
         * (an SQL select list over all the rows, e.g. "SUM(money) totmny") merged in.
         */
        JSONObject page(String key, String inner, String order, String totals, Object... args) throws Exception {
            int size = num("psize", 500), idx = num("pidx", 1);
            JSONObject data = db.row("SELECT COUNT(*) rcnt" + (totals.isEmpty() ? "" : ", " + totals)
                    + " FROM (" + inner + ") q", args);
            long rcnt = data.getLongValue("rcnt");
            data.remove("rcnt");
            Object[] a = Arrays.copyOf(args, args.length + 2);
            a[args.length] = size;
            a[args.length + 1] = (idx - 1) * size;
            data.put(key, db.rows("SELECT * FROM (" + inner + ") q ORDER BY " + order + " LIMIT ? OFFSET ?", a));
            JSONObject pgi = new JSONObject(true);
            pgi.put("pcnt", Math.max(1, (rcnt + size - 1) / size));
            pgi.put("rcnt", rcnt);
            data.put("_pgi", pgi);
            return data;
        }
    }
}
