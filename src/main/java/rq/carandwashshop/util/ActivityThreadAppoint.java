/*
 * Loads one page of the merchant's appointments off the UI thread and reports back through the
 * handler inherited from BaseThread. start() runs a fresh copy with the same handler and page on a
 * new Thread; run() asks AppointmentManager for that page and posts code 100 with the list, or
 * code 1 otherwise.
 */
package rq.carandwashshop.util;

import android.os.Handler;

import java.util.List;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Appointment;
import rq.android.carand.managers.user.AppointmentManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class ActivityThreadAppoint extends BaseThread implements Runnable {

	public ActivityThreadAppoint(Handler handler,int currentPage) {
		this.handler = handler;
		this.currentPage=currentPage;
	}

	public void start() {
		new Thread(new ActivityThreadAppoint(handler,currentPage)).start();
	}

	public void run() {
		try {
			// The three-second wait comes before every request, and an interrupt is only printed,
			// so the request still goes ahead.
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();

		}
		AppointmentManager manager = new AppointmentManager();
		// DataUser.user must already be set; the merchant id and page reach the request as
		// strings, so page 2 becomes "2".
		HttpResultEntity<List<Appointment>> result=manager.getAppointmentList(DataUser.user.getMerchantId()+"", currentPage+"");
		
		// A successful result with a null list ends the list with code 1, as a failure does.
		if (result.getState()) {
			List<Appointment> viewQ = result.getResult();
			
			if(viewQ!=null){
				handler.sendMessage(handler.obtainMessage(100,viewQ));
			}else{
				handler.sendEmptyMessage(1);
			}
		
		}else{
			handler.sendEmptyMessage(1);
		}
	}
}
