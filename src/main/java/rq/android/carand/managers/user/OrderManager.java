/*
 * Client for the wash service's order servlet: looking up orders by plate, merchant or page,
 * creating an order from a queue entry, and cancelling, settling or annotating one. Methods
 * returning data pick getResult or getListResult by reply shape. Arguments share the inherited
 * map, which keeps earlier keys across calls.
 */
package rq.android.carand.managers.user;

import java.util.HashMap;
import java.util.List;

import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.OrderListView;
import rq.android.carand.managers.AppConfig;
import rq.android.carand.managers.BaseManager;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

/**
 * 订单管理
 *
 */
public class OrderManager extends BaseManager {
	public OrderManager() {
		url = AppConfig.WashServiceUrl + "OrderServlets";
		mapParams = new HashMap<String, String>();
	}

	public HttpResultEntity<Order> getCarInfoByOrder(String licensePlateNum) {
		mapParams.put("method", "getCarInfoByOrder");
		mapParams.put("licensePlateNum", licensePlateNum);
		return this.getResult(Order.class);
	}

	public HttpResultEntity<List<Order>> getOrdersByLicensePlateNum(
			String merchantId, String licensePlateNum, String currentPage) {
		mapParams.put("method", "getOrdersByLicensePlateNum");
		mapParams.put("merchantId", merchantId);
		mapParams.put("licensePlateNum", licensePlateNum);
		mapParams.put("currentPage", currentPage);
		return this.getListResult(Order.class);
	}

	/**
	 * Decodes a single OrderListView from the result key rather than a list of orders.
	 */
	public HttpResultEntity<OrderListView> getOrdersListByMerch(
			String merchantId, String currentPage) {
		mapParams.put("method", "getOrdersListByMerch");
		mapParams.put("merchantId", merchantId);
		mapParams.put("currentPage", currentPage);
		return this.getResult(OrderListView.class);
	}

	public HttpResultSimpleEntity cancelOrder(String ID) {
		mapParams.put("method", "cancelOrder");
		mapParams.put("ID", ID);
		return this.getSimpleResult();
	}

	public HttpResultEntity<List<Order>> getOrdersByMerchantId(Integer merchantId) {
		mapParams.put("method", "getOrdersByMerchantId");
		// Concatenation turns the Integer into text without a null check: 12 becomes "12", and
		// null becomes the text "null".
		mapParams.put("merchantId", merchantId + "");
		return this.getListResult(Order.class);
	}

	/**
	 * The new order is decoded from the reply's result key; on failure the entity comes back with
	 * only a message set.
	 */
	public HttpResultEntity<Order> addOrder(String queueId) {
		mapParams.put("method", "addOrder");
		mapParams.put("queueId", queueId);
		return this.getResult(Order.class);
	}

	public HttpResultSimpleEntity settleOrder(String payTypes, String orderId,
			String price,String count, Integer carId, Integer serviceId) {
		mapParams.put("method", "settleOrder");
		mapParams.put("payTypes", payTypes);
		mapParams.put("orderId", orderId);
		mapParams.put("price", price);
		mapParams.put("count", count);
		// toString on carId and serviceId throws NullPointerException for a null argument before
		// any request; price and count pass as the given strings.
		mapParams.put("carId", carId.toString());
		mapParams.put("serviceId", serviceId.toString());
		return this.getSimpleResult();
	}

	public HttpResultSimpleEntity updateOrderRemark(Integer orderId, String remark) {
		mapParams.put("method", "updateOrderRemark");
		mapParams.put("orderId", orderId.toString());
		mapParams.put("remark", remark);
		return this.getSimpleResult();
	}
}
