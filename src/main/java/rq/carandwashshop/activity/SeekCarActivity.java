/*
 * Searches the shop's orders by plate number and shows them in a paged list. The query button
 * resets the list and the page, then calls createThread, which starts ActivityThreadOrdersPlate
 * with the handler, the current page and the plate. Results come back as Messages to the handler
 * on the UI thread. listView, footer, data, handler, currentPage and loadfinish are inherited from
 * the generic BaseActivity, and a ScrollListener is attached to the list.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;
import rich.carand.util.StringUtil;

import rq.android.carand.entities.user.Order;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.adapter.SeekCarAdapter;
import rq.carandwashshop.util.ActivityThreadOrdersPlate;
import rq.carandwashshop.util.BaseActivity;

/**
 * 寻车：按车牌号分页列出该车在本店的订单
 */
@SuppressLint("HandlerLeak")
public class SeekCarActivity extends BaseActivity<Order> {

	private EditText queryCarText;
	private SeekCarAdapter adapter;
	private String licensePlateNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_car);
		// This class extends the util package's BaseActivity, not
		// rich.carand.activity.BaseActivity, and registers with SysApplicationTemp here itself.
		SysApplicationTemp.getInstance().addActivity(this);
		((TopBanner) findViewById(R.id.top_banner_about_car_and)).showWashMenu("寻车");
		queryCarText = (EditText) findViewById(R.id.queryCarText);
		listView = (ListView) findViewById(R.id.lvCarGather);
		footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
		data = new ArrayList<Order>();
		adapter = new SeekCarAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollListener());
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The footer is removed on every message, whatever its kind.
				listView.removeFooterView(footer);
				switch (msg.what) {
				case 100: // 一页订单
					@SuppressWarnings("unchecked")
					List<Order> page = (List<Order>) msg.obj;
					// An empty page means no orders at all while data is still empty, and the end
					// of the results otherwise.
					if (page == null || page.isEmpty()) {
						ToastUtils.showMessage(SeekCarActivity.this,
								data.isEmpty() ? "没有找到该车的订单" : "没有更多的数据");
					} else {
						data.addAll(page);
						adapter.notifyDataSetChanged();
						// Set only when a page arrives; it stays false after an empty page, a
						// refusal or a last-page message.
						loadfinish = true;
					}
					break;
				case 13: // 服务器拒绝
					ToastUtils.showMessage(SeekCarActivity.this, (String) msg.obj);
					break;
				case 1: // 已是最后一页
					ToastUtils.showMessage(SeekCarActivity.this, "没有更多的数据");
					break;
				}
			}
		};
		findViewById(R.id.queryCar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				licensePlateNum = queryCarText.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(licensePlateNum)) {
					ToastUtils.showMessage(SeekCarActivity.this, "请输入车牌号");
					return;
				}
				// Clearing data and setting currentPage to 0 and loadfinish to false before
				// createThread starts each search at the first page, instead of appending to the
				// previous plate's results.
				data.clear();
				adapter.notifyDataSetChanged();
				currentPage = 0;
				loadfinish = false;
				createThread();
			}
		});
	}

	@Override
	public void createThread() {
		// Reads licensePlateNum and currentPage at the moment of the call and starts a new thread
		// each time.
		new ActivityThreadOrdersPlate(handler, currentPage, licensePlateNum).start();
	}
}
