/*
 * Shows a full-width pop-up at the bottom of the screen with three choices: camera, album picture
 * and cancel. Each tap is passed to an optional OnBtnClickListener and does nothing else. The
 * pop-up does not close itself on a tap, so the listener's code must call dismiss() when it needs
 * to. Call setBtnClickListener before showing, or taps are ignored.
 */
package com.jalromex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.sc.child.R;

/**
 * Description:选择图片弹框
 */
public class CameraPopWindow implements OnDismissListener,OnClickListener {

	/**上下文对象*/
	private Context context;
	/**自身view对象*/
	private View view;
	/**自身popWindow对象*/
	private PopupWindow popupWindow;
	private TextView tv_camera;
	private TextView tv_picture;
	private TextView tv_cancel;
	
	/**点击事件监听 */
	private OnBtnClickListener mOnBtnClickListener; 
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public CameraPopWindow(Context context) {
		this.context = context;
		// The layout must contain tv_camera, tv_picture and tv_cancel, or initView fails with a
		// NullPointerException when it wires them.
		view = LayoutInflater.from(context).inflate(R.layout.pop_camera_layout, null);
		initView(view);

		// Full screen width, with height only as tall as the three rows.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOnDismissListener(this);
	
	}
	
	/**
	 * 初始化控件
	 * @param view View对象
	 */
	private void initView(View view){
		tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		tv_picture = (TextView) view.findViewById(R.id.tv_picture);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		
		tv_camera.setOnClickListener(this);
		tv_picture.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}
	
	@Override
	public void onDismiss() {
		popupWindow.dismiss();
	}
	
	/**
	 * 是否显示状态
	 * @return
	 */
	public boolean isShow(){
		return popupWindow.isShowing();
	}
	
	/**
	 * 显示方法
	 * @param view 父视图
	 */
	public void showAsDropDown(View view) {
		//底部弹出
		popupWindow.showAtLocation(view,Gravity.BOTTOM, 0, 0);
		// Focus and outside-touch are set after the window is shown, so update() is needed to
		// apply them to the window already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

	}
	
	/**
	 * 抛弃弹框
	 */
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	/**
	 * 点击监听回调函数
	 */
	public interface OnBtnClickListener{
		void cameraClick();
		void pictureClick();
		void cancelClick();
	}

	@Override
	public void onClick(View v) {
		// Each branch checks the listener for null, so a tap before setBtnClickListener is
		// silently dropped.
		switch(v.getId()){
		case R.id.tv_camera:
			if (mOnBtnClickListener != null){
				mOnBtnClickListener.cameraClick();
			}
			break;
		case R.id.tv_picture:
			if (mOnBtnClickListener != null){
				mOnBtnClickListener.pictureClick();
			}
			break;
		case R.id.tv_cancel:
			if (mOnBtnClickListener != null){
				mOnBtnClickListener.cancelClick();
			}
			break;
		}
		
	}
	/**
	 * 设置点击回调事件函数
	 * @param mOnBtnClickListener
	 */
	public void setBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
		// Replaces any earlier listener; pass null to stop forwarding taps.
		this.mOnBtnClickListener = mOnBtnClickListener;
	}

}
