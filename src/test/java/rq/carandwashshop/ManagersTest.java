/*
 * Calls manager methods directly against Backend and checks the entities they return. It then
 * drives BaseManager through an anonymous subclass to show how a failed request, a reply that is
 * not JSON, and a server-side error each become a message in HttpResultSimpleEntity.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

import rq.android.carand.entities.user.CarTypeInfo;
import rq.android.carand.entities.user.MerchantView;
import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.User;
import rq.android.carand.entities.user.VipInfo;
import rq.android.carand.managers.BaseManager;
import rq.android.carand.managers.user.ApplyManager;
import rq.android.carand.managers.user.QueueManager;
import rq.android.carand.managers.user.UserCarBrandsManager;
import rq.android.carand.managers.user.UserManager;
import rq.android.carand.managers.user.VipManager;
import rq.carandwashshop.entity.HttpResultSimpleEntity;
import stub.Backend;

/** The managers' calls that no screen makes, and BaseManager's failure messages. */
public class ManagersTest extends AppTest {

	@Test
	public void theManagersHandBackWhatTheyFetch() {
		// The new user's uid feeds the next two calls, and the name given to
		// isExistsUserInformation is what getList later returns.
		User registered = new UserManager().register("13912345678", "abc123", "abc123", "8888").getResult();
		assertTrue(new UserManager().isExistsUserInformation(registered.getUid(), "周车主", "401", "渝G77777", "白色")
				.getResult());
		User listed = new UserManager().getList(registered.getUid()).getResult().get(0);
		assertEquals("13912345678", listed.getPhone());
		assertEquals("周车主", listed.getName());

		VipInfo vip = new VipManager().getVipInfo("1", "u1002").getResult();
		assertEquals(300.5, vip.getBalance(), 0);
		assertEquals(5, vip.getNumber());
		MerchantView ahead = new QueueManager().immediateQueue("3").getResult();
		assertEquals(2, ahead.getCount());
		assertEquals(40, ahead.getNeedTime());
		CarTypeInfo model = new UserCarBrandsManager().getCarTypeInfo("101").getResult();
		assertEquals("奥迪 A4L 2.0T", model.getBrand() + " " + model.getCarTypeNumber());

		// An empty first coordinate makes getBaiduAddress return a message instead of an address.
		assertEquals("定位失败", new ApplyManager().getBaiduAddress("", "29.5411").getMessage());
	}

	/** A manager as the app writes them, pointed at a servlet of the test's choosing. */
	private static HttpResultSimpleEntity call(String servlet) {
		// getResult parses the reply to url as an Order, so url and mapParams must be set before
		// it is called.
		return new BaseManager() {
			HttpResultSimpleEntity call() {
				url = "http://www.service-host.example/" + servlet;
				mapParams = new HashMap<String, String>();
				mapParams.put("method", "getMerchant");
				return getResult(Order.class);
			}
		}.call();
	}

	@Test
	public void baseManagerTurnsFailuresIntoMessagesAndReportsThem() {
		// MerchantServlets fails at the network level, the apk path answers with something that is
		// not JSON, and ServiceServlets has no getMerchant method, so the server's own message is
		// passed through.
		Backend.failing.add("MerchantServlets");
		assertEquals("网络请求异常，请稍后重试", call("RQCarAndWashServices/MerchantServlets").getMessage());
		assertEquals("Json解析异常，请联系管理员", call("download/app.apk").getMessage());
		assertEquals("未知的方法", call("RQCarAndWashServices/ServiceServlets").getMessage());
		// Two reports reach Backend.exceptions for these three calls; they arrive asynchronously,
		// so the test waits for the count.
		waitFor(() -> Backend.exceptions.size() == 2);
	}
}
