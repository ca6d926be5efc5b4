/*
 * Adds a typed result to the state and message; the copy constructor takes state and message from
 * a simple reply and leaves the result null.
 */
package rq.carandwashshop.entity;

/**
 * 服务器返回的状态、消息和结果
 */
public class HttpResultEntity<T> extends HttpResultSimpleEntity {
	private T result;

	public HttpResultEntity() {
	}

	public HttpResultEntity(HttpResultSimpleEntity simpleEntity) {
		setState(simpleEntity.getState());
		setMessage(simpleEntity.getMessage());
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
