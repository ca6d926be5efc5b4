package rq.android.common.util;

import java.util.Comparator;

import rq.android.carand.entities.user.CarBrand;

/**
 * 比较器类
 */
public class PinyinComparator implements Comparator<CarBrand> {

	/**
	 * 用来实现对集合的比较
	 * 
	 * @param o1
	 *            用来比较的一项
	 * @param o2
	 *            用来比较的一项
	 * @return 本次比较的结果
	 */
	@Override
	public int compare(CarBrand o1, CarBrand o2) {
		// "@" entries sort before everything and "#" entries after everything; other first letters
		// compare as plain strings, and equal letters are equal.
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			return 0;
		} else if (o1.getFirstLetter().equals("@")
				|| o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#")
				|| o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

}
