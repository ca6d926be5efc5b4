/*
 * Reusable top bar that inflates top_banner_item into itself and routes its clicks to callbacks
 * the caller supplies: the back button goes to OnImgBackClickView, and the search button passes
 * the typed text to onTopBannerClickView. Callers can also recolor the title background, hide the
 * menu or back button, show a title and reveal the search box. All of these need the attribute-set
 * constructor, because it is the one that looks up the child views.
 */
package rich.carand.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import rich.carand.common.R;
import rich.carand.wine.model.Product;

public class TopBannerCommon extends RelativeLayout {
	private Context context;
	private RelativeLayout rlTopBannerTitle;
	private LinearLayout llSearchBox;
	private EditText edtSearchBox;
	private ImageButton imgSearchBox;
	private TextView rlShowTitle;
	private RelativeLayout imgBack;
	private RelativeLayout imgshowMenu;
	/**
	 * Must be set through setOnTopBannerClickView before the search button is tapped, since the
	 * click calls it without a null check.
	 */
	private onTopBannerClickView onClick;
	/**
	 * Must be set through setOnImgBackClickView before the back button is tapped, because the
	 * click calls it directly.
	 */
	private OnImgBackClickView onBackClick;
	
	public interface showListView {
		public void refreshListView(List<Product> list);
	}
	/* 自定义监听 */
	public interface onTopBannerClickView {
		public void onClickView(View v, String searchKey);
	}
	public void setOnTopBannerClickView(onTopBannerClickView click) {
		onClick = click;
	}

	public interface OnImgBackClickView {
		public void onBackClickView(View v);
	}
	public void setOnImgBackClickView(OnImgBackClickView backClick) {
		onBackClick = backClick;
	}

	/**
	 * Each component ranges from 0 to 255, e.g. (255, 255, 0, 0) gives opaque red through
	 * Color.argb.
	 */
	public void setTitleColor(int a, int r, int g, int b) {
		rlTopBannerTitle.setBackgroundColor(Color.argb(a, r, g, b));
	}

	/**
	 * 仅显示返回按钮
	 */
	public void hideMenu() {
		imgshowMenu.setVisibility(GONE);
	}

	/**
	 * Removes the listener too, so the back callback is no longer reached.
	 */
	public void hideBackBtn() {
		imgBack.setVisibility(GONE);
		imgBack.setOnClickListener(null);
	}

	/**
	 * 显示标题
	 * 
	 * @param folderName
	 */
	public void showWashMenu(String folderName) {
		rlShowTitle.setVisibility(VISIBLE);
		rlShowTitle.setText(folderName);
	}

	public void showSearchBox() {
		llSearchBox.setVisibility(VISIBLE);
	}

	/**
	 * Inflates only; no child views are looked up, so the setters and toggles need the other
	 * constructor.
	 */
	public TopBannerCommon(Context context) {
		super(context);
		
		this.context = context;
		LayoutInflater.from(context)
				.inflate(R.layout.top_banner_item, this, true);
	}

	public TopBannerCommon(Context context, AttributeSet attr) {
		super(context, attr);
		
		this.context = context;
		LayoutInflater.from(context)
				.inflate(R.layout.top_banner_item, this, true);
		rlTopBannerTitle = (RelativeLayout) findViewById(R.id.rl_top_banner_title);

		llSearchBox = (LinearLayout) findViewById(R.id.ll_sreach_box);

		edtSearchBox = (EditText) findViewById(R.id.edt_sreach_box);

		imgSearchBox = (ImageButton) findViewById(R.id.img_sreach_box);
		imgSearchBox.setOnClickListener(imgSearchBoxClick);
		
		rlShowTitle = (TextView) findViewById(R.id.rl_show_title);
		imgBack = (RelativeLayout) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick.onBackClickView(v);

			}
		});
		imgshowMenu = (RelativeLayout) findViewById(R.id.imgshowMenu);
		imgshowMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	View.OnClickListener imgSearchBoxClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the text at tap time and hands it, with the tapped view, to the registered
			// listener.
			String searchKey = edtSearchBox.getText().toString();
			onClick.onClickView(v, searchKey);

		}
	};
}
