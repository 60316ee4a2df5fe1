/*
 * Builds a pull-to-refresh list screen on BaseActivity's shell, wiring AbPullToRefreshView's
 * header and footer gestures to headRefresh and loadMore while tracking the page to request.
 */
package com.jalromex.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalromex.views.pulllistview.AbPullToRefreshView;
import com.jalromex.views.pulllistview.AbPullToRefreshView.OnFooterLoadListener;
import com.jalromex.views.pulllistview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.sc.child.R;

public abstract class BaseListActivity extends BaseActivity
        implements OnHeaderRefreshListener, OnFooterLoadListener, OnPullRefreshAndLoadMoreListtener {
    protected AbPullToRefreshView mPullRefreshView;
    protected ListView listview;
    /**
     * Hides BaseActivity's ll_top; initView fills this one, while code typed as BaseActivity reads
     * the field set in initWedgit.
     */
    protected LinearLayout ll_top;
    /**
     * The first page is 1; two footer loads give 2, then 3, and a header refresh sets it back to
     * 1.
     */
    protected int pageIndex = 1;
    protected boolean isRefresh;
    protected boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected void initView(View lay) {
        // Searched through the activity rather than lay, which works because setAppContentView
        // attaches the layout before it calls initView.
        mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);

        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        listview = (ListView) findViewById(R.id.listview);
        initMyView();
    }

    protected abstract void initMyView();

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // After either gesture exactly one flag is true; both stay false until the first gesture.
        isLoadMore = true;
        isRefresh = false;
        pageIndex++;
        loadMore();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        headRefresh();
    }
}
