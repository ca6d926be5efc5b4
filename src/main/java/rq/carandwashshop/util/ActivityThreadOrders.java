/*
 * Fetches one page of the merchant's orders on a background thread and hands the rows to the
 * inherited handler. start() runs a new copy with the same handler and page; run() waits three
 * seconds, calls OrderManager, then posts code 100 with the order list or code 1 when the request
 * fails.
 */
package rq.carandwashshop.util;

import android.os.Handler;

import java.util.List;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.OrderListView;
import rq.android.carand.managers.user.OrderManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class ActivityThreadOrders extends BaseThread implements Runnable {

	public ActivityThreadOrders(Handler handler,int currentPage) {
		this.handler = handler;
		this.currentPage=currentPage;
	}

	public void start() {
		new Thread(new ActivityThreadOrders(handler,currentPage)).start();
	}

	public void run() {
		try {
			// An interrupted wait is printed and the request still runs.
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();

		}
		OrderManager manager = new OrderManager();
		HttpResultEntity<OrderListView> result=manager.getOrdersListByMerch(DataUser.user.getMerchantId()+"", currentPage+"");
		
		if (result.getState()) {
			OrderListView viewQ =  result.getResult();
			
			// Only the order list inside the view is sent with code 100; a null view sends code 1.
			if(viewQ!=null){
				List<Order> listQ=viewQ.getOrderList();
				handler.sendMessage(handler.obtainMessage(100,listQ));
			}else{
				handler.sendEmptyMessage(1);
			}
		
		}else{
			handler.sendEmptyMessage(1);
		}
	}
}
