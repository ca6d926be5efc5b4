/*
 * Shows the order passed in the intent extra "order", asks WashManager for the pay methods,
 * balance and count the merchant allows for it, and lists those pay methods with multiple choice.
 * payList and the list rows come from the same list in the same order, so a checked row position
 * indexes straight into payList when settling. onCreate sets up the views and starts loading only
 * when both the logged-in user and the order are present. Settling sends the checked pay types to
 * OrderManager and, when the reply's state is true, sets result code 4 and finishes.
 */
package rq.carandwashshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.AllowPay;
import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.PayView;
import rq.android.carand.managers.user.OrderManager;
import rq.android.carand.managers.user.WashManager;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

/**
 * 结算一个订单：选择商家允许的支付方式后结算，成功时返回4让调用的列表刷新
 */
public class SettlementActivity extends BaseCheckUserActivity {

	private Order order;
	private ListView listViewSettle;
	/**
	 * Starts empty and is replaced only when the server sends a non-null pay list, so a missing
	 * list leaves zero rows and settling then asks the user to choose.
	 */
	private List<AllowPay> payList = new ArrayList<AllowPay>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement);
		((TopBanner) findViewById(R.id.top_banner_about_car_and)).showWashMenu("结算");
		order = (Order) getIntent().getSerializableExtra("order");
		// Returning here skips every lookup and listener below, so listViewSettle stays null and
		// neither button responds.
		if (DataUser.user == null || order == null) {
			return;
		}
		((TextView) findViewById(R.id.tv_settlement_car_number)).setText(order.getLicensePlateNum());
		((TextView) findViewById(R.id.tv_settlement_car_type)).setText(order.getCarBrand());
		((TextView) findViewById(R.id.tv_service_sort)).setText(order.getServiceName());
		((TextView) findViewById(R.id.tv_charge)).setText("￥" + order.getPrice());
		listViewSettle = (ListView) findViewById(R.id.listViewSettle);
		// Several pay methods can be combined in one settlement; settleClick reads them back
		// through getCheckedItemPositions.
		listViewSettle.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		findViewById(R.id.ll_settlement_notes).setOnClickListener(notesClick);
		findViewById(R.id.btn_general_settlement).setOnClickListener(settleClick);
		loadPays();
	}

	private void loadPays() {
		new ThreadHandler(this, new ThreadHandler.RunHandleMessage() {
			@Override
			public Object run() {
				// Numeric ids are turned into strings by concatenating an empty string; the
				// order's uid is passed as it is.
				return new WashManager().getMerchantAllowPay(DataUser.user.getMerchantId() + "", order.getUid(),
						order.getServiceId() + "", order.getCarId() + "");
			}

			@Override
			public void handleMessage(Object msg) {
				@SuppressWarnings("unchecked")
				HttpResultEntity<PayView> result = (HttpResultEntity<PayView>) msg;
				// A false state or a missing result shows the server's message and leaves the list
				// without an adapter.
				if (!result.getState() || result.getResult() == null) {
					ToastUtils.showMessage(SettlementActivity.this, result.getMessage());
					return;
				}
				PayView view = result.getResult();
				if (view.getPayList() != null) {
					payList = view.getPayList();
				}
				// Row texts are the pay type names in payList order, which settleClick relies on
				// to map positions back.
				List<String> names = new ArrayList<String>();
				for (AllowPay pay : payList) {
					names.add(pay.getPayType());
				}
				listViewSettle.setAdapter(new ArrayAdapter<String>(SettlementActivity.this,
						android.R.layout.simple_list_item_multiple_choice, names));
				// Balance and count are written only when the reply includes them; otherwise the
				// layout's own text stays.
				if (view.getBalance() != null) {
					((TextView) findViewById(R.id.tv_account_balance_money)).setText("￥" + view.getBalance().getBalance());
				}
				if (view.getNumber() != null) {
					((TextView) findViewById(R.id.tv_account_Frequency)).setText(view.getNumber().getNumber() + "次");
				}
			}
		}).excute();
	}

	private View.OnClickListener notesClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettlementActivity.this, CarInformationNotes.class);
			intent.putExtra("carNumber", order.getLicensePlateNum());
			intent.putExtra("carBrand", order.getCarBrand());
			intent.putExtra("carTypeNumber", order.getCarTypeNumber());
			intent.putExtra("carColour", order.getColour());
			intent.putExtra("orderId", order.getId());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};

	private View.OnClickListener settleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StringBuilder payTypes = new StringBuilder();
			// Stays "0" unless a checked pay method has type 3, then becomes "1"; it is sent to
			// settleOrder as the times argument.
			String count = "0";
			SparseBooleanArray checked = listViewSettle.getCheckedItemPositions();
			for (int i = 0; i < payList.size(); i++) {
				// The null check means a missing checked array counts as nothing checked.
				if (checked != null && checked.get(i)) {
					// Names are joined by single spaces with none in front: checking rows 0 and 2
					// holding "现金" and "次卡" gives "现金 次卡".
					payTypes.append(payTypes.length() == 0 ? "" : " ").append(payList.get(i).getPayType());
					if (payList.get(i).getType() == 3) {
						count = "1";
					}
				}
			}
			// With no row checked the request is never sent.
			if (payTypes.length() == 0) {
				ToastUtils.showMessage(SettlementActivity.this, "请选择支付方式");
				return;
			}
			// Copied into final locals so the anonymous run method can read them.
			final String pays = payTypes.toString();
			final String times = count;
			new ThreadHandler(SettlementActivity.this, new ThreadHandler.RunHandleMessage() {
				@Override
				public Object run() {
					// The price is sent in its string form, so a double of 25 goes as "25.0".
					return new OrderManager().settleOrder(pays, order.getId() + "", order.getPrice() + "", times,
							order.getCarId(), order.getServiceId());
				}

				@Override
				public void handleMessage(Object msg) {
					HttpResultSimpleEntity result = (HttpResultSimpleEntity) msg;
					if (result.getState()) {
						ToastUtils.showMessage(SettlementActivity.this, "结算成功");
						// Code 4 is what the calling screen receives after finish; a failed
						// settlement keeps this screen open with the server's message.
						setResult(4);
						finish();
					} else {
						ToastUtils.showMessage(SettlementActivity.this, result.getMessage());
					}
				}
			}).excute();
		}
	};
}
