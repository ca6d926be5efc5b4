/*
 * Holds the string keys used to store a service's type, name and duration.
 */
package rq.android.common.util;

/***
 * 服务列表中的静态类,用来记录服务的定义。
 *
 */
public class DATAUtil {
	public static final String SERVIC= "service";//服务属性名
	
	public static final String SERVICENAME = "servicename";//服务的名称
	
	public static final String SERVICETIME = "servicetime";//服务用的时间
}
