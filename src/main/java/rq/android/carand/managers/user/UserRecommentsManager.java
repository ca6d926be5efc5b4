/*
 * Posts user feedback to the user server's UserRecommentsServlets endpoint. AddRecomment puts the
 * operation "addRecomment", the user id and the text into mapParams, and returns the inherited
 * getSimpleResult answer.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

public class UserRecommentsManager extends BaseManager {

	public UserRecommentsManager() {
		this.url = AppConfig.UserServiceUrl + "UserRecommentsServlets";
		mapParams = new HashMap<String, String>();
	}

	public HttpResultSimpleEntity AddRecomment(String uid,String content) {
		mapParams.put("method", "addRecomment");
		mapParams.put("uid", uid);
		mapParams.put("content", content);
		return getSimpleResult();
	}
}
