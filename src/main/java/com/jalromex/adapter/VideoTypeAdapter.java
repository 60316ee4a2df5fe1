/*
 * Binds each VideoTypeBean to a row by setting its vt_name into the content text view, so the row
 * layout passed in must contain that id.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalromex.bean.VideoTypeBean;
import com.sc.child.R;

import java.util.List;

public class VideoTypeAdapter extends BaseCommonAdapter<VideoTypeBean> {

	public VideoTypeAdapter(Context context, List<VideoTypeBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, VideoTypeBean item, int position) {
		TextView content=helper.getView(R.id.content);
		content.setText(item.getVt_name());
	}

}
