/*
 * Prepares the video side from device information. LoadDefaultVideoQualityValues first detects
 * cameras and autofocus and flash support through setCameraOption, then, once per MBVoipGlobalDB
 * initialization flag, writes default front and back rotation angles and per-manufacturer or
 * per-model overrides into MediaEngineVideoDB. setVideoCodecParameter later reads those settings
 * back and hands them to VoipApi in one setVideoCodecType call, after pushing the rotation,
 * landscape and encoded-video flags. Devices are matched by case-sensitive substring tests on
 * Build.MANUFACTURER and Build.MODEL.
 */
package com.norbelio.mediaengine;

import android.hardware.Camera;
import android.os.Build;

import com.norbelio.config.MBVoipGlobalDB;
import com.norbelio.mediaengine.MediaEngineVideoDB.Degree;
import com.norbelio.ptt.PttVideoEncode;
import com.norbelio.voip.VoipApi;
import com.norbelio.voipclient.Option;

public class MediaEngineVideoWrapper {
	static final String TAG = "MediaEngineVideoWrapper";

	public static void LoadDefaultVideoQualityValues() {	
		// Camera detection runs on every call, even when the rotation defaults were applied
		// before.
		setCameraOption();

		// default video configuration load  		
		if(!MBVoipGlobalDB.getInitializeVideo()) {
			Degree d0 = Degree.d0;
			Degree d270 = Degree.d270;
			Degree d180 = Degree.d180;
			Degree d90 = Degree.d90;
			// Base angles in landscape, portrait, landscape-reverse and portrait-reverse order.
			// The branches below override some of them, and a Degree.nochange there keeps the base
			// value: for example, SHW-M110 keeps a front portrait-reverse of 90.
			MediaEngineVideoDB.setFrontCameraRotate(
					d0, d270, d180, d90 );
			MediaEngineVideoDB.setBackCameraRotate(
					d0, d90, d180, d270);

			// Only the first matching manufacturer branch runs, and indexOf is case-sensitive, so
			// "samsung" does not match "Samsung".
			if(containsManufacturer("samsung")) {
				if(containsModel("SHW-M110")) {
					MediaEngineVideoDB.setFrontCameraRotate(
							d90, d0, d270, Degree.nochange);
					MediaEngineVideoDB.setBackCameraRotate(
							d0, d90, d180, d0);
				} else if(containsModel( "SHW-M480", "SHV-E230")) {
					MediaEngineVideoDB.setFrontCameraRotate(
							d0, d90, d180, d270);
					MediaEngineVideoDB.setBackCameraRotate(
							d0, d270, d180, d90);
				}
			} else if(containsManufacturer("LGE")) {
				if(containsModel("Nexus 5X")) {
					MediaEngineVideoDB.setBackCameraRotate(
							d180, d270, d0, d90);
				}
			} else if(containsManufacturer("motorola")) {
				// keeps the defaults
			} else if(containsManufacturer("PANTECH")) {
				if(containsModel("EF39S")) {
					MediaEngineVideoDB.setFrontCameraRotate(
							d90, d90, d180, d0);
					MediaEngineVideoDB.setBackCameraRotate(
							d0, d90, d180, d0);
				}
			} else if(containsManufacturer("HTC")) {
				if(containsModel("Nexus One", "HTC Desire")) {
					MediaEngineVideoDB.setCameraRotateType(false);
					MediaEngineVideoDB.setBackCameraRotate(
							d0, d90, d0, d90);
				}
			} else if(containsManufacturer("Sony Ericsson")) {
				// keeps the defaults
			} else if(containsManufacturer("IRIVER")) {
				MediaEngineVideoDB.setCameraRotateType(false);
			} else if(containsManufacturer("asus")) {
				MediaEngineVideoDB.setBackCameraRotate(
						d0, d270, d180, d90);
			} else if(containsManufacturer("Texas_Instruments_Inc")) {
				MediaEngineVideoDB.setCameraRotateType(false);
			} else if(containsManufacturer("unknown")) {
				MediaEngineVideoDB.setCameraRotateType(false);
			}

			MELog.LogW(TAG, "Initialize Video Wrapper");
			// Marking initialization as done stops later calls from reapplying these defaults over
			// values changed since.
			MBVoipGlobalDB.setInitializeVideo(true);
		} else {
			MELog.LogW(TAG, "Video Initialization has already been completed");
		}
	}

	/**
	 * Returns true when any argument occurs anywhere in Build.MANUFACTURER; a null field or no
	 * arguments give false.
	 */
	public static boolean containsManufacturer(String... manufacturers) {
		if(android.os.Build.MANUFACTURER == null) {
			return false;
		}
		for(int i=0;i<manufacturers.length;i++) {
			if(android.os.Build.MANUFACTURER.indexOf(manufacturers[i])!=-1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same substring test as containsManufacturer, applied to Build.MODEL.
	 */
	public static boolean containsModel(String... models) {
		if(android.os.Build.MODEL == null) {
			return false;
		}
		for(int i=0;i<models.length;i++) {
			if(android.os.Build.MODEL.indexOf(models[i])!=-1) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static void setCameraOption() {
		//Setting camera number and id
		MediaEngineVideoDB.setCameraNumber(Camera.getNumberOfCameras());
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Each camera whose facing equals Option.DEFAULT_CAMERA_ID becomes the default in turn, so
		// the last match wins and the current id follows it. With no match, the previous default
		// stays.
		for(int i=0; i<MediaEngineVideoDB.getCameraNumber(); i++){
			Camera.getCameraInfo(i,info);
			if (info.facing == Option.DEFAULT_CAMERA_ID){
				MediaEngineVideoDB.setDefaultCameraId(i);
			}
		}
		// Autofocus and flash support are left unchanged when either Build field is null.
		if(android.os.Build.MANUFACTURER != null) {
			// When setting up camera for each model use !!!
			if(android.os.Build.MODEL != null) {
				// models without autofocus
				if(containsModel("EK-KC120","Nexus 7")) {				
					MBCamera.setSupportedAutofocus(false);
				} else {
					MBCamera.setSupportedAutofocus(true);
				}
				// models without flash
				if(containsModel("EK-KC120","LG-V500")) {				
					MBCamera.setSupportedFlash(false);	
				} else {
					MBCamera.setSupportedFlash(true);
				}
			}	
		}
	}

	public static int setVideoCodecParameter() {
		int iResolution = MediaEngineVideoDB.getResolution();
		int iCamera = MediaEngineVideoDB.getNativeCamera();
		int iDisplayLocal = MediaEngineVideoDB.getNativeDisplayLocal();
		int iDisplayRemote = MediaEngineVideoDB.getNativeDisplayRemote();
		int iFramerate = MediaEngineVideoDB.getFramerate();
		int iBitrate = MediaEngineVideoDB.getBitrate();
		int iIFrameInterval = MediaEngineVideoDB.getIFrameInterval();
		int iCameraMode = MediaEngineVideoDB.getCurrentCameraId();
		
		// The rotation, landscape and encoded-video settings are pushed before the codec call.
		VoipApi.updateCameraRotate(); 
		VoipApi.setOnlyLandscape(MediaEngineVideoDB.getOnlyLandscape());
		VoipApi.SetUseEncodedVideo(PttVideoEncode.isEnabled());
		
		MELog.LogI(TAG, "rotate[" + MediaEngineVideoDB.getCameraRotate() + "] iCameraMode[" + iCameraMode + "]");
		int h264ProfileLevel = MBVoipGlobalDB.getH264Profile();
		// The H.265 profile is fixed at 1, while the H.264 one comes from MBVoipGlobalDB; the
		// codec call's result is returned unchanged.
		int h265ProfileLevel = 1;
		MELog.LogI(TAG, "setVideoCodecType h264 profile=" + Integer.toHexString(h264ProfileLevel) + ", h265profile=" + h265ProfileLevel);
		return VoipApi.setVideoCodecType(
				iResolution, iCamera, iDisplayLocal, iDisplayRemote,
				iBitrate, iFramerate, iIFrameInterval, iCameraMode, 0, h264ProfileLevel, h265ProfileLevel);
	}
	
	/**
	 * The two channel lookups differ only in the second argument, 0 here and 1 for the sender.
	 * Unlike the rest of the class, these are instance methods.
	 */
	public int getVideoReceiverChannelID() {
		return VoipApi.getNativeChannelId(1, 0);
	}
	
	public int getVideoSenderChannelID() {
		return VoipApi.getNativeChannelId(1, 1);
	}
}
