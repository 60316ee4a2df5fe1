/*
 * Shows a paged grid of lessons with pull-to-refresh and pull-up loading. Intent extras choose the
 * source: "from" 0 lists a category by vt_id, 1 searches by keys, and 2 sends no request.
 * getVideosList asks for page pageIndex in pages of 20. Its callback uses the isRefresh and
 * isLoadMore flags to clear the list or end the footer, then appends the parsed lessons and
 * switches between content, empty and error views. Tapping a tile opens VideoDetailActivity with
 * that lesson and isBuy set true only when from is 2.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.VideoCatagoryListAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.LessonBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.views.pulllistview.AbPullToRefreshView;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoCatagoryListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    private VideoCatagoryListAdapter adapter;
    private AbPullToRefreshView mPullRefreshView;// 下拉刷新，上拉加载
    private List<LessonBean> mList = new ArrayList<LessonBean>();
    /**
     * Set by the pull gestures and reset by the response callback. Both are false on the first
     * load, so that page is appended without clearing.
     */
    protected boolean isLoadMore;
    protected boolean isRefresh;
    /**
     * 1-based page number sent as pageCurrent.
     */
    protected int pageIndex = 1;
    private GridView gv_video;
    private int from;
    private String keys;
    private int vt_id;
    private String title;

    @Override
    protected void onBeforeSetContentLayout() {
        // These fields are read later: title by initView, and from, keys and vt_id by the request
        // and click code. A missing "from" extra defaults to 0, which is category mode.
        from = getIntent().getIntExtra("from", 0);// 来源：0 按分类获取，1 搜索，2 不请求数据
        keys = getIntent().getStringExtra("keys");
        vt_id = getIntent().getIntExtra("vt_id", 0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_video_catagory_grid_layout;
    }

    @Override
    protected void initView(View view) {
        tv_title.setText(title);
        mPullRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        gv_video = (GridView) view.findViewById(R.id.gv_video);
        adapter = new VideoCatagoryListAdapter(this, mList, R.layout.grid_item_video);
        gv_video.setAdapter(adapter);
        gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoCatagoryListActivity.this, VideoDetailActivity.class);
                // putExtra with an object needs LessonBean to be Serializable or Parcelable. The
                // position must match mList, which backs the adapter.
                intent.putExtra("videobean", mList.get(position));
                if (from == 2) {
                    intent.putExtra("isBuy", true);
                } else {
                    intent.putExtra("isBuy", false);
                }
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        getVideosList();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        isLoadMore = true;
        isRefresh = false;
        // For example, after page 1 has loaded, the first pull-up requests page 2.
        pageIndex += 1;// 当加载更多的时候页面加1
        getVideosList();

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        isLoadMore = false;
        isRefresh = true;
        // The old rows are cleared only when the response arrives, not here.
        pageIndex = 1;
        getVideosList();

    }

    private void getVideosList() {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                // Clearing in the callback keeps the old rows visible until new data comes in. A
                // failed refresh still empties the list.
                if (isRefresh) {
                    isRefresh = false;
                    isLoadMore = false;
                    mList.clear();
                    mPullRefreshView.onHeaderRefreshFinish();
                }
                // After a refresh both flags are already false, so this block runs only for a
                // load-more response.
                if (isLoadMore) {
                    isRefresh = false;
                    isLoadMore = false;
                    mPullRefreshView.onFooterLoadFinish();
                }
                // A null result shows the error view, and the adapter is refreshed so a list
                // cleared by a refresh is redrawn empty.
                if (result == null) {
                    setErrorView();
                    adapter.notifyDataSetChanged();
                    return;
                }

                try {
                    // The lessons sit under res.Listdates as JSON array text.
                    String Listdates = new JSONObject(result).getJSONObject("res").getString("Listdates");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LessonBean>>() {
                    }.getType();
                    List<LessonBean> tempList = gson.fromJson(Listdates, type);
                    if (tempList != null) {
                        // On a refresh the list was emptied above, so page 1 replaces the old
                        // rows; otherwise the page is appended.
                        mList.addAll(tempList);
                    }
                    // The empty view appears only when there are no rows at all, so an empty later
                    // page keeps the existing content.
                    if (mList.size() > 0) {
                        setMyContentView();
                    } else {
                        setEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // A "from" value other than 0, 1 or 2 sends nothing and ends no refresh indicator.
        if (from == 0) {
            // With vt_id 5 on page 2, the query is "vt_id=5&pageCurrent=2&pageSize=20".
            httpRequest.get(AppDefs.GETVEDIO, "vt_id=" + vt_id + "&pageCurrent=" + pageIndex
                + "&pageSize=20", false);
        } else if (from == 1) {
            // Uri.encode escapes the search keyword so spaces and symbols survive in the query.
            httpRequest.get(AppDefs.SEARCHVEDIO, "keys=" + Uri.encode(keys) + "&pageCurrent=" + pageIndex
                + "&pageSize=20", false);
        } else if (from == 2) {
            // 暂无此功能：不请求，刷新、加载即刻结束
            mPullRefreshView.onHeaderRefreshFinish();
            // With no request, onResult never runs, so the list stays empty and the view state is
            // not changed here.
            mPullRefreshView.onFooterLoadFinish();
        }
    }
}
