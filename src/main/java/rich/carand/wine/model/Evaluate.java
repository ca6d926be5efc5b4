/*
 * One product review, made up of the reviewer's uid, the text and a numeric score; the int score
 * reads 0 until set, and nothing checks its range.
 */
package rich.carand.wine.model;

/**
 * 商品的评价
 */
public class Evaluate {
	private String uid;
	private String content;
	private int score;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
