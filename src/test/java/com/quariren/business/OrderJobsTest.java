package com.quariren.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
    private static final String CARDS = "SELECT odcode FROM ov WHERE bkind = 'R' AND ";
    private static final String MINE = "(buid = 2 OR suid = 2) AND pbst IN (1, 2) ORDER BY pbst, odtm DESC, odcode";

    @Test
    public void allOrdersListEachStatePagedWithGoodsCallsAndDetail() throws Exception {
        AllOrderActivity all = openMenu(loginAs("wangjl"), "全部订单", AllOrderActivity.class);
        ViewGroup strip = (ViewGroup) ((ViewGroup) all.findViewById(R.id.tabs)).getChildAt(0);
        ViewPager pager = (ViewPager) all.findViewById(R.id.viewpager);
        String[] titles = {"待指派", "待分配", "待接单", "待发货", "配送中"};
        int[] badges = {R.drawable.img_warn, R.drawable.img_distribution, R.drawable.img_order, R.drawable.img_delivery, R.drawable.img_dispatch};
        XListView lv = null;
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
            strip.getChildAt(i).performClick();
            drain();
            assertEquals(i, pager.getCurrentItem());
            lv = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
            List<String> expected = codes(CARDS + "state = ? ORDER BY odtm DESC, odcode", i + 2);
            assertEquals(expected.subList(0, 10), ids(lv));
            assertEquals(badges[i], shadowOf(((android.widget.ImageView) card(lv, 0).findViewById(R.id.all_state_word)).getDrawable()).getCreatedFromResId());
            assertEquals(expected, allPages(lv));
        }
        pull(lv);
        assertEquals(codes(CARDS + "state = 6 ORDER BY odtm DESC, odcode").subList(0, 10), ids(lv));
        View c = card(lv, 0);
        Map<String, Object> o = row("SELECT * FROM ov WHERE odcode = ?", text(c, R.id.all_number_tv));
        assertEquals(o.get("seln") + "|" + o.get("buyn") + "|" + o.get("odtm") + "|" + o.get("arvtime") + "|" + o.get("gdtol") + "|"
                        + money(o.get("gdmny")) + "|" + money(o.get("postage")) + "|" + o.get("paytpn"),
                String.join("|", text(c, R.id.all_shop_tv), text(c, R.id.all_restaurant_tv), text(c, R.id.all_trade_tv),
                        text(c, R.id.all_request_tv), text(c, R.id.total_number), text(c, R.id.tv_total_price),
                        text(c, R.id.tv_express_price), text(c, R.id.tv_way_payment)));
        assertEquals(goods((String) o.get("odcode")), cardGoods(c));
        // Orders on the way carry a courier, so all three call buttons show; pending orders have none.
        assertEquals("tel:" + o.get("sptel"), dial(all, c, R.id.btn_shop_phone));
        assertEquals("tel:" + o.get("buytel"), dial(all, c, R.id.btn_restaurant_phone));
        assertEquals("tel:" + o.get("distel"), dial(all, c, R.id.btn_express_phone));

        c.performClick();
        IntentForResult open = shadowOf(all).getNextStartedActivityForResult();
        assertEquals(1004, open.requestCode & 0xffff);
        assertEquals(o.get("odcode") + "|1|null", open.intent.getStringExtra("orderDetail") + "|"
                + open.intent.getStringExtra("odtp") + "|" + open.intent.getStringExtra("odst"));
        OrderDetailActivity detail = detail(open);
        assertEquals(o.get("odcode"), text(detail.getWindow().getDecorView(), R.id.all_number_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_express_phone).getVisibility());
        Adapter before = rows(lv);
        back(all, open, detail);
        assertNotSame(before, rows(lv));
    }

    @Test
    public void problemOrdersShowTypeAndActionsAndReloadAfterSubmitOrSolve() throws Exception {
        QuestionActivity q = openMenu(loginAs("zhangsan"), "问题订单", QuestionActivity.class);
        drain();
        XListView lv = list(q.getWindow().getDecorView());
        List<String> expected = codes(CARDS + MINE);
        assertEquals(expected, allPages(lv));
        pull(lv);
        assertEquals(expected.subList(0, 10), ids(lv));
        View c = card(lv, 0);
        Map<String, Object> o = row("SELECT * FROM ov WHERE odcode = ?", text(c, R.id.all_number_tv));
        assertEquals(o.get("pbtpn") + "|" + o.get("pbdes"), text(c, R.id.tv_question_type) + "|" + text(c, R.id.tv_question_descrip));
        assertEquals(goods((String) o.get("odcode")), cardGoods(c));
        assertEquals("[true, true, true, true]", shown(c, R.id.btn_manager_submit, R.id.btn_question_solve, R.id.btn_restaurant_phone, R.id.btn_shop_phone));

        c.findViewById(R.id.btn_manager_submit).performClick();
        drain();
        assertEquals("问题提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pbst(o.get("odcode")));
        assertEquals(codes(CARDS + MINE).subList(0, 10), ids(lv));
        // Sent to the manager, the order is no longer the salesman's to act on.
        View sent = cardOf(lv, (String) o.get("odcode"));
        if (sent != null) assertEquals("[false, false]", shown(sent, R.id.btn_manager_submit, R.id.btn_question_solve));

        String next = ids(lv).get(0);
        card(lv, 0).findViewById(R.id.btn_question_solve).performClick();
        drain();
        assertEquals("问题解决完毕！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pbst(next));
        assertFalse(ids(lv).contains(next));
        assertEquals(codes(CARDS + MINE).subList(0, 10), ids(lv));
    }

    @Test
    public void aManagerMaySolveButNotSubmitProblemOrders() throws Exception {
        QuestionActivity q = openMenu(loginAs("wangjl"), "问题订单", QuestionActivity.class);
        drain();
        XListView lv = list(q.getWindow().getDecorView());
        for (int i = 0; i < rows(lv).getCount(); i++)
            assertEquals("[false, true]", shown(card(lv, i), R.id.btn_manager_submit, R.id.btn_question_solve));
    }

    @Test
    public void warningOrdersPagedWithThreeCallButtonsOpenTheDetailWithState1() throws Exception {
        WarningActivity w = openMenu(loginAs("wangjl"), "预警订单", WarningActivity.class);
        drain();
        XListView lv = list(w.getWindow().getDecorView());
        List<String> expected = codes(CARDS + "warn = 1 ORDER BY odtm DESC, odcode");
        assertEquals(expected, allPages(lv));
        View c = card(lv, 0);
        Map<String, Object> o = row("SELECT * FROM ov WHERE odcode = ?", text(c, R.id.all_number_tv));
        assertEquals(o.get("seln") + "|" + o.get("buyn"), text(c, R.id.all_shop_tv) + "|" + text(c, R.id.all_restaurant_tv));
        assertEquals(goods((String) o.get("odcode")), cardGoods(c));
        assertEquals("tel:" + o.get("sptel"), dial(w, c, R.id.btn_shop_phone));
        assertEquals("tel:" + o.get("buytel"), dial(w, c, R.id.btn_restaurant_phone));
        assertEquals("tel:" + o.get("distel"), dial(w, c, R.id.btn_express_phone));

        c.performClick();
        IntentForResult open = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(1004, open.requestCode);
        assertEquals(o.get("odcode") + "|1|1", open.intent.getStringExtra("orderDetail") + "|"
                + open.intent.getStringExtra("odtp") + "|" + open.intent.getStringExtra("odst"));
        OrderDetailActivity detail = detail(open);
        assertEquals(o.get("odcode"), text(detail.getWindow().getDecorView(), R.id.all_number_tv));
        assertEquals("[false, false, false]", shown(detail.getWindow().getDecorView(), R.id.btn_manager_submit,
                R.id.btn_question_solve, R.id.btn_express_phone));
    }

    @Test
    public void orderDetailShowsTheOrderAndItsProblemActionsWorkAndReloadTheList() throws Exception {
        QuestionActivity q = openMenu(loginAs("zhangsan"), "问题订单", QuestionActivity.class);
        drain();
        XListView lv = list(q.getWindow().getDecorView());
        // The open problem order with the most promotions on the first page: only three of them show.
        String code = (String) row("SELECT odcode FROM order_prom JOIN orders USING (odcode) WHERE pbst = 1 AND odcode = ANY(?)"
                + " GROUP BY odcode ORDER BY COUNT(*) DESC, odcode LIMIT 1", (Object) ids(lv).toArray(new String[0])).get("odcode");
        cardOf(lv, code).performClick();
        IntentForResult open = shadowOf(q).getNextStartedActivityForResult();
        assertEquals("2", open.intent.getStringExtra("odst"));
        OrderDetailActivity detail = detail(open);
        View d = detail.getWindow().getDecorView();
        Map<String, Object> o = row("SELECT o.*, b.pes bpes, b.addr baddr, s.pes spes, s.addr saddr FROM ov o JOIN account b ON b.id = o.buyer"
                + " JOIN account s ON s.id = o.seller WHERE odcode = ?", code);
        List<String> proms = new ArrayList<>();
        for (Map<String, Object> p : rowsOf("SELECT prn FROM order_prom WHERE odcode = ? ORDER BY seq LIMIT 3", code)) proms.add((String) p.get("prn"));
        assertEquals(String.join("|", "" + o.get("bpes"), "" + o.get("baddr"), "" + o.get("spes"), "" + o.get("saddr"), code,
                        "" + o.get("odtm"), "" + o.get("arvtime"), "" + o.get("paytpn"), money(o.get("cpmny")), money(o.get("intmny")),
                        money(o.get("bmny")), String.join("\n", proms), money(o.get("postage")), "" + o.get("invhed"),
                        "" + o.get("remark"), "" + o.get("gdtol"), money(o.get("paymny"))),
                String.join("|", text(d, R.id.all_restaurant_tv), text(d, R.id.all_restaurant_address), text(d, R.id.all_shop_tv),
                        text(d, R.id.all_shop_address), text(d, R.id.all_number_tv), text(d, R.id.all_trade_tv),
                        text(d, R.id.all_request_tv), text(d, R.id.tv_way_payment), text(d, R.id.all_tv_coupon),
                        text(d, R.id.tv_integral_money), text(d, R.id.tv_gradeoff_money), text(d, R.id.all_tv_sales_promotion),
                        text(d, R.id.all_tv_dispatch_price), text(d, R.id.all_tv_invoice_name), text(d, R.id.all_tv_remark_name),
                        text(d, R.id.all_tv_goods_number), text(d, R.id.tv_total_price)));
        assertEquals(goods(code), listGoods((ListView) d.findViewById(R.id.goods_lv)));
        assertEquals("[true, true]", shown(d, R.id.btn_manager_submit, R.id.btn_question_solve));

        d.findViewById(R.id.btn_question_solve).performClick();
        drain();
        assertEquals("问题解决完毕！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pbst(code));
        assertEquals("[false, false]", shown(d, R.id.btn_manager_submit, R.id.btn_question_solve));
        back(q, open, detail);
        assertFalse(ids(lv).contains(code));

        String other = ids(lv).get(0);
        cardOf(lv, other).performClick();
        open = shadowOf(q).getNextStartedActivityForResult();
        detail = detail(open);
        detail.findViewById(R.id.btn_manager_submit).performClick();
        drain();
        assertEquals("问题提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pbst(other));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_manager_submit).getVisibility());
    }

    @Test
    public void refusalsOfTheStandInAreShown() throws Exception {
        QuestionActivity q = openMenu(loginAs("zhangsan"), "问题订单", QuestionActivity.class);
        drain();
        XListView lv = list(q.getWindow().getDecorView());
        View c = card(lv, 0);
        String code = ids(lv).get(0);
        // Solved in the detail but left with the system back key: the list is not reloaded and still offers submit.
        c.performClick();
        OrderDetailActivity detail = detail(shadowOf(q).getNextStartedActivityForResult());
        detail.findViewById(R.id.btn_question_solve).performClick();
        drain();
        detail.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        c.findViewById(R.id.btn_manager_submit).performClick();
        drain();
        assertEquals("该订单不是待提交的问题订单", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pbst(code));

        Intent unknown = new Intent().putExtra("orderDetail", "OD999999").putExtra("odtp", "1");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, unknown).setup().get();
        drain();
        assertEquals("订单不存在：OD999999", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.all_number_tv));
    }

    // --- helpers ---

    /** Waits until every task started so far has posted its result: AsyncTasks run one after another. */
    private static void drain() throws Exception {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... v) { return null; }
            @Override protected void onPostExecute(Void v) { done[0] = true; }
        }.execute();
        waitFor(() -> done[0]);
    }

    private static XListView list(View root) { return (XListView) root.findViewById(R.id.lv_all); }

    private static Adapter rows(XListView lv) { return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter(); }

    private static View card(XListView lv, int i) { return rows(lv).getView(i, null, lv); }

    private static View cardOf(XListView lv, String code) {
        int i = ids(lv).indexOf(code);
        return i < 0 ? null : card(lv, i);
    }

    private static List<String> ids(XListView lv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows(lv).getCount(); i++) ids.add(text(card(lv, i), R.id.all_number_tv));
        return ids;
    }

    private static View footer(XListView lv) { return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv); }

    /** Taps the footer until it hides at the last page, then once more, which must load nothing. */
    private static List<String> allPages(XListView lv) throws Exception {
        while (footer(lv).findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE) {
            int before = rows(lv).getCount();
            footer(lv).performClick();
            drain();
            assertTrue(rows(lv).getCount() > before && rows(lv).getCount() <= before + 10);
        }
        List<String> ids = ids(lv);
        footer(lv).performClick();
        drain();
        assertEquals(ids, ids(lv));
        return ids;
    }

    /** Pulls the list down past its header and lets go. */
    private static void pull(XListView lv) throws Exception {
        lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        lv.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        drain();
    }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    private static String shown(View v, int... ids) {
        List<Boolean> s = new ArrayList<>();
        for (int id : ids) s.add(v.findViewById(id).getVisibility() == View.VISIBLE);
        return s.toString();
    }

    private static String dial(Activity a, View card, int button) {
        assertEquals(View.VISIBLE, card.findViewById(button).getVisibility());
        card.findViewById(button).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    private static List<String> cardGoods(View card) { return listGoods((ListView) card.findViewById(R.id.goods_lv)); }

    private static List<String> listGoods(ListView g) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View r = g.getAdapter().getView(i, null, g);
            out.add(text(r, R.id.all_tv_goods) + " " + text(r, R.id.all_tv_goods_number) + " " + text(r, R.id.all_tv_goods_price)
                    + text(r, R.id.tv_goods_price_unit));
        }
        return out;
    }

    private List<String> goods(String code) throws Exception {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> g : rowsOf("SELECT g.name, og.qut, og.cp, g.unit FROM order_goods og JOIN goods g ON g.id = og.gdid"
                + " WHERE og.odcode = ? ORDER BY og.seq", code))
            out.add(g.get("name") + " " + g.get("qut") + " " + money(g.get("cp")) + g.get("unit"));
        assertFalse(out.isEmpty());
        return out;
    }

    private OrderDetailActivity detail(IntentForResult open) throws Exception {
        assertEquals(OrderDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, open.intent).setup().get();
        drain();
        return d;
    }

    /** The detail's back button answers 1004, which the screen that opened it receives. */
    private static void back(Activity from, IntentForResult open, OrderDetailActivity detail) throws Exception {
        navLeft(detail);
        assertTrue(detail.isFinishing());
        assertEquals(1004, shadowOf(detail).getResultCode());
        shadowOf(from).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        drain();
    }

    private static String money(Object v) { return String.valueOf(Double.parseDouble(String.valueOf(v))); }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rowsOf(String sql, Object... args) throws Exception {
        return (List<Map<String, Object>>) (List<?>) server.query(sql, args);
    }

    private Map<String, Object> row(String sql, Object... args) throws Exception { return rowsOf(sql, args).get(0); }

    private List<String> codes(String sql, Object... args) throws Exception {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> r : rowsOf(sql, args)) out.add((String) r.get("odcode"));
        return out;
    }

    private int pbst(Object code) throws Exception { return ((Number) row("SELECT pbst FROM orders WHERE odcode = ?", code).get("pbst")).intValue(); }
}
