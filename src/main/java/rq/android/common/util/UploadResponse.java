/*
 * Upload reply parsed from JSON: a success flag, the stored path and a message. When the upload
 * fails, HttpMultipartPost fills in state false and a message itself.
 */
package rq.android.common.util;

/**
 * 图片上传的返回结果
 */
public class UploadResponse {
	private boolean state;
	private String path;
	private String message;

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
