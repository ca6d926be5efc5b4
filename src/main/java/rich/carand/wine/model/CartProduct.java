/*
 * Adds a quantity to Product for items sitting in the cart.
 */
package rich.carand.wine.model;

/**
 * 购物车里的商品及其数量
 */
public class CartProduct extends Product {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
