/*
 * Fragment-capable counterpart of BaseActivity: once the superclass setup in onCreate is done,
 * each page adds itself to the SysApplicationTemp singleton.
 */
package rich.carand.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import rq.carandwashshop.activity.SysApplicationTemp;

/**
 * 带Fragment页面的基类：把页面加入SysApplicationTemp，退出时一起关闭
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplicationTemp.getInstance().addActivity(this);
	}
}
