/*
 * Checks by the text on screen how three adapters and the car form behave, and how BaseFragment
 * pages. texts lists a row's visible non-empty text views in layout order, so an index or the
 * joined list stands for what a user reads. Each row is built with getView, a null convertView and
 * a LinearLayout parent. Tests that reach the server log the merchant in first.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import rich.carand.rqcarandwashshopandroid.R;
import rq.android.carand.entities.user.Appointment;
import rq.android.carand.entities.user.Order;
import rq.carandwashshop.activity.AddCarInfatationActivity;
import rq.carandwashshop.adapter.AppointmentAdapter;
import rq.carandwashshop.adapter.ContractedAdapter;
import rq.carandwashshop.adapter.SeekCarAdapter;
import rq.carandwashshop.util.BaseFragment;

/** The rules the lists and the form rest on: state and pay texts, specifications, fragment paging. */
public class AdapterRulesTest extends AppTest {

	private final LinearLayout parent = new LinearLayout(app());

	private static android.content.Context app() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/**
	 * Fixed plate, time and service name, so only state, pay type and price differ between rows.
	 */
	private static Order order(int state, String payType, double price) {
		Order order = new Order();
		order.setLicensePlateNum("渝A12345");
		order.setOrderState(state);
		order.setPayType(payType);
		order.setPrice(price);
		order.setOrderTime("2026-12-01 10:00");
		order.setServiceName("打蜡");
		return order;
	}

	@Test
	public void payTextsJoinPayTypesWithPlusAndShowThePriceOfPaidOrders() {
		// Expected: on a state-2 order the space between pay types becomes "+" followed by the
		// price, a "赠送" order shows no price, and a state-1 order shows the contrabtn button.
		ContractedAdapter contracted = new ContractedAdapter(app, List.of(order(2, "现金 次卡", 120), order(2, "赠送", 0),
				order(1, "", 25)));
		assertEquals("现金+次卡￥120.0", texts(contracted.getView(0, null, parent)).get(2));
		assertEquals("赠送", texts(contracted.getView(1, null, parent)).get(2));
		assertEquals(View.VISIBLE, contracted.getView(2, null, parent).findViewById(R.id.contrabtn).getVisibility());
		SeekCarAdapter seek = new SeekCarAdapter(app, List.of(order(2, "POS 年卡", 0), order(1, null, 25)));
		// The same "+" rule holds here; a zero price on a paid order reads "￥0.00", while the
		// state-1 row shows its price as "￥25.0".
		assertEquals("[2026-12-01 10:00, 打蜡, POS+年卡, ￥0.00]", texts(seek.getView(0, null, parent)).toString());
		assertEquals("[2026-12-01 10:00, 打蜡, ￥25.0]", texts(seek.getView(1, null, parent)).toString());
	}

	@Test
	public void appointmentRowsShowTheirStateAndA24HourTimeAndAnArrivalMarksTheRow() {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, 14);
		time.set(Calendar.MINUTE, 5);
		List<Appointment> list = new ArrayList<Appointment>();
		// Two appointments at 14:05 today, differing only in id, plate and state 1 or 2.
		for (int state = 1; state <= 2; state++) {
			Appointment a = new Appointment();
			a.setId(state);
			a.setState(state);
			a.setLicensePlateNum("渝A1234" + state);
			a.setAppointTime(time.getTime());
			list.add(a);
		}
		AppointmentAdapter adapter = new AppointmentAdapter(app, list);
		// A state-1 row ends with the 到达 button; the state-2 row has none.
		assertEquals("[1, 渝A12341, 未到达, 预约时间：, 14:05, 到达]", texts(adapter.getView(0, null, parent)).toString());
		assertEquals("[2, 渝A12342, 已到达, 预约时间：, 14:05]", texts(adapter.getView(1, null, parent)).toString());
		// After the toast the same adapter draws row 0 as arrived, so the click changed the
		// adapter's data.
		adapter.getView(0, null, parent).findViewById(R.id.btnHandle).performClick();
		waitForToast("到达成功!");
		assertEquals("[1, 渝A12341, 已到达, 预约时间：, 14:05]", texts(adapter.getView(0, null, parent)).toString());
	}

	@Test
	public void aModelsSpecificationPicksTheVehicleType() {
		loginMerchant();
		AddCarInfatationActivity form = Robolectric.buildActivity(AddCarInfatationActivity.class).setup().get();
		Spinner type = (Spinner) form.findViewById(R.id.spAddCarInfataion);
		// Each pair is a specification sent back and the spinner item it must select; after every
		// pick the spinner is disabled.
		String[][] cases = { { "紧凑型小车", "小型车" }, { "mpv", "MPV" }, { "城市SUV", "SUV" }, { "皮卡", "其它" } };
		for (String[] c : cases) {
			Intent picked = new Intent().putExtra("carTypeid", "1").putExtra("brand", "本田").putExtra("carName", "雅阁")
					.putExtra("specification", c[0]);
			form.choseCarType(null);
			// Code 41 is what the model picker returns; the intent answered is the one
			// choseCarType has just started.
			shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 41, picked);
			assertEquals(c[1], type.getSelectedItem());
			assertEquals(false, type.isEnabled());
		}
	}

	@Test
	public void fragmentPagingAsksForTheNextPageOrSaysItIsTheLast() {
		loginMerchant();
		List<Integer> what = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what.add(msg.what);
			}
		};
		BaseFragment<String> fragment = new BaseFragment<String>() {
		};
		ListView list = new ListView(app);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			rows.add("row" + i);
		}
		list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, rows));
		// Laying the list out tall enough for every row makes all ten rows children, so the scroll
		// call sees the end of the list.
		list.measure(480, 20000);
		list.layout(0, 0, 480, 20000);
		fragment.createDataSource(list, rows, new View(app), handler, "1");
		// First item 0, 10 visible of 10 in total: the fragment moves to page 1 and posts a
		// message with what 100.
		fragment.new ScrollListener().onScroll(list, 0, 10, 10);
		assertEquals(1, fragment.currentPage);
		waitFor(() -> what.contains(100));
		// With loadfinish set, the next scroll at the end posts what 1 instead of loading again.
		fragment.loadfinish = true;
		list.layout(0, 0, 480, 20001);
		fragment.new ScrollListener().onScroll(list, 0, 11, 11);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(100, 1), what);
	}
}
