/*
 * Orders car brands by their first-letter field so brand lists can be sorted by letter.
 */
package rq.carandwashshop.util;

import java.util.Comparator;

import rq.android.carand.entities.user.CarBrand;

public class PinyinComparator implements Comparator<CarBrand> {

	/**
	 * Both brands' first letters must be non-null, since the branches call equals or compareTo on
	 * them.
	 */
	public int compare(CarBrand o1, CarBrand o2) {
		// "@" entries sort first and "#" entries last; equal letters are equal.
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			return 0;
		} else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			// Any other pair falls back to String order, so "A" comes before "B".
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

}
