/*
 * Single int holder; VipInfo carries the same number together with a balance.
 */
package rq.android.carand.entities.user;

/**
 * 客户在本店剩余的次数
 */
public class Numbers {
    private int number;

    public int getNumber() {
        return number;
    }
    public void setNumber(int number) {
        this.number = number;
    }
}
