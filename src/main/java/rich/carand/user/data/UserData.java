package rich.carand.user.data;

/**
 * 用户数据管理类
 */
public class UserData {

}
