package rich.carand.violation.model;

/**
 * 违章查询返回的ViolationResult，客户端不读取其内容
 */
public class ViolationResult {
}
