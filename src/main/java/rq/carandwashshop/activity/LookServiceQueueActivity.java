/*
 * Shows one of three service queues in a fragment container, chosen by a tab group. queueType (1
 * to 3) is shared state. It selects both the CarWashQueueFragment that is built and which tab is
 * highlighted. A tab change sets queueType, recolors the tabs and replaces the fragment.
 * refreshQueue rebuilds the fragment for the current queueType, both at startup and when a child
 * activity returns result codes 2 to 5.
 */
package rq.carandwashshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carandwashshop.fragment.CarWashQueueFragment;

public class LookServiceQueueActivity extends BaseCheckUserFragmentActivity{
	private TextView carWash;
	private TextView beautify;
	private TextView other;
	/**
	 * Starts at 1, so the first queue is shown and highlighted when the screen opens.
	 */
	private Integer queueType=1;

	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	RadioGroup groups;
	
	/**
	 * checked is the lighter green for the selected tab, unchecked the darker one for the rest.
	 */
	private int checked=Color.argb(255, 95, 180, 70);
	 private int unchecked= Color.argb(255, 30, 125, 0);
	
	/**
	 * Tab order must match queueType: index 0 is type 1, index 1 is type 2 and index 2 is type 3.
	 */
	private List<TextView> tvArray=new ArrayList<TextView>();
	private void changeBackColor(){
		for(int i=0;i<tvArray.size();i++){
			// For example, queueType 2 highlights index 1 (the second tab) and darkens the other
			// two.
			if(queueType==i+1){
			 tvArray.get(i).setBackgroundColor(checked);
			}else{
				tvArray.get(i).setBackgroundColor(unchecked);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_service_queue);

		fragmentManager = getSupportFragmentManager();	
		
		carWash = (TextView) findViewById(R.id.rBCarWashQueue);
		beautify = (TextView) findViewById(R.id.rBBeautifyQueue);
		other = (TextView) findViewById(R.id.rBElseQueue);
		
		groups = (RadioGroup) findViewById(R.id.groups);
		
		tvArray.add(carWash);
		tvArray.add(beautify);
		tvArray.add(other);
		
		refreshQueue();
		
		groups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				transaction = fragmentManager.beginTransaction();
				
				// Built first with the current type, so an unrecognised id still replaces the
				// container with the queue already selected.
				Fragment tempFragment = new CarWashQueueFragment(queueType);
				switch (checkedId) {
				case R.id.rBCarWashQueue:
					queueType=1;
					tempFragment = new CarWashQueueFragment(queueType);	
					changeBackColor();
					break;
				case R.id.rBBeautifyQueue:
					queueType=2;
					tempFragment = new CarWashQueueFragment(queueType);
					changeBackColor();					
					break;
				case R.id.rBElseQueue:
					queueType=3;
					tempFragment = new CarWashQueueFragment(queueType);
					changeBackColor();				
					break;					
				default:
					break;
				}
				transaction.replace(R.id.container,tempFragment);
				// commitAllowingStateLoss still commits after the activity state has been saved.
				transaction.commitAllowingStateLoss();	
			}
		});			
	}
	
	public void refreshQueue(){//更新显示界面
		changeBackColor();	       
       buildFragment();//改变Fragment界面
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}

	private void buildFragment(){
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.container, new CarWashQueueFragment(queueType));
		transaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.look_service_queue , menu);
		return true;
	}

	@Override 
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	  {  
		  // Codes 2 to 5 reload the queue that is currently selected, and any other code is
		  // ignored.
		  if(resultCode==2 ||resultCode==3||resultCode==4||resultCode==5){
			  refreshQueue();
		  }
		  
		  super.onActivityResult(requestCode, resultCode, data); 
	  } 
}
