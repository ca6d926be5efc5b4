/*
 * Loads one page of today's queue for the merchant and a service type on a background thread, then
 * posts the queue list to the handler with code 100. The setters may change handler and page
 * before start(), which copies the current values into a new instance, so later setter calls do
 * not reach a thread already running.
 */
package rq.carandwashshop.util;

import android.os.Handler;

import java.util.List;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Queue;
import rq.android.carand.entities.user.QueueView;
import rq.android.carand.managers.user.QueueManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class FragmentThread implements Runnable {
	
	Handler handler;
	
	int currentPage;
	
	private String serviceType;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public FragmentThread(Handler handler, int currentPage,String serviceType) {
		this.handler=handler;
		this.currentPage=currentPage;
		this.serviceType=serviceType;
	}

	public void start() {
		new Thread(new FragmentThread(handler,currentPage,serviceType)).start();
	}

	public void run() {
		try {
			// The one-second wait comes before each request; an interrupt is printed and the fetch
			// goes on.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();

		}
		QueueManager manager = new QueueManager();
		HttpResultEntity<QueueView> result=manager.getTodayQueueList(DataUser.user.getMerchantId()+"", serviceType, currentPage+"");		
		// A failed request sends code 1 with no payload.
		if (result.getState()) {
			QueueView viewQ = result.getResult();
			List<Queue> listQ = viewQ.getQueueList();
			handler.sendMessage(handler.obtainMessage(100, listQ));
		}else{
			handler.sendEmptyMessage(1);
		}
	}

}
