/*
 * Custom title bar that inflates its layout into itself. Its back button finishes the hosting
 * activity with a slide-out animation, and its menu button opens one of two popups depending on
 * login state. Only the attribute constructor, the one used when the view is inflated from XML,
 * finds the title view and wires both buttons.
 */
package rq.carandwashshop.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;

/**
 * 标题栏
 * 
 */
public class TopBanner extends RelativeLayout {

	private TextView rlShowTitle;

	public TopBanner(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.log_item, this, true);

	}

	public void showWashMenu(String name) {
		// rlShowTitle is assigned only in the two-argument constructor, so this needs a banner
		// built from XML.
		rlShowTitle.setVisibility(VISIBLE);
		rlShowTitle.setText(name);
	}

	public TopBanner(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.log_item, this, true);
		rlShowTitle = (TextView) findViewById(R.id.rl_show_title);

		RelativeLayout imgBack = (RelativeLayout) findViewById(R.id.imgBack);
		// 返回按钮
		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();

				((Activity) context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		// 菜单更多按钮
		RelativeLayout imgshowMenu = (RelativeLayout) findViewById(R.id.imgshowMenuShop);
		imgshowMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null DataUser.user counts as logged out, so PopLoginBegin is built with the
				// clicked view; otherwise PopAfter is.
				if (DataUser.user == null) {
					new PopLoginBegin(getContext(), v);
				} else {
					new PopAfter(getContext(), v);
				}

			}
		});

	}

}
