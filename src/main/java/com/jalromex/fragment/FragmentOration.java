/*
 * Shows a paged news list for a city, with a list header holding an ad carousel and a three-way
 * news type selector. initData fetches the carousel ads at once and, after a 3 second delay, loads
 * the list either straight from curCityId or after getCityId turns the current city name into an
 * id. headRefresh, loadMore, the type buttons and the city picker result all end in getInfo, which
 * appends pages to mList. The isRefresh and isLoadMore flags, set before a request, tell its
 * callback whether to clear the list and which pull indicator to finish.
 */
package com.jalromex.fragment;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.OrationAdapter;
import com.jalromex.base.BaseListFragment;
import com.jalromex.bean.AdBean;
import com.jalromex.bean.OrationBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.ADView.AbSlidingPlayView;
import com.jalromex.zhaojiao.CityListActivity;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.OrationDetailActivity;
import com.jalromex.zhaojiao.WebViewActivity;
import com.sc.child.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯 Fragment
 *
 */
public class FragmentOration extends BaseListFragment implements RadioGroup.OnCheckedChangeListener{
    private OrationAdapter adapter;
    private AbSlidingPlayView mSlidingPlayView = null;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<OrationBean> mList=new ArrayList<OrationBean>();
    private RadioGroup rg_type;

    /**
     * Ads parsed by getTopPic, three per successful response; each carousel page's click handler
     * captures its own entry.
     */
    private List<AdBean> imgList = new ArrayList<AdBean>();

    private int width;
    /**
     * 1-based page number sent as pageCurrent; every path that reloads from scratch resets it to
     * 1, and loadMore increments it.
     */
    private int pageIndex=1;
    /**
     * News type sent as i_type: 1, 2 or 3 as picked by the radio buttons, starting at 1.
     */
    private int newstype=1;


    /**
     * Tapping the error page retries with a full refresh from page 1.
     */
    @Override
    protected void onErrorPagerClick() {
        headRefresh();
    }

    /**
     * Builds the list header: the type radio group plus a carousel pre-filled with two placeholder
     * pages from a local drawable, which getTopPic later replaces with the downloaded ads.
     */
    private void initAdView(){
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.av_layout,null);

        rg_type= (RadioGroup) view.findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(this);
        rg_type.setVisibility(View.VISIBLE);


        mSlidingPlayView=(AbSlidingPlayView) view.findViewById(R.id.absliding);

        View mPlayView=LayoutInflater.from(getActivity()).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage=(ImageView) mPlayView.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.drawable.test_ad);
        mSlidingPlayView.addView(mPlayView);

        View mPlayView1=LayoutInflater.from(getActivity()).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage1=(ImageView) mPlayView1.findViewById(R.id.mPlayImage);
        mPlayImage1.setBackgroundResource(R.drawable.test_ad);
        mSlidingPlayView.addView(mPlayView1);

        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mSlidingPlayView.startPlay();		//开始轮播
        // Added as a non-selectable header, which shifts list positions by one; the item click
        // handler subtracts 1 to index mList.
        listview.addHeaderView(view, null, false);
        mSlidingPlayView.setParentListView(listview);

    }

    /**
     * Reloads page 1. When a saved city selection exists (id not 0), the current city name is
     * first resolved to an id through getCityId, whose callback then calls getInfo; otherwise
     * curCityId is used directly. If a selection exists but curCity is empty, no request is made.
     */
    @Override
    public void headRefresh() {
        isRefresh=true;
        pageIndex=1;
        if(MainApp.theApp.mLoginUtils.getSelectCityId()!=0){
            if(!TextUtils.isEmpty(MainApp.theApp.curCity)) {      //先转获取CityId
                // Drops the final character of the city name, so a 3-character name becomes its
                // first 2 characters; the isEmpty check matters because substring throws on an
                // empty string.
                final String s = MainApp.theApp.curCity.substring(0, MainApp.theApp.curCity.length() - 1);
                try {
                    String cname = URLEncoder.encode(s, "utf-8");
                    getCityId(cname);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }else {
            getInfo(MainApp.theApp.curCityId,newstype);
        }


    }

    /**
     * Fetches the next page. Unlike headRefresh, it uses the saved city id directly when one
     * exists, and curCityId only when none is saved.
     */
    @Override
    public void loadMore() {
        isLoadMore=true;
        pageIndex++;
        if (MainApp.theApp.mLoginUtils.getSelectCityId()==0) {
            getInfo(MainApp.theApp.curCityId,newstype);
        }else{
            getInfo(MainApp.theApp.mLoginUtils.getSelectCityId(),newstype);
        }

    }

    /**
     * The city label opens the city picker with request code 1, which onActivityResult matches.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_top_city:
                Intent intent = new Intent(getActivity(),CityListActivity.class);
                startActivityForResult(intent, 1);
                break;

            default:
                break;
        }
    }

    /**
     * Handles the city picker result: saves the chosen id and name, shows the name and reloads
     * page 1 for the new id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(resultCode==getActivity().RESULT_OK&&data!=null){
                    int cityId = data.getIntExtra("cityId", 0);
                    String cityName = data.getStringExtra("cityName");
                    MainApp.theApp.mLoginUtils.saveSelectCity(cityId, cityName);
                    tv_top_city.setText(cityName);
                    // This path does not set isRefresh, so the list is cleared here; otherwise
                    // getInfo's callback would append the new city's rows to the old ones.
                    mList.clear();
                    setLoadingView();
                    pageIndex=1;
                    getInfo(cityId,newstype);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Starts the ad request at once and defers the first list load by 3000 ms. cityId and cityName
     * are captured here, so the delayed task decides on the selection saved at this moment, even
     * if it changes within the delay.
     */
    @Override
    protected void initData() {
        getTopPic();
        cityId = MainApp.theApp.mLoginUtils.getSelectCityId();
        cityName=MainApp.theApp.curCity;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a saved city, the name is resolved first and getCityId's callback sets
                // isRefresh itself before loading; without one, headRefresh loads curCityId.
                if (cityId != 0) {
                    if (!TextUtils.isEmpty(MainApp.theApp.curCity)) {      //先转获取CityId
                        final String s = MainApp.theApp.curCity.substring(0, MainApp.theApp.curCity.length() - 1);
                        try {
                            String cname = URLEncoder.encode(s, "utf-8");
                            getCityId(cname);
                        } catch (UnsupportedEncodingException e) {
                            Log.e("TAG", e.getMessage());
                        }
                    }
                } else {
                    headRefresh();
                }
            }
        }, 3000);

    }

    /**
     * Snapshot of the saved city id and current city name taken in initData for the delayed first
     * load.
     */
    String cityName="";
    int cityId=0;
    @Override
    protected void initView(View view) {
        tv_title.setText("资讯");
        // The saved city name is shown without its final character, the same trimming applied to
        // curCity.
        if (!TextUtils.isEmpty(MainApp.theApp.mLoginUtils.getSelectCityName())) {
            tv_top_city.setText(MainApp.theApp.mLoginUtils.getSelectCityName().substring(0,MainApp.theApp.mLoginUtils.getSelectCityName().length()-1));
        }


        tv_top_city.setVisibility(View.VISIBLE);
        initAdView();

        adapter=new OrationAdapter(getActivity(), mList, R.layout.list_item_oration);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent=new Intent(getActivity(), OrationDetailActivity.class);
                // arg2 counts the header view as position 0, so the first news row arrives as
                // position 1 and maps to mList index 0.
                intent.putExtra("OrationBean",mList.get(arg2-1));
                startActivity(intent);
            }
        });
    }


    /**
     * Requests one page of news for the given city and type. pageIndex is read when the request is
     * built, so callers must set it first. The callback settles the refresh or load-more state,
     * then shows the error view on a null result or malformed JSON, or otherwise appends the
     * parsed page.
     */
    private void getInfo(int cityId, int type){

        HttpRequest httpRequest=new HttpRequest(getActivity(),new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // Old rows are dropped only once the response arrives; both flags are cleared
                // here, which also skips the load-more block below.
                if(isRefresh){
                    isRefresh=false;
                    isLoadMore=false;
                    mList.clear();
                    mPullRefreshView.onHeaderRefreshFinish();
                }
                if(isLoadMore){
                    isRefresh=false;
                    isLoadMore=false;
                    mPullRefreshView.onFooterLoadFinish();
                }

                if (result == null) {
                    setErrorView();
                } else {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        // The res field is read as a string and parsed again, so it works whether
                        // res arrives as an embedded JSON string or as an object whose text is
                        // reparsed.
                        JSONObject res = new JSONObject(json.getString("res"));
                        // Listdates holds the array of news items, mapped to OrationBean by Gson
                        // through a generic type token.
                        String inf = res.getString("Listdates");
                        Gson gson=new Gson();
                        Type type=new TypeToken<List<OrationBean>>(){}.getType();
                        List<OrationBean> tempList=gson.fromJson(inf,type);
                        if(tempList!=null) {
                            mList.addAll(tempList);
                        }
                        // An empty page shows a toast and leaves the existing rows in place.
                        if (tempList != null && tempList.size() == 0) {
                            Toast.makeText(getActivity(), "没有更多资讯", Toast.LENGTH_SHORT).show();
                        }

                        adapter.notifyDataSetChanged();
                        setMyContentView();
                    } catch (JSONException e) {
                        setErrorView();
                        e.printStackTrace();
                    }
                }
            }
        });
        // Query example: city 5, user 12, type 2 and page 3 give
        // i_cs_id=5&u_id=12&i_type=2&pageCurrent=3&pageSize=25.
        httpRequest.get(AppDefs.GETINF,"i_cs_id="+cityId+"&u_id="+MainApp.theApp.userId
                +"&i_type="+type+"&pageCurrent="+pageIndex+"&pageSize=25",false);

    }


    /**
     * Loads the carousel ads. The response's res object must hold three fixed pairs of image URL
     * and info; each pair becomes an AdBean and a page whose tap opens WebViewActivity with the
     * info as content.
     */
    private void getTopPic() {

        HttpRequest httpRequest=new HttpRequest(getActivity(),new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        JSONObject res = json.getJSONObject("res");
                        // Cleared before parsing so a repeated call does not stack the previous
                        // ads.
                        imgList.clear();
                        String s_pic = res.getString("s_pic");
                        String s_pic_info = res.getString("s_pic_info");
                        AdBean adBean = new AdBean(s_pic, s_pic_info);
                        imgList.add(adBean);
                        String s_pic1 = res.getString("s_pic1");
                        String s_pic1_info = res.getString("s_pic1_info");
                        AdBean adBean1 = new AdBean(s_pic1, s_pic1_info);
                        imgList.add(adBean1);
                        String s_pic2 = res.getString("s_pic2");
                        String s_pic2_info = res.getString("s_pic2_info");
                        AdBean adBean2 = new AdBean(s_pic2, s_pic2_info);
                        imgList.add(adBean2);

                        // Placeholders are removed only after all six keys are read; if any key is
                        // missing, getString throws before this point and the placeholder pages
                        // stay.
                        mSlidingPlayView.removeAllViews();
                        for(final AdBean abbean:imgList) {

                            View mPlayView=LayoutInflater.from(getActivity()).inflate(R.layout.ad_view_item, null);
                            ImageView mPlayImage=(ImageView) mPlayView.findViewById(R.id.mPlayImage);
                            MainApp.theApp.mImageLoader.displayImage(abbean.getUrl(),mPlayImage,
                                    MainApp.theApp.options);
                            mPlayImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getActivity(),WebViewActivity.class);
                                    intent.putExtra("from",1);
                                    intent.putExtra("content",abbean.getContent());
                                    intent.putExtra("title","广告详情");
                                    startActivity(intent);
                                }
                            });
                            mSlidingPlayView.addView(mPlayView);

                       }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
        httpRequest.get(AppDefs.GETTOPPIC,"",false);
    }

    /**
     * 根据城市名称获取城市ID
     */
    public void getCityId(final String cname) {

        // On a parsable response, res is taken as the city id, stored in curCityId and saved as a
        // string under c_id_homepage in the C_id preferences, then page 1 is loaded for it. A null
        // result does nothing and a JSON error is only printed; in both cases no list request
        // follows.
        HttpRequest httpRequest=new HttpRequest(getActivity(),new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {

                if (result != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                       MainApp.theApp.curCityId=json.getInt("res");
                        System.out.println("........cid..."+MainApp.theApp.curCityId);
                        tv_top_city.setText(MainApp.theApp.curCity.substring(0, MainApp.theApp.curCity.length() - 1));
                        SharedPreferences preferences = getActivity().getSharedPreferences("C_id",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("c_id_homepage",MainApp.theApp.curCityId+"");
                        editor.commit();

                        // Marks the following getInfo call as a refresh, so its callback clears
                        // the old rows and finishes the header indicator.
                        isRefresh=true;
                        isLoadMore=false;
                        getInfo(MainApp.theApp.curCityId,newstype);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        String[] key={"sname"};
        // Callers check that curCity is non-empty before calling, because substring would throw on
        // an empty name.
        String[] values={MainApp.theApp.curCity.substring(0, MainApp.theApp.curCity.length() - 1)+""};
        Log.e("TAG",MainApp.theApp.curCity.substring(0, MainApp.theApp.curCity.length() - 1));
        httpRequest.postForString(AppDefs.GETCIDBYCNAME,key,values,false);

    }

    /**
     * Each type button sets newstype and reloads from page 1; any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        switch (resId) {
            case R.id.rb1:
                newstype=1;
                headRefresh();
                break;
            case R.id.rb2:
                newstype=2;
                headRefresh();
                break;
            case R.id.rb3:
                newstype=3;
                headRefresh();
                break;
            default:
                break;
        }

    }

}
