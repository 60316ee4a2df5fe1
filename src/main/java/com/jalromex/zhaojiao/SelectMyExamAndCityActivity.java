/*
 * Lets the user pick a city from a server-supplied list and submit it. Tapping the city text
 * fetches every city, turns each one into a grid row in mList, and shows a fresh two-column dialog
 * over that list. Picking a row copies its title into the text view and its id and name into
 * cityid and cityName. Tapping next URL-encodes the displayed text and sends it with empty exam
 * and domain values. On a true "state" reply the saved pick is stored and the screen closes;
 * otherwise the reply's "res" text is shown as a toast.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.SelectCityAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.CityBean;
import com.jalromex.bean.RegisterInfoBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectMyExamAndCityActivity extends BaseActivity {

    private TextView iv_next;
    private SelectCityAdapter adapter;
    private GridView gv_select;
    /**
     * Rows of the city dialog. getCity refills this list in place, and the adapter and the item
     * click handler both read it by position.
     */
    List<RegisterInfoBean> mList = new ArrayList<RegisterInfoBean>();
    private AlertDialog dialogCity;
    private TextView tv_mycity;
    private View dView;
    /**
     * Set only by a dialog pick. It stays 0, and cityName stays null, if next is tapped before any
     * pick, and those values are what a successful submit saves.
     */
    private int cityid;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                String mcity = tv_mycity.getText().toString();
                // An empty city label is sent as an empty u_city value rather than being encoded.
                if(TextUtils.isEmpty(mcity)){
                    mcity = "";
                }else{
                    try {
                        // Encoding keeps non-ASCII names and characters like & or = from breaking
                        // the query string. UTF-8 is always supported, so the catch keeps the raw
                        // text only in theory.
                        mcity = URLEncoder.encode(mcity,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Exam and domain go out empty; only the city is submitted from this screen.
                enterInfo("", "", mcity);
                break;
            case R.id.tv_mycity:
                // Each tap downloads the list again and, on success, builds a new dialog.
                getCity();
                break;
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_select_my_exam_layout;
    }

    @Override
    protected void initView(View view) {
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        tv_title.setText("选择城市");
        dView = LayoutInflater.from(this).inflate(R.layout.grid_item_select_exam, null);
        tv_mycity = (TextView) findViewById(R.id.tv_mycity);
        tv_mycity.setOnClickListener(this);
        iv_next = (TextView) findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds a new view, dialog and adapter on every call, so mList must already be filled before
     * this runs.
     */
    private void initCityDialog() {
        dView = LayoutInflater.from(this).inflate(R.layout.grid_item_select_exam, null);
        dialogCity = new AlertDialog.Builder(this).setView(dView).create();
        gv_select = (GridView) dView.findViewById(R.id.gv_select);
        gv_select.setNumColumns(2);
        adapter = new SelectCityAdapter(this, mList, R.layout.list_select_item);
        gv_select.setAdapter(adapter);
        gv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, so the list must not change while the
                // dialog is open.
                tv_mycity.setText(mList.get(position).getTitle());
                cityid = mList.get(position).getId();
                cityName = mList.get(position).getTitle();
                dialogCity.dismiss();
            }
        });
        dialogCity.show();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    private void getCity() {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // "res" holds the city array as JSON text. If it is missing, a
                        // JSONException is caught below and no dialog appears.
                        String res = json.getString("res");

                        Gson gson = new Gson();
                        // 获取所有城市
                        Type citytype = new TypeToken<List<CityBean>>() {
                        }.getType();
                        List<CityBean> tempList = gson.fromJson(res, citytype);
                        // A null parse result leaves the previous list untouched and opens no
                        // dialog.
                        if (tempList != null) {
                            // Clearing first keeps repeated taps from adding duplicate rows.
                            mList.clear();
                            for (CityBean cb : tempList) {
                                RegisterInfoBean bean = new RegisterInfoBean();
                                // Each city's s_name becomes the row title and its s_id the row
                                // id.
                                bean.setTitle(cb.getS_name());
                                bean.setId(cb.getS_id());
                                mList.add(bean);
                            }
                            initCityDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        });
        httpRequest.get(AppDefs.GETALLCITYS, "", false);
    }

    private void enterInfo(String u_exam, String u_domain, String u_city) {
        HttpRequest httpRequest = new HttpRequest(SelectMyExamAndCityActivity.this, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                // A null result is treated as a network failure.
                if (result == null) {
                    Toast.makeText(SelectMyExamAndCityActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Both "state" and "res" are required. If either is missing, the exception
                        // is only logged and the user sees nothing.
                        boolean state = json.getBoolean("state");
                        String message = json.getString("res");
                        if (state) {
                            // Saves the id and name from the last dialog pick, not the encoded
                            // text that was sent.
                            MainApp.theApp.mLoginUtils.saveSelectCity(cityid, cityName);
                            Log.d("citylog", "---cityid-" + cityid);
                            finish();
                        } else {
                            Toast.makeText(SelectMyExamAndCityActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        });
        // With userId 7 and encoded city E, the query becomes "u_id=7&u_exam=&u_domain=&u_city=E".
        // u_city must already be encoded by the caller.
        httpRequest.get(AppDefs.ENTERINTO, "u_id=" + MainApp.theApp.userId + "&u_exam=" + u_exam + "&u_domain="
            + u_domain + "&u_city=" + u_city, true);
    }


}
