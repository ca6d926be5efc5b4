/*
 * One payment method a merchant accepts, as a display name plus an int type code.
 */
package rq.android.carand.entities.user;

/**
 * 商家允许的支付方式
 */
public class AllowPay {
    private String payType; // 支付方式名称
    private int type; // 3 是计次卡，结算时扣一次

    public String getPayType() {
        return payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
