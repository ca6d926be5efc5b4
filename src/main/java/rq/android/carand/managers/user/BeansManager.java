/*
 * Posts a bean grant for a user to the user service's beans servlet and returns only the reply's
 * state and message.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

/**
 * 赠送车豆管理
 *
 */
public class BeansManager extends BaseManager{
	public BeansManager()
	{
		url = AppConfig.UserServiceUrl+"BeansServlets";
		mapParams = new HashMap<String, String>();
	}
	public HttpResultSimpleEntity addBeans(String uid, Integer count,
			String GUID, String function, String remark) {
		mapParams.put("method", "addBeans");
		mapParams.put("uid", uid);
		// A null count throws NullPointerException here, before any request is sent.
		mapParams.put("count", count.toString());
		mapParams.put("GUID", GUID);
		mapParams.put("function", function);
		mapParams.put("remark", remark);
		return getSimpleResult();
	}

}
