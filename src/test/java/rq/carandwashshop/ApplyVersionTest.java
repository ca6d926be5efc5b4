/*
 * Covers the merchant join form, the version check at login and from the menu popup, and the
 * reporting of failed calls. located prepares mounted external storage and a GPS fix before the
 * form opens, then waits until the form has written an address from that fix. The form is checked
 * field by field: each submit's last toast names the first rule still broken, and the test fixes
 * that field before the next submit.
 */
package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import rich.carand.rqcarandwashshopandroid.R;
import rq.carandwashshop.activity.ApplyJoinActivity;
import rq.carandwashshop.activity.CarWashAgreementActivity;
import rq.carandwashshop.activity.LoginActivity;
import rq.carandwashshop.activity.LookServiceQueueActivity;
import stub.Backend;

/** Applying to join, the version check and error reports. */
public class ApplyVersionTest extends AppTest {

	private ApplyJoinActivity located() {
		// The cropped photo is read from external storage, which must report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.5567);
		fix.setLongitude(106.5772);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ApplyJoinActivity apply = Robolectric.buildActivity(ApplyJoinActivity.class).setup().get();
		EditText addr = (EditText) apply.findViewById(R.id.merchAddr);
		// The address is filled asynchronously, so the screen is returned only once that text is
		// non-empty.
		waitFor(() -> addr.getText().length() > 0);
		return apply;
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String submit(Activity a) {
		click(a, R.id.applyMerch);
		return lastToast();
	}

	@Test
	public void theFormIsLocatedGivenAPhotoCheckedAndSent() throws Exception {
		ApplyJoinActivity apply = located();
		// The address is the district followed by the fix's latitude and longitude.
		assertEquals("重庆市渝中区(29.5567,106.5772)", ((EditText) apply.findViewById(R.id.merchAddr)).getText().toString());

		apply.photograph(null);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the choice dialog opens the gallery; its result then starts a crop intent.
		shadowOf(choose).clickOnItem(0);
		Intent gallery = shadowOf(apply).getNextStartedActivityForResult().intent;
		shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(apply).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		File cropped = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			// No crop screen runs under Robolectric, so the test writes the crop output as a small
			// JPEG; the upload must carry exactly that many bytes.
			Bitmap.createBitmap(64, 21, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, null);
		waitForToast("上传成功");
		assertEquals(1, Backend.uploads.size());
		assertEquals(cropped.length(), Backend.uploads.get(0).length());
		assertTrue(((ImageView) apply.findViewById(R.id.showImageView)).getDrawable() != null);

		set(apply, R.id.merchAddr, "");
		// The name is still empty, so clearing the address still yields the name message first.
		assertEquals("请输入店铺名称", submit(apply));
		set(apply, R.id.merchName, "解放碑洗车");
		assertEquals("请输入店铺地址", submit(apply));
		set(apply, R.id.merchAddr, "重庆市渝中区解放碑");
		assertEquals("请输入店主名字", submit(apply));
		set(apply, R.id.merchName2, "孙老板");
		set(apply, R.id.merchPhone, "2380000000");
		// A ten-digit number is refused, and the eleven-digit one starting with 13 passes.
		assertEquals("请输入正确的电话号码", submit(apply));
		set(apply, R.id.merchPhone, "13800000009");
		assertEquals("请选择类别", submit(apply));
		((CheckBox) apply.findViewById(R.id.cb_xcd)).setChecked(true);
		((CheckBox) apply.findViewById(R.id.cb_xlc)).setChecked(true);
		assertEquals("请选择区域", submit(apply));
		Spinner area = (Spinner) apply.findViewById(R.id.spShopGrade);
		area.setSelection(1);
		// The spinner's selected view updates after layout, so the test waits until it reads 渝中区.
		waitFor(() -> area.getSelectedView() != null && ((TextView) area.getSelectedView()).getText().toString().equals("渝中区"));
		assertEquals("请勾选车与用户协议！", submit(apply));
		((CheckBox) apply.findViewById(R.id.checkBoxCarWashShop)).setChecked(true);
		click(apply, R.id.applyMerch);
		waitForToast("申请店铺成功!");
		// A successful apply finishes the screen.
		assertTrue(apply.isFinishing());
		// The checked cb_xcd and cb_xlc boxes are sent as "1,3".
		assertEquals("1,3", Backend.applies.get(0).get("merchantType"));
		assertEquals("渝中区", Backend.applies.get(0).get("area"));
		assertTrue(Backend.applies.get(0).get("picPath").startsWith("/upload/"));

		click(apply, R.id.btnCarWashAgreement);
		CarWashAgreementActivity agreement = follow(apply, CarWashAgreementActivity.class);
		assertTrue(((TextView) agreement.findViewById(R.id.textView1)).getText().toString().contains("加盟"));
	}

	@Test
	public void withoutAFixTheLocatingDialogClosesAndTheAddressStaysEmpty() {
		ApplyJoinActivity apply = Robolectric.buildActivity(ApplyJoinActivity.class).setup().get();
		// Without a fix, the locating dialog still closes and the address stays empty.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((EditText) apply.findViewById(R.id.merchAddr)).getText().toString());
	}

	@Test
	public void anUpToDateVersionIsSilentAtLoginAndSaidFromThePopup() {
		// With the served version at "1.0", login must show no toast within 1.5 seconds, while the
		// popup's update item says no update is needed.
		Backend.versions.get(0).put("version", "1.0");
		// False lets LoginActivity run the check; the shared setup sets it to true so other tests
		// skip it.
		LoginActivity.hadUpdateVersion = false;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		long settled = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(null, lastToast());
		click(login, R.id.imgMenu);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_begin_geng_xin).performClick();
		waitForToast("已是最新版本，无需更新");
	}

	@Test
	public void aNewerVersionIsDownloadedAndItsInstallRefusedByTheSignatureCheck() {
		LoginActivity.hadUpdateVersion = false;
		Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("有新版本，是否下载新版本？", shadowOf(offer).getMessage());
		// Accepting downloads the package to external storage; the test waits for the second
		// dialog, which offers to install it.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "已下载完，是否安装？".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		File apk = new File(Environment.getExternalStorageDirectory(), "RQCarAndWashShopAndroid.apk");
		// The downloaded file must have the same length as the file served for it.
		assertEquals(new File("target/resources.ap_").length(), apk.length());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install is refused with this toast, and no activity is started.
		waitForToast("安装包校验失败，请重新下载！");
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aFailingCallShowsTheMessageAndIsReported() {
		loginMerchant();
		// Naming QueueServlets makes the Backend fail calls to it.
		Backend.failing.add("QueueServlets");
		LookServiceQueueActivity queue = Robolectric.buildActivity(LookServiceQueueActivity.class).setup().get();
		waitForToast("网络请求异常，请稍后重试");
		waitFor(() -> !Backend.exceptions.isEmpty());
		// The report carries plat "2" and a detail naming the failed servlet, and the queue list
		// gets no adapter.
		assertEquals("2", Backend.exceptions.get(0).get("plat"));
		assertTrue(Backend.exceptions.get(0).get("exceptionDetail").contains("QueueServlets"));
		assertEquals(null, ((ListView) queue.findViewById(R.id.lvCarWash)).getAdapter());
	}
}
