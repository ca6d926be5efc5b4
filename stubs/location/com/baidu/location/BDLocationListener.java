/*
 * Stand-in for the location SDK, which cannot run here: it answers with the device's last known
 * GPS fix from Android's LocationManager and the address that the reverse geocoder web service
 * (api.map.baidu.com, served here by the backend stand-in) gives for it.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
