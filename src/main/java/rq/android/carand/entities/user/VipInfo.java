/*
 * Holds together what Balance and Numbers carry separately: a double balance and an int count,
 * both zero until set.
 */
package rq.android.carand.entities.user;

/**
 * 客户在本店的会员信息：余额和剩余次数
 */
public class VipInfo {

    private double balance;
    private int number;
    public double getBalance() {
        return balance;
    }
    public void setBalance(double balance) {
        this.balance = balance;
    }
    public int getNumber() {
        return number;
    }
    public void setNumber(int number) {
        this.number = number;
    }
}
