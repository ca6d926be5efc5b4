/*
 * Part of the backend stand-in (see Backend.java): merchants, pay options, services, VIP info,
 * member gifts and applications to join.
 */
package stub;

import static stub.Backend.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Merchants {

	static Row view(Row merchant) {
		return row("mid", merchant.i("mid"), "name", merchant.s("name"));
	}

	static Object answer(String m, Map<String, String> p) {
		switch (m) {
		case "getMerchantByUid":
			Row byUid = find(merchants, "uid", p.get("uid"));
			return byUid == null ? fail("该用户没有商家") : ok(view(byUid));
		case "isExistsPhone":
			return ok(find(merchants, "phone", p.get("phone")) != null);
		case "getMerchant":
			Row merchant = find(merchants, "mid", p.get("merchantId"));
			return merchant == null ? fail("没有该商家") : ok(view(merchant));
		case "getMerchantAllowPay":
			if (find(merchants, "mid", p.get("merchantId")) == null) {
				return fail("没有该商家");
			}
			List<Row> payList = new ArrayList<Row>();
			for (Row pay : all(pays, "merchantId", p.get("merchantId"))) {
				payList.add(row("payType", pay.s("payType"), "type", pay.i("type")));
			}
			Row member = member(p.get("uid"), p.get("merchantId"));
			return ok(row("payList", payList, "balance", member == null ? null : row("balance", member.d("balance")),
					"number", member == null ? null : row("number", member.i("number"))));
		default:
			return fail("未知的方法");
		}
	}

	static Row member(String uid, String merchantId) {
		for (Row member : all(members, "uid", uid)) {
			if (member.s("merchantId").equals(merchantId)) {
				return member;
			}
		}
		return null;
	}

	/** The service when this merchant offers it, else null. */
	static Row offered(String merchantId, String serviceId) {
		Row service = find(services, "id", serviceId);
		return service != null && service.s("merchantId").equals(merchantId) ? service : null;
	}

	static Row serviceView(Row s) {
		return row("id", s.i("id"), "serviceName", s.s("name"), "serviceTime", s.i("minutes"), "serviceType", s.i("type"),
				"price", s.d("price"));
	}

	static List<Row> enabled(String merchantId) {
		List<Row> list = new ArrayList<Row>();
		for (Row s : all(services, "merchantId", merchantId)) {
			if (!"1".equals(s.s("disabled"))) {
				list.add(s);
			}
		}
		return list;
	}

	static Object service(String m, Map<String, String> p) {
		switch (m) {
		case "getMerchantService":
			Map<Integer, Row> groups = new LinkedHashMap<Integer, Row>();
			for (Row s : enabled(p.get("merchantId"))) {
				Row group = groups.computeIfAbsent(s.i("type"), t -> row("serviceType", t, "serviceList", new ArrayList<Row>()));
				@SuppressWarnings("unchecked")
				List<Row> list = (List<Row>) group.get("serviceList");
				list.add(serviceView(s));
			}
			return ok(new ArrayList<Row>(groups.values()));
		case "getServiceById":
			Row s = find(services, "id", p.get("serviceId"));
			return s == null ? fail("没有该服务") : ok(serviceView(s));
		case "add":
			if (find(merchants, "mid", p.get("MerchantId")) == null) {
				return fail("没有该商家");
			}
			return save(row("id", String.valueOf(++nextId), "merchantId", p.get("MerchantId")), p, true);
		case "update":
			Row old = find(services, "id", p.get("ID"));
			return old == null ? fail("没有该服务") : save(old, p, false);
		case "disable":
			Row gone = find(services, "id", p.get("ID"));
			if (gone == null) {
				return fail("没有该服务");
			}
			gone.put("disabled", "1");
			return ok(null, "已停用");
		case "getServiceByMerchantId":
			List<Row> list = new ArrayList<Row>();
			for (Row each : enabled(p.get("ID"))) {
				list.add(serviceView(each));
			}
			return ok(list);
		default:
			return fail("未知的方法");
		}
	}

	static Object save(Row s, Map<String, String> p, boolean isNew) {
		if (p.get("serviceName") == null || p.get("serviceName").isEmpty()) {
			return fail("请输入服务名称");
		}
		if (!String.valueOf(p.get("serviceType")).matches("[123]") || !String.valueOf(p.get("serviceTime")).matches("\\d+")) {
			return fail("服务类型或时间不正确");
		}
		s.put("type", p.get("serviceType"));
		s.put("name", p.get("serviceName"));
		s.put("minutes", p.get("serviceTime"));
		s.put("price", p.get("price"));
		s.put("content", p.get("serviceContent"));
		s.put("smallPrice", p.get("smallPrice"));
		s.put("bigPrice", p.get("bigPrice"));
		if (isNew) {
			services.add(s);
		}
		return ok(null, "保存成功");
	}

	static Object vip(String m, Map<String, String> p) {
		Row member = member(p.get("uid"), p.get("merchantId"));
		return member == null ? fail("不是本店会员")
				: ok(row("balance", member.d("balance"), "number", member.i("number")));
	}

	static Object gift(String m, Map<String, String> p) {
		for (Row gift : all(gifts, "uid", p.get("uid"))) {
			if (gift.s("merchantId").equals(p.get("merchantId")) && gift.s("serviceId").equals(p.get("serviceId"))) {
				return ok(row("id", gift.i("id"), "memberID", 0, "serviceID", gift.i("serviceId"), "serviceNumber",
						gift.i("number"), "merchantId", gift.i("merchantId")));
			}
		}
		return fail("没有赠送");
	}

	static Object apply(String m, Map<String, String> p) {
		for (String key : new String[] { "merchantName", "merchantAddress", "name", "phone", "merchantType", "area" }) {
			if (p.get(key) == null || p.get(key).trim().isEmpty()) {
				return fail("请填写完整的申请信息");
			}
		}
		applies.add(p);
		return ok(null, "申请已提交");
	}
}
