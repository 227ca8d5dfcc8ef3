package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.activity.main.MainActivity;

import com.quariren.backend.BackendServer;
import com.quariren.business.services.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts the server stand-in with fresh data for each test and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so it outlives the test instance and carries the first test's port to later tests.
     */
    private static int port;
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The app reads the address once, so every test reuses the first test's port.
        server = BackendServer.start(port);
        port = server.getPort();
        // Read by the app on start-up to build its request addresses.
        System.setProperty("backend.address", server.getAddress());
        // Static cache fields keep one test's login otherwise; all public static fields are reset
        // to null.
        for (Field f : UserCache.class.getFields())
            if (Modifier.isStatic(f.getModifiers())) f.set(null, null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: tasks run in the background and post back. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(Duration.ZERO, condition);
    }

    /** As waitFor, moving the main looper's clock on by step each round, for steps the app delays. */
    protected static void waitFor(Duration step, Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, because the looper's clock moves only when stepped.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // With Duration.ZERO this runs only the tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.call()) return;
            // Leaves time for background threads to finish and post back.
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Waits for every task started so far (AsyncTasks run one at a time), twice: an action's result starts a reload. */
    protected static void drain() throws Exception {
        // The second round catches the reload that the first round's results start.
        for (int round = 0; round < 2; round++) {
            // An array so the anonymous task can set the flag.
            final boolean[] done = {false};
            // AsyncTasks run serially, so this marker finishes only after every task queued before
            // it.
            new AsyncTask<Void, Void, Void>() {
                @Override protected Void doInBackground(Void... v) { return null; }
                @Override protected void onPostExecute(Void v) { done[0] = true; }
            }.execute();
            waitFor(() -> done[0]);
        }
    }

    /** Picks text in the filter under tab, which must load the screen's data once. */
    protected void pickLoadingOnce(View screen, int tab, String text) throws Exception {
        // Settles earlier loads first, so the count below holds only the pick's requests.
        drain();
        int calls = server.calls();
        pickFilter(screen, tab, text);
        drain();
        // Exactly one request: none means the pick did not reload, and two means a duplicate load.
        assertEquals("requests for " + text, 1, server.calls() - calls);
    }

    /** Types the account into the login screen that {@code main} opened and returns the filled main grid. */
    protected static MainActivity login(MainActivity main, String user, String password) throws Exception {
        Intent request = shadowOf(main).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        // The result is handed back by hand so the main screen goes on as after a real login.
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
        return main;
    }

    protected static MainActivity loginAs(String user) throws Exception {
        return login(Robolectric.buildActivity(MainActivity.class).setup().get(), user, "123456");
    }

    /** The grid cell of a menu, as the grid's adapter builds it. */
    protected static View menuCell(MainActivity main, String title) {
        GridView grid = (GridView) main.findViewById(R.id.GridView1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds a fresh cell through the adapter; its click listener is the same one the grid
            // uses.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.title)).getText().toString().equals(title)) return cell;
        }
        throw new AssertionError("no menu " + title);
    }

    /** Taps a menu and opens the screen it starts. */
    protected static <T extends Activity> T openMenu(MainActivity main, String title, Class<T> type) {
        menuCell(main, title).findViewById(R.id.ll_menu).performClick();
        return next(main, type);
    }

    /** Tab {@code tab} of the screen's ExpandTabView. */
    protected static android.widget.ToggleButton filterTab(View screen, int tab) {
        android.view.ViewGroup bar = (android.view.ViewGroup) screen.findViewById(R.id.expandtab_view);
        // Counts only ToggleButtons, so other children of the bar do not shift the index.
        int seen = -1;
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ToggleButton && ++seen == tab)
                return (android.widget.ToggleButton) bar.getChildAt(i);
        throw new AssertionError("no tab " + tab);
    }

    /** Taps a filter tab and returns the list its popup shows. */
    private static ListView openFilter(View screen, int tab) {
        filterTab(screen, tab).performClick();
        // The tab's popup is the latest one shown by the application.
        return (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
    }

    /** Picks {@code text} in the filter under tab {@code tab} of the screen's ExpandTabView, as a user would. */
    protected static void pickFilter(View screen, int tab, String text) {
        ListView list = openFilter(screen, tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text.equals(list.getAdapter().getItem(i))) {
                // Goes through the list's item-click path, so the adapter's onItemClick runs.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        throw new AssertionError("no filter item " + text);
    }

    /** The items the filter under a tab offers, opening and closing it as a user would. */
    protected static List<String> filterItems(Activity a, int tab) {
        ListView list = openFilter(a.getWindow().getDecorView(), tab);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        // A second tap on the tab closes the popup.
        filterTab(a.getWindow().getDecorView(), tab).performClick();
        return items;
    }

    /** The rows a MyTableView shows, as its list adapter hands them out. */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, String>> tableRows(View table) {
        ListView list = (ListView) table.findViewById(R.id.listView1);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((Map<String, String>) list.getAdapter().getItem(i));
        return rows;
    }

    /** Taps row {@code index} of a MyTableView. */
    protected static void clickRow(View table, int index) {
        ListView list = (ListView) table.findViewById(R.id.listView1);
        list.getAdapter().getView(index, null, list).performClick();
    }

    /** The texts of a MyTableView's footer cells, in order. */
    protected static List<String> footTexts(View table) {
        List<String> texts = new ArrayList<>();
        collectTexts(table.findViewById(R.id.foot), texts);
        return texts;
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectTexts(((android.view.ViewGroup) v).getChildAt(i), texts);
    }

    /** The first view under root that shows text. */
    protected static View findByText(View root, String text) {
        // Depth-first; the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the left slot of a screen's top bar (its first child). */
    protected static void navLeft(Activity a) {
        ((android.view.ViewGroup) a.findViewById(R.id.top_nav)).getChildAt(0).performClick();
    }

    /** Opens the screen that {@code from} started last, as the app would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if a different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
