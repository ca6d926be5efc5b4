/*
 * Renders the wash queue as rows, each with a button whose action depends on the entry's state.
 * For state 3 it creates an order and opens SettlementActivity; for state 1 it reports arrival
 * through QueueManager; state-2 rows hide it. Server calls run through ThreadHandler. On success
 * the adapter tells its owner by sending empty message 10 or 2 to the Handler from the
 * three-argument constructor, and it does not change the list itself. getFirstJumpQueue lets
 * callers find the first state-2 entry in the current list.
 */
package rq.carandwashshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.Queue;
import rq.android.carand.managers.user.OrderManager;
import rq.android.carand.managers.user.QueueManager;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.activity.SettlementActivity;
import rq.carandwashshop.entity.HttpResultEntity;

public class CarInformationAdapter extends BaseAdapter {

	private List<Queue> mListData;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Plain get/set holder for callers; getView neither reads nor writes it.
	 */
	private int position;
	/**
	 * Receives the completion messages from the click callbacks; only the three-argument
	 * constructor sets it.
	 */
	private Handler handler;
	
	public CarInformationAdapter(Context context, List<Queue> mListData) {
		this.context = context;
		this.mListData = mListData;
		inflater = LayoutInflater.from(context);
	}
	
	public CarInformationAdapter(Context context, List<Queue> mListData,Handler handler) {
		this.context = context;
		this.mListData = mListData;
		inflater = LayoutInflater.from(context);
		this.handler=handler;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}
	
	public void refresh(List<Queue> list){
		this.mListData=list;
		this.notifyDataSetChanged();
		
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the queue entry ids.
		return mListData.get(position).getId();
	}
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * Returns the index of the first entry in state 2, looked up with indexOf on that entry. With
	 * no match it returns 0, the same as a match at index 0. For example, states [1, 3, 2, 2] give
	 * 2.
	 */
	public int getFirstJumpQueue(){
		int pos=0;
		for(Queue queue:mListData){
			if(queue.getQueueState()==2){
				pos=mListData.indexOf(queue);
				break;
			}
		}
		
		return pos;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Every call inflates a fresh row and ignores convertView.
		View root = inflater.inflate(R.layout.carinformation_item, null);
		
		final Queue queue = mListData.get(position);

		
		TextView tvId = (TextView) root.findViewById(R.id.tvId);
		TextView tvCarNumber = (TextView) root.findViewById(R.id.tvCarNumber);
		TextView tvState = (TextView) root.findViewById(R.id.tvState);
		TextView tvCarType = (TextView) root.findViewById(R.id.tvCarType);
		TextView tvStandard = (TextView) root.findViewById(R.id.tvStandard);
		TextView tvColor = (TextView) root.findViewById(R.id.tvColor);
		LinearLayout llClickItem=(LinearLayout)root.findViewById(R.id.ll_click_item);
		// The click area carries its Queue entry as its tag.
		llClickItem.setTag(queue);
		
		final Button btnHandle = (Button) root.findViewById(R.id.btnHandle);
		
	
		tvId.setText(String.valueOf(position + 1));
		// The position travels as a String tag and is parsed back in onClick, which then reads the
		// entry from the list as it is at click time.
		btnHandle.setTag(position+"");
		btnHandle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			
				Button b = (Button) v;
				int position=Integer.parseInt(v.getTag().toString()) ;
				final Queue queue = mListData.get(position);
				
				
				
				// The branch follows the button text set in getView, which is "结算" only for state
				// 3, so any other clickable row takes the arrival path.
				if (b.getText().equals("结算")) {
					ThreadHandler handler = new ThreadHandler(context,
							new ThreadHandler.RunHandleMessage() {
								@Override
								public Object run() {
									
									OrderManager manager = new OrderManager();
									
									HttpResultEntity<Order> result = manager
											.addOrder(queue.getId()+"");
									return result;
								}

								@Override
								public void handleMessage(Object msg) {
									@SuppressWarnings("unchecked")
									HttpResultEntity<Order> result = (HttpResultEntity<Order>) msg;

									// Success needs both a true state and a non-null Order;
									// otherwise the server's message is shown.
									if (result.getState() && result.getResult() != null) {
										
											// Message 10 goes out before the settlement screen
											// opens.
											CarInformationAdapter.this.handler.sendEmptyMessage(10);
											Order order = result.getResult();
											
											Intent intent = new Intent(
													context,Queue.class);
											Bundle bundle = new Bundle();
											bundle.putSerializable("order", order);
											intent.putExtras(bundle);
											// setClass replaces the component given to the Intent
											// constructor, so SettlementActivity is what starts.
											// It uses request code 1, and the casts need context
											// to be an Activity.
											intent.setClass(context,
													SettlementActivity.class);
											
											((Activity) context).startActivityForResult(intent, 1);
											((Activity) context).overridePendingTransition(
													R.anim.in_from_right,
													R.anim.out_to_left);
											

									} else {
										ToastUtils.showMessage(context,
												result.getMessage());
									}

								}
							});

					handler.excute();
				} else {
					ThreadHandler handler = new ThreadHandler(context,
							new ThreadHandler.RunHandleMessage() {
								@Override
								public Object run() {
									
									QueueManager manager = new QueueManager();
									
									HttpResultEntity<Integer> result = manager.queueArrived(queue.getId()+"");
									
									return result;
									
								}

								@Override
								public void handleMessage(Object msg) {
									@SuppressWarnings("unchecked")
									HttpResultEntity<Integer> result = (HttpResultEntity<Integer>) msg;

									if (result.getState() && result.getResult() != null) {

											ToastUtils.showMessage(context, "到达成功!");											
											// Nothing in the list changes here; after the toast
											// the owner's handler is told with message 2.
											CarInformationAdapter.this.handler.sendEmptyMessage(2);

									} else {
										ToastUtils.showMessage(context,
												result.getMessage());
									}

								}
							});

					handler.excute();

				}
			}
		});
		
		
		LinearLayout ll = (LinearLayout)root.findViewById(R.id.ll);
		int color = 0;
		String stateStr="";
		// States 3, 2 and 1 each set the button, the colour and the label. Any other state keeps
		// colour 0 and an empty label, with only " VIP" added for VIP entries.
		if(queue.getQueueState()==3){
			
			btnHandle.setText("结算");
			ll.setBackgroundColor(Color.argb(255, 0, 255, 0));
			color=Color.argb(255, 0, 153, 51);
			stateStr="服务中.....";
		}else if(queue.getQueueState()==2){
			btnHandle.setVisibility(View.GONE);
			// A state-2 row's button is gone, so this tag is never parsed by onClick. The entry
			// itself is also changed, with its picPath set to "first".
			btnHandle.setTag("first");
			queue.setPicPath("first");
			color=Color.argb(255, 255, 102, 0);
			stateStr="已到达";
			tvCarNumber.setTag(queue.getId()+"");
		}else if(queue.getQueueState()==1){
			btnHandle.setText("到达");
			btnHandle.setBackgroundResource(R.drawable.shape);
			color=Color.GRAY;
			stateStr="未到达";
		}
		// The VIP mark is appended after the state label, so a state-1 VIP entry shows the state-1
		// label followed by " VIP".
		if(queue.getVip()==1){
			stateStr+=" VIP";
		}
		tvState.setTextColor(color);
		tvState.setText(stateStr);
		tvCarNumber.setText(queue.getLicensePlateNum());
		tvCarType.setText(queue.getCarBrand());
		tvStandard.setText(queue.getCarTypeNumber());
		tvColor.setText(queue.getColour());

		Log.i("myApp","id="+root);
		

		return root;

	}

}
