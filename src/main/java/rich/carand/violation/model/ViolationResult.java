package rich.carand.violation.model;

/**
 * 违章详情的结果：违章清单及其统计
 */
public class ViolationResult extends ViolationList {
}
