/*
 * Drives one Android camera for video calls: open() configures it from VideoParameters and
 * MediaEngineVideoDB, registers this object as the preview callback and starts the preview. Each
 * onPreviewFrame then copies the frame into the shared pixelData buffer, may hardware-encode it,
 * hands it to VoipApi and may draw a rotated local preview onto previewHolder. Camera actions sent
 * through sendMessage are posted to a Handler and run against the last constructed instance, so an
 * MBCamera must exist before any message is sent. The pixel buffer, surfaces, draw rectangle and
 * flash and focus flags are static and shared, while the Camera handle and frame size belong to
 * the instance. release() must run before open() is called again, as change() does.
 */
package com.norbelio.mediaengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.norbelio.ptt.PttVideoEncode;
import com.norbelio.voip.VoipApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MBCamera implements Camera.PreviewCallback {

	final String TAG = getClass().getSimpleName();
	/**
	 * Destination rectangle for the rotated preview; left and top stay 0, and setDrawRect sets
	 * only right and bottom.
	 */
	static Rect dst = new Rect();
	/**
	 * Shared frame buffer: each preview frame is copied here, and open() wraps it as videoBuffer
	 * for the bitmap copy, so it must hold getResolution()*3/2 bytes per frame and
	 * getResolution()*4 for ARGB display.
	 */
	static byte[] pixelData = new byte[8294400];
	static ByteBuffer videoBuffer;
	static SurfaceHolder previewHolder = null;
	static SurfaceHolder localHolder = null;
	Camera mCamera = null;
	int rotate = 0;
	int width = 0;
	int height = 0;
	boolean isMirror = false;
	public int frameNum = 0;
	private Bitmap.Config displayFormat = MediaEngineVideoDB.getDisplayFormat();
	Bitmap bitmap = null;
	

	/**
	 * Set only in open() when the back camera lists FOCUS_MODE_AUTO and never cleared here, so
	 * isSupportedAutofocus stays false until the back camera has been opened once.
	 */
	private static boolean hasAutoFocus = false;
	static boolean supportedFlash = false;
	static boolean flashOn = false;
	static boolean supportedAutofocus = false;
	static boolean autofocusOn = false;
	
	/**
	 * When false, frames still reach the engine, but the hardware encoder is skipped and the send
	 * flag passed to transferVideoDataIntoEngine is false.
	 */
	private static boolean bVideoSend = true; 
	
	public enum CameraAction{
		switchCamera,
		flash,
		autoFocus,
		releaseFocus,
		increaseZoom,
		decreaseZoom,
		stopZoom;
	}
	static String DEFAULT_FOCUS = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
	static Camera.AutoFocusCallback autoFocusCallback;
	
	/**
	 * Last constructed instance; sendMessage dispatches every action to it.
	 */
	static MBCamera me = null;
	static Handler handler = null;
	
	public MBCamera() {
		me = this;
	}
	
	static public boolean isAutofocusOn() {
		return MBCamera.autofocusOn;
	}
	public static boolean isFlashOn() {
		return flashOn;
	}
	public static boolean isSupportedAutofocus() {
		//no auto focus unless the back camera reported it in open()
		if(!hasAutoFocus) return false;
		if(MediaEngineVideoDB.getCurrentCameraId()==1) return false;//front camera
		return supportedAutofocus;
	}
	public static boolean isSupportedFlash() {
		if(MediaEngineVideoDB.getCurrentCameraId()==1) return false;//front camera
		return supportedFlash;
	}
	/**
	 * Actions run later on the thread whose Looper the Handler was built on, which is the thread
	 * of the first sendMessage call, not synchronously in the caller.
	 */
	static public void sendMessage(final CameraAction action){
		if(handler == null){
			handler = new  Handler();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch (action){
				case switchCamera:
					me.change();
					break;
				case flash:
					me.flash();
					break;
				case autoFocus:
					me.autoFocus();
					break;
				case releaseFocus:
					me.releaseAutoFocus();
					break;
				case decreaseZoom:
					me.zoomDecrease();
					break;
				case increaseZoom:
					me.zoomIncrease();
					break;
				case stopZoom:
					me.zoomStop();
					break;
				}
			}
		});
	}
	public static void setAutoFocusCallback(Camera.AutoFocusCallback autoFocusCallback) {
		MBCamera.autoFocusCallback = autoFocusCallback;
	}
	static public void setAutofocusOn(boolean autofocusOn) {
		MBCamera.autofocusOn = autofocusOn;
	}
	/**
	 * Because only right and bottom change, the preview is drawn from the top-left corner at width
	 * by height.
	 */
	public static void setDrawRect(int width, int height) {
		dst.right = width;
		dst.bottom = height;
	}
	public static void setFlashOn(boolean flashOn) {
		MBCamera.flashOn = flashOn;
	}
	public static void setLocalHolder(SurfaceHolder localHolder) {
		MBCamera.localHolder = localHolder;
	}
	public static void setPreviewHolder(SurfaceHolder previewHolder) {
		MBCamera.previewHolder = previewHolder;
	}
	public static void setSupportedAutofocus(boolean supportedAutofocus) {
		MBCamera.supportedAutofocus = supportedAutofocus;
	}
	public static void setSupportedFlash(boolean supportedFlash) {
		MBCamera.supportedFlash = supportedFlash;
	}
	public void SetVideoSend(boolean bVideoSend1)
	{
		bVideoSend = bVideoSend1;
	}
	/**
	 * Switches to FOCUS_MODE_AUTO and starts one focus run that reports to the callback from
	 * setAutoFocusCallback; autofocusOn also stops open() from resetting the focus mode until
	 * releaseAutoFocus clears it.
	 */
	public void autoFocus() {
		if (mCamera == null) return;
		if (!isSupportedAutofocus()) return;

		Camera.Parameters params = getParameters(mCamera);
		params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		updateParameters(params);
		setAutofocusOn(true);
		mCamera.autoFocus(autoFocusCallback);
	}

	/**
	 * Id 0 becomes 1 and any other id becomes 0; frameNum is reset so the first frame from the new
	 * camera reports its resolution again.
	 */
	public void change(){

		release();
		if (MediaEngineVideoDB.getCurrentCameraId() == 0) {
			MediaEngineVideoDB.setCurrentCameraId(1);
		} else {
			MediaEngineVideoDB.setCurrentCameraId(0);
		}
		frameNum = 0;
		open();
	}

	/**
	 * Turns the torch on or off according to flashOn, then flips the flag; release() calls this to
	 * turn off a lit torch while the camera is still open.
	 */
	public void flash(){
		if (mCamera == null) return;
		if (!isSupportedFlash()) return;
		if (isFlashOn()) {
			Camera.Parameters params = getParameters(mCamera);
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			updateParameters(params);
		} else {
			Camera.Parameters params = getParameters(mCamera);
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			updateParameters(params);
		}
		setFlashOn(!isFlashOn());
	}

	public Camera.Parameters getParameters(Camera camera){
		return camera.getParameters();
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		
		// This local shadows the field and stays 0 unless the rotate type is enabled.
		int rotate = 0;
		boolean isHardwareEncode = false;
		
		if(MediaEngineVideoDB.getCameraRotateType())
			rotate = MediaEngineVideoDB.getCameraRotate();
		
		// On the first frame the engine gets the real resolution, swapped in portrait: a 640x480
		// preview is reported as 640x480 in landscape and as 480x640 otherwise.
		if(0==frameNum && !MediaEngineVideoDB.getOnlyLandscape()){
			if(MediaEngineVideoDB.isLandscape())
				VoipApi.setRealResolution(width, height);
			else
				VoipApi.setRealResolution(height, width);
		}
		
		// Copies one frame of getResolution()*3/2 bytes; a resolution value of 307200 copies
		// 460800 bytes.
		System.arraycopy(data, 0, pixelData, 0, VideoParameters.getResolution()*3/2);
		
		if(bVideoSend && PttVideoEncode.isHardware()){
			isHardwareEncode = PttVideoEncode.encode(pixelData, width, height, rotate);
		}
		
		// The software send flag is true only when sending is on and the hardware encoder did not
		// take the frame, so a frame is not sent by both paths.
		VoipApi.transferVideoDataIntoEngine(pixelData, width, height, rotate, isMirror, true, (bVideoSend&! isHardwareEncode), false);
		++frameNum;
		
		// The Java preview is drawn only for 90 or 270 degree rotation with native local display
		// off, and the bitmap is filled from videoBuffer, which wraps pixelData.
		if((90==rotate||270==rotate) &&
			0==MediaEngineVideoDB.getNativeDisplayLocal()
		){
			videoBuffer.rewind();
			bitmap.copyPixelsFromBuffer(videoBuffer);
			if(previewHolder != null){
				Canvas canvas = previewHolder.lockCanvas();
				if(canvas != null && bitmap != null)
					canvas.drawBitmap(bitmap, null, dst, null);
				Log.e("@@@", "mbcamera : "+ pixelData);
				// lockCanvas can return null, so the unlock is guarded in the same way.
				if(canvas != null)
					previewHolder.unlockCanvasAndPost(canvas);
			}
		}
		if(MediaEngineVideoDB.getSendData()){
			//copy the frame again for the drawing share
			System.arraycopy(data, 0, pixelData, 0, VideoParameters.getResolution()*3/2);
			VoipApi.transferShareDataIntoEngine(pixelData, width, height, rotate, isMirror, true);
		}
	}

	public void open() {

		// Width and height are read before VideoParameters.update(), so the preview size and
		// bitmap use the values from before the update.
		width = VideoParameters.getWidth();
		height = VideoParameters.getHeight();

		mCamera = Camera.open(MediaEngineVideoDB.getCurrentCameraId());
		VideoParameters.update();
		Camera.Parameters params = getParameters(mCamera);
		
		if(MediaEngineVideoDB.getCameraRotateType()){
			this.rotate = MediaEngineVideoDB.getCameraRotate();
			// Landscape or the back camera use rotate directly; the front camera in portrait uses
			// the opposite angle, so 90 becomes 270, and the modulo keeps 0 at 0.
			if(MediaEngineVideoDB.isLandscape() || MediaEngineVideoDB.getCurrentCameraId() == 0 ) 				
				mCamera.setDisplayOrientation(rotate);
			else 
				mCamera.setDisplayOrientation((360-rotate)%360);
		}
		params.setPreviewSize(width, height);

		//only the back camera gets the default focus mode
		if (!isAutofocusOn()) {
			if (MediaEngineVideoDB.getCurrentCameraId()==0) {
				List<String> supportedFocusModes = mCamera.getParameters().getSupportedFocusModes();
				if(supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
					hasAutoFocus = true;
				}
				// If an auto-focus is running, stop it first..
				if(hasAutoFocus) {
					mCamera.cancelAutoFocus();
					params.setFocusMode(DEFAULT_FOCUS);
				}
			}
		}

		// All parameter changes above are applied in one setParameters call.
		updateParameters(params);
		//front camera is mirrored
		isMirror = !(MediaEngineVideoDB.getCurrentCameraId()!=1);

		// Bytes per display pixel: 2 for RGB_565 and 4 for ARGB_8888 or any other format, so
		// videoBuffer spans one full bitmap.
		int skip = 4;
		if( Bitmap.Config.RGB_565 == displayFormat ){
			skip = 2;
		}
		else if( Bitmap.Config.ARGB_8888 == displayFormat ){
			skip = 4;
		}
		videoBuffer = ByteBuffer.wrap(pixelData,0,VideoParameters.getResolution()*skip);
		// Portrait swaps the bitmap dimensions to match the rotated frame.
		if(VideoParameters.isLandscape())
			bitmap = Bitmap.createBitmap(width, height, displayFormat);
		else
			bitmap = Bitmap.createBitmap(height, width, displayFormat);
		// The callback is registered before the preview starts so the first frame reaches
		// onPreviewFrame; a failing setPreviewDisplay is only printed, and the preview starts
		// anyway.
		mCamera.setPreviewCallback(this);
		try {
			mCamera.setPreviewDisplay(localHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	/**
	 * Flash and focus are reset first because both need mCamera, which is nulled at the end;
	 * clearing the preview callback before release stops further frames to this object.
	 */
	public void release() {
		if (isSupportedFlash() && isFlashOn())
			flash();
		if (isSupportedAutofocus() && isAutofocusOn())
			releaseAutoFocus();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Cancels focusing, restores DEFAULT_FOCUS, replaces the focus areas with one zero-size area
	 * and clears autofocusOn, so open() may set the default mode again.
	 */
	public void releaseAutoFocus() {
		if (mCamera == null) return;
		if (!isSupportedAutofocus()) return;

		mCamera.cancelAutoFocus();
		Camera.Parameters params = getParameters(mCamera);
		params.setFocusMode(DEFAULT_FOCUS);
		ArrayList<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
		focusAreas.add(new Camera.Area(new Rect(), 0));
		params.setFocusAreas(focusAreas);
		
		updateParameters(params);
		setAutofocusOn(false);
	}

	/**
	 * Does nothing when no camera is open, so parameter changes made after release() are dropped.
	 */
	public void updateParameters(Camera.Parameters params) {
		if (mCamera != null) {
			mCamera.setParameters(params);
		}

	}
	
	
	
	/**
	 * Zoom controls act only on devices whose model string contains the checked substring; on
	 * other devices they do nothing.
	 */
	public void zoomDecrease(){
		String model = Build.MODEL;
		if (mCamera != null && null != model ) {
			if (-1 != model.indexOf("SM-C115")) {
				mCamera.startSmoothZoom(0);
				// When the listener sees zoom value 29, it stops the smooth zoom and calls this
				// method again, which restarts the zoom toward 0 and registers a new listener.
				mCamera.setZoomChangeListener(new Camera.OnZoomChangeListener() {
					@Override
					public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
						if(zoomValue==29)
						{
							camera.stopSmoothZoom();
							zoomDecrease();
						}
					}
				});
			}
		}
	}
	public void zoomIncrease(){
		String model = Build.MODEL;
		if (mCamera != null && null != model) {
			if (-1 != model.indexOf("SM-C115")) {
				// Smooth zoom runs toward the camera's maximum, and the listener does the same
				// stop-and-restart at value 29 as in zoomDecrease.
				int maxZoom = mCamera.getParameters().getMaxZoom();
				mCamera.startSmoothZoom(maxZoom);
				mCamera.setZoomChangeListener(new Camera.OnZoomChangeListener() {
					@Override
					public void onZoomChange(int zoomValue,boolean stopped,Camera camera) {
						if (zoomValue==29) {
							camera.stopSmoothZoom();
							zoomIncrease();
						}
					}
				});
			}
		}
	}
	public void zoomStop() {
		String model = Build.MODEL;
		if (mCamera != null && null != model) {
			if (-1!=model.indexOf("SM-C115"))
					mCamera.stopSmoothZoom();
		}
	}
}
