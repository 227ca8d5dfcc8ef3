// Stand-in for the app's server, written for this project: its private in-memory H2 database and query helpers.
package com.quariren.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.h2.tools.RunScript;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicInteger;

class Db {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private final Connection conn;

    Db() throws Exception {
        conn = DriverManager.getConnection("jdbc:h2:mem:backend" + COUNT.incrementAndGet());
        for (String f : new String[] {"schema", "seed"})
            try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("/backend/" + f + ".sql"), StandardCharsets.UTF_8)) {
                RunScript.execute(conn, in);
            }
    }

    void close() {
        try { conn.close(); } catch (Exception ignored) { }
    }

    private PreparedStatement prepare(String sql, Object... args) throws Exception {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    /** Rows as JSON objects keyed by lower-case column label; null becomes "", times become text. */
    JSONArray rows(String sql, Object... args) throws Exception {
        JSONArray out = new JSONArray();
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject(true);
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    if (v instanceof Timestamp) v = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(v);
                    else if (v instanceof java.sql.Date) v = v.toString();
                    row.put(md.getColumnLabel(i).toLowerCase(), v == null ? "" : v);
                }
                out.add(row);
            }
        }
        return out;
    }

    JSONObject row(String sql, Object... args) throws Exception {
        JSONArray r = rows(sql, args);
        return r.isEmpty() ? null : r.getJSONObject(0);
    }

    int exec(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }
}
