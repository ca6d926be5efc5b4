/*
 * Checks the merchant menu and the screens around it. That covers the four menu tiles, the popup
 * menus on the menu, login and about screens, logging out and exiting, and the login guard. It
 * also covers the feedback form and each screen's options menu. started() reads the next Activity
 * the app launched, and popupItem finds an entry in the latest PopupWindow after checking that it
 * is showing, so each click is followed by one read.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import rich.carand.rqcarandwashshopandroid.R;
import rq.android.carand.data.DataUser;
import rq.android.common.util.DBManager;
import rq.carandwashshop.activity.AboutCarWashActivity;
import rq.carandwashshop.activity.AdviceFeedbackActivity;
import rq.carandwashshop.activity.ContractedActivity;
import rq.carandwashshop.activity.LoginActivity;
import rq.carandwashshop.activity.LookServiceQueueActivity;
import rq.carandwashshop.activity.SeekCarActivity;
import rq.carandwashshop.activity.SelectMenuActivity;
import rq.carandwashshop.activity.SubscribeQueueActivity;
import rq.carandwashshop.activity.TopBanner;
import stub.Backend;

/** The menu, its popups, feedback, about, log out, exit and the guard. */
public class MenuTest extends AppTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next launch in
	 * order.
	 */
	private String started() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	private View popupItem(int id) {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void menuOpensItsFourScreens() {
		loginMerchant();
		SelectMenuActivity menu = Robolectric.buildActivity(SelectMenuActivity.class).setup().get();
		// The four tiles open the queue, contracted, subscribe-queue and seek-car screens.
		click(menu, R.id.lla);
		assertEquals(LookServiceQueueActivity.class.getName(), started());
		click(menu, R.id.llb);
		assertEquals(ContractedActivity.class.getName(), started());
		click(menu, R.id.llc);
		assertEquals(SubscribeQueueActivity.class.getName(), started());
		click(menu, R.id.lld);
		assertEquals(SeekCarActivity.class.getName(), started());
	}

	@Test
	public void popupsOpenFeedbackAndAboutAndTheTitleBarGoesBack() {
		loginMerchant();
		SelectMenuActivity menu = Robolectric.buildActivity(SelectMenuActivity.class).setup().get();
		click(menu, R.id.imgSelsctMenu);
		popupItem(R.id.ll_feed_back).performClick();
		assertEquals(AdviceFeedbackActivity.class.getName(), started());
		click(menu, R.id.imgSelsctMenu);
		popupItem(R.id.ll_after_about_car_and).performClick();
		assertEquals(AboutCarWashActivity.class.getName(), started());

		// Clearing the user lets the login screen open; its popup has its own feedback and about
		// entries.
		DataUser.user = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.imgMenu);
		popupItem(R.id.ll_begin_feed_back).performClick();
		assertEquals(AdviceFeedbackActivity.class.getName(), started());
		click(login, R.id.imgMenu);
		popupItem(R.id.ll_about_car_and).performClick();
		assertEquals(AboutCarWashActivity.class.getName(), started());

		AboutCarWashActivity about = Robolectric.buildActivity(AboutCarWashActivity.class).setup().get();
		assertTrue(texts(about.getWindow().getDecorView()).contains("关于车与"));
		TopBanner banner = (TopBanner) about.findViewById(R.id.top_banner_about_car_and);
		// The about banner's shop icon opens a popup with a cancel entry; only that the entry
		// exists is checked.
		banner.findViewById(R.id.imgshowMenuShop).performClick();
		popupItem(R.id.ll_begin_cancel);
		banner.findViewById(R.id.imgBack).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void logOutDeletesTheStoredUserAndExitClosesTheScreens() {
		// The user is both stored and in memory, so the test can see logging out clear both.
		new DBManager(app).add(loginMerchant());
		SelectMenuActivity menu = Robolectric.buildActivity(SelectMenuActivity.class).setup().get();
		Activity about = Robolectric.buildActivity(AboutCarWashActivity.class).setup().get();
		Activity seekCar = Robolectric.buildActivity(SeekCarActivity.class).setup().get();
		Activity apply = Robolectric.buildActivity(rq.carandwashshop.activity.ApplyJoinActivity.class).setup().get();
		click(menu, R.id.imgSelsctMenu);
		popupItem(R.id.ll_zhu_xiao).performClick();
		assertNull(DataUser.user);
		assertNull(new DBManager(app).get());
		assertEquals(LoginActivity.class.getName(), started());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.imgMenu);
		// The login popup's cancel entry finishes all five screens opened in this test, the login
		// screen included.
		popupItem(R.id.ll_begin_cancel).performClick();
		assertTrue(menu.isFinishing());
		assertTrue(about.isFinishing());
		assertTrue(seekCar.isFinishing());
		assertTrue(apply.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void guardedScreensSendAVisitorToLogin() {
		// No user is logged in here, so each guarded screen finishes at once and starts the login
		// screen.
		for (Class<? extends Activity> screen : java.util.List.of(SelectMenuActivity.class, AdviceFeedbackActivity.class,
				ContractedActivity.class, LookServiceQueueActivity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			assertTrue(activity.isFinishing());
			assertEquals(LoginActivity.class.getName(), started());
		}
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTheRest() {
		loginMerchant();
		AdviceFeedbackActivity feedback = Robolectric.buildActivity(AdviceFeedbackActivity.class).setup().get();
		// An empty submission is refused locally with an immediate toast; a filled one is sent,
		// thanks the user and closes the screen.
		click(feedback, R.id.btnSubmit);
		assertEquals("请输入反馈内容！", lastToast());
		((EditText) feedback.findViewById(R.id.edtEvaluate)).setText("排队页面很好用");
		click(feedback, R.id.btnSubmit);
		waitForToast("谢谢您的建议");
		assertTrue(feedback.isFinishing());
		assertEquals(1, Backend.recomments.size());
	}

	@Test
	public void everyScreenInflatesItsOptionsMenu() {
		loginMerchant();
		for (Class<? extends Activity> screen : java.util.List.of(AboutCarWashActivity.class,
				rq.carandwashshop.activity.AddCarInfatationActivity.class, AdviceFeedbackActivity.class,
				rq.carandwashshop.activity.ApplyJoinActivity.class, rq.carandwashshop.activity.CarInformationNotes.class,
				ContractedActivity.class, LookServiceQueueActivity.class, LoginActivity.class,
				rq.carandwashshop.activity.SelectColorActivity.class, SelectMenuActivity.class, SubscribeQueueActivity.class,
				rq.carandwashshop.activity.VehilcleModelActivity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			// The PopupMenu serves only to obtain a Menu instance to pass to onCreateOptionsMenu.
			android.view.Menu menu = new android.widget.PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
			assertTrue(activity.onCreateOptionsMenu(menu));
			// Each screen's menu holds a settings item, and the screen's class name labels any
			// failing assertion.
			assertEquals(screen.getName(), "设置", menu.findItem(R.id.action_settings).getTitle().toString());
		}
	}
}
