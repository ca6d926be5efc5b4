/*
 * Shows a progress dialog with waitingMsg only when markProgressDialog is "1"; any other value
 * dismisses an open dialog instead, and every outcome dismisses it.
 */
package rich.carand.handler;

import android.annotation.SuppressLint;
import android.content.Context;

import rich.carand.util.ProgressDialogTestUtil;

@SuppressLint("HandlerLeak")
public class HttpHandlerTest<T> extends HttpBaseHandler<T> {

	String markProgressDialog;
	String waitingMsg;

	public HttpHandlerTest(Context context,
			HttpHandleMessage<T> runHandleMessage, String markProgressDialog,
			String waitingMsg) {
		super(context, runHandleMessage);
		this.markProgressDialog = markProgressDialog;
		this.waitingMsg = waitingMsg;

	}

	@Override
	protected void preExcute() {
		// markProgressDialog must not be null, since equals is called on it.
		if (markProgressDialog.equals("1")) {
			ProgressDialogTestUtil.showDialog(context, waitingMsg);

		} else {
			ProgressDialogTestUtil.dismissDialog();
		}

	}

	@Override
	protected void afterExcute() {
		ProgressDialogTestUtil.dismissDialog();
	}

}
