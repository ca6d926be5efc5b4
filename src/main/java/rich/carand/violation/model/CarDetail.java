/*
 * Carries the frame and engine numbers entered for a car ahead of a violation lookup; nothing here
 * validates them.
 */
package rich.carand.violation.model;

/**
 * 查询违章之前的车信息
 */
public class CarDetail {
	private String classNo; // 车架号
	private String engineNo; // 发动机号

	public String getClassNo() {
		return classNo;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}
}
