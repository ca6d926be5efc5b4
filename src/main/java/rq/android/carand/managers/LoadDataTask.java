package rq.android.carand.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs doInBack off the UI thread and passes its value to updateView on the UI thread, optionally
 * behind a modal spinner. T is the result type.
 */
public abstract class LoadDataTask<T> extends AsyncTask<Void, Void, T> {
	private ProgressDialog progressDialog;
	protected Context context;
	private boolean progressed = true;
	private String showString="Loading...";

	public LoadDataTask(Context context) {
		this.context = context;
	}
	public LoadDataTask(Context context,String showString) {
		this.context = context;
		this.showString=showString;
	}
	public LoadDataTask(Context context, boolean progressed) {
		this.context = context;
		this.progressed = progressed;
	}

	@Override
	protected void onPreExecute() {
		if(progressed)
		{
			// Indeterminate and not cancelable. showString is used as the dialog title and no
			// message is given.
			progressDialog = ProgressDialog.show(context, showString, null, true, false);
		}
	}

	@Override
	protected T doInBackground(Void... p) {
		return doInBack();
	}

	@Override
	protected void onPostExecute(T result) {
		// The view is updated before the dialog is dismissed, so the spinner stays up while
		// updateView runs.
		updateView(result);
		if(progressed)
		{
			progressDialog.dismiss();
		}

	}

	protected abstract T doInBack();

	protected abstract void updateView(T result);

	
}
