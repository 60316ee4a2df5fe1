/*
 * Drives the exam screens end to end through the app's tabs, with a logged-in user whose balance
 * and membership the test sets directly on the server-side store record. Each test taps through
 * the screens and waits for server answers. It then checks the extras handed to the next screen
 * and the text shown. The helpers read the arithmetic question on screen, work out its answers,
 * and tap or type the right or wrong one, so a question's correct answer never has to be
 * hard-coded. The result grid is checked icon by icon against the expected right, wrong or
 * unanswered marks.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalromex.zhaojiao.ChongZhiActivity;
import com.jalromex.zhaojiao.ExamActivity2;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.MoniExamActivity;
import com.jalromex.zhaojiao.MoniTiMuActivity;
import com.jalromex.zhaojiao.MoniTiMuActivityOne;
import com.jalromex.zhaojiao.MyRankActivity;
import com.jalromex.zhaojiao.MyTiMuActivity;
import com.jalromex.zhaojiao.RealTestListActivity;
import com.sc.child.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Grade and subject, the mock exam tree, practice and its result grid, review, past papers, timed paper. */
public class ExamTest extends AppTest {
    /**
     * Text views of the four answer choices, in the same order as the OPTIONS click targets used
     * by pick(): entry i here holds the text of the option that OPTIONS[i] selects.
     */
    private static final int[] OPTION_TEXTS = {R.id.selectOne, R.id.selectTwo, R.id.selectThree, R.id.selectFour};

    @Test
    public void tilesAskForLoginThenOpenTheirScreensForTheChosenGradeAndSubject() {
        // Without a login, the first home tile and a tile on the second tab must open the login
        // screen rather than their own screens.
        MainTabActivity tabs = start(MainTabActivity.class);
        tabs.findViewById(R.id.ll1).performClick();
        next(tabs, LoginActivity.class);
        openTab(tabs, 1);
        tabs.findViewById(R.id.fl2).performClick();
        next(tabs, LoginActivity.class);

        // Once logged in, the grade and subject are chosen by zero-based index. For example, grade
        // index 2 and subject index 1 yield the header "三年级数学" and the extras 3 for the grade and
        // 2 for the subject.
        loggedInUser("13300000001");
        openTab(tabs, 0);
        chooseGradeAndSubject(tabs, 2, 1);
        assertEquals("三年级数学", text(tabs, R.id.tv_home_middle));
        assertEquals(View.GONE, tabs.findViewById(R.id.rl_select).getVisibility());
        int[] tiles = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
        Class<?>[] screens = {MoniExamActivity.class, RealTestListActivity.class, MyRankActivity.class,
                MyTiMuActivity.class};
        // Extra names read back for each tile, as pairs of the subject key and the grade key. The
        // mock exam tile uses mn_type_one where the other tiles use grade.
        String[][] keys = {{"mn_type", "mn_type_one"}, {"mn_type", "grade"}, {"type", "grade"}, {"type", "grade"}};
        for (int i = 0; i < tiles.length; i++) {
            tabs.findViewById(tiles[i]).performClick();
            Intent intent = opened(tabs, screens[i]);
            // Subject index 1 from chooseGradeAndSubject arrives as 2, and grade index 2 arrives
            // as 3, checked under the tile's own key names.
            assertEquals(2, intent.getIntExtra(keys[i][0], 0));
            assertEquals(3, intent.getIntExtra(keys[i][1], 0));
        }

        // 题库: the subject from the radio buttons
        openTab(tabs, 1);
        // The rb_right radio button picks the second subject, so the subject extra expected below
        // is again 2.
        tabs.findViewById(R.id.rb_right).performClick();
        int[] frames = {R.id.fl1, R.id.fl2, R.id.fl3, R.id.fl4};
        Class<?>[] frameScreens = {MoniExamActivity.class, RealTestListActivity.class, MyTiMuActivity.class,
                MyRankActivity.class};
        for (int i = 0; i < frames.length; i++) {
            tabs.findViewById(frames[i]).performClick();
            Intent intent = opened(tabs, frameScreens[i]);
            // The first three frames carry subject 2; the one at index 2 carries it under "type"
            // rather than "mn_type". The fourth frame (MyRankActivity) is expected to carry no
            // mn_type at all, so the default 0 comes back.
            assertEquals(i < 3 ? 2 : 0, intent.getIntExtra(i == 2 ? "type" : "mn_type", 0));
        }
    }

    @Test
    public void mockPracticeIsGradedReviewedAndCountsInMyAverage() {
        // A fresh user starts with no score and no answered questions, which is why the counts
        // below read "0" before any practice.
        loggedInUser("13300000002");
        MainTabActivity tabs = start(MainTabActivity.class);
        chooseGradeAndSubject(tabs, 2, 1);
        tabs.findViewById(R.id.ll1).performClick();
        MoniExamActivity exam = next(tabs, MoniExamActivity.class);
        ExpandableListView tree = exam.findViewById(R.id.lv_exam);
        // The tree shows two top-level rows at first. Expanding the first adds a nested chapter
        // list as an extra child, so the count goes from 2 to 4. Expanding a chapter inside it
        // grows that nested list from its header to 3 children.
        waitFor("the tree", () -> tree.getChildCount() == 2);
        assertEquals("0", text(exam, R.id.tv_score));
        assertEquals("0", text(exam, R.id.tv_timu_allcount));
        assertEquals("考点一 数与运算", text(tree.getChildAt(0), R.id.tv_title));
        tree.performItemClick(tree.getChildAt(0), 0, 0);
        waitFor("chapters", () -> tree.getChildCount() == 4);
        ExpandableListView chapter = (ExpandableListView) tree.getChildAt(1);
        assertEquals("第一章 加法", text(chapter.getChildAt(0), R.id.tv_title));
        chapter.performItemClick(chapter.getChildAt(0), 0, 0);
        waitFor("topics", () -> chapter.getChildCount() == 3);
        assertEquals("基础题", text(chapter.getChildAt(1), R.id.tv_title));
        // Tapping the topic's rl_child row, not the row itself, is what starts the practice
        // screen.
        chapter.getChildAt(1).findViewById(R.id.rl_child).performClick();

        MoniTiMuActivity practice = next(exam, MoniTiMuActivity.class);
        // The counter "1/3" means the first of three questions is loaded.
        waitFor("questions", () -> "1/3".equals(text(practice, R.id.tv_show_test)));
        pick(practice, true);
        practice.findViewById(R.id.next).performClick();
        // The second question is answered wrongly on purpose by typing its correct sum plus one.
        // For example, a correct answer of 19 is entered as 20.
        int right = sums(practice).get(0);
        type(practice, R.id.txt1, "" + (right + 1));
        practice.findViewById(R.id.next).performClick();
        assertEquals("3/3", text(practice, R.id.tv_show_test));
        // The third question is left unanswered before submitting with iv_right.
        practice.findViewById(R.id.iv_right).performClick();
        waitForToast("提交成功!");
        ReusltActivity result = next(practice, ReusltActivity.class);
        // Expected marks: right, wrong, then unanswered, matching the three steps above.
        GridView grid = graded(result, R.drawable.answer_check, R.drawable.answer_wrong, R.drawable.answer_no);

        // Position 1 is the wrongly answered question, so the review must show its correct value,
        // both in tv_answer and in the explanation HTML loaded into the WebView.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        MoniTiMuActivityOne review = next(result, MoniTiMuActivityOne.class);
        waitFor("the answer", () -> ("正确答案：" + right).equals(text(review, R.id.tv_answer)));
        WebView explain = review.findViewById(R.id.wb_jiexi);
        assertTrue(shadowOf(explain).getLastLoadDataWithBaseURL().data.contains("解析："));
        assertTrue(shadowOf(explain).getLastLoadDataWithBaseURL().data.contains(" = " + right + "。"));

        // Reopening the mock exam from the home tile refreshes the user's stats. The expected
        // average of 33 matches 100 × 1 ÷ 3 rounded down for one right answer out of three. The
        // count of 2 matches the two questions answered.
        tabs.findViewById(R.id.ll1).performClick();
        MoniExamActivity again = next(tabs, MoniExamActivity.class);
        waitFor("my average", () -> "33".equals(text(again, R.id.tv_score)));
        assertEquals("2", text(again, R.id.tv_timu_allcount));
    }

    @Test
    public void pastPapersListByGradeAndSubjectAndArePaidOnceWith学币() {
        Store.User u = loggedInUser("13300000003");
        // A balance of 50 is enough for the 20-coin paper bought below. The test checks the
        // remainder, 50 − 20 = 30, after paying.
        u.u_gold = 50;
        MainTabActivity tabs = start(MainTabActivity.class);
        chooseGradeAndSubject(tabs, 2, 1);
        tabs.findViewById(R.id.ll2).performClick();
        RealTestListActivity list = next(tabs, RealTestListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        waitFor("papers", () -> rows.getChildCount() == 2);
        assertEquals("三年级数学期中真题卷", text(rows.getChildAt(0), R.id.tv_test));
        settle(); // the spinners' first layout asked again: let those answers in before choosing another grade
        ((Spinner) list.findViewById(R.id.spinner1)).setSelection(3);
        // Spinner position 3 selects the fourth grade. The list reloads, and its second row
        // becomes the 四年级 final paper priced at 20.0.
        waitFor("四年级 papers", () -> "四年级数学期末真题卷".equals(text(rows.getChildAt(1), R.id.tv_test)));
        assertEquals("20.0学币", text(rows.getChildAt(1), R.id.tv_price));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The paper is not yet owned, so tapping it first raises a dialog with an ok_btn. That
        // dialog shows the unsubscribed state and the price.
        Dialog pay = dialogWith(R.id.ok_btn);
        assertEquals("未定阅 \n20.0学币", text(pay.getWindow().getDecorView(), R.id.tv_video_price));
        pay.findViewById(R.id.ok_btn).performClick();
        waitForToast("订阅成功!");
        Intent exam = opened(list, ExamActivity2.class);
        assertEquals(4, exam.getIntExtra("grade", 0));
        assertEquals(2, exam.getIntExtra("zn_type", 0));
        // The paid paper opens ExamActivity2 for grade 4, subject 2, with a time limit of 45. The
        // same limit makes the countdown start at 44 minutes in the timed-paper test.
        assertEquals(45, exam.getIntExtra("zn_times", 0));
        assertEquals(30, u.u_gold);

        // owned now: opens again without paying
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The second tap on the now-owned paper starts ExamActivity2 directly. The test polls
        // until that start is recorded, and then checks that no further 学币 were taken.
        waitFor("the paper", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(4, opened(list, ExamActivity2.class).getIntExtra("grade", 0));
        assertEquals(30, u.u_gold);
    }

    @Test
    public void paperCostingMoreThanMy学币IsRefusedAndOffersRecharge() {
        Store.User u = loggedInUser("13300000004");
        u.u_gold = 50;
        // The list is opened directly with extras, skipping the home tabs; mn_type 1 and grade 2
        // choose the papers listed.
        Intent intent = new Intent(MainApp.theApp, RealTestListActivity.class).putExtra("mn_type", 1).putExtra("grade", 2);
        RealTestListActivity list = start(RealTestListActivity.class, intent);
        ListView rows = list.findViewById(R.id.listview);
        waitFor("papers", () -> rows.getChildCount() == 2);
        u.u_gold = 10; // spent meanwhile: the screen still believes 50, the server refuses
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        dialogWith(R.id.ok_btn).findViewById(R.id.ok_btn).performClick();
        waitForToast("余额不足!");
        // A refused payment must neither start the exam screen nor change the server-side balance.
        assertEquals(null, shadowOf(list).peekNextStartedActivity());
        assertEquals(10, u.u_gold);

        // A fresh list screen reads the lowered balance. With the balance now short of the price,
        // the same tap offers a recharge button, and that button opens ChongZhiActivity.
        RealTestListActivity again = start(RealTestListActivity.class, intent);
        ListView rows2 = again.findViewById(R.id.listview);
        waitFor("papers", () -> rows2.getChildCount() == 2);
        rows2.performItemClick(rows2.getChildAt(1), 1, 1);
        Dialog recharge = dialogWith(R.id.ok_btn);
        assertEquals("去充值", text(recharge.getWindow().getDecorView(), R.id.ok_btn));
        recharge.findViewById(R.id.ok_btn).performClick();
        opened(again, ChongZhiActivity.class);
        assertEquals(10, u.u_gold);
    }

    @Test
    public void timedPaperCountsDownAndItsSubmissionIsGradedOnTheResultGrid() {
        Store.User u = loggedInUser("13300000005");
        u.u_state = "1"; // a member: every paper opens without paying
        saveUserInfo(u);
        Intent intent = new Intent(MainApp.theApp, RealTestListActivity.class).putExtra("mn_type", 1).putExtra("grade", 1);
        RealTestListActivity list = start(RealTestListActivity.class, intent);
        ListView rows = list.findViewById(R.id.listview);
        waitFor("papers", () -> rows.getChildCount() == 2);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The exam is rebuilt through a controller from the intent the list started, so the test
        // can drive its lifecycle below.
        ActivityController<ExamActivity2> controller =
                Robolectric.buildActivity(ExamActivity2.class, opened(list, ExamActivity2.class)).setup();
        // A member opens the paper without any charge, so the balance stays at 0.
        assertEquals(0, u.u_gold);
        ExamActivity2 exam = controller.get();
        waitFor("questions", () -> "1/5".equals(text(exam, R.id.tv_show_test)));
        waitFor("the countdown", () -> text(exam, R.id.tv_time).startsWith("44分"));
        controller.pause().stop().restart().start().resume(); // the screen goes off and on again
        // The time shown just after resuming; the wait below proves the countdown keeps ticking
        // after a stop and restart.
        String back = text(exam, R.id.tv_time);
        waitFor("the countdown to go on", () -> !back.equals(text(exam, R.id.tv_time)));
        // Answers given: question 1 right, question 2 wrong, question 3 skipped, and questions 4
        // and 5 filled-in blanks with correct sums. The grid below expects check, wrong, no,
        // check, check in that order.
        pick(exam, true);
        exam.findViewById(R.id.next).performClick();
        pick(exam, false);
        exam.findViewById(R.id.next).performClick();
        exam.findViewById(R.id.next).performClick();
        fill(exam);
        exam.findViewById(R.id.next).performClick();
        fill(exam);
        // The last question is submitted with subbmit, not with next.
        exam.findViewById(R.id.subbmit).performClick();
        waitForToast("提交成功!");
        graded(next(exam, ReusltActivity.class), R.drawable.answer_check, R.drawable.answer_wrong,
                R.drawable.answer_no, R.drawable.answer_check, R.drawable.answer_check);
        controller.pause().stop().destroy(); // ends the countdown thread
    }

    /**
     * Waits half a second of wall-clock time, letting any pending server answers arrive. The empty
     * description is only used if the wait fails.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor("", () -> System.currentTimeMillis() > end);
    }

    /** The sums the shown question asks ("12 + 7 = "), worked out as a pupil would. */
    private static List<Integer> sums(Activity a) {
        // Each match is "number operator number =" with the operator from + − × ÷. Several sums on
        // one question yield several values, in the order they appear.
        Matcher m = Pattern.compile("(\\d+) ([+−×÷]) (\\d+) =").matcher(text(a, R.id.tv_timu));
        List<Integer> values = new ArrayList<>();
        while (m.find()) {
            int x = Integer.parseInt(m.group(1));
            int y = Integer.parseInt(m.group(3));
            String op = m.group(2);
            // Division is Java integer division, so 7 ÷ 2 gives 3. Any operator other than +, −
            // and × falls through to division.
            values.add(op.equals("+") ? x + y : op.equals("−") ? x - y : op.equals("×") ? x * y : x / y);
        }
        return values;
    }

    /** Taps the option that is (or is not) the right sum. */
    private static void pick(Activity a, boolean right) {
        // Only the first sum on the question is compared against the option texts.
        String value = "" + sums(a).get(0);
        for (int i = 0; i < OPTIONS.length; i++) {
            // With right = true, this taps the first option whose text equals the sum. With right
            // = false, it taps the first option whose text differs.
            if (value.equals(text(a, OPTION_TEXTS[i])) == right) {
                a.findViewById(OPTIONS[i]).performClick();
                return;
            }
        }
        // Reached only when no option fits, for example when every option differs from the sum but
        // a right answer was asked for.
        fail("no such option");
    }

    /** Types the right sums into the blanks. */
    private static void fill(Activity a) {
        // One blank per sum, filled in order. A question with two sums fills BLANKS[0] and
        // BLANKS[1].
        List<Integer> values = sums(a);
        for (int i = 0; i < values.size(); i++) {
            type(a, BLANKS[i], "" + values.get(i));
        }
    }

    /** Asserts the result grid's icon for each question. */
    private static GridView graded(ReusltActivity result, int... icons) {
        GridView grid = result.findViewById(R.id.gv_result);
        // Waiting until the grid has exactly one child per expected icon also checks the number of
        // questions graded.
        waitFor("the grid", () -> grid.getChildCount() == icons.length);
        for (int i = 0; i < icons.length; i++) {
            ImageView iv = grid.getChildAt(i).findViewById(R.id.iv);
            // Compares the resource id each icon's drawable was created from with the expected
            // one, naming the question 1-based on failure.
            assertEquals("question " + (i + 1), icons[i], shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
        return grid;
    }
}
