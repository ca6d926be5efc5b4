/*
 * Client for the wash service's appointment servlet, used to list a user's or a merchant's
 * appointments and to create, cancel, mark arrived or fetch a single one. Each method puts a
 * method name plus its arguments into the inherited map and hands off to the BaseManager getter
 * matching the reply shape: list, single object or state only. The map persists across calls, so
 * one instance sends every key put so far.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;
import java.util.List;

import rq.android.carand.entities.user.Appointment;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

/**
 * 预约管理
 *
 */
public class AppointmentManager extends BaseManager{
	public AppointmentManager(){
		this.url=AppConfig.WashServiceUrl+"AppointmentServlets";
		mapParams=new HashMap<String,String>();
	}
	public HttpResultEntity<List<Appointment>> userAppointmentList(String uid){
		mapParams.put("method", "userAppointmentList");
    	mapParams.put("uid",uid);
    	return this.getListResult(Appointment.class);
	}
	public HttpResultEntity<Integer> hasNotAppointed(String lincensePlateNum,String uid,String serviceId,String merchantId) {
		mapParams.put("method", "addAppointment");
    	mapParams.put("lincensePlateNum", lincensePlateNum);
    	mapParams.put("uid", uid);
    	mapParams.put("serviceId", serviceId);
    	mapParams.put("merchantId", merchantId);
    	return this.getResult(Integer.class);
	}
	/**
	 * currentPage is passed through as text unchanged; no range check is made here.
	 */
	public HttpResultEntity<List<Appointment>> getAppointmentList(String merchantId,String currentPage){
		mapParams.put("method", "getAppointmentList");
    	mapParams.put("merchantId",merchantId);
		mapParams.put("currentPage", currentPage);
    	return this.getListResult(Appointment.class);
	}
	/**
	 * day, hour and minute go as separate strings with no validation here; the reply carries only
	 * state and message.
	 */
	public HttpResultSimpleEntity addAppointment(String merchantId,String serviceId,String carId,String day,String hour,String minute){
		mapParams.put("method", "addAppointment");
    	mapParams.put("merchantId", merchantId);
    	mapParams.put("serviceId", serviceId);
    	mapParams.put("carId", carId);
    	mapParams.put("day", day);
    	mapParams.put("hour", hour);
    	mapParams.put("minute", minute);
    	return this.getSimpleResult();
	}
	public HttpResultSimpleEntity cancelAppointment(String appointId){
		mapParams.put("method", "cancelAppointment");
		mapParams.put("appointId", appointId);
    	return this.getSimpleResult();
	}
	public HttpResultSimpleEntity appointmentArrived(String appointId){
		mapParams.put("method", "appointmentArrived");
		mapParams.put("appointId", appointId);
		return this.getSimpleResult();
	}
	
	public HttpResultEntity<Appointment> getAppointment(String appointId){
		mapParams.put("method", "getAppointment");
		mapParams.put("appointId", appointId);
		return this.getResult(Appointment.class);
	}
}
