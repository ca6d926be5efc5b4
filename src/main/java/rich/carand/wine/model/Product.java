/*
 * Base product record with id, name and a double price, extended by CartProduct, ProductFavorable
 * and ProductHot.
 */
package rich.carand.wine.model;

/**
 * 商城的商品
 */
public class Product {
	private int id;
	private String name;
	private double price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
