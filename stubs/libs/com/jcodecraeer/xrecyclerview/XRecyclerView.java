// Stand-in for XRecyclerView: only the members this app calls. A support RecyclerView with one header view
// (item 0, spanning every grid column; the app's adapter is wrapped so its positions leave the header out) and
// a load-more call when the last item is shown. There is no pull-to-refresh and no footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One load-more call per round: once the last position, header included, is visible, onScrolled
 * sets mLoading and posts onLoadMore, and only setNoMore clears mLoading, so the app must call it
 * after each load to get another.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -100001;

    private View mHeaderView;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private boolean mLoadingMoreEnabled = true;
    private boolean mPullRefreshEnabled = true;
    private boolean mNoMore = false;
    private boolean mLoading = false;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /** 只记下开关：本替身没有下拉刷新 */
    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** 在 setAdapter 之前调用 */
    public void addHeaderView(View view) {
        // Only one header is kept and a second call replaces the first, whereas XRecyclerView
        // keeps a list of header views.
        mHeaderView = view;
    }

    /** 结束正在进行的加载，并记下是否已无更多 */
    public void setNoMore(boolean noMore) {
        mLoading = false;
        mNoMore = noMore;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLoadingListener == null || !mLoadingMoreEnabled || mNoMore || mLoading
                || mWrapAdapter == null || mWrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, get load-more
        // here, whereas XRecyclerView also handles StaggeredGridLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= mWrapAdapter.getItemCount() - 1) {
            mLoading = true;
            // 滚动回调可能在布局中，加载放到下一轮
            post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingListener != null) {
                        mLoadingListener.onLoadMore();
                    }
                }
            });
        }
    }

    public interface LoadingListener {
        /**
         * This stub never calls onRefresh, whereas XRecyclerView calls it on a pull-down refresh.
         */
        void onRefresh();

        void onLoadMore();
    }

    /** 在 app 的 adapter 前面加上表头 */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headers(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + headers(), toPosition + headers());
                }
            });
        }

        int headers() {
            return mHeaderView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headers() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers()) {
                return TYPE_HEADER;
            }
            return inner.getItemViewType(position - headers());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                if (mHeaderView.getLayoutParams() == null) {
                    mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(mHeaderView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers()) {
                inner.onBindViewHolder(holder, position - headers());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                // 表头占满一行
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position < headers() ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
