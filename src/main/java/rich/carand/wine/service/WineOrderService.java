/*
 * Static calls to the server's order endpoints: one fetches a paged order list for a platform and
 * user, and two update an order's quantity or its remark. Each update returns the int that
 * HttpUtil parses from the reply.
 */
package rich.carand.wine.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.util.HttpUtil;
import rich.carand.wine.model.Order;

public class WineOrderService {
	private static String url = ConstantConfig.serviceUrl + "Shop/order/";
	
	public static List<Order> OrderList(Integer pageIndex,Integer platId,String uid){
		String postUrl = url + "OrderList"; 
		Map<String,String> params = new HashMap<String,String>();
		params.put("pageIndex", pageIndex.toString());
		params.put("platId", platId.toString());
		params.put("uid",uid);
		return HttpUtil.postList(postUrl, params, Order.class);
	}
	
	/**
	 * Declared to return Integer, while HttpUtil.post is asked for int.class, so the parsed number
	 * comes back boxed.
	 */
	public static Integer UpdateOrder(String orderId,Integer productId,Integer count){
		String postUrl = url + "UpdateOrder";
		Map<String,String> params = new HashMap<String, String>();
		params.put("count", count.toString());
		params.put("productId", productId.toString());
		// orderId is already a String and goes in unchanged; only count and productId are
		// converted.
		params.put("orderId",orderId);
		return HttpUtil.post(postUrl, params, int.class);
	}
	
	public static Integer UpdateOrderRemark(String orderId,String remark){
		String poatUrl = url + "UpdateOrderRemark";
		Map<String,String> params = new HashMap<String,String>();
		params.put("orderId", orderId);
		params.put("remark", remark);
		return HttpUtil.post(poatUrl, params, int.class);
	}
}
