package rich.carand.violation.model;

/**
 * 查询违章的结果：违章清单及其统计
 */
public class ViolationInQuireResult extends ViolationList {
}
