/*
 * Shows a grid of questions passed in as a JSON string under the "bean" extra, and tapping a cell
 * opens that question on its own screen. The JSON is parsed once in onCreate into tempList. The
 * adapter and the click handler both index that list by grid position.
 */
package com.sc.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.ResultAdapter;
import com.jalromex.bean.TiMuBean;
import com.jalromex.zhaojiao.MoniTiMuActivityOne;

import java.lang.reflect.Type;
import java.util.List;

public class ReusltActivity extends Activity implements View.OnClickListener {

    private GridView gv_result;
    private ResultAdapter adapter;
    private List<TiMuBean> tempList;
    private ImageView back;
    private String bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reuslt);
        gv_result = (GridView)findViewById(R.id.gv_result);
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        //得到上个界面传过来的数据
        bean = getIntent().getStringExtra("bean");
        Gson gson = new Gson();
        Type type = new TypeToken<List<TiMuBean>>() {}.getType();
        // The parsed list backs the grid, so grid position equals list index, which the click
        // handler depends on.
        tempList = gson.fromJson(bean,type);
        adapter = new ResultAdapter(ReusltActivity.this,tempList,R.layout.result_item);
        gv_result.setAdapter(adapter);

        gv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //把当前点击的题目传到下个界面中去
                Intent intetn = new Intent(ReusltActivity.this,MoniTiMuActivityOne.class);
                //传参
                intetn.putExtra("bean",tempList.get(position));
                startActivity(intetn);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
