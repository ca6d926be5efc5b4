/*
 * Runs the shared list and network code against Backend. A PagerActivity subclass loads a plate's
 * orders page by page. HttpHandler and its two variants run a call and report success or failure.
 * Five loader threads post pages to a Handler, BaseActivity's scroll listener decides when to ask
 * for more, and HttpUtil and JsonUtil are called directly. The paging and loader tests check their
 * successful calls first and only then add a servlet name to Backend.failing to force failures.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rich.carand.activity.PagerActivity;
import rich.carand.exception.HttpPostException;
import rich.carand.handler.HttpHandleMessage;
import rich.carand.handler.HttpHandler;
import rich.carand.handler.HttpHandlerTest;
import rich.carand.handler.HttpNoProgressHandler;
import rich.carand.util.HttpUtil;
import rich.carand.util.JsonUtil;
import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.User;
import rq.android.carand.managers.user.OrderManager;
import rq.android.carandwashshop.fragment.CarWashQueueThread;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.util.ActivityThreadAppoint;
import rq.carandwashshop.util.ActivityThreadOrders;
import rq.carandwashshop.util.ActivityThreadOrdersPlate;
import rq.carandwashshop.util.BaseActivity;
import rq.carandwashshop.util.FragmentThread;
import stub.Backend;

/** The paged list base, the handlers, the page loaders and HttpUtil/JsonUtil. */
public class BaseTest extends AppTest {

	/** A caller's paged screen: a plate's orders through the library's PagerActivity. */
	public static class PlateOrders extends PagerActivity<Order> {
		/**
		 * Holds the last page fetched by getList(int); getState() and getList() read it, so they
		 * only make sense after a fetch has run.
		 */
		HttpResultEntity<List<Order>> result;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The list view and adapter are assigned before super.onCreate, so the base class's
			// own creation finds them already in place.
			listView = new ListView(this);
			setContentView(listView);
			adapter = new ListAdapter() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView row = new TextView(PlateOrders.this);
					// Each row shows only the order's service name, read from listItems, which is
					// inherited from PagerActivity.
					row.setText(listItems.get(position).getServiceName());
					return row;
				}
			};
			super.onCreate(savedInstanceState);
		}

		@Override
		protected Object getList(int currentPage) {
			// currentPage is passed to the manager as a string, while the merchant id "1" and the
			// plate stay fixed, so every page belongs to the same plate.
			return result = new OrderManager().getOrdersByLicensePlateNum("1", "渝A12345", currentPage + "");
		}

		@Override
		protected boolean getState() {
			return result.getState();
		}

		@Override
		protected void showToast() {
		}

		ListView list() {
			return listView;
		}

		@Override
		protected List<Order> getList() {
			return result.getResult();
		}
	}

	@Test
	public void pagerActivityLoadsPagesIntoTheSubclassList() {
		// Twelve copies of order 1, with ids 100 to 111, give the plate enough orders to need a
		// second page.
		for (int i = 0; i < 12; i++) {
			Backend.Row order = (Backend.Row) Backend.find(Backend.orders, "id", "1").clone();
			order.put("id", String.valueOf(100 + i));
			Backend.orders.add(order);
		}
		PlateOrders screen = Robolectric.buildActivity(PlateOrders.class).setup().get();
		waitFor(() -> screen.list().getAdapter() != null);
		// One adapter row is not an order, hence the minus one, so the first page shows 10 orders.
		assertEquals(10, screen.list().getAdapter().getCount() - 1);
		// A tall measure and layout put every row on screen, so the idle scroll event below sees
		// the last row as visible.
		screen.list().measure(480, 20000);
		screen.list().layout(0, 0, 480, 20000);
		shadowOf(screen.list()).getOnScrollListener().onScrollStateChanged(screen.list(),
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page adds 4 more, for 14 orders on the plate in all.
		waitFor(() -> screen.list().getAdapter().getCount() - 1 == 14);
		// From here on every OrderServlets call fails, so a fresh screen shows the failure toast
		// and never gets an adapter.
		Backend.failing.add("OrderServlets");
		PlateOrders failed = Robolectric.buildActivity(PlateOrders.class).setup().get();
		waitForToast("网络不给力呀");
		assertNull(failed.list().getAdapter());
	}

	@Test
	public void handlersDeliverAResultOrHandleAFailure() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Slot 0 receives the successful result; slot 1 would record a success callback from the
		// failing calls.
		String[] got = new String[3];
		new HttpHandler<String>(activity, new HttpHandleMessage<String>() {
			public String httpPost() {
				return new OrderManager().getCarInfoByOrder("渝C66666").getResult().getServiceName();
			}

			public void httpSuccess(String t) {
				got[0] = t;
			}
		}).excute();
		// The progress dialog is up as soon as excute returns, and it is no longer showing once
		// the result has been delivered.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(() -> got[0] != null);
		assertEquals("精致洗车", got[0]);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		HttpHandleMessage<String> failing = new HttpHandleMessage<String>() {
			public String httpPost() {
				// Backend does not serve this path, so HttpUtil throws (a 404, as the last test
				// shows), and the handlers treat that as a failure.
				return HttpUtil.post("http://www.service-host.example/nothing");
			}

			public void httpSuccess(String t) {
				got[1] = "called";
			}
		};
		new HttpHandler<String>(activity, failing).excute();
		waitForToast("网络异常，请稍后重试");
		// Counting the toasts after the first failure lets the next two handlers be shown to add
		// exactly one toast between them.
		int toasts = shadowOf(app).getShownToasts().size();
		new HttpNoProgressHandler<String>(activity, failing).excute();
		// HttpHandlerTest takes the progress dialog's message as its last argument.
		new HttpHandlerTest<String>(activity, failing, "1", "正在查询").excute();
		assertEquals("正在查询", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> shadowOf(app).getShownToasts().size() == toasts + 1);
		// No handler calls httpSuccess after httpPost has failed.
		assertNull(got[1]);
	}

	@Test
	public void loadersPostTheirPagesAndFailures() {
		loginMerchant();
		// Messages are grouped by their what code; 100 carries a page, and 1 and 13 come from
		// failures, with 13 carrying the error text.
		Map<Integer, List<Object>> got = new HashMap<Integer, List<Object>>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.computeIfAbsent(msg.what, k -> new ArrayList<Object>()).add(msg.obj);
			}
		};
		new ActivityThreadAppoint(handler, 0).start();
		new ActivityThreadOrders(handler, 0).start();
		new ActivityThreadOrdersPlate(handler, 0, "渝A12345").start();
		new FragmentThread(handler, 0, "1").start();
		new CarWashQueueThread(handler, 0, "2").start();
		// Each of the five loaders posts one page under what 100, and they finish in any order, so
		// the page sizes are sorted before comparing.
		waitFor(() -> got.containsKey(100) && got.get(100).size() == 5);
		List<Integer> sizes = new ArrayList<Integer>();
		for (Object page : got.get(100)) {
			sizes.add(((List<?>) page).size());
		}
		sizes.sort(null);
		assertEquals("[1, 2, 2, 3, 3]", sizes.toString());

		// With both servlets failing, the appointment loader and the plate loader between them
		// produce messages with what 1 and what 13.
		Backend.failing.add("AppointmentServlets");
		Backend.failing.add("OrderServlets");
		new ActivityThreadAppoint(handler, 0).start();
		new ActivityThreadOrdersPlate(handler, 0, "渝A12345").start();
		waitFor(() -> got.containsKey(1) && got.containsKey(13));
		assertEquals("网络请求异常，请稍后重试", got.get(13).get(0));
	}

	/** A caller's screen on the scroll-paging base: pages of 10 a thread. */
	public static class Paged extends BaseActivity<String> {
		/**
		 * Counts how many times the scroll listener asked for a page load; nothing is actually
		 * fetched.
		 */
		int threads;

		@Override
		public void createThread() {
			threads++;
		}
	}

	@Test
	public void scrollPagingBaseCountsPagesAndAsksForTheNext() {
		Paged paged = Robolectric.buildActivity(Paged.class).setup().get();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 45; i++) {
			items.add("item" + i);
		}
		// getPageByPageNum slices the full list by page number; with 45 items, page 2 begins at
		// item20.
		assertEquals(List.of("item20", "item21"), paged.getPageByPageNum(items, 2).subList(0, 2));
		assertEquals(5, paged.getPageByPageNum(items, 3).size());
		// The scroll listener works with these fields, so they are set by hand rather than through
		// a layout.
		paged.listView = new ListView(paged);
		paged.footer = new View(paged);
		List<Integer> what = new ArrayList<Integer>();
		paged.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what.add(msg.what);
			}
		};
		BaseActivity<String>.ScrollListener scroll = paged.new ScrollListener();
		paged.listView.setAdapter(new ArrayAdapter<String>(paged, android.R.layout.simple_list_item_1, items.subList(0, 10)));
		paged.listView.measure(480, 20000);
		paged.listView.layout(0, 0, 480, 20000);
		// A scroll where 10 of 10 items are visible reaches the end, so one load is asked for and
		// currentPage moves to 1.
		scroll.onScroll(paged.listView, 0, 10, 10);
		assertEquals(1, paged.threads);
		assertEquals(1, paged.currentPage);
		// A second end-of-list scroll while that load is unfinished asks for nothing more.
		scroll.onScroll(paged.listView, 0, 10, 10);
		assertEquals(1, paged.threads);
		// Once loadfinish is set, reaching the end of a shorter list sends a single message with
		// what 1 to the handler.
		paged.loadfinish = true;
		paged.listView.setAdapter(new ArrayAdapter<String>(paged, android.R.layout.simple_list_item_1, items.subList(0, 7)));
		paged.listView.layout(0, 0, 480, 20001);
		scroll.onScroll(paged.listView, 0, 8, 8);
		// The message is queued on the main looper, so the looper is drained before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(1), what);
	}

	@Test
	public void httpUtilAndJsonUtilAgainstTheStandIn() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "userLogin");
		params.put("account", "13800000001");
		params.put("password", "123456");
		String url = "http://www.service-host.example/RQCarAndUserServices/UserServlets";
		// The login reply is JSON whose state is the string "true" and whose result maps onto a
		// User; GET and POST give the same user.
		String json = HttpUtil.post(url, params);
		assertEquals("true", JsonUtil.getJsonStringByKey(json, "state"));
		assertEquals("u1001", JsonUtil.toObjectByKey(json, "result", User.class).getUid());
		assertEquals("u1001", JsonUtil.toObjectByKey(HttpUtil.get(url, params), "result", User.class).getUid());
		params.put("method", "getList");
		params.put("uids", "u1001,u1002");
		assertEquals(2, JsonUtil.toListByKey(HttpUtil.post(url, params), "result", User.class).size());
		// A blank string yields null rather than an object.
		assertNull(JsonUtil.toObject(" ", User.class));

		// The geocoder reply nests three levels deep, so the district is read from result, then
		// addressComponent, then district.
		String geocoded = HttpUtil.postJson("http://api.map.baidu.com/geocoder/v2/?location=29.6066,106.5744", params);
		assertEquals("江北区", JsonUtil.getJsonStringByKey(JsonUtil.getJsonStringByKey(
				JsonUtil.getJsonStringByKey(geocoded, "result"), "addressComponent"), "district"));

		// A 404 response raises HttpPostException, and its message carries the status code.
		try {
			HttpUtil.get("http://www.service-host.example/nothing");
			throw new AssertionError("a 404 passed");
		} catch (HttpPostException e) {
			assertEquals("响应状态码 = 404", e.getMessage());
		}
	}
}
