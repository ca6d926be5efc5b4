package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.User;
import rq.carandwashshop.activity.LoginActivity;
import stub.Backend;

/**
 * Shared base of the app's tests: the backend stand-in runs, the main looper is driven until a
 * condition holds, and screens are followed as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void startBackend() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Each test starts the backend again and begins logged out.
		Backend.start();
		DataUser.user = null;
		// The login screen's version check is skipped unless a test sets this back to false.
		LoginActivity.hadUpdateVersion = true;
	}

	@After
	public void clearUser() {
		// DataUser.user is static, so it is cleared to keep one test's login out of the next.
		DataUser.user = null;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		// 10000 ms is the ten-second limit.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Idling runs posted main-thread work, and the sleep gives background calls time to
			// post theirs.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more pass runs anything posted just as the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs the stand-in's merchant in, as LoginActivity leaves it. */
	protected User loginMerchant() {
		User user = new User();
		user.setUid("u1001");
		user.setPhone("13800000001");
		user.setPassword("123456");
		user.setName("渝中洗车店");
		user.setUserType(2);
		user.setMerchantId(1);
		user.setMerchantName("渝中洗车店");
		DataUser.user = user;
		return user;
	}

	/** Waits until the activity starts another screen, and opens that screen as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Peeking does not consume. getNextStartedActivity does, so each started screen is
		// followed only once.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails if a different screen was started than the test expects.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return next;
	}

	/** Hands a finished child screen's result back to the screen that started it. */
	protected static void returnResult(Activity parent, Activity child) {
		// This takes the parent's oldest pending for-result start, so results must be returned in
		// the order the screens were started.
		Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts the screen shows. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Hidden or gone views add nothing, and neither do their children. Empty texts are skipped
		// too. Order is depth-first, which is what the tests' indexes count on.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
		// Work posted by the click runs before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
