/*
 * One traffic violation record: when and where it happened, the reason, the points deducted and
 * the fine. Score and forfeit are ints, so they read 0 when unset and can hold only whole numbers.
 */
package rich.carand.violation.model;

/**
 * 一条违章
 */
public class ViolationDetail {
	private String date;
	private String place;
	private String reason;
	private int score; // 扣分
	private int forfeit; // 罚款

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getForfeit() {
		return forfeit;
	}

	public void setForfeit(int forfeit) {
		this.forfeit = forfeit;
	}
}
