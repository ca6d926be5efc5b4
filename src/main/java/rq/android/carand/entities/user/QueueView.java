/*
 * One day's queue for a kind of service: the cars in it, plus counters for the total, the cars
 * that have arrived, those still to arrive, and the wait in minutes. The counters arrive as
 * separate fields and are not computed from queueList, so nothing here keeps them consistent with
 * the list.
 */
package rq.android.carand.entities.user;

import java.util.List;

/**
 * 当日某类服务的排队队列及统计
 */
public class QueueView {
    private int count;
    private int arrivedCount;
    private int isNotArrivedCount;
    private int needTime; // 分钟
    private List<Queue> queueList;

    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public int getArrivedCount() {
        return arrivedCount;
    }
    public void setArrivedCount(int arrivedCount) {
        this.arrivedCount = arrivedCount;
    }
    public int getIsNotArrivedCount() {
        return isNotArrivedCount;
    }
    public void setIsNotArrivedCount(int isNotArrivedCount) {
        this.isNotArrivedCount = isNotArrivedCount;
    }
    public int getNeedTime() {
        return needTime;
    }
    public void setNeedTime(int needTime) {
        this.needTime = needTime;
    }
    public List<Queue> getQueueList() {
        return queueList;
    }
    public void setQueueList(List<Queue> queueList) {
        this.queueList = queueList;
    }
}
