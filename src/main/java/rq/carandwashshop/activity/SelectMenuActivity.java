/*
 * Main menu shown after login, where each public method is a click handler that opens one work
 * screen with a right-to-left slide. On its first creation in a process it starts a version check.
 * The static flag LoginActivity.hadUpdateVersion keeps later visits from repeating that check.
 * Back does not close this screen; it sends the task to the background.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import rich.carand.rqcarandwashshopandroid.R;

import rq.carand.service.VersinService;

public class SelectMenuActivity extends BaseCheckUserActivity {

	RelativeLayout imgSelectMenu;
	LinearLayout lla,llb,llc,lld;	
	
	@SuppressLint("NewApi") @Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_menu);
	    lla = (LinearLayout) findViewById(R.id.lla);
	    llb = (LinearLayout) findViewById(R.id.llb);
	    llc = (LinearLayout) findViewById(R.id.llc);
	    lld = (LinearLayout) findViewById(R.id.lld);
	    if(!LoginActivity.hadUpdateVersion){
	    	// The flag is set before the check starts, so the check is not tried again while the
	    	// flag stays true, even if it fails.
	    	LoginActivity.hadUpdateVersion = true;
	    	VersinService vs = new VersinService(this, false);
	    	vs.updataVersion(SelectMenuActivity.this);
	    }
	    imgSelectMenu=(RelativeLayout)findViewById(R.id.imgSelsctMenu);
		imgSelectMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				new PopAfter(SelectMenuActivity.this,view);
				
			}
		});
		// Only the first entry gets the menu shape when the screen is built.
		lla.setBackgroundResource(R.drawable.button_shape_menu);
		
	}
	
	
	
	//监听系统自带的menu键，调用界面自定义menu
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		
		// The menu is filled, then cleared, and false is returned, so the system panel never opens
		// and the pop-up on imgSelectMenu is used instead.
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}
	
	//查看服务队列
	public void LookServiceQueue(View view)
	{
		Intent intent=new Intent();
    	intent.setClass(this, LookServiceQueueActivity.class);
    	startActivity(intent);
    	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void Contracted(View view)
	{
		Intent intent=new Intent();
    	intent.setClass(this, ContractedActivity.class);
    	startActivity(intent);
    	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	//查看预约事件
	public void LookSubscribeQueue(View view)
	{
		Intent intent=new Intent();
    	intent.setClass(this, SubscribeQueueActivity.class);
    	startActivity(intent);
    	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	//寻车
		public void seekCar(View view)
		{
			Intent intent=new Intent();
			intent.setClass(this, SeekCarActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_menu, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With false, moveTaskToBack only acts when this activity is the root of its task.
			// Either way the key is consumed, so Back never finishes the menu.
			moveTaskToBack(false);  
			return true;
		}
		
		
	
		 return super.onKeyDown(keyCode, event);
	}

}
