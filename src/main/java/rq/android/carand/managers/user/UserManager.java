/*
 * Covers user login, lookup, phone checks, registration and profile completion against the user
 * server's UserServlets endpoint. Each method puts a "method" key and its own arguments into the
 * mapParams map created once in the constructor. It then returns the answer of the inherited
 * getResult or getListResult helper for User or boolean. This class does not remove keys set by
 * one call, so they remain in the map on later calls through the same instance.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;
import java.util.List;

import rq.android.carand.entities.user.User;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;

public class UserManager extends BaseManager {

	public UserManager() {
		this.url = AppConfig.UserServiceUrl + "UserServlets";
		mapParams = new HashMap<String, String>();
	}

	public HttpResultEntity<User> userLogin(String account, String password) {
		mapParams.put("method", "userLogin");
		mapParams.put("account", account);
		mapParams.put("password", password);
		return getResult(User.class);
	}

	/**
	 * uids goes out as a single string parameter, unchanged.
	 */
	public HttpResultEntity<List<User>> getList(String uids) {
		mapParams.put("method", "getList");
		mapParams.put("uids", uids);
		return getListResult(User.class);
	}

	/**
	 * 通过该手机号是否被注册
	 * 
	 * @MethodName: isExistsPhone
	 * @Description: 通过该手机号是否被注册。true代表被注册，false代表未被注册
	 * @param phone
	 * @return
	 */
	public HttpResultEntity<Boolean> isExistsPhone(String phone) {
		mapParams.put("method", "isExistsPhone");
		mapParams.put("phone", phone);
		return getResult(boolean.class);
	}

	/**
	 * 用户注册操作
	 * 
	 * @MethodName: register
	 * @Description: 用户注册操作
	 * @param phone
	 * @param password
	 * @param confirmPassword
	 * @param code
	 * @return
	 */
	public HttpResultEntity<User> register(String phone, String password,
			String confirmPassword, String code) {
		mapParams.put("method", "register");
		mapParams.put("phone", phone);
		mapParams.put("password", password);
		// Both passwords are sent as given; this method does not compare them.
		mapParams.put("confirmPassword", confirmPassword);
		mapParams.put("code", code);
		return getResult(User.class);
	}

	/**
	 * 判断用户是否完善信息
	 * 
	 * @Description: 判断用户是否完善信息，true表示已经完善了信息
	 * @param uid
	 * @param name
	 * @param carTypeID
	 * @param licensePlateNum
	 * @param colour
	 * @return
	 */
	public HttpResultEntity<Boolean> isExistsUserInformation(String uid, String name,
			String carTypeID, String licensePlateNum, String colour) {
		// The server operation named here is "perfect", not the Java method's name, and the five
		// profile fields are sent with it.
		mapParams.put("method", "perfect");
		mapParams.put("uid", uid);
		mapParams.put("name", name);
		mapParams.put("carTypeID", carTypeID);
		mapParams.put("licensePlateNum", licensePlateNum);
		mapParams.put("colour", colour);
		return getResult(boolean.class);
	}

}
