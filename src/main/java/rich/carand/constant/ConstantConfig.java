package rich.carand.constant;

/**
 * 此类包含一些系统的常用常量配置
 */
public class ConstantConfig {

	/**
	 *  网站地址
	 */
	public static String serviceUrl = "http://www.service-host.example/";
}
