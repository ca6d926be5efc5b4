/*
 * Pairs a service type code with a list of CarService entries.
 */
package rq.android.carand.entities.user;

import java.util.ArrayList;
import java.util.List;

public class CarServiceView {

    private int serviceType;
    /**
     * Starts as an empty list, so getServiceList is non-null unless setServiceList is given null.
     */
    private List<CarService> serviceList=new ArrayList<CarService>();
    public int getServiceType() {
        return serviceType;
    }
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
    public List<CarService> getServiceList() {
        return serviceList;
    }
    public void setServiceList(List<CarService> serviceList) {
        this.serviceList = serviceList;
    }
}
