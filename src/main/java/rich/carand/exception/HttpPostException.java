/*
 * Unchecked exception that wraps a message, a cause, or both.
 */
package rich.carand.exception;

public class HttpPostException extends RuntimeException {

	public HttpPostException(Throwable cause) {
		super(cause);
	}

	public HttpPostException(String msg) {
		super(msg);
	}

	public HttpPostException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
