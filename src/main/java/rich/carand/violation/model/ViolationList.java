/*
 * Holds one violation query result: a list of ViolationDetail entries plus four integer totals,
 * each read and written through unchecked accessors; the ints start at 0 and the list at null
 * until they are set.
 */
package rich.carand.violation.model;

import java.util.List;

public class ViolationList {
	private List<ViolationDetail> lists;// 详细清单
	private int score;// 扣分总计
	private int count;
	private int forfeit;// 罚款信息统计
	private int flag;

	public List<ViolationDetail> getLists() {
		return lists;
	}

	public void setLists(List<ViolationDetail> lists) {
		this.lists = lists;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getForfeit() {
		return forfeit;
	}

	public void setForfeit(int forfeit) {
		this.forfeit = forfeit;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
