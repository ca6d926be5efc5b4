/*
 * Area field that opens a three-part picker. Tapping the shown text builds a custom dialog from
 * alertdialog_select_area and wires its province, city and district labels plus its OK and Cancel
 * buttons. Each label opens a list dialog that writes the pick back into that label. OK copies the
 * three labels into Province, City and District and shows them joined by spaces; the return
 * getters hand back those confirmed values.
 */
package rich.carand.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rich.carand.common.R;
import rich.carand.handler.HttpHandleMessage;
import rich.carand.handler.HttpHandler;
import rq.android.common.util.ToastUtils;
import rich.carand.violation.model.AreaResult;
import rich.carand.violation.model.CityDetail;
import rich.carand.violation.service.ViolationService;

public class SelectAreaControl extends LinearLayout {

	public SelectAreaControl(Context con) {
		super(con);

	}

	public SelectAreaControl(Context con, AttributeSet attrs) {
		super(con, attrs);
		init(con);
	}


	private Context con;
	private LayoutInflater inflater; 
	private TextView tvShowArea;
	private TextView tvProvince;
	private TextView tvCity;
	private TextView tvDistrict;	
	/**
	 * Replaced on each tap of the area text; OK and Cancel dismiss whichever dialog was created
	 * last.
	 */
	private AlertDialog myDialog = null;
	/**
	 * Written only by OK, so all three stay null until the first confirmation; unlike the other
	 * fields they are package-private.
	 */
	String Province;
	String City;
	String District;
	/**
	 * Serves as the item list for both the province and the district dialogs.
	 */
	private String[] provinceArray = { "重庆", "北京", "山西", "内蒙古", "辽宁","吉林","黑龙江",
			"上海",	"江苏", "浙江",  "安徽", "山东", "河南","湖北",  "湖南", "广东", "海南",
			 "贵州", "云南", "陕西",	"甘肃", "青海", "宁夏", "新疆" };
	private void init(Context con) {

		this.con = con;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.select_area_control, this);

		tvShowArea = (TextView) view.findViewById(R.id.tv_show_area);
		tvShowArea.setOnClickListener(tvShowAreaClick);

	}

	/**
	 * Changes only the displayed text; Province, City and District keep their last confirmed
	 * values, so getValue and the return getters can disagree.
	 */
	public void setTvShowArea(String v) {

		tvShowArea.setText(v);
	}

	public String getValue() {

		return tvShowArea.getText().toString();
	}

	private View.OnClickListener tvShowAreaClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The label and button lookups below must follow setContentView, because those views
			// come from the layout set on the dialog window.
			myDialog = new AlertDialog.Builder(con).create();
			myDialog.show();
			myDialog.getWindow().setContentView(
					R.layout.alertdialog_select_area);
			
			// These fields are overwritten each time the dialog opens, so the listeners always act
			// on the views of the newest dialog.
			tvProvince = (TextView) myDialog.getWindow().findViewById(
					R.id.tv_province);
			tvProvince.setOnClickListener(tvProvinceClick);
			
			tvCity = (TextView) myDialog.getWindow().findViewById(
					R.id.tv_city);
			tvCity.setOnClickListener(tvCityClick);
			
			tvDistrict = (TextView) myDialog.getWindow().findViewById(
					R.id.tv_district);
			tvDistrict.setOnClickListener(tvDistrictClick);
			
			

			Button btnOk = (Button) myDialog.getWindow().findViewById(
					R.id.btn_ok);
			btnOk.setOnClickListener(btnOkClick);
			Button btnCancel = (Button) myDialog.getWindow().findViewById(
					R.id.btn_cancel);
			btnCancel.setOnClickListener(btnCancelClick);
		}

	};

	// 确认内容
	private View.OnClickListener btnOkClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Province = tvProvince.getText().toString();
			City = tvCity.getText().toString();
			District = tvDistrict.getText().toString();
			// For labels reading P, C and D the field shows "P C D"; a label the user never
			// touched contributes its layout text.
			tvShowArea.setText(Province+" "+City+" "+District);
			myDialog.dismiss();
		}
	};
	
	private View.OnClickListener btnCancelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			myDialog.dismiss();
		}
	};
	private View.OnClickListener tvProvinceClick = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(con).setTitle("请选择省份").setItems(provinceArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A setItems dialog closes itself after an item click, so no dismiss call is
					// needed here.
					tvProvince.setText(provinceArray[which]);
					
				}
			}).setNegativeButton("取消", null).show();
		}
	};
	private View.OnClickListener tvCityClick = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// The city picker lists the cities of the chosen province; the district picker lists
			// provinceArray entries.
			final String provinceName = tvProvince.getText().toString();
			// Fetches cities on every tap for whatever the province label shows at that moment;
			// nothing is cached between taps.
			new HttpHandler<AreaResult>(con, new HttpHandleMessage<AreaResult>() {

				@Override
				public AreaResult httpPost() {
					return ViolationService.getAreaResult(provinceName);
				}

				@Override
				public void httpSuccess(AreaResult result) {
					// A status other than "0" shows a toast and opens no city list.
					if (!result.getStatus().equals("0")) {
						ToastUtils.showMessage(con, "获取城市信息失败");
						return;
					}
					// Only the cities of the first data entry are listed.
					List<CityDetail> cities = result.getData().get(0).getCity();
					// Final so the item listener can index it with which; its order matches
					// cities.
					final String[] cityArray = new String[cities.size()];
					for (int i = 0; i < cityArray.length; i++) {
						cityArray[i] = cities.get(i).getName();
					}
					new AlertDialog.Builder(con).setTitle("请选择城市").setItems(cityArray, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							tvCity.setText(cityArray[which]);

						}
					}).setNegativeButton("取消", null).show();
				}
			}).excute();
		}
	};
	private View.OnClickListener tvDistrictClick = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(con).setTitle("请选择区域").setItems(provinceArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tvDistrict.setText(provinceArray[which]);
					
				}
			}).setNegativeButton("取消", null).show();
		}
	};
	
	/**
	 * These return the values stored by the last OK press, or null before the first one.
	 */
	public String returnProvince(){		
		return Province;
	}
	public String returnCity(){
		return City;
		
	}
	public String returnDistrict(){
		return District;		
	}
	
}
