package rich.carand.wine.model;

/**
 * 优惠的商品
 */
public class ProductFavorable extends Product {
}
