/*
 * Drives the order screens under Robolectric and compares their cards with rows queried from the
 * server's database: the all-orders tabs, problem and warning lists and OrderDetailActivity. Lists
 * are XListViews; card renders a row through the wrapped adapter, and texts and shown read views
 * by id without descending into nested ListViews. allPages pages by tapping the footer and pull
 * fires pull-to-refresh through touch events. tap, detail and back start the detail for a result
 * and then feed its 1004 answer back to the list screen. Problem actions change pbst in the
 * database, so later expectations query again.
 */
package com.quariren.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.detail.OrderDetailActivity;
import com.quariren.business.activity.main.*;
import com.quariren.business.controls.XListView.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** All orders by state, problem orders, warning orders and the order detail, against the server stand-in. */
public class OrderJobsTest extends AppTestBase {
    /**
     * The list queries share this prefix, limited to orders whose buyer kind is R; they sort
     * newest first with odcode breaking ties.
     */
    private static final String CARDS = "SELECT odcode FROM ov WHERE bkind = 'R' AND ";
    /**
     * The problems of the salesman with uid 2 (as buyer or seller) at pbst 1 or 2. They are sorted
     * by pbst first, so pbst 1 cards come before pbst 2.
     */
    private static final String ZS_PROBLEMS = CARDS + "(buid = 2 OR suid = 2) AND pbst IN (1, 2) ORDER BY pbst, odtm DESC, odcode";
    /**
     * Parallel to CARD_KEYS: the view at each index shows the order column at that index, and a
     * "$" key is a money amount formatted by vals.
     */
    private static final int[] CARD = {R.id.all_shop_tv, R.id.all_restaurant_tv, R.id.all_number_tv, R.id.all_trade_tv,
            R.id.all_request_tv, R.id.total_number, R.id.tv_total_price, R.id.tv_express_price, R.id.tv_way_payment};
    private static final String[] CARD_KEYS = {"seln", "buyn", "odcode", "odtm", "arvtime", "gdtol", "$gdmny", "$postage", "paytpn"};

    /**
     * Each of the five tabs lists its state's orders in pages of ten with the matching badge.
     * Returning to a tab restarts its first page, and pull-to-refresh resets a paged list. A card
     * shows its fields, goods and call numbers, and opening the detail then coming back reloads
     * the first page.
     */
    @Test
    public void allOrdersListEachStatePagedWithGoodsCallsAndDetail() throws Exception {
        AllOrderActivity all = openMenu(loginAs("wangjl"), "全部订单", AllOrderActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) all.findViewById(R.id.tabs)).getChildAt(0);
        ViewPager pager = (ViewPager) all.findViewById(R.id.viewpager);
        String[] titles = {"待指派", "待分配", "待接单", "待发货", "配送中"};
        int[] badges = {R.drawable.img_warn, R.drawable.img_distribution, R.drawable.img_order, R.drawable.img_delivery, R.drawable.img_dispatch};
        XListView lv = null;
        // Tab i lists orders in state i + 2, so tabs 0 to 4 cover states 2 to 6.
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            drain();
            // The list inside the fragment of the pager's current page.
            lv = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
            List<String> expected = col(CARDS + "state = ? ORDER BY odtm DESC, odcode", i + 2);
            // The first page holds ten cards.
            assertEquals(expected.subList(0, 10), ids(lv));
            assertEquals(badges[i], shadowOf(((ImageView) card(lv, 0).findViewById(R.id.all_state_word)).getDrawable()).getCreatedFromResId());
            assertEquals(expected, allPages(lv));
        }
        // Back on a tab paged to its end, the list starts again from its first page.
        tabs.getChildAt(3).performClick();
        drain();
        // Tab 3 is state 5; allPages paged it to its end in the loop, yet it shows only its first
        // page again.
        assertEquals(col(CARDS + "state = 5 ORDER BY odtm DESC, odcode").subList(0, 10),
                ids(list(((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView())));
        // lv still refers to tab 4's list, which allPages left paged to its end.
        tabs.getChildAt(4).performClick();
        pull(lv);
        List<String> firstPage = col(CARDS + "state = 6 ORDER BY odtm DESC, odcode").subList(0, 10);
        assertEquals(firstPage, ids(lv));
        assertEquals(0, lv.getChildAt(0).getHeight()); // the pull-to-refresh header is closed once the list has loaded
        View c = card(lv, 0);
        // The order is looked up by the number text on the card.
        Map<String, Object> o = order(texts(c, R.id.all_number_tv));
        assertEquals(vals(o, CARD_KEYS), texts(c, CARD));
        assertEquals(goods(o.get("odcode")), goodsShown(c));
        // Orders on the way have a courier: all three call buttons show.
        assertEquals(vals(o, "sptel", "buytel", "distel"), dial(all, c, R.id.btn_shop_phone, R.id.btn_restaurant_phone, R.id.btn_express_phone));
        // The first card on tab 0 (state 2) hides the express call button.
        c = card(list(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()), 0);
        assertEquals("false", shown(c, R.id.btn_express_phone));

        // Expected extras: the code, odtp "1" and odst null.
        IntentForResult open = tap(all, card(lv, 0), o.get("odcode") + "|1|null");
        // Only the low 16 bits are compared; a request started from a support Fragment carries
        // extra bits above them.
        assertEquals(1004, open.requestCode & 0xffff);
        OrderDetailActivity detail = detail(open);
        assertEquals(o.get("odcode"), texts(screen(detail), R.id.all_number_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_express_phone).getVisibility());
        // Paged on, the list reloads from its first page once the detail answers 1004.
        footer(lv).performClick();
        drain();
        assertTrue(ids(lv).size() > 10);
        back(all, open, detail);
        assertEquals(firstPage, ids(lv));
    }

    /**
     * The salesman's problem list shows submit and solve only on pbst 1 cards. Submit moves an
     * order to pbst 2 and solve to pbst 3, and after each the list reloads from its first page.
     */
    @Test
    public void problemOrdersShowTypeAndActionsAndReloadAfterSubmitOrSolve() throws Exception {
        QuestionActivity q = openMenu(loginAs("zhangsan"), "问题订单", QuestionActivity.class);
        XListView lv = list(screen(q));
        drain();
        assertEquals(col(ZS_PROBLEMS), allPages(lv));
        // Submit and solve are the salesman's while the problem is open, not once it went to the manager.
        for (int i = 0; i < rows(lv).getCount(); i++) {
            // pbst 1 is the open state, the only one in which both buttons show.
            boolean open = pbst(ids(lv).get(i)) == 1;
            assertEquals(open + "|" + open, shown(card(lv, i), R.id.btn_manager_submit, R.id.btn_question_solve));
        }
        // Resets the list that allPages paged to its end.
        pull(lv);
        assertEquals(col(ZS_PROBLEMS).subList(0, 10), ids(lv));
        View c = card(lv, 0);
        Map<String, Object> o = order(texts(c, R.id.all_number_tv));
        assertEquals(vals(o, "pbtpn", "pbdes"), texts(c, R.id.tv_question_type, R.id.tv_question_descrip));
        assertEquals(goods(o.get("odcode")), goodsShown(c));
        assertEquals("true|true|true|true", shown(c, R.id.btn_manager_submit, R.id.btn_question_solve, R.id.btn_restaurant_phone, R.id.btn_shop_phone));

        c.findViewById(R.id.btn_manager_submit).performClick();
        drain();
        assertEquals("问题提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pbst(o.get("odcode")));
        // Submitting moved the order to pbst 2, and since ZS_PROBLEMS sorts by pbst, its new place
        // shows in the reloaded page.
        assertEquals(col(ZS_PROBLEMS).subList(0, 10), ids(lv));

        // Because pbst 1 sorts first, the first card after the reload is again an open problem, if
        // any remain.
        String next = ids(lv).get(0);
        card(lv, 0).findViewById(R.id.btn_question_solve).performClick();
        drain();
        assertEquals("问题解决完毕！", ShadowToast.getTextOfLatestToast());
        // Solving sets pbst 3, which takes the order out of ZS_PROBLEMS.
        assertEquals(3, pbst(next));
        assertEquals(col(ZS_PROBLEMS).subList(0, 10), ids(lv));
    }

    /**
     * The manager's list holds every R problem at pbst 1 or 2; every card hides submit and shows
     * solve.
     */
    @Test
    public void aManagerMaySolveButNotSubmitProblemOrders() throws Exception {
        XListView lv = list(screen(openMenu(loginAs("wangjl"), "问题订单", QuestionActivity.class)));
        drain();
        assertEquals(col(CARDS + "pbst IN (1, 2) ORDER BY pbst, odtm DESC, odcode"), allPages(lv));
        for (int i = 0; i < rows(lv).getCount(); i++)
            assertEquals("false|true", shown(card(lv, i), R.id.btn_manager_submit, R.id.btn_question_solve));
    }

    /**
     * The warning list pages through every warn = 1 order, and each card shows three call buttons.
     * A card opens the detail with odst "1", which hides the problem and express buttons, and the
     * back answer reloads the first page.
     */
    @Test
    public void warningOrdersPagedWithThreeCallButtonsOpenTheDetailWithState1() throws Exception {
        WarningActivity w = openMenu(loginAs("wangjl"), "预警订单", WarningActivity.class);
        XListView lv = list(screen(w));
        drain();
        assertEquals(col(CARDS + "warn = 1 ORDER BY odtm DESC, odcode"), allPages(lv));
        View c = card(lv, 0);
        Map<String, Object> o = order(texts(c, R.id.all_number_tv));
        assertEquals(vals(o, CARD_KEYS), texts(c, CARD));
        assertEquals(goods(o.get("odcode")), goodsShown(c));
        assertEquals(vals(o, "sptel", "buytel", "distel"), dial(w, c, R.id.btn_shop_phone, R.id.btn_restaurant_phone, R.id.btn_express_phone));

        IntentForResult open = tap(w, c, o.get("odcode") + "|1|1");
        // Compared in full here, unlike the request made from the all-orders tab.
        assertEquals(1004, open.requestCode);
        OrderDetailActivity detail = detail(open);
        View d = screen(detail);
        assertEquals(o.get("odcode"), texts(d, R.id.all_number_tv));
        // A detail opened from the warning list shows no problem actions and no express call
        // button.
        assertEquals("false|false|false", shown(d, R.id.btn_manager_submit, R.id.btn_question_solve, R.id.btn_express_phone));
        // Paged to its end, the list reloads from its first page once the detail answers 1004.
        back(w, open, detail);
        assertEquals(col(CARDS + "warn = 1 ORDER BY odtm DESC, odcode").subList(0, 10), ids(lv));
    }

    @Test
    public void orderDetailShowsTheOrderAndItsProblemActionsWorkAndReloadTheList() throws Exception {
        QuestionActivity q = openMenu(loginAs("zhangsan"), "问题订单", QuestionActivity.class);
        XListView lv = list(screen(q));
        drain();
        // The open problem on the first page with the most promotions: only the first three show.
        String code = col("SELECT p.odcode FROM order_prom p JOIN orders o ON o.odcode = p.odcode WHERE o.pbst = 1 AND p.odcode = ANY(?)"
                + " GROUP BY p.odcode HAVING COUNT(*) > 3 ORDER BY p.odcode", (Object) ids(lv).toArray(new String[0])).get(0);
        // The chosen order's card is found by its index on the first page; problem cards open the
        // detail with odst "2".
        IntentForResult open = tap(q, card(lv, ids(lv).indexOf(code)), code + "|1|2");
        OrderDetailActivity detail = detail(open);
        View d = screen(detail);
        Map<String, Object> o = order(code);
        // The detail's fields joined by "|", followed by up to three promotion names (in seq
        // order) joined by newlines, which is how the promotion view shows them.
        assertEquals(vals(o, "bpes", "baddr", "spes", "saddr", "odcode", "odtm", "arvtime", "paytpn", "$cpmny", "$intmny", "$bmny",
                        "$postage", "invhed", "remark", "gdtol", "$paymny") + "|" + String.join("\n", col("SELECT prn FROM order_prom WHERE odcode = ? ORDER BY seq LIMIT 3", code)),
                texts(d, R.id.all_restaurant_tv, R.id.all_restaurant_address, R.id.all_shop_tv, R.id.all_shop_address, R.id.all_number_tv,
                        R.id.all_trade_tv, R.id.all_request_tv, R.id.tv_way_payment, R.id.all_tv_coupon, R.id.tv_integral_money,
                        R.id.tv_gradeoff_money, R.id.all_tv_dispatch_price, R.id.all_tv_invoice_name, R.id.all_tv_remark_name,
                        R.id.all_tv_goods_number, R.id.tv_total_price, R.id.all_tv_sales_promotion));
        assertEquals(goods(code), goodsShown(d));
        assertEquals("true|true", shown(d, R.id.btn_manager_submit, R.id.btn_question_solve));

        // Solving inside the detail hides both problem buttons there; back then returns 1004, and
        // the list reloads.
        d.findViewById(R.id.btn_question_solve).performClick();
        drain();
        assertEquals("问题解决完毕！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pbst(code));
        assertEquals("false|false", shown(d, R.id.btn_manager_submit, R.id.btn_question_solve));
        back(q, open, detail);
        assertEquals(col(ZS_PROBLEMS).subList(0, 10), ids(lv));

        String other = ids(lv).get(0);
        // A second open problem, submitted from its detail this time; this moves it to pbst 2 and
        // hides both buttons.
        detail = detail(tap(q, card(lv, 0), other + "|1|2"));
        detail.findViewById(R.id.btn_manager_submit).performClick();
        drain();
        assertEquals("问题提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pbst(other));
        assertEquals("false|false", shown(screen(detail), R.id.btn_manager_submit, R.id.btn_question_solve));
    }

    /**
     * Covers two refusals. Submitting an already solved order shows a refusal toast and leaves
     * pbst at 3. An unknown order code shows a toast and leaves the detail's number empty.
     */
    @Test
    public void refusalsOfTheStandInAreShown() throws Exception {
        QuestionActivity q = openMenu(loginAs("zhangsan"), "问题订单", QuestionActivity.class);
        XListView lv = list(screen(q));
        drain();
        View c = card(lv, 0);
        String code = ids(lv).get(0);
        // Solved in the detail but left with the system back key: the list is not reloaded and still offers submit.
        OrderDetailActivity detail = detail(tap(q, c, code + "|1|2"));
        detail.findViewById(R.id.btn_question_solve).performClick();
        drain();
        // The system back key leaves RESULT_CANCELED, so the list is not reloaded and the card
        // still offers submit.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        c.findViewById(R.id.btn_manager_submit).performClick();
        drain();
        assertEquals("该订单不是待提交的问题订单", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pbst(code));

        // A code with no matching order, as the toast below shows.
        Intent unknown = new Intent().putExtra("orderDetail", "OD999999").putExtra("odtp", "1");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, unknown).setup().get();
        drain();
        assertEquals("订单不存在：OD999999", ShadowToast.getTextOfLatestToast());
        assertEquals("", texts(screen(detail), R.id.all_number_tv));
    }

    private static View screen(Activity a) { return a.getWindow().getDecorView(); }

    private static XListView list(View root) { return (XListView) root.findViewById(R.id.lv_all); }

    /**
     * The XListView wraps its adapter with header and footer, so indices into the wrapped adapter
     * count cards only.
     */
    private static Adapter rows(XListView lv) { return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter(); }

    /**
     * Renders a fresh view with no convertView, independent of what is currently laid out on
     * screen.
     */
    private static View card(XListView lv, int i) { return rows(lv).getView(i, null, lv); }

    private static List<String> ids(XListView lv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows(lv).getCount(); i++) ids.add(texts(card(lv, i), R.id.all_number_tv));
        return ids;
    }

    /**
     * The footer is the last position of the wrapping adapter.
     */
    private static View footer(XListView lv) { return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv); }

    /**
     * Taps the footer until it hides at the last page, then once more, which must load nothing; each page is
     * added below the last card, which stays where it was.
     */
    private static List<String> allPages(XListView lv) throws Exception {
        // ids starts null, so the loop runs at least once; it stops when a footer tap adds no new
        // card.
        List<String> ids = null;
        View footer = footer(lv);
        while (!ids(lv).equals(ids)) {
            ids = ids(lv);
            // Scrolls to the end so the footer is in view before it is tapped.
            lv.setSelection(ids.size());
            shadowOf(Looper.getMainLooper()).idle();
            int first = lv.getFirstVisiblePosition();
            footer.performClick();
            drain();
            // The first visible position must not move when a page is appended.
            assertEquals(first, lv.getFirstVisiblePosition());
        }
        // At the end of the list, the footer's content view is hidden.
        assertEquals("false", shown(footer, R.id.xlistview_footer_content));
        return ids;
    }

    /** Scrolls the list back to its first card, then drags it down past its top and header and lets go. */
    private static void pull(XListView lv) throws Exception {
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Touch down at y 10, move to 100 and then 400, and lift at 400, a 390-pixel drag; the x
        // coordinate is fixed at 10.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}})
            lv.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        drain();
    }

    /** The texts (or with visible, whether they show) of the views with these ids, outside nested lists (goods rows reuse ids). */
    private static String texts(View root, int... ids) { return look(root, false, ids); }

    private static String shown(View root, int... ids) { return look(root, true, ids); }

    /**
     * Every id must be found under root; texts casts its view to TextView, and shown reports
     * visibility as "true" or "false".
     */
    private static String look(View root, boolean visible, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            View v = find(root, id);
            out.add(visible ? "" + (v.getVisibility() == View.VISIBLE) : ((TextView) v).getText().toString());
        }
        return String.join("|", out);
    }

    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        // Does not descend into ListViews, though a ListView whose own id matches is still
        // returned.
        for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), id);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps each call button, which must show, and gives the numbers dialled. */
    private static String dial(Activity a, View card, int... buttons) {
        List<String> out = new ArrayList<>();
        for (int b : buttons) {
            assertEquals(View.VISIBLE, card.findViewById(b).getVisibility());
            card.findViewById(b).performClick();
            Intent call = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            out.add(call.getData().getSchemeSpecificPart());
        }
        return String.join("|", out);
    }

    private static List<String> goodsShown(View root) {
        ListView g = (ListView) root.findViewById(R.id.goods_lv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            out.add(texts(g.getAdapter().getView(i, null, g), R.id.all_tv_goods, R.id.all_tv_goods_number, R.id.all_tv_goods_price, R.id.tv_goods_price_unit));
        return out;
    }

    private List<String> goods(Object code) throws Exception {
        // Casting the price to DOUBLE makes a whole amount print as, e.g., "12.0".
        return col("SELECT g.name || '|' || og.qut || '|' || CAST(og.cp AS DOUBLE) || '|' || g.unit FROM order_goods og"
                + " JOIN goods g ON g.id = og.gdid WHERE og.odcode = ? ORDER BY og.seq", code);
    }

    /** Taps a card: it opens the detail for result with these extras (orderDetail|odtp|odst). */
    private static IntentForResult tap(Activity a, View card, String extras) {
        card.performClick();
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        Intent i = open.intent;
        assertEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(extras, i.getStringExtra("orderDetail") + "|" + i.getStringExtra("odtp") + "|" + i.getStringExtra("odst"));
        return open;
    }

    /**
     * Robolectric only records the started intent, so the detail is built from it and set up here.
     */
    private static OrderDetailActivity detail(IntentForResult open) throws Exception {
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, open.intent).setup().get();
        drain();
        return d;
    }

    /** The detail's back button answers 1004, which the screen that opened it receives. */
    private static void back(Activity from, IntentForResult open, OrderDetailActivity detail) throws Exception {
        // Leaves through the detail's own top-left button, which must set result code 1004.
        navLeft(detail);
        assertEquals(1004, shadowOf(detail).getResultCode());
        // Hands the detail's result to the screen that opened it, with the request's intent.
        shadowOf(from).receiveResult(open.intent, 1004, shadowOf(detail).getResultIntent());
        drain();
    }

    /** The values under these keys, joined by "|"; a "$" key is a money amount, shown as a double. */
    private static String vals(Map<String, Object> row, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys)
            out.add(k.startsWith("$") ? String.valueOf(Double.parseDouble("" + row.get(k.substring(1)))) : "" + row.get(k));
        return String.join("|", out);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object row) { return (Map<String, Object>) row; }

    /**
     * Adds the buyer's and seller's pes and addr as bpes, baddr, spes and saddr; the code must
     * exist, since get(0) is taken.
     */
    private Map<String, Object> order(String code) throws Exception {
        return cast(server.query("SELECT o.*, b.pes bpes, b.addr baddr, s.pes spes, s.addr saddr FROM ov o JOIN account b ON b.id = o.buyer"
                + " JOIN account s ON s.id = o.seller WHERE o.odcode = ?", code).get(0));
    }

    /** The first column of the stand-in's rows, as text. */
    private List<String> col(String sql, Object... args) throws Exception {
        List<String> out = new ArrayList<>();
        // Takes the first value in each row map's iteration order.
        for (Object r : server.query(sql, args)) out.add(String.valueOf(cast(r).values().iterator().next()));
        return out;
    }

    /**
     * Reads the current problem state straight from orders, after the app's action.
     */
    private int pbst(Object code) throws Exception { return Integer.parseInt(col("SELECT pbst FROM orders WHERE odcode = ?", code).get(0)); }
}
