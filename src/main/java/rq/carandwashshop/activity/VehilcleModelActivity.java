/*
 * Shows car brands fetched from the server in a list with a blank header and an alphabet side bar.
 * It hands the chosen brand to VehilcleModelNextActivity and relays that screen's answer back to
 * its own caller. onCreate attaches a letter overlay to the window, starts the brand request
 * through ThreadHandler and registers the click listener. The adapter and side bar are filled only
 * when the request succeeds.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.CarBrand;
import rq.android.carand.managers.user.UserCarBrandsManager;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.adapter.MyAdapter;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.util.PinyinComparator;
import rq.carandwashshop.util.SideBar;

public class VehilcleModelActivity extends BaseCheckUserActivity {

	private ListView mListView;
	/**
	 * 上方显示的大写字母，如A,B,C,D,E
	 */
	private TextView mDialogText;

	/**
	 * 屏幕管理器
	 */
	private WindowManager mWindowManager;

	// 列表表头
	private View head;

	/**
	 * 侧边栏
	 */
	private SideBar indexBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehilcle_model);

		mListView = (ListView) findViewById(R.id.list);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		// Inflated with a null parent because it is attached to the window manager, not to the
		// activity layout.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);

		// The header shifts adapter positions by one, so clicks read items through
		// parent.getAdapter(), which accounts for it. The blank header itself cannot be chosen.
		head = LayoutInflater.from(this).inflate(R.layout.head, null); // list view 的表头留白
		mListView.addHeaderView(head, null, false);
		// Starts hidden; SideBar is given this view through setTextView below.
		mDialogText.setVisibility(View.INVISIBLE);

		/**
		 * 将字母提示框添加到窗口上
		 */
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// A wrap-content overlay that takes neither touches nor focus, so input still reaches the
		// list beneath it; the translucent pixel format lets it draw over the list.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// The overlay is added to the window manager directly and removed in onDestroy.
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);

		new ThreadHandler(this, new ThreadHandler.RunHandleMessage() {

			@Override
			public Object run() {


				UserCarBrandsManager manager = new UserCarBrandsManager();
				HttpResultEntity<List<CarBrand>> result = manager.getCarBrands();

				return result;
			}

			@Override
			public void handleMessage(Object msg) {

				@SuppressWarnings("unchecked")
				HttpResultEntity<List<CarBrand>> result = ((HttpResultEntity<List<CarBrand>>) msg);
				if (result.getState()) {
					List<CarBrand> list = result.getResult();
					// Sorts the result list in place, so the adapter shows it in PinyinComparator
					// order.
					Collections.sort(list, new PinyinComparator());
					MyAdapter adapter = new MyAdapter(VehilcleModelActivity.this, list);
					mListView.setAdapter(adapter);
					// The side bar receives the list only after its adapter is set, and only on
					// success.
					indexBar.setListView(mListView);
				} else {
					ToastUtils.showMessage(VehilcleModelActivity.this, result.getMessage());
				}
			}
		}).excute();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 第一层list点击
					@Override
					@SuppressLint("ShowToast")
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						CarBrand brands = (CarBrand) parent.getAdapter().getItem(position);
						String brand = brands.getBrand();
						Toast.makeText(VehilcleModelActivity.this, brand, Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						intent.putExtra("brand", brand);
						intent.setClass(VehilcleModelActivity.this, VehilcleModelNextActivity.class);
						// Request code 42 is never checked in onActivityResult; only the result
						// code decides what happens.
						startActivityForResult(intent, 42);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				});
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menuTmp) {
		super.onCreateOptionsMenu(menuTmp);
		// The menu's items are cleared each time it opens.
		menuTmp.clear();
		return false;
	}

	// 与下级界面交互
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取页面车型基本ID返回
		super.onActivityResult(requestCode, resultCode, data);

		// 43 is the code VehilcleModelNextActivity sets when a model is picked. Its data
		// (carTypeid, brand, carName, specification) is passed on unchanged under result code 41,
		// and this screen closes, so a brand-then-model choice reaches the caller in one step.
		// Leaving the next screen without a pick keeps this one open.
		if (resultCode == 43) {
			setResult(41, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the overlay does not outlive the activity's window.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}

	public void vehilclemodelClick(View view) {
		new PopAfter(this, view);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.vehilcle_model, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

}
