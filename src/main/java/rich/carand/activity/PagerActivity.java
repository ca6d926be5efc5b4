/*
 * Loads a list page by page: onCreate adds a footer and a scroll listener and requests page 0, and
 * later pages are requested when scrolling stops with the footer in view. Each request calls
 * getList(currentPage) on a worker thread, then on the main thread asks getState and getList() for
 * the items, replacing listItems on page 0 and appending after that. The task, the scroll listener
 * and refreshData share currentPage, isLoadAll and listItems.
 */
package rich.carand.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rich.carand.common.R;
import rich.carand.util.ProgressDialogUtil;
import rq.android.common.util.ToastUtils;

/**
 * 分页加载列表数据的Activity
 *
 * @param <T>
 *            列表集合中的实体类
 */
public abstract class PagerActivity<T> extends BaseActivity {

	protected ListView listView; // 放置数据的listview组件
	protected List<T> listItems; // 放置listview的数据的集合
	protected BaseAdapter adapter; // 适配器

	private int currentPage = 0; // 当前的页数
	private ProgressBar progressBar; // 底部进度条
	private boolean isLoadAll = false; // 标识是否全部加载完毕
	private View moreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listItems = new ArrayList<T>();
		// 创建组件加到listView底部
		moreView = getLayoutInflater().inflate(R.layout.more_data, null);
		progressBar = (ProgressBar) moreView.findViewById(R.id.progressBar);
		// listView must already be assigned when this runs.
		listView.addFooterView(moreView);
		// 添加滚动监听事件,滚屏到底部时加载数据; attached first, so the first load takes it off
		listView.setOnScrollListener(scrollListener);
		// 加载数据
		loadData();
	}

	/**
	 * 重新加载
	 */
	protected void refreshData() {
		isLoadAll = false;
		currentPage = 0;
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		if (!isLoadAll) {
			new AsyncTask<Void, Void, Object>() {

				@Override
				protected void onPreExecute() {
					listView.setOnScrollListener(null);
					if (!isLoadAll) {
						if (currentPage == 0) {
							// 加载数据第一页的时候弹出进度对话框
							ProgressDialogUtil.showDialog(PagerActivity.this);
						} else {
							// 加载非第一页数据的时候显示底部进度条
							progressBar.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				protected Object doInBackground(Void... value) {
					// getState and getList() take no arguments, so getList(currentPage) must keep
					// what it fetched for them to read.
					return getList(currentPage);
				}

				@Override
				protected void onPostExecute(Object object) {
					listView.setOnScrollListener(scrollListener);
					if (currentPage == 0) {
						ProgressDialogUtil.dismissDialog();
					} else {
						progressBar.setVisibility(View.GONE);
					}
					if (getState()) {
						List<T> list = getList();
						if (list == null || list.size() == 0) {
							if (currentPage == 0) {
								showToast();
							}
							isLoadAll = true;
						} else {
							// Fewer than 10 items marks the last page: a page of 7 stops loading,
							// while a page of exactly 10 allows one more fetch that may come back
							// empty.
							if (list.size() < 10) {
								isLoadAll = true;
							}
							if (currentPage == 0) {
								// adapter must be set by now; replacing rather than appending is
								// what lets refreshData start over.
								listItems = list;
								listView.setAdapter(adapter);
							} else {
								listItems.addAll(list);
								adapter.notifyDataSetChanged();
							}
							updateView();
							++currentPage;
						}
					} else {
						// currentPage is left as is, so the next scroll to the footer asks for the
						// same page again.
						ToastUtils.showMessage(PagerActivity.this,
								"网络不给力呀");
					}
				}
			}.execute();
		}
	}

	/**
	 * 这是后台异步获取到的数据 根据这些数据可以得到List<T> list
	 * 
	 * @return Object
	 */
	protected abstract Object getList(int currentPage);

	/**
	 * 如果List<T> listItems有数据 就显示在listView上
	 */
	protected void updateView() {
	}

	/**
	 * 判断获取到数据的状态
	 * 
	 */
	protected abstract boolean getState();

	/**
	 * 在获取到数据长度为0时在Toast上显示
	 */
	protected abstract void showToast();

	/**
	 * 获取到的数据 只有获取数据的状态为真时才会调用这个方法
	 */
	protected abstract List<T> getList();

	/**
	 * Keeps the no-more-data toast to a single showing.
	 */
	private boolean isShowMessage;

	/**
	 * 添加滚动监听事件,滚屏到底部时加载数据
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The count includes the footer, so this holds once the footer is the last visible
			// row.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				if (isLoadAll) {
					if (!isShowMessage) {
						Toast.makeText(PagerActivity.this, "没有更多的数据了",
								Toast.LENGTH_SHORT).show();
						isShowMessage = true;
					}
				} else {
					loadData();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Reads listItems on every call, so it follows the list swapped in on page 0; every item id is
	 * 0.
	 */
	protected abstract class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
}
