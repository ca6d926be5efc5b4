/*
 * Two counters for a queue snapshot; both are ints, so an unset reply reads as zero cars ahead and
 * zero wait.
 */
package rq.android.carand.entities.user;

/**
 * 商家某个队列的情况：排在前面的车辆数和需要等待的分钟数
 */
public class MerchantView {

    private int count;
    private int needTime;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public int getNeedTime() {
        return needTime;
    }
    public void setNeedTime(int needTime) {
        this.needTime = needTime;
    }
}
