/*
 * Looks up exam scores by phone number, 25 rows per page, with pull-to-refresh and load-more. On
 * start it queries the logged-in user's stored phone, and the search button queries a typed number
 * after checking it. The isRefresh and isLoadMore flags record which action started a request, so
 * the shared callback knows whether to clear the rows and which spinner to stop. pageIndex and the
 * server's pageNums decide whether load-more may fetch another page.
 */
package com.sc.child;

import com.jalromex.util.AppDefs;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.ScoreAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.ScoreBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.StrUtil;
import com.jalromex.view.MultiStateView;
import com.jalromex.views.pulllistview.AbPullToRefreshView;
import com.jalromex.zhaojiao.MainApp;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的成绩
 *
 */
public class MyScoreActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    private ListView listview;
    private MultiStateView mMultiStateView;
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Each request sets these two flags first, and the callback clears both once it has used them.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    private ScoreAdapter adapter;
    private TextView search;
    private TextView phone;
    private String phoneNum;
    /**
     * One-based page number, set to 1 by refresh and search and raised by one for each load-more.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the last response; it stays 0 until a response arrives, so an early
     * load-more is refused because 1 >= 0.
     */
    private int pageNums;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回键
                finish();
                break;
            case R.id.search://查询
                // The typed number replaces phoneNum, so later refreshes and load-more pages query
                // it too.
                phoneNum = phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(MyScoreActivity.this, "请输入手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StrUtil.isMobileNo(phoneNum)) {
                    Toast.makeText(MyScoreActivity.this, "手机号码不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marked as a refresh so the callback clears the old rows before adding the new
                // first page.
                isLoadMore = false;
                isRefresh = true;
                pageIndex=1;
                getMyScore(phoneNum);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_score;
    }

    @Override
    protected void initView(View view) {
        tv_title.setText("我的成绩");//设置标题
        setMyContentView();

        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // Retry on the error state shows the loading view and reruns a refresh from page 1.
        mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLoadingView();
                onHeaderRefresh(mPullRefreshView);
            }
        });
        mPullRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new ScoreAdapter(MyScoreActivity.this,new ArrayList<ScoreBean>());
        listview.setAdapter(adapter);

        search = (TextView) view.findViewById(R.id.search);
        phone = (TextView) view.findViewById(R.id.phone);
        search.setOnClickListener(this);
        //这里获取手机号码
        phoneNum = MainApp.theApp.mLoginUtils.getUserTel();
        // This first query sets neither flag, so its callback neither clears rows nor stops a
        // spinner; it only adds page 1.
        getMyScore(phoneNum);
        phone.setText(phoneNum);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    private void getMyScore(String phone){
        HttpRequest httpRequest = new HttpRequest(MyScoreActivity.this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String s) {
                // On a refresh, the rows are cleared when the response arrives rather than when it
                // is requested, so the old list stays visible while loading; this happens even
                // when the response is null.
                if (isRefresh == true) {
                    isRefresh = false;
                    isLoadMore = false;
                    // 刷新成功
                    adapter.clear();
                    mPullRefreshView.onHeaderRefreshFinish();
                }

                if (isLoadMore == true) {
                    isRefresh = false;
                    isLoadMore = false;
                    // 加载更多完成
                    mPullRefreshView.onFooterLoadFinish();
                }
                // The flags are already reset at this point, so a failed request leaves the next
                // gesture starting cleanly.
                if(s==null){
                    mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }else{
                    try {
                        JSONObject json = new JSONObject(s);
                        // For example, pageNums = 3 lets load-more fetch pages 2 and 3; once
                        // pageIndex reaches 3, onFooterLoad refuses.
                        pageNums = json.getInt("pageNums");
                        String list = json.getString("Listdates");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ScoreBean>>() {
                        }.getType();
                        ArrayList<ScoreBean> lists = gson.fromJson(list, type);
                        // Rows are appended, so a load-more page follows the rows already shown.
                        adapter.addData(lists);
                        adapter.notifyDataSetChanged();
                        // The content or empty state is chosen from the size of this response
                        // alone.
                        if(lists.size()>0){
                            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        }else{
                            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
            }
        });
        String url = AppDefs.USERRECORD;
        // Each request asks for one page of 25 rows.
        String params = "tel="+phone+"&pageCurrent="+pageIndex+"&pageSize=25";
        httpRequest.get(url,params,true);
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Once the last known page is reached, the footer spinner is stopped and no request is
        // sent.
        if(pageIndex>=pageNums){
            mPullRefreshView.onFooterLoadFinish();
            Toast.makeText(this,"已是最后一页",Toast.LENGTH_SHORT).show();
        }else{
            isLoadMore = true;
            isRefresh = false;
            // Moves to the next page; the callback appends it and stops the footer spinner.
            pageIndex++;
            getMyScore(phoneNum);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        isLoadMore = false;
        isRefresh = true;
        pageIndex=1;
        getMyScore(phoneNum);
    }
}
