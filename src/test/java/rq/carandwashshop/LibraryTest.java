/*
 * Exercises the shared library's services and widgets against Backend. It covers the wine shop's
 * product, cart and order calls, and the violation query with its province and city picker. It
 * also covers the adapter that lists a user's cars with colour swatches, the colour-to-drawable
 * lookup, the area picker and the top banners. Widgets are built directly in an Activity with an
 * empty attribute set, and dialog choices are made by clicking list items of the latest
 * AlertDialog.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import rich.carand.common.R;
import rich.carand.user.adpter.UserCarsInformationAdapter;
import rich.carand.user.model.UserCarDetail;
import rich.carand.user.service.UserCarService;
import rich.carand.util.ColorUtil;
import rich.carand.violation.model.ViolationDetail;
import rich.carand.violation.model.ViolationResult;
import rich.carand.violation.service.ViolationService;
import rich.carand.widget.QueryProvinceAndCityView;
import rich.carand.widget.SelectAreaControl;
import rich.carand.widget.TopBanner;
import rich.carand.widget.TopBannerCommon;
import rich.carand.wine.model.ProductView;
import rich.carand.wine.service.WineCartService;
import rich.carand.wine.service.WineOrderService;
import rich.carand.wine.service.WineProductTypeService;
import rq.carandwashshop.activity.ChangeColor;

/** The wine shop, violations, a user's cars and the common widgets. */
public class LibraryTest extends AppTest {

	/**
	 * An empty attribute set is enough to construct the custom views outside an inflated layout.
	 */
	private static AttributeSet attrs() {
		return Robolectric.buildAttributeSet().build();
	}

	@Test
	public void aProductPageWithItsEvaluations() {
		// Product 3's page bundles the product, its hot and favourable entries, and its
		// evaluations.
		ProductView page = WineProductTypeService.GetProduct(3);
		assertEquals("长城干红 128.0", page.getProduct().getName() + " " + page.getProduct().getPrice());
		assertEquals(3, page.getProductHot().getId());
		assertEquals(3, page.getProductFavorable().getId());
		assertEquals("性价比高", page.getEvaluateList().get(0).getContent());

		// The order id from adding an address is then updated to count 2, and that count must show
		// up in the user's order list.
		assertEquals(1, WineCartService.JoinCart(3, 1, "u1002", 1));
		int orderId = WineCartService.AddFastAddress(1, "张三", "13800000002", "重庆市渝中区", 3, "u1002");
		assertEquals(1, (int) WineOrderService.UpdateOrder(orderId + "", 3, 2));
		assertEquals(2, WineOrderService.OrderList(1, 1, "u1002").get(0).getCount());
	}

	@Test
	public void violationsByProvinceCityAndCar() {
		// Backend holds exactly one violation for this province, city, city code and plate.
		ViolationResult result = ViolationService.getViolationResult("四川", "成都", "5101", "渝A12345", "123456");
		assertEquals(1, result.getCount());
		ViolationDetail detail = result.getLists().get(0);
		assertEquals("春熙路 超速 3 150", detail.getPlace() + " " + detail.getReason() + " " + detail.getScore() + " "
				+ detail.getForfeit());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QueryProvinceAndCityView view = new QueryProvinceAndCityView(activity, attrs());
		// The view fills in its district asynchronously and starts on city code 5001 once loaded.
		waitFor(() -> ((TextView) view.findViewById(R.id.tv_district)).getText().length() > 0);
		assertEquals("重庆", view.cityName());
		assertEquals("5001", view.cityCode());
		view.findViewById(R.id.tv_province).performClick();
		// Picking the second province loads its cities and sets city code 1101.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "1101".equals(view.cityCode()));
		assertEquals("北京", view.province());
		view.findViewById(R.id.tv_province).performClick();
		// The third province's city lookup fails, so a toast is shown and the previous city name
		// is kept.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitForToast("获取城市信息失败");
		assertEquals("北京", view.cityName());
		view.findViewById(R.id.tv_district).performClick();
		// Choosing a district writes its name into the district field.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("北京", ((TextView) view.findViewById(R.id.tv_district)).getText().toString());
	}

	@Test
	public void aUsersCarsWithTheirColours() {
		// The cars are copied into a new ArrayList, so adding a car does not touch the list the
		// service returned.
		List<UserCarDetail> cars = new ArrayList<UserCarDetail>(UserCarService.getUserCarResult("u1002").getCars());
		UserCarDetail plain = new UserCarDetail();
		plain.setLicensePlateNum("渝B88888");
		plain.setCarTypeNumber("Q5 2.0T");
		// An empty colour leaves the swatch with the default Button background.
		plain.setColour("");
		cars.add(plain);
		LinearLayout parent = new LinearLayout(app);
		UserCarsInformationAdapter adapter = new UserCarsInformationAdapter(app, cars);
		View row = adapter.getView(0, null, parent);
		// The row shows the plate and then the model, and the colour button's shape drawable comes
		// from the app's R class.
		assertEquals("[渝A12345, 雅阁 2.0]", texts(row).toString());
		assertEquals(rich.carand.rqcarandwashshopandroid.R.drawable.shape_baise,
				shadowOf(row.findViewById(R.id.btn_color).getBackground()).getCreatedFromResId());
		assertEquals(plainBackground(),
				shadowOf(adapter.getView(1, null, parent).findViewById(R.id.btn_color).getBackground()).getCreatedFromResId());
	}

	/**
	 * Gives the resource id of a fresh Button's default background, the expected value for colours
	 * that have no shape.
	 */
	private int plainBackground() {
		return shadowOf(new Button(app).getBackground()).getCreatedFromResId();
	}

	@Test
	public void colourNamesPickTheirShapes() {
		// ColorUtil returns ids from the common library's R class, and 0 for a colour it does not
		// know.
		assertEquals(R.drawable.button_shop_chengse, ColorUtil.getBackgroundResource("金色"));
		assertEquals(R.drawable.shape_zise, ColorUtil.getBackgroundResource("银色"));
		assertEquals(0, ColorUtil.getBackgroundResource("紫色"));
		Button button = new Button(app);
		// ChangeColor sets the background while it is being constructed; the id checked here
		// belongs to the app's R class.
		new ChangeColor(button, "金色");
		assertEquals(rich.carand.rqcarandwashshopandroid.R.drawable.shape_chengse,
				shadowOf(button.getBackground()).getCreatedFromResId());
		Button other = new Button(app);
		// An unknown colour name leaves the default background.
		new ChangeColor(other, "其他");
		assertEquals(plainBackground(), shadowOf(other.getBackground()).getCreatedFromResId());
	}

	@Test
	public void commonWidgets() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SelectAreaControl area = new SelectAreaControl(activity, attrs());
		// Opening the area picker shows a dialog whose province, city and district fields each
		// open their own list dialog.
		area.findViewById(R.id.tv_show_area).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.tv_province).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		dialog.findViewById(R.id.tv_city).performClick();
		// The city list loads asynchronously, so the test waits for the dialog with that title;
		// the chosen province has one city.
		waitFor(() -> "请选择城市".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		dialog.findViewById(R.id.tv_district).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		// OK joins the three choices with spaces, exposes the province on its own and closes the
		// dialog.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("北京 北京 上海", area.getValue());
		assertEquals("北京", area.returnProvince());
		assertFalse(dialog.isShowing());

		TopBannerCommon common = new TopBannerCommon(activity, attrs());
		String[] seen = new String[2];
		// The search key is the text in the search box at the moment the search icon is clicked.
		common.setOnTopBannerClickView((v, key) -> seen[0] = key);
		common.setOnImgBackClickView(v -> seen[1] = "back");
		common.showSearchBox();
		// showWashMenu puts its text into the banner, where texts() finds it.
		common.showWashMenu("商城");
		((EditText) common.findViewById(R.id.edt_sreach_box)).setText("干红");
		common.findViewById(R.id.img_sreach_box).performClick();
		common.findViewById(R.id.imgBack).performClick();
		assertEquals("干红", seen[0]);
		assertEquals("back", seen[1]);
		assertTrue(texts(common).contains("商城"));

		TopBanner banner = new TopBanner(activity, attrs());
		banner.showWashMenu("违章查询");
		// TopBanner's back button finishes the host activity.
		banner.findViewById(R.id.imgBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
