/*
 * Shows the car details passed in with the launching intent and lets the user attach a text remark
 * to one order. onCreate reads the intent extras and fills four read-only labels. The finish
 * button sends the order id and note text through OrderManager.updateOrderRemark inside a
 * ThreadHandler task. On success the activity closes; on failure it stays open and shows the
 * server message.
 */
package rq.carandwashshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.managers.user.OrderManager;
import rq.android.common.util.ThreadHandler;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

public class CarInformationNotes extends BaseCheckUserActivity{
	private EditText edtNotes;
	private Button btnFinishNotes;
	private TextView tvNotesCarNumber;//车牌号
	private TextView tvNotesCarBrand;//车品牌
	private TextView tvNotesCarStates;//车类型
	private TextView tvNotesCarColor;//车颜色
	private String carNumber;
	private String carTypeNumber;
	private String carbrand;
	private String carColour;
	/**
	 * Order whose remark is updated; it falls back to 1 when the launcher supplies no "orderId"
	 * extra.
	 */
	private int orderId;
	
	
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_car_information_notes);
		
		//获取车辆信息
		Intent intent = getIntent();
		carNumber = intent.getStringExtra("carNumber");
		carbrand = intent.getStringExtra("carBrand");
		carTypeNumber = intent.getStringExtra("carTypeNumber");
		carColour = intent.getStringExtra("carColour");
		// The extra keys must match the names the launching activity used, or the fields stay
		// null.
		orderId = intent.getIntExtra("orderId", 1);
		//初始化控件
		edtNotes = (EditText) findViewById(R.id.edt_notes);//备注信息
		btnFinishNotes = (Button) findViewById(R.id.btn_finish_notes);
		btnFinishNotes.setOnClickListener(btnFinishNotesClick);
		tvNotesCarNumber = (TextView) findViewById(R.id.tv_notes_car_number);
		tvNotesCarBrand = (TextView) findViewById(R.id.tv_notes_car_type);
		tvNotesCarStates = (TextView) findViewById(R.id.tv_notes_car_states);
		tvNotesCarColor = (TextView) findViewById(R.id.tv_notes_car_color);
		// String.valueOf turns a missing (null) extra into the literal text "null" rather than
		// throwing.
		tvNotesCarNumber.setText(String.valueOf(carNumber));//车牌号码
		tvNotesCarBrand.setText(String.valueOf(carbrand));//汽车品牌
		tvNotesCarStates.setText(String.valueOf(carTypeNumber));//汽车类型
		tvNotesCarColor.setText(String.valueOf(carColour));//车辆颜色
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.car_information_notes, menu);
		return true;
	}
	
	 View.OnClickListener btnFinishNotesClick = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			
			new ThreadHandler(CarInformationNotes.this, new ThreadHandler.RunHandleMessage() { 
				@Override
				public Object run() {
					OrderManager manager = new OrderManager(); 
					// The note text is read when the task body runs, so it is whatever the field
					// holds at that moment.
					HttpResultSimpleEntity result = manager.updateOrderRemark(orderId, edtNotes.getText().toString());
					return result;
				}

				@Override
				public void handleMessage(Object msg) {
					// handleMessage casts its argument back to the type that run returned.
					HttpResultSimpleEntity result = (HttpResultSimpleEntity)msg;
					if(result.getState()){
						ToastUtils.showMessage(CarInformationNotes.this, "成功添加备注");
						// Closing only on success lets the user edit and retry after a failed
						// save.
						finish();
					}else{
						ToastUtils.showMessage(CarInformationNotes.this, result.getMessage());
					}
				}
				
			}).excute(); 
		} 
	};
}
