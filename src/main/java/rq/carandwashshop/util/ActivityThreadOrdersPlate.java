/*
 * Searches the merchant's orders by license plate for one page, on a new thread started from a
 * copy of this object, and posts the outcome to the handler.
 */
package rq.carandwashshop.util;

import android.os.Handler;

import java.util.List;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Order;
import rq.android.carand.managers.user.OrderManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class ActivityThreadOrdersPlate extends BaseThread implements Runnable {

	private String licensePlateNum;

	public ActivityThreadOrdersPlate(Handler handler, int currentPage,
			String licensePlateNum) {
		this.handler = handler;
		this.currentPage = currentPage;
		this.licensePlateNum = licensePlateNum;
	}

	public void start() {
		new Thread(new ActivityThreadOrdersPlate(handler, currentPage,
				licensePlateNum)).start();
	}

	public void run() {
		// Unlike the other loaders here, no delay comes before the request.
		OrderManager manager = new OrderManager();
		HttpResultEntity<List<Order>> result = manager
				.getOrdersByLicensePlateNum(DataUser.user.getMerchantId() + "",
						licensePlateNum, currentPage + "");

		if (result.getState()) {
			List<Order> viewQ = result.getResult();
			// Code 100 goes out even when the list is null, so the receiver has to allow for that.
			handler.sendMessage(handler.obtainMessage(100, viewQ));
		} else {
			// A failure sends code 13 carrying the result's message text, not a bare code 1.
			handler.sendMessage(handler.obtainMessage(13,result.getMessage()));
		}
	}
}
