// Stand-in for the app's server, written for this project: the BzStat statistics (monthly indicators, rankings,
// account openings, order lists, trade, promotions, daily and regional figures), computed from the orders.
package com.quariren.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quariren.backend.BackendServer.Api;
import com.quariren.backend.BackendServer.Req;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StatHandlers {
    private static final String[] STORM = {"qut", "pcnt"}, PAPER = {"gift", "actn", "usen", "husen"},
            PRESENT = {"dhqut", "dhcnt", "ydqut", "ydcnt", "jdqut", "jdcnt", "ndqut", "ndcnt"};
    private static final String TARGET = "(SELECT COALESCE(SUM(%s), 0) FROM target WHERE uid = ANY(?1) AND kind = ?2 AND mon >= ?3"
            + " AND mon < ?4) %1$s";
    private static final String MONEY_TOTALS = "COALESCE(SUM(cnt), 0) tolnum, COALESCE(SUM(money), 0) totmny";

    static void register(Map<String, Api> routes) {
        for (String[] f : new String[][] {{"Rest", "R"}, {"Merchant", "M"}, {"Purchase", "P"}, {"Brand", "B"}}) {
            String k = f[1];
            routes.put("BzStat/GetStat4" + f[0], r -> kpi(r, k));
            routes.put("BzStat/GetRankList4" + f[0], r -> rank(r, k));
            routes.put("BzStat/GetOrderList4" + f[0], r -> orders(r, k));
            if (!k.equals("P")) routes.put("BzStat/GetOpenAccount4" + f[0], r -> accounts(r, k));
        }
        routes.put("BzStat/GetTrandStat4Rest", r -> trade(r, "R"));
        routes.put("BzStat/GetTrandStat4Merchant", r -> trade(r, "M"));
        routes.put("BzStat/GetTrandStat4Brand", StatHandlers::brandTrade);
        routes.put("BzStat/GetStatToRest4PromStrom", r -> prom(r, concat(STORM, PAPER)));
        routes.put("BzStat/GetStatToMert4PromStrom", r -> prom(r, PRESENT));
        routes.put("BzStat/GetActivityInfo4Brand", StatHandlers::activity);
        routes.put("BzStat/GetDayTrandStat4Rest", StatHandlers::dayRest);
        routes.put("BzStat/GetDayTrandStatByGroup", r -> group(r, "R", true));
        routes.put("BzStat/GetResTrandStatByGroup", r -> group(r, "R", false));
        routes.put("BzStat/GetMerTrandStatByGroup", r -> group(r, "M", false));
    }

    /** Orders of restaurants and purchasers count for the buyer's salesman, of merchants and brands for the seller's. */
    private static boolean buyerSide(String kind) { return kind.equals("R") || kind.equals("P"); }

    /** Order-view columns of that side: account id, name, salesman, kind, area. */
    private static String col(String kind, String c) {
        boolean b = buyerSide(kind);
        return switch (c) {
            case "id" -> b ? "buyer" : "seller";
            case "name" -> b ? "buyn" : "seln";
            default -> (b ? "b" : "s") + c;
        };
    }

    /** Targets and actuals (accounts opened, orders, whole amount) of salesmen uids for kind in [from, to). */
    private static JSONObject figures(Req r, String kind, Integer[] uids, Date[] d) throws Exception {
        String o = " FROM ov WHERE " + col(kind, "uid") + " = ANY(?1) AND " + col(kind, "kind") + " = ?2 AND odtm >= ?3 AND odtm < ?4";
        return r.db.row("SELECT " + String.format(TARGET, "opastd") + ", (SELECT COUNT(*) FROM account WHERE uid = ANY(?1)"
                + " AND kind = ?2 AND opened >= ?3 AND opened < ?4) opaact, " + String.format(TARGET, "odnstd")
                + ", (SELECT COUNT(*)" + o + ") odnact, " + String.format(TARGET, "odmstd")
                + ", (SELECT CAST(ROUND(COALESCE(SUM(gdmny), 0), 0) AS BIGINT)" + o + ") odmact", uids, kind, d[0], d[1]);
    }

    /** One row per month, the last six months up to this one. */
    private static Object kpi(Req r, String kind) throws Exception {
        Integer[] uids = r.scope();
        JSONArray rows = new JSONArray();
        for (int m = 5; m >= 0; m--) {
            LocalDate from = LocalDate.now().withDayOfMonth(1).minusMonths(m);
            JSONObject row = new JSONObject(true);
            row.put("mon", from.toString().substring(0, 7));
            row.putAll(figures(r, kind, uids, new Date[] {Date.valueOf(from), Date.valueOf(from.plusMonths(1))}));
            rows.add(row);
        }
        return obj("_slst", rows);
    }

    /** The member's salesmen in month tm, ordered by otp: 1 accounts opened, 2 order count, 3 order amount. */
    private static Object rank(Req r, String kind) throws Exception {
        Date[] d = r.range(false);
        String key = "3".equals(r.s("otp")) ? "odmact" : "2".equals(r.s("otp")) ? "odnact" : "opaact";
        Integer[] team = r.team();
        JSONArray rows = r.db.rows("SELECT id uid, nik uname FROM member WHERE id = ANY(?) ORDER BY id", (Object) team);
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            row.putAll(figures(r, kind, new Integer[] {row.getInteger("uid")}, d));
        }
        rows.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue(key)));
        JSONObject data = obj("_slst", rows);
        // the team's totals, the amount rounded once so that it agrees with the month's orders
        JSONObject all = figures(r, kind, team, d);
        data.put("tolnum", all.getLongValue("odnact"));
        data.put("totmny", all.getLongValue("odmact"));
        return data;
    }

    private static Object accounts(Req r, String kind) throws Exception {
        Date[] d = r.range(false);
        return r.page("_slst", "SELECT a.id aid, a.name an, a.opened opatm, CASE WHEN EXISTS (SELECT 1 FROM orders o"
                + " WHERE o.buyer = a.id OR o.seller = a.id) THEN '1' ELSE '0' END isfee FROM account a WHERE a.kind = ?"
                + " AND a.uid = ANY(?) AND a.opened >= ? AND a.opened < ?", "opatm DESC, aid", "COUNT(*) tolnum",
                kind, r.scope(), d[0], d[1]);
    }

    /** The month's orders of kind for the salesman scope, with optional extra conditions. */
    private static String monthOrders(Req r, String kind, List<Object> args) throws Exception {
        Date[] d = r.range(false);
        args.addAll(Arrays.asList(kind, r.scope(), d[0], d[1]));
        return " FROM ov WHERE " + col(kind, "kind") + " = ? AND " + col(kind, "uid") + " = ANY(?) AND odtm >= ? AND odtm < ?";
    }

    private static Object orders(Req r, String kind) throws Exception {
        List<Object> a = new ArrayList<>();
        return r.page("_olst", "SELECT odcode, odtm, buyn, seln, gdmny money" + monthOrders(r, kind, a), "odtm DESC, odcode",
                "COUNT(*) tolnum, COALESCE(SUM(money), 0) totmny", a.toArray());
    }

    /** " AND col in the area city" (a city, or the cities of a province); nothing when city is absent. */
    private static String inArea(Req r, String col, List<Object> args) {
        String c = r.s("city");
        if (c == null || c.isEmpty()) return "";
        args.add(c);
        args.add(c);
        return " AND (" + col + " = ? OR " + col + " IN (SELECT ac FROM area WHERE pac = ?))";
    }

    /** The month's orders per restaurant (buyer) or merchant (seller) in city. */
    private static Object trade(Req r, String kind) throws Exception {
        List<Object> a = new ArrayList<>();
        String id = col(kind, "id"), name = col(kind, "name");
        String inner = "SELECT " + id + " oid, " + name + " oname, COUNT(*) cnt, SUM(gdmny) money" + monthOrders(r, kind, a)
                + inArea(r, col(kind, "ac"), a) + " GROUP BY " + id + ", " + name;
        return r.page("_olst", inner, "money DESC, oid", MONEY_TOTALS, a.toArray());
    }

    /** " AND brand name contains bn" when bn is given. */
    private static String brandName(Req r, String col, List<Object> args) {
        String bn = r.s("bn");
        if (bn == null || bn.isEmpty()) return "";
        args.add("%" + bn + "%");
        return " AND " + col + " LIKE ?";
    }

    /** The month's brand orders per brand and buyer's city. */
    private static Object brandTrade(Req r) throws Exception {
        List<Object> a = new ArrayList<>();
        String inner = "SELECT seller bdid, seln bdn, bac ac, (SELECT an FROM area WHERE area.ac = bac) an, COUNT(*) cnt,"
                + " SUM(gdmny) money" + monthOrders(r, "B", a) + brandName(r, "seln", a) + " GROUP BY seller, seln, bac";
        return r.page("_olst", inner, "money DESC, bdid, ac", MONEY_TOTALS, a.toArray());
    }

    private static String sums(String... cols) {
        StringBuilder b = new StringBuilder();
        for (String c : cols) b.append(b.length() == 0 ? "" : ", ").append("COALESCE(SUM(p.").append(c).append("), 0) ").append(c);
        return b.toString();
    }

    /** " FROM prom p ... " for the brands of the salesman scope in month tm. */
    private static String promFrom(Req r, Integer[] uids, List<Object> a) {
        Date[] d = r.range(false);
        a.addAll(Arrays.asList(uids, d[0], d[1]));
        return " FROM prom p JOIN account a ON a.id = p.bdid WHERE a.uid = ANY(?) AND p.mon >= ? AND p.mon < ?";
    }

    /** The month's promotion figures per brand. */
    private static Object prom(Req r, String[] cols) throws Exception {
        List<Object> a = new ArrayList<>();
        String inner = "SELECT p.bdid, a.name bdn, " + sums(cols) + promFrom(r, r.scope(), a) + brandName(r, "a.name", a)
                + " GROUP BY p.bdid, a.name";
        return r.page("_olst", inner, "bdid", "COUNT(*) tolnum", a.toArray());
    }

    /** The month's promotion totals: _count (qut, pcnt), _paper (gift, actn, usen, husen), _present (dh/yd/jd/nd). */
    private static Object activity(Req r) throws Exception {
        List<Object> a = new ArrayList<>();
        JSONObject all = r.db.row("SELECT " + sums(concat(STORM, PAPER, PRESENT)) + promFrom(r, r.team(), a), a.toArray());
        JSONObject data = new JSONObject(true);
        data.put("tm", r.range(false)[0].toString().substring(0, 7));
        for (Object[] part : new Object[][] {{"_count", STORM}, {"_paper", PAPER}, {"_present", PRESENT}}) {
            JSONObject o = new JSONObject(true);
            for (String c : (String[]) part[1]) o.put(c, all.get(c));
            data.put((String) part[0], o);
        }
        return data;
    }

    /** The day's restaurant orders, in city when given. */
    private static Object dayRest(Req r) throws Exception {
        Date[] d = r.range(true);
        List<Object> a = new ArrayList<>(Arrays.asList(r.scope(), d[0], d[1]));
        String inner = "SELECT odcode, odtm, FORMATDATETIME(odtm, 'HH:mm') \"time\", buyer bid, buyn bname, seller sid, seln sname,"
                + " gdmny money, cpmny + intmny subsidy FROM ov WHERE bkind = 'R' AND buid = ANY(?) AND odtm >= ? AND odtm < ?"
                + inArea(r, "bac", a);
        return r.page("_olst", inner, "odtm DESC, odcode", "COUNT(*) tolnum, COALESCE(SUM(money), 0) totmny,"
                + " COALESCE(SUM(subsidy), 0) totsub", a.toArray());
    }

    /**
     * Orders of kind per area in the day (daily) or month tm: glv "province" per province; otherwise per city of the
     * province given in city (or of the province of the city given), all cities when city is absent.
     * opm counts the restaurants or merchants that traded.
     */
    private static Object group(Req r, String kind, boolean daily) throws Exception {
        Date[] d = r.range(daily);
        List<Object> a = new ArrayList<>(Arrays.asList(kind, r.team(), d[0], d[1]));
        boolean prov = "province".equals(r.s("glv"));
        String city = r.s("city");
        String inner = "SELECT " + (prov ? "p.ac ga, p.an gan" : "c.ac ga, c.an gan") + ", COUNT(DISTINCT o." + col(kind, "id")
                + ") opm, COUNT(o.odcode) cnt, COALESCE(SUM(o.gdmny), 0) money FROM area c"
                + (prov ? " JOIN area p ON p.ac = c.pac" : "") + " LEFT JOIN ov o ON o." + col(kind, "ac") + " = c.ac AND o."
                + col(kind, "kind") + " = ? AND o." + col(kind, "uid") + " = ANY(?) AND o.odtm >= ? AND o.odtm < ?"
                + " WHERE c.pac IS NOT NULL";
        if (!prov && city != null && !city.isEmpty()) {
            inner += " AND c.pac = COALESCE((SELECT pac FROM area WHERE ac = ?), ?)";
            a.add(city);
            a.add(city);
        }
        inner += prov ? " GROUP BY p.ac, p.an" : " GROUP BY c.ac, c.an";
        return r.page("_olst", inner, "ga", MONEY_TOTALS, a.toArray());
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private static String[] concat(String[]... parts) {
        return Arrays.stream(parts).flatMap(Arrays::stream).toArray(String[]::new);
    }
}
