package rq.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 常用Toast相关类集合
 */
public class ToastUtils {
	/**
	 * 处理Toast消息的方法
	 * @param context 
	 * @param msg 要显示的Toast消息
	 */
	public static void showMessage(Context context ,String msg){
		// Uses the short duration; suited to brief status text.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
