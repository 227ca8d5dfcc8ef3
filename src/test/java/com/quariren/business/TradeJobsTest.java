/*
 * Checks the trade, brand and promotion screens against SQL over the orders, order_goods, account,
 * area and prom tables. Expected rows come from texts and shown rows from rowTexts, both joined by
 * ' | ', so each query must select its columns in the table's key order. followsFilters replays
 * the current month, last month, one salesman and all again on each screen, and shows polls until
 * the rows and the footer derived from them match. The last test builds MyTableView directly to
 * check that a recycled row view writes into the right row maps.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.quariren.business.activity.main.*;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.services.UserCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Restaurant, merchant and brand trade, the promotion tables and the brand promotion charts, against the stand-in. */
public class TradeJobsTest extends AppTestBase {
    /**
     * Both yyyy-MM, the form compared with FORMATDATETIME(..., 'yyyy-MM') in the queries.
     */
    private static final String NOW = YearMonth.now().toString(), LAST = YearMonth.now().minusMonths(1).toString();
    /**
     * Column keys per screen in table order; TRADE and BRAND end with count then amount, the two
     * cells shows sums for the footer.
     */
    private static final String[] TRADE = {"oname", "cnt", "money"}, BRAND = {"bdn", "an", "cnt", "money"},
            PROM_RES = {"bdn", "qut", "pcnt", "gift", "actn", "usen", "husen"},
            PROM_SHOP = {"bdn", "dhqut", "dhcnt", "ydqut", "ydcnt", "jdqut", "jdcnt", "ndqut", "ndcnt"};

    /** The rows a screen should show for a month and a salesman (null: all). */
    private interface Expect { List<String> rows(String month, Integer uid) throws Exception; }

    @Test
    public void restaurantAndMerchantTradeListTheMonthWithTotalsAndFollowTheFilters() throws Exception {
        MainActivity main = loginAs("wangjl");
        // Login sets UserCache.City; the trade expectations filter by the same area code.
        assertEquals("3200", UserCache.City);
        followsFilters(openMenu(main, "餐饮交易", ResDealActivity.class), TRADE, (m, u) -> trade("R", m, u, "3200"), true);
        followsFilters(openMenu(main, "商家交易", ShopDealActivity.class), TRADE, (m, u) -> trade("M", m, u, "3200"), true);
    }

    @Test
    public void tradeOpenedForACityAndMonthShowsThatCityAndMonth() throws Exception {
        loginAs("wangjl");
        // Each job holds the activity, the account kind and the side prefix spliced into column
        // names: b for buyer, s for seller.
        for (Object[] job : new Object[][] {{ResDealActivity.class, "R", "b"}, {ShopDealActivity.class, "M", "s"}}) {
            // the latest month before this one in which Suzhou traded
            String month = (String) ((Map<?, ?>) server.query("SELECT MAX(FORMATDATETIME(odtm, 'yyyy-MM')) m FROM ov WHERE "
                    + job[2] + "kind = ? AND " + job[2] + "ac = '3205' AND odtm < DATE_TRUNC('MONTH', CURRENT_DATE)", job[1]).get(0)).get("m");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) job[0]);
            // The city and date extras open the screen on another city and month directly,
            // bypassing the menu.
            intent.putExtra("city", "3205");
            intent.putExtra("date", month);
            @SuppressWarnings("unchecked") Activity deal = Robolectric.buildActivity((Class<Activity>) job[0], intent).setup().get();
            List<String> rows = trade((String) job[1], month, null, "3205");
            // Ensures the chosen month has rows, so a match against the table is not an empty one.
            assertFalse(rows.isEmpty());
            shows(deal, TRADE, rows, true);
            waitForFilters(deal, "业务员");
            // The month tab must show the month passed in the intent.
            assertEquals(month, filterTab(deal.getWindow().getDecorView(), 0).getText().toString());
        }
    }

    @Test
    public void brandTradeListsTheMonthByBrandAndAreaAndFollowsTheFilters() throws Exception {
        // Brand accounts (kind B) as sellers, grouped by brand and the buyer's area; (? IS NULL OR
        // s.uid = ?) makes a null uid mean every salesman.
        followsFilters(openMenu(loginAs("wangjl"), "品牌交易", BrandDealActivity.class), BRAND, (m, u) -> texts(server.query(
                "SELECT s.name, c.an, COUNT(DISTINCT o.odcode) cnt, SUM(g.qut * g.cp) money FROM orders o JOIN order_goods g"
                + " ON g.odcode = o.odcode JOIN account s ON s.id = o.seller JOIN account b ON b.id = o.buyer JOIN area c ON c.ac = b.ac"
                + " WHERE s.kind = 'B' AND FORMATDATETIME(o.odtm, 'yyyy-MM') = ? AND (? IS NULL OR s.uid = ?)"
                + " GROUP BY s.id, s.name, c.ac, c.an ORDER BY money DESC, s.id, c.ac", m, u, u)), true);
    }

    @Test
    public void promotionsAtRestaurantsAndMerchantsListTheMonthPerBrandAndFollowTheFilters() throws Exception {
        MainActivity main = loginAs("wangjl");
        // The promotion tables have no footer totals, so feet is false.
        followsFilters(openMenu(main, "餐饮促销", BraCamResActivity.class), PROM_RES, (m, u) -> prom(PROM_RES, m, u), false);
        followsFilters(openMenu(main, "商家促销", BraCamShopActivity.class), PROM_SHOP, (m, u) -> prom(PROM_SHOP, m, u), false);
    }

    @Test
    public void brandPromotionChartsShowTheMonthsTotals() throws Exception {
        BraCamCountActivity charts = openMenu(loginAs("wangjl"), "品牌活动", BraCamCountActivity.class);
        // A null uid sums the promotions of every salesman's brands.
        assertCharts(charts, null);
        assertEquals(NOW, ((TextView) charts.findViewById(R.id.tv_center)).getText().toString());
    }

    /** The scope rule: a salesman sees only the accounts he opened, in his region, and can pick no one else. */
    @Test
    public void aSalesmanSeesOnlyHisOwnAccounts() throws Exception {
        MainActivity main = loginAs("zhangsan");
        assertEquals("3201", UserCache.City);
        ResDealActivity deal = openMenu(main, "餐饮交易", ResDealActivity.class);
        // Only uid 2's restaurants within area 3201.
        shows(deal, TRADE, trade("R", NOW, 2, "3201"), true);
        waitForFilters(deal, "张三");
        // The salesman filter offers only the logged-in salesman.
        assertEquals(Arrays.asList("张三"), filterItems(deal, 1));
        assertCharts(openMenu(main, "品牌活动", BraCamCountActivity.class), 2);
    }

    /** A month without orders or figures answers empty lists and zero totals, which the tables show as such. */
    @Test
    public void aMonthWithoutTradeShowsEmptyTablesWithZeroTotals() throws Exception {
        String old = YearMonth.now().minusMonths(11).toString();
        // The month must be empty in the expectation queries too, so the empty table is the
        // correct answer.
        assertTrue(trade("R", old, null, "3200").isEmpty() && prom(PROM_SHOP, old, null).isEmpty());
        MainActivity main = loginAs("wangjl");
        for (Activity a : new Activity[] {openMenu(main, "品牌交易", BrandDealActivity.class),
                openMenu(main, "商家促销", BraCamShopActivity.class)}) {
            waitForFilters(a, "业务员");
            // Waits for the current month's rows first, so the empty result checked later comes
            // from the reload, not the initial state.
            waitFor(() -> !rowTexts(a.findViewById(R.id.TableView), "bdn").isEmpty());
            pickFilter(a.getWindow().getDecorView(), 0, old);
            // the brand trade footer then reads 合计0条 and 金额:￥0
            shows(a, a instanceof BrandDealActivity ? BRAND : PROM_SHOP, new ArrayList<>(), a instanceof BrandDealActivity);
        }
    }

    @Test
    public void anEndedSessionShowsTheServersMessageAndNoTable() throws Exception {
        MainActivity main = loginAs("wangjl");
        // Overwriting the session id makes the screen's request carry an ended session, whose
        // server message is then shown as a toast.
        UserCache.SID = "ended";
        ShopDealActivity deal = openMenu(main, "商家交易", ShopDealActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rowTexts(deal.findViewById(R.id.TableView), TRADE).isEmpty());
    }

    /** Input columns, frozen or not: a row view reused for the next row shows that row and writes only to it. */
    @Test
    public void inputCellsOfAReusedRowViewWriteOnlyToTheirOwnRow() {
        MyTableView table = new MyTableView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        List<Map<String, String>> rows = Arrays.asList(new HashMap<>(Map.of("a", "1", "b", "2", "c", "3")),
                new HashMap<>(Map.of("a", "4", "b", "5", "c", "6")));
        // With 2, columns a and b sit in FrozenLayout and c in ScrollAbleLayout, as the child
        // indexes used below show.
        table.InitData(2, TableTitle.fromJson("[{'id':'a','width':'60','type':'input'},{'id':'b','width':'60','type':'input'},"
                + "{'id':'c','width':'60','type':'input'}]"), rows, null);
        ListView list = (ListView) table.findViewById(R.id.listView1);
        // Asking for row 1 with row 0's view as convertView imitates ListView recycling.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        ((EditText) ((ViewGroup) row.findViewById(R.id.FrozenLayout)).getChildAt(1)).setText("8");
        ((EditText) ((ViewGroup) row.findViewById(R.id.ScrollAbleLayout)).getChildAt(0)).setText("9");
        // Only the second map changes, b to 8 and c to 9; the first keeps its values.
        assertEquals(Arrays.asList(Map.of("a", "1", "b", "2", "c", "3"), Map.of("a", "4", "b", "8", "c", "9")), rows);
    }

    // ---- expectations computed from the seed's tables, independently of the stand-in's queries ----

    private List<String> trade(String kind, String month, Integer uid, String area) throws Exception {
        // The account joined is the buyer for kind R and the seller otherwise; area matches the
        // account's own code or any child of it, so a province code covers its cities. Amount is
        // the sum of qut times cp over the goods lines, and COUNT DISTINCT stops an order counting
        // once per line.
        return texts(server.query("SELECT a.name, COUNT(DISTINCT o.odcode) cnt, SUM(g.qut * g.cp) money FROM orders o"
                + " JOIN order_goods g ON g.odcode = o.odcode JOIN account a ON a.id = " + ("R".equals(kind) ? "o.buyer" : "o.seller")
                + " WHERE a.kind = ? AND FORMATDATETIME(o.odtm, 'yyyy-MM') = ? AND (? IS NULL OR a.uid = ?) AND (a.ac = ?"
                + " OR a.ac IN (SELECT ac FROM area WHERE pac = ?)) GROUP BY a.id, a.name ORDER BY money DESC, a.id",
                kind, month, uid, uid, area, area));
    }

    private List<String> prom(String[] cols, String month, Integer uid) throws Exception {
        // String.join(", p.", cols) gives 'bdn, p.qut, ...'; substring(3) drops the leading bdn,
        // so a.name takes its place as the first column.
        return texts(server.query("SELECT a.name" + String.join(", p.", cols).substring(3) + " FROM prom p JOIN account a ON a.id = p.bdid"
                + " WHERE FORMATDATETIME(p.mon, 'yyyy-MM') = ? AND (? IS NULL OR a.uid = ?) ORDER BY p.bdid", month, uid, uid));
    }

    /** The month's table, then the month filter and the salesman filter (李四, then 全部) each reload it. */
    private void followsFilters(Activity a, String[] keys, Expect e, boolean feet) throws Exception {
        View screen = a.getWindow().getDecorView();
        // A null uid expects all salesmen, which is also the filter's default.
        shows(a, keys, e.rows(NOW, null), feet);
        waitForFilters(a, "业务员");
        pickFilter(screen, 0, LAST);
        shows(a, keys, e.rows(LAST, null), feet);
        assertEquals(Arrays.asList("全部", "张三", "李四"), filterItems(a, 1));
        pickFilter(screen, 1, "李四");
        // Expectation for uid 3, the salesman picked by label above; non-empty so the filter
        // visibly changes the table.
        List<String> his = e.rows(LAST, 3);
        assertFalse(his.isEmpty());
        shows(a, keys, his, feet);
        pickLoadingOnce(screen, 1, "全部");
        shows(a, keys, e.rows(LAST, null), feet);
    }

    /** The three charts: storm (qut, pcnt), paper (gift, actn, usen, husen), present (quantities, then participants). */
    private void assertCharts(BraCamCountActivity a, Integer uid) throws Exception {
        // The fourth set reads the present chart's second data set; the first three read data set
        // 0 of their chart.
        String[][] sets = {{"qut", "pcnt"}, {"gift", "actn", "usen", "husen"}, {"dhqut", "ydqut", "jdqut", "ndqut"},
                {"dhcnt", "ydcnt", "jdcnt", "ndcnt"}};
        LineChart present = (LineChart) a.findViewById(R.id.chart_present);
        waitFor(() -> present.getData() != null);
        LineData[] data = {((LineChart) a.findViewById(R.id.chart_storm)).getData(),
                ((LineChart) a.findViewById(R.id.chart_paper)).getData(), present.getData(), present.getData()};
        assertEquals(Arrays.asList("扫码次数", "参与人数"), data[0].getXVals());
        assertEquals(Arrays.asList("订货搭赠", "月度累计", "季度累计", "年度累计"), data[2].getXVals());
        for (int s = 0; s < sets.length; s++) {
            List<String> got = new ArrayList<>();
            // Each y value is cast to int, and a set's values are joined by ' | ' to match the
            // single row of SUMs.
            for (com.github.mikephil.charting.data.Entry y : data[s].getDataSetByIndex(s == 3 ? 1 : 0).getYVals())
                got.add(String.valueOf((int) y.getVal()));
            // p.mon is compared with the first day of the current month, and the uid test as in
            // the other queries.
            assertEquals(texts(server.query("SELECT SUM(p." + String.join("), SUM(p.", sets[s]) + ") FROM prom p JOIN account a"
                    + " ON a.id = p.bdid WHERE p.mon = DATE_TRUNC('MONTH', CURRENT_DATE) AND (? IS NULL OR a.uid = ?)", uid, uid)),
                    Arrays.asList(String.join(" | ", got)));
        }
    }

    private static List<String> texts(List<Object> rows) {
        List<String> out = new ArrayList<>();
        for (Object o : rows) {
            List<String> cells = new ArrayList<>();
            // Relies on each result map's values coming in the SELECT's column order.
            for (Object v : ((Map<?, ?>) o).values()) cells.add(String.valueOf(v));
            out.add(String.join(" | ", cells));
        }
        return out;
    }

    /** Waits for the table to show the rows (and the footer totals of their order counts and amounts), then compares. */
    private static void shows(Activity a, String[] keys, List<String> rows, boolean feet) throws Exception {
        View table = a.findViewById(R.id.TableView);
        List<String> foot = new ArrayList<>();
        if (feet) {
            long n = 0;
            BigDecimal money = BigDecimal.ZERO;
            for (String r : rows) {
                // Count and amount are the last two cells of each expected row.
                String[] c = r.split(" \\| ");
                n += Long.parseLong(c[c.length - 2]);
                money = money.add(new BigDecimal(c[c.length - 1]));
            }
            // The blank cells stand for footer cells without totals; four-key tables carry one
            // more.
            foot.addAll(Arrays.asList("合计" + n + "条", "", "金额:￥" + (rows.isEmpty() ? "0" : money.toPlainString())));
            if (keys.length == 4) foot.add("");
        }
        try {
            // A timeout is tolerated so the assertEquals below reports the actual difference.
            waitFor(() -> rowTexts(table, keys).equals(rows) && (!feet || footTexts(table).equals(foot)));
        } catch (AssertionError e) { /* the difference is reported below */ }
        assertEquals(rows, rowTexts(table, keys));
        if (feet) assertEquals(foot, footTexts(table));
    }

    private static List<String> rowTexts(View table, String... keys) {
        List<String> out = new ArrayList<>();
        // A list without an adapter counts as no rows.
        if (((ListView) table.findViewById(R.id.listView1)).getAdapter() == null) return out;
        for (Map<String, String> row : tableRows(table)) {
            List<String> cells = new ArrayList<>();
            for (String k : keys) cells.add(row.get(k));
            out.add(String.join(" | ", cells));
        }
        return out;
    }

    /** Waits for SalesmanTask to build the filter bar, whose salesman tab then reads title. */
    private static void waitForFilters(Activity a, String title) throws Exception {
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.expandtab_view)).getChildCount() > 0);
        // Tab 1 of the filter bar is the salesman filter.
        assertEquals(title, filterTab(a.getWindow().getDecorView(), 1).getText().toString());
    }
}
