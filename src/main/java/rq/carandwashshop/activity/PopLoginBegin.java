/*
 * Inflates pop_begin and shows it as a focusable popup under the given view. It wires four rows:
 * feedback, version update, app exit and the about screen. There is no logout row here. Each
 * handler closes the popup after acting, and the given context must be an Activity because the
 * screen-opening rows cast it.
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

import rq.carand.service.VersinService;

/**
 * 
 *@Description：登录页面三点处弹出的pop窗口
 */
@SuppressLint("ViewConstructor")
public class PopLoginBegin extends PopupWindow{
	@SuppressLint("InlinedApi")
	public PopLoginBegin(final Context context,View view){
		View vPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_begin, null);
		/* 创建PopupWindow对象 */
		final PopupWindow popWindow = new PopupWindow(vPopWindow,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		/* 需要设置一下此参数，点击外边可消失 */
		popWindow.setFocusable(true);
		/* 设置点击菜单以外其他地方以弹出菜单消失 */
		popWindow.setOutsideTouchable(true);
		// Without a background drawable, the outside-touch setting above would not dismiss the
		// popup on older platform versions.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAsDropDown(view);
		LinearLayout llFeedBack=(LinearLayout) vPopWindow.findViewById(R.id.ll_begin_feed_back);
		LinearLayout llGengXin=(LinearLayout) vPopWindow.findViewById(R.id.ll_begin_geng_xin);
		LinearLayout llCancel=(LinearLayout) vPopWindow.findViewById(R.id.ll_begin_cancel);
		LinearLayout llAboutCarAnd=(LinearLayout) vPopWindow.findViewById(R.id.ll_about_car_and);
		llFeedBack.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
    			intent.setClass(context, AdviceFeedbackActivity.class);
    			// The transition call below has to follow startActivity directly to apply to this
    			// launch.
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
				// The update work is delegated to VersinService; the popup is dismissed once the
				// call returns.
				s.updataVersion(context);
				popWindow.dismiss();
			}
		});
		llCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exits through the SysApplicationTemp singleton and then dismisses the popup.
				SysApplicationTemp.getInstance().exit();
				popWindow.dismiss();
			}
		});
		llAboutCarAnd.setOnClickListener(new OnClickListener() {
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
