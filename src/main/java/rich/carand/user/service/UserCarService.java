/*
 * Fetches all of a user's cars by posting method=getCars and the uid to the user-cars servlet,
 * then parses the JSON reply into a UserCarResult.
 */
package rich.carand.user.service;

import java.util.HashMap;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.user.model.UserCarResult;
import rich.carand.util.HttpUtil;

public class UserCarService {
	
	private static String url = ConstantConfig.serviceUrl
			+ "RQCarAndUserServices/UserCarsServlets";
	
	/**
	 * 用uid获取用户所有的车辆信息
	 * 
	 * @param uid
	 *            用户uid
	 * @return 用户的所有车辆信息
	 */
	public static UserCarResult getUserCarResult(String uid) {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "getCars");
		params.put("uid", uid);
		// A blank reply yields null, and network or status failures surface as HttpPostException.
		return HttpUtil.post(url, params, rich.carand.user.model.UserCarResult.class);
	}
	
}
