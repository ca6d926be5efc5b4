package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import rq.android.carand.entities.user.Appointment;
import rq.android.carand.entities.user.CarService;
import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.PayView;
import rq.android.carand.entities.user.User;
import rq.android.carand.managers.BaseManager;
import rq.android.carand.managers.user.ApplyManager;
import rq.android.carand.managers.user.AppointmentManager;
import rq.android.carand.managers.user.BeansManager;
import rq.android.carand.managers.user.MemberGiftManager;
import rq.android.carand.managers.user.OrderManager;
import rq.android.carand.managers.user.QueueManager;
import rq.android.carand.managers.user.ServiceManager;
import rq.android.carand.managers.user.UserCarBrandsManager;
import rq.android.carand.managers.user.UserManager;
import rq.android.carand.managers.user.VipManager;
import rq.android.carand.managers.user.WashManager;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;
import stub.Backend;

/** Job 21: the managers' calls that no screen makes, and BaseManager's failure messages. */
public class ManagersTest extends AppTest {

	@Test
	public void aUserRegistersLogsInAndPerfectsItsInformation() {
		assertFalse(new UserManager().isExistsPhone("13912345678").getResult());
		HttpResultEntity<User> registered = new UserManager().register("13912345678", "abc123", "abc123", "8888");
		assertTrue(registered.getMessage(), registered.getState());
		assertTrue(new UserManager().isExistsPhone("13912345678").getResult());
		assertEquals("该手机号已被注册", new UserManager().register("13912345678", "abc123", "abc123", "8888").getMessage());
		assertEquals("两次输入的密码不一致", new UserManager().register("13912345679", "abc123", "abc124", "8888").getMessage());
		User user = new UserManager().userLogin("13912345678", "abc123").getResult();
		assertEquals(registered.getResult().getUid(), user.getUid());
		assertEquals(1, user.getUserType());
		assertTrue(new UserManager().isExistsUserInformation(user.getUid(), "周车主", "401", "渝G77777", "白色").getResult());
		List<User> listed = new UserManager().getList(user.getUid() + ",u1001").getResult();
		assertEquals("周车主", listed.get(0).getName());
		assertEquals(1, listed.get(1).getMerchantId());
	}

	@Test
	public void merchantsPayOptionsVipGiftsAndBeans() {
		assertEquals("渝中洗车店", new WashManager().getMerchant("1").getResult().getName());
		assertEquals(2, new WashManager().getMerchantByUid("u1004").getResult().getMid());
		assertFalse(new WashManager().getMerchantByUid("u1002").getState());
		assertTrue(new WashManager().isExistsPhone("02361234567").getResult());
		PayView pays = new WashManager().getMerchantAllowPay("1", "u1003", "11", "102").getResult();
		assertEquals(7, pays.getPayList().size());
		assertNull(pays.getBalance());
		assertTrue(new VipManager().getVipInfo("1", "u1002").getState());
		assertEquals("不是本店会员", new VipManager().getVipInfo("1", "u1003").getMessage());
		assertEquals(2, new MemberGiftManager().getMemberGift("1", "11", "u1002").getResult().getServiceNumber());
		assertFalse(new MemberGiftManager().getMemberGift("1", "12", "u1002").getState());
		assertTrue(new BeansManager().addBeans("u1002", 5, "g-1", "share", "分享").getState());
		assertEquals("重复的赠送", new BeansManager().addBeans("u1002", 5, "g-1", "share", "分享").getMessage());
		assertEquals(25, Backend.find(Backend.users, "uid", "u1002").i("beans"));
	}

	@Test
	public void aUsersAppointmentIsAddedReadAndCancelled() {
		AppointmentManager manager = new AppointmentManager();
		assertEquals(1, manager.userAppointmentList("u1002").getResult().size());
		assertTrue(manager.addAppointment("1", "21", "1", "1", "9", "15").getState());
		List<Appointment> mine = new AppointmentManager().userAppointmentList("u1002").getResult();
		assertEquals(2, mine.size());
		Appointment added = new AppointmentManager().getAppointment(mine.get(1).getId() + "").getResult();
		assertEquals("渝A12345", added.getLicensePlateNum());
		assertTrue(new AppointmentManager().cancelAppointment(added.getId() + "").getState());
		assertEquals("已到达的预约不能取消", new AppointmentManager().cancelAppointment("2").getMessage());
		assertTrue(new AppointmentManager().hasNotAppointed("渝B88888", "u1003", "11", "1").getResult() > 0);
		assertEquals("没有该车辆", new AppointmentManager().hasNotAppointed("渝B88888", "u1002", "11", "1").getMessage());
	}

	@Test
	public void ordersAreListedAndAnUnpaidOneCancelled() {
		assertEquals(3, new OrderManager().getOrdersByMerchantId(1).getResult().size());
		new QueueManager().queueArrived("4");
		Order order = new OrderManager().addOrder("4").getResult();
		assertEquals("该车辆不在服务中", new OrderManager().addOrder("3").getMessage());
		assertEquals("已结算的订单不能取消", new OrderManager().cancelOrder("1").getMessage());
		assertTrue(new OrderManager().cancelOrder(order.getId() + "").getState());
		assertEquals(3, new OrderManager().getOrdersByMerchantId(1).getResult().size());
	}

	@Test
	public void theOtherQueueCalls() {
		assertTrue(new QueueManager().otherQueue("1", "11").getState());
		assertFalse(new QueueManager().otherQueue("2", "11").getState());
		assertTrue(new QueueManager().immediateQueue("3").getState());
		assertEquals(1, (int) new QueueManager().hasNotQueue(null, "渝A12345", "1").getResult());
		assertEquals(0, (int) new QueueManager().hasNotQueue(null, "渝B88888", "1").getResult());
		assertTrue(new QueueManager().userQueue("1", "12", "2").getState());
		assertEquals("该车辆已在队列中", new QueueManager().userQueue("1", "12", "2").getMessage());
		assertEquals(1, (int) new QueueManager().hasNotQueue(null, "渝B88888", "1").getResult());
		assertEquals("渝E34343", new QueueManager().getQueueById("3").getResult().getLicensePlateNum());
		assertEquals("没有该排队", new QueueManager().getQueueById("99").getMessage());
	}

	@Test
	public void servicesAreAddedReadUpdatedDisabledAndListed() {
		assertTrue(new ServiceManager().add("1", "全车镀膜", "2", "800", "120", "镀膜", "700", "900").getState());
		assertEquals("服务类型或时间不正确", new ServiceManager().add("1", "抛光", "5", "80", "30", "", "", "").getMessage());
		List<CarService> services = new ServiceManager().getServiceByMerchantId(1).getResult();
		CarService added = services.get(services.size() - 1);
		assertEquals("全车镀膜", new ServiceManager().getServiceById(added.getId() + "").getResult().getServiceName());
		assertTrue(new ServiceManager().update(added.getId() + "", "全车镀晶", "2", "900", "150", "", "", "").getState());
		assertEquals(150, new ServiceManager().getServiceById(added.getId() + "").getResult().getServiceTime());
		assertEquals(2, new ServiceManager().getMerchantService("1").getResult().get(1).getServiceList().size() - 1);
		assertTrue(new ServiceManager().disable(added.getId() + "").getState());
		assertEquals(5, new ServiceManager().getServiceByMerchantId(1).getResult().size());
	}

	@Test
	public void carTypesAndTheReverseGeocoder() {
		assertTrue(new UserCarBrandsManager().getCarTypeInfo("101").getState());
		assertEquals("没有该车型", new UserCarBrandsManager().getCarTypeInfo("999").getMessage());
		assertEquals(7, new UserCarBrandsManager().getWebCarType().getResult().size());
		assertEquals("没有该品牌", new UserCarBrandsManager().getCarTypes("宝马").getMessage());

		HttpResultEntity<String> inside = new ApplyManager().getBaiduAddress("106.4578", "29.5411");
		assertTrue(inside.getState());
		assertEquals("沙坪坝区", inside.getResult());
		assertEquals("重庆市沙坪坝区(29.5411,106.4578)", inside.getMessage());
		assertEquals("地址获取失败", new ApplyManager().getBaiduAddress("116.40", "39.90").getMessage());
		Backend.failing.add("/geocoder/v2/");
		assertEquals("定位失败", new ApplyManager().getBaiduAddress("", "29.5411").getMessage());
		assertEquals("地址获取失败", new ApplyManager().getBaiduAddress("106.4578", "29.5411").getMessage());
	}

	/** A manager as the app writes them, pointed at a servlet of the test's choosing. */
	private static HttpResultSimpleEntity call(String servlet) {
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
		Backend.failing.add("MerchantServlets");
		assertEquals("网络请求异常，请稍后重试", call("RQCarAndWashServices/MerchantServlets").getMessage());
		assertEquals("未捕获异常，请联系管理员", call("download/app.apk").getMessage());
		assertEquals("未知的方法", call("RQCarAndWashServices/ServiceServlets").getMessage());
		waitFor(() -> Backend.exceptions.size() == 2);
	}
}
