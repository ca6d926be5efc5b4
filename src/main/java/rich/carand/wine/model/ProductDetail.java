/*
 * Groups one product with its list of Evaluate entries and its ProductFavorable and ProductHot
 * records, so a product page can be passed around as a single object; each part is set and read on
 * its own and stays null until set.
 */
package rich.carand.wine.model;

import java.util.List;

public class ProductDetail {
	private Product product;
	private List<Evaluate> evaluateList;
	private ProductFavorable productFavorable;
	private ProductHot productHot;
	public Product getProduct() {
		return product;
	}
	public void setProduct(Product product) {
		this.product = product;
	}
	public List<Evaluate> getEvaluateList() {
		return evaluateList;
	}
	public void setEvaluateList(List<Evaluate> evaluateList) {
		this.evaluateList = evaluateList;
	}
	public ProductFavorable getProductFavorable() {
		return productFavorable;
	}
	public void setProductFavorable(ProductFavorable productFavorable) {
		this.productFavorable = productFavorable;
	}
	public ProductHot getProductHot() {
		return productHot;
	}
	public void setProductHot(ProductHot productHot) {
		this.productHot = productHot;
	}
	
}
