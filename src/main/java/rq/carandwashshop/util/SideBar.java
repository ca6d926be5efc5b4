/*
 * Draws a column of 27 labels, A to Z then '#', each in an equal slice of the view's height, and
 * maps a touch's height back to the same slice. While a finger is down, the touched letter is
 * shown in the TextView given to setTextView and passed as a section to the list's adapter when
 * that adapter, or the one wrapped inside a header adapter, is a SectionIndexer. Lifting or
 * cancelling the touch hides that TextView.
 */
package rq.carandwashshop.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 列表右侧的字母索引：按住一个字母，在提示框显示它并把列表滚到该字母
 */
public class SideBar extends View {

	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

	private TextView textView;
	private ListView listView;
	private final Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a height of 540 gives slices of 20, a text size of 16 and baselines at 16, 36,
		// 56 and so on.
		float height = (float) getHeight() / LETTERS.length;
		paint.setTextSize(height * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, height * (i + 1) - height * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 100 give 100*27/540 = 5, so 'F'; Math.max avoids dividing by
		// zero before layout, and the clamp keeps drags above or below the view inside the array.
		int index = (int) (event.getY() * LETTERS.length / Math.max(getHeight(), 1));
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		char letter = LETTERS[index];
		// Returning true on every event keeps the move and up events coming to this view.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.valueOf(letter));
		}
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				int position = ((SectionIndexer) adapter).getPositionForSection(letter);
				if (position >= 0) {
					// Adapter positions do not count header views, so the header count is added to
					// land on the right row.
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
			}
		}
		return true;
	}
}
