/*
 * Shows the user's saved orations in a pull-to-refresh list, with a header holding a title and the
 * total count. initData and each pull-down refresh call getMyCollection, which requests the whole
 * list with the user id and token, replaces the contents of mList in place and tells the adapter.
 * Tapping a row opens OrationDetailActivity with that bean and isCollect set to true. The list has
 * no paging, so loadMore does nothing.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.OrationAdapter;
import com.jalromex.base.BaseListActivity;
import com.jalromex.bean.OrationBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.AppManager;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 *
 */
public class MyCollectionActivity extends BaseListActivity {
    /**
     * Set in initMyView to the most recently initialised instance of this screen.
     */
    public static MyCollectionActivity instance = null;
    private TextView tv_desc;

    private TextView tv_count;

    private OrationAdapter adapter;

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced; notifyDataSetChanged then shows the new rows.
     */
    private List<OrationBean> mList = new ArrayList<OrationBean>();
    private View listTopView;
    /**
     * Set only by headRefresh, so the callback ends the header animation only for pull-down
     * requests and not for the first load.
     */
    private boolean refresh;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                AppManager.getAppManager().finishActivity(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initMyView() {
        instance = this;
        tv_title.setText("我的收藏");

        listTopView = LayoutInflater.from(this).inflate(R.layout.list_my_top, null);
        tv_desc = (TextView) listTopView.findViewById(R.id.tv_desc);
        tv_count = (TextView) listTopView.findViewById(R.id.tv_count);

        tv_desc.setText("我的收藏");
        // The header goes into ll_top, not into the list, so row positions in the click handler
        // match indexes in mList.
        ll_top.addView(listTopView);

        adapter = new OrationAdapter(MyCollectionActivity.this, mList,
                R.layout.list_item_oration);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                Intent intent = new Intent(MyCollectionActivity.this,OrationDetailActivity.class);
                // putExtra with a bean needs OrationBean to be Serializable or Parcelable.
                intent.putExtra("OrationBean", mList.get(arg2));
                intent.putExtra("isCollect", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getMyCollection();
    }

    @Override
    protected void onErrorPagerClick() {
    }

    @Override
    public void headRefresh() {
        refresh = true;
        getMyCollection();
    }

    /**
     * Each request returns the full list, so there is no next page to load.
     */
    @Override
    public void loadMore() {
    }


    void getMyCollection() {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // The animation is ended before the result is checked, so it also stops when the
                // request fails.
                if (refresh) {
                    refresh = false;
                    mPullRefreshView.onHeaderRefreshFinish();
                }
                if (result == null) {
                    setErrorView();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // getString turns a nested object into text, so res is parsed from either
                        // a nested object or a JSON-encoded string.
                        JSONObject res = new JSONObject(json.getString("res"));
                        String collectList = res.getString("Listdates");
                        int count = res.getInt("totalCount");
                        tv_count.setText(""+count);
                        Gson gson = new Gson();
                        List<OrationBean> tempList = gson.fromJson(collectList,
                                new TypeToken<List<OrationBean>>() {
                                }.getType());
                        // A null from Gson, as for a JSON null, leaves the old rows in place. An
                        // empty array clears the list.
                        if(tempList != null) {
                            mList.clear();
                            mList.addAll(tempList);
                        }
                        if(tempList!=null){
                            if(tempList.size()==0){
                                Toast.makeText(MyCollectionActivity.this, "没有更多收藏", Toast.LENGTH_SHORT).show();
                            }
                        }
                           adapter.notifyDataSetChanged();
                        // For example, 3 parsed items show the content view, while 0 items show
                        // the empty view after the toast above.
                        if(mList.size()>0){
                           setMyContentView();
                        }
                        else {
                            setEmptyView();
                        }
                    } catch (JSONException e) {
                        setErrorView();
                        e.printStackTrace();
                    }
                }
            }
        });
        // The whole collection is fetched in one GET with the user id and login token as query
        // parameters.
        httpRequest.get(AppDefs.GETMYCOLLECT,
                "u_id=" + MainApp.theApp.userId+"&token=" + MainApp.theApp.mLoginUtils.getUserToken(), false);

    }

}
