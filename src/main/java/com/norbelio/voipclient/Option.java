package com.norbelio.voipclient;

import android.hardware.Camera;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Build-time options of the VoIP client: log switch, default camera, settings file and the local address. */
public class Option {
	/** Passed to the engine by MELog.Enable, whatever the Java-side switch is. */
	public static final boolean LOG_ENABLE = true;

	/** Camera facing that becomes the default camera (video calls use the front camera). */
	public static final int DEFAULT_CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_FRONT;

	/**
	 * MBVoipGlobalDB's settings file. It is the default preferences file, the one
	 * PreferenceManager.setDefaultValues fills from R.xml.pref_*.
	 */
	public static final String PREF_FILE_NAME = "com.jaldatro.safetyai_android_preferences";

	/** First IPv4 address of an interface that is up and not loopback, or null when there is none. */
	public static String getMyIp() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!nif.isUp() || nif.isLoopback()) continue;
				for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
					if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) return addr.getHostAddress();
				}
			}
		} catch (Exception e) {
			android.util.Log.w("Option", "getMyIp: " + e);
		}
		return null;
	}
}
