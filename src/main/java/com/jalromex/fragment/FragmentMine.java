/*
 * Personal-center screen that links to account, collection, coin, score, subscription, task,
 * feedback and about pages, and offers QQ and phone consultation dialogs. initData fetches the
 * support contacts once into the qq, phone, qqh and phoneh fields. The dialogs read those fields
 * when they open and when they are clicked, so the values stay null until the response is parsed.
 * onResume checks the login state on each return: when logged in it hides the login button and
 * fetches the avatar, otherwise it resets the avatar and shows the button. Most entries open
 * LoginActivity when userId is 0.
 */
package com.jalromex.fragment;

import com.jalromex.util.AppDefs;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.base.BaseFragment;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.MultiStateView;
import com.jalromex.view.RoundImageView;
import com.jalromex.zhaojiao.FeedBackActivity;
import com.jalromex.zhaojiao.LoginActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.MyAccountActivity;
import com.jalromex.zhaojiao.MyCollectionActivity;
import com.jalromex.zhaojiao.MyDingYueActivity;
import com.jalromex.zhaojiao.MyXueBiActivity;
import com.jalromex.zhaojiao.RenWuActivity;
import com.jalromex.zhaojiao.WebViewActivity;
import com.sc.child.MyScoreActivity;
import com.sc.child.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMine extends BaseFragment {
    private TextView tv_title, tv_right;
    private ImageView iv_left;
    private TextView tv_kaoshi, tv_feedback, tv_xuebi, tv_dingyue, tv_collection, tv_renwu, tv_qq, tv_tel, tv_about;
    private RelativeLayout rl_photo;
    private RoundImageView iv_photo;

    private AlertDialog dialog;
    /**
     * Filled by the asynchronous callbacks in getQQandTel and getMyInfo; until a response is
     * parsed these stay null.
     */
    private String qq, phone, u_pic, qqh, phoneh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initData() {
        // Contacts are requested only here, not on resume, so a failed fetch leaves the dialogs
        // empty until the fragment's data is initialised again.
        getQQandTel();

    }

    @Override
    protected void initView(View v) {
        // The inherited topView is hidden; this screen uses the title bar views from its own
        // layout, bound in initTopBar.
        topView.setVisibility(View.GONE);
        initTopBar(v);
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

        tv_kaoshi = (TextView) v.findViewById(R.id.tv_kaoshi);
        // Each row registers this fragment as its listener; the onClick override below tells them
        // apart by view id.
        tv_kaoshi.setOnClickListener(this);
        tv_feedback = (TextView) v.findViewById(R.id.tv_feedback);
        tv_feedback.setOnClickListener(this);
        tv_xuebi = (TextView) v.findViewById(R.id.tv_xuebi);
        tv_xuebi.setOnClickListener(this);
        tv_dingyue = (TextView) v.findViewById(R.id.tv_dingyue);
        tv_dingyue.setOnClickListener(this);
        tv_collection = (TextView) v.findViewById(R.id.tv_collection);
        tv_collection.setOnClickListener(this);
        tv_renwu = (TextView) v.findViewById(R.id.tv_renwu);
        tv_renwu.setOnClickListener(this);
        tv_qq = (TextView) v.findViewById(R.id.tv_qq);
        tv_qq.setOnClickListener(this);
        tv_tel = (TextView) v.findViewById(R.id.tv_tel);
        tv_tel.setOnClickListener(this);
        tv_about = (TextView) v.findViewById(R.id.tv_about);
        tv_about.setOnClickListener(this);

        rl_photo = (RelativeLayout) v.findViewById(R.id.rl_photo);
        rl_photo.setOnClickListener(this);

        iv_photo = (RoundImageView) v.findViewById(R.id.iv_photo);

    }

    private void initTopBar(View v) {
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        iv_left = (ImageView) v.findViewById(R.id.iv_left);
        tv_title.setText("个人中心");
        iv_left.setVisibility(View.GONE);
        // tv_right serves as the login entry; onResume switches its visibility with the login
        // state.
        tv_right.setOnClickListener(this);

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a positive userId counts as logged in here, while the click handlers test for
        // exactly 0.
        if (MainApp.theApp.userId > 0) {
            tv_right.setVisibility(View.INVISIBLE);
            // While logged in, the avatar is fetched again on every resume.
            getMyInfo();
        } else {
            // When logged out, the avatar view is reloaded through the shared image loader and
            // options, replacing any earlier user's picture.
            MainApp.theApp.mImageLoader.displayImage("", iv_photo, MainApp.theApp.options);
            tv_right.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_right:// 登录按钮
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_photo:// 个人账号
                // Account pages need a logged-in user; a userId of 0 opens LoginActivity instead.
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_collection:// 我的收藏
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_xuebi:// 学贝
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyXueBiActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_kaoshi:// 我的成绩
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyScoreActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_dingyue:// 我的订阅
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyDingYueActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_renwu:// 任务中心
                if (MainApp.theApp.userId == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), RenWuActivity.class);
                    startActivity(intent);
                }
                break;

            // Both consultation dialogs open without a login check.
            case R.id.tv_qq:// qq咨询
                initQQDialog();
                break;

            case R.id.tv_tel:// 电话咨询
                initTelDialog();
                break;

            case R.id.tv_feedback:// 意见反馈
                // Same login gate as the other rows, written with the test reversed.
                if (MainApp.theApp.userId > 0) {
                    intent = new Intent(getActivity(), FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.tv_about:// 关于我们
                intent = new Intent(getActivity(), WebViewActivity.class);
                // Only a title extra is passed; WebViewActivity decides what to load.
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void initTelDialog() {
        // The phone and QQ dialogs share one layout with two text rows.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_qqandtel_layout, null);
        TextView tv1 = (TextView) v.findViewById(R.id.tv1);
        TextView tv2 = (TextView) v.findViewById(R.id.tv2);
        tv1.setText(phone);
        tv2.setText(phoneh);
        // tv2 is filled and wired like tv1 but is hidden, so only the primary number is shown.
        tv2.setVisibility(View.GONE);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be non-empty and made only of digits: a null value from a fetch
                // still in progress, or a value with "+" or "-", shows the toast instead.
                // ACTION_CALL dials at once and needs the CALL_PHONE permission.
                if (!TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone)) {
                    Intent itnt = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(itnt);
                } else {
                    Toast.makeText(getActivity(), "暂无咨询电话", Toast.LENGTH_SHORT).show();
                }

            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phoneh) && TextUtils.isDigitsOnly(phoneh)) {
                    Intent itnt = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneh));
                    startActivity(itnt);
                } else {
                    Toast.makeText(getActivity(), "暂无咨询电话", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // A new dialog is built on each open and replaces the field. Inside the cancel listener,
        // the parameter named dialog hides the field, so the dialog that was clicked is the one
        // dismissed.
        dialog = new AlertDialog.Builder(getActivity()).setTitle("电话咨询").setView(v).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void initQQDialog() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_qqandtel_layout, null);
        TextView tv1 = (TextView) v.findViewById(R.id.tv1);
        TextView tv2 = (TextView) v.findViewById(R.id.tv2);
        tv1.setText(qq);
        tv2.setText(qqh);
        tv2.setVisibility(View.GONE);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the phone path, the QQ number is passed on with no empty or digit check.
                toQQchat(qq);

            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toQQchat(qqh);
            }
        });

        dialog = new AlertDialog.Builder(getActivity()).setTitle("QQ咨询").setView(v).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void getQQandTel() {
        // Parses res from the response and reads the four contact keys in order. getString throws
        // on a missing key, which stops the rest: if s_qqh is absent, qq and phone get new values
        // while qqh and phoneh keep their old ones.
        HttpRequest httpRequest = new HttpRequest(getActivity(), new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    try {
                        JSONObject root = new JSONObject(result);
                        JSONObject resObj = root.getJSONObject("res");
                        qq = resObj.getString("s_qq");
                        phone = resObj.getString("s_tel");
                        qqh = resObj.getString("s_qqh");
                        phoneh = resObj.getString("s_telh");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.GETQQANDTEL, "", true);
    }

    private void toQQchat(String merchant_qq) {
        // The number is appended to the chat URI as is, with no encoding, and ACTION_VIEW hands
        // the URI to whichever app handles that scheme.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + merchant_qq;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void getMyInfo() {
        // Sends a request for the logged-in user's profile, keyed by userId, and shows u_pic in
        // the round avatar view.
        HttpRequest httpRequest = new HttpRequest(getActivity(), new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    try {
                        JSONObject root = new JSONObject(result);
                        JSONObject resObj = root.getJSONObject("res");
                        u_pic = resObj.getString("u_pic");
                        // The image is loaded inside the callback, so if res or u_pic is missing
                        // the parse fails and the avatar stays as it was.
                        MainApp.theApp.mImageLoader.displayImage(u_pic, iv_photo, MainApp.theApp.options);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.GETMYINFO, "u_id=" + MainApp.theApp.userId, true);
    }

}
