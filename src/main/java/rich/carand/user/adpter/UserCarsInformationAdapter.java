/*
 * Binds a list of a user's cars to the rows of a list view. Each getView call inflates a fresh row
 * and fills its car type, licence plate and colour button from the car at that position. The
 * colour is looked up in ColorUtil only when it is not empty.
 */
package rich.carand.user.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import rich.carand.common.R;
import rich.carand.user.model.UserCarDetail;
import rich.carand.util.ColorUtil;

/**
 * 个人车辆信息列表的适配器
 */
public class UserCarsInformationAdapter extends BaseAdapter {

	private List<UserCarDetail> mListData;

	private LayoutInflater inflater;

	int position;

	public UserCarsInformationAdapter(Context context,
			List<UserCarDetail> mListData) {

		this.mListData = mListData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so a given car's id changes if the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		// A new row is inflated on every call rather than reusing convertView. Because the parent
		// is null, the layout root's own layout parameters are not applied.
		convertView = inflater.inflate(R.layout.usercarssnformation_item, null);

		TextView tvlicensePlateNum = (TextView) convertView
				.findViewById(R.id.tv_license_plate_num);
		Button btnColor = (Button) convertView.findViewById(R.id.btn_color);
		TextView tvCarType = (TextView) convertView
				.findViewById(R.id.tv_car_type);

		UserCarDetail carsInformation = mListData.get(position);

		tvCarType.setText(carsInformation.getCarTypeNumber());
		tvlicensePlateNum.setText(carsInformation.getLicensePlateNum());
		// default color is ""
		if (!carsInformation.getColour().equals("")) {
			// A colour name missing from ColorUtil's table gives 0, which leaves no background.
			btnColor.setBackgroundResource(ColorUtil.getBackgroundResource(carsInformation.getColour()));
		}
		
		return convertView;
	}
}
