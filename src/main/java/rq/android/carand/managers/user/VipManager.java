/*
 * Looks up a user's membership record at one merchant through the wash server's VipInfoServlets
 * endpoint. It sends the operation "getVipInfo" with merchantId and uid in mapParams and reads the
 * answer as a VipInfo through the inherited getResult.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rq.android.carand.entities.user.VipInfo;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class VipManager extends BaseManager {

	public VipManager() {
		this.url = AppConfig.WashServiceUrl + "VipInfoServlets";
		mapParams = new HashMap<String, String>();
	}


	public HttpResultEntity<VipInfo> getVipInfo(String merchantId,String uid) {
		mapParams.put("method", "getVipInfo");
		mapParams.put("merchantId", merchantId);
		mapParams.put("uid", uid);
		return getResult(VipInfo.class);
	}
}
