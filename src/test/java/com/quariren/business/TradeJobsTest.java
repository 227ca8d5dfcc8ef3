package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.quariren.business.activity.main.*;
import com.quariren.business.services.UserCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Restaurant, merchant and brand trade, the promotion tables and the brand promotion charts, against the stand-in. */
public class TradeJobsTest extends AppTestBase {
    private static final String NOW = YearMonth.now().toString(), LAST = YearMonth.now().minusMonths(1).toString();
    private static final String[] PROM_RES = {"qut", "pcnt", "gift", "actn", "usen", "husen"},
            PROM_SHOP = {"dhqut", "dhcnt", "ydqut", "ydcnt", "jdqut", "jdcnt", "ndqut", "ndcnt"},
            TRADE = {"oname", "cnt", "money"}, BRAND = {"bdn", "an", "cnt", "money"};

    @Test
    public void restaurantAndMerchantTradeListTheMonthWithTotalsAndFollowTheFilters() throws Exception {
        MainActivity main = loginAs("wangjl");
        assertEquals("3200", UserCache.City);
        Object[][] jobs = {{"餐饮交易", ResDealActivity.class, "R"}, {"商家交易", ShopDealActivity.class, "M"}};
        for (Object[] job : jobs) {
            @SuppressWarnings("unchecked") Activity deal = openMenu(main, (String) job[0], (Class<? extends Activity>) job[1]);
            String kind = (String) job[2];
            View screen = deal.getWindow().getDecorView(), table = deal.findViewById(R.id.TableView);
            assertTrade(table, kind, NOW, null, "3200");
            waitForFilters(deal, "业务员");
            pickFilter(screen, 0, LAST);
            assertTrade(table, kind, LAST, null, "3200");
            assertEquals(Arrays.asList("全部", "张三", "李四"), filterItems(screen, 1));
            pickFilter(screen, 1, "李四");
            assertTrade(table, kind, LAST, 3, "3200");
            pickFilter(screen, 1, "全部");
            assertTrade(table, kind, LAST, null, "3200");
        }
    }

    @Test
    public void tradeOpenedForACityAndMonthShowsThatCityAndMonth() throws Exception {
        loginAs("wangjl");
        for (Object[] job : new Object[][] {{ResDealActivity.class, "R"}, {ShopDealActivity.class, "M"}}) {
            String kind = (String) job[1];
            // the latest month before this one in which Suzhou traded
            String month = (String) ((Map<?, ?>) server.query("SELECT MAX(FORMATDATETIME(odtm, 'yyyy-MM')) m FROM ov WHERE "
                    + side(kind, "kind") + " = ? AND " + side(kind, "ac") + " = '3205' AND odtm < DATE_TRUNC('MONTH', CURRENT_DATE)",
                    kind).get(0)).get("m");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) job[0]);
            intent.putExtra("city", "3205");
            intent.putExtra("date", month);
            @SuppressWarnings("unchecked") Activity deal = Robolectric.buildActivity((Class<Activity>) job[0], intent).setup().get();
            assertFalse(assertTrade(deal.findViewById(R.id.TableView), kind, month, null, "3205").isEmpty());
            waitForFilters(deal, "业务员");
            assertEquals(month, tabTitle(deal, 0));
        }
    }

    @Test
    public void brandTradeListsTheMonthByBrandAndAreaAndFollowsTheFilters() throws Exception {
        BrandDealActivity deal = openMenu(loginAs("wangjl"), "品牌交易", BrandDealActivity.class);
        View table = deal.findViewById(R.id.TableView);
        assertBrandTrade(table, NOW, null);
        waitForFilters(deal, "业务员");
        pickFilter(deal.getWindow().getDecorView(), 0, LAST);
        assertBrandTrade(table, LAST, null);
        pickFilter(deal.getWindow().getDecorView(), 1, "张三");
        assertBrandTrade(table, LAST, 2);
    }

    @Test
    public void promotionsAtRestaurantsAndMerchantsListTheMonthPerBrandAndFollowTheFilters() throws Exception {
        MainActivity main = loginAs("wangjl");
        Object[][] jobs = {{"餐饮促销", BraCamResActivity.class, PROM_RES}, {"商家促销", BraCamShopActivity.class, PROM_SHOP}};
        for (Object[] job : jobs) {
            @SuppressWarnings("unchecked") Activity prom = openMenu(main, (String) job[0], (Class<? extends Activity>) job[1]);
            String[] cols = (String[]) job[2];
            View table = prom.findViewById(R.id.TableView);
            assertProm(table, cols, NOW, null);
            waitForFilters(prom, "业务员");
            pickFilter(prom.getWindow().getDecorView(), 0, LAST);
            assertProm(table, cols, LAST, null);
            pickFilter(prom.getWindow().getDecorView(), 1, "李四");
            assertProm(table, cols, LAST, 3);
        }
    }

    @Test
    public void brandPromotionChartsShowTheMonthsTotals() throws Exception {
        BraCamCountActivity charts = openMenu(loginAs("wangjl"), "品牌活动", BraCamCountActivity.class);
        assertCharts(charts, null);
        assertEquals(NOW, ((TextView) charts.findViewById(R.id.tv_center)).getText().toString());
    }

    /** The scope rule: a salesman sees only what he opened, in his region, and picks no one else. */
    @Test
    public void aSalesmanSeesOnlyHisOwnAccounts() throws Exception {
        MainActivity main = loginAs("zhangsan");
        assertEquals("3201", UserCache.City);
        ResDealActivity deal = openMenu(main, "餐饮交易", ResDealActivity.class);
        assertTrade(deal.findViewById(R.id.TableView), "R", NOW, 2, "3201");
        waitForFilters(deal, "张三");
        assertEquals(Arrays.asList("张三"), filterItems(deal.getWindow().getDecorView(), 1));
        assertCharts(openMenu(main, "品牌活动", BraCamCountActivity.class), 2);
    }

    /** A month without orders or figures answers empty lists and zero totals, which the tables show as such. */
    @Test
    public void aMonthWithoutTradeShowsEmptyTablesWithZeroTotals() throws Exception {
        String old = YearMonth.now().minusMonths(11).toString();
        assertEquals("[{\"n\":0}]", server.query("SELECT COUNT(*) n FROM orders WHERE FORMATDATETIME(odtm, 'yyyy-MM') = ?", old).toString());
        MainActivity main = loginAs("wangjl");
        BrandDealActivity deal = openMenu(main, "品牌交易", BrandDealActivity.class);
        waitForFilters(deal, "业务员");
        pickFilter(deal.getWindow().getDecorView(), 0, old);
        assertTable(deal.findViewById(R.id.TableView), BRAND, new ArrayList<>(), "合计0条", "", "金额:￥0", "");
        BraCamShopActivity prom = openMenu(main, "商家促销", BraCamShopActivity.class);
        waitForFilters(prom, "业务员");
        waitFor(() -> !rowTexts(prom.findViewById(R.id.TableView), "bdn").isEmpty());
        pickFilter(prom.getWindow().getDecorView(), 0, old);
        assertTable(prom.findViewById(R.id.TableView), new String[] {"bdn"}, new ArrayList<>());
    }

    @Test
    public void anEndedSessionShowsTheServersMessageAndNoTable() throws Exception {
        MainActivity main = loginAs("wangjl");
        UserCache.SID = "ended";
        ShopDealActivity deal = openMenu(main, "商家交易", ShopDealActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) deal.findViewById(R.id.TableView).findViewById(R.id.listView1);
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
    }

    // ---- expectations computed from the seed, independently of the stand-in's queries ----

    /** Column of the side of an order whose account kind is kind: restaurants buy, merchants and brands sell. */
    private static String side(String kind, String c) { return ("R".equals(kind) ? "b" : "s") + c; }

    private List<String> assertTrade(View table, String kind, String month, Integer uid, String area) throws Exception {
        String acc = "R".equals(kind) ? "o.buyer" : "o.seller";
        List<Object> rows = server.query("SELECT a.name, COUNT(DISTINCT o.odcode) cnt, SUM(g.qut * g.cp) money FROM orders o"
                + " JOIN order_goods g ON g.odcode = o.odcode JOIN account a ON a.id = " + acc + " WHERE a.kind = ?"
                + " AND FORMATDATETIME(o.odtm, 'yyyy-MM') = ? AND (? IS NULL OR a.uid = ?) AND (a.ac = ? OR a.ac IN"
                + " (SELECT ac FROM area WHERE pac = ?)) GROUP BY a.id, a.name ORDER BY money DESC, a.id",
                kind, month, uid, uid, area, area);
        return assertTable(table, TRADE, texts(rows, "name", "cnt", "money"), foot(rows, false));
    }

    private void assertBrandTrade(View table, String month, Integer uid) throws Exception {
        List<Object> rows = server.query("SELECT s.name, c.an, COUNT(DISTINCT o.odcode) cnt, SUM(g.qut * g.cp) money"
                + " FROM orders o JOIN order_goods g ON g.odcode = o.odcode JOIN account s ON s.id = o.seller"
                + " JOIN account b ON b.id = o.buyer JOIN area c ON c.ac = b.ac WHERE s.kind = 'B'"
                + " AND FORMATDATETIME(o.odtm, 'yyyy-MM') = ? AND (? IS NULL OR s.uid = ?)"
                + " GROUP BY s.id, s.name, c.ac, c.an ORDER BY money DESC, s.id, c.ac", month, uid, uid);
        assertTable(table, BRAND, texts(rows, "name", "an", "cnt", "money"), foot(rows, true));
    }

    private void assertProm(View table, String[] cols, String month, Integer uid) throws Exception {
        List<Object> rows = server.query("SELECT a.name, p.* FROM prom p JOIN account a ON a.id = p.bdid"
                + " WHERE FORMATDATETIME(p.mon, 'yyyy-MM') = ? AND (? IS NULL OR a.uid = ?) ORDER BY p.bdid", month, uid, uid);
        String[] keys = new String[cols.length + 1], shown = new String[cols.length + 1];
        keys[0] = "name";
        shown[0] = "bdn";
        System.arraycopy(cols, 0, keys, 1, cols.length);
        System.arraycopy(cols, 0, shown, 1, cols.length);
        List<String> expected = texts(rows, keys);
        assertFalse(expected.isEmpty());
        assertTable(table, shown, expected);
    }

    /** The three charts: storm (qut, pcnt), paper (gift, actn, usen, husen), present (quantities, then participants). */
    private void assertCharts(BraCamCountActivity a, Integer uid) throws Exception {
        String[] all = {"qut", "pcnt", "gift", "actn", "usen", "husen", "dhqut", "ydqut", "jdqut", "ndqut", "dhcnt", "ydcnt", "jdcnt", "ndcnt"};
        StringBuilder sql = new StringBuilder("SELECT ");
        for (String c : all) sql.append("SUM(p.").append(c).append(") ").append(c).append(c.equals("ndcnt") ? "" : ", ");
        Map<?, ?> sums = (Map<?, ?>) server.query(sql + " FROM prom p JOIN account a ON a.id = p.bdid WHERE p.mon ="
                + " DATE_TRUNC('MONTH', CURRENT_DATE) AND (? IS NULL OR a.uid = ?)", uid, uid).get(0);
        final LineChart present = (LineChart) a.findViewById(R.id.chart_present);
        waitFor(() -> present.getData() != null);
        int[][] sets = {{0, 1}, {2, 3, 4, 5}, {6, 7, 8, 9}, {10, 11, 12, 13}};
        LineData[] data = {((LineChart) a.findViewById(R.id.chart_storm)).getData(),
                ((LineChart) a.findViewById(R.id.chart_paper)).getData(), present.getData(), present.getData()};
        assertEquals(Arrays.asList("扫码次数", "参与人数"), data[0].getXVals());
        assertEquals(Arrays.asList("订货搭赠", "月度累计", "季度累计", "年度累计"), data[2].getXVals());
        for (int s = 0; s < sets.length; s++) {
            List<String> want = new ArrayList<>(), got = new ArrayList<>();
            for (int i : sets[s]) want.add(all[i] + "=" + new BigDecimal(sums.get(all[i]).toString()).intValue());
            List<Entry> ys = data[s].getDataSetByIndex(s == 3 ? 1 : 0).getYVals();
            for (int i = 0; i < ys.size(); i++) got.add(all[sets[s][i]] + "=" + (int) ys.get(i).getVal());
            assertEquals(want, got);
        }
    }

    private static List<String> texts(List<Object> rows, String... keys) {
        List<String> out = new ArrayList<>();
        for (Object o : rows) {
            StringBuilder b = new StringBuilder();
            for (String k : keys) b.append(b.length() == 0 ? "" : " | ").append(((Map<?, ?>) o).get(k));
            out.add(b.toString());
        }
        return out;
    }

    /** Footer texts: the order count and amount totals, placed as the screen places them. */
    private static String[] foot(List<Object> rows, boolean brand) {
        long n = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (Object o : rows) {
            n += ((Number) ((Map<?, ?>) o).get("cnt")).longValue();
            money = money.add(new BigDecimal(((Map<?, ?>) o).get("money").toString()));
        }
        String m = rows.isEmpty() ? "0" : money.toPlainString();
        return brand ? new String[] {"合计" + n + "条", "", "金额:￥" + m, ""} : new String[] {"合计" + n + "条", "", "金额:￥" + m};
    }

    /** Waits for the table to show the rows (and footer, when given), then reports any difference. */
    private static List<String> assertTable(View table, String[] keys, List<String> expected, String... foot) throws Exception {
        final List<String> feet = Arrays.asList(foot);
        try {
            waitFor(() -> rowTexts(table, keys).equals(expected) && (foot.length == 0 || footTexts(table).equals(feet)));
        } catch (AssertionError e) { /* reported below with the difference */ }
        assertEquals(expected, rowTexts(table, keys));
        if (foot.length > 0) assertEquals(feet, footTexts(table));
        return expected;
    }

    private static List<String> rowTexts(View table, String... keys) {
        ListView list = (ListView) table.findViewById(R.id.listView1);
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        for (Map<String, String> row : tableRows(table)) {
            StringBuilder b = new StringBuilder();
            for (String k : keys) b.append(b.length() == 0 ? "" : " | ").append(row.get(k));
            out.add(b.toString());
        }
        return out;
    }

    /** Waits for SalesmanTask to build the filter bar, whose salesman tab then reads title. */
    private static void waitForFilters(Activity a, String title) throws Exception {
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.expandtab_view)).getChildCount() > 0);
        assertEquals(title, tabTitle(a, 1));
    }

    private static String tabTitle(Activity a, int tab) {
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.expandtab_view);
        int seen = -1;
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ToggleButton && ++seen == tab)
                return ((TextView) bar.getChildAt(i)).getText().toString();
        return null;
    }

    /** The items the filter under tab offers, opening and closing it as a user would. */
    private static List<String> filterItems(View screen, int tab) {
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.expandtab_view);
        int seen = -1;
        View button = null;
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ToggleButton && ++seen == tab) button = bar.getChildAt(i);
        button.performClick();
        ListView list = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        button.performClick();
        return items;
    }
}
