package rich.carand.violation.model;

import java.util.List;

/**
 * 省份及其城市
 */
public class Province {
	private List<CityDetail> city;

	public List<CityDetail> getCity() {
		return city;
	}

	public void setCity(List<CityDetail> city) {
		this.city = city;
	}
}
