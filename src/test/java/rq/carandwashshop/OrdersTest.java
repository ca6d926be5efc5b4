package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rich.carand.rqcarandwashshopandroid.R;
import rq.android.carand.entities.user.Order;
import rq.android.carand.managers.user.OrderManager;
import rq.android.carand.managers.user.QueueManager;
import rq.carandwashshop.activity.CarInformationNotes;
import rq.carandwashshop.activity.ContractedActivity;
import rq.carandwashshop.activity.SeekCarActivity;
import rq.carandwashshop.activity.SettlementActivity;
import rq.carandwashshop.activity.SubscribeQueueActivity;
import stub.Backend;

/** Settlement, the order list, appointments, seek car and the order remark. */
public class OrdersTest extends AppTest {

	private static String row(ListView list, int i) {
		return String.join(" ", texts(list.getAdapter().getView(i, null, list)));
	}

	/** A member's car put in service and turned into an unpaid order, as the queue screen does. */
	private Order memberOrder() {
		new QueueManager().queueArrived("4");
		return new OrderManager().addOrder("4").getResult();
	}

	private SettlementActivity settle(Order order) {
		Intent intent = new Intent().putExtra("order", order);
		SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
		ListView pays = (ListView) settlement.findViewById(R.id.listViewSettle);
		waitFor(() -> pays.getAdapter() != null);
		return settlement;
	}

	@Test
	public void anUnpaidOrderOfTheListIsSettledWithItsPayTypesAndNoteAndTheListReloads() {
		loginMerchant();
		memberOrder();
		ContractedActivity orders = Robolectric.buildActivity(ContractedActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.lvContrected);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("￥：50.0", ((TextView) orders.findViewById(R.id.todayCash)).getText().toString());
		assertEquals("2", ((TextView) orders.findViewById(R.id.allService)).getText().toString());
		assertEquals("1 渝A12345 雅阁 本田 白色 结算", row(list, 0));
		assertEquals("2 渝C66666 卡罗拉 丰田 红色 POS￥50.0", row(list, 1));
		assertEquals("3 渝A12345 雅阁 本田 白色 次卡￥120.0", row(list, 2));
		list.getAdapter().getView(0, null, list).findViewById(R.id.contrabtn).performClick();
		Intent intent = shadowOf(orders).getNextStartedActivityForResult().intent;
		assertEquals(SettlementActivity.class.getName(), intent.getComponent().getClassName());
		Order order = (Order) intent.getSerializableExtra("order");
		SettlementActivity settlement = settle(order);
		assertTrue(String.join(" ", texts(settlement.getWindow().getDecorView()))
				.contains("返回 结算 更多 更多 车牌号： 渝A12345 车型： 本田 服务： 打蜡 金额： ￥120.0 余额： ￥300.5 剩余次数： 5次 备注"));
		ListView pays = (ListView) settlement.findViewById(R.id.listViewSettle);
		click(settlement, R.id.btn_general_settlement);
		assertEquals("请选择支付方式", lastToast());

		click(settlement, R.id.ll_settlement_notes);
		Intent notesIntent = shadowOf(app).peekNextStartedActivity();
		assertEquals("渝A12345", notesIntent.getStringExtra("carNumber"));
		CarInformationNotes notes = follow(settlement, CarInformationNotes.class);
		assertEquals("渝A12345", ((TextView) notes.findViewById(R.id.tv_notes_car_number)).getText().toString());
		((EditText) notes.findViewById(R.id.edt_notes)).setText("车身有划痕");
		click(notes, R.id.btn_finish_notes);
		waitForToast("成功添加备注");
		assertTrue(notes.isFinishing());
		assertEquals("车身有划痕", Backend.find(Backend.orders, "id", order.getId() + "").s("remark"));

		pays.setItemChecked(3, true);
		pays.setItemChecked(0, true);
		click(settlement, R.id.btn_general_settlement);
		waitForToast("结算成功");
		assertEquals(4, shadowOf(settlement).getResultCode());
		assertTrue(settlement.isFinishing());
		assertEquals(4, Backend.find(Backend.members, "uid", "u1002").i("number"));
		shadowOf(orders).receiveResult(intent, 4, null);
		waitFor(() -> !row(list, 0).endsWith("结算"));
		assertEquals("1 渝A12345 雅阁 本田 白色 现金+次卡￥120.0", row(list, 0));
		assertEquals("￥：170.0", ((TextView) orders.findViewById(R.id.todayCash)).getText().toString());
	}

	@Test
	public void pagedListsStopAtAShortPageAndShowTheMessageOfAnEmptyOne() {
		loginMerchant();
		for (int i = 0; i < 12; i++) {
			Backend.Row order = (Backend.Row) Backend.find(Backend.orders, "id", "3").clone();
			order.put("id", String.valueOf(100 + i));
			Backend.orders.add(order);
		}
		ContractedActivity orders = Robolectric.buildActivity(ContractedActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.lvContrected);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(10, list.getAdapter().getCount() - 1);
		list.measure(480, 20000);
		list.layout(0, 0, 480, 20000);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getAdapter().getCount() - 1 == 15);
		list.layout(0, 0, 480, 20001);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("没有更多的数据", lastToast());

		loginMerchant().setMerchantId(2);
		Robolectric.buildActivity(ContractedActivity.class).setup();
		waitForToast("暂无订单");
		Robolectric.buildActivity(SubscribeQueueActivity.class).setup();
		waitForToast("暂无预约");
	}

	@Test
	public void anAppointmentIsMarkedArrived() {
		loginMerchant();
		SubscribeQueueActivity appointments = Robolectric.buildActivity(SubscribeQueueActivity.class).setup().get();
		ListView list = (ListView) appointments.findViewById(R.id.lvSubscribe);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("1 渝A12345 未到达 本田 雅阁 2.0 白色 预约时间： 10:30 到达", row(list, 0));
		assertEquals("2 渝B88888 已到达 奥迪 Q5 2.0T 黑色 预约时间： 14:05", row(list, 1));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnHandle).performClick();
		waitForToast("到达成功!");
		waitFor(() -> row(list, 0).contains("已到达"));
	}

	@Test
	public void seekCarListsAPlatesOrdersAndSaysWhenThereAreNone() {
		loginMerchant();
		Activity seek = Robolectric.buildActivity(SeekCarActivity.class).setup().get();
		ListView list = (ListView) seek.findViewById(R.id.lvCarGather);
		click(seek, R.id.queryCar);
		assertEquals("请输入车牌号", lastToast());
		((EditText) seek.findViewById(R.id.queryCarText)).setText("渝A12345");
		click(seek, R.id.queryCar);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(row(list, 0).startsWith(Backend.find(Backend.orders, "id", "2").s("orderTime") + " 打蜡 次卡 ￥120.0"));
		((EditText) seek.findViewById(R.id.queryCarText)).setText("渝Z00000");
		click(seek, R.id.queryCar);
		waitForToast("没有找到该车的订单");
		assertEquals(0, list.getAdapter().getCount());
	}
}
