/*
 * Binds OrationBean rows. Each row shows the title, the date and a category label chosen from
 * i_type, and its picture is loaded through the shared MainApp image loader with the app's display
 * options.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.bean.OrationBean;
import com.jalromex.zhaojiao.MainApp;
import com.sc.child.R;

import java.util.List;

public class OrationAdapter extends BaseCommonAdapter<OrationBean> {
    public OrationAdapter(Context context, List<OrationBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, OrationBean item, int position) {
        ImageView iv_icon=helper.getView(R.id.iv_icon);
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_type=helper.getView(R.id.tv_type);

        tv_title.setText(item.getI_title());
        tv_time.setText(item.getI_date());
        // Only i_type values 1, 2 and 3 set a label. Any other value leaves tv_type holding
        // whatever text it already had.
        switch (item.getI_type()){
            case 1:
                tv_type.setText("新闻动态");
                break;
            case 2:
                tv_type.setText("备考必读");
                break;
            case 3:
                tv_type.setText("学习知识点");
                break;

        }
        // getI_pic is passed to the loader as is, with no prefix added.
        MainApp.theApp.mImageLoader.displayImage(item.getI_pic(),iv_icon,MainApp.theApp.options);
    }
}
