/*
 * Stand-in for the location SDK, which cannot run here: it answers with the device's last known
 * GPS fix from Android's LocationManager and the address that the reverse geocoder web service
 * (api.map.baidu.com, served here by the backend stand-in) gives for it.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		// Reports once per start; the SDK keeps reporting until stopped.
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

	/**
	 * Does nothing here, while the SDK's stop ends updates.
	 */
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
				URL url = new URL("http://api.map.baidu.com/geocoder/v2/?output=json&location=" + fix.getLatitude() + ","
						+ fix.getLongitude());
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				try (InputStream in = connection.getInputStream()) {
					Matcher m = Pattern.compile("\"formatted_address\":\"([^\"]*)\"")
							.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					address = m.find() ? m.group(1) : null;
				}
			}
			return new BDLocation(fix.getLatitude(), fix.getLongitude(), address, BDLocation.TypeGpsLocation);
		} catch (Exception e) {
			return null;
		}
	}
}
