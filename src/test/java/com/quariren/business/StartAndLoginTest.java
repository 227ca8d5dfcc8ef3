/*
 * Checks start-up and login without a server round trip. The launcher intent must resolve to
 * StartActivity, whose layout's first child shows the start drawable. The login button must refuse
 * an empty user name and then an empty password with toasts, showing no progress dialog.
 * GlobalExceptionHandler must hold back an uncaught exception until the user confirms the report
 * popup, and only then pass it to the previous default handler.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.activity.main.StartActivity;
import com.quariren.business.exception.GlobalExceptionHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launcherOpensStartActivityShowingItsLayout() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Resolving the launch intent through the package manager checks the manifest's launcher
        // entry, not just that StartActivity can be built.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // The content frame's first child is the inflated layout root, and its first child is
        // expected to be the image.
        ViewGroup root = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) root.getChildAt(0);
        assertEquals(R.drawable.start, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loginRefusesEmptyUserNameAndPasswordSendingNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.toast_username), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_username)).setText("zhang");
        // With a name but no password the toast changes to the password message, so the fields are
        // checked name first.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.toast_password), ShadowToast.getTextOfLatestToast());
        // A request would first show the progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUncaughtExceptionAsksForAReportBeforeThePreviousHandlerGetsIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Records what reaches the default handler; the previous handler is restored in finally so
        // later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        try {
            Thread worker = new Thread(() -> { throw new IllegalStateException("boom"); });
            worker.setUncaughtExceptionHandler(new GlobalExceptionHandler(login));
            worker.start();
            // join waits until the worker has thrown, and idling the main looper runs whatever the
            // handler posted to it.
            worker.join();
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing may reach the default handler before the popup is answered.
            assertEquals("[]", handedOn.toString());
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertNotNull(findByText(popup, "是否发生错误报告？"));
            // Confirming the popup releases the exception to the recorded default handler.
            findByText(popup, "确定").performClick();
            assertEquals("boom", handedOn.get(0).getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
