/*
 * Describes a car model by id, brand, series and model number, all plain fields with getters and
 * setters. Appointment, Order and Queue carry the same brand, carType and carTypeNumber values as
 * separate strings and do not refer to this type.
 */
package rq.android.carand.entities.user;

/**
 * 车型信息：品牌、车系和型号
 */
public class CarTypeInfo {

    private int id;
    private String brand;
    private String carType;
    private String carTypeNumber;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getBrand() {
        return brand;
    }
    public void setBrand(String brand) {
        this.brand = brand;
    }
    public String getCarType() {
        return carType;
    }
    public void setCarType(String carType) {
        this.carType = carType;
    }
    public String getCarTypeNumber() {
        return carTypeNumber;
    }
    public void setCarTypeNumber(String carTypeNumber) {
        this.carTypeNumber = carTypeNumber;
    }
}
