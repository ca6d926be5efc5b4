/*
 * Holds two lists of ProductHot; GetHotFavorable in WineProductTypeService fills one from a server
 * reply.
 */
package rich.carand.wine.model;

import java.util.List;

public class ShowFirstPage {
	private List<ProductHot> hotList;

	public List<ProductHot> getHotList() {
		return hotList;
	}

	public void setHotList(List<ProductHot> hotList) {
		this.hotList = hotList;
	}

	/**
	 * Uses ProductHot as its element type too, just like hotList.
	 */
	private List<ProductHot> favorableList;

	public List<ProductHot> getFavorableList() {
		return favorableList;
	}

	public void setFavorableList(List<ProductHot> favorableList) {
		this.favorableList = favorableList;
	}

}
