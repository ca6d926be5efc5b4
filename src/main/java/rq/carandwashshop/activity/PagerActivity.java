/*
 * Shows a list screen one page at a time. loadData runs the subclass's getList(int) on a
 * background AsyncTask. It then either appends the page to listItems or, for page 0, replaces the
 * list and attaches the adapter. A scroll listener calls loadData again when the list comes to
 * rest with its last row on screen, and the listener is detached while a task runs, so pages are
 * requested one after another. Subclasses must set listView and adapter and implement the four
 * abstract getters that report each fetch.
 */
package rq.carandwashshop.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.common.util.ConstantUIWidgets;
import rq.android.common.util.ToastUtils;

public abstract class PagerActivity<T> extends BaseCheckUserActivity {
	protected ListView listView;
	protected List<T> listItems;
	protected BaseAdapter adapter;
	/**
	 * Index of the next page to request; it only advances after a successful, non-empty page.
	 */
	private int currentPage = 0;
	/**
	 * Set once a page comes back empty or shorter than 10 items; blocks every later load until
	 * refreshData clears it.
	 */
	private boolean isLoadAll = false;
	private ProgressBar progressBar;
	private View moreView;
	/**
	 * Limits the no-more-data toast to once per screen instance; refreshData does not reset it.
	 */
	private boolean isShowMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// listView must already be assigned when the base onCreate returns, since it is used right
		// after.
		super.onCreate(savedInstanceState);
		listItems = new ArrayList<T>();
		moreView = getLayoutInflater().inflate(R.layout.more_data, null);
		progressBar = (ProgressBar) moreView.findViewById(R.id.progressBar);
		// The scroll listener is attached before the first page is requested, so the task takes it
		// off until that page has come.
		listView.setOnScrollListener(scrollListener);
		loadData();
		// The footer with the progress bar is added after the request starts; the task's results
		// only arrive after onCreate returns, so the footer is in place by then.
		listView.addFooterView(moreView);
	}
	protected void updateView(){};
	/**
	 * Restarts from page 0, so the next result replaces listItems instead of being appended.
	 */
	protected void refreshData(){
		isLoadAll = false;
		currentPage = 0;
		loadData();
	}
	private OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// ListView counts the footer in getCount, so this holds only when the footer row
				// is visible.
				if(view.getLastVisiblePosition() == view.getCount() - 1) {
					if (isLoadAll) {
						if(!isShowMessage){
							Toast.makeText(PagerActivity.this, "没有更多的数据", Toast.LENGTH_SHORT).show();
							isShowMessage = true;
						}
					}else{
						loadData();
					}
				}
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};
	private void loadData(){
		// A screen that the login guard is closing loads nothing.
		if(!isLoadAll && !isFinishing()){			
			new AsyncTask<Void, Void, Object>(){
				@Override
				protected void onPreExecute() {
					listView.setOnScrollListener(null);
					if(!isLoadAll){						
						if (currentPage == 0) {
							ConstantUIWidgets.showDialog(PagerActivity.this);
						} else {
							progressBar.setVisibility(View.VISIBLE);
						}
					}
				}
				@Override
				protected Object doInBackground(Void... pages) {
					// Runs off the UI thread; onPostExecute reads the outcome through getState,
					// getList() and getMessage, so getList(int) has to leave them set.
					return getList(currentPage);
				}
				protected void onPostExecute(Object result) {
					listView.setOnScrollListener(scrollListener);
					if(currentPage==0){						
						ConstantUIWidgets.dismissDialog();
					}else{						
						progressBar.setVisibility(View.GONE);
					}
					if(getState()){
						List<T> list = getList();
						// Example: after two full pages of 10, page 2 returns nothing, so loading
						// stops and currentPage stays 2; an empty page 0 clears the list and shows
						// the message.
						if(list==null||list.size()==0){
							isLoadAll = true;
							ConstantUIWidgets.dismissDialog();
							if(currentPage==0){
								listItems.removeAll(listItems);
								adapter.notifyDataSetChanged();
								ToastUtils.showMessage(PagerActivity.this, getMessage());
							}
						}else {
							// Example: a page of 10 keeps paging open and moves currentPage from 0
							// to 1; a following page of 4 is appended and closes paging.
							if(list.size()<10){								
								isLoadAll = true;
							}
							if(currentPage==0){
								listItems.removeAll(listItems);
								listItems.addAll(list);
								// Only the first page attaches the adapter; later pages just
								// notify it.
								listView.setAdapter(adapter);
							}else{
								listItems.addAll(list);
								adapter.notifyDataSetChanged();
							}
							updateView();
							currentPage++;
						}
					}else{
						// On failure neither currentPage nor isLoadAll changes, so the next stop
						// at the bottom retries the same page.
						ToastUtils.showMessage(PagerActivity.this, getMessage());
					}
				};
			}.execute();			
		}
	}
	protected abstract List<T> getList();
	protected abstract Object getList(int curpage);
	protected abstract boolean getState();
	protected abstract String getMessage();
	/**
	 * Base for subclass adapters: the count and items are read straight from listItems, so they
	 * follow every change loadData makes, and each row's id is 0.
	 */
	protected abstract class ListAdapter extends BaseAdapter{
		public int getCount() {
			return listItems.size();
		}
		public Object getItem(int position) {
			return listItems.get(position);
		}
		public long getItemId(int position) {
			return 0;
		}
	}
}
