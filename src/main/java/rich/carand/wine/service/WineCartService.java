/*
 * Static wrappers for the server's cart endpoints: each method builds a map of string form
 * parameters, appends an action name to the shared cart base URL, and hands both to HttpUtil.
 * HttpUtil then returns either an int or a list of CartProduct.
 */
package rich.carand.wine.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.util.HttpUtil;
import rich.carand.wine.model.CartProduct;

public class WineCartService {
	/**
	 * Base path shared by every method here; each one appends an action name, so "JoinCart" gives
	 * serviceUrl + "Shop/cart/JoinCart".
	 */
	private static String url = ConstantConfig.serviceUrl + "Shop/cart/";
	
	/**
	 * Integer arguments are turned into strings with toString, so a null productId, count or
	 * platId throws NullPointerException before any request is sent.
	 */
	public static int JoinCart(Integer productId,Integer count,String uid,Integer platId){
		String postUrl = url+"JoinCart";
		Map<String,String> params = new HashMap<String,String>();
		params.put("productId", productId.toString());
		params.put("count", count.toString());
		params.put("uid",uid);
		params.put("platId", platId.toString());
		return HttpUtil.post(postUrl, params, int.class);
	}
	
	public static List<CartProduct> CartList(Integer platId,String uid){
		String postUrl = url+"CartList";
		Map<String,String> params = new HashMap<String,String>();
		params.put("platId", platId.toString());
		params.put("uid",uid);
		return HttpUtil.postList(postUrl, params, CartProduct.class);
	}
	
	/**
	 * Unlike JoinCart, count arrives as a String and is sent as given, and no platId is sent.
	 */
	public static int UpdateCart(Integer productId,String count,String uid){
		String postUrl = url+"UpdateCart";
		Map<String,String> params = new HashMap<String,String>();
		params.put("productId", productId.toString());
		params.put("count", count);
		params.put("uid",uid);
		return HttpUtil.post(postUrl, params, int.class);
	}
	
	
	public static int DeleteCart(Integer productId,String uid){
		String postUrl = url+"DeleteCart";
		Map<String,String> params = new HashMap<String,String>();
		params.put("productId", productId.toString());
		params.put("uid",uid);
		return HttpUtil.post(postUrl, params, int.class);
	}
	
	public static int AddFastAddress(Integer orderItemId,String name,
			String phone,String address,Integer productId,String uid){
		String postUrl = url+"AddFastAddress";
		Map<String,String> params = new HashMap<String,String>();
		params.put("orderItemId", orderItemId.toString());
		params.put("name", name);
		params.put("phone", phone);
		params.put("address", address);
		params.put("productId",productId.toString());
		params.put("uid",uid);
		return HttpUtil.post(postUrl, params, int.class);
	}
}
