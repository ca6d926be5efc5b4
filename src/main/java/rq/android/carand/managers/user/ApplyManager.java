/*
 * Submits merchant applications to the wash service and turns a coordinate pair into an address
 * through the Baidu geocoder. addApplyByMerchant goes through BaseManager's shared-map post, while
 * getBaiduAddress builds its own URL, posts without parameters and reads the JSON itself, sharing
 * only the url field.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rich.carand.util.HttpUtil;
import rich.carand.util.JsonUtil;

import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rich.carand.util.StringUtil;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

public class ApplyManager extends BaseManager{
    public static final String AK="YOUR_BAIDU_AK";
    public ApplyManager(){
        mapParams=new HashMap<String,String>();
    }
    public HttpResultSimpleEntity addApplyByMerchant(String merchantName,String merchantAddress,String name,String phone,String merchantType,String area,String picPath, String longitude, String latitude){
        // Set on each call rather than in the constructor because getBaiduAddress overwrites url
        // with the geocoder address.
        url= AppConfig.WashServiceUrl+"ApplyServlets";
        mapParams.put("method","addApplyByMerchant");
        mapParams.put("merchantName",merchantName);
        mapParams.put("merchantAddress",merchantAddress);
        mapParams.put("name",name);
        mapParams.put("phone",phone);
        mapParams.put("merchantType",merchantType);
        mapParams.put("area",area);
        mapParams.put("picPath",picPath);
        mapParams.put("longitude",longitude);
        mapParams.put("latitude",latitude);
        mapParams.put("area",area);
        return this.getSimpleResult();
    }
    public HttpResultEntity<String> getBaiduAddress(String longitude,String latitude){
        HttpResultEntity<String> result=new HttpResultEntity<String>();
        // A null or empty coordinate fails fast with a locating-failed message and no request.
        if(StringUtil.isNullOrEmpty(longitude)||StringUtil.isNullOrEmpty(latitude)){
            result.setMessage("定位失败");
        }else{
            // The geocoder takes latitude before longitude, so longitude 116.4 and latitude 39.9
            // produce location=39.9,116.4.
            url="http://api.map.baidu.com/geocoder/v2/?ak="+AK+"&location="+latitude+","+longitude+"&output=json&pois=0&qq-pf-to=pcqq.c2c";
            try {
                String json= HttpUtil.post(url);
                int status=JsonUtil.toObjectByKey(json,"status",Integer.class);
                // Status 0 is the only success; state is set true only here, with the district as
                // result and the full formatted address as message.
                if(status==0){
                    String resultString=JsonUtil.getJsonStringByKey(json,"result");
                    String address=JsonUtil.getJsonStringByKey(resultString,"formatted_address");
                    String area=JsonUtil.getJsonStringByKey(JsonUtil.getJsonStringByKey(resultString,"addressComponent"),"district");
                    result.setState(true);
                    result.setResult(area);
                    result.setMessage(address);
                }else{
                    result.setMessage("地址获取失败");
                }
            }catch (Exception e){
                result.setMessage("地址获取失败");
            }
        }
        return result;
    }
}
