package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import rich.carand.common.R;
import rich.carand.user.adpter.UserCarsInformationAdapter;
import rich.carand.user.model.UserCarDetail;
import rich.carand.user.service.UserCarService;
import rich.carand.util.ColorUtil;
import rich.carand.violation.service.TestService;
import rich.carand.violation.service.ViolationProvinceCityService;
import rich.carand.violation.service.ViolationService;
import rich.carand.widget.AreaSelection;
import rich.carand.widget.ChoiceCarNumberDistrict;
import rich.carand.widget.QueryProvinceAndCityView;
import rich.carand.widget.SelectAreaControl;
import rich.carand.widget.TopBanner;
import rich.carand.widget.TopBannerCommon;
import rich.carand.wine.model.CartProduct;
import rich.carand.wine.service.WineCartService;
import rich.carand.wine.service.WineEvaluateService;
import rich.carand.wine.service.WineOrderService;
import rich.carand.wine.service.WineProductTypeService;
import rq.carandwashshop.activity.ChangeColor;
import stub.Backend;

/** Jobs 22 to 25: the wine shop, violations, a user's cars and the common widgets. */
public class LibraryTest extends AppTest {

	private static AttributeSet attrs() {
		return Robolectric.buildAttributeSet().build();
	}

	@Test
	public void wineShopProductsCartOrdersAndEvaluations() {
		assertEquals(2, WineProductTypeService.ProductTypeList().size());
		assertEquals(4, WineProductTypeService.ProductList(1, 1, 10, 0).size());
		assertEquals(2, WineProductTypeService.ProductList(1, 1, 10, 2).size());
		assertEquals(1, WineProductTypeService.ProductList(1, 2, 3, 0).size());
		assertNotNull(WineProductTypeService.GetProduct(1));
		assertNull(WineProductTypeService.GetProduct(99));
		assertEquals(1, WineProductTypeService.RetrieveProduct(1, 1, 10, "干红").size());
		assertEquals(2, WineProductTypeService.GetHotFavorable(1).getHotList().size());
		assertEquals(2, WineProductTypeService.GetHotFavorable(1).getFavorableList().size());

		assertEquals(1, WineCartService.JoinCart(3, 2, "u1002", 1));
		assertEquals(0, WineCartService.JoinCart(99, 2, "u1002", 1));
		List<CartProduct> cart = WineCartService.CartList(1, "u1002");
		assertEquals(1, cart.size());
		assertEquals(1, WineCartService.UpdateCart(3, "5", "u1002"));
		assertEquals(0, WineCartService.UpdateCart(3, "0", "u1002"));
		assertEquals(5, Backend.find(Backend.cart, "productId", "3").i("count"));
		int orderId = WineCartService.AddFastAddress(1, "李车主", "13800000002", "渝中区", 3, "u1002");
		assertTrue(orderId > 0);
		assertEquals(0, WineCartService.CartList(1, "u1002").size());
		assertEquals(1, WineCartService.JoinCart(1, 1, "u1002", 1));
		assertEquals(1, WineCartService.DeleteCart(1, "u1002"));
		assertEquals(0, WineCartService.DeleteCart(1, "u1002"));

		assertEquals(1, WineOrderService.OrderList(1, 1, "u1002").size());
		assertEquals(1, (int) WineOrderService.UpdateOrder(orderId + "", 3, 2));
		assertEquals(1, (int) WineOrderService.UpdateOrderRemark(orderId + "", "下午送"));
		assertEquals("下午送", Backend.find(Backend.shopOrders, "orderId", orderId + "").s("remark"));
		assertEquals(0, (int) WineOrderService.UpdateOrderRemark("1", "x"));
		assertEquals(1, WineEvaluateService.EvaluateList(1, 1).size());
	}

	@Test
	public void violationsByProvinceCityAndCar() {
		assertEquals(3, ViolationProvinceCityService.index().getConfigs().size());
		assertEquals(3, ViolationProvinceCityService.index().getConfigs().get(2).getCity().size());
		assertNotNull(ViolationProvinceCityService.query("123456", "渝A12345", 5001, 1));
		assertNotNull(ViolationService.getCarDetail("渝A12345"));
		assertNull(ViolationService.getCarDetail("渝Z00000"));
		assertNotNull(ViolationService.getViolationResult("四川", "成都", "5101", "渝A12345", "123456"));
		assertEquals("0", ViolationService.getAreaResult("四川").getStatus());
		assertEquals("1", ViolationService.getAreaResult("山西").getStatus());
		assertTrue(TestService.getAreaResult("http://www.service-host.example/Violation/Main/inquiryArea", "1")
				.contains("\"status\":\"1\""));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QueryProvinceAndCityView view = new QueryProvinceAndCityView(activity, attrs());
		waitFor(() -> ((TextView) view.findViewById(R.id.tv_district)).getText().length() > 0);
		assertEquals("重庆", view.cityName());
		assertEquals("5001", view.cityCode());
		view.findViewById(R.id.tv_province).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "1101".equals(view.cityCode()));
		assertEquals("北京", view.province());
		view.findViewById(R.id.tv_province).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitForToast("获取城市信息失败");
		assertEquals("北京", view.cityName());
		view.findViewById(R.id.tv_district).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("北京", ((TextView) view.findViewById(R.id.tv_district)).getText().toString());
	}

	@Test
	public void aUsersCarsWithTheirColours() {
		assertNotNull(UserCarService.getUserCarResult("u1002"));
		UserCarDetail red = new UserCarDetail();
		red.setLicensePlateNum("渝A12345");
		red.setCarTypeNumber("雅阁 2.0");
		red.setColour("红色");
		UserCarDetail plain = new UserCarDetail();
		plain.setLicensePlateNum("渝B88888");
		plain.setCarTypeNumber("Q5 2.0T");
		plain.setColour("");
		LinearLayout parent = new LinearLayout(app);
		UserCarsInformationAdapter adapter = new UserCarsInformationAdapter(app, List.of(red, plain));
		View row = adapter.getView(0, null, parent);
		assertEquals("[渝A12345, 雅阁 2.0]", texts(row).toString());
		assertEquals(rich.carand.rqcarandwashshopandroid.R.drawable.shape_hongse,
				shadowOf(row.findViewById(R.id.btn_color).getBackground()).getCreatedFromResId());
		assertEquals(plainBackground(),
				shadowOf(adapter.getView(1, null, parent).findViewById(R.id.btn_color).getBackground()).getCreatedFromResId());
	}

	private int plainBackground() {
		return shadowOf(new Button(app).getBackground()).getCreatedFromResId();
	}

	@Test
	public void colourNamesPickTheirShapes() {
		assertEquals(R.drawable.button_shop_chengse, ColorUtil.getBackgroundResource("金色"));
		assertEquals(R.drawable.shape_zise, ColorUtil.getBackgroundResource("银色"));
		Button button = new Button(app);
		new ChangeColor(button, "金色");
		assertEquals(rich.carand.rqcarandwashshopandroid.R.drawable.shape_chengse,
				shadowOf(button.getBackground()).getCreatedFromResId());
		Button other = new Button(app);
		new ChangeColor(other, "其他");
		assertEquals(plainBackground(), shadowOf(other.getBackground()).getCreatedFromResId());
	}

	@Test
	public void commonWidgets() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SelectAreaControl area = new SelectAreaControl(activity, attrs());
		area.findViewById(R.id.tv_show_area).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.tv_province).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		dialog.findViewById(R.id.tv_city).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		dialog.findViewById(R.id.tv_district).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("北京 重庆 上海", area.getValue());
		assertEquals("北京", area.returnProvince());
		assertFalse(dialog.isShowing());

		TopBannerCommon common = new TopBannerCommon(activity, attrs());
		String[] seen = new String[2];
		common.setOnTopBannerClickView((v, key) -> seen[0] = key);
		common.setOnImgBackClickView(v -> seen[1] = "back");
		common.showSearchBox();
		common.showWashMenu("商城");
		((EditText) common.findViewById(R.id.edt_sreach_box)).setText("干红");
		common.findViewById(R.id.img_sreach_box).performClick();
		common.findViewById(R.id.imgBack).performClick();
		assertEquals("干红", seen[0]);
		assertEquals("back", seen[1]);
		assertTrue(texts(common).contains("商城"));

		TopBanner banner = new TopBanner(activity, attrs());
		banner.showWashMenu("违章查询");
		banner.findViewById(R.id.imgBack).performClick();
		assertTrue(activity.isFinishing());

		ChoiceCarNumberDistrict district = new ChoiceCarNumberDistrict(activity, attrs());
		assertNotNull(district.findViewById(R.id.btn_choice_car_numnber_diatrict));
		assertEquals(0, new AreaSelection(activity, attrs()).getChildCount());
	}
}
