package rq.carandwashshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import rich.carand.util.StringUtil;
import rq.android.carand.entities.user.CarBrand;
import rq.carandwashshop.util.PinyinComparator;

public class RulesTest {

	@Test
	public void stringUtilRules() {
		assertTrue(StringUtil.isNullOrEmpty(" \n"));
		assertFalse(StringUtil.isNullOrEmpty("a"));
	}

	@Test
	public void pinyinComparatorPutsAtFirstAndHashLast() {
		List<CarBrand> brands = new ArrayList<CarBrand>();
		for (String letter : Arrays.asList("#", "B", "@", "A")) {
			CarBrand brand = new CarBrand();
			brand.setFirstLetter(letter);
			brands.add(brand);
		}
		Collections.sort(brands, new PinyinComparator());
		StringBuilder order = new StringBuilder();
		for (CarBrand brand : brands) {
			order.append(brand.getFirstLetter());
		}
		assertEquals("@AB#", order.toString());
		assertEquals(0, new PinyinComparator().compare(brands.get(0), brands.get(0)));
		assertEquals(0, new rq.android.common.util.PinyinComparator().compare(brands.get(3), brands.get(3)));
	}
}
