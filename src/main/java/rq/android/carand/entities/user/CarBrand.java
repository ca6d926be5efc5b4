/*
 * A brand row with an id, a name, an initial letter and a specification string; the same shape
 * also serves for rows of car models.
 */
package rq.android.carand.entities.user;

/**
 * 车品牌（车型列表也用它显示）
 */
public class CarBrand {
    private int id;
    private String brand;
    /**
     * A String rather than a char, so it may be empty or longer than one letter.
     */
    private String firstLetter;
    private String specification;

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
    public String getFirstLetter() {
        return firstLetter;
    }
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
    public String getSpecification() {
        return specification;
    }
    public void setSpecification(String specification) {
        this.specification = specification;
    }
}
