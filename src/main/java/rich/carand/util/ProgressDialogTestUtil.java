package rich.carand.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * ProgressDialog的使用
 */
public class ProgressDialogTestUtil {

	/**
	 * Holds only one dialog at a time; showing a new one first dismisses the old one.
	 */
	private static ProgressDialog myDialog;

	/**
	 * 显示带有等待信息的ProgressDialog
	 */
	public static void showDialog(final Context context, String waitingMsg) {
		try {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			// The dialog is indeterminate, and errors such as a finished activity's context are
			// ignored.
			myDialog = ProgressDialog.show(context, null, waitingMsg, true);
		} catch (Exception e) {
		}
	}

	/**
	 * 让ProgressDialog消失掉
	 */
	public static void dismissDialog() {
		// The reference is dropped after dismissing, so the dialog and its activity can be freed.
		try {
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
		} catch (Exception e) {
		}
	}
}
