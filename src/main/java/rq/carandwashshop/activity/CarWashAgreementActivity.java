/*
 * Shows the merchant joining agreement: it sets the layout, titles the top banner and fills
 * textView1 with fixed agreement text whose paragraphs are indented with leading spaces and
 * separated by newlines.
 */
package rq.carandwashshop.activity;

import android.os.Bundle;
import android.widget.TextView;

import rich.carand.activity.BaseActivity;
import rich.carand.rqcarandwashshopandroid.R;

/**
 * 商家加盟协议
 */
public class CarWashAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.activity_car_wash_agreement);
		((TopBanner) findViewById(R.id.top_banner_about_car_and)).showWashMenu("车与用户协议");
		((TextView) findViewById(R.id.textView1))
				.setText("       申请加盟的商家应如实填写店铺名称、地址、店主姓名、联系电话、类别和所在区域，并对所填信息的真实性负责。\n"
						+ "       加盟后，商家通过本应用管理服务队列、预约和订单，按公布的价格为车主提供服务，并如实结算。\n"
						+ "       商家应妥善保管账号和密码；因商家自身原因造成的损失由商家承担。\n"
						+ "       双方均可提前通知对方终止合作；本协议未尽事宜由双方协商解决。");
	}
}
