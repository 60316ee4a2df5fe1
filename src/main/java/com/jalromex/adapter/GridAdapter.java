/*
 * Grid adapter over VideoBean.Listdates items, using a recycled ViewHolder. Each cell shows a
 * picture, author, price and name. The from value chooses how the picture path is built and is
 * handed back as the flag argument of the click callback. A listener registered through
 * setOnItemClickListener is attached to each cell's image when the cell is bound.
 */
package com.jalromex.adapter;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalromex.bean.VideoBean;
import com.jalromex.zhaojiao.MainApp;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private OnItemClickListener<VideoBean.Listdates> onItemClickListener;
    private List<VideoBean.Listdates> mDatas ;
    private List<RadioButton> rdlist = new ArrayList<>();
    private  int from;
    private int s_id;

    public GridAdapter(Context context, List<VideoBean.Listdates> dataList, int from) {
        mContext = context;
        this.from=from;
        mDatas=dataList;
        mInflater = LayoutInflater.from(mContext);
    }
    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null, since the size is read without a check.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are found once per inflated cell and cached in the tag, so recycled cells skip the
        // findViewById lookups.
        if ( convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_child_video_m_new, parent, false);
                holder.iv_video= (ImageView) convertView.findViewById(R.id.iv_video);
                holder.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_people= (TextView) convertView.findViewById(R.id.tv_people);
                holder.tv_price= (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);

        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // When from is 1, getV_pic is passed to the image loader unchanged; any other value
        // prepends AppDefs.HTTP_URL.
        if (from==1) {
            MainApp.theApp.mImageLoader.displayImage(mDatas.get(position).getV_pic(), holder.iv_video, MainApp.theApp.options);
        }else{
            MainApp.theApp.mImageLoader.displayImage(AppDefs.HTTP_URL+mDatas.get(position).getV_pic(), holder.iv_video, MainApp.theApp.options);

        }
        // The author and the price get the fixed prefixes "演讲:" and "学币:" in front of the raw
        // values.
        holder.tv_people.setText("演讲:"+mDatas.get(position).getV_author());
        holder.tv_price.setText("学币:"+mDatas.get(position).getV_price());
        holder.tv_content.setText(mDatas.get(position).getV_name());
        // A listener is attached only if one is set when the cell is bound, so set it before the
        // grid is shown. A recycled cell keeps any listener attached on an earlier bind.
        if (onItemClickListener != null) {
            holder.iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback receives the item, its position and this adapter's from value.
                    onItemClickListener.onItemClick(mDatas.get(position), position,from);
                }
            });
        }
        return convertView;
    }



    public void setOnItemClickListener(OnItemClickListener<VideoBean.Listdates> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private static class ViewHolder {
        private ImageView iv_video;
        private TextView tv_price,tv_content,tv_people;
    }
    /**
     * Click callback; flag carries the adapter's from value.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position,int flag);
    }
}
