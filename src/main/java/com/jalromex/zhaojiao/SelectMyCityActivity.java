/*
 * Shows a city grid. initView binds the next button and a grid adapter over mList, and initData
 * fills mList with thirteen entries that all have the same city title. The next button opens
 * SelectMyExamActivity. Grid taps have no listener, so no city choice is recorded.
 */
package com.jalromex.zhaojiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalromex.adapter.SelectCityAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.RegisterInfoBean;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 :选择城市
 *
 */
public class SelectMyCityActivity extends BaseActivity {
    private GridView gv_select;
    private SelectCityAdapter adapter;
    private ImageView iv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                Intent intent = new Intent(SelectMyCityActivity.this, SelectMyExamActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_select_city_layout;
    }

    @Override
    protected void initView(View view) {
        topView.setVisibility(View.GONE);
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);
        gv_select = (GridView) findViewById(R.id.gv_select);
        // The adapter gets mList, which is created by its field initializer and so already exists
        // here even though it is declared at the bottom of the class.
        adapter = new SelectCityAdapter(this, mList, R.layout.list_select_item);
        gv_select.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Adds 13 entries with the same title. notifyDataSetChanged then redraws the grid, which
        // needs initView to have created adapter first.
        for (int i = 0; i < 13; i++) {
            RegisterInfoBean bean = new RegisterInfoBean();
            bean.setTitle("苏州");
            mList.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    List<RegisterInfoBean> mList = new ArrayList<RegisterInfoBean>();

}
