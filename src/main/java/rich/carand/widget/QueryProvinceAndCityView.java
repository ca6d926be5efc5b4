/*
 * Province-and-city picker. init inflates query_city_view and requests the cities of the default
 * province. Tapping the province label lists provinceArray, and each pick shows the name and
 * reloads that province's cities through ViolationService.getAreaResult. A successful load keeps
 * the city list, enables the city label's picker and selects the first city; choiceCity stores the
 * chosen CityDetail, which cityName and cityCode read.
 */
package rich.carand.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 查询违章地址 
 *
 */
public class QueryProvinceAndCityView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Dialog rows follow this order, so which indexes the picked name; the default "重庆" passed in
	 * init is entry 0.
	 */
	private String[] provinceArray = { "重庆", "北京", "山西", "内蒙古", "辽宁","吉林","黑龙江",
			"上海",	"江苏", "浙江",  "安徽", "山东", "河南","湖北",  "湖南", "广东", "海南",
			 "贵州", "云南", "陕西",	"甘肃", "青海", "宁夏", "新疆" };
	private String[] cityArray;

	/**
	 * Set only by a successful load, in the same step that enables the city picker, so that picker
	 * never sees it null.
	 */
	private List<CityDetail> listCityDetails;
	
	/**
	 * Null until choiceCity first runs, so cityName and cityCode throw NullPointerException if
	 * called before any city list loads.
	 */
	private CityDetail checkedCityDetail;
	private TextView textViewProvince;
	private TextView textViewCity;
	 
	public QueryProvinceAndCityView(Context context) {
		super(context);
	}

	public QueryProvinceAndCityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.query_city_view, this);
		// The province label is not set here, so province() returns the layout's text until the
		// user picks from the dialog.
		initSpinnerCity("重庆");
	 
		textViewProvince = (TextView) view.findViewById(R.id.tv_province);
		textViewCity = (TextView) view.findViewById(R.id.tv_district);

		textViewProvince.setOnClickListener(textViewProvinceClick);

	}
	private View.OnClickListener textViewProvinceClick = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(context).setTitle("请选择城市").setItems(provinceArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					textViewProvince.setText(provinceArray[which]);
					dialog.dismiss();
					// The city label keeps the old name until this province's load succeeds.
					String provinceName = provinceArray[which];
					initSpinnerCity(provinceName);					
				}
			}).setNegativeButton("取消", null).show();
		}
	};
	private View.OnClickListener textViewCityClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int citySize = listCityDetails.size();
	        cityArray = new String[citySize];
	        for(int i = 0; i < citySize; i++) {
	        	cityArray[i] = listCityDetails.get(i).getName();
	        }
	        new AlertDialog.Builder(context).setTitle("请选择").setItems(cityArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();
				    choiceCity(which);

				}
			}).setNegativeButton("取消", null).show();
		}
	};
	
	private void initSpinnerCity(final String provinceName) {
		// 获取城市信息
		new HttpHandler<AreaResult>(context,
				new HttpHandleMessage<AreaResult>() {

					@Override
					public AreaResult httpPost() {
						return ViolationService.getAreaResult(provinceName);
					}

					@Override
					public void httpSuccess(AreaResult result) {
						// Any status other than "0" only shows a toast and leaves the previous
						// city list and selection in place.
						if (!result.getStatus().equals("0")) {
							ToastUtils.showMessage(context, "获取城市信息失败");
						} else {
							 
							listCityDetails= result.getData().get(0).getCity();
							textViewCity.setOnClickListener(textViewCityClick);
							
							// Expects a non-empty city list, since get(0) throws
							// IndexOutOfBoundsException otherwise.
							choiceCity(0);
							
						}

					}

				}).excute();
	}
	
	private void choiceCity(int which) {
		checkedCityDetail = listCityDetails.get(which);
		textViewCity.setText(checkedCityDetail.getName());
		
	}
	
	public String province(){
		return textViewProvince.getText().toString();
	}
	public String cityName(){
		return checkedCityDetail.getName();
	}
	public String cityCode(){
		return checkedCityDetail.getCode();
	}
}
