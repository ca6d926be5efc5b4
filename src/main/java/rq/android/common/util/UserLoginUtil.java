/*
 * Sends the user to LoginActivity when DataUser.user is null, and finishes the calling page so
 * Back does not return to it.
 */
package rq.android.common.util;

import android.app.Activity;
import android.content.Intent;

import rq.android.carand.data.DataUser;
import rq.carandwashshop.activity.LoginActivity;

/**
 * 需要登录的页面用它检查当前用户
 */
public class UserLoginUtil {

	/**
	 * 没有登录用户时打开登录页面并关闭当前页面
	 */
	public static void checkUser(Activity activity) {
		// Only the static field is checked; nothing here tries to reload a saved user first.
		if (DataUser.user == null) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
