package rich.carand.wine.model;

/**
 * 商品详情页：商品、评价、优惠与热销
 */
public class ProductView extends ProductDetail {
}
