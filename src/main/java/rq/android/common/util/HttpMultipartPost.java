/*
 * Uploads one file on a background thread and hands the parsed reply to a callback on the UI
 * thread. onPreExecute shows a progress dialog. doInBackground sends the file through
 * HttpUtil.upload and parses the JSON into an UploadResponse. onPostExecute dismisses the dialog
 * before it calls back, and the callback always receives a non-null response.
 */
package rq.android.common.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import rich.carand.util.HttpUtil;
import rich.carand.util.JsonUtil;

/**
 * 在后台上传一个文件，把服务器的回答交给回调（UI线程）
 */
public class HttpMultipartPost extends AsyncTask<Void, Void, UploadResponse> {

	public interface HttpMutipartPostCallback {
		void callback(UploadResponse response);
	}

	private final Context context;
	private final File file;
	private final String url;
	private final HttpMutipartPostCallback callback;

	public HttpMultipartPost(Context context, File file, String url, HttpMutipartPostCallback callback) {
		this.context = context;
		this.file = file;
		this.url = url;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		ConstantUIWidgets.showDialog(context);
	}

	@Override
	protected UploadResponse doInBackground(Void... params) {
		// Any exception, or a null parse result, falls through to a failure response with state
		// false, so callers need only check getState.
		try {
			UploadResponse response = JsonUtil.toObject(HttpUtil.upload(file, url), UploadResponse.class);
			if (response != null) {
				return response;
			}
		} catch (Exception e) {
			// 失败时返回下面的结果
		}
		UploadResponse failed = new UploadResponse();
		failed.setState(false);
		failed.setMessage("上传失败");
		return failed;
	}

	@Override
	protected void onPostExecute(UploadResponse response) {
		// Dismissed before the callback runs, so a callback that opens its own dialog is not
		// hidden behind the progress one.
		ConstantUIWidgets.dismissDialog();
		callback.callback(response);
	}
}
