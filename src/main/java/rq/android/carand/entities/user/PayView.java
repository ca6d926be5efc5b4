/*
 * Bundles a list of AllowPay options with a Balance and a Numbers object; all three start null and
 * are read and written only through plain accessors.
 */
package rq.android.carand.entities.user;

import java.util.List;

public class PayView {

    private List<AllowPay> payList;
    private Balance balance;
    private Numbers number;
    public List<AllowPay> getPayList() {
        return payList;
    }
    public void setPayList(List<AllowPay> payList) {
        this.payList = payList;
    }
    public Balance getBalance() {
        return balance;
    }
    public void setBalance(Balance balance) {
        this.balance = balance;
    }
    public Numbers getNumber() {
        return number;
    }
    public void setNumber(Numbers number) {
        this.number = number;
    }
    
}
