/*
 * Base for fragments that list data in pages and fetch the next page of a service queue when the
 * user scrolls to the end. createDataSource must run before ScrollListener fires, since onScroll
 * reads the list view, footer, handler and serviceType it stores. The paging helpers work as in
 * BaseActivity.
 */
package rq.carandwashshop.util;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rq.android.carandwashshop.fragment.CarWashQueueThread;

public abstract class BaseFragment<T> extends Fragment {

	public List<T> data;

	private int number = 20;

	private int maxpage = 5;

	public int currentPage = 1;

	/**
	 * 是否上拉加载完成
	 */
	public boolean loadfinish = true;

	public ListView listView;

	public View footer;

	public String serviceType;

	public Handler handler;

	/**
	 * 创建数据源 void createDataSource()
	 */
	public void createDataSource(ListView listView, List<T> data, View footer,
			Handler handler, String serviceType) {
		this.listView = listView;
		this.data = data;
		this.footer = footer;
		this.handler = handler;
		this.serviceType = serviceType;
	}

	/**
	 * 根据总人数获得分页maxpage
	 * 
	 * @param listQ 数据
	 */
	public void getNumber(List<T> listQ) {

		if (listQ.size() % number == 0) {
			maxpage = listQ.size() / number;
		} else {
			maxpage = listQ.size() / number + 1;
		}
	}

	/**
	 * 根据分页信息获取第page页人数
	 * 
	 * @param list列表数据
	 * @param page页码
	 * @return List<T>页面数据
	 */
	public List<T> getPageByPageNum(List<T> list, int page) {

		List<T> tList = new ArrayList<T>();
		// With number 20, page 2 covers indexes 20 to 39, clipped to the list size; page must be
		// at least 1 or the first index is negative.
		for (int i = number * (page - 1); i < number * page && i < list.size(); i++) {
			tList.add(list.get(i));
		}
		currentPage++;
		return tList;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * 定义滚动监听器
	 */
	public final class ScrollListener implements AbsListView.OnScrollListener {

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int lastItemid = listView.getLastVisiblePosition();
			Log.i("MainActivity", "onScroll(firstVisibleItem="
					+ firstVisibleItem + ",visibleItemCount="
					+ visibleItemCount + ",totalItemCount=" + totalItemCount
					+ ",lastItemid=" + lastItemid + ")");

			if ((lastItemid + 1) == totalItemCount) {
				if (totalItemCount > 0 && loadfinish) {
					loadfinish = false;
					// 判断是否下一页

					if (totalItemCount % 10 == 0) {
						// 进行分页加载//下一页
						listView.addFooterView(footer);

						// 30 rows give currentPage 3, and that page with serviceType goes to a new
						// CarWashQueueThread.
						currentPage = totalItemCount / 10;
						System.out.println("footer:添加成功！");
						
						new CarWashQueueThread(handler, currentPage, serviceType)
								.start();
					} else {
						// 判断最后一页
						if (totalItemCount > 10) {
							handler.sendEmptyMessage(1);
						}

					}

				}
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Log.i("MainActivity", "onScrollStateChanged(scrollState="
					+ scrollState + ")");
		}
	}
}
