/*
 * Covers the 资讯 news tab: the typed news lists with their paging and pull-to-refresh, the banner,
 * an article with its collect button, the news city, and the 我的 collection list. Tests reach the
 * tab through newsTab, which idles the main looper past the fragment's delayed first load. The
 * news list always has the banner header at position 0, so an expected count of 1 + n means n
 * articles. Collections are set up and checked by calling the server's collect endpoints with a
 * user's auth string. The collection screen's static instance is cleared after each test.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.jalromex.bean.OrationBean;
import com.jalromex.fragment.FragmentOration;
import com.jalromex.view.MultiStateView;
import com.jalromex.zhaojiao.CityListActivity;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.MyCollectionActivity;
import com.jalromex.zhaojiao.OrationDetailActivity;
import com.jalromex.zhaojiao.SelectMyExamAndCityActivity;
import com.jalromex.zhaojiao.WebViewActivity;
import com.sc.child.server.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;

/** The news tab, its banner, an article, the news city, my collected articles. */
public class NewsTest extends AppTest {

    @After
    public void forgetCollectionScreen() {
        // the screen of an earlier test stays in this static field
        MyCollectionActivity.instance = null;
    }

    @Test
    public void newsTabShowsTheBannerAndTheListOfEachType() {
        View tab = newsTab(start(MainTabActivity.class));
        ListView list = tab.findViewById(R.id.listview);
        // 25 articles on the first page plus the header give 26; the header is the banner, whose
        // pager has 3 pages.
        waitFor("the news", () -> list.getCount() == 1 + 25);
        assertEquals("江苏小学数学竞赛开始报名", title(list, 1));
        assertEquals("新闻动态", text(row(list, 1), R.id.tv_type));
        assertEquals(3, ((ViewPager) ((ViewGroup) tab.findViewById(R.id.absliding)).getChildAt(0))
                .getAdapter().getCount());

        // rb3 and rb2 switch the article type; each type here has 3 articles, so the count becomes
        // 1 + 3.
        tab.findViewById(R.id.rb3).performClick();
        waitFor("学习知识点", () -> list.getCount() == 1 + 3 && title(list, 1).equals("分数的加法和减法"));
        assertEquals("学习知识点", text(row(list, 3), R.id.tv_type));
        tab.findViewById(R.id.rb2).performClick();
        waitFor("备考必读", () -> list.getCount() == 1 + 3 && title(list, 1).equals("期末考试复习计划怎么做"));
    }

    @Test
    public void pullingUpPagesToTheEndAndPullingDownReloadsTheFirstPage() {
        View tab = newsTab(start(MainTabActivity.class));
        ListView list = tab.findViewById(R.id.listview);
        ViewGroup pull = tab.findViewById(R.id.mPullRefreshView);
        waitFor("page 1", () -> list.getCount() == 1 + 25);
        // The pull view's last child is the load-more footer; clicking it loads the next page.
        View footer = pull.getChildAt(pull.getChildCount() - 1);
        footer.performClick();
        // Page 2 adds two articles, 25 + 2 = 27. A further load finds none, so a toast appears and
        // the count stays at 1 + 27.
        waitFor("page 2", () -> list.getCount() == 1 + 27);
        assertEquals("江苏教育简讯第1期", title(list, 27));
        footer.performClick();
        waitForToast("没有更多资讯");
        assertEquals(1 + 27, list.getCount());

        // Dragging down by 500 pixels reloads the first page and replaces the list, bringing it
        // back to 1 + 25.
        drag(pull, 500);
        waitFor("page 1 again", () -> list.getCount() == 1 + 25);
        assertEquals("江苏小学数学竞赛开始报名", title(list, 1));
    }

    @Test
    public void bannerTapShowsTheAdDetail() {
        MainTabActivity tabs = start(MainTabActivity.class);
        View tab = newsTab(tabs);
        // The banner's ViewPager is the first child of absliding.
        ViewPager pager = (ViewPager) ((ViewGroup) tab.findViewById(R.id.absliding)).getChildAt(0);
        // The wait also needs a laid-out page, since page(pager, 0) reads a child view.
        waitFor("the banner", () -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        page(pager, 0).findViewById(R.id.mPlayImage).performClick();
        WebViewActivity ad = next(tabs, WebViewActivity.class);
        // The ad detail opens WebViewActivity with from = 1 and shows the ad's HTML through
        // loadDataWithBaseURL rather than a URL.
        assertEquals(1, ad.getIntent().getIntExtra("from", 0));
        assertEquals("广告详情", text(ad, R.id.tv_title));
        String shown = shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("暑期奥数提高班开课啦"));
    }

    @Test
    public void articleShowsItsTextAndIsCollectedAndUncollected() throws IOException {
        Store.User user = loggedInUser("13600000001");
        MainTabActivity tabs = start(MainTabActivity.class);
        // Position 2 is the second article, because position 0 is the banner header.
        OrationDetailActivity detail = openArticle(tabs, 2);
        assertEquals("江苏教育局发布新学期校历", text(detail, R.id.tv_oration_title));
        assertEquals("2024-06-22", text(detail, R.id.tv_oration_date));
        assertEquals("江苏新学期9月1日开学，期中考试安排在11月上旬。", text(detail, R.id.tv_oration_content).trim());
        assertEquals("收藏", text(detail, R.id.bt_collect));

        // Each tap toggles the collection on the server. The button text flips between 收藏 and
        // 取消收藏, and the server's collection list gains or loses the title.
        detail.findViewById(R.id.bt_collect).performClick();
        waitForToast("收藏成功");
        assertEquals("取消收藏", text(detail, R.id.bt_collect));
        assertTrue(collected(user).contains("江苏教育局发布新学期校历"));

        detail.findViewById(R.id.bt_collect).performClick();
        waitForToast("已取消收藏");
        assertEquals("收藏", text(detail, R.id.bt_collect));
        assertFalse(collected(user).contains("江苏教育局发布新学期校历"));
    }

    @Test
    public void collectingNeedsALoginAndAValidToken() throws IOException {
        MainTabActivity tabs = start(MainTabActivity.class);
        OrationDetailActivity detail = openArticle(tabs, 1);
        // With nobody logged in, collecting opens the login screen instead of calling the server.
        detail.findViewById(R.id.bt_collect).performClick();
        next(detail, LoginActivity.class);

        Store.User user = loggedInUser("13600000002");
        // A new token is issued on the server after the app logged in, so the app's token no
        // longer matches. The collect request then fails with a login message, and the button
        // stays 收藏.
        server.store.newToken(user);
        detail.findViewById(R.id.bt_collect).performClick();
        waitForToast("收藏失败:请先登录");
        assertEquals("收藏", text(detail, R.id.bt_collect));
    }

    @Test
    public void chosenCityIsShownAndItsNewsListed() {
        MainTabActivity tabs = start(MainTabActivity.class);
        View tab = newsTab(tabs);
        ListView list = tab.findViewById(R.id.listview);
        waitFor("the news", () -> list.getCount() == 1 + 25);
        ViewGroup pull = tab.findViewById(R.id.mPullRefreshView);
        // Loads page 2 first, so the test can show that choosing a city replaces the list rather
        // than appending to it.
        pull.getChildAt(pull.getChildCount() - 1).performClick();
        waitFor("page 2", () -> list.getCount() == 1 + 27);

        tab.findViewById(R.id.tv_top_city).performClick();
        // The city list is requested for a result; the test starts it from that intent itself.
        ShadowActivity.IntentForResult asked = shadowOf(tabs).getNextStartedActivityForResult();
        CityListActivity cities = start(CityListActivity.class, asked.intent);
        ListView lv = cities.findViewById(R.id.lv_city);
        waitFor("the cities", () -> lv.getCount() == 5);
        assertEquals("南京市", text(row(lv, 1), R.id.tv_name));
        // Position 1 of five cities is 南京市 with id 1. Tapping it finishes the list with cityId and
        // cityName as the result.
        lv.performItemClick(null, 1, 1);
        assertTrue(cities.isFinishing());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals(1, result.getIntExtra("cityId", 0));
        assertEquals("南京市", result.getStringExtra("cityName"));

        // Delivering the result back to the tabs shows the city on top and reloads the news for
        // it, 3 articles.
        shadowOf(tabs).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("南京市", text(tab, R.id.tv_top_city));
        waitFor("南京's news", () -> list.getCount() == 1 + 3 && title(list, 1).equals("南京小学数学竞赛开始报名"));
        // the chosen city stays the current one when the type changes
        tab.findViewById(R.id.rb2).performClick();
        waitFor("南京's 备考必读", () -> list.getCount() == 1 + 3 && title(list, 1).equals("期末考试复习计划怎么做")
                && text(row(list, 1), R.id.tv_time).equals("2024-06-27"));
    }

    @Test
    public void cityPickedAtRegistrationIsTheNewsCity() {
        loggedInUser("13600000004");
        SelectMyExamAndCityActivity step = start(SelectMyExamAndCityActivity.class);
        tap(step, R.id.tv_mycity);
        ((GridView) dialogWith(R.id.gv_select).findViewById(R.id.gv_select)).performItemClick(null, 3, 3);
        tap(step, R.id.iv_next);
        waitFor("the city saved", step::isFinishing);

        View tab = newsTab(start(MainTabActivity.class));
        ListView list = tab.findViewById(R.id.listview);
        waitFor("无锡's news", () -> list.getCount() == 1 + 3 && title(list, 1).equals("无锡小学数学竞赛开始报名"));
        tab.findViewById(R.id.rb2).performClick();
        // The expected time checks the 备考必读 list of the chosen city, not the default one.
        waitFor("无锡's 备考必读", () -> list.getCount() == 1 + 3 && text(row(list, 1), R.id.tv_time).equals("2024-06-25"));
        ViewGroup pull = tab.findViewById(R.id.mPullRefreshView);
        drag(pull, 500);
        // Child 0 of the pull view is the refresh header. It is visible while the pull-down runs
        // and hidden when it ends, and the list then still shows 无锡's article.
        assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
        waitFor("the pull-down done", () -> pull.getChildAt(0).getVisibility() == View.GONE);
        assertEquals("2024-06-25", text(row(list, 1), R.id.tv_time));

        // logged out, no city is chosen: the one picked last stands for the located city, on a pull-down too
        MainApp.theApp.mLoginUtils.exitLogin();
        drag(pull, 500);
        waitFor("the pull-down done", () -> pull.getChildAt(0).getVisibility() == View.GONE);
        assertEquals("2024-06-25", text(row(list, 1), R.id.tv_time));
    }

    @Test
    public void myCollectionOpensAnArticleAndLosesItWhenUncollected() throws IOException {
        Store.User user = loggedInUser("13600000003");
        // Two articles are collected directly through the server, using the user's auth.
        ask("usercollect/addCollect?i_id=1" + auth(user));
        ask("usercollect/addCollect?i_id=4" + auth(user));
        MyCollectionActivity mine = openFromMine(R.id.tv_collection, MyCollectionActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        waitFor("my collection", () -> list.getCount() == 2);
        assertEquals("2", text(mine, R.id.tv_count));
        // The collection list has no header, so its first article is at position 0.
        assertEquals("期末考试复习计划怎么做", title(list, 0));

        list.performItemClick(null, 0, 0);
        OrationDetailActivity detail = next(mine, OrationDetailActivity.class);
        assertEquals("期末考试复习计划怎么做", text(detail, R.id.tv_oration_title));
        assertEquals("取消收藏", text(detail, R.id.bt_collect));
        // Uncollecting from the detail screen updates the collection list behind it. The count
        // drops to 1 and the remaining article moves to position 0.
        detail.findViewById(R.id.bt_collect).performClick();
        waitForToast("已取消收藏");
        waitFor("the list without it", () -> list.getCount() == 1);
        assertEquals("江苏小学数学竞赛开始报名", title(list, 0));
        assertEquals("1", text(mine, R.id.tv_count));

        list.performItemClick(null, 0, 0);
        // Removing the last collected article toasts that there are none left and switches the
        // MultiStateView to its EMPTY view.
        next(mine, OrationDetailActivity.class).findViewById(R.id.bt_collect).performClick();
        waitForToast("没有更多收藏");
        assertEquals(View.VISIBLE, ((MultiStateView) mine.findViewById(R.id.multiStateView))
                .getView(MultiStateView.ViewState.EMPTY).getVisibility());
    }

    /** Opens the 资讯 tab and waits past its delayed first load. */
    private static View newsTab(MainTabActivity tabs) {
        // Tab index 3 holds the FragmentOration news fragment.
        FragmentOration f = (FragmentOration) openTab(tabs, 3);
        // Advancing the main looper's clock by three seconds runs the fragment's delayed first
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return f.getView();
    }

    /** Taps the row of the news list (0 is the banner header). */
    private static OrationDetailActivity openArticle(MainTabActivity tabs, int position) {
        ListView list = newsTab(tabs).findViewById(R.id.listview);
        // Waits until the list holds the requested position; the header counts, so position 2
        // needs at least 3 entries.
        waitFor("the news", () -> list.getCount() > position);
        list.performItemClick(row(list, position), position, 0);
        return next(tabs, OrationDetailActivity.class);
    }

    private static String title(ListView list, int position) {
        // Reads the title from the adapter's item at that position, so the news list's header
        // offset applies here.
        return ((OrationBean) list.getAdapter().getItem(position)).getI_title();
    }

    /** A finger dragged down (dy > 0) or up over the view. */
    private static void drag(View v, int dy) {
        // Builds a gesture at x = 100: down at y = 300, moves to 300 + dy/2 and 300 + dy, then
        // lifts, 50 ms apart. For dy = 500, y goes 300, 550, 800.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** The user's collection as the server answers it. */
    private static String collected(Store.User u) throws IOException {
        // Returns the server's raw answer; callers only test whether a title occurs in it.
        return ask("usercollect/getMyCollect?" + auth(u));
    }
}
