/*
 * Two fields for subclasses: a handler and a page number starting at zero.
 */
package rq.carandwashshop.util;

import android.os.Handler;

/**
 * 分页加载线程的共同字段：接收结果的handler和要加载的页
 */
public class BaseThread {

	protected Handler handler;

	protected int currentPage;
}
