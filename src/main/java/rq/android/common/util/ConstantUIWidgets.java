/*
 * Holds one static loading dialog shared by all callers. Showing a new dialog first dismisses the
 * previous one, and any exception from showing or dismissing is swallowed.
 */
package rq.android.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 常用UI控件集合类
 */
public class ConstantUIWidgets {
	private static ProgressDialog myDialog = null;
	
	/**
	 * 得到上一个页面的ProgressDialog,如果有先关闭再打开新的ProgressDialog
	 * @param context
	 */
	public static void showDialog(Context context)	{
	     try	{
	    	 if (myDialog != null)	{
				 myDialog.dismiss();
			  }
			 // The field is replaced here, so dismissDialog always closes the most recently shown
			 // dialog.
			 myDialog = ProgressDialog.show(context, null, "正在拼命加载中......", true);
		 }catch(Exception ex)	{}
	 }
	
	/**
	 * 关闭ProgressDialog
	 */
	public static void dismissDialog(){
		try	{
			if (myDialog != null)	{
				myDialog.dismiss();
			}
		}catch(Exception ex)	{}
	}
}
