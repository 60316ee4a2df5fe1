/*
 * Exercises the screens reached from the 我的 tab: the exam city, customer service, about page,
 * feedback, sharing, and the 学币 balance with its records and recharge. The tests set up users,
 * payments and orders directly in server.store. They then drive the screens and check both the
 * shown text and what the store recorded. Helpers open the 我的 tab from a first launch and keep the
 * 学币 screen in a controller, so a pause and resume can make it reload from the server. Toasts are
 * read with ShadowToast and reset between taps whose messages would otherwise be
 * indistinguishable.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalromex.util.AppDefs;
import com.jalromex.zhaojiao.ChongZhiActivity;
import com.jalromex.zhaojiao.FeedBackActivity;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.MyExamActivity;
import com.jalromex.zhaojiao.MyXueBiActivity;
import com.jalromex.zhaojiao.RenWuActivity;
import com.jalromex.zhaojiao.SelectMyExamAndCityActivity;
import com.jalromex.zhaojiao.WebViewActivity;
import com.sc.child.server.Store;
import com.sc.child.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My exam, customer service, about us, feedback, share, 学币 and recharge, reached from 我的. */
public class MineTest extends AppTest {

    @Test
    public void myExamShowsTheChosenCityAndTheChangeButtonSavesANewOne() {
        // The user starts with no city, so the exam screen's city reads as empty.
        Store.User u = loggedInUser("13200000011");
        ActivityController<MyExamActivity> c = Robolectric.buildActivity(MyExamActivity.class).setup();
        MyExamActivity exam = c.get();
        waitForAnswers(exam);
        assertEquals("", text(exam, R.id.tv_city));

        exam.findViewById(R.id.bt_change).performClick();
        SelectMyExamAndCityActivity select = next(exam, SelectMyExamAndCityActivity.class);
        // Going on without a city is refused with a toast. The city is then chosen from the
        // gv_select dialog, where item 1 is 南京市.
        select.findViewById(R.id.iv_next).performClick();
        waitForToast("请选择城市");
        select.findViewById(R.id.tv_mycity).performClick();
        GridView cities = dialogWith(R.id.gv_select).findViewById(R.id.gv_select);
        cities.performItemClick(null, 1, 1);
        assertEquals("南京市", text(select, R.id.tv_mycity));
        select.findViewById(R.id.iv_next).performClick();
        // Saving the city finishes the selection screen and writes it to the user's u_city on the
        // server.
        waitFor("the city saved", select::isFinishing);
        assertEquals("南京市", u.u_city);

        // The pause and resume makes the exam screen ask the server again and show the saved city.
        c.pause().resume();
        waitForAnswers(exam);
        assertEquals("南京市", text(exam, R.id.tv_city));
    }

    @Test
    public void customerServiceShowsTheServersQqAndPhoneAndOpensThem() {
        MainTabActivity tabs = mine();
        // The QQ dialog shows the number from the server in tv1. Tapping it starts an activity
        // whose data string carries that number as uin.
        tap(tabs, R.id.tv_qq);
        TextView qq = ShadowDialog.getLatestDialog().findViewById(R.id.tv1);
        assertEquals("800012345", qq.getText().toString());
        qq.performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(tabs).getNextStartedActivity().getDataString());
        ShadowDialog.getLatestDialog().dismiss();

        // The phone dialog likewise shows the server's number, and tapping it starts an
        // ACTION_CALL to that number.
        tap(tabs, R.id.tv_tel);
        TextView tel = ShadowDialog.getLatestDialog().findViewById(R.id.tv1);
        assertEquals("4008001234", tel.getText().toString());
        tel.performClick();
        Intent call = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void aboutUsLoadsTheServersAboutPage() throws Exception {
        MainTabActivity tabs = mine();
        tap(tabs, R.id.tv_about);
        WebViewActivity about = next(tabs, WebViewActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        WebView web = about.findViewById(R.id.webview);
        // The WebView loads the server's about URL itself. Fetching that same URL confirms the
        // server's page carries the app name.
        assertEquals(AppDefs.GETABOUTAPP, shadowOf(web).getLastLoadedUrl());
        assertTrue(ask(AppDefs.GETABOUTAPP).contains("大屯课堂"));
    }

    @Test
    public void loggedOutTheMineEntriesOpenTheLogin() {
        MainTabActivity tabs = mine();
        // All three entries need a login, so each tap opens LoginActivity instead of its own
        // screen.
        for (int id : new int[]{R.id.tv_xuebi, R.id.tv_renwu, R.id.tv_feedback}) {
            tap(tabs, id);
            opened(tabs, LoginActivity.class);
        }
    }

    @Test
    public void feedbackRefusesEmptyContentAndTheServerStoresIt() {
        Store.User u = loggedInUser("13200000014");
        MainTabActivity tabs = mine();
        tap(tabs, R.id.tv_feedback);
        FeedBackActivity feedback = next(tabs, FeedBackActivity.class);
        // The store's suggestion count before submitting; an empty submission must leave it
        // unchanged.
        int before = server.store.suggestions.size();
        feedback.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写您的意见或者建议！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.suggestions.size());

        type(feedback, R.id.et_advise, "希望多一些六年级的视频");
        type(feedback, R.id.et_lianxi, "13200000014");
        feedback.findViewById(R.id.tv_right).performClick();
        waitForToast("提交成功！");
        // The new suggestion is appended at index before, holding the content, the contact, and
        // the user's id as f_u_id.
        Map<String, Object> stored = server.store.suggestions.get(before);
        assertEquals("希望多一些六年级的视频", stored.get("f_content"));
        assertEquals("13200000014", stored.get("f_tel"));
        assertEquals(u.u_id, stored.get("f_u_id"));
    }

    @Test
    public void shareHandsTheAppsPageToTheShareSheet() throws Exception {
        loggedInUser("13200000015");
        MainTabActivity tabs = mine();
        tap(tabs, R.id.tv_renwu);
        RenWuActivity renwu = next(tabs, RenWuActivity.class);
        renwu.findViewById(R.id.iv_wx).performClick();
        Intent chooser = shadowOf(renwu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, a newline and the slide page URL. Asking the server for
        // that URL checks that the page exists.
        String url = AppDefs.HTTP_URL + "slide/index.html";
        assertEquals("大屯课堂\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ask(url).contains("大屯课堂"));
    }

    @Test
    public void xueBiShowsTheBalanceTheRechargesAndTheSpending() {
        Store.User u = loggedInUser("13200000016");
        // A new user has a balance of 0 and no records. Both record tabs show the empty view with
        // their own toast.
        MyXueBiActivity xuebi = xuebi().get();
        assertEquals("0", text(xuebi, R.id.tv_price));
        assertEquals("无数据", text(xuebi, R.id.tv_empty));
        assertEquals("您没有充值学币", ShadowToast.getTextOfLatestToast());
        xuebi.findViewById(R.id.rb2).performClick();
        waitForAnswers(xuebi);
        assertEquals("您没有充值记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, xuebi.findViewById(R.id.tv_empty).getVisibility());

        // 学币 given by code, then a paper and a video bought with them; a recharge order paid by code
        u.u_gold = 50;
        // Paying 30 and then 8 from 50 leaves 50 − 30 − 8 = 12, which the balance shows after the
        // reload below.
        server.store.pay(u, 30, "timu", "2023年四年级奥数真题");
        server.store.pay(u, 8, "vedio", "鸡兔同笼");
        // A recharge order is marked paid directly in the store, without going through a payment
        // screen.
        Store.Order paid = new Store.Order();
        paid.no = "test16";
        paid.u_id = u.u_id;
        paid.payType = 1;
        paid.amount = new BigDecimal("50.00");
        paid.date = "2024-06-30 10:00:00";
        paid.paid = true;
        server.store.orders.put(paid.no, paid);

        xuebi.findViewById(R.id.rb1).performClick();
        waitForAnswers(xuebi);
        assertEquals("12", text(xuebi, R.id.tv_price));
        List<String> rows = rows(xuebi.findViewById(R.id.list_record), R.id.tv_amount, R.id.tv_date);
        // Only the paid order is listed among the recharges, with its amount followed by 学币 and
        // its date.
        assertEquals("[50学币 2024-06-30 10:00:00]", rows.toString());

        xuebi.findViewById(R.id.rb2).performClick();
        waitForAnswers(xuebi);
        assertEquals(View.GONE, xuebi.findViewById(R.id.tv_empty).getVisibility());
        rows = rows(xuebi.findViewById(R.id.list_record), R.id.type, R.id.title, R.id.price);
        // Spending rows show the type label, the title and the price. The 8-coin purchase made
        // last is listed first.
        assertEquals("[视屏 鸡兔同笼 8学币, 真题 2023年四年级奥数真题 30学币]", rows.toString());
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndTheBalanceStays() {
        Store.User u = loggedInUser("13200000017");
        ActivityController<MyXueBiActivity> c = xuebi();
        MyXueBiActivity xuebi = c.get();
        xuebi.findViewById(R.id.bt_pay).performClick();
        ChongZhiActivity pay = next(xuebi, ChongZhiActivity.class);
        // Neither payment button may create an order while the amount is empty. The toast is reset
        // in between, so the second assertion sees the second button's own toast.
        int before = server.store.orders.size();
        pay.findViewById(R.id.li_chongzhi_zhifubao).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pay.findViewById(R.id.li_chongzhi_weixin).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.orders.size());

        type(pay, R.id.et_money, "30");
        assertEquals("30", text(pay, R.id.tv_price));
        // Each button creates an order; both together add two to the store, checked by the wait on
        // before + 2.
        pay.findViewById(R.id.li_chongzhi_zhifubao).performClick();
        waitForToast("支付失败");
        ShadowToast.reset();
        pay.findViewById(R.id.li_chongzhi_weixin).performClick();
        waitFor("the WeChat order", () -> server.store.orders.size() == before + 2);
        waitForAnswers(pay);
        // WeChat answers on the app's own result screen
        WXPayEntryActivity wx = next(pay, WXPayEntryActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertFalse(pay.isFinishing());

        // The two new orders follow the store's iteration order. The first is expected with
        // payType 1 and the second with payType 2, both for 30.00 and both unpaid.
        List<Store.Order> made = new ArrayList<>(server.store.orders.values()).subList(before, before + 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(u.u_id, made.get(i).u_id);
            assertEquals(i + 1, made.get(i).payType);
            assertEquals(new BigDecimal("30.00"), made.get(i).amount);
            assertFalse(made.get(i).paid);
        }
        assertEquals(0, u.u_gold);
        // An unpaid order must not raise the balance, before or after the 学币 screen reloads.
        c.pause().resume();
        waitForAnswers(xuebi);
        assertEquals("0", text(xuebi, R.id.tv_price));

        // a paid answer (made here, by the test) closes the recharge screen
        start(WXPayEntryActivity.class, new Intent(MainApp.theApp, WXPayEntryActivity.class).putExtra("errCode", 0));
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    /** The tabs showing 我的, reached from the launch as a user reaches it. */
    private static MainTabActivity mine() {
        // Opens tab index 4 and waits for its server answers, so the entries' texts and login
        // state are in place before tapping.
        MainTabActivity tabs = launchFirstTime();
        openTab(tabs, 4);
        waitForAnswers(tabs);
        return tabs;
    }

    /** 学币, opened from 我的; the controller brings it back to the front later. */
    private static ActivityController<MyXueBiActivity> xuebi() {
        MainTabActivity tabs = mine();
        tap(tabs, R.id.tv_xuebi);
        ActivityController<MyXueBiActivity> c =
                Robolectric.buildActivity(MyXueBiActivity.class, opened(tabs, MyXueBiActivity.class)).setup();
        waitForAnswers(c.get());
        return c;
    }

    /** The texts of each row the list's adapter makes, joined by spaces. */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // Iterates over the adapter's count rather than the list's laid-out children, so every
        // item is read. The row views come from the row helper.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            StringBuilder sb = new StringBuilder();
            for (int id : ids) {
                // A space is inserted only between texts, never before the first one, so two ids
                // give "a b".
                sb.append(sb.length() > 0 ? " " : "").append(text(row, id));
            }
            rows.add(sb.toString());
        }
        return rows;
    }
}
