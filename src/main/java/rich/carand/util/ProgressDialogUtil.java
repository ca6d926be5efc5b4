/*
 * Keeps a single static loading dialog. showDialog dismisses any dialog it already tracks before
 * showing an indeterminate one with fixed text, and dismissDialog closes it and forgets it. Errors
 * from either call are ignored.
 */
package rich.carand.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * ProgressDialog的使用
 */
public class ProgressDialogUtil{

	private static ProgressDialog myDialog;
	/**
	 * 显示加载中的ProgressDialog
	 */
	public static void showDialog(final Context context) {
		
		try {
			if(myDialog != null){
				myDialog.dismiss();
			}
			myDialog = ProgressDialog.show(context, null, "正在拼命加载中......", true);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 让ProgressDialog消失掉
	 */
	public static void dismissDialog() {
		
		try {
			if(myDialog != null){
				myDialog.dismiss();
				myDialog = null;
			}
		} catch (Exception e) {
		}
	}
}
