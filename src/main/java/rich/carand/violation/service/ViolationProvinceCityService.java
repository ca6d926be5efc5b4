/*
 * Wraps two static calls to the endpoints under serviceUrl plus "Violation/": one fetches the
 * province list, and the other sends vehicle and city fields and maps the reply to a
 * ViolationInQuireResult.
 */
package rich.carand.violation.service;

import java.util.HashMap;
import java.util.Map;

import rich.carand.constant.ConstantConfig;
import rich.carand.util.HttpUtil;
import rich.carand.violation.model.ProvinceResult;
import rich.carand.violation.model.ViolationInQuireResult;

public class ViolationProvinceCityService {

	/**
	 * Read once when the class is initialized; each method appends its endpoint name, e.g.
	 * "queryProvince" gives serviceUrl + "Violation/queryProvince".
	 */
	private static String url = ConstantConfig.serviceUrl + "Violation/";

	// 查询省份列表
	public static ProvinceResult index() {
		// This HttpUtil.post overload receives no parameter map, only the URL and the result
		// class.
		String postUrl = new StringBuilder(url).append("queryProvince")
				.toString();
		return HttpUtil.post(postUrl, ProvinceResult.class);
	}

	// 查询违章
	public static ViolationInQuireResult query(String classNo,
			String carNumber, Integer cityId,Integer engineno) {
		String postUrl = new StringBuilder(url).append("query").toString();
		Map<String, String> params = new HashMap<>();
		params.put("classNo", classNo);
		params.put("carNumber", carNumber);
		// cityId and engineno must be non-null, since toString is called on them directly.
		params.put("cityId", cityId.toString());
		params.put("engineno", engineno.toString());
		return HttpUtil.post(postUrl, params, ViolationInQuireResult.class);
	}

}
