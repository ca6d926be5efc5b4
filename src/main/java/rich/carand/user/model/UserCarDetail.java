/*
 * Plain data holder for one of a user's cars, with its plate number, type number and colour, each
 * read and written through its own getter and setter with no checks.
 */
package rich.carand.user.model;

/**
 * 用户的车辆
 */
public class UserCarDetail {
	private String licensePlateNum;
	private String carTypeNumber;
	private String colour;

	public String getLicensePlateNum() {
		return licensePlateNum;
	}

	public void setLicensePlateNum(String licensePlateNum) {
		this.licensePlateNum = licensePlateNum;
	}

	public String getCarTypeNumber() {
		return carTypeNumber;
	}

	public void setCarTypeNumber(String carTypeNumber) {
		this.carTypeNumber = carTypeNumber;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}
}
