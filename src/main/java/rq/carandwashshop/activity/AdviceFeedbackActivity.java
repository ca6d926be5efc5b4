/*
 * Feedback screen: the user types text and submits it as a recommendation. Tapping the root layout
 * hides the soft keyboard. The options menu is inflated but kept from opening. btnSubmit rejects
 * empty text with a toast; otherwise it hands the work to ThreadHandler. Its run() calls
 * UserRecommentsManager.AddRecomment with the current user's uid, or builds a failed result when
 * DataUser.user is null. handleMessage casts that result back, then closes the screen on success
 * or toasts the returned message.
 */
package rq.carandwashshop.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.managers.user.UserRecommentsManager;
import rich.carand.util.StringUtil;
import rq.android.common.util.ThreadHandler;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

public class AdviceFeedbackActivity extends BaseCheckUserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice_feedback);
		
		edtEvaluate = (EditText) findViewById(R.id.edtEvaluate);
		lladviceFeedBack = (LinearLayout) findViewById(R.id.lladviceFeedBack);
		lladviceFeedBack.setOnClickListener(lladviceFeedBackClick);
	}
	EditText edtEvaluate;
	LinearLayout lladviceFeedBack;
 
	/**
	 * Bound only to the root layout, so a tap on empty space drops the keyboard from the window.
	 */
	View.OnClickListener lladviceFeedBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.lladviceFeedBack) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
		}
	};

	@Override
	protected void onStart() {
		edtEvaluate = (EditText) findViewById(R.id.edtEvaluate);
		
		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.advice_feedback, menu);
		return true;
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}
	/**
	 * Held in a field so the background run() reads the text captured when the button was tapped.
	 */
	String evaluate;
	public void btnSubmit(View view){
		evaluate = edtEvaluate.getText().toString();
		if(StringUtil.isNullOrEmpty(evaluate)){
			Toast.makeText(this, "请输入反馈内容！", Toast.LENGTH_SHORT).show();
		}else{
			new ThreadHandler(AdviceFeedbackActivity.this, new ThreadHandler.RunHandleMessage() {
				
				@Override
				public Object run() {
					HttpResultSimpleEntity result = new HttpResultSimpleEntity();
					// Without a user, the entity is filled in locally with state false, so
					// handleMessage shows the login prompt instead of a server message.
					if(DataUser.user!=null){
						String uid = DataUser.user.getUid();
						UserRecommentsManager manager = new UserRecommentsManager();
						result = manager.AddRecomment(uid, evaluate);
					}else{
						result.setMessage("请登录");
						result.setState(false);
					}
					
					return result;
				}
				
				@Override
				public void handleMessage(Object msg) {
					HttpResultSimpleEntity result = (HttpResultSimpleEntity)msg;
					if(result.getState()){
						AdviceFeedbackActivity.this.finish();
						Toast.makeText(AdviceFeedbackActivity.this, "谢谢您的建议", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(AdviceFeedbackActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
					
				}
			}).excute();
		}
		
	}
	
	

}
