/*
 * Part of the backend stand-in (see Backend.java): orders. A car in service becomes an unpaid
 * order (1) and leaves the queue; settling makes it paid (2) with its pay types and price.
 */
package stub;

import static stub.Backend.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class Orders {

	static Row view(Row o) {
		return row("id", o.i("id"), "licensePlateNum", o.s("licensePlateNum"), "carBrand", o.s("carBrand"), "carTypeNumber",
				o.s("carTypeNumber"), "carType", o.s("carType"), "colour", o.s("colour"), "specification", o.s("specification"),
				"carId", o.i("carId"), "payType", o.s("payType"), "price", o.d("price"), "orderState", o.i("orderState"),
				"orderTime", o.s("orderTime"), "serviceName", o.s("serviceName"), "serviceId", o.i("serviceId"), "uid",
				o.s("uid"), "remark", o.s("remark"));
	}

	/** A merchant's orders, newest first, optionally of one plate. */
	static List<Row> of(String merchantId, String plate) {
		List<Row> list = new ArrayList<Row>();
		for (Row o : all(orders, "merchantId", merchantId)) {
			if (plate == null || plate.equals(o.s("licensePlateNum"))) {
				list.add(o);
			}
		}
		Collections.reverse(list);
		return list;
	}

	static List<Row> views(List<Row> list) {
		List<Row> views = new ArrayList<Row>();
		for (Row o : list) {
			views.add(view(o));
		}
		return views;
	}

	static Object answer(String m, Map<String, String> p) {
		switch (m) {
		case "addOrder":
			Row q = find(queues, "id", p.get("queueId"));
			if (q == null || q.i("queueState") != 3) {
				return fail("该车辆不在服务中");
			}
			Row service = find(services, "id", q.s("serviceId"));
			Row car = find(userCars, "licensePlateNum", q.s("licensePlateNum"));
			Row order = row("id", String.valueOf(++nextId), "merchantId", q.s("merchantId"), "licensePlateNum",
					q.s("licensePlateNum"), "carBrand", q.s("carBrand"), "carTypeNumber", q.s("carTypeNumber"), "carType",
					q.s("carType"), "colour", q.s("colour"), "specification", q.s("specification"), "carId", q.s("carId"),
					"serviceId", service.s("id"), "serviceName", service.s("name"), "price", service.s("price"), "payType", "",
					"orderState", "1", "orderTime", String.format("%tF %<tR", Calendar.getInstance()), "day", today(), "uid",
					car == null ? null : car.s("uid"));
			orders.add(order);
			queues.remove(q);
			Queues.promote(q.s("merchantId"), q.s("serviceType"));
			return ok(view(order));
		case "getOrdersListByMerch":
			if (find(merchants, "mid", p.get("merchantId")) == null) {
				return fail("没有该商家");
			}
			List<Row> list = of(p.get("merchantId"), null);
			double cash = 0;
			int all = 0;
			int[] counts = new int[5];
			String[] kinds = { "年卡", "建行", "赠送", "POS", "中信" };
			for (Row o : list) {
				if (!today().equals(o.s("day"))) {
					continue;
				}
				all++;
				if (o.i("orderState") == 2) {
					cash += o.d("price");
					for (int k = 0; k < kinds.length; k++) {
						counts[k] += o.s("payType").contains(kinds[k]) ? 1 : 0;
					}
				}
			}
			return ok(row("todayCash", cash, "allService", all, "yearCard", counts[0], "construct", counts[1], "give", counts[2],
					"pos", counts[3], "chinaBelieve", counts[4], "orderList",
					views(page(list, Integer.parseInt(p.get("currentPage")), 10))), list.isEmpty() ? "暂无订单" : "成功");
		case "getCarInfoByOrder":
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (orders.get(i).s("licensePlateNum").equals(p.get("licensePlateNum"))) {
					return ok(view(orders.get(i)));
				}
			}
			return fail("没有该车的订单");
		case "getOrdersByLicensePlateNum":
			List<Row> plate = of(p.get("merchantId"), p.get("licensePlateNum"));
			return ok(views(page(plate, Integer.parseInt(p.get("currentPage")), 10)), plate.isEmpty() ? "没有该车的订单" : "成功");
		case "getOrdersByMerchantId":
			return ok(views(of(p.get("merchantId"), null)));
		}
		Row o = find(orders, "id", p.containsKey("ID") ? p.get("ID") : p.get("orderId"));
		if (o == null) {
			return fail("没有该订单");
		}
		switch (m) {
		case "cancelOrder":
			if (o.i("orderState") != 1) {
				return fail("已结算的订单不能取消");
			}
			orders.remove(o);
			return ok(null, "取消成功");
		case "updateOrderRemark":
			o.put("remark", p.get("remark"));
			return ok(null, "成功添加备注");
		case "settleOrder":
			if (o.i("orderState") != 1) {
				return fail("该订单已结算");
			}
			String payTypes = p.get("payTypes");
			if (payTypes == null || payTypes.trim().isEmpty()) {
				return fail("请选择支付方式");
			}
			double price = Double.parseDouble(p.get("price"));
			int count = Integer.parseInt(p.get("count"));
			Row member = Merchants.member(o.s("uid"), o.s("merchantId"));
			boolean balancePay = false;
			for (Row pay : all(pays, "merchantId", o.s("merchantId"))) {
				balancePay |= pay.i("type") == 2 && payTypes.contains(pay.s("payType"));
			}
			if ((count > 0 || balancePay) && member == null) {
				return fail("不是本店会员");
			}
			if (count > 0 && member.i("number") < count) {
				return fail("剩余次数不足");
			}
			if (balancePay && member.d("balance") < price) {
				return fail("余额不足");
			}
			if (count > 0) {
				member.put("number", String.valueOf(member.i("number") - count));
			}
			if (balancePay) {
				member.put("balance", String.valueOf(member.d("balance") - price));
			}
			o.put("payType", payTypes);
			o.put("price", String.valueOf(price));
			o.put("orderState", "2");
			return ok(null, "结算成功");
		default:
			return fail("未知的方法");
		}
	}
}
