/*
 * Base activity that calls UserLoginUtil.checkUser on itself right after the parent's onCreate
 * returns.
 */
package rq.carandwashshop.activity;

import android.os.Bundle;

import rich.carand.activity.BaseActivity;

import rq.android.common.util.UserLoginUtil;

public class BaseCheckUserActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserLoginUtil.checkUser(this);
		
	}

}
