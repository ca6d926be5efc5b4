/*
 * Plain record tying a member ID to a service ID, a service count and a merchant ID, plus its own
 * id.
 */
package rq.android.carand.entities.user;

/**
 *  实体类
 */
public class Membergifts {
    private int id;
    /**
     * Three fields start with a capital letter, so their setters assign without this, since the
     * lower-case parameter names differ from the field names.
     */
    private int MemberID;
    private int ServiceID;
    private int ServiceNumber;
    private int merchantId;

    public int getId() {return id;}
    public void setId(int id) {this.id = id;    }

    public int getMemberID() {return MemberID;}
    public void setMemberID(int memberID) {MemberID = memberID;   }
    public int getServiceID() {return ServiceID;    }

    public void setServiceID(int serviceID) {ServiceID = serviceID; }
    public int getServiceNumber() {return ServiceNumber;  }

    public void setServiceNumber(int serviceNumber) {ServiceNumber = serviceNumber;}

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
}
