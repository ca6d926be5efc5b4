/*
 * Lists orders as rows showing plate, type, brand and colour, plus either a payment summary or,
 * for state 1, a settle button. The button carries its Order as its tag. One shared listener reads
 * that tag back and opens SettlementActivity with request code 25, so the result comes back to the
 * hosting Activity.
 */
package rq.carandwashshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.Queue;
import rich.carand.util.StringUtil;
import rq.carandwashshop.activity.SettlementActivity;

public class ContractedAdapter extends BaseAdapter {
	
	/**
	 * Plain get/set holder; getView does not use it.
	 */
	int position;

	private List<Order> mListData;
	private LayoutInflater inflater;
	private Context context;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public ContractedAdapter(Context context, List<Order> mListData) {
		this.context = context;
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
		return mListData.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Inflates a new row on every call; convertView is not reused.
		View root = inflater.inflate(R.layout.activitycontracted_item, null);
		TextView tvId = (TextView) root.findViewById(R.id.tvid);
		TextView tvCarNumber = (TextView) root.findViewById(R.id.tvcarNumber);
		TextView tvCarType = (TextView) root.findViewById(R.id.tvcarType);
		TextView tvStandard = (TextView) root.findViewById(R.id.tvstandard);
		TextView tvColor = (TextView) root.findViewById(R.id.tvcolor);
		TextView tvTotal = (TextView) root.findViewById(R.id.tvtotal);
		
		Button btn=(Button)root.findViewById(R.id.contrabtn);
		
		Order order = mListData.get(position);
		
		tvId.setText(String.valueOf(position + 1));
		tvCarNumber.setText(order.getLicensePlateNum());
		// Null text fields show as empty strings, while the plate is set exactly as returned.
		tvCarType.setText(order.getCarType()==null?"":order.getCarType());
		tvStandard.setText(order.getCarBrand()==null?"":order.getCarBrand());

		tvColor.setText(order.getColour()==null?"":order.getColour());
		
		String payString=order.getPayType()==null?"":order.getPayType();
		if(!StringUtil.isNullOrEmpty(payString)){
			// Spaces in the pay type become "+", so "a b" shows as "a+b"; an empty pay type is
			// left unchanged.
			payString=payString.replaceAll(" ", "+");
		}
			
		// For state 2 the price is added only when it is positive; other states, or a state-2
		// order with price 0, show just the pay type, which is empty if it was null.
		if(order.getOrderState()==2&&order.getPrice()>0){
			payString+="￥"+order.getPrice();
			tvTotal.setText(payString);
		}else if(order.getOrderState()==1){
			
				// State-1 rows hide the total and show the button instead; the Order tag tells the
				// shared listener which order to settle.
				btn.setVisibility(View.VISIBLE);		
				btn.setTag(order);
				btn.setOnClickListener(clickListener);
				
				tvTotal.setVisibility(View.GONE);
		}else{
			tvTotal.setText(payString);
		}

		return root;

	}
	
	
	/**
	 * One listener serves every row. It depends on the Order tag set in getView and on context
	 * being an Activity.
	 */
	private  View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Order order=(Order)v.getTag();
			// The setClass call below replaces this component, so SettlementActivity is what gets
			// started.
			Intent intent = new Intent(
					context,Queue.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("order", order);
			intent.putExtras(bundle);
			intent.setClass(context,
					SettlementActivity.class);
			
			((Activity) context).startActivityForResult(intent, 25);
		}
	};


}
