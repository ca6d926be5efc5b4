/*
 * Account record of a user, including the password, which DBManager saves locally and reads back
 * so the user can be logged in again.
 */
package rq.android.carand.entities.user;

/**
 * 用户
 */
public class User {
    private String uid;
    private String phone;
    private String password;
    private String name;
    /**
     * DBManager has no column for this field, so a User read back from the database has userType 0
     * until it is set again.
     */
    private int userType; // 2 是商家用户
    /**
     * Stored by DBManager as an INTEGER column together with merchantName.
     */
    private int merchantId;
    private String merchantName;

    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getUserType() {
        return userType;
    }
    public void setUserType(int userType) {
        this.userType = userType;
    }
    public int getMerchantId() {
        return merchantId;
    }
    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
    public String getMerchantName() {
        return merchantName;
    }
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
