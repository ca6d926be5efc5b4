/*
 * Fragment-based counterpart of BaseCheckUserActivity: UserLoginUtil.checkUser runs on the
 * activity once BaseFragmentActivity's onCreate returns.
 */
package rq.carandwashshop.activity;

import android.os.Bundle;

import rich.carand.activity.BaseFragmentActivity;

import rq.android.common.util.UserLoginUtil;

public class BaseCheckUserFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserLoginUtil.checkUser(this);
		
	}

}
