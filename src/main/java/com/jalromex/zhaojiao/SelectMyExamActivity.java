/*
 * Takes the user through a two-level exam choice in one grid: first two exam categories, then four
 * school-level variants of the chosen one. type holds the index of the last tapped row, and the
 * size of mList tells which level is showing. The next button either expands the list or, at the
 * second level, opens SelectMyMajorActivity. Pressing back at the second level restores the first
 * list instead of leaving.
 */
package com.jalromex.zhaojiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.adapter.SelectCityAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.RegisterInfoBean;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 : 选择自己的考试类型
 *
 */
public class SelectMyExamActivity extends BaseActivity {
    private GridView gv_select;
    private SelectCityAdapter adapter;
    private ImageView iv_next;
    private TextView tv_myinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Index of the last tapped row; it stays 0, the first category, if the user taps nothing.
     */
    private int type = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                // Two items means the first level is showing; any other size means the variants
                // are showing, so next moves on.
                if(mList.size()==2) {
                    mList.clear();
                    RegisterInfoBean bean1 = new RegisterInfoBean();
                    // type 0 expands the first category; any other index, such as 1 for the second
                    // row, gives the second category's four entries.
                    if (type == 0) {
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("幼儿教师资格证");
                        mList.add(bean1);
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("小学教师资格证");
                        mList.add(bean1);
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("初中教师资格证");
                        mList.add(bean1);
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("高中教师资格证");
                        mList.add(bean1);
                        // The heading changes from the generic label to the chosen category.
                        tv_myinfo.setText("教师资格证");
                    } else {
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("幼儿教师编制");
                        mList.add(bean1);
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("小学教师编制");
                        mList.add(bean1);
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("初中教师编制");
                        mList.add(bean1);
                        bean1 = new RegisterInfoBean();
                        bean1.setTitle("高中教师编制");
                        mList.add(bean1);
                        tv_myinfo.setText("教师编制");
                    }
                    // mList was cleared and refilled in place, so the grid is told to redraw from
                    // the same list.
                    adapter.notifyDataSetChanged();
                }else{
                    Intent intent = new Intent(SelectMyExamActivity.this, SelectMyMajorActivity.class);
                    startActivity(intent);
                }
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
        gv_select = (GridView) findViewById(R.id.gv_select);
        // A single column, so each choice fills a whole row.
        gv_select.setNumColumns(1);
        adapter = new SelectCityAdapter(this, mList, R.layout.list_select_item);
        gv_select.setAdapter(adapter);
        gv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the position, and nothing changes until next is pressed; tapping
                // row 1 and then next shows the second category's list.
                type = i;
            }
        });
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);
        tv_myinfo = (TextView) findViewById(R.id.tv_myinfo);
        tv_myinfo.setText("我的考试");
    }

    @Override
    protected void initData() {
        // Builds the first level. Its size of 2 is what onClick and onBackPressed test to tell
        // which level is showing.
        RegisterInfoBean bean = new RegisterInfoBean();
        bean.setTitle("教师资格证");
        mList.add(bean);
        bean = new RegisterInfoBean();
        bean.setTitle("教师编制");
        mList.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    List<RegisterInfoBean> mList = new ArrayList<RegisterInfoBean>();

    @Override
    public void onBackPressed() {
        // More than two items means the second level, so back rebuilds the two categories and
        // resets type to 0 instead of closing.
        if (mList.size() > 2) {
            type = 0;
            mList.clear();
            RegisterInfoBean bean = new RegisterInfoBean();
            bean.setTitle("教师资格证");
            mList.add(bean);
            bean = new RegisterInfoBean();
            bean.setTitle("教师编制");
            mList.add(bean);
            adapter.notifyDataSetChanged();
        } else {
            // At the first level, back closes the screen.
            finish();
        }
    }
}
