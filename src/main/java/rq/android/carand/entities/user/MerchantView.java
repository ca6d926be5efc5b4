package rq.android.carand.entities.user;

/**
 * 服务器返回的MerchantView，客户端不读取其内容
 */
public class MerchantView {
}
