/*
 * Loads one page of today's queue for the logged-in merchant and one service type on a background
 * thread, and hands the queue list to the caller's Handler. start() runs a new instance built from
 * the current handler, page and service type, so setCurrentPage before start() picks the page that
 * gets loaded. run() waits three seconds, then queries QueueManager. Nothing is sent when the
 * request fails or the list is null.
 */
package rq.android.carandwashshop.fragment;

import android.os.Handler;

import java.util.List;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Queue;
import rq.android.carand.entities.user.QueueView;
import rq.android.carand.managers.user.QueueManager;
import rq.carandwashshop.entity.HttpResultEntity;

/**
 * 一个线程类，用于获取QueueView,但是没有更新UI的功能
 */
public class CarWashQueueThread implements Runnable {
	Handler  handler;
	int        currentPage;
	private   String              serviceType;//要获取排号的服务类型
	
	/**
	 * 获取传给子线程的handler
	 * @return 传给子线程的handler
	 */
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * 设置传给子线程的handler
	 * @param handler传给子线程的handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * 获取当前页
	 * @return 当前页
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	
	/**
	 * 设置当前页
	 * @param currentPage 当前页
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * 带参数的构造函数
	 * @param handler 传给子线程的handler
	 * @param currentPage  当前页
	 * @param serviceType 要获取排号的服务类型
	 */
	public CarWashQueueThread(Handler      handler,
			                    int          currentPage,
			                    String       serviceType){
		this.handler      = handler;
		this.currentPage  = currentPage;
		this.serviceType=serviceType;
	}
	
	/**
	 * 新建一个CarWashQueueThread线程
	 */
	public void start(){
		// A copy is started rather than this object, so setter calls made after start() do not
		// reach the running thread.
		new Thread(new CarWashQueueThread(handler,currentPage,serviceType)).start();
	}

	@Override
	public void run() {
		try {
			// The pause delays every request, the first one included.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		QueueManager manager = new QueueManager();
		HttpResultEntity<QueueView> result = manager.getTodayQueueList(String.valueOf(DataUser.user.getMerchantId()),serviceType,currentPage+"");
		if(result.getState()){
			QueueView viewQ = result.getResult();
			List<Queue> listQ = viewQ.getQueueList();
			if(listQ != null){
				// Message what 100 carries the List<Queue> in obj and is handled on the handler's
				// Looper thread.
				handler.sendMessage(handler.obtainMessage(100,listQ));//发送向其中更新的消息
			}
		}
	}
}
