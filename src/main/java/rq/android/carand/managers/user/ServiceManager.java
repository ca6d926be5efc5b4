/*
 * Wraps the merchant service (product) operations on the wash server's ServiceServlets endpoint,
 * which the constructor sets as url. Each method writes a "method" key naming the server
 * operation, plus its own arguments, into the one mapParams map created in the constructor. It
 * then returns the answer of the inherited getListResult, getResult or getSimpleResult helper,
 * passing the entity class to read into where there is one. This class itself never removes keys
 * from mapParams, so parameters put by an earlier call on the same instance sit beside those of
 * the next call.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;
import java.util.List;

import rq.android.carand.entities.user.CarService;
import rq.android.carand.entities.user.CarServiceView;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

public class ServiceManager extends BaseManager {

	public ServiceManager() {
		this.url = AppConfig.WashServiceUrl + "ServiceServlets";
		mapParams = new HashMap<String, String>();
	}

	/**
	 * 根据商家Id获取商品（服务）
	 * 
	 * @param merchantId
	 * @return
	 */
	public HttpResultEntity<List<CarServiceView>> getMerchantService(
			String merchantId) {
		mapParams.put("method", "getMerchantService");
		mapParams.put("merchantId", merchantId);
		return getListResult(CarServiceView.class);

	}

	/**
	 * 根据Id查询服务
	 * 
	 * @param serviceId
	 * @return
	 */
	public HttpResultEntity<CarService> getServiceById(String serviceId) {
		mapParams.put("method", "getServiceById");
		mapParams.put("serviceId", serviceId);
		return getResult(CarService.class);

	}

	/**
	 * 添加服务商品
	 * 
	 * @return
	 */

	public HttpResultSimpleEntity add(String MerchantId, String serviceName,
			String serviceType, String price, String serviceTime,
			String serviceContent, String smallPrice, String bigPrice) {
		mapParams.put("method", "add");
		// The key is "MerchantId" with a capital M, a different map key from the "merchantId" used
		// by getMerchantService.
		mapParams.put("MerchantId", MerchantId);
		mapParams.put("serviceName", serviceName);
		mapParams.put("serviceType", serviceType);
		mapParams.put("price", price);
		mapParams.put("serviceTime", serviceTime);
		mapParams.put("serviceContent", serviceContent);
		mapParams.put("smallPrice", smallPrice);
		mapParams.put("bigPrice", bigPrice);
		return getSimpleResult();
	}

	/**
	 * 修改服务商品
	 * 
	 * @return
	 */
	public HttpResultSimpleEntity update(String ID, String serviceName,
			String serviceType, String price, String serviceTime,
			String serviceContent, String smallPrice, String bigPrice) {
		mapParams.put("method", "update");
		// Only the ID identifies the record being changed; no merchant key is sent.
		mapParams.put("ID", ID);
		mapParams.put("serviceName", serviceName);
		mapParams.put("serviceType", serviceType);
		mapParams.put("price", price);
		mapParams.put("serviceTime", serviceTime);
		mapParams.put("serviceContent", serviceContent);
		mapParams.put("smallPrice", smallPrice);
		mapParams.put("bigPrice", bigPrice);
		return getSimpleResult();
	}

	/**
	 * 停用服务商品
	 * 
	 * @param ID
	 * @return
	 */
	public HttpResultSimpleEntity disable(String ID) {
		mapParams.put("method", "disable");
		mapParams.put("ID", ID);
		return getSimpleResult();
	}

	/**
	 * 根据商家编号，查询商家的商品（服务）
	 * 
	 * @param userId
	 * @return List<CarService>
	 */
	public HttpResultEntity<List<CarService>> getServiceByMerchantId(
			Integer userId) {
		mapParams.put("method", "getServiceByMerchantId");
		// The merchant number goes under the key "ID", the same key that update and disable use. A
		// null userId makes toString throw NullPointerException after "method" has already been
		// put.
		mapParams.put("ID", userId.toString());
		return getListResult(CarService.class);
	}
}
