/*
 * Shows one list of lesson videos fetched from the server, with pull-down refresh and no paging.
 * The base list screen calls initMyView to bind the adapter to mList, then initData, which loads
 * the list. After that, headRefresh and the error page's retry also call getVideosList. That
 * method sends a GET request whose callback parses the "res" field into beans. It refills mList in
 * place and switches to the content or error view.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.LessonClassListAdapter;
import com.jalromex.base.BaseListActivity;
import com.jalromex.bean.LessonClassBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoTopListActivity extends BaseListActivity {
    private LessonClassListAdapter adapter;
    private List<LessonClassBean> mList = new ArrayList<>();
    private int type;
    private String title;

    @Override
    protected void onBeforeSetContentLayout() {
        // The type extra falls back to 0 when absent, and title stays null when the intent has no
        // "title" extra.
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void headRefresh() {
        getVideosList();
    }

    /**
     * Left empty because load-more is switched off in initMyView, and the whole list arrives in
     * one response.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    @Override
    protected void initMyView() {
        tv_title.setText(title);
        mPullRefreshView.setLoadMoreEnable(false);

        // The adapter holds mList itself, so getVideosList must change this list's contents, not
        // assign a new list, for notifyDataSetChanged to show the new rows.
        adapter = new LessonClassListAdapter(this, mList, R.layout.list_item_video, 0);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getVideosList();
    }


    @Override
    protected void onErrorPagerClick() {
        getVideosList();
    }

    private void getVideosList() {
        HttpRequest request = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // The header spinner is stopped before any check so that it ends on every path,
                // including a null result or a parse failure.
                mPullRefreshView.onHeaderRefreshFinish();
                // A null result is treated as a failed request and shows the error view.
                if (result == null) {
                    setErrorView();
                    return;
                }
                try {
                    String res = new JSONObject(result).getString("res");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LessonClassBean>>() {
                    }.getType();
                    List<LessonClassBean> tempList = gson.fromJson(res, type);
                    // When gson yields null, for example when "res" is JSON null, the old rows are
                    // kept but the content view is still shown.
                    if (tempList != null) {
                        mList.clear();
                        mList.addAll(tempList);
                    }
                    setMyContentView();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrorView();
                }
            }
        });
        request.get(AppDefs.GETVEDIOINDEX2, "type=0", false);
    }
}
