/*
 * Runs doInBack on a worker thread and hands its value to updateView on the UI thread, optionally
 * behind a non-cancelable horizontal progress dialog that setValue can advance. The dialog is
 * created in onPreExecute and dismissed only after updateView returns.
 */
package rq.android.carand.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class LoadDataTaskProgress<T> extends AsyncTask<Void, Integer, T> {
    private ProgressDialog progressDialog;
    private Context context;
    private boolean progressed = true;
    private String showString="Loading...";

    public LoadDataTaskProgress(Context context) {
        this.context = context;
    }
    public LoadDataTaskProgress(Context context, String showString) {
        this.context = context;
        this.showString=showString;
    }
    public LoadDataTaskProgress(Context context, boolean progressed) {
        this.context = context;
        this.progressed = progressed;
    }

    @Override
    protected void onPreExecute() {
        if(progressed)
        {
            progressDialog=new ProgressDialog(this.context);
            progressDialog.setMessage(showString);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected T doInBackground(Void... p) {
        return doInBack();
    }

    @Override
    protected void onPostExecute(T result) {
        updateView(result);
        if(progressed)
        {
            progressDialog.dismiss();
        }

    }

    /**
     * publishProgress queues the value for onProgressUpdate on the UI thread; with the dialog's
     * default maximum of 100, setValue(50) shows the bar half full.
     */
    public void setValue(int value) {
        publishProgress(value);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }


    protected abstract T doInBack();

    protected abstract void updateView(T result);
}
