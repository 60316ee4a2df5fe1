/*
 * Wraps a Dialog that places the caller's view above an OK and a Cancel button. Subclasses supply
 * OnSure and OnCancel, which the buttons call; both buttons also close the dialog. Text and
 * background of each button can be changed, and the dialog shown, hidden or made cancelable
 * through small forwarding methods.
 */
package com.jalromex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sc.child.R;

public abstract class OkCancelDialog {
	private Context context;
	protected abstract void OnSure();
	protected abstract void OnCancel();
	private Dialog dialog;
	private Button ok_btn,cancel_btn;
	private LinearLayout ll_view;

		/**
		 * The given view is added into ll_view, so it must not already have a parent.
		 */
		public OkCancelDialog(Context context, View view) {
			this.context = context;
			dialog = new Dialog(context, R.style.custom_dialog);
			dialog.setContentView(R.layout.ok_cancel_dialog_layout);
			ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
			cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
			ll_view = (LinearLayout) dialog.findViewById(R.id.ll_view);
			ll_view.addView(view);
			ok_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// OK closes first and then calls OnSure, so OnSure runs after the dialog is
					// gone.
					dismiss();
					OnSure();
				}
			});
			cancel_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Cancel calls OnCancel while the dialog is still open and closes it
					// afterwards, the opposite order from OK.
					OnCancel();
					dismiss();
				}
			});
			
		}

		
		
		//设置ok按钮
		public void setOk_btn(String msg,int resId){
			// A null msg keeps the current text and a resId of 0 keeps the current background, so
			// either part can be changed alone.
			if(msg!=null){
				ok_btn.setText(msg);
			}
			if(resId!=0){
				ok_btn.setBackgroundResource(resId);
			}
		}
		
		//设置cancel按钮
		public void setCancel_btn(String msg,int resId){
			if(msg!=null){
				cancel_btn.setText(msg);
			}
			if(resId!=0){
				cancel_btn.setBackgroundResource(resId);
			}
		}
		
		public void show() {
			dialog.show();
			}

		public void dismiss() {
			dialog.dismiss();
		}

		/**
		 * Affects only the back key; the buttons close the dialog whatever this is set to.
		 */
		public void setCancelable(boolean flag) {
			dialog.setCancelable(flag);
		}
	

}
