/*
 * Runs a caller's job on a new thread behind the shared loading dialog and returns its result
 * through a Handler. excute() shows the dialog and starts the thread. The result, even null, is
 * posted as message 1, and handler then dismisses the dialog and passes the result to
 * handleMessage.
 */
package rq.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ThreadHandler {
	private Context context;
	
	private RunHandleMessage runHandleMessage;
	/**
	 * 关闭加载对话框并把后台结果交给回调处理
	 */
	private Handler handler= new Handler(){
		public void handleMessage(Message msg) {
			ConstantUIWidgets.dismissDialog();
			runHandleMessage.handleMessage(msg.obj);
		};
	};
	
	/**
	 * 后台执行与结果处理的回调接口
	 *
	 */
	public interface RunHandleMessage{
		public Object  run();
		public void handleMessage(Object obj);
	}
	
	
	/**
	 * 构造方法
	 * @param context
	 * @param runHandleMessage
	 */
	public ThreadHandler(Context context,RunHandleMessage runHandleMessage){
		this.context=context;
		this.runHandleMessage=runHandleMessage;
	}
	
	/**
	 * 启动
	 */
	public void excute(){
		ConstantUIWidgets.showDialog(context);
		new Thread() {
			public void run() {
				Object object = runHandleMessage.run();
				handler.obtainMessage(1, object).sendToTarget();
			}
		}.start();
	}
	
}
