/*
 * One service a merchant offers, with its id, name and duration; the duration is an int count of
 * minutes, so it reads 0 when unset.
 */
package rq.android.carand.entities.user;

/**
 * 商家的服务
 */
public class CarService {
    private int id;
    private String serviceName;
    private int serviceTime; // 分钟

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getServiceName() {
        return serviceName;
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
    public int getServiceTime() {
        return serviceTime;
    }
    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }
}
