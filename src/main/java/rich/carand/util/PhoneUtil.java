/*
 * Builds a one-line device label by joining the android.os.Build manufacturer, model and release
 * values.
 */
package rich.carand.util;

import android.os.Build;

/**
 * 手机信息
 */
public class PhoneUtil {

	/**
	 * 厂商、型号和Android版本，例如 "Google Pixel Android 15"
	 */
	public static String getPhoneDetail() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
