/*
 * Base fragment that loads a paged video list using the header's filters, the user's gold balance
 * and a bundle price, and offers dialogs to buy the bundle or recharge. Requests go out through
 * OkGo, and their callbacks write the shared fields pageCurrent, allValid, price and balance.
 * getDatas dereferences headerView, videoAdapter, recyclerView and topView, so these must be set
 * before it runs; a null loadingDialog is tolerated. While resumed, the fragment listens on
 * EventBus for string events. "loginSuccess" reloads page 1 and the balance, and "chargeSuccess"
 * reloads only the balance. A successful purchase in buyVideo reloads both the same way.
 */
package widget.wcj;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalromex.zhaojiao.ChongZhiActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import widget.VideoTopView;

public class FragmentBaseVideoList extends Fragment {
    protected XRecyclerView recyclerView;
    protected VideoHeaderView headerView;
    protected VideoTopView topView;
    protected VideoListAdapter videoAdapter;
    protected LoadingDialog loadingDialog;
    AlertDialog builder;
    /**
     * Page sent with the next list request. It starts at 1, is reset to 1 after login or a
     * purchase, and is overwritten with the page number the server reports.
     */
    protected int pageCurrent = 1;
    protected static final int PAGE_SIZE = 20;
    /**
     * When false, getDatas forces special_id to "0", and a first-page reply refreshes the special
     * filter row in the header and the top view.
     */
    protected boolean isSpecial = false;
    protected View view = null;
    /**
     * Bundle price and gold balance, filled asynchronously. Each is set to 0.0 when its reply's
     * state is not "true".
     */
    protected double price = 0.0;
    protected double balance = 0.0;
    /**
     * Copied from each list reply's vedioValid field.
     */
    protected int allValid = 1;

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment. The check avoids registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * String events posted on EventBus; strings other than the two below are ignored.
     */
    @Subscribe
    public void onSuccess(String str) {
        if ("loginSuccess".equals(str)) {
            pageCurrent = 1;
            getDatas();
            getBalance();
        } else if ("chargeSuccess".equals(str)) {
            getBalance();
        }
    }

    /**
     * 获取状态栏的高度
     */
    protected int getStatuBarHeight() {
        // Looks up the platform's status bar height resource by name. Returns -1 if the resource
        // id is not found.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void getBalance() {//余额
        // Sends no request while userId is 0, so balance keeps its previous value.
        if (MainApp.theApp.userId == 0)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("u_id", String.valueOf(MainApp.theApp.userId));
        map.put("token", String.valueOf(MainApp.theApp.mLoginUtils.getUserToken()));
        ((GetRequest) OkGo.get(AppDefs.GETUGOLD).params(map)).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("加载中...");
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("TAG", s);
                CommonResult commonResult = (CommonResult) GsonUtils.toObj(s, CommonResult.class);
                if (commonResult != null && "true".equals(commonResult.state)) {
                    balance = Double.parseDouble(commonResult.res);
                } else {
                    balance = 0.0;
                }
                hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("TAG", e.getMessage() + "");
                hideLoading();
            }
        });
    }

    protected void getDatas() {
        // Starts from the header's filter map and adds paging. With pageCurrent 2 and PAGE_SIZE
        // 20, the request asks for page 2 with 20 per page.
        Map<String, String> map = headerView.getFilters();
        map.put("pageCurrent", String.valueOf(pageCurrent));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        if (!isSpecial) {
            map.put("special_id", "0");
        }
        ((GetRequest) OkGo.get(AppDefs.GETVEDIOINDEX2).params(map)).execute(new StringCallback() {//视频列表
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading dialog appears only for page 1, so loading later pages does not
                // block the list.
                if (pageCurrent == 1) {
                    showLoading("加载中");
                }
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("TAG:", "VideoList:" + s);
                VideoListResult videoListResult = (VideoListResult) GsonUtils.toObj(s, VideoListResult.class);
                allValid = videoListResult.res.vedioValid;
                VideoResult videoResult = videoListResult.res;
                int pageNums = videoResult.pageNums;       //总页数
                // The server's page number replaces the local one, and the branches below key off
                // it.
                pageCurrent = videoResult.pageCurrent;     //当前是第几页
                if (pageCurrent == 1) {//如果是第一页，取消加载
                    hideLoading();
                    // The special list is refreshed only from a first page outside a special, and
                    // only when the reply holds at least one entry.
                    if (!isSpecial) {//如果不在专题里面，更新专题
                        List<VideoType> special = videoResult.special;
                        if (special.size() > 0) {
                            headerView.changeSpecial(special);
                            topView.refresh(special);
                            topView.setTopText();//更新topView的文字
                        }
                    }
                }
                // The list is shown when Listdates is non-null and not empty on page 1. Page 1
                // replaces the adapter data and later pages append. A null list, or an empty page
                // 1, shows the toast and hands that list to the adapter to clear it. An empty page
                // 2 still goes through addDatas.
                if (videoResult.Listdates != null && !(videoResult.Listdates.size() == 0 && pageCurrent == 1)) {
                    if (pageCurrent == 1) {
                        videoAdapter.setDatas(videoResult.Listdates);
                    } else {
                        videoAdapter.addDatas(videoResult.Listdates);
                    }
                    // Paging ends once the current page reaches the total. For example, page 3 of
                    // 3 sets no-more to true, while page 2 of 3 leaves loading on.
                    recyclerView.setNoMore(pageCurrent < pageNums ? false : true);//判断加载更多时，是否已满
                } else {
                    Toast.makeText(getContext(), "该分类下暂无视频", Toast.LENGTH_SHORT).show();
                    videoAdapter.setDatas(videoResult.Listdates);//为空，刷新
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoading();
                if (e != null && e.getMessage() != null) {
                    Log.e("TAG", e.getMessage());
                }
                // A timeout gets its own toast, and every other failure gets the generic one.
                if (e instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), "连接超时！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "服务器维护中...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void getYouHuPrice() {
        //获取当前筛选条件，获取价格
        Map<String, String> map = headerView.getFilters();
        Gson gson = new Gson();
        String param = gson.toJson(map);
        Log.e("TAG", "获取价格，参数：" + param);
        ((GetRequest) OkGo.get(AppDefs.GETPREFERENTIALPRICE).params(map)).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("加载中...");
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("TAG", "getYouHuPrice:" + s);
                CommonResult priceResult = (CommonResult) GsonUtils.toObj(s, CommonResult.class);
                // Sets price to the parsed result when state is "true", and to 0.0 for any other
                // state.
                if ("true".equals(priceResult.state)) {
                    price = Double.parseDouble(priceResult.res);
                    Log.e("TAG", "优惠包的价格是：" + price);
                } else {
                    price = 0.0;
                }
                hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("TAG", e.getMessage() + "");
                hideLoading();
            }
        });
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, which is 28px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    protected void showLoading(String msg) {
        // Does nothing while the dialog is already showing, so overlapping requests keep the first
        // message. The first hideLoading from any of them closes it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setLoadingText(msg);
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Built once on first use and reused afterwards.
     */
    protected MaterialDialog balanceDialog;

    protected void showBalanceDialog() {//余额不足，去充值
        StringBuilder sb = new StringBuilder("购买该优惠包下的所有视频");
        sb.append("需要金币：").append(price).append("\n")
                .append("\n当前余额：").append(balance).append("余额不足，现在去充值吗？");
        if (balanceDialog == null) {
            balanceDialog = new MaterialDialog.Builder(getContext())
                    .title("余额不足")
                    .content(sb.toString())
                    .positiveText("去充值")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(getActivity(), ChongZhiActivity.class);
                            startActivity(intent);
                        }
                    }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build();
        }
        // The builder sets the content only when the dialog is first built. Resetting it here
        // shows the current price and balance each time.
        balanceDialog.setContent(sb.toString());
        if (!balanceDialog.isShowing()) {
            balanceDialog.show();
        }
    }

    /**
     * A new dialog is built on every call. Confirming starts buyVideo with the price currently
     * held.
     */
    protected void showPayDialog() {
        new MaterialDialog.Builder(getContext())
                .title("立即订购")
                .content("您选择的是优惠包\n将订购该优惠包下全部视频\n价格为：" + price + "\n有效期：1天")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        buyVideo();
                        dialog.dismiss();
                    }
                }).positiveText("订购").negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    protected void buyVideo() {
        //当前筛选条件，已经设置好的价格
        Map<String, String> map = headerView.getFilters();
        // Sends whatever price the last getYouHuPrice reply left, which is 0.0 if that request
        // failed or has not finished.
        map.put("vedio_price", String.valueOf(price));
        Gson gson = new Gson();
        String pa = gson.toJson(map);
        Log.e("TAG", "购买参数：" + pa);
        ((GetRequest) OkGo.get(AppDefs.GETUSERBUYVEDIOPKG).params(map)).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("请稍后...");
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("TAG", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String state = jsonObject.getString("state");
                    // Only a "true" state triggers the reload of page 1 and the balance. Any other
                    // state, or unparsable JSON, just closes the loading dialog.
                    if ("true".equals(state)) {
                        //成功之后，重新刷新列表以及余额
                        pageCurrent = 1;
                        getDatas();
                        getBalance();
                    }
                } catch (JSONException e) {
                    Log.e("TAG", e.getMessage());
                }
                hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("TAG", e.getMessage() + "");
                hideLoading();
            }
        });
    }
}
