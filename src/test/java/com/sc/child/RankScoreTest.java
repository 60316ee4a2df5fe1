/*
 * Posts a full-marks result for one paper straight to the server, then reads it back through the
 * rank screen opened from the home tab. Drives the score search screen with the user's own number,
 * with another number that has records, with invalid input, and through its pages. Server answers
 * are checked only through the views they fill. Paging is checked by the row count and by the
 * toast shown on the last page.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalromex.view.MultiStateView;
import com.jalromex.views.pulllistview.AbPullToRefreshView;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.MyRankActivity;
import com.sc.child.server.Store;

import org.junit.Test;

import java.net.URLEncoder;

/** The ranking, and my competition scores by phone with their details. */
public class RankScoreTest extends AppTest {

    @Test
    public void rankingShowsMyAverageCountAndPlaceForTheGradeAndSubjectPicked() throws Exception {
        Store.User u = loggedInUser("13400000021");
        // every answer of the 六年级数学 期中 paper (4 questions) right
        JsonArray result = new JsonArray();
        JsonObject paper = JsonParser.parseString(ask("zhentitest/getZhenTestById?zt_zn_id=23")).getAsJsonObject();
        for (JsonElement q : paper.getAsJsonObject("res").getAsJsonArray("testList")) {
            JsonObject a = new JsonObject();
            // Each question's zt_id and zt_answer become one {tinum, ans} entry, so the result
            // holds the right answer to every question.
            a.addProperty("tinum", q.getAsJsonObject().get("zt_id").getAsString());
            a.addProperty("ans", q.getAsJsonObject().get("zt_answer").getAsString());
            result.add(a);
        }
        // The JSON array is URL-encoded because it travels as a query parameter; g_id 6 and s_id 2
        // file it under that grade and subject.
        ask("users/uploadResult?u_id=" + u.u_id + "&g_id=6&s_id=2&result=" + URLEncoder.encode(result.toString(), "UTF-8"));

        MainTabActivity tabs = start(MainTabActivity.class);
        openTab(tabs, 0);
        // Indexes 5 and 1 must give 六年级数学, the same grade and subject as g_id 6 and s_id 2 above.
        chooseGradeAndSubject(tabs, 5, 1);
        assertEquals("六年级数学", text(tabs, R.id.tv_home_middle));
        tabs.findViewById(R.id.ll3).performClick();
        MyRankActivity rank = next(tabs, MyRankActivity.class);
        waitFor("my rank", () -> text(rank, R.id.tv_score).equals("100"));
        assertEquals("答题量  4", text(rank, R.id.tv_timu_count));
        assertEquals("全站最高分100", text(rank, R.id.tv_max_score));
        // Only the place is checked, as 1 out of however many users hold a score.
        assertTrue(text(rank, R.id.tv_my_rank).startsWith("1/"));
    }

    @Test
    public void myScoresListThePhonesRecordsAndOpenTheirDetails() {
        loggedInUser("13400000022");
        MyScoreActivity scores = openFromMine(R.id.tv_kaoshi, MyScoreActivity.class);
        // my own number first: no records
        assertEquals("13400000022", text(scores, R.id.phone));
        // The empty state belongs to the MultiStateView that wraps the pull-to-refresh view.
        MultiStateView state = (MultiStateView) scores.findViewById(R.id.mPullRefreshView).getParent();
        waitFor("no records", () -> state.getView(MultiStateView.ViewState.EMPTY).getVisibility() == View.VISIBLE);

        type(scores, R.id.phone, "13800000000");
        scores.findViewById(R.id.search).performClick();
        ListView list = scores.findViewById(R.id.listview);
        // That number has four records.
        waitFor("the records", () -> list.getAdapter().getCount() == 4);
        row(list, 0).performClick();
        ScoreDetailsActivity details = next(scores, ScoreDetailsActivity.class);
        assertEquals("张小明", text(details, R.id.name));
        assertEquals("13800000000", text(details, R.id.tel));
        assertEquals("小学生学科能力月赛第28期", text(details, R.id.type));
        int total = Integer.parseInt(text(details, R.id.mathScore)) + Integer.parseInt(text(details, R.id.chinaScore))
                + Integer.parseInt(text(details, R.id.englishScore));
        // The total must equal the sum of the three subject scores.
        assertEquals("" + total, text(details, R.id.totalScore));
    }

    @Test
    public void myScoresRefuseEmptyAndMalformedNumbersAndStopAtTheLastPage() {
        loggedInUser("13400000023");
        MyScoreActivity scores = start(MyScoreActivity.class);
        TextView phone = scores.findViewById(R.id.phone);
        phone.setText("");
        scores.findViewById(R.id.search).performClick();
        waitForToast("请输入手机号码!");
        // Ten digits is not empty but is still refused.
        phone.setText("1390000000");
        scores.findViewById(R.id.search).performClick();
        waitForToast("手机号码不正确!");

        // 28 records: 25 on the first page, 3 on the second, then no more
        phone.setText("13900000000");
        scores.findViewById(R.id.search).performClick();
        ListView list = scores.findViewById(R.id.listview);
        waitFor("the first page", () -> list.getAdapter().getCount() == 25);
        AbPullToRefreshView pull = scores.findViewById(R.id.mPullRefreshView);
        // The last child of the pull view is its load-more footer.
        View footer = pull.getChildAt(pull.getChildCount() - 1);
        footer.performClick();
        waitFor("the second page", () -> list.getAdapter().getCount() == 28);
        // A further tap asks past the end: the list stays at 28 and the footer goes back to its
        // idle text.
        footer.performClick();
        waitForToast("已是最后一页");
        assertEquals("加载更多", ((TextView) footer).getText().toString());
        assertEquals(28, list.getAdapter().getCount());
    }
}
