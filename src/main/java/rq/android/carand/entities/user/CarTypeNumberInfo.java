/*
 * One model number choice under a car series: an id, the model number string and its specification
 * text. The carTypeNumber and specification names match the fields that Order and Queue keep for a
 * car.
 */
package rq.android.carand.entities.user;

/**
 * 车型子类的编号信息
 */
public class CarTypeNumberInfo {
    private int id;
    private String carTypeNumber;
    private String specification;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getCarTypeNumber() {
        return carTypeNumber;
    }
    public void setCarTypeNumber(String carTypeNumber) {
        this.carTypeNumber = carTypeNumber;
    }
    public String getSpecification() {
        return specification;
    }
    public void setSpecification(String specification) {
        this.specification = specification;
    }
}
