/*
 * Covers how SplashActivity picks the next screen, and how LoginActivity logs a user in. After a
 * delay, the splash logs a user stored through DBManager in again against Backend. On success it
 * goes to the menu with DataUser.user filled in; on failure it deletes the stored record and goes
 * to login. With nothing stored it goes to login, and with a user already in memory it goes to the
 * menu. Logging in checks the phone and password locally first, then either shows the server's
 * refusal or stores the user and opens the menu.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import rich.carand.rqcarandwashshopandroid.R;
import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.User;
import rq.android.common.util.DBManager;
import rq.carandwashshop.activity.ApplyJoinActivity;
import rq.carandwashshop.activity.LoginActivity;
import rq.carandwashshop.activity.SelectMenuActivity;
import rq.carandwashshop.activity.SplashActivity;

/** The splash screen's three ways on, and logging in. */
public class LoginTest extends AppTest {

	/**
	 * Advances the main looper by three seconds, so the splash's delayed step has run before the
	 * test looks at what it started.
	 */
	private Activity splash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return splash;
	}

	@Test
	public void splashLogsAStoredMerchantInAgain() {
		// The stored record has no merchant fields; the merchant id and name seen afterwards come
		// from the login the splash makes.
		User stored = new User();
		stored.setUid("u1001");
		stored.setPhone("13800000001");
		stored.setPassword("123456");
		stored.setName("张老板");
		new DBManager(app).add(stored);
		follow(splash(), SelectMenuActivity.class);
		assertEquals(1, DataUser.user.getMerchantId());
		assertEquals("渝中洗车店", DataUser.user.getMerchantName());
		assertEquals("张老板", DataUser.user.getName());
	}

	@Test
	public void splashDeletesAStoredUserWhoseLoginFails() {
		User stored = new User();
		stored.setUid("u1001");
		stored.setPhone("13800000001");
		// When the server refuses the stored password, the record is removed from the database and
		// no user is left in memory.
		stored.setPassword("wrong");
		new DBManager(app).add(stored);
		follow(splash(), LoginActivity.class);
		assertNull(new DBManager(app).get());
		assertNull(DataUser.user);
	}

	@Test
	public void splashGoesToLoginWithoutAStoredUserAndToTheMenuWithOneInMemory() {
		follow(splash(), LoginActivity.class);
		// Once loginMerchant has put a user in memory, the splash goes to the menu instead.
		loginMerchant();
		follow(splash(), SelectMenuActivity.class);
	}

	/**
	 * Opens a fresh login screen, fills in both fields and presses login.
	 */
	private LoginActivity typed(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edtPhone)).setText(phone);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		click(login, R.id.btnLogin);
		return login;
	}

	@Test
	public void merchantLogsInIsStoredAndReachesTheMenu() {
		LoginActivity login = typed("13800000001", "123456");
		follow(login, SelectMenuActivity.class);
		assertEquals("u1001", DataUser.user.getUid());
		assertEquals(1, DataUser.user.getMerchantId());
		User stored = new DBManager(app).get();
		assertEquals("u1001", stored.getUid());
		// The password is stored as typed, so the splash can log in again later.
		assertEquals("123456", stored.getPassword());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginChecksItsInputAndRefusesWhatTheServerRefuses() {
		// Local checks show their toast at once, so lastToast is read directly; server refusals
		// arrive later and are waited for.
		typed("", "123456");
		assertEquals("请输入手机号", lastToast());
		typed("1380000000", "123456");
		assertEquals("应该输入11位电话号码", lastToast());
		typed("13800000001", "");
		assertEquals("请输入密码", lastToast());
		// A 2-character password fails the length check.
		typed("13800000001", "12");
		assertEquals("清输入3位密码", lastToast());
		typed("13800000001", "999999");
		waitForToast("密码错误");
		// An existing user who is not a merchant is refused and is not kept in memory.
		typed("13800000002", "654321");
		waitForToast("该用户不属于商家用户");
		assertNull(DataUser.user);
		typed("13900000009", "654321");
		waitForToast("该用户不存在");
	}

	@Test
	public void applyJoinOpensTheApplicationForm() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Calling ApplyJoin directly, even with a null view, starts ApplyJoinActivity.
		login.ApplyJoin(null);
		assertEquals(ApplyJoinActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
