/*
 * Wraps the list of a user's cars; the list stays null until it is set.
 */
package rich.carand.user.model;

import java.util.List;

/**
 * 用户车辆查询的结果：用户的所有车辆
 */
public class UserCarResult {
	private List<UserCarDetail> cars;

	public List<UserCarDetail> getCars() {
		return cars;
	}

	public void setCars(List<UserCarDetail> cars) {
		this.cars = cars;
	}
}
