/*
 * Registers every page built on it with the SysApplicationTemp singleton in onCreate, right after
 * the platform's own setup has run.
 */
package rich.carand.activity;

import android.app.Activity;
import android.os.Bundle;

import rq.carandwashshop.activity.SysApplicationTemp;

/**
 * 所有页面的基类：把页面加入SysApplicationTemp，退出时一起关闭
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplicationTemp.getInstance().addActivity(this);
	}
}
