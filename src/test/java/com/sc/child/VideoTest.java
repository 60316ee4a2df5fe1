/*
 * Drives the video catalogue tab, both detail screens, the course and category lists, search and
 * the subscriptions screen against the test server. ShadowMediaPlayer is given each video's URL
 * and length so the players can start. Gold is set directly on the server-side Store.User, and
 * each purchase is checked by the gold left afterwards. Page loads are counted through the "TAG:"
 * log entries the app writes, one per page. The card, filters and tapFilter helpers reach
 * RecyclerView items by adapter position, offset by one for the header, and scroll each item into
 * view first.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalromex.adapter.VideoListAdapter;
import com.jalromex.bean.LessonBean;
import com.jalromex.bean.VideoBean;
import com.jalromex.fragment.FragmentVideoList;
import com.jalromex.view.MultiStateView;
import com.jalromex.zhaojiao.ChongZhiActivity;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.MyDingYueActivity;
import com.jalromex.zhaojiao.VideoCatagoryListActivity;
import com.jalromex.zhaojiao.VideoDetail2Activity;
import com.jalromex.zhaojiao.VideoDetailActivity;
import com.jalromex.zhaojiao.VideoTopListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.sc.child.server.Store;
import com.universalvideoview.UniversalVideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import widget.wcj.Video;

/** The video catalogue, the package, both detail screens, course and category lists, subscriptions. */
public class VideoTest extends AppTest {

    @Test
    public void catalogueFiltersRowsStickyBarAndPages() {
        FragmentVideoList f = catalogue();
        XRecyclerView grid = f.getView().findViewById(R.id.recyclerview);
        // The first page holds 20 videos; cards leaves out the header item.
        assertEquals(20, cards(grid));
        View first = card(grid, 0);
        assertEquals("[奥数]  一年级奥数 巧算速算 第1讲", text(first, R.id.tvTitle));
        assertEquals("主讲人：林雅", text(first, R.id.tvTeacher));
        assertEquals("学币：15", text(first, R.id.tvPrice));
        // logged out, a video opens the login screen
        first.performClick();
        opened(f.getActivity(), LoginActivity.class);

        // the end of the grid loads page 2 (24 videos in all), then nothing more is asked
        grid.scrollToPosition(cards(grid));
        waitFor("page 2", () -> cards(grid) == 24);
        // Scrolling to the end a second time must not ask for a third page: after a second of
        // idling the log still holds just the two page loads.
        grid.scrollToPosition(cards(grid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the app logs each page it gets under "TAG:"
        assertEquals(2, ShadowLog.getLogsForTag("TAG:").size());

        // scrolled down, the sticky bar shows; its filters change the grid, the header rows and the specials
        View top = f.getView().findViewById(R.id.topView);
        // The grid is now scrolled down, so the sticky bar is on screen.
        assertEquals(View.VISIBLE, top.getVisibility());
        // viewTop opens the bar's filter panel; choosing a grade closes it again, as the check
        // below shows.
        top.findViewById(R.id.viewTop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapFilter(top, R.id.rvGrade, "二年级");
        waitFor("二年级", () -> cards(grid) == 4);
        // The bar's title names the current filter.
        assertEquals("二年级", text(top, R.id.tvTitle));
        assertEquals(View.GONE, top.findViewById(R.id.viewFilter).getVisibility());
        for (int i = 0; i < 4; i++) {
            assertTrue(text(card(grid, i), R.id.tvTitle).contains("二年级"));
        }
        // Reading the header scrolls the grid back to the top, which hides the sticky bar again.
        View header = card(grid, -1);
        assertEquals(View.GONE, top.getVisibility());
        // The specials row follows the grade: 二年级 lists its own two specials after "全部".
        assertEquals(Arrays.asList("全部", "二年级巧算专题", "二年级计算专题"), filters(header, R.id.rvSpecial));
        tapFilter(header, R.id.rvSpecial, "二年级巧算专题");
        waitFor("the special", () -> cards(grid) == 1);
        assertEquals("[奥数]  二年级奥数 巧算速算 第1讲", text(card(grid, 0), R.id.tvTitle));
        // The title joins grade and special with "·".
        assertEquals("二年级·二年级巧算专题", text(top, R.id.tvTitle));

        // a grade change resets the specials; no video in this season: the grid empties with a toast
        header = card(grid, -1);
        tapFilter(header, R.id.rvGrade, "一年级");
        waitFor("一年级", () -> cards(grid) == 4);
        // The specials row now lists 一年级's specials instead of the 二年级 ones.
        assertEquals(Arrays.asList("全部", "一年级巧算专题", "一年级计算专题"), filters(header, R.id.rvSpecial));
        // 春季 has no 一年级 videos.
        tapFilter(header, R.id.rvTime, "春季");
        waitForToast("该分类下暂无视频");
        assertEquals(0, cards(grid));
    }

    @Test
    public void packageNeedsEnoughXuebiThenHoldsItsVideos() {
        Store.User u = loggedInUser("13500000001");
        FragmentVideoList f = catalogue();
        XRecyclerView grid = f.getView().findViewById(R.id.recyclerview);
        // Switching to 优惠包 replaces the videos with packages, fewer than the 20 videos of the
        // first page.
        tapFilter(card(grid, -1), R.id.rvPackage, "优惠包");
        waitFor("the packages", () -> cards(grid) < 20);
        tapFilter(card(grid, -1), R.id.rvGrade, "三年级");
        // 三年级 has two packages.
        waitFor("三年级", () -> cards(grid) == 2);

        // 0 学币: the package (8 折 of 5 + 15) cannot be bought; "去充值" opens the recharge screen
        card(grid, 0).performClick();
        // The package dialog is a MaterialDialog; its positive action leads to the recharge
        // screen.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("余额不足", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        opened(f.getActivity(), ChongZhiActivity.class);

        // 学币 given by code, as a paid recharge would, then the recharge screen's event
        u.u_gold = 20;
        // The catalogue must take in the new balance from this event before the package is tapped
        // again.
        EventBus.getDefault().post("chargeSuccess");
        waitForAnswers(f.getActivity());
        card(grid, 0).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即订购", dialog.getTitleView().getText().toString());
        // The price works out as (5 + 15) * 0.8 = 16.0, shown with one decimal, and the package is
        // valid for one day.
        assertEquals("您选择的是优惠包\n将订购该优惠包下全部视频\n价格为：16.0\n有效期：1天",
                dialog.getContentView().getText().toString());
        // The page logs so far are counted; a new entry shows the grid reloaded after the
        // purchase.
        int logs = ShadowLog.getLogsForTag("TAG:").size();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the grid again", () -> ShadowLog.getLogsForTag("TAG:").size() > logs);
        // 20 - 16 = 4 gold remain.
        assertEquals(4, u.u_gold);

        // now held: a card opens the player as may play
        card(grid, 1).performClick();
        Intent detail = opened(f.getActivity(), VideoDetail2Activity.class);
        // getIntExtra returns 3 when no "valid" extra is present, so 1 proves the catalogue sent
        // it.
        assertEquals(1, detail.getIntExtra("valid", 3));
        // Card 1 of the package is its second video.
        assertEquals("三年级数学 应用题 第2讲", ((Video) detail.getSerializableExtra("videobean")).getV_name());

        // another package, dearer than the 学币 left: the 余额不足 dialog tells its own price and balance
        tapFilter(card(grid, -1), R.id.rvGrade, "四年级");
        waitFor("四年级", () -> text(card(grid, 0), R.id.tvTitle).contains("四年级"));
        card(grid, 0).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("余额不足", dialog.getTitleView().getText().toString());
        // The second package costs 24.0, more than the 4.0 left, and the message quotes both
        // numbers.
        assertEquals("购买该优惠包下的所有视频需要金币：24.0\n\n当前余额：4.0余额不足，现在去充值吗？",
                dialog.getContentView().getText().toString());
    }

    @Test
    public void videoPlaysOnlyOnceBoughtAndResumesWhereItWasLeft() {
        Store.User u = loggedInUser("13500000002");
        u.u_gold = 20;
        // Video 1 gets a 60-second media entry so its player can start.
        media(1);
        FragmentVideoList f = catalogue();
        XRecyclerView grid = f.getView().findViewById(R.id.recyclerview);
        card(grid, 0).performClick();
        VideoDetail2Activity d = next(f.getActivity(), VideoDetail2Activity.class);
        waitForAnswers(d);
        assertEquals("一年级奥数 巧算速算 第1讲", text(d, R.id.tv_content));
        assertEquals("学币：15", text(d, R.id.tv_price));
        PLVideoTextureView player = d.findViewById(R.id.VideoView);

        d.findViewById(R.id.iv_play).performClick();
        // Playing an unbought video is refused with a toast, and the cover fl_nopaly stays shown.
        waitForToast("您还未订阅此视频");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, d.findViewById(R.id.fl_nopaly).getVisibility());
        // a finger on the cover where the player's own play button lies behind it: still stopped
        tapWhere(d, d.findViewById(R.id.turn_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());

        // buying debits 学币 on the server, then the video plays
        d.findViewById(R.id.bt_collection).performClick();
        // The dialog's submit confirms the purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sybmit).performClick();
        waitForToast("订阅成功!");
        // 15 of the 20 gold are debited, leaving 5.
        assertEquals(5, u.u_gold);
        // The subscription count rises to 2 and the buy button hides.
        assertEquals("订阅:2", text(d, R.id.tv_collection));
        assertEquals(View.GONE, d.findViewById(R.id.bt_collection).getVisibility());
        d.findViewById(R.id.iv_play).performClick();
        waitFor("playing", player::isPlaying);
        assertEquals(View.GONE, d.findViewById(R.id.fl_nopaly).getVisibility());
        // Three seconds of playback put the position to resume from at 3000 ms or later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // left and opened again: it goes on from where it was
        d.findViewById(R.id.iv_back).performClick();
        assertTrue(d.isFinishing());
        // closed, the screen's one-second clock stops
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(d);
        assertFalse(ReflectionHelpers.<Handler>getField(d, "h").hasMessages(2));
        // the user's grade and subject, as the login stores them, are the video's: bought, it plays as well
        prefs("1", "1");
        card(grid, 0).performClick();
        VideoDetail2Activity again = next(f.getActivity(), VideoDetail2Activity.class);
        waitForAnswers(again);
        PLVideoTextureView player2 = again.findViewById(R.id.VideoView);
        again.findViewById(R.id.iv_play).performClick();
        waitFor("playing again", player2::isPlaying);
        // A position of 3000 or more proves the new screen resumed where the old one stopped,
        // rather than starting at 0.
        assertTrue("resumed at " + player2.getCurrentPosition(), player2.getCurrentPosition() >= 3000);
    }

    @Test
    public void buyWithTooFewXuebiOffersRechargeAndALikeCountsOncePerUser() {
        loggedInUser("13500000003");
        media(3);
        VideoDetail2Activity d = catalogueVideo(2);
        assertEquals("一年级数学 计算练习 第1讲", text(d, R.id.tv_content));
        // With no gold, the buy button opens a dialog whose ok_btn reads "去充值" and leads to
        // recharge.
        d.findViewById(R.id.bt_collection).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("去充值", text(recharge.findViewById(R.id.ok_btn), R.id.ok_btn));
        recharge.findViewById(R.id.ok_btn).performClick();
        opened(d, ChongZhiActivity.class);

        // Video 2 starts with 9 likes.
        assertEquals("点赞:9", text(d, R.id.tv_zan));
        d.findViewById(R.id.tv_zan).performClick();
        waitForToast("点赞成功!");
        assertEquals("点赞:10", text(d, R.id.tv_zan));
        // A second like from the same user is refused with a toast.
        d.findViewById(R.id.tv_zan).performClick();
        waitForToast("您已点过赞!");

        // A different user sees 10 and can raise it to 11, so likes count once per user.
        loggedInUser("13500000004");
        VideoDetail2Activity other = catalogueVideo(2);
        assertEquals("点赞:10", text(other, R.id.tv_zan));
        other.findViewById(R.id.tv_zan).performClick();
        waitForToast("点赞成功!");
        assertEquals("点赞:11", text(other, R.id.tv_zan));
    }

    @Test
    public void memberPlaysUnboughtVideosOfHisGradeAndSubjectOnly() {
        Store.User m = server.store.addUser("13500000005", "abc123");
        // The user is set up with u_state "1" for grade 1 and subject 1.
        m.u_state = "1";
        m.u_g_id = "1";
        m.u_s_id = "1";
        media(1);
        // logged out, the video asks for the login; the login stores the member's grade and subject
        FragmentVideoList f = catalogue();
        XRecyclerView grid = f.getView().findViewById(R.id.recyclerview);
        card(grid, 0).performClick();
        LoginActivity login = next(f.getActivity(), LoginActivity.class);
        logIn(login, "13500000005", "abc123");
        waitFor("logged in", login::isFinishing);
        // The catalogue's answers after the login are awaited before the next tap.
        waitForAnswers(f.getActivity());

        card(grid, 0).performClick();
        VideoDetail2Activity own = next(f.getActivity(), VideoDetail2Activity.class);
        // For the member's own grade and subject no buy button shows, and the video plays without
        // being bought.
        assertEquals(View.GONE, own.findViewById(R.id.bt_collection).getVisibility());
        own.findViewById(R.id.iv_play).performClick();
        waitFor("playing", ((PLVideoTextureView) own.findViewById(R.id.VideoView))::isPlaying);

        // 一年级数学: another subject, not bought
        card(grid, 2).performClick();
        VideoDetail2Activity other = next(f.getActivity(), VideoDetail2Activity.class);
        assertEquals(View.VISIBLE, other.findViewById(R.id.bt_collection).getVisibility());
        other.findViewById(R.id.iv_play).performClick();
        waitForToast("您还未订阅此视频");
    }

    @Test
    public void coursesOpenTheirCategoryAndItsVideo() {
        VideoTopListActivity courses = start(VideoTopListActivity.class,
                new Intent(MainApp.theApp, VideoTopListActivity.class).putExtra("type", 0).putExtra("title", "视频课程"));
        AdapterView<?> list = courses.findViewById(R.id.listview);
        waitFor("the courses", () -> list.getChildCount() > 0);
        assertEquals("视频课程", text(courses, R.id.tv_title));
        View row = list.getChildAt(0);
        assertEquals("一年级奥数", text(row, R.id.tv_class));
        ViewGroup tiles = row.findViewById(R.id.ll_lesson);
        // Each course row shows two lesson tiles.
        assertEquals(2, tiles.getChildCount());
        assertEquals("演讲人：林雅", text(tiles.getChildAt(0), R.id.tv_people));
        assertEquals("学币：15", text(tiles.getChildAt(0), R.id.tv_price));

        // Tapping the course name opens its category, whose grid holds two videos.
        row.findViewById(R.id.tv_class).performClick();
        VideoCatagoryListActivity category = next(courses, VideoCatagoryListActivity.class);
        AdapterView<?> grid = category.findViewById(R.id.gv_video);
        waitFor("the category", () -> grid.getChildCount() == 2);
        assertEquals("一年级奥数", text(category, R.id.tv_title));
        assertEquals("一年级奥数 图形规律 第2讲", text(grid.getChildAt(1), R.id.tv_title));
        // The second video opens the older detail screen, VideoDetailActivity.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        VideoDetailActivity d = next(category, VideoDetailActivity.class);
        assertEquals("一年级奥数 图形规律 第2讲", text(d, R.id.tv_content));
        assertEquals("学币：0", text(d, R.id.tv_price));
    }

    @Test
    public void searchListsMatchesPagesToTheEndAndShowsEmpty() {
        VideoCatagoryListActivity found = search("应用题");
        AdapterView<?> grid = found.findViewById(R.id.gv_video);
        // Six videos match 应用题; only the children that are laid out are checked for the key.
        waitFor("the results", () -> grid.getCount() == 6);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(text(grid.getChildAt(i), R.id.tv_title).contains("应用题"));
        }

        VideoCatagoryListActivity all = search("年级");
        AdapterView<?> grid2 = all.findViewById(R.id.gv_video);
        // 年级 matches 24 videos: 20 on page 1 and 4 on page 2.
        waitFor("page 1", () -> grid2.getCount() == 20);
        ViewGroup pull = all.findViewById(R.id.mPullRefreshView);
        TextView more = (TextView) pull.getChildAt(pull.getChildCount() - 1);
        more.performClick();
        waitFor("page 2", () -> grid2.getCount() == 24);
        more.performClick();
        // A third load finds nothing: the footer text goes back to "加载更多" and the count stays at
        // 24.
        waitFor("page 3", () -> "加载更多".equals(more.getText().toString()));
        assertEquals(24, grid2.getCount());

        // If the '&' were sent unescaped, the key would shrink to 奥数, which matches videos; the
        // empty state shows the whole key went through.
        VideoCatagoryListActivity amp = search("奥数&数学");
        MultiStateView ampStates = amp.findViewById(R.id.multiStateView);
        waitFor("no match", () -> ampStates.getView(MultiStateView.ViewState.EMPTY).getVisibility() == View.VISIBLE);

        VideoCatagoryListActivity none = search("物理");
        MultiStateView states = none.findViewById(R.id.multiStateView);
        waitFor("empty", () -> states.getView(MultiStateView.ViewState.EMPTY).getVisibility() == View.VISIBLE);
    }

    @Test
    public void mySubscriptionsListBoughtVideosAndOpenThem() throws Exception {
        Store.User u = loggedInUser("13500000006");
        u.u_gold = 50;
        // bought on the server, as a detail screen's 订阅 button asks it
        ask("vedio/vedioCollect?v_id=7" + auth(u));
        media(7);
        prefs("2", "2");
        MyDingYueActivity mine = openFromMine(R.id.tv_dingyue, MyDingYueActivity.class);
        waitForAnswers(mine);
        // pulled down, the papers shown first reload in place
        mine.onHeaderRefresh(null);
        waitForAnswers(mine);
        // The paper list is still shown after the refresh.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.listview).getVisibility());
        // rb2 switches to the videos list, listview2, where the one bought video appears.
        mine.findViewById(R.id.rb2).performClick();
        AdapterView<?> list = mine.findViewById(R.id.listview2);
        waitFor("my videos", () -> list.getChildCount() == 1);
        assertEquals("1", text(mine, R.id.tv_count));
        assertEquals("二年级数学 计算练习 第1讲", text(list.getChildAt(0), R.id.tv_content));

        list.performItemClick(list.getChildAt(0), 0, 0);
        VideoDetailActivity d = next(mine, VideoDetailActivity.class);
        waitForAnswers(d);
        // A bought video shows no buy button and plays in the older screen's UniversalVideoView.
        assertEquals(View.GONE, d.findViewById(R.id.bt_collection).getVisibility());
        d.findViewById(R.id.iv_play).performClick();
        waitFor("playing", ((UniversalVideoView) d.findViewById(R.id.videoView))::isPlaying);
    }

    @Test
    public void olderDetailScreenBuysPlaysLikesAndOpensRelated() {
        Store.User u = loggedInUser("13500000007");
        u.u_gold = 10;
        media(6);
        VideoTopListActivity courses = start(VideoTopListActivity.class,
                new Intent(MainApp.theApp, VideoTopListActivity.class).putExtra("title", "课程"));
        AdapterView<?> list = courses.findViewById(R.id.listview);
        waitFor("the courses", () -> list.getChildCount() > 2);
        ((ViewGroup) list.getChildAt(2).findViewById(R.id.ll_lesson)).getChildAt(1).performClick();
        VideoDetailActivity d = next(courses, VideoDetailActivity.class);
        waitForAnswers(d);
        assertEquals("二年级奥数 图形规律 第2讲", text(d, R.id.tv_content));
        d.findViewById(R.id.iv_play).performClick();
        waitForToast("您还未订阅此视频");

        d.findViewById(R.id.bt_collection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sybmit).performClick();
        waitForToast("订阅成功!");
        // 10 - 5 = 5 gold left, so this video costs 5.
        assertEquals(5, u.u_gold);
        d.findViewById(R.id.iv_play).performClick();
        waitFor("playing", ((UniversalVideoView) d.findViewById(R.id.videoView))::isPlaying);

        d.findViewById(R.id.tv_zan).performClick();
        waitForToast("点赞成功!");
        assertEquals("点赞:19", text(d, R.id.tv_zan));
        d.findViewById(R.id.tv_zan).performClick();
        waitForToast("您已点过赞!");

        AdapterView<?> related = d.findViewById(R.id.lv_vedio);
        waitFor("related", () -> related.getChildCount() > 0);
        // The first related video opens another detail screen of the same kind.
        related.performItemClick(related.getChildAt(0), 0, 0);
        VideoDetailActivity r = next(d, VideoDetailActivity.class);
        assertEquals("二年级奥数 巧算速算 第1讲", text(r, R.id.tv_content));
    }

    @Test
    public void groupedLessonsShowFromTheStartAndAVideoPageSerializes() throws Exception {
        HashMap<Integer, ArrayList<LessonBean>> groups = new HashMap<>();
        // One group holding one empty LessonBean; its row must show tv_content from the start.
        groups.put(1, new ArrayList<>(Arrays.asList(new LessonBean())));
        View row = new VideoListAdapter(start(Activity.class), groups, 0).getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_content).getVisibility());
        VideoBean page = new VideoBean();
        page.setSpecial(Arrays.asList(new VideoBean.Special()));
        // The write throws NotSerializableException unless VideoBean and its nested Special can
        // both be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page);
    }

    // ---- helpers ----

    /** The grade and subject ids the login keeps for the detail screens. */
    private static void prefs(String grade, String subject) {
        // The preferences file and the grade key are both named "u_g_id"; commit writes them at
        // once, so the next screen reads them.
        MainApp.theApp.getSharedPreferences("u_g_id", 0).edit().putString("u_g_id", grade).putString("u_s_id", subject).commit();
    }

    /** A finger's tap on the screen at the middle of the view: whatever lies on top there takes it. */
    private static void tapWhere(Activity a, View v) {
        int[] at = new int[2];
        // getLocationInWindow gives window coordinates, the same ones the decor view's events use.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        // The events go to the decor view, not to v, so whichever view lies on top at that point
        // takes them; 50 ms between down and up keeps this a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static FragmentVideoList catalogue() {
        // Tab 2 is the video list; its first page of cards and its pending answers are awaited
        // before the fragment is returned.
        MainTabActivity tabs = start(MainTabActivity.class);
        FragmentVideoList f = (FragmentVideoList) openTab(tabs, 2);
        XRecyclerView grid = f.getView().findViewById(R.id.recyclerview);
        waitFor("the grid", () -> cards(grid) > 0);
        waitForAnswers(f.getActivity());
        return f;
    }

    /** The detail screen of the catalogue's card i, with its answers in. */
    private static VideoDetail2Activity catalogueVideo(int i) {
        FragmentVideoList f = catalogue();
        card(f.getView().findViewById(R.id.recyclerview), i).performClick();
        VideoDetail2Activity d = next(f.getActivity(), VideoDetail2Activity.class);
        waitForAnswers(d);
        return d;
    }

    private static VideoCatagoryListActivity search(String keys) {
        // from 1 with a keys extra makes the category screen a search for those keys.
        return start(VideoCatagoryListActivity.class, new Intent(MainApp.theApp,
                VideoCatagoryListActivity.class).putExtra("from", 1).putExtra("keys", keys).putExtra("title", "搜索"));
    }

    /** The player stand-in plays this video's v_url for 60 s. */
    private static void media(int vId) {
        // media(7), for example, registers ".../media/v7.mp4"; MediaInfo(60000, 500) gives a 60 s
        // length and a 500 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/v" + vId + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 500));
    }

    /** The names of one filter row. */
    private static List<String> filters(View rows, int rowId) {
        RecyclerView row = rows.findViewById(rowId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            // Filter rows have no header, so i - 1 cancels card's offset and reaches adapter
            // position i.
            names.add(((TextView) card(row, i - 1)).getText().toString());
        }
        return names;
    }

    /** Taps the item of that name in one filter row. */
    private static void tapFilter(View rows, int rowId, String name) {
        RecyclerView row = rows.findViewById(rowId);
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            TextView item = (TextView) card(row, i - 1);
            if (item.getText().toString().equals(name)) {
                item.performClick();
                return;
            }
        }
        // Failing here names the missing filter, instead of failing later on a wrong count.
        throw new AssertionError("no filter " + name);
    }

    private static int cards(RecyclerView grid) {
        // The adapter counts the header too, so 21 items mean 20 cards.
        return grid.getAdapter().getItemCount() - 1;
    }

    /** The view of item i + 1 (so the grid's header is -1, a row's first item is -1), scrolled into view. */
    private static View card(RecyclerView grid, int i) {
        // The grid scrolls and idles first, because findViewHolderForAdapterPosition returns null
        // for an item that is not laid out.
        grid.scrollToPosition(i + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(i + 1).itemView;
    }
}
