/*
 * Keeps one shared VideoParameters instance that VoipApi.getCameraParams fills on update. The
 * static getters read that instance, so they report the last loaded or set values.
 */
package com.norbelio.mediaengine;

import com.norbelio.voip.VoipApi;

public class VideoParameters {
	final static String TAG = "VideoParameters";
	//static field for returning parameters information
	static VideoParameters me = new VideoParameters();
	
	//get camera parameters
	public static int update() {
		int iret = VoipApi.getCameraParams(me);
		// A return of 0 counts as success; any other value is logged as a failure and returned
		// unchanged.
		if(iret == 0) {
			MELog.LogD(TAG,"Camera Parameters load complete."+			
					   "width="+me.width+
					   ",height="+me.height+
					   ",framerate="+me.framerate);
		} else {
			MELog.LogE(TAG, "Camera Parameters load failed.");
		}
		return iret;
	}
	
	public static boolean isLandscape() {
		return me.width > me.height;
	}
	
	public static int getResolution() {
		// Pixel count: 640x480 gives 307200.
		return me.width*me.height;
	}
	public static int getWidth() {
		return me.width;
	}
	public static int getHeight() {
		return me.height;
	}
	
	public static void setWidth(int w) {
		me.width = w;
	}
	public static void setHeight(int h) {
		me.height = h;
	}
		
	public int width;
	public int height;
	public int framerate;	
	
}
