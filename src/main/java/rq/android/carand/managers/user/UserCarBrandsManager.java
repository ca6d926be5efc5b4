/*
 * Reads car reference data from the user server's UserCarBrandsServlets endpoint: brands, the car
 * types of one brand, details of one type, and a full type list. Each call sets "method", plus its
 * one argument if it has one, in the shared mapParams map. It returns the answer of the inherited
 * getListResult or getResult helper for the named entity class.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;
import java.util.List;

import rq.android.carand.entities.user.CarBrand;
import rq.android.carand.entities.user.CarTypeInfo;
import rq.android.carand.entities.user.CarTypeList;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class UserCarBrandsManager extends BaseManager {

	public UserCarBrandsManager() {
		this.url = AppConfig.UserServiceUrl + "UserCarBrandsServlets";
		mapParams = new HashMap<String, String>();
	}

	/**
	 * 查询车品牌列表
	 * 
	 * @MethodName: getCarBrands
	 * @Description: 查询车品牌列表
	 * @return
	 */
	public HttpResultEntity<List<CarBrand>> getCarBrands() {
		mapParams.put("method", "getCarBrands");
		return getListResult(CarBrand.class);
	}
	
	/**
	 * 根据品牌查询车类型列表
	 * 
	 * @MethodName: getCarTypes
	 * @Description: 根据品牌查询车类型列表
	 * @param brand
	 * @return
	 */
	public HttpResultEntity<List<CarTypeList>> getCarTypes(String brand){
		mapParams.put("method", "getCarTypes");
		mapParams.put("brand", brand);
		return getListResult(CarTypeList.class);
	}
	
	/**
	 * 根据车类型的ID查询车的信息
	 * 
	 * @MethodName: getCarTypeInfo
	 * @Description: 根据车类型的ID查询车的信息
	 * @param id
	 * @return
	 */
	public HttpResultEntity<CarTypeInfo> getCarTypeInfo(String id){
		mapParams.put("method", "getCarTypeInfo");
		mapParams.put("id", id);
		return getResult(CarTypeInfo.class);
	}
	
	
	/**
	 * Sends only the "method" key and reads the answer as a list of CarTypeInfo, the same class
	 * that getCarTypeInfo reads as a single object.
	 */
	public HttpResultEntity<List<CarTypeInfo>> getWebCarType(){
		mapParams.put("method", "getWebCarType");
		return getListResult(CarTypeInfo.class);
	}
	
	

}
