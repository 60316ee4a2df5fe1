package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalromex.bean.UserBean;
import com.jalromex.zhaojiao.FirstUseViewPagerActivity;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.WelcomeActivity;
import com.sc.child.server.Store;
import com.sc.child.server.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import widget.wcj.LoadingDialog;

/**
 * What the app's tests share: the server stand-in, started in-process on a free port before the app's
 * AppDefs reads app.server, the waits for answers that arrive on the main looper, and the steps several tests take.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The tab buttons: 0 首页, 1 题库, 2 视频, 3 资讯, 4 我的. */
    protected static final int[] TABS = {R.id.rb_home, R.id.rb_subjects, R.id.rb_video, R.id.rb_news, R.id.rb_mine};
    /** A question page's four choices and its two blanks. */
    protected static final int[] OPTIONS = {R.id.relOne, R.id.relTwo, R.id.relThree, R.id.relFour};
    protected static final int[] BLANKS = {R.id.txt1, R.id.txt2};
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            // A -Dapp.server given on the command line (the start against a running server) stays.
            if (System.getProperty("app.server") == null || Boolean.getBoolean("app.server.inProcess")) {
                System.setProperty("app.server", server.baseUrl());
                System.setProperty("app.server.inProcess", "true");
            }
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
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(screen, opened(from, screen));
    }

    /** The intent of the next screen the activity opened, which must be that screen. */
    protected static Intent opened(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen opened", intent != null);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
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
        saveUserInfo(u);
        MainApp.theApp.mLoginUtils.setUserPWD("abc123");
        MainApp.theApp.userId = u.u_id;
        return u;
    }

    /** Stores the server's user as the app keeps the logged-in user's info. */
    protected static void saveUserInfo(Store.User u) {
        Gson gson = new Gson();
        MainApp.theApp.mLoginUtils.saveUserInfo(gson.fromJson(gson.toJson(u), UserBean.class));
    }

    /** The first launch: the splash, then the guide to its end, which opens the tabs. */
    protected static MainTabActivity launchFirstTime() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return finishGuide(next(welcome, FirstUseViewPagerActivity.class));
    }

    /** Swipes to the guide's last page and taps its start button. */
    protected static MainTabActivity finishGuide(FirstUseViewPagerActivity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.bt_start);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();
        assertTrue(guide.isFinishing());
        return next(guide, MainTabActivity.class);
    }

    /** Taps the tab and answers the fragment it shows. */
    protected static Fragment openTab(MainTabActivity tabs, int index) {
        tabs.findViewById(TABS[index]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The screen behind an entry of the 我的 tab, opened from the tabs as a user opens it. */
    protected static <T extends Activity> T openFromMine(int entry, Class<T> screen) {
        MainTabActivity tabs = start(MainTabActivity.class);
        openTab(tabs, 4);
        tap(tabs, entry);
        return next(tabs, screen);
    }

    /** Picks grade and subject (list positions) in the home tab's selector. */
    protected static void chooseGradeAndSubject(MainTabActivity tabs, int grade, int subject) {
        tabs.findViewById(R.id.tv_education).performClick();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.rl_select).getVisibility());
        ((Spinner) tabs.findViewById(R.id.spinner1)).setSelection(grade);
        ((Spinner) tabs.findViewById(R.id.spinner2)).setSelection(subject);
        tabs.findViewById(R.id.tv_home_sure).performClick();
    }

    protected static void logIn(LoginActivity login, String tel, String pwd) {
        type(login, R.id.et_phone, tel);
        type(login, R.id.et_pwd, pwd);
        tap(login, R.id.bt_login);
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The view the list's adapter makes for that row. */
    protected static View row(AbsListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Swipes to page i and answers its view. */
    protected static View page(ViewPager pager, int i) {
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(c);
            }
        }
        throw new AssertionError("no page " + i);
    }

    /** The latest dialog, once it shows and holds that view. */
    protected static Dialog dialogWith(int id) {
        waitFor("a dialog with " + MainApp.theApp.getResources().getResourceEntryName(id), () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the screen's loading dialogs (of its requests) are gone. */
    protected static void waitForAnswers(Activity screen) {
        waitFor("the server's answers", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if ((d instanceof ProgressDialog || d instanceof LoadingDialog) && d.isShowing()
                        && ((ContextWrapper) d.getContext()).getBaseContext() == screen) {
                    return false;
                }
            }
            return true;
        });
    }

    /** A GET on the server stand-in, of a path below its base address (or of a whole URL): the body. */
    protected static String ask(String path) throws IOException {
        try (Scanner s = new Scanner(new URL(new URL(server.baseUrl()), path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** The user's id and token as the app sends them, to append to a query. */
    protected static String auth(Store.User u) {
        return "&u_id=" + u.u_id + "&token=" + u.token;
    }
}
