// Stand-in for the app's server, written for this project: system config, login, password, location and the
// salesman list.
package com.quariren.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quariren.backend.BackendServer.Api;
import com.quariren.backend.BackendServer.Fail;
import com.quariren.backend.BackendServer.Req;

import java.util.Map;
import java.util.UUID;

final class MemberHandlers {
    private static final String MD5_EMPTY = "d41d8cd98f00b204e9800998ecf8427e";

    static void register(Map<String, Api> routes) {
        routes.put("SysConfig/GetConfig4App", MemberHandlers::config);
        routes.put("BzMember/Login", MemberHandlers::login);
        routes.put("Member/UpdatePassword", MemberHandlers::password);
        routes.put("Map/AddLocation", MemberHandlers::location);
        routes.put("BzStat/GetSalesmanList", MemberHandlers::salesmen);
    }

    private static Object config(Req r) throws Exception {
        JSONObject data = new JSONObject(true);
        for (Object o : r.db.rows("SELECT k, v FROM config ORDER BY k")) {
            String k = ((JSONObject) o).getString("k"), v = ((JSONObject) o).getString("v");
            data.put(k, k.equals("rsurl") || k.equals("hurl") ? r.url(v) : v);
        }
        return data;
    }

    /** ACC + PW (lowercase MD5 hex) opens a session; without ACC, a valid sid is checked and answered the same. */
    private static Object login(Req r) throws Exception {
        String acc = r.s("ACC"), sid = r.s("sid");
        JSONObject m;
        if (acc == null && sid != null) {
            m = r.me();
        } else {
            String pw = r.s("PW") == null ? "" : r.s("PW").toLowerCase();
            m = r.db.row("SELECT * FROM member WHERE acc = ? AND pw = ?", acc == null ? "" : acc, pw);
            if (m == null) throw new Fail("账号或密码错误");
            sid = UUID.randomUUID().toString().replace("-", "");
            r.db.exec("INSERT INTO session VALUES (?, ?, CURRENT_TIMESTAMP)", sid, m.getIntValue("id"));
        }
        int id = m.getIntValue("id");
        JSONObject mbi = new JSONObject(true);
        mbi.put("nik", m.get("nik"));
        mbi.put("img", r.url(m.getString("img")));
        mbi.put("acc", m.get("acc"));
        mbi.put("cpn", m.get("cpn"));
        mbi.put("ismag", String.valueOf(m.get("ismag")));
        JSONArray menus = r.db.rows("SELECT n.id, n.title, n.icon, n.color FROM member_menu mm JOIN menu n ON n.id = mm.menu"
                + " WHERE mm.mid = ? ORDER BY mm.seq", id);
        for (Object o : menus) ((JSONObject) o).put("icon", r.url(((JSONObject) o).getString("icon")));
        JSONObject data = new JSONObject(true);
        data.put("sid", sid);
        data.put("_mbi", mbi);
        data.put("_rlst", menus);
        data.put("_alst", r.db.rows("SELECT a.ac, a.an FROM member_area ma JOIN area a ON a.ac = ma.ac WHERE ma.mid = ?"
                + " ORDER BY ma.seq", id));
        return data;
    }

    private static Object password(Req r) throws Exception {
        String opw = r.s("opw") == null ? "" : r.s("opw").toLowerCase(), npw = r.s("npw") == null ? "" : r.s("npw").toLowerCase();
        if (!opw.equals(r.me().getString("pw"))) throw new Fail("原密码错误");
        if (npw.isEmpty() || npw.equals(MD5_EMPTY)) throw new Fail("新密码不能为空");
        r.db.exec("UPDATE member SET pw = ? WHERE id = ?", npw, r.mid());
        return new JSONObject();
    }

    private static Object location(Req r) throws Exception {
        double lng, lat;
        try {
            lng = Double.parseDouble(r.s("lng"));
            lat = Double.parseDouble(r.s("lat"));
        } catch (Exception e) {
            throw new Fail("位置信息无效");
        }
        r.db.exec("INSERT INTO location (mid, lng, lat, tm) VALUES (?, ?, ?, CURRENT_TIMESTAMP)", r.mid(), lng, lat);
        return r.db.row("SELECT COUNT(*) cnt FROM location WHERE mid = ?", r.mid());
    }

    /** The member's salesmen who opened accounts of the type stp (1 restaurant, 2 merchant, 3 brand, 4 purchase). */
    private static Object salesmen(Req r) throws Exception {
        String kind = kind(r.s("stp"));
        JSONObject data = new JSONObject(true);
        data.put("_uslst", r.db.rows("SELECT m.id uid, m.nik uname FROM member m WHERE m.id = ANY(?) AND (CAST(? AS CHAR(1)) IS NULL"
                + " OR EXISTS (SELECT 1 FROM account a WHERE a.uid = m.id AND a.kind = ?)) ORDER BY m.id", r.team(), kind, kind));
        return data;
    }

    /** stp (busin type) to account kind. */
    static String kind(String stp) {
        return stp == null ? null : switch (stp) { case "1" -> "R"; case "2" -> "M"; case "3" -> "B"; case "4" -> "P"; default -> null; };
    }
}
