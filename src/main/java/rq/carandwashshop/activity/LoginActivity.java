/*
 * Handles merchant login. It checks the phone and password locally, then calls
 * UserManager.userLogin through ThreadHandler. Only accounts with user type 2 continue. For those,
 * a plain Thread fetches the merchant by uid and posts the response to a Handler on this activity.
 * The handler copies the merchant name and id into the shared user field, saves the user through
 * DBManager, publishes it as DataUser.user and switches to SelectMenuActivity. The user field is
 * written by the login callback and read by the handler, so these two steps must run in that
 * order.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.regex.Pattern;

import rich.carand.activity.BaseActivity;
import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Merchant;
import rq.android.carand.entities.user.User;
import rq.android.carand.managers.user.UserManager;
import rq.android.carand.managers.user.WashManager;
import rq.android.common.util.DBManager;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carand.service.VersinService;
import rq.carandwashshop.entity.HttpResultEntity;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity {
	private EditText edtPhone;
	private EditText edtPassword;
	private LinearLayout screen;//焦点
	private User user;
	
	/**
	 * Shows a different popup depending on whether a user is already stored in DataUser.user.
	 */
	View.OnClickListener imgMenuClick=new View.OnClickListener() {				
		@Override
		public void onClick(View view) {
			if(DataUser.user==null){
				new PopLoginBegin(LoginActivity.this, view);				
			}else{
				new PopAfter(LoginActivity.this, view);		
			}
		}
	};
	
	/**
	 * Receives the merchant lookup posted by setMerchantId. It expects the user field to already
	 * hold the logged-in user.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			HttpResultEntity<Merchant> result=(HttpResultEntity<Merchant>)msg.obj;
			if(result.getState() && result.getResult()!=null)
			{
				Merchant merchant=result.getResult();
				// The merchant's name is used both as the display name and as the merchant name.
				user.setName(merchant.getName());
				user.setMerchantName(merchant.getName());
				user.setMerchantId(merchant.getMid());
				
				DBManager dbManager=new DBManager(LoginActivity.this);
				dbManager.add(user);
				
				// DataUser.user is set only after the record is saved, so other screens see a user
				// that already has its merchant id.
				DataUser.user = user;
				
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this,SelectMenuActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				finish();
			}
			else{
				ToastUtils.showMessage(LoginActivity.this, "获取商家信息失败");
			}
		}
	};
	/**
	 * Static, so the version check runs once per process, not on every creation of the login
	 * screen.
	 */
	public static boolean hadUpdateVersion=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		if(!hadUpdateVersion){
			hadUpdateVersion=true;
			new VersinService(this, false).updataVersion(this);
		}
		
		RelativeLayout imgMenu=(RelativeLayout)findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(imgMenuClick);
		
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		screen=(LinearLayout)findViewById(R.id.merchantLogin); //标识屏
		screen.setOnClickListener(new View.OnClickListener() {   			
			@Override
			public void onClick(View v) {
				// A tap on the background area hides the soft keyboard.
				if(v.getId()==R.id.merchantLogin){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}

	public void ApplyJoin(View view){
		Intent intent=new Intent();
		intent.setClass(this, ApplyJoinActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	public void LogIn(View view) {  	
		final String phone=edtPhone.getText().toString();  
		final String password=edtPassword.getText().toString();
		
		// Checks run in order, and only the first failure is shown. A phone must be exactly 11
		// digits, so "1381234567" (10 digits) is rejected; the password needs at least 3
		// characters, so "ab" is rejected.
		if(phone.equals("")){
			ToastUtils.showMessage(LoginActivity.this, "请输入手机号");
		}
		else if(!Pattern.matches("^\\d{11}$", phone)){			
			ToastUtils.showMessage(LoginActivity.this, "应该输入11位电话号码");
			edtPhone.requestFocus();
		}
		else if(password.equals("")){
			ToastUtils.showMessage(LoginActivity.this, "请输入密码");
		}
		else if(password.length()<3){
			ToastUtils.showMessage(LoginActivity.this, "清输入3位密码");
			edtPassword.requestFocus();
		}
		else{
			new ThreadHandler(this, new ThreadHandler.RunHandleMessage() {    				
				@Override
				public Object run() { 
					UserManager manager=new UserManager();
					HttpResultEntity<User> result= manager.userLogin(phone, password);
					return result;
				}

				@Override
				public void handleMessage(Object data) {
					HttpResultEntity<User> result=(HttpResultEntity<User>)data;
					if(result.getState()){
						// The login response's user is kept in the field so that the merchant
						// handler can finish filling it in.
						user=result.getResult();   
						// Only user type 2 may log in to this app. Any other type is turned away
						// with a message and nothing is saved.
						if(user.getUserType()!=2){
							ToastUtils.showMessage(LoginActivity.this, "该用户不属于商家用户");
						}
						else{
							// The password the user typed is stored on the user, since the login
							// response's user is kept without it.
							user.setPassword(password);
							setMerchantId(user.getUid()); 
						}					
					}
					else{
						ToastUtils.showMessage(LoginActivity.this, result.getMessage());
					}
				}
			}).excute();
		} 
	}

	private void setMerchantId(final String uid) {
		new Thread(){
			@Override
			public void run() {			
				WashManager manager = new WashManager();
				HttpResultEntity<Merchant> result = manager.getMerchantByUid(uid);	
				// The lookup runs on a plain thread. Sending through the Handler moves the result
				// back to the handler's thread before any views are touched.
				handler.obtainMessage(1, result).sendToTarget(); 
			}
		}.start();		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back sends the whole task to the background instead of closing the login screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(false);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
