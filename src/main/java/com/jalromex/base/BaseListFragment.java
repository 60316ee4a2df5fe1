package com.jalromex.base;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalromex.views.pulllistview.AbPullToRefreshView;
import com.jalromex.views.pulllistview.AbPullToRefreshView.OnFooterLoadListener;
import com.jalromex.views.pulllistview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.sc.child.R;

/**
 * List tab page, like BaseListActivity: a pull-down resets to page 1 and reaching the end of the
 * list advances one page before handing off to the subclass. The city button in the top bar routes to the subclass's onClick.
 */
public abstract class BaseListFragment extends BaseFragment
        implements OnHeaderRefreshListener, OnFooterLoadListener, OnPullRefreshAndLoadMoreListtener {
    protected AbPullToRefreshView mPullRefreshView;
    protected ListView listview;
    protected TextView tv_top_city;
    protected int pageIndex = 1;
    protected boolean isRefresh;
    protected boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_fragment_layout;
    }

    /**
     * Bound here, before initView, because subclasses use these in initView without calling
     * super.
     */
    @Override
    protected void onContentAdded(View content) {
        mPullRefreshView = (AbPullToRefreshView) content.findViewById(R.id.mPullRefreshView);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        listview = (ListView) content.findViewById(R.id.listview);

        tv_top_city = (TextView) topView.findViewById(R.id.tv_top_city);
        tv_top_city.setOnClickListener(this);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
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
