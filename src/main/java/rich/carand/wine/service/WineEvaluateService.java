/*
 * Fetches one page of Evaluate entries for a product by posting productId and pageIndex to the
 * evaluate endpoint through HttpUtil.postList.
 */
package rich.carand.wine.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.util.HttpUtil;
import rich.carand.wine.model.Evaluate;

public class WineEvaluateService {
	private static String url = ConstantConfig.serviceUrl + "Shop/evaluate/";
	
	public static List<Evaluate> EvaluateList(Integer productId,Integer pageIndex){
		String postUrl = url + "EvaluateList";
		Map<String,String> params = new HashMap<String,String>();
		// A null productId or pageIndex throws NullPointerException at toString.
		params.put("productId", productId.toString());
		params.put("pageIndex", pageIndex.toString());
		return HttpUtil.postList(postUrl, params, Evaluate.class);
	}
}
