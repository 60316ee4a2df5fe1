/*
 * Home screen of the app: four entry tiles open exam, past-paper, ranking and question activities,
 * and an overlay panel lets the user pick a grade and a subject from two spinners. onClick reads
 * both spinner positions on every tap and turns them into 1-based codes that go out as intent
 * extras. A logged-out user, meaning a userId of 0, is sent to LoginActivity instead. The overlay
 * rl_select is opened by tv_education and closed by tapping it or by the confirm button, which
 * also writes the chosen labels into tv_home_middle. initExamDialog builds a one-column picker
 * dialog from two fixed titles and writes the chosen title into the same label.
 */
package com.jalromex.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalromex.adapter.SelectCityAdapter;
import com.jalromex.base.BaseFragment;
import com.jalromex.bean.RegisterInfoBean;
import com.jalromex.view.MultiStateView;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MoniExamActivity;
import com.jalromex.zhaojiao.MyRankActivity;
import com.jalromex.zhaojiao.MyTiMuActivity;
import com.jalromex.zhaojiao.RealTestListActivity;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends BaseFragment implements View.OnClickListener {
    private ImageView iv;
    private TextView tv_left, tv_right;
    private TextView tv_education, tv_home_middle, tv_home_sure;

    private Spinner spinner1, spinner2;
    private GridView gv_select;
    private SelectCityAdapter adapter;
    /**
     * Backs the adapter built in initExamDialog, so a clicked grid position indexes straight into
     * this list.
     */
    List<RegisterInfoBean> mList = new ArrayList<RegisterInfoBean>();
    private AlertDialog dialogExam;
    private View dView;

    private RelativeLayout rl_select;
    /**
     * Text of the spinner items last confirmed with tv_home_sure; nothing else assigns them.
     */
    String string_spi_one, string_spi_two;

    private int mn_type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View v) {
        iv = (ImageView) v.findViewById(R.id.iv);
        v.findViewById(R.id.ll1).setOnClickListener(this);
        v.findViewById(R.id.ll2).setOnClickListener(this);
        v.findViewById(R.id.ll3).setOnClickListener(this);
        v.findViewById(R.id.ll4).setOnClickListener(this);
        v.findViewById(R.id.tv_education).setOnClickListener(this);

        rl_select = (RelativeLayout) v.findViewById(R.id.rl_select);
        rl_select.setOnClickListener(this);

        // mMultiStateView comes from BaseFragment; it is set straight to CONTENT because this
        // screen loads nothing over the network.
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        tv_home_middle = (TextView) v.findViewById(R.id.tv_home_middle);
        tv_home_sure = (TextView) v.findViewById(R.id.tv_home_sure);
        tv_home_sure.setOnClickListener(this);

        // Both spinners must be bound here, because onClick reads them on every click before it
        // checks which view was tapped.
        spinner1 = (Spinner) v.findViewById(R.id.spinner1);
        spinner2 = (Spinner) v.findViewById(R.id.spinner2);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View view) {
        // Spinner positions start at 0, so adding 1 gives 1-based codes: the third grade entry
        // (position 2) becomes grade 3. With no selection the position is INVALID_POSITION (-1),
        // which gives 0.
        int grade = spinner1.getSelectedItemPosition() + 1;
        int subject = spinner2.getSelectedItemPosition() + 1;

        Intent intent;
        switch (view.getId()) {
            case R.id.ll1:// 模拟考试
                // A userId of 0 means no one is logged in; every tile repeats this check and opens
                // LoginActivity in that case.
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MoniExamActivity.class);
                    // Extra keys differ per target: this one uses mn_type and mn_type_one,
                    // RealTestListActivity gets mn_type and grade, and the ranking and question
                    // screens get type and grade. Each receiver must read its own keys.
                    intent.putExtra("mn_type", subject);
                    intent.putExtra("mn_type_one", grade);
                    startActivity(intent);
                }
                break;

            case R.id.ll2:// 历年真题
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), RealTestListActivity.class);
                    intent.putExtra("mn_type", subject);
                    intent.putExtra("grade", grade);
                    startActivity(intent);
                }

                break;

            case R.id.ll3:// 排行榜
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyRankActivity.class);
                    intent.putExtra("type", subject);
                    intent.putExtra("grade", grade);
                    startActivity(intent);
                }

                break;

            case R.id.ll4:// 我的题目
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyTiMuActivity.class);
                    intent.putExtra("type", subject);
                    intent.putExtra("grade", grade);
                    startActivity(intent);
                }
                break;

            case R.id.tv_education:// 选择教育
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The selection panel opens only for a logged-in user.
                    rl_select.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.rl_select:
                // Tapping the panel's own background dismisses it.
                if (rl_select.getVisibility() == View.VISIBLE) {
                    rl_select.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_home_sure:
                // Both spinners need a selected item here. The label is the two item texts joined
                // with no separator, so "A" and "B" become "AB".
                string_spi_one = spinner1.getSelectedItem().toString();
                string_spi_two = spinner2.getSelectedItem().toString();
                tv_home_middle.setText(string_spi_one + string_spi_two);
                rl_select.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    private void initExamDialog(int flag) {
        // Clearing first keeps repeated calls from stacking duplicate entries behind the adapter.
        mList.clear();
        RegisterInfoBean mgradeBean = new RegisterInfoBean();
        mgradeBean = new RegisterInfoBean();
        mgradeBean.setTitle("一年级奥数");
        mList.add(mgradeBean);

        mgradeBean = new RegisterInfoBean();
        mgradeBean.setTitle("二年级奥数");
        mList.add(mgradeBean);

        dView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_select_exam, null);
        // The dialog is stored in a field before the item listener is attached, so the listener
        // can dismiss it after a pick.
        dialogExam = new AlertDialog.Builder(getActivity()).setView(dView).create();
        gv_select = (GridView) dView.findViewById(R.id.gv_select);
        // A single column makes the grid behave like a vertical list.
        gv_select.setNumColumns(1);
        adapter = new SelectCityAdapter(getActivity(), mList, R.layout.list_select_item);
        gv_select.setAdapter(adapter);
        gv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from mList, so position maps one-to-one to an entry;
                // picking the second row writes the second title.
                tv_home_middle.setText(mList.get(position).getTitle());
                dialogExam.dismiss();
            }
        });

        dialogExam.show();
    }

}
