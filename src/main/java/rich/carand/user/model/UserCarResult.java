package rich.carand.user.model;

/**
 * 用户车辆查询的结果，客户端不读取其内容
 */
public class UserCarResult {
}
