/*
 * Holds a server reply's success flag and message; state reads false until set.
 */
package rq.carandwashshop.entity;

/**
 * 服务器返回的状态和消息
 */
public class HttpResultSimpleEntity {
	private boolean state;
	private String message;

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
