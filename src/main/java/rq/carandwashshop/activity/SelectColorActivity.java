/*
 * Lets the user pick a car colour from nine image buttons and hands the pick back to the screen
 * that started it. Each button's listener stores a fixed colour string in color and shows only its
 * own mark image, so at most one mark is visible and color holds the latest pick. The finish
 * button reads color. If nothing has been picked, it shows a prompt and the screen stays open.
 * Otherwise it returns the colour under the extra "colour" with result code 51 and closes.
 * onCreate must bind all nine mark views, because every listener touches each one of them.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import rich.carand.rqcarandwashshopandroid.R;
import rq.android.common.util.ToastUtils;

import rich.carand.util.StringUtil;

public class SelectColorActivity extends BaseCheckUserActivity {

	/**
	 * Tapped to choose a colour; button N is wired to the listener imBNclick in onCreate.
	 */
	ImageButton imB1,imB2,imB3,imB4,imB5,imB6,imB7,imB8,imB9;
	/**
	 * Selection marks: imgvBN is shown when button N is tapped, and the other eight are hidden.
	 */
	ImageView imgvB1,imgvB2,imgvB3,imgvB4,imgvB5,imgvB6,imgvB7,imgvB8,imgvB9;
	Button btnFinish;
	
	String CarNumber;//车牌
	String carTypeNumber;//标准车型序列号
	/**
	 * Colour picked so far; it stays null until the first tap on a colour button, which is what
	 * the finish button checks.
	 */
	String color;//颜色
	String markcolor;
	
	/**
	 * Closes the picker and goes back to the form that opened it, which keeps its values; no colour
	 * is returned.
	 */
	public void Return(View view)
	{
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	public void selectColorClick(View view)
	{
		new PopAfter(this,view);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		
		// The menu is cleared and false is returned, so the system options panel does not open
		// from the menu key.
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}
	
	View.OnClickListener click=new View.OnClickListener() {
		
		@SuppressLint("ShowToast")
		@Override
		public void onClick(View v) {
	    	// isNullOrEmpty covers both the untouched state (null) and an empty string, so the
	    	// screen stays open until a colour is tapped.
	    	if(StringUtil.isNullOrEmpty(color))
	    	{
	    		ToastUtils.showMessage(SelectColorActivity.this, "请选择颜色!");
	    	}
	    	else
	    	{
	    		Toast.makeText(SelectColorActivity.this, "您选择的是："+color,Toast.LENGTH_LONG).show();
	    		Intent intent = new Intent();
				// The caller reads the pick from the "colour" extra. It must match result code 51,
				// while Return finishes without setResult and so leaves the cancelled result.
				intent.putExtra("colour", color);
				setResult(51, intent);
				SelectColorActivity.this.finish();
				// This slide runs the opposite way to Return's and is set after finish so it plays
				// on this close.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	    	}
		}
	};
	View.OnClickListener imB1click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// All nine listeners follow this pattern: set color, show their own mark and hide the
			// other eight. Adding a colour means adding a mark view and a GONE line to every
			// listener.
			color="白色";
			imgvB1.setVisibility(View.VISIBLE);
			imgvB2.setVisibility(View.GONE);;
			imgvB3.setVisibility(View.GONE);;	
			imgvB4.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;
		}
	};
	View.OnClickListener imB2click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			color="黑色";
			imgvB2.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB3.setVisibility(View.GONE);
			imgvB4.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;

		}
	};
	View.OnClickListener imB3click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			color="红色";
			imgvB3.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB2.setVisibility(View.GONE);;
			imgvB4.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;


		}
	};
	View.OnClickListener imB4click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			color="金色";
			imgvB4.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB2.setVisibility(View.GONE);;
			imgvB3.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;

		}
	};
	View.OnClickListener imB5click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			color="黄色";
			imgvB5.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB2.setVisibility(View.GONE);;
			imgvB3.setVisibility(View.GONE);;
			imgvB4.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;


		}
	};
	View.OnClickListener imB6click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The sixth button stores a catch-all value rather than a specific colour.
			color="其他";
			imgvB6.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB2.setVisibility(View.GONE);;
			imgvB3.setVisibility(View.GONE);;
			imgvB4.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;


		}
	};
	View.OnClickListener imB7click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			color="蓝色";
			imgvB7.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB2.setVisibility(View.GONE);;
			imgvB3.setVisibility(View.GONE);;
			imgvB4.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;

		}
	};
	View.OnClickListener imB8click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			color="银色";
			imgvB8.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB2.setVisibility(View.GONE);;
			imgvB3.setVisibility(View.GONE);;
			imgvB4.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB9.setVisibility(View.GONE);;

		}
	};
	View.OnClickListener imB9click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			color="灰色";
			imgvB9.setVisibility(View.VISIBLE);;
			imgvB1.setVisibility(View.GONE);
			imgvB2.setVisibility(View.GONE);;
			imgvB3.setVisibility(View.GONE);;
			imgvB4.setVisibility(View.GONE);;
			imgvB5.setVisibility(View.GONE);;
			imgvB6.setVisibility(View.GONE);;
			imgvB7.setVisibility(View.GONE);;
			imgvB8.setVisibility(View.GONE);;

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_color);
		btnFinish=(Button) findViewById(R.id.btnFinish);
		btnFinish.setOnClickListener(click);
		
		// Listeners are attached before the mark views are looked up. This works because no click
		// can arrive before onCreate returns and all nine fields are set.
		imB1=(ImageButton) findViewById(R.id.imB1);
		imB1.setOnClickListener(imB1click);
		imB2=(ImageButton) findViewById(R.id.imB2);
		imB2.setOnClickListener(imB2click);
		imB3=(ImageButton) findViewById(R.id.imB3);
		imB3.setOnClickListener(imB3click);
		imB4=(ImageButton) findViewById(R.id.imB4);
		imB4.setOnClickListener(imB4click);
		imB5=(ImageButton) findViewById(R.id.imB5);
		imB5.setOnClickListener(imB5click);
		imB6=(ImageButton) findViewById(R.id.imB6);
		imB6.setOnClickListener(imB6click);
		imB7=(ImageButton) findViewById(R.id.imB7);
		imB7.setOnClickListener(imB7click);
		imB8=(ImageButton) findViewById(R.id.imB8);
		imB8.setOnClickListener(imB8click);
		imB9=(ImageButton) findViewById(R.id.imB9);
		imB9.setOnClickListener(imB9click);
		
		imgvB1=(ImageView) findViewById(R.id.imgvB1);
		imgvB2=(ImageView) findViewById(R.id.imgvB2);
		imgvB3=(ImageView) findViewById(R.id.imgvB3);
		imgvB4=(ImageView) findViewById(R.id.imgvB4);
		imgvB5=(ImageView) findViewById(R.id.imgvB5);
		imgvB6=(ImageView) findViewById(R.id.imgvB6);
		imgvB7=(ImageView) findViewById(R.id.imgvB7);
		imgvB8=(ImageView) findViewById(R.id.imgvB8);
		imgvB9=(ImageView) findViewById(R.id.imgvB9);

		
		
		//接收其他界面传过来的数据
		Intent intent=getIntent();
		intent.getStringExtra("serviceId");
		intent.getStringExtra("carTypeid");
		intent.getStringExtra("plateNum");
		intent.getStringExtra("carName");


	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_color, menu);
		return true;
	}

}
