/*
 * Fragment counterpart of the paged list screen. onCreateView hooks a scroll listener to listView
 * and starts the first load. loadData then fetches page currentPage in an AsyncTask via
 * getList(int), merges it into listItems and updates the adapter. When the list stops with its
 * footer showing, the listener triggers the next page. A page under 10 items, or an empty one,
 * ends paging until refreshData. The subclass supplies listView, adapter and context, and reports
 * each fetch through getState, getList() and getMessage.
 */
package rq.carandwashshop.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class PagerFragment<T> extends Fragment {
	private boolean isShowMessage;
	protected ListView listView;
	protected List<T> listItems;
	protected BaseAdapter adapter;
	/**
	 * Used for the loading dialog and the toasts; the subclass must set it before the first load
	 * starts.
	 */
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Next page to fetch; it is incremented only when a page arrives with items.
	 */
	private int currentPage = 0;
	/**
	 * Turned on by a short or empty page; loadData does nothing while it is set.
	 */
	private boolean isLoadAll = false;
	private ProgressBar progressBar;
	private View moreView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// listView and context are used below, so they must be non-null by the time this runs.
		listItems = new ArrayList<T>();
		moreView = inflater.inflate(R.layout.more_data, null);
		progressBar = (ProgressBar) moreView.findViewById(R.id.progressBar);
		// The listener is attached before the first page is requested, so the task takes it off
		// until that page has come.
		listView.setOnScrollListener(scrollListener);
		loadData();
		// The footer goes in after the task starts; its results arrive later on the UI thread, so
		// the footer is already attached.
		listView.addFooterView(moreView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	protected void updateView(){};
	/**
	 * Clears the end marker and goes back to page 0, so the next result replaces the list.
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
				// The footer is part of getCount, so only a rest with the footer visible asks for
				// more.
				if(view.getLastVisiblePosition() == view.getCount() - 1) {
					if (isLoadAll) {
						if (!isShowMessage) {
							Toast.makeText(context, "没有更多的数据", Toast.LENGTH_SHORT)
							.show();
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
		if(!isLoadAll && !getActivity().isFinishing()){			
			new AsyncTask<Void, Void, Object>(){
				@Override
				protected void onPreExecute() {
					// Removing the listener while the task runs prevents a second request for the
					// same page.
					listView.setOnScrollListener(null);
					if(!isLoadAll){						
						if (currentPage == 0) {
							ConstantUIWidgets.showDialog(context);
						} else {
							progressBar.setVisibility(View.VISIBLE);
						}
					}
				}
				@Override
				protected Object doInBackground(Void... pages) {
					// Background thread; the outcome is picked up afterwards from getState,
					// getList() and getMessage.
					return getList(currentPage);
				}
				protected void onPostExecute(Object result) {
					
					if(currentPage==0){						
						ConstantUIWidgets.dismissDialog();
					}else{						
						progressBar.setVisibility(View.GONE);
					}
					listView.setOnScrollListener(scrollListener);
					if(getState()){
						List<T> list = getList();
						// An empty result stops paging; on page 0 it also empties the list and
						// shows getMessage, and currentPage is left unchanged.
						if(list==null||list.size()==0){
							isLoadAll = true;
							ConstantUIWidgets.dismissDialog();
							if(currentPage==0){
								listItems.removeAll(listItems);
								adapter.notifyDataSetChanged();
								ToastUtils.showMessage(context, getMessage());
							}
						}else {
							// For example, 10 items leave paging open and currentPage goes to 1; a
							// later page of 3 is appended and ends paging.
							if(list.size()<10){								
								isLoadAll = true;
							}
							if(currentPage==0){
								listItems.removeAll(listItems);
								listItems.addAll(list);
								// The first page attaches the adapter; later pages notify it of
								// the appended items.
								listView.setAdapter(adapter);
							}else{
								listItems.addAll(list);
								adapter.notifyDataSetChanged();
							}
							updateView();
							currentPage++;
						}
					}else{
						// A failed fetch keeps currentPage and isLoadAll as they were, so reaching
						// the bottom again retries that page.
						ToastUtils.showMessage(context, getMessage());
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
	 * Subclass adapters read the count and items from listItems, so every change loadData makes
	 * shows up; each row's id is 0.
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
