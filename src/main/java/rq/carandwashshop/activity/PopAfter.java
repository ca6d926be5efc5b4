/*
 * Builds the drop-down menu for a logged-in screen. It inflates pop_test, shows it as a focusable
 * popup under the given view, and wires five rows: feedback, version update, logout, app exit and
 * the about screen. Every row closes the popup after acting, except logout when no user is stored.
 * The context must be an Activity, because the rows that open screens cast it to set the
 * transition animation.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.common.util.DBManager;
import rq.carand.service.VersinService;

@SuppressLint("ViewConstructor")
public class PopAfter extends PopupWindow{
	@SuppressLint("InlinedApi")
	public PopAfter(final Context context,final View view){
		View vPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_test, null);
		/* 创建PopupWindow对象 */
		final PopupWindow popWindow = new PopupWindow(vPopWindow,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		/* 需要设置一下此参数，点击外边可消失 */
		popWindow.setFocusable(true);
		/* 设置点击菜单以外其他地方以弹出菜单消失 */
		popWindow.setOutsideTouchable(true);
		// A background drawable has to be set for outside touches to dismiss the popup on older
		// platform versions.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAsDropDown(view);
		LinearLayout llFeedBack=(LinearLayout) vPopWindow.findViewById(R.id.ll_feed_back);
		LinearLayout llGengXin=(LinearLayout) vPopWindow.findViewById(R.id.ll_geng_xin);
		LinearLayout llZhuXiao=(LinearLayout) vPopWindow.findViewById(R.id.ll_zhu_xiao);
		LinearLayout llCancel=(LinearLayout) vPopWindow.findViewById(R.id.ll_cancel);
		LinearLayout llAfterAboutCarAnd=(LinearLayout) vPopWindow.findViewById(R.id.ll_after_about_car_and);
		llFeedBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
    			intent.setClass(context, AdviceFeedbackActivity.class);
    			// overridePendingTransition only takes effect when called right after
    			// startActivity, so the order matters.
    			context.startActivity(intent);
    			((Activity) context).overridePendingTransition(R.anim.in_from_right,
    					R.anim.out_to_left);
    			popWindow.dismiss();
			}
		});
		llGengXin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VersinService s = new VersinService(context);
				// The update work is handed to VersinService; the popup closes as soon as this
				// call returns.
				s.updataVersion(context);
				popWindow.dismiss();
			}
		});
		llZhuXiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout: deletes the stored row for the current uid, clears the static user and
				// opens the login screen; with no user nothing happens and the popup stays open.
				if(DataUser.user!=null){
					DBManager DB = new DBManager(context);
					DB.delete(DataUser.user.getUid());
					DataUser.user=null;
	    			Intent intent=new Intent();
	    			intent.setClass(context, LoginActivity.class);
	    			context.startActivity(intent);
	    			((Activity) context).overridePendingTransition(R.anim.in_from_right,
	    					R.anim.out_to_left);
		    		popWindow.dismiss();
				}
			}
		});
		llCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the SysApplicationTemp singleton to exit, then closes the popup.
				SysApplicationTemp.getInstance().exit();
				popWindow.dismiss();
			}
		});
		llAfterAboutCarAnd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
    			intent.setClass(context, AboutCarWashActivity.class);
    			context.startActivity(intent);
    			((Activity) context).overridePendingTransition(R.anim.in_from_right,
    					R.anim.out_to_left);
    			popWindow.dismiss();
			}
		});
	}
}
