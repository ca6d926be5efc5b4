/*
 * Holds the list of Province entries returned by the province lookup.
 */
package rich.carand.violation.model;

import java.util.List;

public class ProvinceResult {
	private List<Province> configs;

	public List<Province> getConfigs() {
		return configs;
	}

	public void setConfigs(List<Province> configs) {
		this.configs = configs;
	}

}
