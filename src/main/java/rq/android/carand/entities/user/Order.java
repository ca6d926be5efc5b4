/*
 * A wash shop order that combines the car's details (plate, brand, series, model, colour,
 * specification and car id), the chosen service by id and name, the customer's uid, the price, the
 * pay methods, the state and the order time. It implements Serializable, so an instance can travel
 * whole in an Intent or Bundle; each field is a primitive or a String, so default serialization
 * covers all of it.
 */
package rq.android.carand.entities.user;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {
    /**
     * Declared explicitly, so the serialized version does not depend on the default the compiler
     * would compute from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String licensePlateNum;
    private String carBrand;
    private String carTypeNumber;
    private String carType;
    private String colour;
    private String specification;
    private int carId;
    private String payType; // 多个支付方式以空格分隔
    /**
     * Held as a double, and binary floating point cannot represent most cent amounts exactly; 0.1,
     * for example, is stored as an approximation.
     */
    private double price;
    private int orderState; // 1 未支付, 2 已支付
    /**
     * Kept as a String, unlike Appointment's Date, so nothing here parses it; its format is
     * whatever the setter was given.
     */
    private String orderTime;
    private String serviceName;
    private int serviceId;
    /**
     * The same String type as User.getUid, which puts the customer's uid on the order.
     */
    private String uid;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getLicensePlateNum() {
        return licensePlateNum;
    }
    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }
    public String getCarBrand() {
        return carBrand;
    }
    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }
    public String getCarTypeNumber() {
        return carTypeNumber;
    }
    public void setCarTypeNumber(String carTypeNumber) {
        this.carTypeNumber = carTypeNumber;
    }
    public String getCarType() {
        return carType;
    }
    public void setCarType(String carType) {
        this.carType = carType;
    }
    public String getColour() {
        return colour;
    }
    public void setColour(String colour) {
        this.colour = colour;
    }
    public String getSpecification() {
        return specification;
    }
    public void setSpecification(String specification) {
        this.specification = specification;
    }
    public int getCarId() {
        return carId;
    }
    public void setCarId(int carId) {
        this.carId = carId;
    }
    public String getPayType() {
        return payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }
    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public int getOrderState() {
        return orderState;
    }
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
    public String getOrderTime() {
        return orderTime;
    }
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
    public String getServiceName() {
        return serviceName;
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
    public int getServiceId() {
        return serviceId;
    }
    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
}
