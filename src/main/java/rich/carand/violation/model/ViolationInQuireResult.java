package rich.carand.violation.model;

/**
 * 违章查询返回的ViolationInQuireResult，客户端不读取其内容
 */
public class ViolationInQuireResult {
}
