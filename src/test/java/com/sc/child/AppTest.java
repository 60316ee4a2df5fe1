package com.sc.child;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalromex.bean.UserBean;
import com.jalromex.zhaojiao.MainApp;
import com.sc.child.server.Store;
import com.sc.child.server.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the server stand-in, started in-process on a free port before the app's
 * AppDefs reads app.server, and the waits for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            System.setProperty("app.server", server.baseUrl());
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(MainApp.theApp, screen));
    }

    /** The next screen the activity opened, started as the system would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen opened", intent != null);
        assertTrue("opened " + intent.getComponent().getClassName(),
                intent.getComponent().getClassName().equals(screen.getName()));
        return start(screen, intent);
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A user who registered on the server and logged in, as LoginActivity leaves it. */
    protected static Store.User loggedInUser(String tel) {
        Store.User u = server.store.addUser(tel, "abc123");
        UserBean bean = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(u), UserBean.class);
        MainApp.theApp.mLoginUtils.saveUserInfo(bean);
        MainApp.theApp.mLoginUtils.setUserPWD("abc123");
        MainApp.theApp.userId = u.u_id;
        return u;
    }
}
