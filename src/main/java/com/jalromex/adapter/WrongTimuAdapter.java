/*
 * Lists question items, each showing a type label and HTML content. When mt_title holds more than
 * one character it is rendered with images fetched over the network and scaled to a fixed width;
 * otherwise the zt type and content are shown through Html.fromHtml without images.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalromex.bean.TiMuBean;
import com.jalromex.util.DensityUtils;
import com.sc.child.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class WrongTimuAdapter extends BaseCommonAdapter<TiMuBean> {
	
	int imgWidth = 0;
	
	public WrongTimuAdapter(Context context, List<TiMuBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// Target image width in pixels: the screen width less DensityUtils.dip2px(context, 32).
		imgWidth = DensityUtils.getScreenW(mContext) - DensityUtils.dip2px(context, 32);
	}

	@Override
	public void convert(ViewHolder helper, TiMuBean item, int position) {
		TextView tv_title=helper.getView(R.id.tv_title);
		TextView tv_content=helper.getView(R.id.tv_content);
		tv_content.setVisibility(View.GONE);
		
		if(item.getMt_title()!=null && item.getMt_title().length()>1){
			
			tv_content.setVisibility(View.VISIBLE);
			tv_title.setText("("+item.getMt_tk_type()+")");
			tv_content.setText(Html.fromHtml(item.getMt_title(), new Html.ImageGetter() {
				volatile boolean complete = false;
				Drawable drawable = null;
				public Drawable getDrawable(final String source) {
					// The calling thread spins on the volatile flag until the worker finishes, so
					// fromHtml receives the loaded drawable, or null after any exception,
					// synchronously.
					complete = false;
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								URL url = new URL(source);
								// 这里通过输入流直接生成Drawable对象
								try (InputStream in = url.openStream()) {
									drawable = Drawable.createFromStream(in, "");
								}
								int height = drawable.getIntrinsicHeight();  
								int width = drawable.getIntrinsicWidth();  
								// Height is scaled to keep the aspect ratio at imgWidth: a 400 by
								// 300 image with imgWidth 1000 gives ratio 0.75 and height 750.
								float ratio = (height * 1.0f) /width;
								
								int imgHeight  = (int) (imgWidth * ratio);
								
								drawable.setBounds(0, 0, imgWidth, imgHeight);
								complete = true;
							} catch (Exception e) {
								drawable = null;
								complete=true;
							}
						}
					});
					thread.start();
					while (!complete) {
					}
					return drawable;
				}
			}, null));
		}else{
			tv_title.setText(Html.fromHtml("("+item.getZt_tk_type()+") "+item.getZt_content()));
		}
	}

}
