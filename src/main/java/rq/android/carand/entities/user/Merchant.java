/*
 * A merchant's int mid and name; User holds a matching pair as merchantId and merchantName.
 */
package rq.android.carand.entities.user;

/**
 * 商家
 */
public class Merchant {
    private int mid;
    private String name;

    public int getMid() {
        return mid;
    }
    public void setMid(int mid) {
        this.mid = mid;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
