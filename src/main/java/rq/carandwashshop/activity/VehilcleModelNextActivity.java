/*
 * Shows the car models of the brand passed in the "brand" extra and returns the picked one to the
 * caller. onCreate reads the extra and fetches type groups through ThreadHandler. It flattens
 * every model in every group into CarBrand rows for MyAdapter. A row click sets result code 43
 * with the model's details and finishes. Rows keep the server's group order and are not sorted.
 */
package rq.carandwashshop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.CarBrand;
import rq.android.carand.entities.user.CarTypeList;
import rq.android.carand.entities.user.CarTypeNumberInfo;
import rq.android.carand.managers.user.UserCarBrandsManager;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.adapter.MyAdapter;
import rq.carandwashshop.entity.HttpResultEntity;

public class VehilcleModelNextActivity extends BaseCheckUserActivity {

	/**
	 * 上方显示的大写字母，如A,B,C,D,E
	 */
	private TextView mDialogText;

	// 列表表头
	private View head;

	private ListView mListViewChild;
	ImageButton imgreturn;
	String brand;
	Intent intent;
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Keeps the soft keyboard hidden when this screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_model_next);
		intent = getIntent();
		// Kept in a field because both the request in run and the click result reuse it; it is
		// null if the caller passed no such extra.
		brand = intent.getStringExtra("brand");
		Log.i("brandVehicleModelNext", "------"+brand);
		mListViewChild = (ListView) findViewById(R.id.listChild);
		
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		
		head = LayoutInflater.from(this).inflate(R.layout.head, null); // list view 的表头留白
		// The non-selectable blank header shifts row positions by one, which reading through
		// parent.getAdapter() in the click listener accounts for.
		mListViewChild.addHeaderView(head, null, false);
		mDialogText.setVisibility(View.INVISIBLE);

		
		new ThreadHandler(this, new ThreadHandler.RunHandleMessage() {

			@Override
			public Object run() {


				UserCarBrandsManager carsManager = new UserCarBrandsManager();
				HttpResultEntity<List<CarTypeList>> result = carsManager.getCarTypes(brand);

				return result;
			}

			@SuppressLint("ShowToast")
			@Override
			public void handleMessage(Object msg) {

				@SuppressWarnings("unchecked")
				HttpResultEntity<List<CarTypeList>> result = ((HttpResultEntity<List<CarTypeList>>) msg);
				List<CarBrand> list = new ArrayList<CarBrand>();
				if (result.getState()) {
					List<CarTypeList> reList = result.getResult();
					CarBrand m;
					if (result.getState()) {
						// Flattens groups into rows. Each CarTypeNumberInfo becomes one CarBrand
						// holding its id, its type number as brand and its specification, with the
						// group's car type stored in firstLetter. Two groups with 3 and 2 numbers
						// give 5 rows, the first 3 sharing the first group's car type.
						for (int i = 0; i < reList.size(); i++) {
							List<CarTypeNumberInfo> typeNumbers = reList.get(i).getCarTypeNumberList();
							for(int j=0;j<typeNumbers.size();j++){
								 m = new CarBrand();
								 m.setId(typeNumbers.get(j).getId());
								 m.setBrand(typeNumbers.get(j).getCarTypeNumber());
								 m.setFirstLetter(reList.get(i).getCarType());
								 m.setSpecification(typeNumbers.get(j).getSpecification());
								 list.add(m);
							}
							
						}
					} else {
						Toast.makeText(VehilcleModelNextActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
					}

					MyAdapter adapter = new MyAdapter(VehilcleModelNextActivity.this, list);
					// An empty group list still sets an adapter, just with no rows.
					mListViewChild.setAdapter(adapter);
				} else {
					// On failure no adapter is set and only the server message is shown.
					ToastUtils.showMessage(VehilcleModelNextActivity.this, result.getMessage());
				}
			}
		}).excute();
		mListViewChild.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 第二层list点击
			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {

				CarBrand brands = (CarBrand) parent.getAdapter().getItem(position);
				Toast.makeText(VehilcleModelNextActivity.this, brands.getBrand(), Toast.LENGTH_LONG).show();
				// The id is sent as a String, so whoever receives carTypeid must read it as a
				// String extra.
				id = String.valueOf(brands.getId());
				Log.i("id", "---------"+id);
				Intent intent = new Intent();
				intent.putExtra("carTypeid", id);
				intent.putExtra("brand", brand);
				intent.putExtra("carName", brands.getBrand());
				intent.putExtra("specification", brands.getSpecification());
				// VehilcleModelActivity checks for result code 43 and forwards this intent to its
				// own caller under code 41.
				VehilcleModelNextActivity.this.setResult(43, intent);
				VehilcleModelNextActivity.this.finish();
				// Called right after finish so the closing transition uses these animations.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

			}
		});

	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menuTmp) {
		super.onCreateOptionsMenu(menuTmp);
		menuTmp.clear();
		return false;
	}
	
	
	public void vehicleModelNextClick(View view) {
		new PopAfter(this, view);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated here, so the options menu has no items.
		return true;
	}

	
	
}
