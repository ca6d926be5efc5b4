package rq.carandwashshop.util;

import java.util.Comparator;

import rq.android.carand.entities.user.CarBrand;

public class PinyinComparator implements Comparator<CarBrand> {

	public int compare(CarBrand o1, CarBrand o2) {
		// "@" entries sort first and "#" entries last; a tie between two "@" or two "#" letters
		// still returns -1.
		if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

}
