/*
 * Robolectric tests that drive the app's account screens through a BackendServer started by
 * AppTestBase. They cover the start and ad timing, a refused and an accepted login with the
 * member's menu grid, a silent re-login, the region choice, the personal centre with a password
 * change and logout, the help page, location reports and top bars built in code. Each test builds
 * the next screen from the intent the previous one started, using next, login and loginAs. Because
 * background tasks post their results to the main looper, the tests pump it through waitFor.
 * AppTestBase nulls UserCache's static fields before each test, so session and menu state start
 * empty.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.activity.main.*;
import com.quariren.business.activity.mine.*;
import com.quariren.business.controls.topnav.*;
import com.quariren.business.entities.MenuInformation;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.global.SystemConfigs;
import com.quariren.business.services.UserCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Start, login, region, personal centre and location report, against the server stand-in. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void startShowsTheConfiguredAdForThreeSecondsThenTheMainScreen() throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The clock moves 100 ms per round, so delayed steps in StartActivity can fire.
        waitFor(Duration.ofMillis(100), () -> shadowOf(start).peekNextStartedActivity() != null);
        // Clock time when the ad screen is due; the ad's display time is measured from here.
        long shown = SystemClock.uptimeMillis();
        ADActivity ad = next(start, ADActivity.class);
        // The ad address is built from the backend address that AppTestBase sets.
        assertEquals(server.getAddress() + "api/service/img/ad/start.jpg", SystemConfigs.START_AD);
        final ImageView image = (ImageView) ad.findViewById(R.id.ad_img);
        // Waits until the ad image has been loaded into the view.
        waitFor(() -> image.getDrawable() != null);

        // The ad stays for its 3 seconds, then the main screen opens.
        while (shadowOf(ad).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - shown < 10000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The loop moves the clock in 100 ms steps, so a switch due at 3 s shows as at least 3000.
        // The 3300 bound rejects a switch that comes noticeably late, and the 10-second cap ends
        // the loop if no screen is started.
        long elapsed = SystemClock.uptimeMillis() - shown;
        assertTrue("shown for " + elapsed, elapsed >= 3000 && elapsed < 3300);
        // next asserts that the ad started the main screen and builds it.
        MainActivity main = next(ad, MainActivity.class);
        // No credentials are saved yet, so the main screen asks for a login.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginShowsTheServersRefusalThenTheMembersMenusWhichOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent is only peeked, so login() below can still take it from the main screen.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).peekNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText("wangjl");
        ((EditText) login.findViewById(R.id.edt_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the login screen stays open and no credentials are saved.
        assertFalse(login.isFinishing());
        assertNull(UserCache.getLoginCredentials(login));

        // login reuses the pending intent, passes the login result back to main, and returns main
        // with its grid filled.
        login(main, "wangjl", "123456");
        assertEquals("wangjl", UserCache.getLoginCredentials(main).get("user_name"));
        View problems = menuCell(main, "问题订单");
        // This menu's cell gets a fixed background colour, read back from its ColorDrawable.
        assertEquals(0xFFE53935, ((ColorDrawable) problems.findViewById(R.id.ll_menu).getBackground()).getColor());

        Map<String, Class<?>> screens = new HashMap<>();
        // byId is indexed by the numeric MenuID: entry n is the screen menu n must open, and null
        // means a tap must start nothing.
        Class<?>[] byId = {null, QuestionActivity.class, WarningActivity.class, ResCountActivity.class,
                ResRankingActivity.class, ShopCountActivity.class, ShopRankingActivity.class, ProCountActivity.class,
                ProRankingActivity.class, BraCountActivity.class, BraRankingActivity.class, BraCamResActivity.class,
                BraCamShopActivity.class, null, BraCamCountActivity.class, null, ResDealActivity.class,
                ShopDealActivity.class, BrandDealActivity.class, AllOrderActivity.class, null,
                ResDailyOrderActivity.class, null, CityDailyOrderActivity.class, ProvinceDailyOrderActivity.class,
                CityResSataActivity.class, ProvResSataActivity.class, CityMerSataActivity.class,
                ProvMerSataActivity.class, null, MineActivity.class};
        List<MenuInformation> menus = UserCache.MenuInfList;
        // This account receives 26 menus from the server.
        assertEquals(26, menus.size());
        for (MenuInformation menu : menus) {
            menuCell(main, menu.MenuTitle).findViewById(R.id.ll_menu).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // MenuID must parse to 0–30, or the lookup throws; for example, MenuID "2" expects
            // WarningActivity.
            Class<?> expected = byId[Integer.parseInt(menu.MenuID)];
            // getNextStartedActivity consumes the intent, so each round sees only its own tap's
            // screen.
            if (expected == null) assertNull(menu.MenuTitle, started);
            else assertEquals(menu.MenuTitle, expected.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void nextStartLogsInSilentlyFromTheSavedCredentials() throws Exception {
        // loginAs leaves credentials saved by the app.
        loginAs("zhangsan");
        // Dropping the session id while keeping the saved credentials mimics a later start of the
        // app.
        UserCache.SID = null;
        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new main screen logs in in the background from the saved credentials, which sets SID
        // again.
        waitFor(() -> UserCache.SID != null);
        // No login screen is started.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("张三", UserCache.UserName);
        // This account has 23 menus, against the other account's 26.
        assertEquals(23, UserCache.MenuInfList.size());
    }

    @Test
    public void regionChosenFromTheTopBarIsSentWithLaterRequests() throws Exception {
        MainActivity main = loginAs("zhangsan");
        // The account's default city code, before any choice.
        assertEquals("3201", UserCache.City);
        navLeft(main);
        // navLeft taps the top bar's left slot, which starts the city list.
        Intent request = shadowOf(main).getNextStartedActivity();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, request).setup().get();
        ListView list = (ListView) city.findViewById(R.id.lv_city);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is built by the adapter and clicked directly, as a tap on the list would.
        View suzhou = list.getAdapter().getView(1, null, list);
        assertEquals("苏州市", ((TextView) suzhou.findViewById(R.id.city_name)).getText().toString());
        suzhou.performClick();
        assertEquals(1005, shadowOf(city).getResultCode());
        // The picked city's code is now in the shared request parameters, so later requests carry
        // it.
        assertEquals("3205", GlobalFunctions.GetAsyncRequestParams().get("city"));
    }

    @Test
    public void personalCentreShowsTheMemberChangesThePasswordAndLogsOut() throws Exception {
        MainActivity main = loginAs("zhangsan");
        MineActivity mine = openMenu(main, "个人中心", MineActivity.class);
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        final ImageView avatar = (ImageView) mine.findViewById(R.id.user_img);
        // Waits until the avatar no longer shows the loading drawable, meaning the image has
        // arrived.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.loading);

        mine.findViewById(R.id.rl_manage).performClick();
        ManageActivity manage = next(mine, ManageActivity.class);
        assertEquals("张三", ((TextView) manage.findViewById(R.id.tv_account_number)).getText().toString());
        manage.findViewById(R.id.rl_revise_password).performClick();
        RevisePasswordActivity revise = next(manage, RevisePasswordActivity.class);
        type(revise, R.id.edt_password, "123456");
        type(revise, R.id.edt_new_password, "654321");
        type(revise, R.id.edt_new_password_again, "654322");
        revise.findViewById(R.id.btn_revise).performClick();
        // The toast is checked without waitFor, so the mismatch must be reported at the click
        // itself.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(revise, R.id.edt_new_password_again, "654321");
        revise.findViewById(R.id.btn_revise).performClick();
        waitFor(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));

        manage.findViewById(R.id.btn_cancel).performClick();
        // The logout confirmation is the latest popup; its confirm button is found by its text.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        findByText(popup, "确定").performClick();
        assertTrue(manage.isFinishing());
        // The main screen starts again in a cleared task, so no earlier screen stays behind the login.
        Intent fresh = shadowOf(manage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), fresh.getComponent().getClassName());
        // Masking with the flag checks that the clear-task bit is set, whatever other flags are
        // present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, fresh.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        MainActivity restart = Robolectric.buildActivity(MainActivity.class, fresh).setup().get();
        waitFor(() -> shadowOf(restart).peekNextStartedActivity() != null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(restart).peekNextStartedActivity()).setup().get();
        type(login, R.id.edt_username, "zhangsan");
        type(login, R.id.edt_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // After the change, the old password is refused.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The new password logs in.
        login(restart, "zhangsan", "654321");
        assertEquals("张三", UserCache.UserName);
    }

    @Test
    public void settingOpensUpdateAndOperationShowsTheConfiguredHelpPage() throws Exception {
        MainActivity main = loginAs("lisi");
        // Loads the system configuration, which fills UserCache.HelpUrl.
        SystemConfigs.init(main, null);
        waitFor(() -> UserCache.HelpUrl != null);
        MineActivity mine = openMenu(main, "个人中心", MineActivity.class);
        mine.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = next(mine, SettingActivity.class);
        setting.findViewById(R.id.rl_update).performClick();
        next(setting, UpdateActivity.class);

        mine.findViewById(R.id.rl_operation).performClick();
        OperationActivity operation = next(mine, OperationActivity.class);
        // The help page address is built from the backend address.
        assertEquals(server.getAddress() + "api/service/help.html",
                shadowOf((WebView) operation.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void locationReportSendsTheDevicePositionToTheServer() throws Exception {
        // The position the server must receive; the finally block clears it again so later tests
        // are unaffected.
        System.setProperty("baidu.location.latitude", "32.0603");
        System.setProperty("baidu.location.longitude", "118.7969");
        try {
            MainActivity main = loginAs("zhangsan");
            View report = menuCell(main, "上报位置").findViewById(R.id.ll_menu);
            // Tapped again before the first fix: each tap reports once, and no client goes on reporting.
            report.performClick();
            report.performClick();
            // Three seconds of clock let both location lookups finish; drain then waits for the
            // upload tasks and their follow-ups.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            drain();
            assertEquals("成功上报当前位置！", ShadowToast.getTextOfLatestToast());
            String one = "{\"mid\":2,\"lng\":118.7969,\"lat\":32.0603}";
            // server.query returns rows as JSON objects; exactly two identical rows prove each tap
            // reported once.
            assertEquals("[" + one + "," + one + "]", server.query("SELECT mid, lng, lat FROM location").toString());
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /** Top bars built in code take the setters; the right amount shows; a background image lies behind the bar's views. */
    @Test
    public void topBarsBuiltInCodeShowTheirTextsAndABackgroundImageBehindThem() {
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Both bar kinds take the same setters; child 3 is the view that SetSplitLineVisibility
        // hides.
        for (AbstractNavLMR bar : new AbstractNavLMR[] {new NavLMR_Null_Text_Null(a), new NavLMR_Main(a, null, 0)}) {
            bar.SetTranslucentTop();
            bar.SetSplitLineVisibility(View.GONE);
            assertEquals(View.GONE, bar.getChildAt(3).getVisibility());
        }
        AbstractNavLMR bar = new NavLMR_Img_Text_ImgAndText(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.top_nav_RightText, "12.5").build());
        assertEquals("12.5", ((TextView) bar.getChildAt(2).findViewWithTag(AbstractNavLMR.TAG_TEXT)).getText().toString());
        bar.SetBackgroundImage(R.drawable.titlebar5);
        // After SetBackgroundImage an ImageView is child 0, and since earlier children draw first,
        // it lies under the bar's other views.
        assertEquals(ImageView.class, bar.getChildAt(0).getClass());
    }

    /**
     * Sets the text of the EditText with the given id on the given screen.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
