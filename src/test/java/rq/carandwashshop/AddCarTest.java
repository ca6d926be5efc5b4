/*
 * Drives the flow of putting a car into the service queue through the real screens: each screen is
 * opened with follow from the intent the previous one started, and results are handed back with
 * returnResult in reverse order. The main test covers form checks, the brand and model pickers,
 * the colour picker and the queue reload. The others cover filling the form from a past order,
 * refusing a plate already queued, and editing through the queue's long-press popup. Server-side
 * checks read the Backend class's queues.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rich.carand.rqcarandwashshopandroid.R;
import rq.carandwashshop.activity.AddCarInfatationActivity;
import rq.carandwashshop.activity.CarLicenseView;
import rq.carandwashshop.activity.ChoiceServiceActivity;
import rq.carandwashshop.activity.LookServiceQueueActivity;
import rq.carandwashshop.activity.SelectColorActivity;
import rq.carandwashshop.activity.VehilcleModelActivity;
import rq.carandwashshop.activity.VehilcleModelNextActivity;
import stub.Backend;

/** A car put in a queue through services, form, model and colour pickers; an edit. */
public class AddCarTest extends AppTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aCarIsAddedThroughServicesModelAndColourAndTheQueueShowsIt() {
		loginMerchant();
		LookServiceQueueActivity queue = Robolectric.buildActivity(LookServiceQueueActivity.class).setup().get();
		ListView list = (ListView) queue.findViewById(R.id.lvCarWash);
		// The queue loads asynchronously; its adapter is set only after the reply is handled.
		waitFor(() -> list.getAdapter() != null);
		click(queue, R.id.imgAdd);
		ChoiceServiceActivity choice = follow(queue, ChoiceServiceActivity.class);
		ExpandableListView services = (ExpandableListView) choice.findViewById(R.id.list);
		waitFor(() -> services.getExpandableListAdapter() != null);
		assertEquals("洗车", texts(services.getExpandableListAdapter().getGroupView(0, true, null, services)).get(0));
		// Position 1 of the expandable list is the row under the "洗车" group, and clicking it opens
		// the form.
		services.performItemClick(null, 1, 0);
		AddCarInfatationActivity form = follow(choice, AddCarInfatationActivity.class);
		assertEquals("车辆录入", text(form, R.id.tv_add_car_title));

		click(form, R.id.finishAlter);
		// An empty plate is refused before any other check.
		assertEquals("车牌号不能为空", lastToast());
		((CarLicenseView) form.findViewById(R.id.caelicense)).setCarNumber("渝F555");
		click(form, R.id.finishAlter);
		// The part after 渝 must be six letters and digits: "F555" has four, "F55555" six.
		assertEquals("车牌号必须为6位数字和字母组成", lastToast());
		((CarLicenseView) form.findViewById(R.id.caelicense)).setCarNumber("渝F55555");

		click(form, R.id.btnvehiclemodel);
		VehilcleModelActivity brands = follow(form, VehilcleModelActivity.class);
		ListView brandList = (ListView) brands.findViewById(R.id.list);
		waitFor(() -> brandList.getAdapter() != null);
		// Row 0 is disabled; rows 1 and 2 begin new letter groups and show the letter before the
		// brand, while 别克 shares B with 本田 and shows none.
		assertEquals("A 奥迪", String.join(" ", texts(brandList.getAdapter().getView(1, null, brandList))));
		assertEquals("B 本田", String.join(" ", texts(brandList.getAdapter().getView(2, null, brandList))));
		assertEquals("别克", String.join(" ", texts(brandList.getAdapter().getView(3, null, brandList))));
		assertFalse(brandList.getAdapter().isEnabled(0));
		brandList.performItemClick(null, 1, 0);
		VehilcleModelNextActivity models = follow(brands, VehilcleModelNextActivity.class);
		ListView modelList = (ListView) models.findViewById(R.id.listChild);
		waitFor(() -> modelList.getAdapter() != null);
		assertFalse(modelList.getAdapter().isEnabled(0));
		// Row 2 joins model name, short name and engine; picking it finishes the model screen at
		// once.
		assertEquals("奥迪Q5 Q5 2.0T", String.join(" ", texts(modelList.getAdapter().getView(2, null, modelList))));
		modelList.performItemClick(null, 2, 0);
		assertTrue(models.isFinishing());
		returnResult(brands, models);
		// The brand screen passes code 41 on, and the form then shows the model and selects SUV
		// from its specification.
		assertEquals(41, shadowOf(brands).getResultCode());
		returnResult(form, brands);
		assertEquals("Q5 2.0T", ((Button) form.findViewById(R.id.btnvehiclemodelB)).getText().toString());
		assertEquals("SUV", ((Spinner) form.findViewById(R.id.spAddCarInfataion)).getSelectedItem());

		click(form, R.id.btnAddCarChoiceColor);
		SelectColorActivity back = follow(form, SelectColorActivity.class);
		// Removes the pending for-result record of the first colour screen, so the later
		// returnResult pairs the form with the second one.
		shadowOf(form).getNextStartedActivityForResult();
		// Return leaves without a result and starts no other screen.
		back.Return(null);
		assertTrue(back.isFinishing());
		assertNull(shadowOf(app).peekNextStartedActivity());
		click(form, R.id.btnAddCarChoiceColor);
		SelectColorActivity colours = follow(form, SelectColorActivity.class);
		click(colours, R.id.btnFinish);
		assertEquals("请选择颜色!", lastToast());
		assertFalse(colours.isFinishing());
		click(colours, R.id.imB3);
		assertEquals(View.VISIBLE, colours.findViewById(R.id.imgvB3).getVisibility());
		click(colours, R.id.imB7);
		// Choosing imB7 hides the mark on imB3, so one colour is marked at a time.
		assertEquals(View.GONE, colours.findViewById(R.id.imgvB3).getVisibility());
		click(colours, R.id.btnFinish);
		returnResult(form, colours);
		assertEquals(View.VISIBLE, form.findViewById(R.id.btnAddCarChoiceColor2).getVisibility());

		click(form, R.id.finishAlter);
		waitForToast("成功加入队列");
		// Code 3 from the form becomes code 2 from the service choice, and that makes the queue
		// reload.
		assertEquals(3, shadowOf(form).getResultCode());
		returnResult(choice, form);
		assertEquals(2, shadowOf(choice).getResultCode());
		returnResult(queue, choice);
		ListView reloaded = (ListView) queue.findViewById(R.id.lvCarWash);
		waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 5);
		// The new car is the fourth row, not yet arrived, with its model, colour 蓝色 and the 到达
		// button.
		assertEquals("4 渝F55555 未到达 奥迪 Q5 2.0T 蓝色 到达",
				String.join(" ", texts(reloaded.getAdapter().getView(3, null, reloaded))));
		assertEquals("SUV", Backend.find(Backend.queues, "licensePlateNum", "渝F55555").s("specification"));
	}

	@Test
	public void aPlateWithAPastOrderPrefillsTheFormAndAQueuedPlateIsRefused() {
		loginMerchant();
		Intent intent = new Intent().putExtra("serviceId", "11");
		AddCarInfatationActivity form = Robolectric.buildActivity(AddCarInfatationActivity.class, intent).setup().get();
		((CarLicenseView) form.findViewById(R.id.caelicense)).setCarNumber("渝A12345");
		Button model = (Button) form.findViewById(R.id.btnvehiclemodelB);
		waitFor(() -> model.getVisibility() == View.VISIBLE);
		// A plate with an earlier order fills model and colour without opening the pickers.
		assertEquals("雅阁 2.0", model.getText().toString());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btnAddCarChoiceColor2).getVisibility());
		click(form, R.id.finishAlter);
		waitForToast("该车辆已在队列中");
	}

	@Test
	public void aQueuedCarIsEditedInUpdateMode() {
		loginMerchant();
		AddCarInfatationActivity form = new QueueOpener().edit("渝E34343");
		assertEquals("修改", text(form, R.id.tv_add_car_title));
		assertEquals("SUV", ((Spinner) form.findViewById(R.id.spAddCarInfataion)).getSelectedItem());
		assertEquals("CS75 1.8T", ((Button) form.findViewById(R.id.btnvehiclemodelB)).getText().toString());
		((CarLicenseView) form.findViewById(R.id.caelicense)).setCarNumber("渝E34344");
		click(form, R.id.finishAlter);
		waitForToast("修改成功");
		// Code 5 marks an edit; the record keeps its colour under the new plate, and the old plate
		// is gone.
		assertEquals(5, shadowOf(form).getResultCode());
		assertNull(Backend.find(Backend.queues, "licensePlateNum", "渝E34343"));
		assertEquals("银色", Backend.find(Backend.queues, "licensePlateNum", "渝E34344").s("colour"));
	}

	/** Opens the edit form the way the queue's long-press popup does. */
	private class QueueOpener {
		AddCarInfatationActivity edit(String plate) {
			LookServiceQueueActivity queue = Robolectric.buildActivity(LookServiceQueueActivity.class).setup().get();
			ListView list = (ListView) queue.findViewById(R.id.lvCarWash);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
			list.measure(480, 800);
			list.layout(0, 0, 480, 800);
			// The list is laid out first so getChildAt can return the third row; the popup's
			// update item then opens the form for that car.
			list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_car_information_update).performClick();
			return follow(queue, AddCarInfatationActivity.class);
		}
	}
}
