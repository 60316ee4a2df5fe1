/*
 * Shows a one-time guide as a pager of pages built up front, one per entry in GUIDES, with a start
 * button on the last page leading to MainTabActivity. The pages live in views for the whole
 * activity, and the PagerAdapter just attaches and detaches those same View objects.
 */
package com.jalromex.zhaojiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次使用的引导页，最后一页“开始使用”进入主页面
 */
public class FirstUseViewPagerActivity extends Activity {
    private static final String[] GUIDES = {"题库练习：模拟考试、历年真题、错题本",
            "名师视频：按年级、学科挑选课程", "考试资讯：新闻动态、备考必读"};
    private ViewPager vp_guide;
    private List<View> views = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_first_use_layout);
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);

        for (int i = 0; i < GUIDES.length; i++) {
            // Inflated with no parent because the pager attaches each page itself in
            // instantiateItem.
            View view = LayoutInflater.from(this).inflate(R.layout.first_use_page_item, null);
            TextView tv_guide = (TextView) view.findViewById(R.id.tv_guide);
            tv_guide.setText(GUIDES[i]);
            Button bt_start = (Button) view.findViewById(R.id.bt_start);
            // Only the last page gets a visible, wired button; with three guides that is index 2,
            // and the others keep the visibility the layout gives it.
            if (i == GUIDES.length - 1) {
                bt_start.setVisibility(View.VISIBLE);
                bt_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FirstUseViewPagerActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        // Finishing removes the guide from the back stack, so Back from the main
                        // page does not return here.
                        finish();
                    }
                });
            }
            views.add(view);
        }
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself serves as the key object, which is why isViewFromObject
                // compares by identity.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaching keeps the view in views, so the page can be attached again without
                // inflating.
                container.removeView((View) object);
            }
        });
    }
}
