/*
 * Stand-in for the location SDK, which cannot run here: it answers with the device's last known
 * GPS fix from Android's LocationManager and the address that the reverse geocoder web service
 * (api.map.baidu.com, served here by the backend stand-in) gives for it.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 1;
	public static final int TypeNetWorkLocation = 2;

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final int locType;

	BDLocation(double latitude, double longitude, String addrStr, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/**
	 * Always GPS here, unlike the SDK's varied types.
	 */
	public int getLocType() {
		return locType;
	}
}
