/*
 * Launches the app and prints the visible texts of each screen it reaches, using AppTestBase's
 * helpers to follow each started intent. The path runs from start to the ad, then to login, then
 * to the main grid after a login, and then to one screen per menu. The account comes from the
 * tour.user and tour.password properties, with defaults when they are unset.
 */
package com.quariren.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.activity.main.ADActivity;
import com.quariren.business.activity.main.MainActivity;
import com.quariren.business.activity.main.StartActivity;
import com.quariren.business.entities.MenuInformation;
import com.quariren.business.services.UserCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher against the server stand-in and prints what each screen it reaches
 * shows: start, ad, login, the main grid after a login, then each menu's screen. The README's start
 * command; the test run leaves it out. Account: -Dtour.user (default wangjl), -Dtour.password (123456).
 */
public class AppTour extends AppTestBase {

    @Test
    public void tour() throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(start);
        // The clock moves 100 ms per round, so the start screen's delayed step can fire.
        waitFor(Duration.ofMillis(100), () -> shadowOf(start).peekNextStartedActivity() != null);
        Activity ad = next(start, ADActivity.class);
        print(ad);
        // Three seconds of clock let the ad screen start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(ad, MainActivity.class);
        // The intent is only peeked, so login() below can still consume it.
        Intent request = shadowOf(main).peekNextStartedActivity();
        print(Robolectric.buildActivity(LoginActivity.class, request).setup().get());
        login(main, System.getProperty("tour.user", "wangjl"), System.getProperty("tour.password", "123456"));
        print(main);

        // The loop runs over a copy, so changes to the cached menu list while screens load don't
        // affect it.
        for (MenuInformation menu : new ArrayList<>(UserCache.MenuInfList)) {
            menuCell(main, menu.MenuTitle).findViewById(R.id.ll_menu).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Menus that start no screen are skipped.
            if (intent == null) continue;
            // Builds the started screen from the class named in its intent.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // For 1.5 s of wall time the main looper keeps running, so the screen's background
            // loads can post their results before it is printed.
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) waitFor(() -> true);
            print(screen);
            // Drops any further intent main started, so the next tap is read on its own.
            shadowOf(main).getNextStartedActivity();
        }
    }

    private static void print(Activity a) {
        // Runs pending main-looper work so the views show their latest texts.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View v, List<String> texts) {
        // Views that are not visible are skipped, together with everything inside them.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts are kept.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
