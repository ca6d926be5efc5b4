/*
 * Queries merchant data on the wash server's MerchantServlets endpoint: a merchant by user id or
 * by merchant id, whether a phone number is registered, and the payment view for one user, service
 * and car at a merchant. Every method writes "method" and its arguments into the shared mapParams
 * map. It returns the answer of the inherited getResult helper for the given class.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rq.android.carand.entities.user.Merchant;
import rq.android.carand.entities.user.PayView;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class WashManager extends BaseManager {

	public WashManager() {
		this.url = AppConfig.WashServiceUrl + "MerchantServlets";
		mapParams = new HashMap<String, String>();
	}

	public HttpResultEntity<Merchant> getMerchantByUid(String uid) {
		mapParams.put("method", "getMerchantByUid");
		mapParams.put("uid", uid);
		return getResult(Merchant.class);
	}

	// 获取手机号码是否被注册

	public HttpResultEntity<Boolean> isExistsPhone(String phone) {
		// Same operation name as UserManager.isExistsPhone, but this one goes to the
		// MerchantServlets url.
		mapParams.put("method", "isExistsPhone");
		mapParams.put("phone", phone);
		return getResult(boolean.class);
	}

	public HttpResultEntity<Merchant> getMerchant(String merchantId) {
		mapParams.put("method", "getMerchant");
		mapParams.put("merchantId", merchantId);
		return getResult(Merchant.class);
	}

	public HttpResultEntity<PayView> getMerchantAllowPay(String merchantId,String uid,
			String serviceId, String carId) {
		mapParams.put("method", "getMerchantAllowPay");
		mapParams.put("merchantId", merchantId);
		mapParams.put("uid", uid);
		mapParams.put("serviceId", serviceId);
		mapParams.put("carId", carId);
		return getResult(PayView.class);
	}

}
