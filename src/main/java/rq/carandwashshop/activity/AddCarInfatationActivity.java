/*
 * Collects a car's plate, model, body type and colour for a wash queue, then either edits an
 * existing queue entry or adds a new one. Typing a checked plate looks up an earlier order and
 * fills in whatever fields that order has. A queue passed in the intent pre-fills the form the
 * same way. Model and colour come from child screens opened with request codes 4 and 5; their
 * results are matched by result codes 41 and 51. finishAlter validates the form and sends it on a
 * background thread, then finishes with result 5 after an edit or 3 after an add.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Order;
import rq.android.carand.entities.user.Queue;
import rq.android.carand.managers.LoadDataTask;
import rq.android.carand.managers.user.OrderManager;
import rq.android.carand.managers.user.QueueManager;
import rich.carand.util.StringUtil;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

@SuppressLint("ShowToast")
public class AddCarInfatationActivity extends BaseCheckUserActivity {

	/**
	 * Model id sent to the server; set from an earlier order, or from the model picker; becomes ""
	 * when blank at submit.
	 */
	private String carTypeid;
	private TextView tvAddCarTitle;
	/**
	 * Body-type label; kept in step with the spinner through its selection listener, and must be
	 * non-empty to submit.
	 */
	private String specification;
	private Button btnAddCarVehicleModel;
	private Button btnAddCarColor;
	private Button btnAddCarChoiceColor;
	private String carName;
	private Button btnAddCarColor2;
	private String serviceId;
	private Button btnVehicleModelA;
	private Button btnVehicleModelB;
	private Button btnAddCarColor3;
	/**
	 * Queue entry being edited; null when adding, but edit mode calls getId() on it.
	 */
	Queue queue;
	private String color;
	private String titles;
	private LinearLayout screen;
	ArrayAdapter<String> adapter;
	CarLicenseView carLicense;
	Spinner spAddCarInfataion;
	String getShopGrade;
	List<String> listGrade;
	private String plateNum;// 车牌
	/**
	 * carBrand and carTypeNumber are sent when adding; brand and carName are sent when editing.
	 * The model picker sets both pairs.
	 */
	private String carBrand = "";
	private String carTypeNumber = "";
	private String brand = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car_infatation);

		this.carLicense = (CarLicenseView) this.findViewById(R.id.caelicense);
		// Each time the plate text changes, the plate is stored, and an order lookup runs only
		// when the plate is non-empty and the view reports it as checked.
		carLicense.setOnAfterTextChangedListener(new CarLicenseView.OnAfterTextChangedListener() {

			@Override
			public void handleLicense(String license) {

				plateNum = license;
				if (!StringUtil.isNullOrEmpty(plateNum)
						&& carLicense.isChecked()) {
					new LoadDataTask<HttpResultEntity<Order>>(
							AddCarInfatationActivity.this, false) {

						@Override
						protected HttpResultEntity<Order> doInBack() {
							OrderManager manager = new OrderManager();
							return manager.getCarInfoByOrder(plateNum);
						}

						@Override
						protected void updateView(HttpResultEntity<Order> result) {
							// Each field is overwritten only when the order supplies a non-empty
							// value (or a carId above 0), so the user's earlier choices survive
							// partial data.
							if (result.getState()) {
								Order order = result.getResult();
								if (order != null) {
									if (!StringUtil.isNullOrEmpty(order
											.getCarTypeNumber())) {
										carTypeNumber = order
												.getCarTypeNumber();
									}
									if (!StringUtil.isNullOrEmpty(order
											.getCarBrand())) {
										carBrand = order.getCarBrand();
									}
									if (order.getCarId() > 0) {
										carTypeid = order.getCarId() + "";
									}
									if (!StringUtil.isNullOrEmpty(order
											.getSpecification())) {
										specification = order
												.getSpecification();
										// The spinner is moved to the index derived from the
										// label, e.g. "SUV" selects position 2.
										int index = getSpecification(specification);
										spAddCarInfataion.setSelection(index);
									}

									if (!StringUtil.isNullOrEmpty(order
											.getCarTypeNumber())) {
										carName = order.getCarTypeNumber();
										changeCarInfo(carName);
									}
									if (!StringUtil.isNullOrEmpty(order
											.getColour())) {
										color = order.getColour();
										changeColor(order.getColour());
									}
								}
							}
						}

					}.execute();
				}
			}

		});
		spAddCarInfataion = (Spinner) findViewById(R.id.spAddCarInfataion);
		listGrade = new ArrayList<String>();
		// The order of these four labels is the index order that getSpecification and the queue
		// pre-fill below rely on.
		listGrade.add("小型车");
		listGrade.add("MPV");
		listGrade.add("SUV");
		listGrade.add("其它");
		spGrade();// 设置Grade下拉列表
		queue = (Queue) this.getIntent().getSerializableExtra("queue");
		titles = this.getIntent().getStringExtra("title");
		tvAddCarTitle = (TextView) this.findViewById(R.id.tv_add_car_title);
		// Only the exact extra "update" switches to edit mode; this same value also picks
		// editQueue over add in finishAlter.
		if (!StringUtil.isNullOrEmpty(titles) && titles.equals("update")) {
			tvAddCarTitle.setText("修改");
		} else {
			tvAddCarTitle.setText("车辆录入");
		}

		btnAddCarVehicleModel = (Button) this
				.findViewById(R.id.btnAddCarVehicleModel);
		btnAddCarColor = (Button) this.findViewById(R.id.btnAddCarColor);
		btnAddCarColor2 = (Button) this
				.findViewById(R.id.btnAddCarChoiceColor2);
		btnAddCarChoiceColor = (Button) this
				.findViewById(R.id.btnAddCarChoiceColor);
		btnAddCarColor3 = (Button) this
				.findViewById(R.id.btnAddCarChoiceColor3);
		btnVehicleModelA = (Button) this.findViewById(R.id.btnvehiclemodel);
		btnVehicleModelB = (Button) this.findViewById(R.id.btnvehiclemodelB);

		serviceId = this.getIntent().getStringExtra("serviceId");
		screen = (LinearLayout) this.findViewById(R.id.screenAdduser);
		screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				// Tapping the background closes the soft keyboard.
				if (id == R.id.screenAdduser) {
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return;
				}
			}
		});
		// Pre-filling from the queue sets the same fields the order lookup sets, so submitting
		// unchanged resends the stored values.
		if (queue != null && queue.getColour() != null
				&& !StringUtil.isNullOrEmpty(queue.getColour())) {
			changeColor(queue.getColour());
			color = queue.getColour();
		}
		if (queue != null && queue.getCarTypeNumber() != null
				&& !StringUtil.isNullOrEmpty(queue.getCarTypeNumber())) {
			changeCarInfo(queue.getCarTypeNumber());
			carName = queue.getCarTypeNumber();

		}
		if (queue != null && queue.getCarBrand() != null) {
			brand = queue.getCarBrand();
		}
		// An exact match on one of the four labels is required here; any other text leaves the
		// spinner and specification unchanged.
		if (queue != null && queue.getSpecification() != null) {
			if (queue.getSpecification().equals("小型车")) {
				spAddCarInfataion.setSelection(0);
				specification = "小型车";
			} else if (queue.getSpecification().equals("MPV")) {
				spAddCarInfataion.setSelection(1);
				specification = "MPV";
			} else if (queue.getSpecification().equals("SUV")) {
				spAddCarInfataion.setSelection(2);
				specification = "SUV";
			} else if (queue.getSpecification().equals("其它")) {
				spAddCarInfataion.setSelection(3);
				specification = "其它";
			}
		}
		if (queue != null) {
			if (!StringUtil.isNullOrEmpty(queue.getLicensePlateNum())) {
				carLicense.setCarNumber(queue.getLicensePlateNum());
			}
		}

	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		return false;

	}

	/**
	 * Binds listGrade to the spinner; the listener then copies the chosen label into specification
	 * on every selection.
	 */
	public void spGrade() {

		// 将可选内容与ArrayAdapter连接起来
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listGrade);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spAddCarInfataion.setAdapter(adapter);

		// 添加事件Spinner事件监听
		spAddCarInfataion
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						specification = parent.getItemAtPosition(position)
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * 返回按钮监听事件
	 * 
	 * @param view
	 */
	public void Return(View view) {
		// Goes back by starting the service-choice screen with a slide-from-left animation; this
		// screen itself is not finished here.
		Intent intent = new Intent();
		intent.setClass(this, ChoiceServiceActivity.class);
		this.startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void addCarInfatationClick(View view) {
		// Builds a PopAfter with this activity and the tapped view.
		new PopAfter(AddCarInfatationActivity.this, view);
	}

	/**
	 * 车型类别
	 * 
	 * @param view
	 */
	public void choseCarType(View view) {
		// Request code 4; the picker's reply is recognised by result code 41 in onActivityResult.
		Intent intent = new Intent();
		intent.setClass(this, VehilcleModelActivity.class);
		startActivityForResult(intent, 4);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * 选择颜色
	 * 
	 * @param view
	 */
	public void choseCarColor(View view) {
		// Request code 5; the colour reply is recognised by result code 51.
		Intent intent = new Intent();
		intent.setClass(this, SelectColorActivity.class);
		startActivityForResult(intent, 5);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode rather than requestCode. Each branch reads extras from data, so
		// it expects a non-null intent.
		if (resultCode == 51) {
			color = data.getStringExtra("colour");
			changeColor(color);

		} else if (resultCode == 41) {
			// Both naming pairs (brand/carBrand and carName/carTypeNumber) are filled, so both the
			// add request and the edit request see the picked model.
			carTypeid = data.getStringExtra("carTypeid");
			carName = data.getStringExtra("carName");
			specification = data.getStringExtra("specification");
			brand = data.getStringExtra("brand");
			carBrand = brand;
			carTypeNumber = carName;
			if (!StringUtil.isNullOrEmpty(specification)) {
				int index = getSpecification(specification);
				spAddCarInfataion.setSelection(index);
				// Once a model supplies a body type, the spinner is locked so the type stays
				// consistent with the model.
				spAddCarInfataion.setEnabled(false);
			}
			changeCarInfo(carName);
		}
	}

	/**
	 * Description：改变车型布局并绑定事件
	 * 
	 * @param carName
	 */
	public void changeCarInfo(String carName) {
		// Swaps the placeholder button for a non-clickable label that shows carName, and points
		// the edit button back to the model picker (request 4).
		btnVehicleModelA.setVisibility(View.GONE);
		btnAddCarVehicleModel.setBackgroundResource(R.drawable.button_bianji_1);
		btnAddCarVehicleModel.setText("");
		btnVehicleModelB.setVisibility(View.VISIBLE);
		btnVehicleModelB.setText(carName);
		btnVehicleModelB.setTextColor(Color.BLACK);
		btnVehicleModelB.setClickable(false);
		// 设置跳转点击事件
		btnAddCarVehicleModel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AddCarInfatationActivity.this,
						VehilcleModelActivity.class);
				startActivityForResult(intent, 4);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});

	}

	/**
	 * Description：修改颜色布局及监听事件
	 * 
	 * @param color
	 */
	public void changeColor(String color) {
		btnAddCarChoiceColor.setVisibility(View.GONE);
		// "其他" is shown as text on btnAddCarColor3. Every other value is handed to ChangeColor
		// with btnAddCarColor2, and the choice button's text is then cleared.
		if (color.equals("其他")) {
			// 设置颜色背景及字体显示
			btnAddCarColor3.setVisibility(View.VISIBLE);
			btnAddCarColor3.setText("其他");
			btnAddCarColor3.setTextColor(Color.BLACK);
			btnAddCarColor.setBackgroundResource(R.drawable.button_bianji_1);
			btnAddCarColor.setText("");
			btnAddCarColor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The current swatch is hidden before the picker reopens, and the next result
					// shows the new choice.
					btnAddCarColor3.setVisibility(View.GONE);
					Intent intent = new Intent();
					intent.setClass(AddCarInfatationActivity.this,
							SelectColorActivity.class);
					AddCarInfatationActivity.this.startActivityForResult(
							intent, 5);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			});
		} else {
			btnAddCarColor2.setVisibility(View.VISIBLE);
			btnAddCarChoiceColor.setText(color);
			btnAddCarChoiceColor.setTextColor(Color.BLACK);
			btnAddCarChoiceColor.setClickable(false);
			btnAddCarChoiceColor.setText("");
			new ChangeColor(btnAddCarColor2, color);
			btnAddCarColor.setBackgroundResource(R.drawable.button_bianji_1);
			btnAddCarColor.setText("");
			// 设置跳转事件
			btnAddCarColor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					btnAddCarColor2.setVisibility(View.GONE);
					Intent intent = new Intent();
					intent.setClass(AddCarInfatationActivity.this,
							SelectColorActivity.class);
					AddCarInfatationActivity.this.startActivityForResult(
							intent, 5);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			});
		}
	}

	/**
	 * 完成添加事件
	 * 
	 * @param view
	 */
	public void finishAlter(View view) {
		// Validation stops at the first failure: an empty plate, then a plate whose length is not
		// exactly 7 characters, then a missing body type.
		plateNum = carLicense.getValue();
		if (StringUtil.isNullOrEmpty(plateNum)) {
			Toast.makeText(AddCarInfatationActivity.this, "车牌号不能为空",
					Toast.LENGTH_LONG).show();
		} else if (plateNum.length() != 7) {
			Toast.makeText(AddCarInfatationActivity.this, "车牌号必须为6位数字和字母组成",
					Toast.LENGTH_LONG).show();
		} else if (StringUtil.isNullOrEmpty(specification)) {
			Toast.makeText(AddCarInfatationActivity.this, "请选择车辆类型",
					Toast.LENGTH_LONG).show();
		} else {

			// Blank optional fields are sent as empty strings rather than null.
			if (StringUtil.isNullOrEmpty(carTypeid)) {
				carTypeid = "";
			}
			if (StringUtil.isNullOrEmpty(color)) {
				color = "";
			}
			if (StringUtil.isNullOrEmpty(plateNum)) {
				plateNum = "";
			}

			if (titles != null && titles.equals("update")) {
				new ThreadHandler(this, new ThreadHandler.RunHandleMessage() {

					@Override
					public Object run() {

						QueueManager manager = new QueueManager();
						// Runs off the UI thread; the result is handed to handleMessage, which
						// reports server failures through result.getMessage().
						HttpResultSimpleEntity result = manager.editQueue(
								queue.getId(), brand, carTypeid, carName,
								specification, plateNum, color);
						return result;
					}

					@Override
					public void handleMessage(Object obj) {
						HttpResultSimpleEntity result = (HttpResultSimpleEntity) obj;

						if (result.getState()) {
							ToastUtils.showMessage(
									AddCarInfatationActivity.this, "修改成功");
							Intent intent = new Intent();
							// Result code 5 tells the caller an edit succeeded.
							setResult(5, intent);
							finish();
							overridePendingTransition(
									R.anim.in_from_right,
									R.anim.out_to_left);
							AddCarInfatationActivity.this.finish();
						} else {
							ToastUtils.showMessage(
									AddCarInfatationActivity.this,
									result.getMessage());
						}
					}
				}).excute();
			} else {
				new ThreadHandler(this, new ThreadHandler.RunHandleMessage() {

					@Override
					public Object run() {

						QueueManager manager = new QueueManager();

						// The merchant id comes from the shared logged-in user, which must be set
						// before this runs.
						String merchantId = String.valueOf(DataUser.user
								.getMerchantId());

						// 添加数据请求
						HttpResultSimpleEntity result = manager.add(merchantId,
								serviceId, carTypeid, plateNum, color,
								specification, carBrand, carTypeNumber);
						return result;
					}

					@Override
					public void handleMessage(Object obj) {
						HttpResultSimpleEntity result = (HttpResultSimpleEntity) obj;

						if (result.getState()) {
							ToastUtils.showMessage(
									AddCarInfatationActivity.this, "成功加入队列");
							Intent intent = new Intent();
							// Result code 3 with queueType 1 tells the caller a new queue entry
							// was added.
							intent.putExtra("queueType", 1);
							setResult(3, intent);
							finish();
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							ToastUtils.showMessage(
									AddCarInfatationActivity.this,
									result.getMessage());
						}
					}
				}).excute();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_car_infatation, menu);
		return true;
	}

	@SuppressLint("DefaultLocale")
	private int getSpecification(String spec) {
		int index = 0;
		// Matches by substring, with the checks in order. "小型车" gives 0, "suv" upper-cases to
		// "SUV" and gives 2, and "其它" falls through to 3. A label holding both "小" and "SUV" gives
		// 0, because "小" is checked first.
		if (spec.indexOf("小") >= 0) {
			index = 0;
		} else if (spec.toUpperCase().indexOf("MPV") >= 0) {
			index = 1;
		} else if (spec.toUpperCase().indexOf("SUV") >= 0) {
			index = 2;
		} else {
			index = 3;
		}
		return index;
	}

}
