/*
 * Posts a single platId parameter to a URL the caller supplies and returns the reply as a String.
 */
package rich.carand.violation.service;

import java.util.HashMap;
import java.util.Map;

import rich.carand.util.HttpUtil;

public class TestService {
		
	public static String getAreaResult(String url, String platid){
			
		    Map<String, String> params=new HashMap<>();
			params.put("platId",platid);
			return HttpUtil.post(url,params, String.class);
	}
	
	
}
