/*
 * Part of the backend stand-in (see Backend.java): today's service queues. States follow the app:
 * 1 not arrived, 2 arrived, 3 in service; the first arrived car goes into service when none is.
 */
package stub;

import static stub.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Queues {

	static Row view(Row q) {
		Row car = find(userCars, "licensePlateNum", q.s("licensePlateNum"));
		boolean vip = car != null && Merchants.member(car.s("uid"), q.s("merchantId")) != null;
		return row("id", q.i("id"), "licensePlateNum", q.s("licensePlateNum"), "carBrand", q.s("carBrand"), "carTypeNumber",
				q.s("carTypeNumber"), "carType", q.s("carType"), "colour", q.s("colour"), "specification",
				q.s("specification"), "queueState", q.i("queueState"), "vip", vip ? 1 : 0, "picPath", q.s("picPath"));
	}

	/** The queue of one merchant and service type, in order. */
	static List<Row> line(String merchantId, String serviceType) {
		List<Row> line = new ArrayList<Row>();
		for (Row q : all(queues, "merchantId", merchantId)) {
			if (q.s("serviceType").equals(serviceType)) {
				line.add(q);
			}
		}
		return line;
	}

	static int minutes(List<Row> line) {
		int sum = 0;
		for (Row q : line) {
			sum += find(services, "id", q.s("serviceId")).i("minutes");
		}
		return sum;
	}

	/** Puts the first arrived car into service when no car of that queue is in service. */
	static void promote(String merchantId, String serviceType) {
		List<Row> line = line(merchantId, serviceType);
		for (Row q : line) {
			if (q.i("queueState") == 3) {
				return;
			}
		}
		for (Row q : line) {
			if (q.i("queueState") == 2) {
				q.put("queueState", "3");
				return;
			}
		}
	}

	static Object add(String merchantId, String serviceId, String plate, String colour, Row car) {
		Row service = Merchants.offered(merchantId, serviceId);
		if (service == null || "1".equals(service.s("disabled"))) {
			return fail("该商家没有此服务");
		}
		if (plate == null || plate.length() != 7) {
			return fail("车牌号不正确");
		}
		for (Row q : all(queues, "merchantId", merchantId)) {
			if (q.s("licensePlateNum").equals(plate)) {
				return fail("该车辆已在队列中");
			}
		}
		Row q = row("id", String.valueOf(++nextId), "merchantId", merchantId, "serviceId", serviceId, "serviceType",
				service.s("type"), "licensePlateNum", plate, "colour", colour, "queueState", "1");
		q.putAll(car);
		queues.add(q);
		return ok(null, "成功加入队列");
	}

	static Object answer(String m, Map<String, String> p) {
		Row q = find(queues, "id", p.get("queueId"));
		switch (m) {
		case "getTodayQueueList":
			if (find(merchants, "mid", p.get("merchantId")) == null) {
				return fail("没有该商家");
			}
			List<Row> line = line(p.get("merchantId"), p.get("serviceType"));
			int[] states = new int[4];
			List<Row> list = new ArrayList<Row>();
			for (Row each : line) {
				states[each.i("queueState")]++;
			}
			for (Row each : page(line, Integer.parseInt(p.get("currentPage")), 10)) {
				list.add(view(each));
			}
			return ok(row("count", states[3], "arrivedCount", states[2], "isNotArrivedCount", states[1], "needTime",
					minutes(line), "queueList", list), line.isEmpty() ? "暂无排队车辆" : "成功");
		case "add":
			return add(p.get("merchantId"), p.get("serviceId"), p.get("plateNum"), p.get("colour"),
					row("carId", p.get("carTypeId"), "carBrand", p.get("carBrand"), "carTypeNumber", p.get("carTypeNumber"),
							"specification", p.get("specification")));
		case "userQueue":
			Row car = find(userCars, "id", p.get("carId"));
			if (car == null) {
				return fail("没有该车辆");
			}
			Row carInfo = new Row();
			fillCar(carInfo, car.s("modelId"));
			return add(p.get("merchantId"), p.get("ServiceId"), car.s("licensePlateNum"), car.s("colour"), carInfo);
		case "hasNotQueue":
			int count = 0;
			for (Row each : all(queues, "merchantId", p.get("merchantId"))) {
				count += each.s("licensePlateNum").equals(p.get("lincensePlateNum")) ? 1 : 0;
			}
			return ok(count);
		case "otherQueue":
			Row service = Merchants.offered(p.get("merchantId"), p.get("serviceId"));
			if (service == null) {
				return fail("该商家没有此服务");
			}
			List<Row> other = line(p.get("merchantId"), service.s("type"));
			return ok(row("count", other.size(), "needTime", minutes(other)));
		}
		if (q == null) {
			return fail("没有该排队");
		}
		List<Row> line = line(q.s("merchantId"), q.s("serviceType"));
		switch (m) {
		case "getQueueById":
			return ok(view(q));
		case "immediateQueue":
			List<Row> ahead = line.subList(0, line.indexOf(q));
			return ok(row("count", ahead.size(), "needTime", minutes(ahead)));
		case "queueArrived":
			if (q.i("queueState") != 1) {
				return fail("该车辆已到达");
			}
			q.put("queueState", "2");
			promote(q.s("merchantId"), q.s("serviceType"));
			return ok(q.i("queueState"), "到达成功");
		case "jumpQueue":
			if (q.i("queueState") == 3) {
				return fail("该车辆正在服务中");
			}
			for (Row each : line) {
				if (each.i("queueState") != 3) {
					if (each != q) {
						queues.remove(q);
						queues.add(queues.indexOf(each), q);
					}
					break;
				}
			}
			return ok(null, "插队成功");
		case "cancelQueue":
			queues.remove(q);
			promote(q.s("merchantId"), q.s("serviceType"));
			return ok(null, "删除成功");
		case "editQueue":
			String plate = p.get("plateNum");
			if (plate == null || plate.length() != 7) {
				return fail("车牌号不正确");
			}
			if (p.get("carType") != null && !p.get("carType").isEmpty()) {
				q.put("carId", p.get("carType")); // the model's id, as add takes carTypeId
				fillCar(q, p.get("carType"));
			}
			q.put("licensePlateNum", plate);
			q.put("carBrand", p.get("carBrand"));
			q.put("carTypeNumber", p.get("carTypeNumber"));
			q.put("specification", p.get("specification"));
			q.put("colour", p.get("colour"));
			return ok(null, "修改成功");
		default:
			return fail("未知的方法");
		}
	}
}
