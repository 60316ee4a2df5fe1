/*
 * Shows a grid of placeholder subject entries with the top bar hidden. initView attaches an
 * adapter to mList, and initData fills that list with thirteen identical rows and refreshes the
 * grid. Tapping next closes this screen along with SelectMyExamActivity and SelectMyCityActivity
 * through AppManager.
 */
package com.jalromex.zhaojiao;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalromex.adapter.SelectCityAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.RegisterInfoBean;
import com.jalromex.util.AppManager;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

public class SelectMyMajorActivity extends BaseActivity {

    private TextView iv_next;
    private SelectCityAdapter adapter;
    private GridView gv_select;
    /**
     * Shared with the adapter by reference, so rows added later show up after
     * notifyDataSetChanged.
     */
    List<RegisterInfoBean> mList = new ArrayList<RegisterInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                // Closes three screens at once through AppManager instead of calling finish on
                // this one alone.
                AppManager.getAppManager().finishActivity(SelectMyMajorActivity.class);
                AppManager.getAppManager().finishActivity(SelectMyExamActivity.class);
                AppManager.getAppManager().finishActivity(SelectMyCityActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_select_major_layout;
    }

    @Override
    protected void initView(View view) {
        topView.setVisibility(View.GONE);
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        iv_next = (TextView) findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);
        gv_select = (GridView) findViewById(R.id.gv_select);
        // initData uses this adapter, so it must run after initView.
        adapter = new SelectCityAdapter(this, mList, R.layout.list_select_item);
        gv_select.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Adds 13 rows all titled "数学", with no id set.
        for (int i = 0; i < 13; i++) {
            RegisterInfoBean bean = new RegisterInfoBean();
            bean.setTitle("数学");
            mList.add(bean);
        }

        // Needed because the list changed after it was handed to the adapter.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onErrorPagerClick() {

    }


}
