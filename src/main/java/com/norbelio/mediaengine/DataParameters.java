/*
 * Holds one shared width, height and frame rate in the static instance me. update fills them
 * through VoipApi.getDataParams, and the static accessors read or overwrite them. update returns
 * that call's result, with 0 meaning loaded.
 */
package com.norbelio.mediaengine;

import com.norbelio.voip.VoipApi;

public class DataParameters {
	static final String TAG = "DataParameters";
	
	public int width;
	public int height;
	public int framerate;
	
	static DataParameters me = new DataParameters();
	
	public static int getHeight() {
		return me.height;
	}
	public static int getResolution() {
		// Pixel count as an int product, e.g. 640 by 480 gives 307200.
		return me.width * me.height;
	}
	public static int getWidth() {
		return me.width;
	}
	public static boolean isLandscape() {
		// Square frames are not landscape, e.g. 480 by 480 returns false.
		return me.width > me.height;
	}
	public static void setHeight(int height) {
		me.height = height;
	}
	public static void setWidth(int width) {
		me.width = width;
	}
	public static int update() {
    	int ret = VoipApi.getDataParams(me);
    	if(ret==0)
    		MELog.LogD(TAG, "Data Parameters load complete."
    				+ "width="+me.width
    				+ ",height="+me.height
    				+ ",framerate="+me.framerate);
    	else
    		MELog.LogE(TAG, "Data Parameters load failed.");
    	return ret;
	}
}
