/*
 * Fetches the city list from AppDefs.GETALLCITYS, converts each CityBean into the RegisterInfoBean
 * rows that SelectCityAdapter shows, and hands the chosen row back to the caller. initData and the
 * error page's retry both run getCitys; its callback refills mList, which the adapter shares, then
 * picks the content, empty or error view.
 */
package com.jalromex.zhaojiao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.SelectCityAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.CityBean;
import com.jalromex.bean.RegisterInfoBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.AppDefs;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市：点击后返回 cityId 和 cityName
 */
public class CityListActivity extends BaseActivity {
    private ListView lv_city;
    private SelectCityAdapter adapter;
    /**
     * Shared with the adapter, so it must be changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<RegisterInfoBean> mList = new ArrayList<RegisterInfoBean>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_city_list_layout;
    }

    @Override
    protected void initView(View view) {
        tv_title.setText("选择城市");
        lv_city = (ListView) view.findViewById(R.id.lv_city);
        adapter = new SelectCityAdapter(this, mList, R.layout.list_select_item);
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes mList directly because the list has no header rows; the caller
                // gets the row's id as cityId and its title as cityName.
                intent.putExtra("cityId", mList.get(position).getId());
                intent.putExtra("cityName", mList.get(position).getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getCitys();
    }

    @Override
    protected void onErrorPagerClick() {
        getCitys();
    }

    private void getCitys() {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A null result stands for a failed request here and leads to the error page,
                // whose retry calls getCitys again.
                if (result == null) {
                    setErrorView();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The city array is carried under "res" and read as text, then decoded by
                        // Gson into typed beans.
                        String res = json.getString("res");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<CityBean> type,
                        // which a plain class literal would lose.
                        Type citytype = new TypeToken<List<CityBean>>() {
                        }.getType();
                        List<CityBean> tempList = gson.fromJson(res, citytype);
                        // Cleared before refilling so a retry does not append duplicates.
                        mList.clear();
                        // A null list from Gson leaves mList empty, which leads to the empty page
                        // below.
                        if (tempList != null) {
                            for (CityBean cb : tempList) {
                                RegisterInfoBean bean = new RegisterInfoBean();
                                bean.setTitle(cb.getS_name());
                                bean.setId(cb.getS_id());
                                mList.add(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (mList.size() > 0) {
                            setMyContentView();
                        } else {
                            setEmptyView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that is not a JSON object or lacks the "res" key shows the
                        // error page.
                        setErrorView();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.GETALLCITYS, "", false);
    }
}
