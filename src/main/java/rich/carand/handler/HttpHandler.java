/*
 * Shows the shared progress dialog before the request starts and dismisses it when the result or
 * failure arrives, keeping the default network-error toast.
 */
package rich.carand.handler;

import android.annotation.SuppressLint;
import android.content.Context;

import rich.carand.util.ProgressDialogUtil;

@SuppressLint("HandlerLeak")
public class HttpHandler<T> extends HttpBaseHandler<T> {

	public HttpHandler(Context context, HttpHandleMessage<T> runHandleMessage) {
		super(context, runHandleMessage);

	}

	@Override
	protected void preExcute() {
		ProgressDialogUtil.showDialog(context);

	}

	@Override
	protected void afterExcute() {
		ProgressDialogUtil.dismissDialog();
	}

}
