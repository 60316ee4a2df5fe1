/*
 * Shows videos in a two-column grid, with a filter panel as the list header and a matching panel
 * pinned at the top that appears only once the header scrolls away. The view is built once and
 * reused on later onCreateView calls. firstRequest loads the filter data and the balance, and
 * getDatas fetches the first page only after the filters arrive. A filter change in either panel
 * resets to page 1, reloads and refreshes the other panel so both show the same choice.
 */
package com.jalromex.fragment;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalromex.util.DensityUtils;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.VideoDetail2Activity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.sc.child.R;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import widget.VideoTopView;
import widget.wcj.FragmentBaseVideoList;
import widget.wcj.GsonUtils;
import widget.wcj.LoadingDialog;
import widget.wcj.OnFilterChangeListener;
import widget.wcj.Video;
import widget.wcj.VideoHeaderView;
import widget.wcj.VideoListAdapter;
import widget.wcj.VideoListHeader;
import widget.wcj.VideoListHeaderResult;

public class FragmentVideoList extends FragmentBaseVideoList{


    /**
     * Filter data from the last successful getFilters call, shared by both panels; null until
     * then.
     */
    VideoListHeader videoListHeader;
    private int from=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across calls, so listeners, adapter and requests are set up
        // only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video_list, container, false);
            topView = (VideoTopView) view.findViewById(R.id.topView);
            topView.setVisibility(View.GONE);
            // A change in the pinned panel also refreshes the header panel and calls close on the
            // pinned one.
            topView.setOnFilterChangeListener(new OnFilterChangeListener() {
                @Override
                public void onFilterChanged(boolean isSpecial) {
                    FragmentVideoList.this.isSpecial = isSpecial;
                    pageCurrent = 1;
                    getDatas();
                    headerView.refresh();
                    topView.close();
                    topView.setTopText();
                }
            });
            headerView = new VideoHeaderView(getContext());
            headerView.setOnFilterChangeListener(new OnFilterChangeListener() {
                @Override
                public void onFilterChanged(boolean isSpecial) {
                    FragmentVideoList.this.isSpecial = isSpecial;
                    pageCurrent = 1;
                    getDatas();
                    topView.refresh();
                    topView.setTopText();
                }
            });
            recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
            recyclerView.setLoadingMoreEnabled(true);
            // Pull to refresh is disabled; new pages come from scrolling to the end, which
            // increments pageCurrent before getDatas.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    pageCurrent = 1;
                    getDatas();
                }

                @Override
                public void onLoadMore() {
                    pageCurrent++;
                    getDatas();
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            videoAdapter = new VideoListAdapter(getContext(), new ArrayList<Video>());
            recyclerView.addHeaderView(headerView);
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.setOnVideoClickListener(new VideoListAdapter.OnVideoClickListener() {
                @Override
                public void onVideoClick(Video video) {
                    videoClick(video);
                }
            });
            // Pixel thresholds for the pinned panel: startHeight is the status bar plus a 48dp
            // bar, and headerHeight is 132dp.
            final int startHeight = getStatuBarHeight() + DensityUtils.dip2px(getContext(), 48.0F);
            final int headerHeight = DensityUtils.dip2px(getContext(), 132.0F);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int[] location = new int[2];
                    headerView.getLocationOnScreen(location);
                    // Every scroll calls close on the pinned panel before its visibility is
                    // decided.
                    topView.close();
                    int y = location[1];
                    // The pinned panel shows once startHeight minus the header's screen y reaches
                    // headerHeight. Example with a 60px status bar at 3x density: startHeight 204,
                    // headerHeight 396; a header at y 100 gives 104, so the panel stays hidden,
                    // and at y -300 gives 504, so it shows. A y of exactly 0 also shows it.
                    if (startHeight - y < headerHeight && y != 0) {
                        topView.setVisibility(View.GONE);
                    } else {
                        topView.setVisibility(View.VISIBLE);
                    }
                }
            });
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setLoadingText("加载中");
            firstRequest();
        }
        return view;
    }




    /**
     * Opens a video for logged-in users. When the header's vptId filter is 1, the price decides: a
     * free video with allValid 0 opens directly as valid, a price above the balance shows the
     * balance dialog and anything else shows the pay dialog. Other filters open the detail with
     * the video's own validity flag.
     */
    private void videoClick(Video video) {
            if (MainApp.theApp.userId == 0) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {

                String vptId = (String) headerView.getFilters().get("vptId");
                try {
                    // A missing or unparsable price counts as 0. Example: price 12.5 with balance
                    // 10 shows the balance dialog, and with balance 20 the pay dialog.
                    price = Double.parseDouble(video.getVedio_price());

                } catch (Exception e) {
                    price = 0;
                }


                if ("1".equals(vptId)) {
                    if (price == 0 && allValid == 0) {
                        Intent intent = new Intent(getActivity(), VideoDetail2Activity.class);
                        intent.putExtra("videobean", video);
                        video.getVedioValid();
                        intent.putExtra("valid", 1);
                        startActivity(intent);

                    } else if (price > balance) {

                        showBalanceDialog();
                    } else {
                        showPayDialog();
                    }

                } else {
                    Intent intent = new Intent(getActivity(), VideoDetail2Activity.class);
                    intent.putExtra("videobean", video);
                    intent.putExtra("valid",video.getVedioValid());
                    startActivity(intent);
                }


            }
    }


    /**
     * Both requests start at once; only the filter request leads on to the first page load.
     */
    private void firstRequest() {
        getFilters();
        getBalance();
    }




    private void getFilters() {

        OkGo.get(AppDefs.GET_VIDEO_HEADER_DATA)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading("加载中...");
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("TAG",s);
                        // res fills both panels before getDatas runs, so the first page is
                        // requested only after the filters are in place.
                        VideoListHeaderResult headerResult = GsonUtils.toObj(s, VideoListHeaderResult.class);
                        videoListHeader = headerResult.res;
                        headerView.setDatas(videoListHeader);
                        topView.setDatas(videoListHeader);
                        hideLoading();
                        getDatas();
                    }

                    // On failure no page is requested here, and the loading indicator is hidden.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.e("TAG",e.getMessage() + "");
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                });
    }




}
