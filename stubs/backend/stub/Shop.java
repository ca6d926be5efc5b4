/*
 * Part of the backend stand-in (see Backend.java): the wine shop. Its calls answer the type itself,
 * without the {state, message, result} wrapper; changes answer 1 when done and 0 when refused.
 */
package stub;

import static stub.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Shop {

	static Row view(Row product) {
		return row("id", product.i("id"), "name", product.s("name"), "price", product.d("price"));
	}

	static List<Row> products(String platId, String typeId, String text) {
		List<Row> list = new ArrayList<Row>();
		for (Row product : all(products, "platId", platId)) {
			if ((typeId == null || typeId.equals("0") || typeId.equals(product.s("typeId")))
					&& (text == null || product.s("name").contains(text))) {
				list.add(view(product));
			}
		}
		return list;
	}

	/** Pages are counted from 1. */
	static List<Row> page1(List<Row> list, Map<String, String> p) {
		int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : 10;
		return page(list, Integer.parseInt(p.get("pageIndex")) - 1, size);
	}

	static Row inCart(String uid, String productId) {
		for (Row item : all(cart, "uid", uid)) {
			if (item.s("productId").equals(productId)) {
				return item;
			}
		}
		return null;
	}

	static Object answer(String servlet, Map<String, String> p) {
		switch (servlet) {
		case "ProductTypeList":
			List<Row> types = new ArrayList<Row>();
			for (Row type : productTypes) {
				types.add(row("id", type.i("id"), "name", type.s("name")));
			}
			return types;
		case "ProductList":
			return page1(products(p.get("platId"), p.get("queryType"), null), p);
		case "RetrieveProduct":
			return page1(products(p.get("platId"), null, p.get("value")), p);
		case "GetProduct":
			Row product = find(products, "id", p.get("productId"));
			return product == null ? "" : row("product", view(product), "evaluateList", evaluations(product.s("id")),
					"productFavorable", product.i("favorable") == 1 ? view(product) : null, "productHot",
					product.i("hot") == 1 ? view(product) : null);
		case "GetHotFavorable":
			List<Row> hot = new ArrayList<Row>(), favorable = new ArrayList<Row>();
			for (Row each : all(products, "platId", p.get("platId"))) {
				if (each.i("hot") == 1) {
					hot.add(view(each));
				}
				if (each.i("favorable") == 1) {
					favorable.add(view(each));
				}
			}
			return row("hotList", hot, "favorableList", favorable);
		case "JoinCart":
			Row joined = find(products, "id", p.get("productId"));
			int count = Integer.parseInt(p.get("count"));
			if (joined == null || count < 1 || find(users, "uid", p.get("uid")) == null) {
				return 0;
			}
			Row item = inCart(p.get("uid"), p.get("productId"));
			if (item == null) {
				cart.add(row("uid", p.get("uid"), "platId", p.get("platId"), "productId", p.get("productId"), "count", count));
			} else {
				item.put("count", item.i("count") + count);
			}
			return 1;
		case "CartList":
			List<Row> items = new ArrayList<Row>();
			for (Row each : all(cart, "uid", p.get("uid"))) {
				if (each.s("platId").equals(p.get("platId"))) {
					Row row = view(find(products, "id", each.s("productId")));
					row.put("count", each.i("count"));
					items.add(row);
				}
			}
			return items;
		case "UpdateCart":
			Row changed = inCart(p.get("uid"), p.get("productId"));
			if (changed == null || !String.valueOf(p.get("count")).matches("[1-9]\\d*")) {
				return 0;
			}
			changed.put("count", Integer.parseInt(p.get("count")));
			return 1;
		case "DeleteCart":
			return cart.remove(inCart(p.get("uid"), p.get("productId"))) ? 1 : 0;
		case "AddFastAddress":
			Row bought = inCart(p.get("uid"), p.get("productId"));
			if (bought == null || p.get("address") == null || p.get("address").isEmpty()) {
				return 0;
			}
			cart.remove(bought);
			Row order = row("orderId", String.valueOf(++nextId), "orderItemId", p.get("orderItemId"), "uid", p.get("uid"),
					"platId", bought.s("platId"), "productId", bought.s("productId"), "count", bought.i("count"), "name",
					p.get("name"), "phone", p.get("phone"), "address", p.get("address"), "remark", "");
			shopOrders.add(order);
			return order.i("orderId");
		case "UpdateOrder":
			Row updated = find(shopOrders, "orderId", p.get("orderId"));
			if (updated == null || !updated.s("productId").equals(p.get("productId")) || Integer.parseInt(p.get("count")) < 1) {
				return 0;
			}
			updated.put("count", Integer.parseInt(p.get("count")));
			return 1;
		case "OrderList":
			List<Row> mine = new ArrayList<Row>();
			for (Row each : all(shopOrders, "uid", p.get("uid"))) {
				if (each.s("platId").equals(p.get("platId"))) {
					mine.add(row("orderId", each.s("orderId"), "productId", each.i("productId"), "count", each.i("count"),
							"name", each.s("name"), "phone", each.s("phone"), "address", each.s("address"), "remark",
							each.s("remark")));
				}
			}
			return page1(mine, p);
		case "UpdateOrderRemark":
			Row remarked = find(shopOrders, "orderId", p.get("orderId"));
			if (remarked == null) {
				return 0;
			}
			remarked.put("remark", p.get("remark"));
			return 1;
		case "EvaluateList":
			return page1(evaluations(p.get("productId")), p);
		default:
			return null;
		}
	}

	static List<Row> evaluations(String productId) {
		List<Row> list = new ArrayList<Row>();
		for (Row each : all(evaluates, "productId", productId)) {
			list.add(row("uid", each.s("uid"), "content", each.s("content"), "score", each.i("score")));
		}
		return list;
	}
}
