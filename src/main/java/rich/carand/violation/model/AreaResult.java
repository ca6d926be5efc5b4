/*
 * Holds the city lookup reply: a status string and the provinces, each of which carries its own
 * list of cities.
 */
package rich.carand.violation.model;

import java.util.List;

/**
 * 查询城市的结果
 */
public class AreaResult {
	private String status; // "0" 成功
	private List<Province> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Province> getData() {
		return data;
	}

	public void setData(List<Province> data) {
		this.data = data;
	}
}
