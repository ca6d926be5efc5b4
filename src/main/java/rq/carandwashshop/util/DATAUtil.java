/*
 * Holds three shared string constants: service, servicetime and servicename.
 */
package rq.carandwashshop.util;

public class DATAUtil {

    public static final String SERVIC="service";
    
    public static final String SERVICETIME="servicetime";
    
    public static final String SERVICENAME="servicename";
}
