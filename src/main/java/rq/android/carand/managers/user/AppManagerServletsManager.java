/*
 * Asks the user service's app-manager servlet for version information, posting the caller's
 * version string and decoding the reply's result into a VerdionEntity; failures come back as a
 * message, not an exception.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rq.android.carand.entities.user.VerdionEntity;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class AppManagerServletsManager extends BaseManager  {
    public AppManagerServletsManager()
    {
        url=AppConfig.UserServiceUrl+"AppManagerServlets";
        mapParams=new HashMap<String,String>();
    }
    public HttpResultEntity<VerdionEntity> getVersion(String version)
    {
        mapParams.put("method", "getMerchantAppVersion");
        mapParams.put("version", version);
        return this.getResult(VerdionEntity.class);
    }
}
