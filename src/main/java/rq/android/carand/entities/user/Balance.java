/*
 * Single-field holder for a customer's stored balance, as a double.
 */
package rq.android.carand.entities.user;

/**
 * 客户在本店的余额
 */
public class Balance {
    private double balance;

    public double getBalance() {
        return balance;
    }
    public void setBalance(double balance) {
        this.balance = balance;
    }
}
