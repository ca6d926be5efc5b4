/*
 * Turns a list of CarBrand entries, already ordered by group, into list rows: each row shows the
 * brand, and only the first entry of each group also shows a header with its getFirstLetter text.
 * The SectionIndexer methods treat a section as the uppercase first character of that text, which
 * SideBar passes in as the letter the user touches, and lookups scan the list from the top.
 */
package rq.carandwashshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.CarBrand;

/**
 * 按分组排好序的列表；每组的第一项上方显示组名，侧边栏通过SectionIndexer跳到首字母
 */
public class MyAdapter extends BaseAdapter implements SectionIndexer {

	private List<CarBrand> list;
	private LayoutInflater inflater;

	public MyAdapter(Context context, List<CarBrand> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = inflater.inflate(R.layout.item, null);
		TextView catalog = (TextView) root.findViewById(R.id.catalog);
		TextView title = (TextView) root.findViewById(R.id.title);
		// The header test below compares with the previous entry through Objects.equals, so two
		// neighbouring null letters share one header instead of failing.
		CarBrand brand = list.get(position);
		// 列表按分组排好序，只有该组的第一项显示组名（品牌的首字母或车型的车系）
		if (position == 0 || !Objects.equals(brand.getFirstLetter(), list.get(position - 1).getFirstLetter())) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(brand.getFirstLetter());
		} else {
			catalog.setVisibility(View.GONE);
		}
		title.setText(brand.getBrand());
		return root;
	}

	/**
	 * section是字母的字符值，返回第一项以该字母开头的位置，没有时为-1
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letter = list.get(i).getFirstLetter();
			// Example: with letters "a", "b", "b", section 'B' (66) matches index 1 after
			// uppercasing; a section no entry starts with gives -1.
			if (letter != null && letter.length() > 0 && letter.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String letter = list.get(position).getFirstLetter();
		// Null or empty letters map to section 0.
		return letter == null || letter.length() == 0 ? 0 : letter.toUpperCase().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
