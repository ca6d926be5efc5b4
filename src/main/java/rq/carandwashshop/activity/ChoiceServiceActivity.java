/*
 * Lists the logged-in merchant's services as an expandable list and forwards a chosen service to
 * the car-information screen. onCreate shows the shop name and, through ThreadHandler, loads the
 * services for the merchant id held in DataUser.user. Each loaded group is expanded, and the same
 * list backs both the adapter and the child-click lookup. A child click opens
 * AddCarInfatationActivity with request code 2. When that screen returns result code 3, this
 * activity passes the data up with code 2 and closes.
 */
package rq.carandwashshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.CarServiceView;
import rq.android.carand.managers.user.ServiceManager;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.adapter.ExpandableAdapter;
import rq.carandwashshop.entity.HttpResultEntity;

public class ChoiceServiceActivity extends BaseCheckUserActivity {
	TextView tvChoiceServiceShopName;
	/**
	 * Stays null until the service load succeeds. It is replaced, not merged, on each load.
	 */
	private List<CarServiceView> serviceView;
	private ExpandableAdapter adapter;	
	private ExpandableListView exList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_service);

		exList = (ExpandableListView) findViewById(R.id.list);
		tvChoiceServiceShopName = (TextView) findViewById(R.id.tvChoiceServiceShopName);
		// The service request needs the merchant id, so it is made only when a user is logged in.
		if(DataUser.user!=null){
			tvChoiceServiceShopName.setText(DataUser.user.getName());			
			new ThreadHandler(ChoiceServiceActivity.this, new ThreadHandler.RunHandleMessage() {
				@Override
				public Object run() {
					ServiceManager manager = new ServiceManager();
					String merchantId = String.valueOf(DataUser.user.getMerchantId());
					HttpResultEntity<List<CarServiceView>> result = manager.getMerchantService(merchantId);
					return result;
				}				
				@Override
				public void handleMessage(Object msg) {
					HttpResultEntity<List<CarServiceView>> result = (HttpResultEntity<List<CarServiceView>>) msg;
					if (result.getState()) {
						serviceView=result.getResult();
						adapter = new ExpandableAdapter(ChoiceServiceActivity.this, serviceView);
						exList.setAdapter(adapter);
						// Removing the group indicator and dividers goes with the loop below that
						// expands every group, so all services show at once.
						exList.setGroupIndicator(null);
						exList.setDivider(null);
						// Expanding by index 0..getGroupCount()-1 opens every category. For
						// example, three categories expand groups 0, 1 and 2.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							exList.expandGroup(i);
						}
					} else {
						ToastUtils.showMessage(ChoiceServiceActivity.this, result.getMessage());
					}					
				}
			}).excute();			
		}else{
			ToastUtils.showMessage(ChoiceServiceActivity.this, "");
		}
		
		exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Indexes serviceView with the list positions, so it must be the same list given
				// to the adapter.
				int serviceId = serviceView.get(groupPosition).getServiceList().get(childPosition).getId();
				
				Intent intent = new Intent();
				// The id is sent as a String extra, so the receiver must read it with
				// getStringExtra.
				intent.putExtra("serviceId", serviceId+"");
				System.out.println("--------------serviceId="+serviceId+"--------------");
				intent.setClass(ChoiceServiceActivity.this,AddCarInfatationActivity.class);
				startActivityForResult(intent,2);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				// Returning false reports the click as not consumed.
				return false;
			}
		});// 子项被点击事件
	}

	  @Override 
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	  { 
		  // Only result code 3 from the child is relayed. It goes up as code 2 with the same data
		  // Intent, and this screen then closes.
		  if(resultCode==3){
			    setResult(2,data);
			    finish();
			    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		  }
		  super.onActivityResult(requestCode, resultCode, data); 
	  } 
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}
	
	 	/**
	 	 * Opens SelectMenuActivity with a slide-back animation. It starts a new activity rather
	 	 * than finishing this one.
	 	 */
	 	public void Return(View view){
		 Intent intent=new Intent();
		 intent.setClass(this,SelectMenuActivity.class);
		 startActivity(intent);
		 overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	 }
	 

		public void choiceServiceClick(View view){
		 new PopAfter(this, view); 
	}

}
