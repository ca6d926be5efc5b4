/*
 * A booking for a car at the shop: its id, arrival state, the car's plate, brand, series, type
 * number and colour, and the booked time. The time is a mutable java.util.Date, and getAppointTime
 * returns the stored object itself, so a caller that changes it changes this appointment.
 */
package rq.android.carand.entities.user;

import java.util.Date;

/**
 * 预约
 */
public class Appointment {
    private int id;
    private int state; // 1 未到达, 2 已到达
    private String licensePlateNum;
    private String carBrand;
    private String carTypeNumber;
    /**
     * Kept apart from carTypeNumber, in the same way CarTypeInfo keeps the two.
     */
    private String carType;
    private String colour;
    private Date appointTime;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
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
    public Date getAppointTime() {
        return appointTime;
    }
    public void setAppointTime(Date appointTime) {
        this.appointTime = appointTime;
    }
}
