/*
 * Renders a list of appointments as rows of carinformation_item, showing plate, brand, type,
 * colour and appointment time, and inflates a new row on each call. Each row's button sends an
 * arrival call through AppointmentManager on a ThreadHandler. On success the captured Appointment
 * is set to state 2 and refresh re-renders the list, so getView then hides that row's button. The
 * list given to the constructor or to refresh is held by reference and backs the count, the items
 * and the ids.
 */
package rq.carandwashshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.Appointment;
import rq.android.carand.managers.user.AppointmentManager;
import rich.carand.util.StringUtil;
import rq.android.common.util.ThreadHandler;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

@SuppressLint({ "SimpleDateFormat", "ShowToast" })
public class AppointmentAdapter extends BaseAdapter{
	// Overwritten with the position of each row that getView renders, so it holds only the last
	// one.
	int position;

	private List<Appointment> mListData;
	private LayoutInflater inflater;
	private AppointmentManager manager=new AppointmentManager();
	private Context context;
	// Shared across rows: each getView call points it at the button of the row being built, which
	// is why the click handler works on the View passed to onClick instead.
	private Button btnHandle=null;
	
	
	public AppointmentAdapter(Context context, List<Appointment> mListData) {
		this.context = context;
		this.mListData = mListData;
		inflater = LayoutInflater.from(context);
	}
	public void refresh(List<Appointment> list){
		this.mListData = list;
		this.notifyDataSetChanged();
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
		// Item ids are the appointment ids, so they follow the data rather than the row position.
		return mListData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
           final Appointment appointment=mListData.get(position);
		   
		
		// Every call inflates a fresh row and ignores convertView; with a null parent, the row
		// root's own layout params are not applied.
		View root = inflater.inflate(R.layout.carinformation_item, null);
		
		TextView tvId = (TextView) root.findViewById(R.id.tvId);
		TextView tvCarNumber = (TextView) root.findViewById(R.id.tvCarNumber);
		TextView tvState = (TextView) root.findViewById(R.id.tvState);
		TextView tvCarType = (TextView) root.findViewById(R.id.tvCarType);
		TextView tvStandard = (TextView) root.findViewById(R.id.tvStandard);
		TextView tvColor = (TextView) root.findViewById(R.id.tvColor);
		TextView tvTime=(TextView)root.findViewById(R.id.tvTime);
		
		LinearLayout llSubscribeTime=(LinearLayout)root.findViewById(R.id.llSubscribeTime);
		llSubscribeTime.setVisibility(View.VISIBLE);
		
		
		btnHandle = (Button) root.findViewById(R.id.btnHandle);
		
		// The handler reads the tag back through toString, so state-1 rows that retag it below
		// with String.valueOf of the same id give the same text.
		btnHandle.setTag(appointment.getId());
		
		btnHandle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Button b=(Button) v;
					// Nothing happens unless the tag text passes StringUtil.isInteger, so a
					// missing or non-numeric tag ends the click here.
					if(b.getTag()!=null&&StringUtil.isInteger(b.getTag().toString())){
				final String appointId = b.getTag().toString();
			        
				
				ThreadHandler handler = new ThreadHandler(context,
						new ThreadHandler.RunHandleMessage() {
							@Override
							public Object run() {
								// run makes the server call; handleMessage casts its argument back
								// to the HttpResultSimpleEntity that run returns and updates the
								// UI.
								HttpResultSimpleEntity result = manager.appointmentArrived(appointId);
								return result;
							}

							@Override
							public void handleMessage(Object msg) {
								HttpResultSimpleEntity result = (HttpResultSimpleEntity) msg;
								// On a false state the server's message is shown as a toast, and
								// the appointment keeps its state.
								if(result.getState())
								{
								    // Marks the appointment arrived and re-renders the list.
								    appointment.setState(2);
								    refresh(mListData);
								   Toast.makeText(context, "到达成功!",Toast.LENGTH_LONG).show();
								}
								else
									Toast.makeText(context, result.getMessage(),Toast.LENGTH_LONG).show();

								}
							
						});

				handler.excute();
				
			
				
			}
				
				}
			
		});
		
		
		// Only states 2 and 1 are styled here; any other state leaves the button and the state
		// text as inflated.
		if (appointment.getState()==2) {
			btnHandle.setVisibility(View.GONE);
			tvState.setTextColor(Color.MAGENTA);
			tvState.setText("已到达");

		} else if (appointment.getState()==1){
			
			btnHandle.setTag(String.valueOf(appointment.getId()));
			btnHandle.setBackgroundResource(R.drawable.shape);
			btnHandle.setText("到达");
			tvState.setTextColor(Color.GRAY);
			tvState.setText("未到达");
		}
		
		// Row numbers are 1-based: position 0 shows "1".
		tvId.setText(String.valueOf(position + 1));
		tvCarNumber.setText(appointment.getLicensePlateNum());
		tvCarType.setText(appointment.getCarBrand());
		tvStandard.setText(appointment.getCarType());
		tvColor.setText(appointment.getColour());
		
		// The 24-hour clock, so 14:05 shows as "14:05".
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
		String time=sdf.format(appointment.getAppointTime());
		tvTime.setText(time);
		
		
		
		return root;

	}



}
