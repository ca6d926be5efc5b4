package rich.carand.wine.model;

/**
 * 热销的商品
 */
public class ProductHot extends Product {
}
