/*
 * Shows orders as rows of time, service name, payment mode and total. It reads them from the list
 * given to the constructor and inflates a new row on each call.
 */
package rq.carandwashshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.Order;

public class SeekCarAdapter extends BaseAdapter {

	/**
	 * Set to the position of each row rendered, so it keeps only the last one.
	 */
	int position;

	private List<Order> mListData = null;
	private LayoutInflater inflater;

	public SeekCarAdapter(Context context, List<Order> mListData) {
		this.mListData = mListData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not order ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		this.position = position;

		View root = inflater.inflate(R.layout.seekcaractivity_item, null);

		TextView tvTime = (TextView) root.findViewById(R.id.tvTime);
		TextView tvService = (TextView) root.findViewById(R.id.tvService);
		TextView tvPaymentMode = (TextView) root
				.findViewById(R.id.tvPaymentMode);
		TextView tvTotalMoney = (TextView) root.findViewById(R.id.tvTotalMoney);

		Order order = mListData.get(position);

		tvTime.setText(order.getOrderTime());
		tvService.setText(order.getServiceName());
		// A null pay type shows as empty text. Spaces become "+".
		tvPaymentMode.setText(order.getPayType() == null ? "" : order.getPayType().replace(" ", "+"));
		// Only a positive price is printed after "￥"; a zero or negative price shows the fixed
		// "￥0.00".
		if (order.getPrice() > 0) {

			tvTotalMoney.setText("￥" + order.getPrice());
		} else
			tvTotalMoney.setText("￥0.00");

		return root;

	}

}
