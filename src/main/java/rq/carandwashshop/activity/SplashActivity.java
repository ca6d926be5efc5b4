/*
 * Full-screen splash that waits three seconds, then decides on a worker thread whether to open the
 * main menu or the login screen. A user already held in memory goes straight to the menu.
 * Otherwise the user saved in the local database logs in again with its stored phone and password,
 * and the merchant bound to that account is fetched. The menu opens only when both calls succeed
 * and a merchant exists; every other path deletes the saved record and shows login.
 */
package rq.carandwashshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import rich.carand.activity.BaseActivity;
import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Merchant;
import rq.android.carand.entities.user.User;
import rq.android.carand.managers.user.UserManager;
import rq.android.carand.managers.user.WashManager;
import rq.android.common.util.DBManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// 利用Handle的延迟发送，解决欢迎画面停留问题
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			private void hrefActivity(Class<?> cls) {
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, cls);
				startActivity(intent);
				// Finishing the splash keeps it off the back stack, so Back from the next screen
				// does not return here.
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}

			public void run() {
				// The database read and the login and merchant calls run on this new thread rather
				// than on the main thread.
				Thread thread  = new Thread() {
					public void run() {
						if(DataUser.user != null){
							hrefActivity(SelectMenuActivity.class);
						}else{
							DBManager manager = new DBManager(SplashActivity.this);
							User user = manager.get();
							if (user == null) {
								hrefActivity(LoginActivity.class);
							} else {
								//do login
								String passWord = user.getPassword();
								String phone = user.getPhone();
								String uid = user.getUid();
								UserManager umanager=new UserManager();
								HttpResultEntity<User> result = umanager.userLogin(phone, passWord);
								if(result.getState()){
									//找到号码且正确，带出相关信息。
									User user1 = result.getResult();
									// The stored password is set on the returned user before
									// saving, so the next start can log in with it again.
									user1.setPassword(passWord);
									// The stored name is kept, in memory and in the database.
									user1.setName(user.getName());
									DBManager dbManager = new DBManager(SplashActivity.this);
									dbManager.add(user1);
									DataUser.user = user1;
									
									WashManager washManager = new WashManager();
									HttpResultEntity<Merchant> resultMerchant = washManager.getMerchantByUid(result.getResult().getUid());
									if(resultMerchant.getState()){
										Merchant merchant = resultMerchant.getResult();
										if(merchant != null){
											DataUser.user.setMerchantId(merchant.getMid());
											DataUser.user.setMerchantName(merchant.getName());
											hrefActivity(SelectMenuActivity.class);
											return;
										}
									}
								}
								//失败则跳转到登陆界面，同时要删除数据库内记录
								manager.delete(uid);
								hrefActivity(LoginActivity.class);
							}
						}
					};
				};
				
				thread.start();
			}
		}, 3000);
	}
}
