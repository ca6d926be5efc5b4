/*
 * A compound plate input: a button that opens a list dialog to pick a province character, and an
 * edit box limited to six characters and forced to upper case. Either change calls changed, which
 * passes the current plate from getValue to the listener when one is set. isChecked validates only
 * the six-character part.
 */
package rq.carandwashshop.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 车牌输入：一个省份简称加六位字母或数字
 */
public class CarLicenseView extends LinearLayout {

	/**
	 * Index 0 is the button's initial text, and the dialog's item positions index into this same
	 * array.
	 */
	private static final String[] PROVINCES = { "渝", "京", "津", "沪", "冀", "豫", "云", "辽", "黑", "湘", "皖",
			"鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川",
			"宁", "琼" };

	public interface OnAfterTextChangedListener {
		void handleLicense(String license);
	}

	private final Button province;
	private final EditText number;
	private OnAfterTextChangedListener listener;

	public CarLicenseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		province = new Button(context);
		province.setText(PROVINCES[0]);
		province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getContext()).setTitle("请选择省份")
						.setItems(PROVINCES, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								province.setText(PROVINCES[which]);
								// Picking a province reports the plate again even though the
								// number box has not changed.
								changed();
							}
						}).show();
			}
		});
		number = new EditText(context);
		number.setSingleLine(true);
		number.setHint("六位字母或数字");
		// LengthFilter caps the input at six characters and AllCaps upper-cases letters as they
		// are typed, so the [A-Z0-9] check in isChecked is not failed by lower-case letters.
		number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6), new InputFilter.AllCaps() });
		number.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires on every edit, including programmatic setText, so the listener sees each
				// partial plate.
				changed();
			}
		});
		addView(province, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Zero width with weight 1 lets the edit box fill the space left after the button.
		addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	private void changed() {
		if (listener != null) {
			listener.handleLicense(getValue());
		}
	}

	public void setOnAfterTextChangedListener(OnAfterTextChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 整个车牌，输入完整时为7个字符；还没输入号码时为空
	 */
	public String getValue() {
		String digits = number.getText().toString();
		// A province alone is not reported, so with nothing typed the result is empty; 京 with
		// AB1234 gives 京AB1234.
		return digits.isEmpty() ? "" : province.getText().toString() + digits;
	}

	/**
	 * 六位都是字母或数字时为true
	 */
	public boolean isChecked() {
		// Checks only the number box; a partial entry such as AB12 returns false.
		return number.getText().toString().matches("[A-Z0-9]{6}");
	}

	public void setCarNumber(String carNumber) {
		// The first character goes to the button even when it is not in PROVINCES, and the rest
		// goes to the edit box, where LengthFilter cuts anything beyond six; an empty string
		// throws StringIndexOutOfBoundsException.
		province.setText(carNumber.substring(0, 1));
		number.setText(carNumber.substring(1));
	}
}
