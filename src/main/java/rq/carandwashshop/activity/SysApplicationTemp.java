/*
 * Keeps one shared instance that tracks open activities so they can be finished together.
 * getInstance creates it lazily under a lock. addActivity registers each screen and drops ones
 * already finishing, finishActivity removes and finishes one, and both exit methods finish every
 * tracked activity and then empty the list.
 */
package rq.carandwashshop.activity;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 统一管理Activity
 */
public class SysApplicationTemp extends Application {

	/**
	 * Holds the added activities; finished ones are dropped when another is added or on exit().
	 */
	private List<Activity> mList = new LinkedList<Activity>();
	private static SysApplicationTemp instance;

	private SysApplicationTemp() {
	}

	// 单例模式中获取唯一的实例
	public synchronized static SysApplicationTemp getInstance() {
		if (null == instance) {
			instance = new SysApplicationTemp();
		}
		return instance;

	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		// The iterator's remove is used because removing from mList inside a for-each loop would
		// throw ConcurrentModificationException.
		for (Iterator<Activity> it = mList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		mList.add(activity);
	}

	// 从容器中移除Activity并finish
	public void finishActivity(Activity activity) {
		mList.remove(activity);
		activity.finish();
	}

	// 遍历所有Activity并finish
	public void exit() {
		try {
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
			mList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exit(List<Object> list) {
		try {
			// Appends the VehilcleModelActivity class to the caller's list before finishing
			// anything; if list is null or rejects the add, the exception is caught and no
			// activity is finished or cleared.
			list.add(VehilcleModelActivity.class);
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
			mList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		// 当整个系统内存过低时，这个方法会被执行
		super.onLowMemory();
		System.gc();
	}
}
