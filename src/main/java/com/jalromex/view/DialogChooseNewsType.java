/*
 * Builds, but does not show, a dialog holding the choose_news_type layout, set to full width and
 * moved up by the screen height less one dimension resource. The caller must call show() on the
 * returned dialog. The listener and chooseId parameters are not used in this code.
 */
package com.jalromex.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.sc.child.R;

public class DialogChooseNewsType 
{
	public static Dialog showDialog(
			Activity ctx,
			RadioGroup.OnCheckedChangeListener listener,
			int chooseId) {
		View view = ctx.getLayoutInflater().inflate(R.layout.choose_news_type,
				null);
		final Dialog dialog = new Dialog(ctx, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Turns the y100 dimension resource into pixels, truncated to an int.
		int h = (int) ctx.getResources().getDimension(R.dimen.y100);
		// For a 1920-pixel-high screen and h = 100, this gives y = -1820, which moves the dialog
		// up by nearly the full screen height.
		wl.y = -ctx.getWindowManager().getDefaultDisplay().getHeight() + h;
		// 宽度水平满屏
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		
		
		ListView view1 = (ListView) view.findViewById(R.id.list);

		return dialog;
	}
	
	
	
}
