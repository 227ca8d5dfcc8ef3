// Stand-in for the app's server, written for this project: order cards (all, problem, warning), order detail and
// the two problem actions.
package com.quariren.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quariren.backend.BackendServer.Api;
import com.quariren.backend.BackendServer.Fail;
import com.quariren.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class OrderHandlers {
    private static final String CARD = "SELECT odcode odid, odtm odt, gdmny tolm, paymny paym, postage coms, gdtol toln, state,"
            + " paytp, paytpn, arvtime, seller spid, seln spn, sptel, distel, buyer buyid, buyn, buytel, pbtp, pbtpn, pbdes, pbst"
            + " FROM ov WHERE (buid = ANY(?) OR suid = ANY(?))";

    /** The order lists: which orders, and the opsts digits each card gets. */
    private enum Kind { ALL, PROBLEM, WARN }

    static void register(Map<String, Api> routes) {
        routes.put("BzOrder/GetAllOrderList", r -> cards(r, Kind.ALL));
        routes.put("BzOrder/GetProblemOrderList", r -> cards(r, Kind.PROBLEM));
        routes.put("BzOrder/GetWarnOrderList", r -> cards(r, Kind.WARN));
        routes.put("BzOrder/GetOrderDetail", OrderHandlers::detail);
        routes.put("BzOrder/SendToManager", r -> act(r, 2, "该订单不是待提交的问题订单", 1));
        routes.put("BzOrder/SolvedOrder", r -> act(r, 3, "该订单没有待解决的问题", 1, 2));
    }

    /** Orders of the member's team, newest first, paged; odtp 1 restaurant orders, 2 purchase orders; odst a state. */
    private static Object cards(Req r, Kind kind) throws Exception {
        Integer[] team = r.team();
        List<Object> args = new ArrayList<>(Arrays.asList(team, team));
        StringBuilder sql = new StringBuilder(CARD);
        String odtp = r.s("odtp"), odst = r.s("odst");
        if ("1".equals(odtp) || "2".equals(odtp)) {
            sql.append(" AND bkind = ?");
            args.add("1".equals(odtp) ? "R" : "P");
        }
        if (kind == Kind.ALL && odst != null && !odst.isEmpty()) {
            sql.append(" AND state = ?");
            try { args.add(Integer.valueOf(odst)); } catch (NumberFormatException e) { throw new Fail("订单状态无效：" + odst); }
        }
        if (kind == Kind.PROBLEM) sql.append(" AND pbst IN (1, 2)");
        if (kind == Kind.WARN) sql.append(" AND warn = 1");
        JSONObject data = r.page("_olst", sql.toString(), kind == Kind.PROBLEM ? "pbst, odt DESC, odid" : "odt DESC, odid", "",
                args.toArray());
        for (Object o : data.getJSONArray("_olst")) {
            JSONObject c = (JSONObject) o;
            boolean courier = !c.getString("distel").isEmpty();
            c.put("opsts", kind == Kind.PROBLEM ? problemOps(r, c.getIntValue("pbst")) + "34" : courier ? "123" : "12");
            c.put("_gdlst", goods(r, c.getString("odid")));
        }
        return data;
    }

    /** Problem actions allowed: 1 submit to manager (a salesman, open problem), 2 solve. */
    private static String problemOps(Req r, int pbst) throws Exception {
        if (r.manager()) return pbst == 1 || pbst == 2 ? "2" : "";
        return pbst == 1 ? "12" : "";
    }

    private static JSONArray goods(Req r, String odcode) throws Exception {
        JSONArray g = r.db.rows("SELECT g.id gdid, g.name gdn, g.img gpurl, g.id skuid, g.skun, og.cp, g.pp, g.unit, og.qut,"
                + " og.seq gdseq FROM order_goods og JOIN goods g ON g.id = og.gdid WHERE og.odcode = ? ORDER BY og.seq", odcode);
        for (Object o : g) ((JSONObject) o).put("gpurl", r.url(((JSONObject) o).getString("gpurl")));
        return g;
    }

    private static JSONObject order(Req r) throws Exception {
        r.me();
        String code = r.s("odcode");
        JSONObject o = code == null ? null : r.db.row("SELECT * FROM ov WHERE odcode = ?", code);
        if (o == null) throw new Fail("订单不存在：" + (code == null ? "" : code));
        return o;
    }

    private static Object detail(Req r) throws Exception {
        JSONObject o = order(r);
        String code = o.getString("odcode");
        boolean courier = !o.getString("distel").isEmpty();
        JSONObject data = new JSONObject(true);
        data.put("_adi", r.db.row("SELECT a.pes, a.pho, c.an, a.ac, a.addr, a.lng, a.lat FROM account a JOIN area c ON c.ac = a.ac"
                + " WHERE a.id = ?", o.get("buyer")));
        data.put("_madi", r.db.row("SELECT pes, pho, addr FROM account WHERE id = ?", o.get("seller")));
        JSONObject odi = r.db.row("SELECT odcode, paytp, paytpn, arvtime, alipayid, odtm, state, paymny, gdmny, gdtol, postage,"
                + " ptgdesc, cpmny, intmny, bmny, buyer buyid, buyn, buytel, distel, mastel, remark, invhed FROM ov WHERE odcode = ?", code);
        odi.put("opsts", "2".equals(r.s("odst")) ? problemOps(r, o.getIntValue("pbst")) + (courier ? "5" : "") : courier ? "3" : "");
        data.put("_odi", odi);
        data.put("_gdlst", goods(r, code));
        data.put("_gflst", r.db.rows("SELECT prn FROM order_prom WHERE odcode = ? ORDER BY seq", code));
        return data;
    }

    /** Moves a problem order to state pbst when it is in one of the states from. */
    private static Object act(Req r, int pbst, String wrongState, Integer... from) throws Exception {
        JSONObject o = order(r);
        if (!Arrays.asList(from).contains(o.getIntValue("pbst"))) throw new Fail(wrongState);
        r.db.exec("UPDATE orders SET pbst = ? WHERE odcode = ?", pbst, o.getString("odcode"));
        return new JSONObject();
    }
}
