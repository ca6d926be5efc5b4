package rich.carand.exception;

/**
 * Unchecked, like HttpPostException; BaseManager reports it as a JSON failure.
 */
public class JsonException extends RuntimeException {

	/**
	 * The underlying exception is kept as the cause, so its stack trace survives.
	 */
	public JsonException(String message, Throwable cause) {
		super(message, cause);
	}
}
