/*
 * One province, by name, with its cities, forming the level below AreaResult in the area tree.
 */
package rich.carand.violation.model;

import java.util.List;

/**
 * 省份及其城市
 */
public class Province {
	private String name;
	private List<CityDetail> city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityDetail> getCity() {
		return city;
	}

	public void setCity(List<CityDetail> city) {
		this.city = city;
	}
}
