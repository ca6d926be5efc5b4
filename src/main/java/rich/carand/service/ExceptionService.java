/*
 * Reports a caught exception to the server. postException starts a background thread that gathers
 * the phone details and the stack-trace text. add then sends them, with the platform code, as a
 * form post to the exception servlet.
 */
package rich.carand.service;

import java.util.HashMap;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.util.HttpUtil;
import rich.carand.util.PhoneUtil;

public class ExceptionService {

	private static String url = ConstantConfig.serviceUrl
			+ "/RQCarAndUserServices/ExceptionServlet";

	public static void add(String phoneDetail, String exceptionDetail, int plat) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "add");
		params.put("phoneDetail", phoneDetail);
		params.put("exceptionDetail", exceptionDetail);
		params.put("plat", String.valueOf(plat));
		HttpUtil.post(url, params);
	}

	/**
	 * 把异常内容提交到后台
	 */
	public static void postException(final Exception e, final int plat) {
		// The report runs on its own thread, so the caller does not wait for the network, and any
		// failure while reporting is swallowed.
		new Thread() {
			public void run() {
				try {
					add(PhoneUtil.getPhoneDetail(), getExceptionMessage(e),
							plat);
				} catch (Exception e) {
					// 上报错误的时候不要做任何非正常处理
				}
			}
		}.start();
	}

	/**
	 * 从异常里面获取异常字符串
	 */
	private static String getExceptionMessage(Exception e) {
		// A null message is concatenated as the text "null". Each frame then adds a line of the
		// form "\tat <frame>\r\n".
		String sOut = e.getMessage();
		StackTraceElement[] trace = e.getStackTrace();
		for (StackTraceElement s : trace)
			sOut += "\tat " + s + "\r\n";
		return sOut;
	}

}
