/*
 * Stand-in for the location SDK, which cannot run here: it answers with the device's last known
 * GPS fix from Android's LocationManager and the address Android's Geocoder gives for it.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Looks the fix up on a worker thread and hands it (null when there is none) to each listener.
	 */
	public void start() {
		new Thread() {
			@Override
			public void run() {
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		}.start();
	}

	public void stop() {
	}

	private BDLocation locate() {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix == null) {
				return null;
			}
			String address = null;
			if (option.isNeedAddress) {
				List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					StringBuilder text = new StringBuilder();
					for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
						text.append(a.getAddressLine(i));
					}
					address = text.toString();
				}
			}
			return new BDLocation(fix.getLatitude(), fix.getLongitude(), address, BDLocation.TypeGpsLocation);
		} catch (Exception e) {
			return null;
		}
	}
}
