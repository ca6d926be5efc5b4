/*
 * Asks the wash service's member-gifts servlet for the gift matching a merchant, service and user,
 * decoding the reply's result into a Membergifts object through BaseManager.getResult; errors come
 * back as a message-only entity.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rq.android.carand.entities.user.Membergifts;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;

/**
 * 会员赠送
 *
 */
public class MemberGiftManager extends BaseManager{
	public MemberGiftManager()
	{
		url = AppConfig.WashServiceUrl+"MemberGiftsServlets";
		mapParams = new HashMap<String, String>();
	}
	public HttpResultEntity<Membergifts> getMemberGift(String merchantId, String serviceId, String uid){
		mapParams.put("method", "getMemberGift");
    	mapParams.put("merchantId", merchantId);
    	mapParams.put("serviceId", serviceId);
    	mapParams.put("uid", uid);
    	return this.getResult(Membergifts.class);
	}
}
