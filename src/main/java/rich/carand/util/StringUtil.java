/*
 * Provides static string checks, each built on a whole-string regular expression match.
 */
package rich.carand.util;

/**
 * 自定义String操作类
 */
public class StringUtil{
	
	public static final String EMPTY = "";
	
	/*
	 * 判断字符串是否为空
	 * 如果字符串为null或空字符串("")则返回true
	 * 如果字符串只含有空白字符(\n,\r,\t,空格等),也认为是空
	 */
	public static boolean isNullOrEmpty(Object str) {
		// Any object is tested through its toString, so " \t" counts as empty.
		return str == null || str.toString().matches("\\s*");
	}

	/*
	 * 判断字符串是否为整数，如"12"是，"1a"和""不是
	 */
	public static boolean isInteger(String str) {
		// Allows an optional minus sign followed by digits only, so "-12" passes and "+12" fails;
		// the length is not limited.
		return str != null && str.matches("-?\\d+");
	}

	/*
	 * 判断是否为1开头的11位手机号码
	 */
	public static boolean isMobile(String str) {
		return str != null && str.matches("1\\d{10}");
	}
}
