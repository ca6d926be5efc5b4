/*
 * Base for list screens that show data page by page and load more when the user scrolls to the
 * bottom. Subclasses supply the list view, footer and handler and implement createThread() to
 * start a loader; ScrollListener calls it once the last row shows, after clearing loadfinish and
 * moving currentPage.
 */
package rq.carandwashshop.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 底栏
 * 根据分页获取信息
 */
public abstract class BaseActivity<T> extends Activity {

	public List<T> data;

	private int number=20;

	private int maxpage=5;

	public int currentPage=1;

	/**
	 * 是否上拉加载完成
	 */
	public boolean loadfinish=true;
	
	public Handler handler;
	
	public ListView listView;
	
	public View footer;

	/**
	 * 根据总人数获得分页maxpage
	 * 
	 * @param listQ 数据
	 */
	public void getNumber(List<T> listQ) {
		
		// maxpage is the ceiling of size over number: 45 rows at 20 per page give 3, 40 give 2, an
		// empty list gives 0.
		if(listQ.size() % number == 0){
			maxpage=listQ.size() / number;
		}else{
			maxpage=listQ.size() / number +1;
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
		
		List<T> tList=new ArrayList<T>();
		// Pages start at 1; page 3 of 45 rows copies indexes 40 to 44, and a page past the end
		// yields an empty list.
		for(int i=number*(page-1);i<number*page && i<list.size();i++){
			tList.add(list.get(i));
		}
		// currentPage moves on by one on every call, whatever page was asked for.
		currentPage++;
		return tList;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 执行多线程获取数据 createThread()
	 */
	public abstract void createThread();
	
	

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
					+ firstVisibleItem + ",visibleItemCount=" + visibleItemCount
					+ ",totalItemCount=" + totalItemCount + ",lastItemid="
					+ lastItemid + ")");

			if ((lastItemid + 1) == totalItemCount) {
				// Clearing loadfinish stops later scroll events from starting another load until
				// something sets it back to true.
				if (totalItemCount > 0 && loadfinish) {
					loadfinish = false;
					//判断是否下一页
					if(totalItemCount%10==0){
						//进行分页加载//下一页
						listView.addFooterView(footer);
						
						// Here pages are counted in tens, not by number: 30 rows give currentPage
						// 3.
						currentPage=totalItemCount/10;
						System.out.println("footer:添加成功！currentPage= "+currentPage);
						createThread();
					}else{
						//判断最后一页
						handler.sendEmptyMessage(1);
					}

				}
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Log.i("MainActivity", "onScrollStateChanged(scrollState="+scrollState+")");
		}
	}
}
