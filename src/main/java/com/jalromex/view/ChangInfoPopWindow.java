/*
 * Shows a full-screen pop-up for editing a name: the title bar has a back icon and a save action,
 * and the field starts with the name given to the constructor. Save passes the edited text,
 * together with the unchanged type, to an optional OnBtnClickListener, but only when the text is
 * not empty. The back icon closes the pop-up, while save leaves it open for the listener to
 * dismiss.
 */
package com.jalromex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.child.R;

/**
 * Description:修改信息弹框
 */
public class ChangInfoPopWindow implements OnDismissListener,OnClickListener {

	/**上下文对象*/
	private Context context;
	/**自身view对象*/
	private View view;
	/**自身popWindow对象*/
	private PopupWindow popupWindow;
	/**图标*/
	private ImageView main_left;
	/**标题*/
	private TextView main_title;
	/**确定*/
	private TextView main_right;
	private ClearEditText et_info;
	/**
	 * Never read here except to hand it back in onSure, so callers can tell which field the edit
	 * was for.
	 */
	private int type;
	private String name;
	/**点击事件监听 */
	private OnBtnClickListener mOnBtnClickListener; 
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param type 更改类型
	 * @param name 姓名
	 */
	public ChangInfoPopWindow(Context context,int type,String name) {
		this.context = context;
		this.type = type;
		this.name = name;
		// The layout must provide iv_left, tv_title, tv_right and et_info, all of which initView
		// uses directly.
		view = LayoutInflater.from(context).inflate(R.layout.pop_change_info_layout, null);
		initView(view);

		// Both sizes are MATCH_PARENT, so the pop-up covers the whole screen rather than only the
		// bottom.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOnDismissListener(this);
	
	}
	
	/**
	 * 初始化控件
	 * @param view View对象
	 */
	private void initView(View view){
		main_left = (ImageView) view.findViewById(R.id.iv_left);
		main_title= (TextView) view.findViewById(R.id.tv_title);
		main_right = (TextView) view.findViewById(R.id.tv_right);
		
		et_info = (ClearEditText) view.findViewById(R.id.et_info);
		et_info.setText(name);
		
		// The title and button text are fixed, whatever type was passed in.
		main_title.setText("更改名字");
		main_right.setText("保存");
		main_right.setOnClickListener(this);
		main_left.setOnClickListener(this);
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
		/**@param type 更改类型
		 * @param info 修改后内容
		 */
		void onSure(int type,String info);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_right:
			String info = et_info.getText().toString();
			// For an empty field, a toast is shown and the listener is not called; spaces count as
			// text, so "  " is passed on.
			if(TextUtils.isEmpty(info)){
				Toast.makeText(context, "请输入名字", Toast.LENGTH_SHORT).show();
			}else{
				if (mOnBtnClickListener != null){
					mOnBtnClickListener.onSure(type,info);
				}
			}
			
			break;
		case R.id.iv_left:
			// Closes the pop-up without calling the listener, which discards the edit.
			onDismiss();
			break;
		}
		
	}
	/**
	 * 设置点击回调事件函数
	 * @param mOnBtnClickListener
	 */
	public void setBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
		this.mOnBtnClickListener = mOnBtnClickListener;
	}

}
