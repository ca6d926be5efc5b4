/*
 * Names a car type and carries the list of CarTypeNumberInfo entries under it, with plain getters
 * and setters and no defaults, so the list is null until set.
 */
package rq.android.carand.entities.user;

import java.util.List;

public class CarTypeList {


    /**车型归属*/
    private String carType;
    /**车型子类---编号信息*/
    private List<CarTypeNumberInfo> carTypeNumberList;

    public String getCarType() {
        return carType;
    }
    public void setCarType(String carType) {
        this.carType = carType;
    }

    public List<CarTypeNumberInfo> getCarTypeNumberList() {
        return carTypeNumberList;
    }
    public void setCarTypeNumberList(List<CarTypeNumberInfo> carTypeNumberList) {
        this.carTypeNumberList = carTypeNumberList;
    }



}
