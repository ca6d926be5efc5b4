package rich.carand.exception;

/**
 * Unchecked, like HttpPostException.
 */
public class JsonException extends RuntimeException {

	public JsonException(Throwable cause) {
		super(cause);
	}

	public JsonException(String msg) {
		super(msg);
	}

	public JsonException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
