/*
 * Client for the wash service's queue servlet, covering a car's path through a merchant's queue:
 * joining it, jumping or cancelling, marking arrival, paging today's list and editing an entry's
 * car details. Each method writes a method name and its arguments into the inherited map, then
 * calls the BaseManager getter for the expected reply shape, so transport and parse errors come
 * back as messages. Because the map is not cleared, one instance keeps sending keys from its
 * earlier calls.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;

import rq.android.carand.entities.user.MerchantView;
import rq.android.carand.entities.user.Queue;
import rq.android.carand.entities.user.QueueView;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

/**
 * 排队管理
 * 
 *
 */
public class QueueManager extends BaseManager {
	public QueueManager() {
		url = AppConfig.WashServiceUrl + "QueueServlets";
		mapParams = new HashMap<String, String>();
	}

	/**
	 * Both otherQueue and immediateQueue decode a MerchantView rather than a queue record.
	 */
	public HttpResultEntity<MerchantView> otherQueue(String merchantId,
			String serviceId) {
		mapParams.put("method", "otherQueue");
		mapParams.put("merchantId", merchantId);
		mapParams.put("serviceId", serviceId);
		return this.getResult(MerchantView.class);
	}

	public HttpResultEntity<MerchantView> immediateQueue(String queueId) {
		mapParams.put("method", "immediateQueue");
		mapParams.put("queueId", queueId);
		return this.getResult(MerchantView.class);
	}

	public HttpResultEntity<Integer> queueArrived(String queueId) {
		mapParams.put("method", "queueArrived");
		mapParams.put("queueId", queueId);
		return this.getResult(Integer.class);
	}

	public HttpResultEntity<Integer> hasNotQueue(String queueId,
			String lincensePlateNum, String merchantId) {
		mapParams.put("method", "hasNotQueue");
		mapParams.put("lincensePlateNum", lincensePlateNum);
		mapParams.put("merchantId", merchantId);
		return this.getResult(Integer.class);
	}

	public HttpResultSimpleEntity userQueue(String merchantId,
			String serviceId, String carId) {
		mapParams.put("method", "userQueue");
		mapParams.put("merchantId", merchantId);
		mapParams.put("ServiceId", serviceId);
		mapParams.put("carId", carId);
		return this.getSimpleResult();
	}

	/**
	 * Unlike userQueue, which sends an existing carId, add sends the car's full description field
	 * by field.
	 */
	public HttpResultSimpleEntity add(String merchantId, String serviceId,
			String carTypeId, String plateNum, String colour,
			String specification, String carBrand, String carTypeNumber) {
		mapParams.put("method", "add");
		mapParams.put("merchantId", merchantId);
		mapParams.put("serviceId", serviceId);
		mapParams.put("carTypeId", carTypeId);
		mapParams.put("plateNum", plateNum);
		mapParams.put("colour", colour);
		mapParams.put("specification", specification);
		mapParams.put("carBrand", carBrand);
		mapParams.put("carTypeNumber", carTypeNumber);
		return this.getSimpleResult();
	}

	/**
	 * jumpQueue and cancelQueue send only the queue id and return state and message.
	 */
	public HttpResultSimpleEntity jumpQueue(String queueId) {
		mapParams.put("method", "jumpQueue");
		mapParams.put("queueId", queueId);
		return this.getSimpleResult();
	}

	public HttpResultSimpleEntity cancelQueue(String queueId) {
		mapParams.put("method", "cancelQueue");
		mapParams.put("queueId", queueId);
		return this.getSimpleResult();
	}

	/**
	 * serviceType and currentPage pass through as text; the reply is a single QueueView, not a
	 * list.
	 */
	public HttpResultEntity<QueueView> getTodayQueueList(String merchantId,
			String serviceType, String currentPage) {
		mapParams.put("method", "getTodayQueueList");
		mapParams.put("merchantId", merchantId);
		mapParams.put("serviceType", serviceType);
		mapParams.put("currentPage", currentPage);
		return this.getResult(QueueView.class);
	}

	/**
	 * Returns the Queue decoded from the result key, or an entity with only a failure message.
	 */
	public HttpResultEntity<Queue> getQueueById(String queueId) {
		mapParams.put("method", "getQueueById");
		mapParams.put("queueId", queueId);
		return this.getResult(Queue.class);
	}
	/**
	 * queueId.toString() throws NullPointerException for a null id before anything is posted; the
	 * other fields are put as given.
	 */
	public HttpResultSimpleEntity editQueue(Integer queueId,String carBrand,String carType,String carTypeNumber,String specification,String plateNum,String colour){
		mapParams.put("method", "editQueue");
		mapParams.put("queueId", queueId.toString());
		mapParams.put("carBrand", carBrand);
		mapParams.put("carType", carType);
		mapParams.put("carTypeNumber", carTypeNumber);
		mapParams.put("specification", specification);
		mapParams.put("plateNum", plateNum);
		mapParams.put("colour", colour);
		return this.getSimpleResult();
	}
}
