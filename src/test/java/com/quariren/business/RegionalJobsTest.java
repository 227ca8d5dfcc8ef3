/*
 * Drives the regional order and trade screens through login, menu taps, filter tabs, the date
 * picker and row taps, and checks every table against figures computed directly by SQL over the
 * order view ov and the area table. Each test opens a screen and waits through await until the
 * shown rows equal a query's result. It then changes the salesman, date or month filter, or taps a
 * row, and repeats the comparison on the next screen. Rows on both sides are flattened by summary
 * into space-joined strings with numbers normalised by n, so column types and trailing zeros do
 * not matter.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.detail.OrderDetailActivity;
import com.quariren.business.activity.main.*;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Restaurant daily orders, province and city daily orders and the regional trade screens, against the stand-in. */
public class RegionalJobsTest extends AppTestBase {
    /**
     * The JVM's current date as yyyy-MM-dd, fixed once at class load and used as the default day
     * the daily screens are expected to open on.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * MONTH keeps the first seven characters, the yyyy-MM month. LAST_MONTH subtracts a month from
     * the full date before cutting, so a January run yields the previous December with the year
     * rolled back rather than a month zero.
     */
    private static final String MONTH = TODAY.substring(0, 7), LAST_MONTH = LocalDate.now().minusMonths(1).toString().substring(0, 7);

    @Test
    public void restaurantDailyOrdersFollowTheSalesmanAndTheDateAndOpenTheDetail() throws Exception {
        // With uids 2, 3 and the LIKE pattern %, dayOrders expects every restaurant order of both
        // salesmen today in every city.
        ResDailyOrderActivity daily = openMenu(loginAs("wangjl"), "每日订单", ResDailyOrderActivity.class);
        await(() -> codes(daily), dayOrders(TODAY, "2, 3", "%"));
        // Reads the first shown order back from ov so the row's cell values are checked, not just
        // its code; the subsidy is derived as cpmny plus intmny.
        JSONObject first = one("SELECT FORMATDATETIME(odtm, 'HH:mm') \"time\", buyn, seln, gdmny, cpmny + intmny sub FROM ov"
                + " WHERE odcode = ?", codes(daily).get(0));
        Map<String, String> row = tableRows(table(daily)).get(0);
        // Money values pass through n on both sides, so a 12.50 from SQL matches a 12.5 shown in
        // the cell.
        assertEquals(Arrays.asList(first.getString("time"), first.getString("buyn"), first.getString("seln"), n(first.get("gdmny")),
                n(first.get("sub"))), Arrays.asList(row.get("time"), row.get("bname"), row.get("sname"), n(row.get("money")), n(row.get("subsidy"))));
        assertEquals(dayTotals(TODAY, "2, 3"), footTexts(table(daily)));

        // The filter tabs are built asynchronously; picking before the container has children
        // would find no tab.
        waitFor(() -> tabs(daily).getChildCount() > 0);
        // Choosing one salesman narrows the expected uids to 2, while the date stays on today, as
        // the following date check shows.
        pickFilter(daily.getWindow().getDecorView(), 0, "张三");
        await(() -> codes(daily), dayOrders(TODAY, "2", "%"));
        assertEquals(TODAY, text(daily, R.id.BtnDate));

        // The latest earlier day with an order by uid 2, so the newly picked day holds at least
        // one order for the salesman still selected.
        String day = one("SELECT FORMATDATETIME(MAX(odtm), 'yyyy-MM-dd') d FROM ov WHERE bkind = 'R' AND buid = 2"
                + " AND odtm < CURRENT_DATE").getString("d");
        pickDate(daily, day);
        await(() -> codes(daily), dayOrders(day, "2", "%"));
        assertEquals(day, text(daily, R.id.BtnDate));

        // Tapping the first row must open the detail screen showing that order's code in its
        // order-number field.
        clickRow(table(daily), 0);
        OrderDetailActivity detail = next(daily, OrderDetailActivity.class);
        await(() -> text(detail, R.id.all_number_tv), codes(daily).get(0));
    }

    @Test
    public void restaurantDailyFilterBackToAllShowsTheTeamAndAnEmptyDayShowsZeroTotals() throws Exception {
        ResDailyOrderActivity daily = openMenu(loginAs("wangjl"), "每日订单", ResDailyOrderActivity.class);
        // Also waits for codes to be non-null, which rows returns only once the list has an
        // adapter, so the first load is finished before filtering.
        waitFor(() -> tabs(daily).getChildCount() > 0 && codes(daily) != null);
        pickFilter(daily.getWindow().getDecorView(), 0, "李四");
        await(() -> codes(daily), dayOrders(TODAY, "3", "%"));
        pickFilter(daily.getWindow().getDecorView(), 0, "全部");
        await(() -> codes(daily), dayOrders(TODAY, "2, 3", "%"));

        // A day 200 days back is expected to hold no orders, exercising the empty list and the
        // zero footer.
        String empty = LocalDate.now().minusDays(200).toString();
        pickDate(daily, empty);
        await(() -> codes(daily), new ArrayList<String>());
        assertEquals(Arrays.asList("合计0条", "金额:￥0", "补贴:￥0"), footTexts(table(daily)));
    }

    @Test
    public void provinceDailyOrdersFollowTheDateAndDrillToTheTappedProvincesCitiesAndTheirOrders() throws Exception {
        ProvinceDailyOrderActivity prov = openMenu(loginAs("wangjl"), "省区每日订单", ProvinceDailyOrderActivity.class);
        // With side 'b' and a.pac IS NULL, groups returns one line per top-level area: its name,
        // order count and amount.
        await(() -> rows(prov, "gan", "cnt", "money"), groups('b', "R", TODAY, "2, 3", "a.pac IS NULL", "gan", "cnt", "money"));

        // The latest earlier day with restaurant orders whose buyer area code starts with 33, so
        // the drill into area 3300 below has data.
        String day = one("SELECT FORMATDATETIME(MAX(odtm), 'yyyy-MM-dd') d FROM ov WHERE bkind = 'R' AND bac LIKE '33%'"
                + " AND odtm < CURRENT_DATE").getString("d");
        pickDate(prov, day);
        List<String> provinces = groups('b', "R", day, "2, 3", "a.pac IS NULL", "gan", "cnt", "money");
        await(() -> rows(prov, "gan", "cnt", "money"), provinces);
        assertEquals(day, text(prov, R.id.BtnDate));

        // Row 1 is the second area in area-code order, the one whose cities are queried with pac =
        // '3300'.
        clickRow(table(prov), 1);
        CityDailyOrderActivity cities = next(prov, CityDailyOrderActivity.class);
        List<String> zj = groups('b', "R", day, "2, 3", "a.pac = '3300'", "gan", "cnt", "money");
        await(() -> rows(cities, "gan", "cnt", "money"), zj);
        List<String> foot = footTexts(table(cities));
        // Each expected line is 'name count money', so index 1 is the order count and index 2 the
        // amount compared with the city footer.
        String[] zhejiang = provinces.get(1).split(" ");
        // substring(4) drops the four-character amount label before the number is normalised.
        assertEquals(Arrays.asList("合计" + zhejiang[1] + "条", zhejiang[2]), Arrays.asList(foot.get(0), n(foot.get(1).substring(4))));

        // Skips cities with a zero order count so the tapped city opens a non-empty order list.
        int traded = 0;
        while (zj.get(traded).split(" ")[1].equals("0")) traded++;
        // ga is the city's area code; passed to dayOrders as the LIKE pattern it matches only that
        // code.
        String city = tableRows(table(cities)).get(traded).get("ga");
        clickRow(table(cities), traded);
        ResDailyOrderActivity orders = next(cities, ResDailyOrderActivity.class);
        await(() -> codes(orders), dayOrders(day, "2, 3", city));
        assertEquals(day, text(orders, R.id.BtnDate));
    }

    @Test
    public void cityDailyOrdersShowTheSalesmansOwnOrdersPerCityOfHisProvince() throws Exception {
        // A salesman login: menuCell is expected to fail with 'no menu <label>' when a menu is
        // absent.
        MainActivity main = loginAs("zhangsan");
        try {
            menuCell(main, "省区每日订单");
            fail("a salesman has no province menus");
        } catch (AssertionError expected) {
            assertEquals("no menu 省区每日订单", expected.getMessage());
        }
        CityDailyOrderActivity cities = openMenu(main, "城市每日订单", CityDailyOrderActivity.class);
        // Only uid 2 and the cities under area 3200, the salesman's own province.
        await(() -> rows(cities, "gan", "cnt", "money"), groups('b', "R", TODAY, "2", "a.pac = '3200'", "gan", "cnt", "money"));
    }

    @Test
    public void provinceRestaurantTradeFollowsTheMonthAndDrillsToCitiesAndRestaurants() throws Exception {
        // Restaurants are the buyer side ('b', kind R); the merchant test uses the seller side
        // ('s', kind M).
        tradeDrill("省区餐饮交易", ProvResSataActivity.class, CityResSataActivity.class, ResDealActivity.class, 'b', "R");
    }

    @Test
    public void provinceMerchantTradeFollowsTheMonthAndDrillsToCitiesAndMerchants() throws Exception {
        tradeDrill("省区商家交易", ProvMerSataActivity.class, CityMerSataActivity.class, ShopDealActivity.class, 's', "M");
    }

    @Test
    public void cityTradeMenusShowTheSalesmansProvinceAndAMonthWithoutTradeShowsZeros() throws Exception {
        MainActivity main = loginAs("lisi");
        CityResSataActivity res = openMenu(main, "城市餐饮交易", CityResSataActivity.class);
        await(() -> rows(res, "gan", "opm", "cnt", "money"), groups('b', "R", MONTH, "3", "a.pac = '3300'", "gan", "opm", "cnt", "money"));

        CityMerSataActivity mer = openMenu(main, "城市商家交易", CityMerSataActivity.class);
        await(() -> rows(mer, "gan", "opm", "cnt", "money"), groups('s', "M", MONTH, "3", "a.pac = '3300'", "gan", "opm", "cnt", "money"));
        // Picks the month eleven months back, expected to have no merchant trade.
        pickFilter(mer.getWindow().getDecorView(), 0, LocalDate.now().minusMonths(11).toString().substring(0, 7));
        // Each city of the area still appears, with zero buyers, orders and amount.
        await(() -> rows(mer, "gan", "opm", "cnt", "money"), Arrays.asList("杭州市 0 0 0", "宁波市 0 0 0", "温州市 0 0 0"));
        assertEquals(Arrays.asList("合计订单:0条", "金额:￥0"), footTexts(table(mer)));
    }

    /** Province trade this month, then last month; Zhejiang's cities; the first trading city's accounts. */
    private void tradeDrill(String menu, Class<? extends Activity> provType, Class<? extends Activity> cityType,
            Class<? extends Activity> dealType, char side, String kind) throws Exception {
        // Column order of keys matches both rows and groups: area name, distinct accounts, order
        // count, amount.
        Activity prov = openMenu(loginAs("wangjl"), menu, provType);
        String[] keys = {"gan", "opm", "cnt", "money"};
        await(() -> rows(prov, keys), groups(side, kind, MONTH, "2, 3", "a.pac IS NULL", keys));
        pickFilter(prov.getWindow().getDecorView(), 0, LAST_MONTH);
        List<String> provinces = groups(side, kind, LAST_MONTH, "2, 3", "a.pac IS NULL", keys);
        await(() -> rows(prov, keys), provinces);
        // Sums the count column, index 2 of each 'name opm cnt money' line, to predict the
        // footer's order total.
        long orders = 0;
        for (String p : provinces) orders += Long.parseLong(p.split(" ")[2]);
        assertEquals("合计订单:" + orders + "条", footTexts(table(prov)).get(0));

        // Row 1, the second province, is the one matched by pac = '3300' below.
        clickRow(table(prov), 1);
        Activity cities = next(prov, cityType);
        List<String> zj = groups(side, kind, LAST_MONTH, "2, 3", "a.pac = '3300'", keys);
        await(() -> rows(cities, keys), zj);
        // Skips cities with no orders so the deal screen opened has rows to compare.
        int traded = 0;
        while (zj.get(traded).split(" ")[2].equals("0")) traded++;
        String city = tableRows(table(cities)).get(traded).get("ga");
        clickRow(table(cities), traded);
        Activity deal = next(cities, dealType);
        // side selects the buyer or seller account's id and name columns, so one query serves both
        // restaurant and merchant deal screens.
        String id = side == 'b' ? "buyer" : "seller", name = side == 'b' ? "buyn" : "seln";
        // Expected deal rows: one per account of that side in the tapped city for last month,
        // ordered by amount descending, then id.
        await(() -> rows(deal, "oname", "cnt", "money"), summary(server.query("SELECT " + name + " oname, COUNT(*) cnt,"
                + " SUM(gdmny) money FROM ov WHERE " + side + "kind = ? AND " + side + "ac = ? AND FORMATDATETIME(odtm, 'yyyy-MM') = ?"
                + " GROUP BY " + id + ", " + name + " ORDER BY money DESC, " + id, kind, city, LAST_MONTH), "oname", "cnt", "money"));
    }

    // --- expectations from the stand-in's data ---

    /** Per area (areas chosen by where on area a), the orders of kind on the buyer/seller side in day or month period. */
    private List<String> groups(char side, String kind, String period, String uids, String where, String... keys) throws Exception {
        // Builds one line per area chosen by where, LEFT JOINed to orders so areas without trade
        // still appear with counts of 0 and amount COALESCEd to 0. An order belongs to an area
        // when its side's area code equals the area or one of the area's children. LEFT(...,
        // period.length()) compares a prefix: 10 characters match a whole day, 7 a yyyy-MM month.
        // uids and where are spliced into the SQL text as literals.
        String id = side == 'b' ? "buyer" : "seller";
        return summary(server.query("SELECT a.an gan, COUNT(DISTINCT o." + id + ") opm, COUNT(o.odcode) cnt,"
                + " COALESCE(SUM(o.gdmny), 0) money FROM area a LEFT JOIN ov o ON o." + side + "kind = ? AND o." + side + "uid IN ("
                + uids + ") AND LEFT(FORMATDATETIME(o.odtm, 'yyyy-MM-dd'), ?) = ? AND (o." + side + "ac = a.ac OR o." + side
                + "ac IN (SELECT ac FROM area WHERE pac = a.ac)) WHERE " + where + " GROUP BY a.ac, a.an ORDER BY a.ac",
                kind, period.length(), period), keys);
    }

    /** The day's restaurant order codes of the salesmen uids in the cities matching city, newest first. */
    private List<String> dayOrders(String day, String uids, String city) throws Exception {
        // city is a LIKE pattern: % admits every city, a full area code only that one. Newest
        // first, with odcode breaking ties.
        return summary(server.query("SELECT odcode FROM ov WHERE bkind = 'R' AND buid IN (" + uids + ")"
                + " AND FORMATDATETIME(odtm, 'yyyy-MM-dd') = ? AND bac LIKE ? ORDER BY odtm DESC, odcode", day, city), "odcode");
    }

    /**
     * Footer texts for a day with orders: count, amount and subsidy, in the order the footer shows
     * them.
     */
    private List<String> dayTotals(String day, String uids) throws Exception {
        JSONObject t = one("SELECT COUNT(*) n, SUM(gdmny) m, SUM(cpmny + intmny) s FROM ov WHERE bkind = 'R' AND buid IN ("
                + uids + ") AND FORMATDATETIME(odtm, 'yyyy-MM-dd') = ?", day);
        return Arrays.asList("合计" + t.get("n") + "条", "金额:￥" + t.get("m"), "补贴:￥" + t.get("s"));
    }

    private JSONObject one(String sql, Object... args) throws Exception {
        // get(0) throws when the query returns no row.
        return (JSONObject) server.query(sql, args).get(0);
    }

    // --- the screen ---

    private static View table(Activity a) { return a.findViewById(R.id.TableView); }

    /**
     * The filter bar container; it has children only once its tabs are built.
     */
    private static ViewGroup tabs(Activity a) { return (ViewGroup) a.findViewById(R.id.expandtab_view); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** The shown rows as "value value ..." of keys; null before the table is first filled. */
    private static List<String> rows(Activity a, String... keys) {
        // Returns null until the list has an adapter, so await keeps polling rather than matching
        // too early; a set but empty adapter yields an empty list.
        ListView list = (ListView) table(a).findViewById(R.id.listView1);
        return list == null || list.getAdapter() == null ? null : summary(tableRows(table(a)), keys);
    }

    private static List<String> codes(Activity a) { return rows(a, "odcode"); }

    /**
     * Flattens each map row into its keys' values, normalised by n and joined by single spaces; a
     * missing key gives the text null.
     */
    private static List<String> summary(List<?> rows, String... keys) {
        List<String> out = new ArrayList<>();
        for (Object r : rows) {
            StringBuilder b = new StringBuilder();
            for (String k : keys) b.append(b.length() == 0 ? "" : " ").append(n(((Map<?, ?>) r).get(k)));
            out.add(b.toString());
        }
        return out;
    }

    /** A number in its plain shortest form (12.50 and 12.5 alike), any other value as text. */
    private static String n(Object v) {
        // Examples: 12.50 becomes 12.5, and 100 stays 100 because toPlainString avoids 1E+2; a
        // non-number reaches the catch and is returned as its text.
        try { return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString(); } catch (NumberFormatException e) { return String.valueOf(v); }
    }

    /** Runs the main looper until actual equals expected; then asserts it, so a mismatch shows both. */
    private static void await(Callable<Object> actual, Object expected) throws Exception {
        // waitFor reports a timeout as an AssertionError; running assertEquals then shows expected
        // and actual instead of a bare timeout.
        try {
            waitFor(() -> expected.equals(actual.call()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.call());
        }
    }

    /** Opens the date picker from the date button and picks day (yyyy-MM-dd). */
    private static void pickDate(FragmentActivity a, String day) {
        a.findViewById(R.id.BtnDate).performClick();
        // Idling the main looper lets the click show the dialog fragment before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SlideDateTimePicker");
        DatePickerDialog dialog = (DatePickerDialog) f.getDialog();
        LocalDate d = LocalDate.parse(day);
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        dialog.getDatePicker().updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        // The positive button delivers the date the same way a user's confirmation would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
