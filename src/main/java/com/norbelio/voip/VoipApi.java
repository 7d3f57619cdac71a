/*
 * Bridges Java callers to a native VoIP and media engine through JNI. Static wrappers forward
 * calls, config values and video frames to private native methods, and the native side calls back
 * into postEventFromNative, postReceiveMessage and requestKeyFrameFromNative. The static
 * initializer loads the native libraries and runs native_init when the class is first used, so
 * every native call comes after it. Listeners live in static fields set by Init or separate
 * setters and are read when a callback arrives. Call-state events fan out to VTCallsManager,
 * PttFloor and the listeners, and share events toggle the MediaEngineVideoDB send and receive
 * flags.
 */
package com.norbelio.voip;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norbelio.config.VoipConfig;
import com.norbelio.mediaengine.AudioDeviceAndroid;
import com.norbelio.mediaengine.DataParameters;
import com.norbelio.mediaengine.MBAudioParams;
import com.norbelio.mediaengine.MBVideoParams;
import com.norbelio.mediaengine.MELog;
import com.norbelio.mediaengine.MediaEngineVideoDB;
import com.norbelio.mediaengine.VideoParameters;
import com.norbelio.ptt.PttFloor;

public class VoipApi {

	/**
	 * Values the native side passes as `what` to postEventFromNative. EVENT and EVENT_AUDIO have
	 * no case there, so they reach the unknown-type log.
	 */
	static final int EVENT = 1;
	static final int EVENT_ERROR = 2;
	static final int EVENT_INFO = 3;
	static final int EVENT_STATE = 4;
	static final int EVENT_AUDIO = 5;
	static final int EVENT_DTMF = 6;
	static final int EVENT_BFCP = 7;

	/**
	 * Simple class name used as the MELog tag by every log call in this class.
	 */
	static final String TAG = VoipApi.class.getSimpleName();

	/** 미디어 엔진 라이브러리가 이미 초기화되었는지 여부 */
	static boolean isInitMediaEngineLib = false;

	static {
		// Runs once when the class loads. It logs device details, then loads the optional
		// libraries, then the required JNI library, then calls native_init.
		try {
			MELog.LogW(TAG, "=================================");
			MELog.LogW(TAG, " the android phone's information ");
			MELog.LogW(TAG, "=================================");
			MELog.LogW(TAG, " manufacturer is:" + Build.MANUFACTURER);
			MELog.LogW(TAG, " product : " + Build.PRODUCT);
			MELog.LogW(TAG, " model : " + Build.MODEL);
			MELog.LogW(TAG, " build : " + Build.VERSION.SDK_INT);
			MELog.LogW(TAG, " incremental : " + Build.VERSION.INCREMENTAL);
			MELog.LogW(TAG, "=================================");

			String librariesToLoad[] = {
					"c++_shared",
					"webrtcapm"
			};
			// Each optional library gets its own try, and the catch takes any Throwable. A missing
			// library is only logged, and the loop goes on to the next one and to the required
			// library.
			for (String libraryToLoad : librariesToLoad) {
				try {
					System.loadLibrary(libraryToLoad);
					MELog.LogI(TAG, "native library loading Success->"+ libraryToLoad);
				} catch (Throwable t) {
					// 선택적 라이브러리 — 로드 실패 시 AEC3 만 비활성화되고 기존 AEC 로 폴백한다.
					MELog.LogW(TAG, "optional native library missing->"
							+ libraryToLoad + " (" + t.getMessage()
							+ ") - AEC3 will fall back to legacy AEC");
				}
			}
			// The required library sits outside the per-library catch. If it fails to load,
			// native_init on the following line is never reached.
			System.loadLibrary("JmwVoipClientJNI");
			MELog.LogI(TAG, "native library loading Success->" + "JmwVoipClientJNI");

			// Must come after the loadLibrary calls, because a native method can only be bound
			// once its library is loaded.
			native_init();

		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the handle and the state code (arg1) of EVENT_STATE. States 18 and 19 never reach
	 * it.
	 */
	public interface OnVTCallStateListener  {
		public void onVTCallStateChanged(int handle, int state);
	}
	
	/**
	 * Receives the handle and arg1 of an EVENT_ERROR callback.
	 */
	public interface OnErrorListener  {
		public void onError(int handle, int errorcode);
	}
	
	/**
	 * Receives the handle and arg1 of an EVENT_INFO callback.
	 */
	public interface OnInfoListener  {
		public void onInfo(int handle, int state);
	}

	/**
	 * Receives only arg1 of an EVENT_DTMF callback. The call handle is not passed on.
	 */
	public interface OnDTMFListener {
		public void onDTMF(int digit);
	}

	/**
	 * Fired only when a state event carries arg1 8, after the state-change listener has run.
	 */
	public interface OnDisconnectedListener {
		public void onDisconnected(int handle);
	}

	/**
	 * Fired by localDisplayChange or remoteDisplayChange only when the new width or height differs
	 * from the stored value.
	 */
	public interface OnResolutionChangeListener {
		public void onLocalResolutionChanged(int width, int height, int orientation);
		public void onRemoteResolutionChanged(int width, int height, int orientation);
	}

	/** 발신 거절(4xx 이상, 408/503 제외) 통지 리스너. */
	public interface OnDeniedCallingListener {
		/**
		 * statusCode is arg2 of the state event that passed the status-code filter in
		 * postEventFromNative.
		 */
		public void onDeniedCalling(int statusCode);
	}

	/**
	 * Listener fields are static, so one registration serves the whole process and replaces the
	 * previous one. A null field means that kind of event is silently dropped.
	 */
	static OnErrorListener onErrorListener;
	static OnInfoListener onInfoListener;
	static OnDTMFListener onDTMFListener;
	/**
	 * Set to true the first time jniCallGetRtcpRx throws UnsatisfiedLinkError and never reset. It
	 * is volatile so callers on other threads see the change.
	 */
	private static volatile boolean sRtcpRxUnsupported;

	/**
	 * Unlike the other listener fields, this one is private and can only be changed through
	 * setOnDeniedCallingListener.
	 */
	private static OnDeniedCallingListener onDeniedCallingListener;
	static OnDisconnectedListener onDisconnectedListener;
	static OnResolutionChangeListener onResolutionChangeListener;
	static OnVTCallStateListener onStateChangeListener;
	public static SurfaceHolder mRemoteSurfaceHolder;
	public static SurfaceHolder mLocalSurfaceHolder;
	public Surface mRemoteSurface;
	public Surface mLocalSurface;

	/**
	 * The native side takes an int flag, so true maps to 1 and false to 0.
	 */
	public static void LogEnable(boolean enable)
	{
		jniLogEnable(enable ? 1 : 0);
	}
	
	/**
	 * Sets the error and info listeners before native setup, so native callbacks raised during
	 * setup already find them. The setup passes the audio, video and data parameter class names
	 * for the native side to look up.
	 */
	public static void Init(OnErrorListener onErrorListener, OnInfoListener onInfoListener) {
		VoipApi.setOnErrorListener(onErrorListener);
		VoipApi.setOnInfoListener(onInfoListener);
		// Class names are passed in slash form, as JNI FindClass expects. For example,
		// com.norbelio.mediaengine.AudioDeviceAndroid becomes com/norbelio/mediaengine/AudioDeviceAndroid.
		native_setup(AudioDeviceAndroid.class.getName().replace('.', '/'), VideoParameters.class.getName().replace('.', '/'), DataParameters.class.getName().replace('.', '/'));
	}


	/**
	 * Each setter overwrites the stored listener. Passing null stops delivery of that event type.
	 */
	public static void setOnErrorListener(OnErrorListener onErrorListener) {
		VoipApi.onErrorListener = onErrorListener;
	}
	
	public static void setOnInfoListener(OnInfoListener onInfoListener) {
		VoipApi.onInfoListener = onInfoListener;
	}

	public static void setOnDTMFListener(OnDTMFListener onDTMFListener) {
		VoipApi.onDTMFListener = onDTMFListener;
	}

	public static void setOnDisconnectedListener(OnDisconnectedListener onDisconnectedListener) {
		VoipApi.onDisconnectedListener = onDisconnectedListener;
	}

	public static void setOnResolutionChangeListener(OnResolutionChangeListener onResolutionChangeListener) {
		VoipApi.onResolutionChangeListener = onResolutionChangeListener;
	}

	public static void setOnDeniedCallingListener(OnDeniedCallingListener l) {
		onDeniedCallingListener = l;
	}

	public static void setOnStateChangeListener(OnVTCallStateListener OnStateChangeListener) {
		VoipApi.onStateChangeListener = OnStateChangeListener;
	}

	/** 초기화 */
	public static int initVideoPhone() {

		// Returns the native result unchanged. This wrapper does not interpret or check the code.
		return jniInitVoip();
	}
	
	/** 시작 */
	public static int startVideoPhone() {

		return jniStartVoip();
	}

	/** 정지 */
	public static int stopVideoPhone() {

		return jniStopVoip();
	}
	
	/** 재시작 */
	public static int restartVideoPhone() {

		return jniRestartVoip();
	}

	/** 재시작 (forceRebind 지정). 옛 .so 면 기존 재시작으로 폴백한다. */
	public static int restartVideoPhone(boolean forceRebind) {
		// Catches any Throwable, not only a link error. A failure of the extended call for any
		// reason falls back to the plain restart, which ignores forceRebind.
		try {
			return jniRestartVoipEx(forceRebind ? 1 : 0);
		} catch (Throwable t) {
			// .so 가 옛 빌드면 jniRestartVoipEx 가 없다 (UnsatisfiedLinkError) → 옛 재시작으로 간다.
			android.util.Log.w("VoipApi", "jniRestartVoipEx 가 없다 (.so 가 낡았다) - 옛 재시작으로 간다 · " + t);
			// Fallback path for a native library that lacks jniRestartVoipEx. The returned code is
			// the plain restart's result.
			return jniRestartVoip();
		}
	}

	/** 종료 */
	public static int releaseVideoPhone() {

		return jniReleaseVoip();
	}
	
	/** NAT Mode 설정 */
	public static int setNatMode(int mode, String username, int port, String realm, String fqdn)
	{
		Log.e("@@@", mode +"  "+ username +"  "+port);
		return jniSetNatMode(mode,username,port,realm,  fqdn);
	}

	/** 재생 장치 설정 */
	public static int setPlayDeviceId(int deviceName)
	{
		return jniSetPlayDevice(deviceName);
	}
	
	/** 실제 스크린 크기 설정 */
	public static int setRealResolution(int width, int height)
	{
		return jniSetRealResolution(width, height);
	}
	
	/** 회전 */
	public static int updateCameraRotate() {

		// Reads both the rotate-type flag and the angle from MediaEngineVideoDB at call time, so
		// the stored values must be updated before this is called.
		boolean param = MediaEngineVideoDB.getCameraRotateType();
		int rotate = MediaEngineVideoDB.getCameraRotate();
		return jniSetCameraRotate(rotate, param);
	}
	
	/** SpeakerOn / Off 설정 */
	public static int setSpeakerOn(int value)
	{
		return jniSetSpeakerOn(value);
	}
	
	/** SpeakerSampleRate 설정 */
	public static int setSpeakerSampleRate(int value)
	{
		return jniSetSpeakerSampleRate(value);
	}

    /** outgoing message send */
    public static int SendMessage(String to, String message)
    {
        // The message type is fixed at 1. No other type can be sent through this wrapper.
        return jniSendMessage(to, message, 1);
    }

	public static int SetIceEnabled(boolean enabled) {
		// Converts the boolean to the 1/0 int that the native method expects.
		return jniSetIceEnabled(enabled ? 1 : 0);
	}

	public static int SetSecureMediaMode(int mode) {
		return jniSetSecureMediaMode(mode);
	}

	public static int SetUseEncodedVideo(boolean flag) {
		return jniSetUseEncodedVideo(flag);
	}

	public static int StartDataShared(int handle) {
		return jniStartDataShared(handle);
	}

	public static int StopDataShared(int handle) {
		return jniStopDataShared(handle);
	}

	public static int StartRecord(int handle, String filename, int audioCodec, int videoCodec) {
		return jniStartRecord(handle, filename, audioCodec, videoCodec);
	}

	public static int StopRecord(int handle) {
		return jniStopRecord(handle);
	}
	
	/** InputDTMF */
	public static int inputDTMF(int handle, String digits)
	{
		// Always passes 90 as the native duration argument, so callers cannot choose a per-digit
		// duration here.
		return jniDTMFVoip(handle, digits, 90);
	}

	public static int doingVideoCall(int handle) {

		return jniDoingCall(handle);
	}

	/** 수신 RTCP 값. 옛 .so 면 -1 을 돌려주고 이후 호출을 건너뛴다. */
	public static long callGetRtcpRx(int callId) {
		// Fast path. After the first link failure, no further JNI call is attempted and -1 comes
		// back at once.
		if (sRtcpRxUnsupported) {
			return -1L;
		}
		try {
			return jniCallGetRtcpRx(callId);
		} catch (UnsatisfiedLinkError e) {
			sRtcpRxUnsupported = true;
			android.util.Log.i("VoipApi", "jniCallGetRtcpRx 없음(옛 .so) — 좀비 통화 감지를 끈다");
			return -1L;
		} catch (Throwable t) {
			return -1L;
		}
	}

	/**
	 * True until the first UnsatisfiedLinkError in callGetRtcpRx. Callers can check it before
	 * treating -1 as a real reading.
	 */
	public static boolean rtcpRxSupported() {
		return !sRtcpRxUnsupported;
	}

	/** Audio Volume */
	public static float setAudioVolume(float value)
	{
		return jniSetAudioVolume(value);
	}
	
	/** 마이크 RecordStartVolume */
	public static float wrapperSetMicGainBeforeAECVolume(float value)
	{
		return jniSetMicGainBeforeAECVolume(value);
	}
	
	/** 마이크 RecordAfterAECGainVolume */
	public static float wrapperSetMicGainAfterAECVolume(float value)
	{
		return jniSetMicGainAfterAECVolume(value);
	}
	
	public static int wrapperSetCNGStatus(int value) {
		return jniSetCNGStatus(value);
	}
	
	/** 미디어 엔진 라이브러리 초기화 (한 번만) */
	public static int wrapperInitMediaEngineLib() {
		// The flag is set before the native call, so a failed native init is not retried. For
		// example, the first call returns the native result and every later call returns -1
		// without entering native code.
		if (!isInitMediaEngineLib) {
			isInitMediaEngineLib = true;
			return jniInitMediaEngineLib();
		}

		return -1;
	}

	/** 수신된 시간동안 데이타가 없으면 접속을 끊도록하는 시간 */
	public static int setNoDataDisconnectTime(int value) {
		// The native parameter for this value is named minute.
		return jniSetNoDataDisconnectTime(value);
	}

	/** Audio가 재생될 delay time */
	public static int setAudioDelayTime(int ms) {
		return jniSetAudioDelayTime(ms);
	}

	public static int setAudioEffect(int type, int index, int eq_mode,
			int eq_preset_index, int preset_reverb, int wet_dry_mix,
			int volume) {
		return jniSetAudioEffect(type, index, eq_mode, eq_preset_index,
				preset_reverb, wet_dry_mix, volume);
	}

	public static int setProductInfo(String manufacturer, String model,
			String build, String firmware) {
		return jniSetProductInfo(manufacturer, model, build, firmware);
	}

	public static int setMute(int handle, int mute_status) {
		return jniSetMute(handle, mute_status);
	}

	/** OnlyLandscape 설정 */
	public static int setOnlyLandscape(boolean isOnlyLandscape)
	{
		return jniSetOnlyLandscape(isOnlyLandscape);
	}
	
	/** Register 시간 설정 */
	public static int setRegTime(int reg_expire, int reg_retryafter, int reg_mintime, int reg_maxtime) {
		return jniSetRegTime(reg_expire, reg_retryafter, reg_mintime, reg_maxtime);
	}

	/** local 화면이 변경되었을 때 */
	public static void localDisplayChange(int width, int height, int orientation) {

		// The current size is read from VideoParameters and compared with the incoming one. Both
		// are written back and the listener fires only on a change.
		int localwidth = VideoParameters.getWidth();
		int localheight = VideoParameters.getHeight();

		MELog.LogW(TAG, "localDisplayChange width: " + width + ", height:" + height + " localwidth: " + localwidth + ", localheight:" + localheight + ", param:" + orientation);

		// Orientation alone does not count as a change. Stored 640x480 with new 640x480 at another
		// orientation does nothing. New 480x640 is stored and reported.
		if ((localwidth != width) || (localheight != height)) {
			VideoParameters.setWidth(width);
			VideoParameters.setHeight(height);

			if (onResolutionChangeListener != null) {
				onResolutionChangeListener.onLocalResolutionChanged(width, height, orientation);
			}
		}
	}
	
	
	/** remote side 화면이 변경되었을 때 */
	public static void remoteDisplayChange(int width, int height, int orientation) {

		int remotewidth = MediaEngineVideoDB.getRemoteWidth();
		int remoteheight = MediaEngineVideoDB.getRemoteHeight();
		MELog.LogW(TAG, "remoteDisplayChange width: " + width + ", height:" + height + " remotewidth: " + remotewidth + ", remoteheight:" + remoteheight + ", param:" + orientation);
		
        // While shared data is being received (recvData true, set by the BFCP branch below), an
        // orientation-0 update is ignored. The stored remote size stays as it was, and no callback
        // fires.
        if(MediaEngineVideoDB.getRecvData() && orientation == 0)
		{
        	MELog.LogW(TAG, "remoteDisplayChange return");
        	return;
		}
		
		// Same compare-and-store rule as the local side, but against the remote size kept in
		// MediaEngineVideoDB.
		if ((remotewidth != width) || (remoteheight != height)) {
			MediaEngineVideoDB.setRemoteWidth(width);
			MediaEngineVideoDB.setRemoteHeight(height);

			if (onResolutionChangeListener != null) {
				onResolutionChangeListener.onRemoteResolutionChanged(width, height, orientation);
			}
		}
	}

	/** 영상통화 걸기 */
	public static int makeVideoCall(String callee, int rate) {

		int result = jniMakeCall(callee, rate);
		return result;
	}

	/** 영상통화 끊기 */
	public static int endVideoCall(int hdl) {

		return jniDropCall(hdl);
	}

	/** 영상통화 받기 */
	public static int answerVideoCall(int hdl, int rate) {

		 return jniAnswerCall(hdl, rate);
	}

	/** 영상통화 거부 */
	public static int rejectVideoCall(int hdl) {

		return jniRejectCall(hdl);
	}

	/** 상대 전화번호 가져오기 */
	public static String getRemoteCallNumber(int hdl) {

		return jniGetRemoteUserName(hdl);
	}
	
	/** 상대 이름 가져오기 */
	public static String getRemoteName(int hdl) {

		return jniGetRemoteDisplayName(hdl);
	}

	/**
	 * Both overloads unwrap the config handle with get() and the key enum with getValue(). A null
	 * config or key throws NullPointerException before any native call.
	 */
	public static int SetParamsInt(VoipConfig hdl, MBAudioParams key, int value) {
		return jniSetParamsKeyInt(hdl.get(), key.getValue(), value);
	}

	public static int SetParamsInt(VoipConfig hdl, MBVideoParams key, int value) {
		return jniSetParamsKeyInt(hdl.get(), key.getValue(), value);
	}

	/**
	 * Takes a raw int key, unlike the setters, so any int is forwarded unchecked.
	 */
	public static int GetParamsInt(VoipConfig hdl, int key) {
		return jniGetParamsKeyInt(hdl.get(), key);
	}

	public static int ClearVoipConfigParams(VoipConfig hdl) {
		return jniClearConfigParameters(hdl.get());
	}

	public static int GetVideoCodec(int codec) {
		return jniGetVideoCodec(codec);
	}
	
	public static int getDataParams(DataParameters data_params) {
		return jniGetLocalDataParameters(data_params);
	}

	public static int getCameraParams(VideoParameters video_params) {
		return jniGetLocalVideoParameters(video_params);
	}

	/**
	 * String and int config values go to separate native setters keyed by name on the same handle.
	 */
	public static int SetVoipConfigParam(VoipConfig hdl, String key, String value) {
		return jniSetConfigStringParameter(hdl.get(), key, value);
	}

	public static int SetVoipConfigParamInt(VoipConfig hdl, String key, int value) {
		return jniSetConfigIntegerParameter(hdl.get(), key, value);
	}

	public static int setVideoCodecType(int useHwCodec, int profileIndex, int levelIndex, int defaultVideoBitrate, int maxVideoBitrate, int defaultFramerate, int maxFramerate,
			int qp, int idrInI, int idrInP, int idrInB) {
		// 9번째 인자는 디스플레이 포맷 (RGB_565 면 0, 아니면 1)
		return jniSetVideoCodecType(useHwCodec, profileIndex, levelIndex, defaultVideoBitrate, maxVideoBitrate, defaultFramerate, maxFramerate, qp,
				Bitmap.Config.RGB_565 == MediaEngineVideoDB.getDisplayFormat() ? 0 : 1, idrInI, idrInP, idrInB);
	}

	/**
	 * Called only from the static initializer. Declared final so it cannot be hidden.
	 */
	private static final native void native_init();

	/**
	 * Receives the slash-form class names built in Init.
	 */
	private static final native void native_setup(String class_audio, String class_video, String class_ds);

	private static native int jniMakeCall(String callee, int rate);

	private static native int jniDropCall(int call_id);

	private static native int jniRejectCall(int call_id);

	private static native int jniAnswerCall(int call_id, int rate);

	private static native int jniDoingCall(int call_id);

	private static native String jniGetRemoteUserName(int call_id);

	private static native String jniGetRemoteDisplayName(int call_id);

	private static native int jniInitVoip();

	private static native int jniStartVoip();

	private static native int jniRestartVoip();

	private static native int jniStopVoip();

	private static native int jniRestartVoipEx(int forceRebind);

	private static native int jniReleaseVoip();

	private static native int jniInitMediaEngineLib();

	private static native int jniReleaseMediaEngineLib();

	private static native int jniDTMFVoip(int call_id, String digits, int duration);

	private static native int jniSetRegTime(int reg_expire, int reg_retryafter, int reg_mintime, int reg_maxtime);

	private static native int jniSetNatMode(int mode, String username, int port, String realm, String fqdn);

	private static native int jniSetIceEnabled(int enabled);

	private static native int jniSetSecureMediaMode(int mode);

	private static native int jniGetVideoCodec(int codec);

	private static native int jniSetViewCallId(int callId);

	private static native int jniGetLocalVideoToRGB(byte[] pData, byte[] pRGB, int width, int height, boolean check);

  private static native int jniGetLocalVideoToRGB565(byte[] pData, byte[] pRGB, int width, int height, int pitch, boolean check);

	private static native int jniGetDecodedVideoWithRGB565(byte[] pRGB);

	private static native int jniGetDecodedDataWithRGB565(byte[] pRGB);

	private static native int jniSetSpeakerOn(int isOn);

	private static native int jniSetSpeakerSampleRate(int samplerate);

    private static native int jniSendMessage(String to, String message, int type);

	private static native int jniSendSubscription(String to, int event, int expires);

	private static native int jniUnholdCall(int hdl);

	private static native int jniMuteCall(int hdl);

	private static native int jniUnmuteCall(int hdl);

	private static native int jniATCall(String cmd);

	private static native int jniBTCall(String cmd);

	private static native int jniGetLocalVideoParameters(Object params);

	private static native int jniGetLocalDataParameters(Object params);

	/**
	 * This and the other public natives can be called directly, which skips any wrapper logic in
	 * this class.
	 */
	public static native int jniGetDecodedRemoteVideoParameters(Object params);

	public static native int jniGetDecodedRemoteDataParameters(Object params);

	private static native float jniSetAudioVolume(float gain);

	private static native float jniSetMicGainBeforeAECVolume(float gain);

	private static native float jniSetMicGainAfterAECVolume(float gain);

	private static native int jniSetMutePicture(boolean directionCall, boolean option, int[] users);

	private static native int jniSetProductInfo(String manufacturer, String model, String build, String firmware);

	private static native int jniSetAudioCapability(int audioDriverType, int enable);

    public static native int jniGetStackState();

	private static native int[] jniGetStatus();

	private static native String jniGetVersion();
	
	public static int getDecodedVideo(byte[] pData) {
		return jniGetDecodedVideoWithRGB(pData);
	}

	public static int getDecodedData(byte[] pData) {
		return jniGetDecodedDataWithRGB(pData);
	}

	private static native int jniGetDecodedVideoWithRGB(byte[] pData);

	private static native int jniGetDecodedDataWithRGB(byte[] pData);
	private static native int jniSetOnlyLandscape(boolean isOnlyLandscape);

	private static native int jniSetFitLandscape(boolean isFitLandscape);

	private static native int jniDownloadFile(String filename, String username, String password, String path, String url);

	private static native int jniUploadFile(String filename, String url, int contentType, String username, String password, String path);

	private static native int jniSetRealResolution(int width, int height);

	private static native int jniSetRemoteSurfaceSize(int width, int height);

	private static native int jniSetVideoRotation(int orientation, int gravity);

	private static native int jniSetCameraRotate(int rotate, boolean command);

	private static native int jniSetVideoCodecType(int use_hw_codec, int profile_index, int level_index, int default_video_bitrate, int max_video_bitrate, int default_framerate, int max_framerate, int qp, int display_format, int idr_in_I, int idr_in_P, int idr_in_B);

	private static native int jniSetEngineLogLevel(int ll);

	private static native int jniSetMute(int handle, int mute_status);

	private static native int jniHoldCall(int hdl);

	private static native int jniSetAudioDelayTime(int ms);

	private static native int jniConfigAudioRecordAndTrackBufferSize(int recordSize, int trackSize);
	
	private static native int jniLogEnable(int enable);
	
	private static native int jniSetAudioEffect(int type, int index, int eq_mode, int eq_preset_index, int preset_reverb, int wet_dry_mix, int volume);

	private static final native int jniSetParamsKeyInt(int handle, int key, int val);

	private static final native int jniGetParamsKeyInt(int handle, int key);

	private static final native int jniClearConfigParameters(int handle);

	private static final native int jniSetConfigStringParameter(int handle, String key, String val);

	private static final native int jniSetConfigIntegerParameter(int handle, String key, int val);

	private static native int jniStartRecord(int handle, String filename, int audio_codec, int video_codec);

	private static native int jniStopRecord(int handle);

	private static native int jniStartDataShared(int handle);

	private static native int jniStopDataShared(int handle);

	private static native int jniSetCNGStatus(int bSet);

	private static native int jniSetAudioCodecSampleRateAndTargetBit(int codec, int sampleRate, int targetBitRate);

	private static native int jniSetNoDataDisconnectTime(int minute);

	private static native int jniGetNativeChannelId(int handleId, int channelId);

	private static native int jniSetPlayDevice(int isOn);
	
	private static native int jniTransferVideoDataIntoEngine(byte[] sampleArray, int size, int width, int height, int rotation, boolean isKeyFrame, boolean isXGA,
			boolean reverse, boolean mirror);

	private static native int jniTransferVideoEncodedDataIntoEngine(byte[] sampleArray, int size, int width, int height, int rotation);

	private static native int jniTransferGetVideoDataIntoEngine(byte[] sampleArray, int size, int orentation);

	private static native int jniTransferShareEncodedDataIntoEngine(byte[] sampleArray, int size, int width, int height, int bitRate);

	private static native int jniSetUseEncodedVideo(boolean flag);

	/**
	 * Public, so it can be called directly. Called that way, a missing native method throws
	 * instead of going through the fallback in callGetRtcpRx.
	 */
	public static native long jniCallGetRtcpRx(int callId);

	public static native int jniCallSendFloorInfo(int callId, String data);

	public static native int jniCallSetMicMuted(int callId, boolean muted);

	public static native int jniCallSetSpeakerMuted(int callId, boolean muted);

	public static native int jniCallStartVideoSend(int callId, int codec);

	public static native int jniCallStopVideoSend(int callId);

	public static native int jniConfSubscribe(String to, int expires);

	public static native int jniConfUnsubscribe();

	/** PTT Floor 엔진 제어 */
	public static native int jniPttCoreStart(String selfUri, boolean multiPolicy);
	/**
	 * PTT Floor natives are public with no Java wrappers. Their results are returned as the native
	 * side produces them.
	 */
	public static native String jniPttCoreSnapshot();
	public static native String jniPttCoreDirectSnapshot();
	public static native String jniPttCoreCompare(String input);
	public static native int jniPttCorePump();
	public static native int jniPttCorePushToTalk(String targetUri, boolean down, int compactReasonCode);
	public static native int jniPttCorePushToTalkDirect(boolean down);
	public static native int jniPttCorePlaceDirect(String calleeUri);
	public static native int jniPttCoreHangupDirect();
	public static native int jniPttCoreJoin(String callId);
	public static native int jniPttCoreLeave(String callId);
	public static native int jniPttCoreTogglePinned(String callId);
	public static native int jniPttCoreSetMuted(String targetUri, boolean muted);
	public static native int jniPttCoreSetShadow(boolean enabled);

	public static native boolean jniPttCoreRegistered();
	public static native int jniPttCoreSetMyId(String myId);
	public static native int jniPttCoreSetGroups(String augksv);
	public static native int jniPttCoreStop();

	public static native int jniPttSubscribeFloor(String to, int baseExpiresSec);
	/** 슬롯별 Surface 연결. */
	public static native int jniSetSlotSurface(int slot, Object surface);

	/**
	 * The surface is typed as Object on the Java side. Type checking is left to the native side.
	 */
	public static native void jniSetRemoteSurface(Object surface);
	public static native void jniSetLocalSurface(Object surface);

	public static native String jniGetSlotsJson(int nativeCallId);

	public static native long jniPttDeadCallJudge(long nowUs, long prevStartUs, long lastTxUs, int lastTxCb, int prevCb, long hangupAtMs, long nowMs, int micMuted, long pttTimeMs, long lastRtpUs, int sipAlive, int inRadio, int streaksN, int deadGapMs);
	public static native long jniPttAudiblePick(int[] slots, long[] last_rx_ms, long[] last_tx_ms, long[] first_rx_ms, long now_ms, int slot_class, int self_camp, int none_sentinel, long ptt_ms, int bootstrap, int lookback_ms, int eps_cap);

	public static native int jniSetRestartWaitMs(int ms);

	private static native int jniSetUseJavaAudioDriver(int whole_type);

	public static int transferVideoDataIntoEngine(byte[] sampleArray, int size, int width, int height, boolean isKeyFrame, boolean isXGA, boolean reverse, boolean mirror) {
		return jniTransferVideoDataIntoEngine(sampleArray, size, width, 0, height, isKeyFrame, isXGA, reverse, mirror);
	}

	/**
	 * Forwards all five arguments in the same order as the native method declares them.
	 */
	public static int transferVideoEncodedDataIntoEngine(byte[] sampleArray, int size, int width, int height, int rotation) {
		return jniTransferVideoEncodedDataIntoEngine(sampleArray, size, width, height, rotation);
	}

	/**
	 * An instance method, unlike most wrappers, so it needs a VoipApi object to call.
	 */
	public int getLocalVideoToRGB(byte[] pData, byte[] pRGB, int width, int height, boolean check) {
		return jniGetLocalVideoToRGB(pData, pRGB, width, height, check);
	}

	public int transferSubVideoDataIntoEngine(byte[] sampleArray, int size, int width, int height, boolean flipMode, boolean aspectMode, int l, int t, int r, int b) {
		return jniTransferSubVideoDataIntoEngine(sampleArray, size, width, 0, height, flipMode, aspectMode, l, t, r, b);
	}

	private static native int jniTransferSubVideoDataIntoEngine(byte[] sampleArray, int size, int width, int height, int rotation, boolean apectMode, boolean isFixed, int l, int t, int r, int b);

	private static native int jniTransferShareDataIntoEngine(byte[] sampleArray, int size, int width, int height, int rotation, boolean flipMode, boolean aspectMode);

	public static int transferShareDataIntoEngine(byte[] sampleArray, int size, int width, int height, boolean flipMode, boolean aspectMode) {
		return jniTransferShareDataIntoEngine(sampleArray, size, width, MediaEngineVideoDB.getDisplayFormat() == Bitmap.Config.RGB_565 ? 0 : 1, height, flipMode, aspectMode);
	}

	public static int transferShareEncodedDataIntoEngine(byte[] sampleArray, int size, int width, int height, int bitRate) {
		return jniTransferShareEncodedDataIntoEngine(sampleArray, size, width, height, bitRate);
	}

	public static int transferGetVideoDataIntoEngine(byte[] sampleArray, int size, int orentaion) {
		return jniTransferGetVideoDataIntoEngine(sampleArray, size, orentaion);
	}

	public static int getNativeChannelId(int handleId, int channelId) {
		return jniGetNativeChannelId(handleId, channelId);
	}

	public static int setRecordAndTrackBufferSize(int recordSize, int trackSize) {
		return jniConfigAudioRecordAndTrackBufferSize(recordSize, trackSize);
	}

	/**
	 * Any Throwable, including a missing native method, is turned into -1, so a failed log-level
	 * change never propagates.
	 */
	public static int setEngineLogLevel(int ll) {
		try {
			return jniSetEngineLogLevel(ll);
		} catch (Throwable t) {
			// 옛 .so 면 jniSetEngineLogLevel 가 없다 → 조용히 -1 로 둔다.
			return -1;
		}
	}

	/**
	 * Called from native code when an interesting event happens.
	 */
	private static void postEventFromNative(int what, int handle, int arg1, int arg2) {
		// Entry point for native event callbacks. Every event is logged first, then dispatched on
		// `what`.
		MELog.LogD(TAG, "postEventFromNative[" + what + "] [" + handle + "] [" + arg1 + "]" + " [" + arg2 + "]");

		// Each handled case returns, so only unmatched `what` values fall through to the final
		// error log.
		switch (what) {
		    case EVENT_INFO:
			    if (onInfoListener != null) {
				    onInfoListener.onInfo(handle, arg1);
			    }
			    return;
		    case EVENT_ERROR:
			    if (onErrorListener != null) {
				    onErrorListener.onError(handle, arg1);
			    }
			    return;
		    case EVENT_STATE:
			
			    // States 18 and 19 are dropped before VTCallsManager, PttFloor or any listener
			    // sees them.
			    if (19 == arg1 || 18 == arg1) {
				    return;
			    }

			    // VTCallsManager is updated first, then PttFloor, then the application listeners,
			    // so the state-change listener runs after both have seen the event.
			    VTCallsManager.onVTCallStateChanged(handle, arg1);

			    // PTT Floor 엔진 생명주기 연결
			    if (7 == arg1) {
				    // PttFloor receives states 7, 8, 1, -1 and 2. Other state values are passed
				    // only to the managers and listeners below.
				    PttFloor.onCallConnected(handle);
			    } else if (8 == arg1) {
				    PttFloor.onCallEnded(handle);
			    } else if (1 == arg1) {
				    PttFloor.onRegistered();
			    } else if (-1 == arg1) {
				    // A positive arg2 is used as the code. Otherwise 503 is used. arg2 403 gives
				    // onUnregistered(403), and arg2 0 gives onUnregistered(503).
				    PttFloor.onUnregistered(arg2 > 0 ? arg2 : 503);
			    } else if (2 == arg1) {
				    PttFloor.onUnregistered(0);
			    }

			    // 발신 거절(4xx 이상, 408/503 제외) → 통지. arg2 = 응답 statusCode.
			    if (400 <= arg2 && 408 != arg2 && 503 != arg2) {
				    if (onDeniedCallingListener != null) {
					    onDeniedCallingListener.onDeniedCalling(arg2);
				    }
			    }
			
			    if (onStateChangeListener != null) {
				    onStateChangeListener.onVTCallStateChanged(handle, arg1);
			    }
			
			    // State 8 also clears both share flags after the listeners have run, so a later
			    // call starts with sending and receiving off.
			    if (arg1 == 8) {
				    if (onDisconnectedListener != null) {
					    onDisconnectedListener.onDisconnected(handle);
				    }
				    MediaEngineVideoDB.setSendData(false);
				    MediaEngineVideoDB.setRecvData(false);
			    }

			    return;
		    case EVENT_DTMF:
			    if (onDTMFListener != null) {
				    onDTMFListener.onDTMF(arg1);
			    }
			    return;
		    case EVENT_BFCP:
			    MELog.LogE(TAG, "EVENT_BFCP = " + what + ", state = " + arg1 + ", response = " + arg2);
			    // State 22 with response 0 sets the send flag. State 22 with any nonzero response
			    // sets the receive flag. Any other state clears both. The receive flag gates
			    // remoteDisplayChange.
			    if (22 == arg1) {
				    if (0 == arg2) {
					    MediaEngineVideoDB.setSendData(true);
					    MediaEngineVideoDB.setRecvData(false);
				    } else {
					    MediaEngineVideoDB.setSendData(false);
					    MediaEngineVideoDB.setRecvData(true);
				    }
			    } else {
				    MediaEngineVideoDB.setSendData(false);
				    MediaEngineVideoDB.setRecvData(false);
			    }
        return;
		}

        // Reached for EVENT, EVENT_AUDIO and any unknown value, which are only logged.
        MELog.LogE(TAG, "Unknown message type " + what);
	}

	/** Called from native code when a message is received. */
	private static void postReceiveMessage(int what, int handle, int msgType, Object obj) {
		// Native message callback. `what` and handle are only logged, and routing depends on
		// msgType alone.
		MELog.LogD(TAG, "receiveMessage[" + what + "] [" + handle + "] [" + msgType + "] [" + obj + "]");

		// Types 24, 25 and 26 go to PttFloor as the object's string form. A null object becomes an
		// empty string. Any other type is only logged.
		if (24 == msgType) {
			PttFloor.onNotify(obj != null ? obj.toString() : "");
			return;
		}
		if (25 == msgType) {
			PttFloor.onSubscriptionEnded(obj != null ? obj.toString() : "");
			return;
		}
		if (26 == msgType) {
			PttFloor.onVideoSendState(obj != null ? obj.toString() : "");
		}
	}

	/** Called from native code when a key frame is requested (PLI/FIR). */
	private static void requestKeyFrameFromNative() {
		// Only logs the request. No key frame is produced from this method.
		MELog.LogD(TAG, "requestKeyFrameFromNative: PLI/FIR received");
	}
}
