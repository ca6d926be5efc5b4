/*
 * Part of the backend stand-in (see Backend.java): appointments (1 not arrived, 2 arrived).
 */
package stub;

import static stub.Backend.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

class Appointments {

	static Row view(Row a) {
		return row("id", a.i("id"), "state", a.i("state"), "licensePlateNum", a.s("licensePlateNum"), "carBrand",
				a.s("carBrand"), "carTypeNumber", a.s("carTypeNumber"), "carType", a.s("carType"), "colour", a.s("colour"),
				"appointTime", a.get("appointTime"));
	}

	static List<Row> views(List<Row> list) {
		List<Row> views = new ArrayList<Row>();
		for (Row a : list) {
			views.add(view(a));
		}
		return views;
	}

	static Object answer(String m, Map<String, String> p) throws ParseException {
		switch (m) {
		case "getAppointmentList":
			List<Row> list = all(appointments, "merchantId", p.get("merchantId"));
			list.sort((a, b) -> Long.compare(Long.parseLong(a.s("appointTime")), Long.parseLong(b.s("appointTime"))));
			return ok(views(page(list, Integer.parseInt(p.get("currentPage")), 10)), list.isEmpty() ? "暂无预约" : "成功");
		case "userAppointmentList":
			return ok(views(all(appointments, "uid", p.get("uid"))));
		case "addAppointment":
			if (Merchants.offered(p.get("merchantId"), p.get("serviceId")) == null) {
				return fail("该商家没有此服务");
			}
			Row a = row("id", String.valueOf(++nextId), "merchantId", p.get("merchantId"), "serviceId", p.get("serviceId"),
					"state", "1");
			Calendar time = Calendar.getInstance();
			if (p.containsKey("lincensePlateNum")) {
				Row car = find(userCars, "licensePlateNum", p.get("lincensePlateNum"));
				if (car == null || !car.s("uid").equals(p.get("uid"))) {
					return fail("没有该车辆");
				}
				fill(a, car);
				time.add(Calendar.HOUR_OF_DAY, 1);
			} else {
				Row car = find(userCars, "id", p.get("carId"));
				if (car == null) {
					return fail("没有该车辆");
				}
				fill(a, car);
				String day = p.get("day");
				if (day.matches("\\d+")) {
					time.add(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				} else {
					time.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
				}
				time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p.get("hour")));
				time.set(Calendar.MINUTE, Integer.parseInt(p.get("minute")));
			}
			a.put("appointTime", time.getTimeInMillis());
			appointments.add(a);
			return ok(a.i("id"), "预约成功");
		}
		Row a = find(appointments, "id", p.get("appointId"));
		if (a == null) {
			return fail("没有该预约");
		}
		switch (m) {
		case "appointmentArrived":
			if (a.i("state") != 1) {
				return fail("该预约已到达");
			}
			a.put("state", "2");
			return ok(null, "到达成功");
		case "cancelAppointment":
			if (a.i("state") != 1) {
				return fail("已到达的预约不能取消");
			}
			appointments.remove(a);
			return ok(null, "取消成功");
		case "getAppointment":
			return ok(view(a));
		default:
			return fail("未知的方法");
		}
	}

	static void fill(Row a, Row car) {
		a.put("uid", car.s("uid"));
		a.put("licensePlateNum", car.s("licensePlateNum"));
		a.put("colour", car.s("colour"));
		fillCar(a, car.s("modelId"));
	}
}
