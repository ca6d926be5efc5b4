/*
 * Carries a list of Order entries together with summary figures: a double todayCash and six int
 * counters. Each field has a plain getter and setter, and nothing is worked out from the list.
 */
package rq.android.carand.entities.user;

import java.util.List;

public class OrderListView {
    /**
     * todayCash is the only floating-point field; the counters below are ints and start at zero.
     */
    private double todayCash;
    private int allService;
    private int yearCard;
    private int construct;
    private int give;
    private int pos;
    private int chinaBelieve;
    
    /**
     * Has no default list, unlike CarServiceView, so getOrderList returns null until setOrderList
     * is called.
     */
    private List<Order> orderList;

    public double getTodayCash() {
        return todayCash;
    }
    public void setTodayCash(double todayCash) {
        this.todayCash = todayCash;
    }
    public int getAllService() {
        return allService;
    }
    public void setAllService(int allService) {
        this.allService = allService;
    }
    public int getYearCard() {
        return yearCard;
    }
    public void setYearCard(int yearCard) {
        this.yearCard = yearCard;
    }
    public int getConstruct() {
        return construct;
    }
    public void setConstruct(int construct) {
        this.construct = construct;
    }
    public int getGive() {
        return give;
    }
    public void setGive(int give) {
        this.give = give;
    }
    public int getPos() {
        return pos;
    }
    public void setPos(int pos) {
        this.pos = pos;
    }
    public int getChinaBelieve() {
        return chinaBelieve;
    }
    public void setChinaBelieve(int chinaBelieve) {
        this.chinaBelieve = chinaBelieve;
    }
    public List<Order> getOrderList() {
        return orderList;
    }
    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }
}
