/*
 * Runs the request with no dialog and no error toast: failures are dropped silently, and only
 * success reaches the callback.
 */
package rich.carand.handler;

import android.content.Context;

public class HttpNoProgressHandler<T> extends HttpBaseHandler<T> {

	public HttpNoProgressHandler(Context context,
			HttpHandleMessage<T> runHandleMessage) {
		super(context, runHandleMessage);
	}

	@Override
	protected void preExcute() {

	}

	@Override
	protected void afterExcute() {
	}

	protected void handleException() {

	}

}
