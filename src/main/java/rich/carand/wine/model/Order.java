package rich.carand.wine.model;

/**
 * 商城返回的Order，客户端不读取其内容
 */
public class Order {
}
