/*
 * Lists the merchant's appointments page by page and lets staff mark a booked car as arrived.
 * getList(int) loads one page for the current merchant and keeps the reply in result. getState,
 * getMessage and getList() all read that same reply, so they are only valid after getList(int) has
 * run. The inner adapter draws one row per appointment. For a pending row it sends an arrival call
 * and reloads the list when that call succeeds.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Appointment;
import rq.android.carand.managers.user.AppointmentManager;
import rich.carand.util.StringUtil;
import rq.android.common.util.ThreadHandler;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

@SuppressLint({ "SimpleDateFormat", "ShowToast" })
public class SubscribeQueueActivity extends PagerActivity<Appointment> {

	
	private AppointmentManager manager=new AppointmentManager();
	// Reply of the latest getList(int) call. It is null before the first call, so the three
	// readers below would throw if called earlier.
	HttpResultEntity<List<Appointment>> result;
	
	@Override
	protected Object getList(int page) {
		String merchantId = String.valueOf(DataUser.user.getMerchantId());
		 // The page index is sent as text, so page 2 becomes "2". merchantId comes from the
		 // logged-in user, so DataUser.user must be set.
		 result=manager.getAppointmentList(merchantId, page+"");
		return result;
	}

	@Override
	protected boolean getState() {
		return result.getState();
	}

	@Override
	protected String getMessage() {
		return result.getMessage();
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected List<Appointment> getList() {
		return result.getResult();
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout and listView are set before super.onCreate, so the inherited listView field
		// is already filled when the base onCreate runs.
		setContentView(R.layout.activity_subscribe_queue);
		listView=(ListView)findViewById(R.id.lvSubscribe);
		
		super.onCreate(savedInstanceState);
		
		// 设置自定义Adapter
		adapter = new AppointmentAdapter(this, listItems);
	}
	
	public void Return(View view)
	{
		Intent intent=new Intent();
    	intent.setClass(this, SelectMenuActivity.class);
    	startActivity(intent);
    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	public void subscribeQueueClick(View view)
	{
		new PopAfter(this,view);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subscribe_queue, menu);
		return true;
	}
	
	class AppointmentAdapter extends BaseAdapter { 
		private Context context; 
		 private LayoutInflater inflater; 
		 
		 // 数据源 
		 private List<Appointment> mListData; 
		 
		 /**
		  * This adapter's own manager instance, used only for the arrival call.
		  */
		 private AppointmentManager manager=new AppointmentManager();
		 
		 private Button btnHandle = null;
		 
		 public AppointmentAdapter(Context context, List<Appointment> mListData) { 
		  this.context = context; 
		  this.mListData = mListData; 
		  this.inflater = LayoutInflater.from(this.context); 
		 } 
		 
		 /**
			 * 实现初始化数据的刷新
			 * @param data 页面数据
			 */
			public void refresh(List<Appointment> data) {
				// The list reference is replaced rather than copied into, so later changes to the
				// old list no longer reach this adapter.
				mListData = data;
				notifyDataSetChanged();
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
		 
		 int position;
		 
		@Override 
		 public View getView(int position,  View convertView, ViewGroup parent) { 
		  this.position=position;
		  Appointment app =  mListData.get(position); 
		  
		  // 使用布局加载器 
		  View v = inflater.inflate(R.layout.carinformation_item, null); 
		  
		  // 获取组件 
		  TextView tvId = (TextView) v.findViewById(R.id.tvId); 
		  TextView tvCarNumber = (TextView) v.findViewById(R.id.tvCarNumber); 
		  TextView tvState = (TextView) v.findViewById(R.id.tvState);
		  TextView tvCarType = (TextView) v.findViewById(R.id.tvCarType);
		  TextView tvStandard = (TextView) v.findViewById(R.id.tvStandard);
		  TextView tvColor = (TextView) v.findViewById(R.id.tvColor);
		  TextView tvTime = (TextView) v.findViewById(R.id.tvTime);
		  
		  LinearLayout ll=(LinearLayout) v.findViewById(R.id.llSubscribeTime);
		  // The appointment time block is made visible for every entry in this row layout.
		  ll.setVisibility(View.VISIBLE);
		  
		  btnHandle=(Button) v.findViewById(R.id.btnHandle);
		  
		  // The tag carries the appointment id to the click handler, which only uses it if its
		  // text form is an integer.
		  btnHandle.setTag(app.getId());
		  
		  btnHandle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Button b = (Button)v;
					// Rows without a usable id do nothing when tapped.
					if(b.getTag() == null || !StringUtil.isInteger(b.getTag().toString())){return;}
					final String appointId = b.getTag().toString();
					ThreadHandler handler = new ThreadHandler(context, new ThreadHandler.RunHandleMessage() {
						
						@Override
						public Object run() {
							// Marks the appointment as arrived; handleMessage casts this same
							// reply back from msg.
							HttpResultSimpleEntity result = manager.appointmentArrived(appointId);
							return result;
						}
						
						@Override
						public void handleMessage(Object msg) {
							HttpResultSimpleEntity result = (HttpResultSimpleEntity) msg;
							if(result.getState()){
								Toast.makeText(context, "到达成功!", Toast.LENGTH_LONG).show();
								// On success refreshData is called, so the rows are redrawn from
								// fresh data.
								refreshData();
								return;
							}
							// On failure the reply's message is shown and the list is left as it
							// is.
							Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();

						}
					});
					handler.excute();
				}
			});
		 
		  LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll);
		    
		    // State 2 hides the button and shows a magenta label. State 1 sets the button's shape
		    // and text and shows a grey label. Any other state leaves the button and label as
		    // inflated.
		    if(app.getState() == 2){
		    	btnHandle.setVisibility(View.GONE);
		    	tvState.setTextColor(Color.MAGENTA);
		    	tvState.setText("已到达");
		    	
		    }else if(app.getState() == 1){
		    	// The tag is replaced with the id's string form; the click check only uses
		    	// toString, so both forms pass.
		    	btnHandle.setTag(String.valueOf(app.getId()));
		    	btnHandle.setBackgroundResource(R.drawable.shape);
		    	btnHandle.setText("到达");
		    	
		    	tvState.setTextColor(Color.GRAY);
		    	tvState.setText("未到达");
		    }
		    
		  // 设置数据 
		  tvId.setText("" + (position + 1 )); 
		  tvCarNumber.setText(app.getLicensePlateNum());
		  tvCarType.setText(app.getCarBrand());
		  tvStandard.setText(app.getCarTypeNumber());
		  tvColor.setText(app.getColour());
		  // Only hour and minute are shown, so an appointment at 14:05 on any day displays 14:05.
		  // getAppointTime must not be null, because format would throw.
		  SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
		  String time=sdf.format(app.getAppointTime());
		  tvTime.setText(time);
		  
		  return v;
		 }
	}
}
