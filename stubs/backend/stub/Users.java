/*
 * Part of the backend stand-in (see Backend.java): users, app version, feedback and beans.
 */
package stub;

import static stub.Backend.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Users {

	/** A user as the app sees it: no password. */
	static Row view(Row user) {
		Row merchant = find(merchants, "uid", user.s("uid"));
		return row("uid", user.s("uid"), "phone", user.s("phone"), "name", user.s("name"), "userType", user.i("userType"),
				"merchantId", merchant == null ? 0 : merchant.i("mid"), "merchantName", merchant == null ? null : merchant.s("name"));
	}

	static Object answer(String m, Map<String, String> p) {
		switch (m) {
		case "getList":
			List<Row> found = new ArrayList<Row>();
			for (String uid : Arrays.asList(p.get("uids").split(","))) {
				Row listed = find(users, "uid", uid.trim());
				if (listed != null) {
					found.add(view(listed));
				}
			}
			return ok(found);
		case "userLogin":
			Row user = find(users, "phone", p.get("account"));
			if (user == null) {
				return fail("该用户不存在");
			}
			if (!user.s("password").equals(p.get("password"))) {
				return fail("密码错误");
			}
			return ok(view(user), "登录成功");
		case "isExistsPhone":
			return ok(find(users, "phone", p.get("phone")) != null);
		case "register":
			String phone = p.get("phone");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail("请输入正确的手机号");
			}
			if (find(users, "phone", phone) != null) {
				return fail("该手机号已被注册");
			}
			if (p.get("password") == null || p.get("password").length() < 3) {
				return fail("密码至少3位");
			}
			if (!p.get("password").equals(p.get("confirmPassword"))) {
				return fail("两次输入的密码不一致");
			}
			if (p.get("code") == null || p.get("code").isEmpty()) {
				return fail("请输入验证码");
			}
			while (find(users, "uid", "u" + (++nextId)) != null) {
			}
			Row created = row("uid", "u" + nextId, "phone", phone, "password", p.get("password"), "name", "",
					"userType", "1", "beans", "0");
			users.add(created);
			return ok(view(created), "注册成功");
		case "perfect":
			Row owner = find(users, "uid", p.get("uid"));
			if (owner == null) {
				return fail("该用户不存在");
			}
			if (p.get("name") == null || p.get("name").isEmpty() || p.get("licensePlateNum") == null) {
				return fail("请完善信息");
			}
			owner.put("name", p.get("name"));
			if (find(userCars, "licensePlateNum", p.get("licensePlateNum")) == null) {
				userCars.add(row("id", String.valueOf(++nextId), "uid", owner.s("uid"), "licensePlateNum",
						p.get("licensePlateNum"), "modelId", p.get("carTypeID"), "colour", p.get("colour")));
			}
			return ok(true);
		default:
			return fail("未知的方法");
		}
	}

	static Object version(String m, Map<String, String> p) {
		Row latest = versions.get(versions.size() - 1);
		String sent = p.get("version");
		if (sent == null || sent.isEmpty()) {
			return fail("缺少版本号");
		}
		return ok(row("needUpdate", compare(sent, latest.s("version")) < 0, "appUrl",
				"http://www.service-host.example/download/", "appName", latest.s("appName")));
	}

	/** Compares dotted versions part by part: 1.0 < 1.1 < 1.10. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	static Object recomment(String m, Map<String, String> p) {
		if (find(users, "uid", p.get("uid")) == null) {
			return fail("请登录");
		}
		if (p.get("content") == null || p.get("content").trim().isEmpty()) {
			return fail("请输入反馈内容");
		}
		recomments.add(row("uid", p.get("uid"), "content", p.get("content")));
		return ok(null, "谢谢您的建议");
	}

	static Object beans(String m, Map<String, String> p) {
		Row user = find(users, "uid", p.get("uid"));
		if (user == null) {
			return fail("该用户不存在");
		}
		if (p.get("GUID") == null || !beanGuids.add(p.get("GUID"))) {
			return fail("重复的赠送");
		}
		user.put("beans", String.valueOf(user.i("beans") + Integer.parseInt(p.get("count"))));
		return ok(null, "赠送成功");
	}
}
