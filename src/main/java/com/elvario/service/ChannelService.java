/*
 * Logs purchase failures under tag MM together with a device id set from outside; getMyDeviceId
 * reads ANDROID_ID but never stores it.
 */
package com.elvario.service;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class ChannelService {

	private static String deviceId;

	public static String getMyDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void setDeviceId(String id) {
		deviceId = id;
	}

	public static void buyFailCallBack(int code) {
		// Prints "device null" if setDeviceId was never called.
		Log.e("MM", "buyFail " + code + " device " + deviceId);
	}
}
