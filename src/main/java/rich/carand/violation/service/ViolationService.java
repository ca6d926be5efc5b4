/*
 * Groups static calls to the endpoints under serviceUrl plus "Violation/Main/". Each method builds
 * its endpoint URL, puts its arguments into a string map keyed by parameter name, and has
 * HttpUtil.post convert the reply into a model class. The area lookup by province name feeds the
 * city pickers in the widgets; the car detail and violation detail lookups both take the car
 * number.
 */
package rich.carand.violation.service;

import java.util.HashMap;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.util.HttpUtil;
import rich.carand.violation.model.AreaResult;
import rich.carand.violation.model.CarDetail;
import rich.carand.violation.model.ViolationResult;

public  class ViolationService   {

	private static String url=ConstantConfig.serviceUrl + "Violation/Main/";
	 	 
	
	//查询城市 
	
	public static AreaResult getAreaResult(String provinceName){
		// Resolves to serviceUrl + "Violation/Main/inquiryArea".
		String postUrl= new StringBuilder(url).append("inquiryArea").toString();
		Map<String, String> params=new HashMap<>();
		params.put("provinceName", provinceName);
		return HttpUtil.post(postUrl, params, AreaResult.class);

	}
	

	//查询违章之前的车信息
	
	public static CarDetail getCarDetail(String carNumber){
		String postUrl= new StringBuilder(url).append("getCarDetail").toString();
		Map<String, String> params=new HashMap<>();
		params.put("carNumber",carNumber);
		return HttpUtil.post(postUrl,params,CarDetail.class);
	}
	
	//查询违章详情
	public static ViolationResult getViolationResult(String provinceName,String cityName,String city,String carNumber,String classNo){
		String postUrl= new StringBuilder(url).append("inquiryViolationDetails").toString();
		// HashMap accepts null values, so a missing argument is passed on as null rather than
		// rejected here.
		Map<String, String> params=new HashMap<>();
		params.put("provinceName", provinceName);
		params.put("cityName", cityName);
	    params.put("city", city);
	    params.put("carNumber", carNumber);
	    params.put("classNo", classNo);
	    return HttpUtil.post(postUrl,params,ViolationResult.class);
	}
	
	
	
}
