/*
 * Compound widget that inflates choice_car_number_district into itself and hooks a click listener
 * onto its button; only the attribute-set constructor runs init, which does this wiring.
 */
package rich.carand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import rich.carand.common.R;

public class ChoiceCarNumberDistrict extends LinearLayout {

	private Button btnChoiceCarNumberDistrict;
	private Context context;
	private LayoutInflater inflater;
	
	public ChoiceCarNumberDistrict(Context context) {
		super(context);
	}
	
	public ChoiceCarNumberDistrict(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}	
	
	public void init(Context context) {
		this.context=context;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the layout to the widget and returns the widget itself, so
		// the findViewById call below searches its new children.
		View view = inflater.inflate(R.layout.choice_car_number_district, this);
		btnChoiceCarNumberDistrict=(Button)view.findViewById(R.id.btn_choice_car_numnber_diatrict);
		btnChoiceCarNumberDistrict.setOnClickListener(btnChoiceCarNumberDistrictClick);
		
	}

	/**
	 * Field initializers run right after super(...) and before the rest of the constructor, so
	 * this listener is already set when init attaches it.
	 */
	View.OnClickListener btnChoiceCarNumberDistrictClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

}
