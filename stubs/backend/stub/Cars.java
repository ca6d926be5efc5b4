/*
 * Part of the backend stand-in (see Backend.java): car brands, models and users' cars.
 */
package stub;

import static stub.Backend.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Cars {

	static Row model(Row model) {
		return row("id", model.i("id"), "brand", find(brands, "id", model.s("brandId")).s("brand"), "carType",
				model.s("carType"), "carTypeNumber", model.s("carTypeNumber"));
	}

	static Object answer(String m, Map<String, String> p) {
		switch (m) {
		case "getCarBrands":
			List<Row> list = new ArrayList<Row>();
			for (Row brand : brands) {
				list.add(row("id", brand.i("id"), "brand", brand.s("brand"), "firstLetter", brand.s("firstLetter")));
			}
			return ok(list);
		case "getCarTypes":
			Row brand = find(brands, "brand", p.get("brand"));
			if (brand == null) {
				return fail("没有该品牌");
			}
			Map<String, Row> types = new LinkedHashMap<String, Row>();
			for (Row model : all(models, "brandId", brand.s("id"))) {
				Row type = types.computeIfAbsent(model.s("carType"),
						t -> row("carType", t, "carTypeNumberList", new ArrayList<Row>()));
				@SuppressWarnings("unchecked")
				List<Row> numbers = (List<Row>) type.get("carTypeNumberList");
				numbers.add(row("id", model.i("id"), "carTypeNumber", model.s("carTypeNumber"), "specification",
						model.s("specification")));
			}
			return ok(new ArrayList<Row>(types.values()));
		case "getCarTypeInfo":
			Row model = find(models, "id", p.get("id"));
			return model == null ? fail("没有该车型") : ok(model(model));
		case "getWebCarType":
			List<Row> all = new ArrayList<Row>();
			for (Row each : models) {
				all.add(model(each));
			}
			return ok(all);
		default:
			return fail("未知的方法");
		}
	}

	/** Answers the UserCarResult itself: the user's cars. */
	static Object userCars(String m, Map<String, String> p) {
		List<Row> cars = new ArrayList<Row>();
		for (Row car : all(userCars, "uid", p.get("uid"))) {
			Row model = find(models, "id", car.s("modelId"));
			cars.add(row("licensePlateNum", car.s("licensePlateNum"), "carTypeNumber",
					model == null ? "" : model.s("carTypeNumber"), "colour", car.s("colour")));
		}
		return row("cars", cars);
	}
}
