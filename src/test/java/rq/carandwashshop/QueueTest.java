package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rich.carand.rqcarandwashshopandroid.R;
import rq.android.carand.entities.user.Order;
import rq.android.carand.managers.user.QueueManager;
import rq.android.carandwashshop.fragment.CarWashQueueFragment;
import rq.carandwashshop.activity.LookServiceQueueActivity;
import rq.carandwashshop.activity.SettlementActivity;
import stub.Backend;

/** Today's queues, their figures, the row button and the long-press popup. */
public class QueueTest extends AppTest {

	private LookServiceQueueActivity screen;

	private ListView list() {
		return (ListView) screen.findViewById(R.id.lvCarWash);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of row i as the list shows it. */
	private String row(int i) {
		return String.join(" ", texts(list().getAdapter().getView(i, null, list())));
	}

	private LookServiceQueueActivity open() {
		loginMerchant();
		screen = Robolectric.buildActivity(LookServiceQueueActivity.class).setup().get();
		waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() > 1);
		return screen;
	}

	@Test
	public void washQueueShowsItsCarsAndFiguresAndTheOtherTabsTheirs() {
		open();
		assertEquals("洗车服务队列", text(R.id.titleQueueName));
		assertEquals(3, list().getAdapter().getCount() - 1);
		assertEquals("1 渝C66666 服务中..... 丰田 卡罗拉 1.6 红色 结算", row(0));
		assertTrue(row(1).contains("已到达"));
		assertTrue(row(2).contains("未到达"));
		assertEquals("2", text(R.id.dengHou));
		assertEquals("1", text(R.id.arrived));
		assertEquals("1", text(R.id.unArrived));
		assertEquals("1小时20 分钟", text(R.id.needTime));

		click(screen, R.id.rBBeautifyQueue);
		waitFor(() -> text(R.id.titleQueueName).equals("美容服务队列") && list().getAdapter() != null);
		assertTrue(row(0).contains("渝A12345 未到达 VIP"));
		assertEquals("1小时00 分钟", text(R.id.needTime));
		new QueueManager().add("1", "22", "401", "渝F20000", "红色", "小型车", "丰田", "卡罗拉 1.6");
		((CarWashQueueFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container)).refreshItem();
		waitFor(() -> list().getAdapter().getCount() - 1 == 2 && row(1).contains("渝F20000"));

		click(screen, R.id.rBElseQueue);
		waitForToast("暂无排队车辆");
		assertEquals("其它服务队列", text(R.id.titleQueueName));
	}

	/** Stops scrolling at the end of the list, as PagerFragment waits for to load the next page. */
	private void scrollToEnd() {
		list().measure(480, 20000);
		list().layout(0, 0, 480, 20000);
		shadowOf(list()).getOnScrollListener().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void arrivedMarksACarAndSettleOpensSettlementForTheCarInService() {
		for (int i = 0; i < 10; i++) {
			new QueueManager().add("1", "11", "401", "渝F1000" + i, "红色", "小型车", "丰田", "卡罗拉 1.6");
		}
		open();
		scrollToEnd();
		waitFor(() -> list().getAdapter().getCount() - 1 == 13);
		list().getAdapter().getView(2, null, list()).findViewById(R.id.btnHandle).performClick();
		waitForToast("到达成功!");
		waitFor(() -> row(2).contains("已到达") && list().getAdapter().getCount() - 1 == 10);
		assertEquals(2, Backend.find(Backend.queues, "licensePlateNum", "渝E34343").i("queueState"));
		scrollToEnd();
		waitFor(() -> list().getAdapter().getCount() - 1 == 13);

		list().getAdapter().getView(0, null, list()).findViewById(R.id.btnHandle).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(SettlementActivity.class.getName(), intent.getComponent().getClassName());
		Order order = (Order) intent.getSerializableExtra("order");
		assertEquals("渝C66666", order.getLicensePlateNum());
		assertEquals(1, order.getOrderState());
		assertEquals(25.0, order.getPrice(), 0.001);
		waitFor(() -> row(0).contains("渝D12121 服务中"));
		Object shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
		shadowOf(screen).receiveResult(intent, 4, null);
		waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != shown
				&& list().getAdapter() != null);
	}

	private View longPress(int position) {
		list().measure(480, 800);
		list().layout(0, 0, 480, 800);
		View rowView = list().getChildAt(position);
		list().getOnItemLongClickListener().onItemLongClick(list(), rowView, position, 0);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	@Test
	public void longPressJumpsAndDeletes() {
		open();
		View popup = longPress(2);
		popup.findViewById(R.id.jumpQueue).performClick();
		waitForToast("插队成功！");
		waitFor(() -> row(1).contains("渝E34343"));

		popup = longPress(2);
		popup.findViewById(R.id.deleteQueue).performClick();
		waitForToast("删除成功！");
		assertEquals(2, list().getAdapter().getCount() - 1);
		assertFalse(String.valueOf(Backend.queues).contains("渝D12121"));
	}
}
