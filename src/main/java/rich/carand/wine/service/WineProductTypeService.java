/*
 * Reads catalogue data from two server paths: product types from one, and product lists, single
 * product views, keyword search and the first-page hot and favorable lists from the other. Every
 * method posts string parameters through HttpUtil and lets it map the reply to the requested model
 * class.
 */
package rich.carand.wine.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.util.HttpUtil;
import rich.carand.wine.model.Product;
import rich.carand.wine.model.ProductType;
import rich.carand.wine.model.ProductView;
import rich.carand.wine.model.ShowFirstPage;

public class WineProductTypeService {
	private static String url = ConstantConfig.serviceUrl + "Shop/productType/";
	
	/**
	 * Second base path; every method except ProductTypeList builds on this one rather than on url.
	 */
	private static String urlproduct = ConstantConfig.serviceUrl + "Shop/product/";
	
	public static List<ProductType> ProductTypeList(){
		String postUrl = url + "ProductTypeList";
		// Uses the HttpUtil.postList overload without a parameter map, so no form fields are sent.
		return HttpUtil.postList(postUrl, ProductType.class);
	}
	
	public static List<Product> ProductList(Integer platId,Integer pageIndex,Integer pageSize,Integer queryType){
		String postUrl = urlproduct + "ProductList";
		Map<String,String> params = new HashMap<String, String>();
		params.put("platId", platId.toString());
		params.put("pageIndex", pageIndex.toString());
		params.put("pageSize", pageSize.toString());
		params.put("queryType", queryType.toString());
		return HttpUtil.postList(postUrl, params, Product.class);
	}
	
	public static ProductView GetProduct(Integer id){
		String postUrl = urlproduct +"GetProduct";
		Map<String,String> params = new HashMap<String,String>();
		// The id argument is sent under the key productId.
		params.put("productId", id.toString());
		return HttpUtil.post(postUrl, params, ProductView.class);
	}
	
	public static List<Product> RetrieveProduct(Integer platId, Integer pageIndex, Integer pageSize,String value){
		String postUrl = urlproduct + "RetrieveProduct";
		Map<String,String> params = new HashMap<String, String>();
		params.put("platId", platId.toString());
		params.put("pageIndex", pageIndex.toString());
		params.put("pageSize", pageSize.toString());
		// value is passed unconverted, unlike the paging arguments; a null platId, pageIndex or
		// pageSize throws NullPointerException.
		params.put("value", value);
		return HttpUtil.postList(postUrl, params, Product.class);
	}
	
	public static ShowFirstPage GetHotFavorable(Integer platId){
		String postUrl = urlproduct + "GetHotFavorable";
		Map<String,String> params = new HashMap<String,String>();
		params.put("platId", platId.toString());
		return HttpUtil.post(postUrl, params, ShowFirstPage.class);
	}
}
