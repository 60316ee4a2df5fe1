/*
 * Shows one news item passed in the intent as a serialized OrationBean and lets a logged-in user
 * collect or uncollect it. isCollect alone decides the button label; it changes only after the
 * server replies with state true, and the collection screen is then asked to reload. Nothing is
 * fetched for display, so the content state is set directly.
 */
package com.jalromex.zhaojiao;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.base.BaseActivity;
import com.jalromex.bean.OrationBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.AppDefs;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情（可收藏 / 取消收藏）
 */
public class OrationDetailActivity extends BaseActivity {
    private OrationBean bean;
    /**
     * Starts from the "isCollect" extra, falling back to the bean's own flag, and flips only on a
     * confirmed server reply.
     */
    private boolean isCollect;
    private TextView tv_oration_title;
    private TextView tv_oration_date;
    private TextView tv_oration_content;
    private Button bt_collect;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_collect:
                // userId 0 means no one is logged in; the login screen opens and no request is
                // sent.
                if (MainApp.theApp.userId == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Asks for the opposite of the current state, so one button both collects and
                // uncollects.
                collect(!isCollect);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_oration_detail_layout;
    }

    @Override
    protected void initView(View view) {
        tv_title.setText("资讯详情");
        // The page draws from intent data only, so the loading state is skipped at once.
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        tv_oration_title = (TextView) view.findViewById(R.id.tv_oration_title);
        tv_oration_date = (TextView) view.findViewById(R.id.tv_oration_date);
        tv_oration_content = (TextView) view.findViewById(R.id.tv_oration_content);
        bt_collect = (Button) view.findViewById(R.id.bt_collect);
        bt_collect.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        bean = (OrationBean) getIntent().getSerializableExtra("OrationBean");
        // Fills the views found in initView, so it depends on that method having run first.
        isCollect = getIntent().getBooleanExtra("isCollect", bean.isCollect());
        tv_oration_title.setText(bean.getI_title());
        tv_oration_date.setText(bean.getI_date());
        String content = bean.getI_content();
        // A missing body becomes empty text before HTML parsing.
        if (content == null) {
            content = "";
        }
        // Html.fromHtml renders the body's markup as styled text in the TextView.
        tv_oration_content.setText(Html.fromHtml(content));
        showCollect();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    private void showCollect() {
        bt_collect.setText(isCollect ? "取消收藏" : "收藏");
    }

    /* 我的收藏列表在后面时跟着刷新 */
    private void refreshMyCollection() {
        // The static instance is checked for null so the refresh only runs when
        // MyCollectionActivity has set it.
        if (MyCollectionActivity.instance != null) {
            MyCollectionActivity.instance.headRefresh();
        }
    }

    /* 收藏资讯 (collect) / 取消收藏 (!collect) */
    private void collect(final boolean collect) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A null result leaves isCollect and the label unchanged.
                if (result == null) {
                    Toast.makeText(OrationDetailActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean state = json.getBoolean("state");
                        if (state) {
                            // Local flag, bean and label are updated together only on success, so
                            // the button keeps matching the server.
                            isCollect = collect;
                            bean.setCollect(collect);
                            showCollect();
                            Toast.makeText(OrationDetailActivity.this, collect ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
                            refreshMyCollection();
                        } else {
                            // optString gives an empty string when "res" is absent, so the failure
                            // toast still shows.
                            Toast.makeText(OrationDetailActivity.this, (collect ? "收藏" : "取消收藏") + "失败:" + json.optString("res"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // collect picks the endpoint, ADDCOLLECT for true and REMOVECOLLECT for false; both send
        // the user id, login token and item id.
        httpRequest.get(collect ? AppDefs.ADDCOLLECT : AppDefs.REMOVECOLLECT, "u_id=" + MainApp.theApp.userId + "&token="
                + MainApp.theApp.mLoginUtils.getUserToken() + "&i_id=" + bean.getI_id(), true);
    }
}
