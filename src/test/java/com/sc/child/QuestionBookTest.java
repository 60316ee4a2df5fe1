/*
 * Fills both books through the test server's endpoints, then checks the books screen against them.
 * A tapped row opens its question, and a long press with the dialog confirmed deletes a wrong
 * question or cancels a favourite. Each such change is confirmed again by the server's own counts.
 * The subjects-tab test opens the wrong book once per subject and expects only that subject's
 * question in it. The last test renders the wrong-book adapter on its own, to check that two
 * images in one title get separate drawables. longClickAndConfirm presses a row as a finger would,
 * asserts that no screen opened, and accepts the dialog.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalromex.adapter.WrongTimuAdapter;
import com.jalromex.bean.TiMuBean;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.MoniTiMuActivityOne;
import com.jalromex.zhaojiao.MyTiMuActivity;
import com.sc.child.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

/** The wrong book and the favourites, each with a mock (mt_) and a paper (zt_) question. */
public class QuestionBookTest extends AppTest {

    @Test
    public void questionBooksOpenAQuestionDeleteWrongOnesAndCancelFavourites() throws Exception {
        Store.User u = loggedInUser("13400000011");
        // 一年级奥数: mock question 1 and paper question 10001 in both books
        ask("moniname/addWrongBookById?w_mt_id=1&w_type=0" + auth(u));
        ask("moniname/addWrongBookById?w_mt_id=10001&w_type=1" + auth(u));
        ask("zhenticollect/zhentiCollect?zt_id=1&zc_type=0" + auth(u));
        ask("zhenticollect/zhentiCollect?zt_id=10001&zc_type=1" + auth(u));
        // The practice question's own answer and title, fetched from the server, are what the
        // opened question screen must show.
        JsonObject mock = JsonParser.parseString(ask("monitest/getTestById?mt_me_id=1&mt_ms_id=1")).getAsJsonObject()
                .getAsJsonArray("res").get(0).getAsJsonObject();

        MyTiMuActivity books = start(MyTiMuActivity.class,
                new Intent(MainApp.theApp, MyTiMuActivity.class).putExtra("type", 1).putExtra("grade", 1));
        assertEquals("我的错题本", text(books, R.id.tv_title));
        ListView wrong = books.findViewById(R.id.listview);
        waitFor("the wrong book", () -> wrong.getAdapter().getCount() == 2);
        // Row 0 is the practice question; tapping it opens the single-question screen.
        wrong.performItemClick(null, 0, 0);
        MoniTiMuActivityOne one = next(books, MoniTiMuActivityOne.class);
        waitFor("the answer", () -> text(one, R.id.tv_answer).equals("正确答案：" + mock.get("mt_answer").getAsString()));
        // The question text is numbered "1、" ahead of its title.
        assertEquals("1、" + mock.get("mt_title").getAsString(), text(one, R.id.tv_timu));

        // Row 1 is removed first, so that row 0 is still at its position for the second delete.
        longClickAndConfirm(wrong, 1, "是否删除错题?");
        waitForToast("操作成功！");
        // The deleted row is gone from the list as soon as the success toast shows.
        assertEquals(1, wrong.getAdapter().getCount());
        longClickAndConfirm(wrong, 0, "是否删除错题?");
        waitFor("the wrong book emptied", () -> wrong.getAdapter().getCount() == 0);

        // The same screen switches to the favourites: its title changes and a second list,
        // listview2, holds the favourites.
        books.findViewById(R.id.tv_collection).performClick();
        assertEquals("我的收藏本", text(books, R.id.tv_title));
        ListView collected = books.findViewById(R.id.listview2);
        waitFor("the favourites", () -> collected.getAdapter().getCount() == 2);
        // Row 1 of the favourites is the practice one, as the server's counts below bear out: moni
        // 0, zhenti 1.
        longClickAndConfirm(collected, 1, "是否取消该收藏?");
        waitFor("the mock favourite cancelled", () -> collected.getAdapter().getCount() == 1);
        JsonObject left = JsonParser.parseString(ask("zhenticollect/getMyCollect?u_id=" + u.u_id
                + "&pageCurrent=1&pageSize=25&s_id=1&g_id=1")).getAsJsonObject().getAsJsonObject("res");
        assertEquals(0, left.getAsJsonObject("moni").get("totalCount").getAsInt());
        assertEquals(1, left.getAsJsonObject("zhenti").get("totalCount").getAsInt());
        JsonObject wrongLeft = JsonParser.parseString(ask("moniname/getWrongTest?u_id=" + u.u_id
                + "&s_id=1&g_id=1&pageCurrent=1&pageSize=25")).getAsJsonObject().getAsJsonObject("res");
        // Neither kind of wrong question is left, so the two totals together must be 0.
        assertEquals(0, wrongLeft.getAsJsonObject("moni").get("totalCount").getAsInt()
                + wrongLeft.getAsJsonObject("zhenti").get("totalCount").getAsInt());

        // a favourite the server no longer has is not cancelled
        ask("zhenticollect/cancelCollect?zc_id=10001&zc_type=1&tk_id=1" + auth(u));
        // The row is still on screen although the server has already dropped it, so the cancel
        // fails and the list keeps its one row.
        longClickAndConfirm(collected, 0, "是否取消该收藏?");
        waitForToast("取消失败！");
        assertEquals(1, collected.getAdapter().getCount());
    }

    @Test
    public void subjectsTabOpensTheBooksOfTheChosenSubject() throws Exception {
        Store.User u = loggedInUser("13400000012");
        // a wrong question of 一年级奥数 (1) and of 一年级数学 (29)
        ask("moniname/addWrongBookById?w_mt_id=1&w_type=0" + auth(u));
        ask("moniname/addWrongBookById?w_mt_id=29&w_type=0" + auth(u));
        MainTabActivity tabs = start(MainTabActivity.class);
        openTab(tabs, 1);
        // The two arrays are paired by index: rb_right goes with the question of mt_me_id 9, and
        // rb_left with question 1.
        int[] subjects = {R.id.rb_right, R.id.rb_left};
        String[] questions = {"monitest/getTestById?mt_me_id=9&mt_ms_id=5", "monitest/getTestById?mt_me_id=1&mt_ms_id=1"};
        for (int i = 0; i < 2; i++) {
            tabs.findViewById(subjects[i]).performClick();
            // fl3 opens the books screen for the subject just chosen.
            tabs.findViewById(R.id.fl3).performClick();
            ListView wrong = next(tabs, MyTiMuActivity.class).findViewById(R.id.listview);
            waitFor("the wrong book", () -> wrong.getAdapter().getCount() > 0);
            // Seeing a first row is not enough; the looper is idled so any further rows are added
            // before the count of exactly 1 is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, wrong.getAdapter().getCount());
            String title = JsonParser.parseString(ask(questions[i])).getAsJsonObject().getAsJsonArray("res").get(0)
                    .getAsJsonObject().get("mt_title").getAsString();
            // The row's TiMuBean title must equal the server's mt_title for that subject's
            // question.
            assertEquals(title, ((TiMuBean) wrong.getAdapter().getItem(0)).getMt_title());
        }
    }

    @Test
    public void eachImageInAWrongQuestionShowsItsOwnPicture() {
        String pic = server.baseUrl() + "pic/account/";
        TiMuBean q = new TiMuBean();
        // Two img tags in one title, so the content text carries two ImageSpans.
        q.setMt_title("<img src=\"" + pic + "banner0.png\"/>和<img src=\"" + pic + "news1.png\"/>");
        TextView content = new WrongTimuAdapter(MainApp.theApp, Collections.singletonList(q),
                R.layout.list_item_collection_timu).getView(0, null, null).findViewById(R.id.tv_content);
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        // Each span needs a drawable of its own; one shared drawable would show the same picture
        // twice.
        assertNotSame(images[0].getDrawable(), images[1].getDrawable());
        Rect second = images[1].getDrawable().getBounds();
        // The height follows a 160:120 ratio of the width: a width of 160 gives 160 * 120 / 160 =
        // 120.
        assertEquals(second.width() * 120 / 160, second.height());
    }

    /** A long press on the row, as a finger makes it: it opens no question. */
    private static void longClickAndConfirm(ListView list, int position, String message) {
        // Pending main-thread work runs before the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(position);
        long t = SystemClock.uptimeMillis();
        // The touch goes to the list itself, so the row's centre is taken in the list's
        // coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, y, 0));
        // Holding for a second outlasts the long-press timeout, so the down turns into a long
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.getWidth() / 2f, y, 0));
        // The up that ends a long press must not count as a click, so no activity may have been
        // started.
        assertEquals(null, shadowOf((Activity) list.getContext()).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Confirming the dialog carries out the delete or the cancel.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
