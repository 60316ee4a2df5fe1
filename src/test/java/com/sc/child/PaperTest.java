/*
 * Drives the practice screen, the subscribed-paper screen and the question books through their
 * views, and checks each result twice: once in the toasts and once by asking the test server
 * directly. The answers are never hard-coded. Each one is read from the screen's own answer
 * reveal, so the tests keep working whatever the question data holds. The paper test subscribes on
 * the server first, answers every page, then reads the grade back from the order endpoint. The
 * book test collects and files one practice question and one paper question, then reads both back
 * from the books screen in the order it lists them.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalromex.zhaojiao.ExamActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MoniTiMuActivity2;
import com.jalromex.zhaojiao.MyDingYueActivity;
import com.jalromex.zhaojiao.MyTiMuActivity;
import com.sc.child.server.Store;

import org.junit.Test;

/** Smart practice, the subscribed paper, collecting and the wrong book from both screens. */
public class PaperTest extends AppTest {

    @Test
    public void smartPracticeChecksTypedAnswersAtOnceAndRecordsTheRunOnceAllAreAnswered() {
        loggedInUser("13400000001");
        MoniTiMuActivity2 practice = start(MoniTiMuActivity2.class, practice());
        waitFor("the questions", () -> text(practice, R.id.tv_show_test).equals("1/3"));
        // Submitting before any question is answered must be refused, so the check runs before the
        // loop fills anything in.
        practice.findViewById(R.id.iv_right).performClick();
        waitForToast("您的题目还没有答完，请答完再提交");

        ViewPager pager = practice.findViewById(R.id.viewpager_test);
        // Each of the three pages is either a choice question, whose select view is visible, or a
        // typed one.
        for (int i = 0; i < 3; i++) {
            View page = page(pager, i);
            String answer = shownAnswer(practice);
            if (page.findViewById(R.id.select).getVisibility() == View.VISIBLE) {
                // The answer's first letter picks the option view: an answer "C" gives 'C' - 'A' =
                // 2, so OPTIONS[2] is tapped.
                page.findViewById(OPTIONS[answer.charAt(0) - 'A']).performClick();
            } else {
                EditText txt = page.findViewById(R.id.txt);
                // A wrong typed answer goes in first, so the check is seen to reject as well as
                // accept.
                txt.setText("0");
                page.findViewById(R.id.sure).performClick();
                waitForToast("回答错误");
                // The leading space must not turn a right answer into a wrong one.
                txt.setText(" " + answer);
                page.findViewById(R.id.sure).performClick();
                waitForToast("回答正确");
            }
        }
        // With all three pages answered, the same submit that was refused now succeeds.
        practice.findViewById(R.id.iv_right).performClick();
        waitForToast("提交成功");
    }

    @Test
    public void subscribedPaperTakesChoiceAndTypedAnswersShowsEachExplanationAndIsGraded() throws Exception {
        Store.User u = loggedInUser("13400000002");
        // The user gets 20 gold before subscribing to paper 2 directly on the server, which must
        // answer with res 2000.
        u.u_gold = 20;
        assertEquals(2000, JsonParser.parseString(ask("zhentitest/zhentiCollect?zt_id=2" + auth(u))).getAsJsonObject()
                .get("res").getAsInt());

        MyDingYueActivity dingyue = openFromMine(R.id.tv_dingyue, MyDingYueActivity.class);
        ListView list = dingyue.findViewById(R.id.listview);
        waitFor("my papers", () -> list.getAdapter().getCount() == 1);
        assertEquals("一年级奥数期末真题卷", text(row(list, 0), R.id.tv_test));
        list.performItemClick(null, 0, 0);
        // The intent is only peeked, not consumed, so the next step can still take it; zn_times
        // carries the paper's time of 45.
        assertEquals(45, shadowOf(dingyue).peekNextStartedActivity().getIntExtra("zn_times", 0));
        ExamActivity exam = next(dingyue, ExamActivity.class);
        waitFor("the paper", () -> text(exam, R.id.tv_show_test).equals("1/5"));

        ViewPager pager = exam.findViewById(R.id.viewpager_test);
        for (int i = 0; i < 5; i++) {
            View page = page(pager, i);
            String question = text(page, R.id.tv_timu);
            String answer = shownAnswer(exam);
            // the explanation is this question's: it works out the question's own sum
            String sum = question.substring(question.indexOf('：') + 1, question.indexOf('=') + 1);
            assertTrue(question, explanation(exam).contains("解析：" + sum));
            if (page.findViewById(R.id.select).getVisibility() == View.VISIBLE) {
                page.findViewById(OPTIONS[answer.charAt(0) - 'A']).performClick();
            } else {
                // A typed question may have several blanks; an answer "x;y" is split on ';' and
                // fills BLANKS[0] and BLANKS[1] in order.
                String[] blanks = answer.split(";");
                for (int b = 0; b < blanks.length; b++) {
                    ((EditText) page.findViewById(BLANKS[b])).setText(blanks[b]);
                }
            }
        }
        exam.findViewById(R.id.iv_right).performClick();
        waitForToast("提交成功!");
        // A successful submit closes the exam screen.
        assertTrue(exam.isFinishing());
        // graded under 一年级奥数 (the extras arrived), all five right, the typed ones too
        JsonObject order = JsonParser.parseString(ask("users/getMyOrder?u_id=" + u.u_id + "&g_id=1&s_id=1"))
                .getAsJsonObject().getAsJsonObject("res");
        // avg 100 over tinums 5 means all five answers were scored right, the choice ones and the
        // typed ones alike.
        assertEquals(100, order.get("avg").getAsInt());
        assertEquals(5, order.get("tinums").getAsInt());
    }

    @Test
    public void questionsCollectedAndAddedToTheWrongBookOnPracticeAndPaperAreInTheBooks() {
        loggedInUser("13400000003");
        MoniTiMuActivity2 practice = start(MoniTiMuActivity2.class, practice());
        waitFor("the questions", () -> text(practice, R.id.tv_show_test).equals("1/3"));
        // substring(2) drops the two-character number prefix such as "1、" that the question text
        // starts with.
        String mock = text(page(practice.findViewById(R.id.viewpager_test), 0), R.id.tv_timu).substring(2);
        practice.findViewById(R.id.tv_collection).performClick();
        waitForToast("收藏成功!");
        // A second tap on the same question must report it as already collected, not add it a
        // second time.
        practice.findViewById(R.id.tv_collection).performClick();
        waitForToast("该题目已收藏");
        practice.findViewById(R.id.tv_wrong).performClick();
        waitForToast("添加成功!");

        // The exam screen is started directly with its extras; its counter of 1/4 shows the paper
        // has four questions.
        Intent paper = new Intent(MainApp.theApp, ExamActivity.class).putExtra("title", "真题考试")
                .putExtra("zt_zn_id", 1).putExtra("zn_type", 1).putExtra("grade", 1).putExtra("zn_times", 30);
        ExamActivity exam = start(ExamActivity.class, paper);
        waitFor("the paper", () -> text(exam, R.id.tv_show_test).equals("1/4"));
        // The text of the paper's second question, which the collect and wrong-book taps below are
        // expected to record.
        String real = text(page(exam.findViewById(R.id.viewpager_test), 1), R.id.tv_timu).substring(2);
        exam.findViewById(R.id.tv_collection).performClick();
        waitForToast("收藏成功!");
        exam.findViewById(R.id.tv_wrong).performClick();
        waitForToast("添加成功!");

        MyTiMuActivity books = start(MyTiMuActivity.class,
                new Intent(MainApp.theApp, MyTiMuActivity.class).putExtra("type", 1).putExtra("grade", 1));
        ListView wrong = books.findViewById(R.id.listview);
        // The practice and the paper question land in the same wrong book: the practice one first,
        // then the paper one.
        waitFor("the wrong book", () -> wrong.getAdapter().getCount() == 2);
        // the rows show each question's text (as HTML: spaces run together)
        assertEquals(flat(mock), flat(text(row(wrong, 0), R.id.tv_content)));
        // Paper rows show the question under tv_title with a "(选择题) " prefix, while the practice
        // row is read from tv_content.
        assertEquals(flat("(选择题) " + real), flat(text(row(wrong, 1), R.id.tv_title)));
        books.findViewById(R.id.tv_collection).performClick();
        ListView collected = books.findViewById(R.id.listview2);
        waitFor("the favourites", () -> collected.getAdapter().getCount() == 2);
        // In the favourites the paper question is listed first and the practice one second, the
        // reverse of the wrong book.
        assertEquals("(选择题) " + real, text(row(collected, 0), R.id.tv_title));
        assertEquals("(选择题) " + mock, text(row(collected, 1), R.id.tv_title));
    }

    /** Smart practice of 一年级奥数, 加法 基础题, as a topic row would start it. */
    private static Intent practice() {
        // from 3 with id, ms_id and tk_id of 1 starts the three-question practice set that the
        // tests above count on.
        return new Intent(MainApp.theApp, MoniTiMuActivity2.class).putExtra("from", 3).putExtra("id", 1)
                .putExtra("ms_id", 1).putExtra("tk_id", 1);
    }

    /** Taps 答案 and back: the correct answer of the question shown. */
    private static String shownAnswer(Activity screen) {
        // The first tap shows the answer line and its "正确答案：" prefix is stripped; the second tap
        // hides it again, leaving the page as it was.
        screen.findViewById(R.id.tv_show_answer).performClick();
        String answer = text(screen, R.id.tv_answer).replace("正确答案：", "");
        screen.findViewById(R.id.tv_show_answer).performClick();
        return answer;
    }

    private static String explanation(Activity screen) {
        // The explanation is not held in a TextView: the HTML it shows is the data of the
        // WebView's last loadDataWithBaseURL call.
        return shadowOf((WebView) screen.findViewById(R.id.wb_jiexi)).getLastLoadDataWithBaseURL().data;
    }

    private static String flat(String s) {
        // Every run of whitespace becomes one space, so "a  \n b" becomes "a b" and texts compare
        // the way HTML renders them.
        return s.replaceAll("\\s+", " ");
    }
}
