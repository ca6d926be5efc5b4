package rich.carand.wine.model;

/**
 * 商城返回的ProductHot，客户端不读取其内容
 */
public class ProductHot {
}
