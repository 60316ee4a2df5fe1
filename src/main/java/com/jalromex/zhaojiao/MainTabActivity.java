/*
 * Hosts five tab fragments in R.id.fl_content and switches among them with a bottom RadioGroup.
 * Each fragment is tagged "tab" plus its index, which lets onCreate reuse fragments restored by
 * the FragmentManager and lets showFragment add each one only on first display; later switches
 * just show one and hide the rest.
 */
package com.jalromex.zhaojiao;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jalromex.fragment.FragmentHome;
import com.jalromex.fragment.FragmentMine;
import com.jalromex.fragment.FragmentOration;
import com.jalromex.fragment.FragmentSubjects;
import com.jalromex.fragment.FragmentVideoList;
import com.jalromex.util.AppManager;
import com.sc.child.R;

/**
 * 主页面：底部五个标签（首页、题库、视频、资讯、我的）
 */
public class MainTabActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg_tab;
    /**
     * Index order matches the radio buttons: 0 home, 1 subjects, 2 video, 3 news, 4 mine.
     */
    private Fragment[] fragments = new Fragment[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 固定竖屏
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_main_tab_layout);

        // 页面重建时沿用已添加的 Fragment
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the FragmentManager has already re-added earlier fragments under
            // these tags; taking them back avoids adding a second copy on top.
            fragments[i] = fm.findFragmentByTag("tab" + i);
        }
        if (fragments[0] == null) {
            fragments[0] = new FragmentHome();
        }
        if (fragments[1] == null) {
            fragments[1] = new FragmentSubjects();
        }
        if (fragments[2] == null) {
            fragments[2] = new FragmentVideoList();
        }
        if (fragments[3] == null) {
            fragments[3] = new FragmentOration();
        }
        if (fragments[4] == null) {
            fragments[4] = new FragmentMine();
        }

        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        // The listener does not fire for a button already checked in the layout, so the first tab
        // is shown by calling the handler directly; an id matching no case shows nothing.
        onCheckedChanged(rg_tab, rg_tab.getCheckedRadioButtonId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                showFragment(0);
                break;
            case R.id.rb_subjects:
                showFragment(1);
                break;
            case R.id.rb_video:
                showFragment(2);
                break;
            case R.id.rb_news:
                showFragment(3);
                break;
            case R.id.rb_mine:
                showFragment(4);
                break;
        }
    }

    /**
     * 显示第 index 个标签：第一次显示时添加，之后只切换显示/隐藏
     */
    private void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // Example: the first switch to index 2 adds it under tag "tab2" and shows it while
                // hiding tab0; fragments never opened stay unadded.
                if (!fragments[i].isAdded()) {
                    ft.add(R.id.fl_content, fragments[i], "tab" + i);
                }
                ft.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        // All adds, shows and hides go into one transaction so the switch is applied together.
        ft.commit();
    }
}
