/*
 * Pairs a background call that produces a result with the callback that receives it.
 */
package rich.carand.handler;

/**
 * <T> 返回泛型
 */
public abstract class HttpHandleMessage<T> {

	public abstract T httpPost();

	public abstract void httpSuccess(T t);

}
