/*
 * Merchant sign-up form: it collects shop name, address, owner, phone, business types, district,
 * an optional cropped photo and the device position, then submits them through
 * ApplyManager.addApplyByMerchant. On creation, and again on each onLocation tap, a Baidu
 * LocationClient is started behind a blocking progress dialog. MyLocationListener retries on null
 * fixes, then a worker thread posts the address to the main-thread handler, which fills merchAddr
 * and dismisses the dialog. The photo path runs photograph, then gallery or camera, then
 * startPhotoZoom cropping into temp.jpg, then onActivityResult, then updataImage. The upload's
 * returned path is kept in result and sent with the form.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.managers.user.ApplyManager;
import rq.android.common.util.HttpMultipartPost;
import rich.carand.util.StringUtil;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.android.common.util.UploadResponse;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

@SuppressLint("ShowToast")
public class ApplyJoinActivity extends Activity {
	Button btnCarWashAgreement;
	CheckBox checkBoxCarWashShop;
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera shot; the crop
	 * result uses the literal 2 instead.
	 */
	public static final int CONSULT_DOC_PICTURE = 1000;// 图库上传常量值
	public static final int CONSULT_DOC_CAMERA = 1001;// 相机上传常量值
	Spinner spShopGrade;
	ProgressDialog progressDialog;// 进度条
	private EditText merchName;// 店铺名字
	private EditText merchAddr;// 店铺地址
	private EditText merchName2;// 店主名字
	private EditText merchPhone;// 电话
	private LinearLayout screen;

	private CheckBox cbXcd;// 洗车店
	private CheckBox cbJqbtd;// 加汽补胎店
	private CheckBox cbXlc;// 修理厂
	private CheckBox cbGhdcd;// 轮胎店

	ArrayAdapter<String> adapter;
	List<String> listGrade = new ArrayList<String>();

	/**
	 * Server path of the uploaded shop photo, set by updataImage on a successful upload; it stays
	 * empty when no photo was sent and is passed as-is to addApplyByMerchant.
	 */
	protected String result = "";
	/**
	 * District text written by the spinner's onItemSelected, which can also deliver the
	 * placeholder at position 0; the submit check rejects that placeholder.
	 */
	private String area = "";
	/**
	 * Both coordinates are written on the listener's worker thread; until a fix arrives they stay
	 * empty strings and are submitted that way.
	 */
	private String longitude = "";// 经纬度
	private String latitude = "";// 经纬度

	public GeofenceClient mGeofenceClient;
	public MyLocationListener mMyLocationListener;
	public Vibrator mVibrator;
	private LocationClient mLocationClient;
	private Context context;
	// 图片上传地址
	private String requestURL = "http://img.shop-upload.example:8080/ImgServices/AndroidUploadServlet";
	String address; //定位的地址

	String merchantType = "";
	private ImageView showImageView;
	private Uri tempPhotoUri;
	View.OnClickListener btnCarWashAgreementClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ApplyJoinActivity.this,
					CarWashAgreementActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};
	/**
	 * Created during field initialization on the main thread, so handleMessage runs there and may
	 * touch views; it dismisses whichever dialog progressDialog holds at that moment.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// 处理子线程给我们发送的消息。
		@Override
		public void handleMessage(Message msg) {
			// 更新UI
			String resultFlag = msg.getData().getString("address");
			merchAddr.setText(resultFlag);
			progressDialog.dismiss();

		}
	};
	/**
	 * Counts null location callbacks: starting at 1, values 1 through 5 each trigger a restart, so
	 * a sixth null fix ends the retries.
	 */
	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_join);
		SysApplicationTemp.getInstance().addActivity(this);
		context = this;
		// Indeterminate and non-cancelable, so the form stays blocked until the handler dismisses
		// it.
		progressDialog = ProgressDialog.show(context, "正在定位中", null, true,
				false);
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mGeofenceClient = new GeofenceClient(getApplicationContext());
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Options are applied before start() so the client runs with them.
		InitLocation();
		mLocationClient.start();// 定位

		spShopGrade = (Spinner) findViewById(R.id.spShopGrade);
		showImageView = (ImageView) findViewById(R.id.showImageView);

		// Position 0 is a placeholder; the submit handler compares the selected text with it to
		// require a real district.
		listGrade.add("请选择区域");
		listGrade.add("渝中区");
		listGrade.add("江北区");
		listGrade.add("南岸区");
		listGrade.add("沙坪坝区");
		listGrade.add("大渡口区");
		listGrade.add("九龙坡区");
		listGrade.add("巴南区");
		listGrade.add("渝北区");
		listGrade.add("北碚区");
		spGrade();

		merchName = (EditText) findViewById(R.id.merchName);
		merchAddr = (EditText) findViewById(R.id.merchAddr);
		merchName2 = (EditText) findViewById(R.id.merchName2);
		merchPhone = (EditText) findViewById(R.id.merchPhone);
		screen = (LinearLayout) findViewById(R.id.apply_activity);

		cbXcd = (CheckBox) findViewById(R.id.cb_xcd);
		cbJqbtd = (CheckBox) findViewById(R.id.cb_jqbtd);
		cbXlc = (CheckBox) findViewById(R.id.cb_xlc);
		cbGhdcd = (CheckBox) findViewById(R.id.cb_ghdcd);

		btnCarWashAgreement = (Button) findViewById(R.id.btnCarWashAgreement);
		btnCarWashAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btnCarWashAgreement.setOnClickListener(btnCarWashAgreementClick);
		checkBoxCarWashShop = (CheckBox) findViewById(R.id.checkBoxCarWashShop);
		// 设置点击空白区域隐藏键盘
		screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.apply_activity) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

			}
		});
		// 设置申请按钮点击事件
		Button applyMerch = (Button) findViewById(R.id.applyMerch);
		applyMerch.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("ShowToast")
			public void onClick(View v) {
				// 商家类别选中判断
				String r = "";
				if (cbXcd.isChecked()) {
					r = r + "," + 1;
				}
				if (cbJqbtd.isChecked()) {
					r = r + "," + 2;
				}
				if (cbXlc.isChecked()) {
					r = r + "," + 3;
				}
				if (cbGhdcd.isChecked()) {
					r = r + "," + 4;
				}
				// 判断店铺名字
				if (StringUtil.isNullOrEmpty(merchName.getText().toString())) {
					ToastUtils.showMessage(ApplyJoinActivity.this, "请输入店铺名称");
				} else if (StringUtil.isNullOrEmpty(merchAddr.getText()
						.toString())) {
					// 店铺地址
					ToastUtils.showMessage(ApplyJoinActivity.this, "请输入店铺地址");
				} else if (StringUtil.isNullOrEmpty(merchName2.getText()
						.toString())) {
					// 店主名字
					 ToastUtils.showMessage(ApplyJoinActivity.this, "请输入店主名字");
				} else {
					// 判断电话
					String temp = merchPhone.getText().toString();
					if (!StringUtil.isMobile(temp)) {
						ToastUtils.showMessage(ApplyJoinActivity.this, "请输入正确的电话号码");
					} else if (r.length() == 0) {
						// 判断是否选择店铺类别
						ToastUtils.showMessage(ApplyJoinActivity.this, "请选择类别");
					} else {
						merchantType = r.substring(1, r.length());
						if (spShopGrade.getSelectedItem().toString()
								.equals("请选择区域")) {
							// 判断所在区域
							ToastUtils.showMessage(ApplyJoinActivity.this,
									"请选择区域");
						} else {

							// Turns a null photo path into an empty string before it is sent.
							if (StringUtil.isNullOrEmpty(result)) {
								result = "";
							}

							if (!checkBoxCarWashShop.isChecked()) {
								// 洗车对与用户协议
								ToastUtils.showMessage(ApplyJoinActivity.this,
										"请勾选车与用户协议！");
							} else {

								// 提交数据到后台
								new ThreadHandler(ApplyJoinActivity.this,
										new ThreadHandler.RunHandleMessage() {
											@Override
											public Object run() {
												// 后台数据添加
												ApplyManager manager = new ApplyManager();
												HttpResultSimpleEntity resultAdd = manager
														.addApplyByMerchant(
																merchName
																		.getText()
																		.toString(),
																merchAddr
																		.getText()
																		.toString(),
																merchName2
																		.getText()
																		.toString(),
																merchPhone
																		.getText()
																		.toString(),
																merchantType,
																area, result,
																longitude,
																latitude);
												return resultAdd;
											}

											@Override
											@SuppressLint("ShowToast")
											public void handleMessage(Object msg) {
												HttpResultSimpleEntity resultAdd = (HttpResultSimpleEntity) msg;

												// On success the screen closes after the toast; on
												// failure it stays open with the server message
												// shown.
												if (resultAdd.getState()) {
													Toast.makeText(
															ApplyJoinActivity.this,
															"申请店铺成功!",
															Toast.LENGTH_LONG)
															.show();
													overridePendingTransition(
															R.anim.in_from_right,
															R.anim.out_to_left);
													finish();
												} else {
													Toast.makeText(
															ApplyJoinActivity.this,
															resultAdd
																	.getMessage(),
															Toast.LENGTH_LONG)
															.show();
												}

											}

										}).excute();
							}

						}
					}

				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.apply_join, menu);
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;
	}

	/**
	 * 获取当前地址
	 * 
	 * @param view
	 */
	public void onLocation(View view) {
		// Each tap stops the previous client, then creates a new client and dialog in these fields.
		mLocationClient.stop();
		progressDialog = ProgressDialog.show(context, "正在定位中", null, true,
				false);
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mGeofenceClient = new GeofenceClient(getApplicationContext());
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		InitLocation();
		mLocationClient.start();
	}

	/*
	 * 定位监听器
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {

			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						// 获取失败次数累加
						if (location == null && count <= 5) {
							count++;
							mLocationClient.start();
						} else if (location == null) {
							// 多次定位失败，关闭进度条，地址留空
							handler.sendEmptyMessage(1);
						} else {

							// 获取经纬度
							latitude = String.valueOf(location.getLatitude());
							longitude = String.valueOf(location.getLongitude());
							location.getAddrStr();// 小区名称
							address = location.getAddrStr();
							// Every branch reads getAddrStr, so the address comes out the same for
							// GPS, network or any other fix type.
							if (location.getLocType() == BDLocation.TypeGpsLocation) {
								// 当前为GPS定位结果
								address = location.getAddrStr();
							} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
								address = location.getAddrStr();
							}
							Thread.sleep(1000);
							// what is set, but handleMessage reads only the address string from
							// the data bundle.
							Message msg = new Message();
							msg.what = 1;
							msg.getData().putString("address", address);
							handler.sendMessage(msg);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			});
			t.start();

		}

	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		// Asks the SDK to include the street address that the listener reads with getAddrStr;
		// coordinates come back in bd09ll.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onStop() {
		// Halts location updates while the screen is hidden; onRestart starts them again only if
		// the dialog is still open.
		mLocationClient.stop();// 关闭定位
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Locating again when the screen comes back before a fix arrived, so the dialog can close.
		if (progressDialog.isShowing()) {
			mLocationClient.start();
		}
	}

	/**
	 * 返回到登录页面
	 * @param view
	 */
	public void Return(View view) {
		// Opens the login screen with a left-to-right transition; this activity is not finished,
		// so it stays in the back stack.
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void applyJoinClick(View view) {
		new PopAfter(this, view);

	}

	// 打开本地相册
	private int SELECT_PICTURE = 0;

	public void photograph(View v) {
		// Index 0 matches SELECT_PICTURE and opens the gallery chooser; any other index, here 1,
		// launches the camera.
		final CharSequence[] items = { "相册", "相机" };
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// 这里item是根据选择的方式,在items数组里面定义了两种方式,拍照的下标为1所以就调用
						if (item == SELECT_PICTURE) {
							Log.i("myApp", "相册数据。。。。");
							Intent intent = new Intent(
									Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							startActivityForResult(
									Intent.createChooser(intent, "选择图片"),
									CONSULT_DOC_PICTURE);
						} else {
							Log.i("myApp", "相机数据。。。。");
							// 调用本机相机功能,图片保存为SD卡根目录下的temp.jpg
							Intent openCameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes to temp.jpg at the external storage root, the same
							// path getTempFile builds, so the camera result is cropped from that
							// file.
							openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											"temp.jpg")));
							startActivityForResult(openCameraIntent,
									CONSULT_DOC_CAMERA);
						}
					}
				}).create();
		dlg.show();

	}

	/**
	 * 打开截图界面
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 64);
		intent.putExtra("aspectY", 21);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 210);
		// With return-data false, the cropped image goes to the EXTRA_OUTPUT uri set below rather
		// than into the result intent.
		intent.putExtra("return-data", false);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());

		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 2);
	}

	// 并不是真的临时文件，把sd卡作中转站而以。
	private Uri getTempUri() {
		// Also refreshes the file field through getTempFile; updataImage uploads that file.
		tempPhotoUri = Uri.fromFile(getTempFile());
		return tempPhotoUri;
	}

	// temp.jpg是放在sd卡根目录下的。裁剪完数据再报错刚才保存的temp.jpg
	private File file = null;

	/**
	 * Returns null when external storage is not mounted; createNewFile leaves an existing temp.jpg
	 * in place, and its IOException is swallowed.
	 */
	private File getTempFile() {
		if (isSDCARDMounted()) {
			file = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
			return file;
		} else {
			return null;
		}
	}

	private boolean isSDCARDMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	// 处理选图、拍照和裁剪的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery results are cropped from the picked content uri and camera results from
		// temp.jpg; a non-cancelled crop is then decoded and uploaded.
		if (requestCode == CONSULT_DOC_PICTURE && resultCode != Activity.RESULT_CANCELED) {
			// 打开截图界面
			startPhotoZoom(data.getData());
		} else if (requestCode == CONSULT_DOC_CAMERA && resultCode != Activity.RESULT_CANCELED) {
			startPhotoZoom(getTempUri());
		} else if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
			// With return-data false the crop tool may hand back no intent; the picture is in temp.jpg.
			try (InputStream in = getContentResolver().openInputStream(getTempUri())) {
				// 获取裁剪后的图片
				Log.i("myApp", "data is : " + data);
				// The decoded bitmap is only shown after a successful upload; the upload itself
				// sends the file.
				bitmap = BitmapFactory.decodeStream(in);
				// 上传至服务器updataImage
				updataImage();
			} catch (Exception e) {
				Log.i("myApp", "设置ImageView失败");
				ToastUtils.showMessage(this, "上传失败");
			}
		}
	}

	Bitmap bitmap = null;

	/**
	 * 上传图片
	 */
	public void updataImage() {

		// Sends the file field (temp.jpg), not the bitmap; on success the callback stores the
		// returned path in result and shows the preview.
		new HttpMultipartPost(ApplyJoinActivity.this, file, requestURL,
				new HttpMultipartPost.HttpMutipartPostCallback() {

					@Override
					public void callback(UploadResponse httpResult) {
						if (httpResult.getState()) {
							// 上传成功返回服务器地址
							ApplyJoinActivity.this.result = httpResult.getPath();
							// 上传后显示图片
							showImageView.setImageBitmap(bitmap);
							ToastUtils.showMessage(ApplyJoinActivity.this,
									"上传成功");
						} else {
							ToastUtils.showMessage(ApplyJoinActivity.this,
									httpResult.getMessage());
						}
					}
				}).execute();
	}

	public void spGrade() {

		adapter = new ArrayAdapter<String>(ApplyJoinActivity.this,
				android.R.layout.simple_spinner_item, listGrade);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spShopGrade.setAdapter(adapter);
		spShopGrade
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Also reached for the placeholder at position 0, in which case area holds
						// that text.
						area = parent.getItemAtPosition(position).toString();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the preview bitmap on destroy; the null and isRecycled checks make a second pass
		// do nothing.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}
}
