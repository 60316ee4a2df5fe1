/*
 * Shows the question-bank screen: four tiles that open an exam, a test list, the user's questions
 * or a ranking screen, plus a two-way selector whose value, mn_type, is passed to the first three.
 * While userId is 0, every tile opens the login screen instead.
 */
package com.jalromex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.jalromex.base.BaseFragment;
import com.jalromex.view.MultiStateView;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MoniExamActivity;
import com.jalromex.zhaojiao.MyRankActivity;
import com.jalromex.zhaojiao.MyTiMuActivity;
import com.jalromex.zhaojiao.RealTestListActivity;
import com.sc.child.R;

public class FragmentSubjects extends BaseFragment{
	private RadioGroup rg_subject;
	private FrameLayout fl1;
	private FrameLayout fl2;
	private FrameLayout fl3;
	private FrameLayout fl4;
	/**
	 * Selector value, 1 for the left button and 2 for the right; it stays 1 until the user changes
	 * it.
	 */
	private int mn_type=1;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_subjects_layout;
	}

	@Override
	protected void initView(View v) {
		// The content state is set at once because this screen loads no data.
		mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
		tv_title.setText("题库");
		rg_subject= (RadioGroup) v.findViewById(R.id.rg_subject);
		fl1= (FrameLayout) v.findViewById(R.id.fl1);
		fl2= (FrameLayout) v.findViewById(R.id.fl2);
		fl3= (FrameLayout) v.findViewById(R.id.fl3);
		fl4= (FrameLayout) v.findViewById(R.id.fl4);
		fl1.setOnClickListener(this);
		fl2.setOnClickListener(this);
		fl3.setOnClickListener(this);
		fl4.setOnClickListener(this);


		rg_subject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_left:
						mn_type=1;
						break;
					case R.id.rb_right:
						mn_type=2;
						break;
				}
			}
		});

	}

	@Override
	protected void initData() {

	}

	/**
	 * All tiles share one rule: with userId 0 they open LoginActivity and pass no extras;
	 * otherwise they open their own screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl1:         //模拟考试

				if (MainApp.theApp.userId == 0) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), MoniExamActivity.class);
					intent.putExtra("mn_type",mn_type);
					startActivity(intent);

				}

				break;

			case R.id.fl2:
				if (MainApp.theApp.userId == 0) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), RealTestListActivity.class);
					intent.putExtra("mn_type",mn_type);
					startActivity(intent);

				}
				break;

			case R.id.fl3:         //我的题目
				if (MainApp.theApp.userId == 0) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {

					// MyTiMuActivity receives the selector under the key type, not mn_type, plus
					// from set to 1.
					Intent intent = new Intent(getActivity(), MyTiMuActivity.class);
					intent.putExtra("type",mn_type);
					intent.putExtra("from",1);
					startActivity(intent);
				}
				break;

			case R.id.fl4:         //排行榜
				if (MainApp.theApp.userId == 0) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					// The ranking screen gets no extras, so the selector has no effect on it.
					Intent intent = new Intent(getActivity(), MyRankActivity.class);
					startActivity(intent);
				}
				break;

		}
	}

	@Override
	protected void onErrorPagerClick() {

	}
}
