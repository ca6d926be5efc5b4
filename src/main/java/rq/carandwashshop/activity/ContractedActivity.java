/*
 * Shows the merchant's order list in pages, plus a summary bar of daily cash and per-category
 * counts. It fills in the hooks of PagerActivity. getList(page) fetches one page for the current
 * merchant and stores the response in the result field. The other hooks all read that field, so
 * they depend on a fetch having run first. A child activity that returns result code 4 causes a
 * refreshData call.
 */
package rq.carandwashshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.OrderListView;
import rq.android.carand.managers.user.OrderManager;
import rq.carandwashshop.adapter.ContractedAdapter;
import rq.carandwashshop.entity.HttpResultEntity;

public class ContractedActivity extends PagerActivity<Order> {
    private OrderManager manager=new OrderManager();
	
	private TextView todayCash, allService, yearCard, give, construct, chinaBelieve;
	protected LayoutInflater inflater;
	/**
	 * Holds the most recent page response. The state, message, list and summary hooks all read it.
	 */
	HttpResultEntity<OrderListView> result;
	List<Order> list=null;
	@Override
	protected Object getList(int page) {
		String merchantId = String.valueOf(DataUser.user.getMerchantId());
		// The page number is sent as a string along with the merchant id from DataUser.user, which
		// must be non-null here.
		result=manager.getOrdersListByMerch(merchantId, String.valueOf(page));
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
	@Override
	protected List<Order> getList() {
		// Returns null when the response carries no payload, instead of failing on getOrderList.
		return result.getResult()!=null?result.getResult().getOrderList():null;
	}
	@Override
	protected void updateView() {
		// Reads the summary counts from the same response as the order page. A response with no
		// payload would fail here.
		OrderListView viewQ= result.getResult();
		// The cash value gets a currency prefix. For example, 120 shows as "￥：120".
		todayCash.setText("￥："+viewQ.getTodayCash());
		allService.setText(viewQ.getAllService()+"");
		yearCard.setText(viewQ.getYearCard()+"");
		give.setText(viewQ.getGive()+"");
		construct.setText(viewQ.getConstruct()+"");
		chinaBelieve.setText(viewQ.getChinaBelieve()+"");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and view fields are set before super.onCreate, so they are already assigned
		// when the base onCreate runs. The adapter is created only after it.
		setContentView(R.layout.activity_contracted);
		inflater=LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.lvContrected);
		todayCash = (TextView) findViewById(R.id.todayCash);
		allService = (TextView) findViewById(R.id.allService);
		yearCard = (TextView) findViewById(R.id.yearCard);
		give = (TextView) findViewById(R.id.give);
		construct = (TextView) findViewById(R.id.construct);
		chinaBelieve=(TextView)findViewById(R.id.chinaBelieve);
		super.onCreate(savedInstanceState);
		// The adapter wraps listItems, the collection the base class manages.
		adapter = new ContractedAdapter(this,listItems);
	}
	  @Override 
	  protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
		  // Result code 4 from a child screen reloads the order data.
		  if(resultCode==4){
			    refreshData();
		  }  
		  super.onActivityResult(requestCode, resultCode, data); 
	  } 
	 	public void Return(View view){
		 Intent intent=new Intent();
		 intent.setClass(this,SelectMenuActivity.class);
		 startActivity(intent);
		 overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	 }
	 
	public void contractedClick(View view){
		 new PopAfter(this, view); 
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contracted, menu);
		return true;
	}

}
