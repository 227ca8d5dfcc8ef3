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
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.services.UserCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Monthly indicator charts, rankings, account openings and order lists, against the server stand-in. */
public class IndicatorJobsTest extends AppTestBase {
    private static final String NOW = YearMonth.now().toString(), LAST = YearMonth.now().minusMonths(1).toString();
    private static final Integer[] TEAM = {2, 3};
    /** Count menu, kind, Count, ranking menu, ranking, account list (none for purchase), order list. */
    private static final Object[][] KINDS = {
            {"餐饮指标", "R", ResCountActivity.class, "餐饮排名", ResRankingActivity.class, ResAccountDetailActivity.class, ResOrderDetailActivity.class},
            {"商家指标", "M", ShopCountActivity.class, "商家排名", ShopRankingActivity.class, ShopAccountDetailActivity.class, ShopOrderDetailActivity.class},
            {"商采指标", "P", ProCountActivity.class, "商采排名", ProRankingActivity.class, null, ProOrderDetailActivity.class},
            {"品牌指标", "B", BraCountActivity.class, "品牌排名", BraRankingActivity.class, BraAccountDetailActivity.class, BraOrderDetailActivity.class}};

    @Test
    public void countScreensChartTargetsAndActualsPerMonthAndOpenRankingAndLists() throws Exception {
        MainActivity main = loginAs("wangjl");
        List<String> months = new ArrayList<>();
        for (int m = 5; m >= 0; m--) months.add(YearMonth.now().minusMonths(m).toString());
        for (Object[] k : KINDS) {
            UserCache.SalesmanList = null;
            Activity count = openCount(main, k);
            waitFor(() -> UserCache.SalesmanList != null);
            assertEquals("王经理-" + k[0], navText(count, 1));
            assertEquals(Arrays.asList("张三", "李四"), names(UserCache.SalesmanList));
            String[][] charts = {{"opastd", "opaact"}, {"odnstd", "odnact"}, {"odmstd", "odmact"}};
            int[] ids = {R.id.chart_account, R.id.chart_order, R.id.chart_sum};
            for (int c = k[5] == null ? 1 : 0; c < 3; c++) {
                LineData data = ((LineChart) count.findViewById(ids[c])).getData();
                assertEquals(months, data.getXVals());
                for (int i = 0; i < 6; i++) {
                    JSONObject f = figures((String) k[1], months.get(i), TEAM);
                    for (int s = 0; s < 2; s++)
                        assertEquals(k[0] + " " + charts[c][s] + " " + months.get(i), f.getLongValue(charts[c][s]),
                                (long) data.getDataSetByIndex(s).getYVals().get(i).getVal());
                }
            }
            navSlot(count, 2).performClick();
            assertEquals(((Class<?>) k[4]).getName(), shadowOf(count).getNextStartedActivity().getComponent().getClassName());
            if (k[5] != null) {
                count.findViewById(R.id.account_rl).performClick();
                assertEquals(((Class<?>) k[5]).getName(), shadowOf(count).getNextStartedActivity().getComponent().getClassName());
            }
            for (int panel : new int[] {R.id.order_rl, R.id.sum_rl}) {
                count.findViewById(panel).performClick();
                assertEquals(((Class<?>) k[6]).getName(), shadowOf(count).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void rankingsReloadOnMonthAndTypeWithTotalsAndARowOpensThatSalesmansCount() throws Exception {
        MainActivity main = loginAs("wangjl");
        for (Object[] k : KINDS) {
            Activity ranking = openMenu(main, (String) k[3], (Class<? extends Activity>) k[4]);
            String kind = (String) k[1];
            waitFor(() -> rows(ranking).size() == 2);
            pickFilter(ranking.getWindow().getDecorView(), 1, "订单金额排名");
            expectRanking(ranking, kind, NOW, "odmact");
            pickFilter(ranking.getWindow().getDecorView(), 0, LAST);
            expectRanking(ranking, kind, LAST, "odmact");
            pickFilter(ranking.getWindow().getDecorView(), 1, "订单量排名");
            expectRanking(ranking, kind, LAST, "odnact");

            Map<String, String> top = rows(ranking).get(0);
            clickRow(table(ranking), 0);
            Activity count = next(ranking, (Class<? extends Activity>) k[2]);
            assertEquals("1", count.getIntent().getStringExtra("sign"));
            assertEquals(top.get("uname") + "-" + k[0], navText(count, 1));
            assertEquals("", navText(count, 2));
            navSlot(count, 2).performClick();
            assertNull(shadowOf(count).getNextStartedActivity());
            LineChart orders = (LineChart) count.findViewById(R.id.chart_order);
            waitFor(() -> orders.getData() != null);
            assertEquals(figures(kind, NOW, Integer.valueOf(top.get("uid"))).getLongValue("odnact"),
                    (long) orders.getData().getDataSetByIndex(1).getYVals().get(5).getVal());
        }
    }

    @Test
    public void accountOpeningListsShowTheMonthsAccountsAndReloadOnMonthAndSalesman() throws Exception {
        MainActivity main = loginAs("wangjl");
        for (Object[] k : KINDS) {
            if (k[5] == null) continue;
            Activity list = openList(main, k, R.id.account_rl, (Class<? extends Activity>) k[5]);
            String kind = (String) k[1];
            expectAccounts(list, kind, NOW, TEAM);
            pickFilter(list.getWindow().getDecorView(), 1, "李四");
            expectAccounts(list, kind, NOW, 3);
            pickFilter(list.getWindow().getDecorView(), 0, LAST);
            expectAccounts(list, kind, LAST, 3);
        }
    }

    @Test
    public void orderListsShowTheMonthsOrdersWithTotalsReloadAndOpenTheOrderDetail() throws Exception {
        MainActivity main = loginAs("wangjl");
        for (Object[] k : KINDS) {
            Activity list = openList(main, k, R.id.order_rl, (Class<? extends Activity>) k[6]);
            String kind = (String) k[1];
            expectOrders(list, kind, NOW, TEAM);
            pickFilter(list.getWindow().getDecorView(), 1, "张三");
            expectOrders(list, kind, NOW, 2);
            pickFilter(list.getWindow().getDecorView(), 0, LAST);
            List<String> codes = expectOrders(list, kind, LAST, 2);

            clickRow(table(list), 0);
            OrderDetailActivity detail = next(list, OrderDetailActivity.class);
            assertEquals(kind.equals("R") || kind.equals("M") ? "1" : "2", detail.getIntent().getStringExtra("odtp"));
            TextView number = (TextView) detail.findViewById(R.id.all_number_tv);
            waitFor(() -> codes.get(0).equals(number.getText().toString()));
        }
    }

    @Test
    public void managerFiltersByAllOrAnySalesmanWhileASalesmanSeesOnlyHimself() throws Exception {
        Activity list = openList(loginAs("wangjl"), KINDS[0], R.id.account_rl, ResAccountDetailActivity.class);
        assertEquals(Arrays.asList("全部", "张三", "李四"), filterItems(list, 1));
        pickFilter(list.getWindow().getDecorView(), 1, "李四");
        expectAccounts(list, "R", NOW, 3);
        pickFilter(list.getWindow().getDecorView(), 1, "全部");
        expectAccounts(list, "R", NOW, TEAM);

        Activity own = openList(loginAs("zhangsan"), KINDS[3], R.id.order_rl, BraOrderDetailActivity.class);
        assertEquals(Collections.singletonList("张三"), filterItems(own, 1));
        assertEquals("张三", ((ExpandTabView) own.findViewById(R.id.expandtab_view)).getTitle(1));
        expectOrders(own, "B", NOW, 2);
    }

    private Activity openCount(MainActivity main, Object[] k) throws Exception {
        Activity count = openMenu(main, (String) k[0], (Class<? extends Activity>) k[2]);
        LineChart chart = (LineChart) count.findViewById(R.id.chart_order);
        waitFor(() -> chart.getData() != null);
        return count;
    }

    /** Opens the Count screen of k from the menu and, once its salesman list is in, the list behind panel. */
    private Activity openList(MainActivity main, Object[] k, int panel, Class<? extends Activity> type) throws Exception {
        UserCache.SalesmanList = null;
        Activity count = openCount(main, k);
        waitFor(() -> UserCache.SalesmanList != null);
        count.findViewById(panel).performClick();
        return next(count, type);
    }

    /** Targets and actuals of salesmen uids for kind in month, computed from the seed (orders count for the buyer's
     *  salesman for restaurants and purchasers, for the seller's for merchants and brands). */
    private JSONObject figures(String kind, String month, Integer... uids) throws Exception {
        String t = "(SELECT COALESCE(SUM(%1$s), 0) FROM target WHERE kind = ?1 AND uid = ANY(?3)"
                + " AND FORMATDATETIME(mon, 'yyyy-MM') = ?2) %1$s, ";
        return (JSONObject) server.query("SELECT " + String.format(t, "opastd") + "(SELECT COUNT(*) FROM account WHERE"
                + " kind = ?1 AND uid = ANY(?3) AND FORMATDATETIME(opened, 'yyyy-MM') = ?2) opaact, " + String.format(t, "odnstd")
                + "(SELECT COUNT(*)" + orders() + ") odnact, " + String.format(t, "odmstd")
                + "(SELECT CAST(ROUND(COALESCE(SUM(gdmny), 0)) AS BIGINT)" + orders() + ") odmact", kind, month, uids).get(0);
    }

    private static String orders() {
        return " FROM ov WHERE CASE WHEN ?1 IN ('R', 'P') THEN bkind ELSE skind END = ?1 AND"
                + " CASE WHEN ?1 IN ('R', 'P') THEN buid ELSE suid END = ANY(?3) AND FORMATDATETIME(odtm, 'yyyy-MM') = ?2";
    }

    private void expectRanking(Activity ranking, String kind, String month, String key) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        long num = 0, money = 0;
        for (int uid : TEAM) {
            JSONObject f = figures(kind, month, uid);
            f.put("uname", uid == 2 ? "张三" : "李四");
            rows.add(f);
            num += f.getLongValue("odnact");
            money += f.getLongValue("odmact");
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key)));
        List<String> expected = new ArrayList<>();
        for (JSONObject f : rows) expected.add(join(f, "uname", "opastd", "opaact", "odnstd", "odnact", "odmstd", "odmact"));
        waitFor(() -> expected.equals(keys(rows(ranking), "uname", "opastd", "opaact", "odnstd", "odnact", "odmstd", "odmact")));
        List<String> foot = footTexts(table(ranking));
        assertEquals("本月合计" + num + "条", foot.get(0));
        assertTrue(foot.toString(), foot.contains("金额:￥" + money));
    }

    private void expectAccounts(Activity list, String kind, String month, Integer... uids) throws Exception {
        List<String> expected = strings(server.query("SELECT name, FORMATDATETIME(opened, 'yyyy-MM-dd') d, CASE WHEN EXISTS"
                + " (SELECT 1 FROM orders o WHERE a.id IN (o.buyer, o.seller)) THEN '是' ELSE '否' END f FROM account a WHERE"
                + " kind = ? AND uid = ANY(?) AND FORMATDATETIME(opened, 'yyyy-MM') = ? ORDER BY opened DESC, id", kind, uids, month));
        waitFor(() -> expected.equals(keys(rows(list), "an", "opatm", "isfee")));
        assertEquals("本月开户" + expected.size() + "户", footTexts(table(list)).get(0));
    }

    /** Waits for the month's orders of kind for uids, newest first, checks the footer and returns their codes. */
    private List<String> expectOrders(Activity list, String kind, String month, Integer... uids) throws Exception {
        List<Object> found = server.query("SELECT odcode, gdmny" + orders() + " ORDER BY odtm DESC, odcode", kind, month, uids);
        List<String> expected = strings(found), codes = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : found) {
            codes.add(((JSONObject) o).getString("odcode"));
            sum = sum.add(((JSONObject) o).getBigDecimal("gdmny"));
        }
        waitFor(() -> expected.equals(keys(rows(list), "odcode", "money")));
        List<String> foot = footTexts(table(list));
        assertEquals("本月订单数:" + found.size() + "单", foot.get(0));
        assertEquals(0, sum.compareTo(new BigDecimal(foot.get(2).substring("订单金额:￥".length()))));
        return codes;
    }

    /** The items the filter under tab offers, read from its drop-down, which is closed again. */
    private static List<String> filterItems(Activity screen, int tab) {
        pickFilterOpen(screen, tab);
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) texts.add(String.valueOf(items.getAdapter().getItem(i)));
        ((ExpandTabView) screen.findViewById(R.id.expandtab_view)).onPressBack();
        return texts;
    }

    private static void pickFilterOpen(Activity screen, int tab) {
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.expandtab_view);
        for (int i = 0, seen = -1; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ToggleButton && ++seen == tab) bar.getChildAt(i).performClick();
    }

    private static List<String> strings(List<Object> rows) {
        List<String> out = new ArrayList<>();
        for (Object o : rows) out.add(String.join("|", ((JSONObject) o).values().stream().map(String::valueOf).toArray(String[]::new)));
        return out;
    }

    private static String join(Map<String, ?> row, String... keys) {
        List<String> v = new ArrayList<>();
        for (String key : keys) v.add(String.valueOf(row.get(key)));
        return String.join("|", v);
    }

    private static List<String> keys(List<Map<String, String>> rows, String... keys) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> row : rows) out.add(join(row, keys));
        return out;
    }

    private static List<Map<String, String>> rows(Activity a) {
        View t = table(a);
        return t == null || ((ListView) t.findViewById(R.id.listView1)).getAdapter() == null ? new ArrayList<>() : tableRows(t);
    }

    private static MyTableView table(Activity a) { return find(a.getWindow().getDecorView(), MyTableView.class); }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static View navSlot(Activity a, int slot) { return ((ViewGroup) a.findViewById(R.id.top_nav)).getChildAt(slot); }

    private static String navText(Activity a, int slot) {
        return ((TextView) navSlot(a, slot).findViewWithTag(AbstractNavLMR.TAG_TEXT)).getText().toString();
    }

    private static List<String> names(List<Salesman> list) {
        List<String> out = new ArrayList<>();
        for (Salesman s : list) out.add(s.SalesmanName);
        return out;
    }
}
