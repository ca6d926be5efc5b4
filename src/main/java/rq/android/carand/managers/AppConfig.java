/*
 * Builds the two service base URLs by appending a service folder name to
 * ConstantConfig.serviceUrl.
 */
package rq.android.carand.managers;

import rich.carand.constant.ConstantConfig;

/**
 * App配置服务
 *
 */
public class AppConfig {
	public static final String UserServiceUrl=ConstantConfig.serviceUrl+"RQCarAndUserServices/";//用户系统********************
	public static final String WashServiceUrl=ConstantConfig.serviceUrl+"RQCarAndWashServices/";//洗车场********************
}
