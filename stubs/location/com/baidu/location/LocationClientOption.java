/*
 * Stand-in for the location SDK, which cannot run here: it answers with the device's last known
 * GPS fix from Android's LocationManager and the address that the reverse geocoder web service
 * (api.map.baidu.com, served here by the backend stand-in) gives for it.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType;
	boolean isNeedAddress;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	/**
	 * Ignored here, unlike the SDK's coordinate conversion.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
