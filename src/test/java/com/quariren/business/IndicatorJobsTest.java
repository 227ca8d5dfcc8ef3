/*
 * Drives the app under Robolectric through each indicator kind in KINDS and compares what its
 * screens show with figures computed by SQL against the test server's database. figures and orders
 * hold the queries that define a kind's targets and actuals for a month and a set of salesmen.
 * expectRanking, expectAccounts and expectOrders poll with waitFor until a screen's rows equal a
 * query result, then check the footer. Rows on both sides are reduced to strings joined by "|"
 * through join and keys, so the column order must line up. The ranking test first inserts
 * order_goods rows, and the later queries see them.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.mcknbusiness.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.quariren.business.activity.detail.*;
import com.quariren.business.activity.main.*;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.services.UserCache;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Monthly indicator charts, rankings, account openings and order lists, against the server stand-in. */
public class IndicatorJobsTest extends AppTestBase {
    /**
     * Both are yyyy-MM strings from YearMonth.toString, the same shape FORMATDATETIME(...,
     * 'yyyy-MM') yields in the queries, so they bind directly as the month parameter.
     */
    private static final String NOW = YearMonth.now().toString(), LAST = YearMonth.now().minusMonths(1).toString();
    /**
     * The uids of the two salesmen on the team, as an Integer[] so they bind as one array to "=
     * ANY(?3)" when team totals are queried.
     */
    private static final Integer[] TEAM = {2, 3};
    /** Count menu, kind, Count, ranking menu, ranking, account list (none for purchase), order list. */
    private static final Object[][] KINDS = {
            {"餐饮指标", "R", ResCountActivity.class, "餐饮排名", ResRankingActivity.class, ResAccountDetailActivity.class, ResOrderDetailActivity.class},
            {"商家指标", "M", ShopCountActivity.class, "商家排名", ShopRankingActivity.class, ShopAccountDetailActivity.class, ShopOrderDetailActivity.class},
            {"商采指标", "P", ProCountActivity.class, "商采排名", ProRankingActivity.class, null, ProOrderDetailActivity.class},
            {"品牌指标", "B", BraCountActivity.class, "品牌排名", BraRankingActivity.class, BraAccountDetailActivity.class, BraOrderDetailActivity.class}};

    /**
     * For each kind, checks the Count screen's title and the salesmen it loads into UserCache. It
     * checks that each chart's x-axis is the last six months, oldest first, and that every target
     * and actual point equals figures for that month. Finally it checks that each tap starts the
     * expected activity.
     */
    @Test
    public void countScreensChartTargetsAndActualsPerMonthAndOpenRankingAndLists() throws Exception {
        MainActivity main = loginAs("wangjl");
        List<String> months = new ArrayList<>();
        // Runs from five months back to now, so index 5 is the current month; ordersNow reads that
        // same position.
        for (int m = 5; m >= 0; m--) months.add(YearMonth.now().minusMonths(m).toString());
        for (Object[] k : KINDS) {
            // Cleared first, so the wait below sees this kind's salesman load rather than the list
            // left by the previous kind.
            UserCache.SalesmanList = null;
            Activity count = openCount(main, k);
            waitFor(() -> UserCache.SalesmanList != null);
            assertEquals("王经理-" + k[0], navText(count, 1));
            assertEquals("[张三, 李四]", UserCache.SalesmanList.stream().map(s -> s.SalesmanName).toList().toString());
            // For each chart, the figure key of its first data set (from the target table) and
            // then of its second (the actual).
            String[][] charts = {{"opastd", "opaact"}, {"odnstd", "odnact"}, {"odmstd", "odmact"}};
            int[] ids = {R.id.chart_account, R.id.chart_order, R.id.chart_sum};
            // A kind without an account list (P) has its account chart skipped, so checking starts
            // at the order chart.
            for (int c = k[5] == null ? 1 : 0; c < 3; c++) {
                LineData data = ((LineChart) count.findViewById(ids[c])).getData();
                assertEquals(months, data.getXVals());
                for (int i = 0; i < 6; i++) {
                    JSONObject f = figures((String) k[1], months.get(i), TEAM);
                    // The cast to long drops the chart's fraction; figures already yields whole
                    // numbers, since counts are integers and odmact is rounded in SQL.
                    for (int s = 0; s < 2; s++)
                        assertEquals(k[0] + " " + charts[c][s] + " " + months.get(i), f.getLongValue(charts[c][s]),
                                (long) data.getDataSetByIndex(s).getYVals().get(i).getVal());
                }
            }
            // The right button opens the ranking, the panels the account list (none for purchase) and the order list.
            View[] taps = {navSlot(count, 2), count.findViewById(R.id.account_rl), count.findViewById(R.id.order_rl),
                    count.findViewById(R.id.sum_rl)};
            // The order and amount panels both lead to the order list, so k[6] appears twice; a
            // null entry (P's account list) leaves that tap untested.
            Object[] opens = {k[4], k[5], k[6], k[6]};
            for (int t = 0; t < 4; t++)
                if (opens[t] != null) {
                    // started consumes the next started intent, so each assertion checks only the
                    // activity its own tap launched.
                    taps[t].performClick();
                    assertEquals(((Class<?>) opens[t]).getName(), started(count));
                }
        }
    }

    /**
     * Checks that a ranking reloads after month and type picks, with rows and footer totals
     * matching figures. Its first row opens that salesman's own Count screen, whose order list
     * offers only him.
     */
    @Test
    public void rankingsReloadOnMonthAndTypeWithTotalsAndARowOpensThatSalesmansCount() throws Exception {
        MainActivity main = loginAs("wangjl");
        // Each salesman's restaurant amount this month ends in .50: rounding each before adding would be a yuan over.
        for (Integer uid : TEAM) {
            // f is the fraction of this salesman's current-month total for kind R (MOD of the sum
            // by 1); MAX(odcode) picks one of his orders to attach an extra goods row to.
            JSONObject o = (JSONObject) server.query("SELECT MAX(odcode) odcode, MOD(SUM(gdmny), 1) f" + orders(), "R", NOW, new Integer[] {uid}).get(0);
            // Adds (1.5 - f) mod 1, which brings the fraction to exactly .5: f = 0.2 adds 0.3, f =
            // 0.7 adds 0.8 (total gains 1.5 - 0.7), f = 0 adds 0.5. FINAL TABLE makes the INSERT
            // return rows, so it runs through server.query.
            server.query("SELECT * FROM FINAL TABLE (INSERT INTO order_goods VALUES (?, 1, 1, ?, 9))", o.get("odcode"),
                    new BigDecimal("1.5").subtract(o.getBigDecimal("f")).remainder(BigDecimal.ONE));
        }
        for (Object[] k : KINDS) {
            Activity ranking = openMenu(main, (String) k[3], (Class<? extends Activity>) k[4]);
            String kind = (String) k[1];
            // Two rows, one per salesman in TEAM.
            waitFor(() -> rows(ranking).size() == 2);
            // The rows are laid out on screen below the filter bar, not only held by the adapter.
            waitFor(() -> ((ListView) table(ranking).findViewById(R.id.listView1)).getChildCount() == 2);
            // Tab 0 of the filter bar is the month and tab 1 the ranking type; each pick is
            // followed by expectRanking, which waits for the reloaded rows.
            pick(ranking, 1, "订单金额排名");
            expectRanking(ranking, kind, NOW, "odmact");
            pick(ranking, 0, LAST);
            expectRanking(ranking, kind, LAST, "odmact");
            pick(ranking, 1, "订单量排名");
            expectRanking(ranking, kind, LAST, "odnact");

            // After the last pick, this is the salesman ranked first by order count for LAST.
            Map<String, String> top = rows(ranking).get(0);
            clickRow(table(ranking), 0);
            Activity count = next(ranking, (Class<? extends Activity>) k[2]);
            // A Count screen opened from a ranking row carries sign "1"; its right slot is then
            // empty, and tapping it starts nothing.
            assertEquals("1", count.getIntent().getStringExtra("sign"));
            assertEquals(top.get("uname") + "-" + k[0], navText(count, 1));
            assertEquals("", navText(count, 2));
            navSlot(count, 2).performClick();
            assertNull(shadowOf(count).getNextStartedActivity());
            Integer uid = Integer.valueOf(top.get("uid"));
            // Waits until the chart shows this salesman's current-month order count instead of the
            // team's; ordersNow gives -1 before data arrives, so the wait keeps polling.
            waitFor(() -> ordersNow(count) == figures(kind, NOW, uid).getLongValue("odnact"));
            // Its order panel lists only that salesman's orders, and the filter offers only him.
            count.findViewById(R.id.order_rl).performClick();
            Activity list = next(count, (Class<? extends Activity>) k[6]);
            assertEquals(Collections.singletonList(top.get("uname")), filterItems(list, 1));
            expectOrders(list, kind, NOW, uid);
        }
    }

    /**
     * Each kind with an account list shows the month's accounts for the whole team. The list then
     * reloads after a salesman pick, a month pick and a pick back to the first item, which covers
     * all salesmen.
     */
    @Test
    public void accountOpeningListsShowTheMonthsAccountsAndReloadOnMonthAndSalesman() throws Exception {
        MainActivity main = loginAs("wangjl");
        for (Object[] k : KINDS) {
            // Kind P has no account list (k[5] is null).
            if (k[5] == null) continue;
            Activity list = openList(main, k, R.id.account_rl, (Class<? extends Activity>) k[5]);
            String kind = (String) k[1];
            // TEAM covers both salesmen, the set the filter's first item stands for.
            expectAccounts(list, kind, NOW, TEAM);
            assertEquals(Arrays.asList("全部", "张三", "李四"), filterItems(list, 1));
            pick(list, 1, "李四");
            expectAccounts(list, kind, NOW, 3);
            pick(list, 0, LAST);
            expectAccounts(list, kind, LAST, 3);
            pickLoadingOnce(list.getWindow().getDecorView(), 1, "全部");
            expectAccounts(list, kind, LAST, TEAM);
        }
    }

    /**
     * Each kind's order list shows the month's orders for the team and reloads after salesman and
     * month picks. Its first row then opens OrderDetailActivity for that order.
     */
    @Test
    public void orderListsShowTheMonthsOrdersWithTotalsReloadAndOpenTheOrderDetail() throws Exception {
        MainActivity main = loginAs("wangjl");
        for (Object[] k : KINDS) {
            Activity list = openList(main, k, R.id.order_rl, (Class<? extends Activity>) k[6]);
            String kind = (String) k[1];
            expectOrders(list, kind, NOW, TEAM);
            pick(list, 1, "张三");
            expectOrders(list, kind, NOW, 2);
            pick(list, 0, LAST);
            expectOrders(list, kind, LAST, 2);
            pickLoadingOnce(list.getWindow().getDecorView(), 1, "全部");
            expectOrders(list, kind, LAST, TEAM);
            // Because expectOrders waited for rows in odtm DESC order, row 0 is the month's newest
            // order.
            String code = rows(list).get(0).get("odcode");
            clickRow(table(list), 0);
            OrderDetailActivity detail = next(list, OrderDetailActivity.class);
            // The detail is opened with odtp "1" for kinds R and M and "2" for P and B.
            assertEquals(kind.equals("R") || kind.equals("M") ? "1" : "2", detail.getIntent().getStringExtra("odtp"));
            TextView number = (TextView) detail.findViewById(R.id.all_number_tv);
            // The detail has loaded once its number field shows the tapped order's code.
            waitFor(() -> code.equals(number.getText().toString()));
        }
    }

    /**
     * Logged in as the salesman with uid 2, the brand Count screen charts only his figures. His
     * order list offers only himself in the salesman filter and lists only his orders.
     */
    @Test
    public void aSalesmanSeesOnlyHimselfInTheSalesmanFilterAndOnlyHisOwnFigures() throws Exception {
        MainActivity main = loginAs("zhangsan");
        Activity count = openCount(main, KINDS[3]);
        assertEquals("张三-品牌指标", navText(count, 1));
        // Read at once, because openCount has already waited for the order chart's data.
        assertEquals(figures("B", NOW, 2).getLongValue("odnact"), ordersNow(count));
        Activity own = openList(main, KINDS[3], R.id.order_rl, BraOrderDetailActivity.class);
        assertEquals(Collections.singletonList("张三"), filterItems(own, 1));
        assertEquals("张三", ((ExpandTabView) own.findViewById(R.id.expandtab_view)).getTitle(1));
        expectOrders(own, "B", NOW, 2);
    }

    /** The actual order count the Count screen charts for this month. */
    private static long ordersNow(Activity count) {
        LineData data = ((LineChart) count.findViewById(R.id.chart_order)).getData();
        // Data set 1 is the actual and index 5 the current month, the last of the six. Returning
        // -1 before the chart has data lets callers' waitFor keep polling.
        return data == null ? -1 : (long) data.getDataSetByIndex(1).getYVals().get(5).getVal();
    }

    /**
     * Opens kind k's Count screen from menu item k[0] and returns only after its order chart has
     * data, so callers can read the charts directly.
     */
    private static Activity openCount(MainActivity main, Object[] k) throws Exception {
        Activity count = openMenu(main, (String) k[0], (Class<? extends Activity>) k[2]);
        LineChart chart = (LineChart) count.findViewById(R.id.chart_order);
        waitFor(() -> chart.getData() != null);
        return count;
    }

    /** Opens the Count screen of k from the menu and, once its salesman list is in, the list behind panel. */
    private Activity openList(MainActivity main, Object[] k, int panel, Class<? extends Activity> type) throws Exception {
        // Reset so the wait below sees this screen's own salesman load.
        UserCache.SalesmanList = null;
        Activity count = openCount(main, k);
        waitFor(() -> UserCache.SalesmanList != null);
        count.findViewById(panel).performClick();
        return next(count, type);
    }

    /** Targets and actuals of salesmen uids for kind in month from the seed; orders count for the buyer's salesman
     *  (restaurants, purchasers) or the seller's (merchants, brands). */
    private JSONObject figures(String kind, String month, Integer... uids) throws Exception {
        // A target-sum subquery template: %1$s is both the summed column and its alias, and
        // COALESCE turns a month with no target rows into 0 rather than null. Positional ?1 kind,
        // ?2 month and ?3 uids are reused by every subquery, so one three-argument call feeds the
        // whole statement.
        String t = "(SELECT COALESCE(SUM(%1$s), 0) FROM target WHERE kind = ?1 AND uid = ANY(?3)"
                + " AND FORMATDATETIME(mon, 'yyyy-MM') = ?2) %1$s, ";
        // Yields one row keyed opastd, opaact, odnstd, odnact, odmstd and odmact. opaact counts
        // accounts opened in the month, and odmact rounds the summed amount once, to a BIGINT.
        return (JSONObject) server.query("SELECT " + String.format(t, "opastd") + "(SELECT COUNT(*) FROM account WHERE"
                + " kind = ?1 AND uid = ANY(?3) AND FORMATDATETIME(opened, 'yyyy-MM') = ?2) opaact, " + String.format(t, "odnstd")
                + "(SELECT COUNT(*)" + orders() + ") odnact, " + String.format(t, "odmstd")
                + "(SELECT CAST(ROUND(COALESCE(SUM(gdmny), 0)) AS BIGINT)" + orders() + ") odmact", kind, month, uids).get(0);
    }

    /**
     * The FROM and WHERE shared by figures, expectOrders and the seeding query. Kinds R and P
     * match the buyer's kind and uid, the others the seller's. Callers must pass kind, month and
     * uids in that order to fill ?1 to ?3.
     */
    private static String orders() {
        return " FROM ov WHERE CASE WHEN ?1 IN ('R', 'P') THEN bkind ELSE skind END = ?1 AND"
                + " CASE WHEN ?1 IN ('R', 'P') THEN buid ELSE suid END = ANY(?3) AND FORMATDATETIME(odtm, 'yyyy-MM') = ?2";
    }

    private void expectRanking(Activity ranking, String kind, String month, String key) throws Exception {
        // The keys of a ranking row, in the order the screen's row is compared.
        String[] cols = {"uname", "opastd", "opaact", "odnstd", "odnact", "odmstd", "odmact"};
        JSONObject a = figures(kind, month, 2).fluentPut("uname", "张三"), b = figures(kind, month, 3).fluentPut("uname", "李四");
        // The larger value of key ranks first; on a tie, uid 2 stays ahead.
        List<String> expected = b.getLongValue(key) > a.getLongValue(key) ? List.of(join(b, cols), join(a, cols))
                : List.of(join(a, cols), join(b, cols));
        waitFor(() -> expected.equals(keys(rows(ranking), cols)));
        List<String> foot = footTexts(table(ranking));
        JSONObject team = figures(kind, month, TEAM); // the amount is the month's order total, rounded once
        assertEquals("本月合计" + team.getLongValue("odnact") + "条", foot.get(0));
        assertTrue(foot.toString(), foot.contains("金额:￥" + team.getLongValue("odmact")));
    }

    private void expectAccounts(Activity list, String kind, String month, Integer... uids) throws Exception {
        // Each expected row holds the name, the opening date, and a flag set when the account is
        // buyer or seller on any order, newest opening first with id breaking ties. These plain ?
        // placeholders bind in the order kind, uids, month.
        List<String> expected = strings(server.query("SELECT name, FORMATDATETIME(opened, 'yyyy-MM-dd') d, CASE WHEN EXISTS"
                + " (SELECT 1 FROM orders o WHERE a.id IN (o.buyer, o.seller)) THEN '是' ELSE '否' END f FROM account a WHERE"
                + " kind = ? AND uid = ANY(?) AND FORMATDATETIME(opened, 'yyyy-MM') = ? ORDER BY opened DESC, id", kind, uids, month));
        waitFor(() -> expected.equals(keys(rows(list), "an", "opatm", "isfee")));
        // The footer's count is the number of accounts listed.
        assertEquals("本月开户" + expected.size() + "户", footTexts(table(list)).get(0));
    }

    /** Waits for the month's orders of kind for uids, newest first, and checks the footer's count and amount. */
    private void expectOrders(Activity list, String kind, String month, Integer... uids) throws Exception {
        // Arguments go in the order kind, month, uids, matching ?1 to ?3 in orders().
        List<Object> found = server.query("SELECT odcode, gdmny" + orders() + " ORDER BY odtm DESC, odcode", kind, month, uids);
        List<String> expected = strings(found);
        waitFor(() -> expected.equals(keys(rows(list), "odcode", "money")));
        // Sums the exact BigDecimal amounts of the expected orders; an empty month gives ZERO.
        BigDecimal sum = found.stream().map(o -> ((JSONObject) o).getBigDecimal("gdmny")).reduce(BigDecimal.ZERO, BigDecimal::add);
        List<String> foot = footTexts(table(list));
        assertEquals("本月订单数:" + found.size() + "单", foot.get(0));
        // compareTo ignores scale, so a footer "12.5" equals a sum of 12.50; the amount is
        // foot.get(2) with its prefix removed.
        assertEquals(0, sum.compareTo(new BigDecimal(foot.get(2).substring("订单金额:￥".length()))));
    }

    /** The items the filter under tab offers, read from its drop-down, which is closed again. */
    private static List<String> strings(List<Object> rows) {
        // Reduces query rows to the "|"-joined form that keys gives screen rows, taking every
        // value in the row's key order.
        return rows.stream().map(o -> join((JSONObject) o, ((JSONObject) o).keySet().toArray(new String[0]))).toList();
    }

    private static String join(Map<String, ?> row, String... keys) {
        // A missing or null value is written as "null" by String.valueOf.
        return Arrays.stream(keys).map(key -> String.valueOf(row.get(key))).collect(java.util.stream.Collectors.joining("|"));
    }

    private static List<String> keys(List<Map<String, String>> rows, String... keys) {
        return rows.stream().map(row -> join(row, keys)).toList();
    }

    private static List<Map<String, String>> rows(Activity a) {
        View t = table(a);
        // Returns an empty list while the table is not yet inflated or its list has no adapter, so
        // waitFor predicates can poll without throwing.
        return t == null || ((ListView) t.findViewById(R.id.listView1)).getAdapter() == null ? new ArrayList<>() : tableRows(t);
    }

    private static View table(Activity a) {
        // Screens hold their table under one of two ids; the second is tried when the first is
        // absent.
        View t = a.findViewById(R.id.TableView);
        return t != null ? t : a.findViewById(R.id.TableView22);
    }

    /**
     * Picks the item text in filter tab tab, searching from the window's decor view.
     */
    private static void pick(Activity a, int tab, String text) { pickFilter(a.getWindow().getDecorView(), tab, text); }

    /**
     * Consumes the next started intent and returns its target class name.
     */
    private static String started(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    /**
     * The top bar's children are slots; these tests use 1 as the title and 2 as the right button.
     */
    private static View navSlot(Activity a, int slot) { return ((ViewGroup) a.findViewById(R.id.top_nav)).getChildAt(slot); }

    private static String navText(Activity a, int slot) {
        return ((TextView) navSlot(a, slot).findViewWithTag(AbstractNavLMR.TAG_TEXT)).getText().toString();
    }
}
