/*
 * Part of the backend stand-in (see Backend.java): traffic violations, which answer their types
 * themselves, and the reverse geocoder.
 */
package stub;

import static stub.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Violations {

	static List<Row> cities(Row province) {
		List<Row> cities = new ArrayList<Row>();
		for (String city : province.s("city:code,...").split(",")) {
			cities.add(row("name", city.split(":")[0], "code", city.split(":")[1]));
		}
		return cities;
	}

	/** The violations of a car, optionally in one city, with their totals. */
	static Row list(String carNumber, String cityCode) {
		List<Row> lists = new ArrayList<Row>();
		int score = 0, forfeit = 0;
		for (Row v : all(violations, "carNumber", carNumber)) {
			if (cityCode == null || cityCode.equals(v.s("cityCode"))) {
				lists.add(row("date", v.s("date"), "place", v.s("place"), "reason", v.s("reason"), "score", v.i("score"),
						"forfeit", v.i("forfeit")));
				score += v.i("score");
				forfeit += v.i("forfeit");
			}
		}
		return row("lists", lists, "count", lists.size(), "score", score, "forfeit", forfeit, "flag",
				lists.isEmpty() ? 0 : 1);
	}

	static Object answer(String servlet, Map<String, String> p) {
		switch (servlet) {
		case "queryProvince":
			List<Row> configs = new ArrayList<Row>();
			for (Row province : provinces) {
				configs.add(row("name", province.s("name"), "city", cities(province)));
			}
			return row("configs", configs);
		case "inquiryArea":
			Row province = find(provinces, "name", p.get("provinceName"));
			return province == null ? row("status", "1", "data", new ArrayList<Row>())
					: row("status", "0", "data", List.of(row("name", province.s("name"), "city", cities(province))));
		case "getCarDetail":
			Row car = find(violationCars, "carNumber", p.get("carNumber"));
			return car == null ? ""
					: row("classNo", car.s("classNo"), "engineNo", car.s("engineNo"));
		case "query":
			return list(p.get("carNumber"), p.get("cityId"));
		case "inquiryViolationDetails":
			for (Row each : provinces) {
				for (Row city : cities(each)) {
					if (city.s("name").equals(p.get("cityName"))) {
						return list(p.get("carNumber"), city.s("code"));
					}
				}
			}
			return list(p.get("carNumber"), p.get("city"));
		default:
			return null;
		}
	}

	/** Answers a location within 0.1 degree of a seeded district with that district. */
	static Object geocode(String location) {
		String[] latLng = location == null ? new String[0] : location.split(",");
		if (latLng.length == 2) {
			double lat = Double.parseDouble(latLng[0]), lng = Double.parseDouble(latLng[1]);
			Row best = null;
			double bestDistance = 0.1;
			for (Row d : districts) {
				double distance = Math.hypot(lat - d.d("latitude"), lng - d.d("longitude"));
				if (distance < bestDistance) {
					best = d;
					bestDistance = distance;
				}
			}
			if (best != null) {
				return row("status", 0, "result", row("formatted_address",
						String.format("%s%s(%.4f,%.4f)", best.s("city"), best.s("name"), lat, lng), "addressComponent",
						row("city", best.s("city"), "district", best.s("name"))));
			}
		}
		return row("status", 1, "msg", "该位置没有地址");
	}
}
