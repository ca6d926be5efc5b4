/*
 * One car in a service queue, holding its car details, a queue state, a vip value and a picture
 * path. Like Order it is Serializable, so a queue entry can be handed whole to another page
 * through an Intent or Bundle; QueueView holds a list of these.
 */
package rq.android.carand.entities.user;

import java.io.Serializable;

/**
 * 排队中的车辆
 */
public class Queue implements Serializable {
    /**
     * Pinned to 1, so the serialized version does not change with the field layout the compiler
     * would otherwise hash into it.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String licensePlateNum;
    private String carBrand;
    private String carTypeNumber;
    private String carType;
    private String colour;
    private String specification;
    private int queueState; // 1 未到达, 2 已到达, 3 服务中
    /**
     * An int, not a boolean; nothing here gives meaning to any particular value.
     */
    private int vip;
    private String picPath;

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
    public int getQueueState() {
        return queueState;
    }
    public void setQueueState(int queueState) {
        this.queueState = queueState;
    }
    public int getVip() {
        return vip;
    }
    public void setVip(int vip) {
        this.vip = vip;
    }
    public String getPicPath() {
        return picPath;
    }
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
