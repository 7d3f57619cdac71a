/*
 * Holds the media engine's video settings as static state. Screen and remote sizes, camera count
 * and ids, orientation, native-path flags and display format live here, while rotation angles,
 * bitrate, framerate, I-frame values and resolution are read from and written through
 * MBVoipGlobalDB. getCameraRotate combines the current camera id with the orientation stored by
 * setScreenSize to pick one of eight stored angles, so screen size and camera choice must be set
 * before rotation is read. setDefaultCameraId also resets the current camera id.
 */
package com.norbelio.mediaengine;

import android.graphics.Bitmap;

import com.norbelio.config.MBVoipGlobalDB;

import java.util.Locale;

public class MediaEngineVideoDB {
	private static Bitmap.Config displayFormat = Bitmap.Config.ARGB_8888;

	/**
	 * Remote frame size stays 640x480 until setRemoteWidth or setRemoteHeight changes it.
	 */
	private static int iRemoteWidth = 640;
	private static int iRemoteHeight = 480;

	/**
	 * The 640x480 screen default agrees with isLandscape starting true, since 640 is greater than
	 * 480.
	 */
	private static int iScreenWidth = 640;
	private static int iScreenHeight= 480;

	private static boolean bOnlyLandscape = true; 
	private static boolean bSendData = false;
	private static boolean bRecvData = false;


	/**
	 * Int flags with 0 or 1 defaults, passed unchanged as the camera and display arguments of
	 * VoipApi.setVideoCodecType by MediaEngineVideoWrapper.setVideoCodecParameter.
	 */
	public static int bNativeCamera = 0;
	public static int bNativeDisplayLocal = 1;
	public static int bNativeDisplayRemote = 1;

	public static enum Degree {
		/**
		 * nochange carries -1 but is never stored: the set...CameraRotate methods skip any
		 * argument equal to it, leaving that angle as it was.
		 */
		nochange(-1),
		d0(0),
		d90(90),
		d180(180),
		d270(270);

		int value;

		Degree(int value){
			this.value = value;
		}

		public int get(){
			return value;
		}
	}

	// Camera Default Config
	private static int cameraNumber = 2;
	private static int defaultCameraId = 0;
	/**
	 * Public, so it can be changed directly as well as through setCurrentCameraId;
	 * setDefaultCameraId overwrites it.
	 */
	public static int currentCameraId = 0;

	/**
	 * Both are written only by setScreenSize; isOver180 selects the reverse angles in
	 * getCameraRotate only when it equals 1, so any other value behaves as not reversed.
	 */
	private static boolean isLandscape = true;
	private static int isOver180 = 0;


	//Setting Values
	public final static int RESOLUTION_QCIF = 0; 
	public final static int RESOLUTION_QVGA = 1;
	public final static int RESOLUTION_CIF = 2;
	public final static int RESOLUTION_VGA = 3;
	public final static int RESOLUTION_FOUR_CIF = 4;
	public final static int RESOLUTION_WVGA = 5;
	public final static int RESOLUTION_720P = 6;
	public final static int RESOLUTION_368_480 = 7;
	public final static int RESOLUTION_1080P = 8;
	public final static int RESOLUTION_352P = 9;
	public final static int RESOLUTION_768P = 10;


	public static int getCameraNumber() {
		return cameraNumber;
	}
	
	/**
	 * Camera id 1 reads the front set and any other id the back set, then landscape or portrait,
	 * then the reverse variant when isOver180 is 1. For example, after setScreenSize(480, 640, 1)
	 * with camera 0 active, the result is getBackPortraitReverse().
	 */
	public static int getCameraRotate(){
		if (getCurrentCameraId() == 1) { //Front camera id
			if (isLandscape()) {
				if (getIsOver() == 1) {
					return MBVoipGlobalDB.getFrontLandscapeReverse() ;
				} else {
					return MBVoipGlobalDB.getFrontLandscape(); 
				}

			} else {
				if (getIsOver() == 1) {
					return MBVoipGlobalDB.getFrontPortraitReverse() ;
				} else {
					return MBVoipGlobalDB.getFrontPortrait(); 
				}
			}
		} else {
			if (isLandscape()) {
				if (getIsOver() == 1) {
					return MBVoipGlobalDB.getBackLandscapeReverse() ;
				} else {
					return MBVoipGlobalDB.getBackLandscape(); 
				}

			} else {
				if (getIsOver() == 1) {
					return MBVoipGlobalDB.getBackPortraitReverse() ;
				} else {
					return MBVoipGlobalDB.getBackPortrait(); 
				}
			}
		}
	}
	/**
	 * Reports the YuvRotateEnable flag kept in MBVoipGlobalDB, which MediaEngineVideoWrapper turns
	 * off for some devices.
	 */
	public static boolean getCameraRotateType(){
		return MBVoipGlobalDB.getYuvRotateEnable(); 
	}
	public static int getCurrentCameraId() {
		return currentCameraId;
	}

	public static int getDefaultCameraId() {
		return defaultCameraId;
	}

	public static Bitmap.Config getDisplayFormat() {
		return displayFormat;
	}

	public static int getIsOver() {
		return isOver180;
	}
	public static int getNativeCamera() {
		return bNativeCamera;
	}
	public static int getNativeDisplayLocal() {
		return bNativeDisplayLocal;
	}
	public static int getNativeDisplayRemote() {
		return bNativeDisplayRemote;
	}

	public static boolean getOnlyLandscape() {
		return bOnlyLandscape;
	}

	public static boolean getRecvData() {
		return bRecvData;
	}

	public static int getRemoteHeight() {
		return iRemoteHeight;
	}

	public static int getRemoteWidth() {
		return iRemoteWidth;
	}

	/**
	 * Lowercases with the English locale and compares against the listed names. Any other name
	 * returns RESOLUTION_QCIF, so this never fails and always returns one of the codes.
	 */
	public static int getResolution() {
		int ret = 0;
		// Example: a stored "720P" becomes "720p" and yields RESOLUTION_720P (6), while "Full HD"
		// matches nothing and yields 0.
		StringBuffer resolution = new StringBuffer(MBVoipGlobalDB.getResolution().toLowerCase(Locale.ENGLISH));

		if("qcif".contentEquals(resolution))
			ret = RESOLUTION_QCIF;
		else if("qvga".contentEquals(resolution))
			ret = RESOLUTION_QVGA;
		else if("cif".contentEquals(resolution))
			ret = RESOLUTION_CIF;
		else if("vga".contentEquals(resolution))
			ret = RESOLUTION_VGA;
		else if("4cif".contentEquals(resolution))
			ret = RESOLUTION_FOUR_CIF;
		else if("wvga".contentEquals(resolution))
			ret = RESOLUTION_WVGA;
		else if("720p".contentEquals(resolution))
			ret = RESOLUTION_720P;
		else if("384*480".contentEquals(resolution))
			ret = RESOLUTION_368_480;
		else if("352p".contentEquals(resolution))
			ret = RESOLUTION_352P;
		else if("1080p".contentEquals(resolution))
			ret = RESOLUTION_1080P;
		else
			ret = RESOLUTION_QCIF;

		return ret;
	}

	public static int getScreenHeight() {
		return iScreenHeight;
	}

	public static int getScreenWidth() {
		return iScreenWidth;
	}

	public static boolean getSendData() {
		return bSendData;
	}
	/**
	 * Discards any earlier switch to another camera, since the current id is replaced by the
	 * default.
	 */
	public static void initCurrentCameraId() {
		setCurrentCameraId(getDefaultCameraId());
	}
	public static boolean isLandscape() {
		return isLandscape;
	}
	/**
	 * Writes only the angles that are not Degree.nochange, so a later call can override part of an
	 * earlier one. Each argument must be non-null, because get() is called on it.
	 */
	public static void setBackCameraRotate(Degree landscape, Degree portrait, Degree landscapeReverse, Degree portraitReverse){
		if(Degree.nochange != landscape) MBVoipGlobalDB.setBackLandscape(landscape.get()); 
		if(Degree.nochange != portrait) MBVoipGlobalDB.setBackPortrait(portrait.get()); 
		if(Degree.nochange != landscapeReverse) MBVoipGlobalDB.setBackLandscapeReverse(landscapeReverse.get());
		if(Degree.nochange != portraitReverse) MBVoipGlobalDB.setBackPortraitReverse(portraitReverse.get());		
	}
	public static void setBitrate(int iBitrate) {
		MBVoipGlobalDB.setBitrate(iBitrate); 
	}
	public static void setCameraNumber(int number) {
		cameraNumber = number;
	}
	public static void setCameraRotateType(boolean convertEnable){
		MBVoipGlobalDB.setYuvRotateEnable(convertEnable); 
	}
	public static void setCurrentCameraId(int currentCameraId) {
		MediaEngineVideoDB.currentCameraId = currentCameraId;
	}

	public static void setDefaultCameraId(int defaultCameraId) {
		MediaEngineVideoDB.defaultCameraId = defaultCameraId;
		// Setting a default also makes it the current camera, so any camera switch must come after
		// this call.
		initCurrentCameraId();
	}

	public static void setDisplayFormat(Bitmap.Config displayFormat) {
		MediaEngineVideoDB.displayFormat = displayFormat;
	}
	public static void setFramerate(int iFramerate) {
		MBVoipGlobalDB.setFramerate(iFramerate); 
	}
	public static void setFrontCameraRotate(Degree landscape, Degree portrait, Degree landscapeReverse, Degree portraitReverse){
		if(Degree.nochange != landscape) MBVoipGlobalDB.setFrontLandscape(landscape.get()); 
		if(Degree.nochange != portrait) MBVoipGlobalDB.setFrontPortrait(portrait.get()); 
		if(Degree.nochange != landscapeReverse) MBVoipGlobalDB.setFrontLandscapeReverse(landscapeReverse.get());
		if(Degree.nochange != portraitReverse) MBVoipGlobalDB.setFrontPortraitReverse(portraitReverse.get());		
	}

	public static int getBitrate() { 
		return MBVoipGlobalDB.getBitrate();
	}

	public static int getFramerate() {
		return MBVoipGlobalDB.getFramerate();
	}


	public static int getIFrameInterval() {
		int ret = MBVoipGlobalDB.getIFrameInterval();
		// Non-positive stored values collapse to 0: -5 returns 0 and 30 returns 30.
		if(ret > 0){
			return ret;
		} else {
			return 0;
		}
	}
	
	public static int getIFrameRequest() {
		// Same clamping as getIFrameInterval: a stored 0 or negative request returns 0.
		int ret = MBVoipGlobalDB.getIFrameRequest();
		if(ret > 0){
			return ret;
		} else {
			return 0;
		}
	}
	public static void setNativeCamera(int bNativeCamera) {
		MediaEngineVideoDB.bNativeCamera = bNativeCamera;
	}

	public static void setNativeDisplayLocal(int bNativeDisplayLocal) {
		MediaEngineVideoDB.bNativeDisplayLocal = bNativeDisplayLocal;
	}

	public static void setNativeDisplayRemote(int bNativeDisplayRemote) {
		MediaEngineVideoDB.bNativeDisplayRemote = bNativeDisplayRemote;
	}

	public static void setOnlyLandscape(boolean onlyLandscape) {
		MediaEngineVideoDB.bOnlyLandscape = onlyLandscape;
	}
	public static void setRecvData(boolean recvData) {
		MediaEngineVideoDB.bRecvData = recvData;
	}

	public static void setRemoteHeight(int iRemoteHeight) {
		MediaEngineVideoDB.iRemoteHeight = iRemoteHeight;
	}

	public static void setRemoteWidth(int iRemoteWidth) {
		MediaEngineVideoDB.iRemoteWidth = iRemoteWidth;
	}

	public static void setScreenSize(int iScreenWidth, int iScreenHeight, int isOver){
		MediaEngineVideoDB.iScreenHeight = iScreenHeight;
		MediaEngineVideoDB.iScreenWidth = iScreenWidth;
		// The test is strictly greater, so a square 600x600 screen counts as portrait and
		// getCameraRotate uses the portrait angles.
		MediaEngineVideoDB.isLandscape = (iScreenWidth>iScreenHeight);
		MediaEngineVideoDB.isOver180 = isOver;
	}

	public static void setSendData(boolean sendData) {
		MediaEngineVideoDB.bSendData = sendData;
	}
}
