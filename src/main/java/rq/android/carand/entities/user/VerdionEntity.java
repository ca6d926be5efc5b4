/*
 * Version check reply: whether an update is needed, plus the app's download URL and name.
 * needUpdate is a primitive boolean, so it reads false when it is not set.
 */
package rq.android.carand.entities.user;

/**
 * 服务器返回的版本信息
 */
public class VerdionEntity {
    private boolean needUpdate;
    private String appUrl;
    private String appName;

    public boolean isNeedUpdate() {
        return needUpdate;
    }
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
    public String getAppUrl() {
        return appUrl;
    }
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
}
