/*
 * Runs a blocking call on a new thread and hands its outcome back through a Handler. excute calls
 * preExcute, then httpPost runs in the background and posts message 1 with its result, or message
 * 2 on any exception. The handler calls afterExcute first, then httpSuccess or handleException.
 */
package rich.carand.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import rq.android.common.util.ToastUtils;

@SuppressLint("HandlerLeak")
public abstract class HttpBaseHandler<T> {

	protected Context context;

	private HttpHandleMessage<T> runHandleMessage;

	/**
	 * Built with no looper, so it binds to the thread that constructs this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			afterExcute();
			switch (msg.what) {
			case 1:
				runHandleMessage.httpSuccess((T) msg.obj);
				break;
			default:
				handleException();
				break;
			}
		};
	};

	public HttpBaseHandler(Context context,
			HttpHandleMessage<T> runHandleMessage) {
		this.context = context;
		this.runHandleMessage = runHandleMessage;
	}

	protected abstract void preExcute();

	protected abstract void afterExcute();

	protected void handleException() {
		ToastUtils.showMessage(context, "网络异常，请稍后重试");
	}

	public void excute() {
		preExcute();
		new Thread() {
			@Override
			public void run() {
				try {
					T t = runHandleMessage.httpPost();
					handler.obtainMessage(1, t).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(2).sendToTarget();
				}
			};
		}.start();
	}
}
