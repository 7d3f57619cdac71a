/*
 * Keeps the VoIP client's settings in one SharedPreferences file behind static getters and
 * setters, with the static mContext and mPrefs fields as the only shared state. init must run
 * first: it stores the context, and on its first call it opens the file, fills in XML defaults,
 * records the service state, raises the stored version through checkToUpdate and applies the
 * one-time audio profile through migrateAudioProfile. Most other methods use those fields without
 * a null check. Getters mostly look up resource-string keys, parse stored strings into numbers or
 * map stored labels to integer codes, and a few rewrite outdated values while reading. Setters
 * write through an editor, either committing it themselves or passing it to
 * ComposerErrors.putAndCommit.
 */
package com.norbelio.config;

import util.ComposerErrors;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.norbelio.mediaengine.MELog;
import com.norbelio.voipclient.Option;
import com.jaldatro.safetyai_android.R;

/**
 * Every member is static, so the whole process shares one settings store and there is no
 * per-instance state.
 */
public class MBVoipGlobalDB 
{
	static final String TAG = "MBVoipGlobalDB";
	
	/**
	 * Replaced on every init call, so the most recent context is the one used for resource and
	 * system-service lookups; isInit and getWebServer test it for null.
	 */
	static Context mContext = null;
	/**
	 * Opened only on the first init call. Later init calls keep this instance and skip
	 * default-filling and migration. setServiceState copies it to a local and skips the write
	 * while it is still null.
	 */
	static SharedPreferences mPrefs = null;
	
	public static final String HIDDEN_CODE_1 = "28787";
	public static final String HIDDEN_CODE_2 = "287872";
	public static final String HIDDEN_CODE_3 = "287873";
	public static final String HIDDEN_CODE_4 = "287874";
	
	public static final String HIDDEN_CODE_5 = "287875";

	/**
	 * Values written under the literal key "service key" by setServiceState. getServiceState
	 * returns 0, the STARTED value, when nothing has been stored.
	 */
	public static final int SERVICE_STATE_FAILED = -1;
	public static final int SERVICE_STATE_STARTED = 0;
	public static final int SERVICE_STATE_RUNNING = 1;
	public static final int SERVICE_STATE_STOPPED = 2;

	/**
	 * Runs the update steps only when versionCode is greater than the version stored as a string
	 * under key_version. Nothing stored reads as "-1", so a first run with any non-negative code
	 * passes. For example, with nothing stored and code 42, the defaults are read again and "42"
	 * is saved; a later call with 42 stops at the comparison. A stored version that is not a
	 * number makes parseInt throw NumberFormatException.
	 */
	public static void checkToUpdate(int versionCode)
	{
		int curVersion = Integer.parseInt(mPrefs.getString(mContext.getResources().getString(R.string.key_version), "-1"));
		if(versionCode <= curVersion) return;

		// 다시 값을 설정한다.
		PreferenceManager.setDefaultValues(mContext, R.xml.pref_main, true);
		PreferenceManager.setDefaultValues(mContext, R.xml.pref_audio, true);
		PreferenceManager.setDefaultValues(mContext, R.xml.pref_sip, true);
		PreferenceManager.setDefaultValues(mContext, R.xml.pref_video, true);
		PreferenceManager.setDefaultValues(mContext, R.xml.pref_rotate, true);
		PreferenceManager.setDefaultValues(mContext, R.xml.pref_sound, true);
		
		// readAgain is true above, so the six XML files are applied again despite the one-time
		// marker that init's readAgain=false calls respect. setDefaultValues does not overwrite
		// values already stored, which is why the log says the settings are kept. The new version
		// is committed only after those calls, so a failure before this point repeats the whole
		// update on the next init.
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_version), "" + versionCode);
		ed.commit();
		
		MELog.LogE(TAG, "update(" + curVersion + "->" + versionCode + ") - 설정은 유지한다");		
	}
	
	/**
	 * Accepts the value stored either as an int or as a string. getInt throws ClassCastException
	 * when the key holds a string, and the fallback parses that string. The resource default_aec
	 * applies only when the key is absent. For example, a stored "2" makes getInt fail, and
	 * parseInt then gives 2.
	 */
	public static int getAEC()
	{
		String key = mContext.getResources().getString(R.string.key_aec);
		int val = mContext.getResources().getInteger(R.integer.default_aec);
		int ret;
		try {
			ret = mPrefs.getInt(key, val);
		} catch (ClassCastException e) {
			ret = Integer.parseInt( mPrefs.getString(key, "" + val) );
		}
		return ret;
	}
	
	/**
	 * Same int-or-string read as getAEC, with default_agc as the fallback. A stored string that is
	 * not a number still throws NumberFormatException from the fallback parse.
	 */
	public static int getAGC()
	{
		String key = mContext.getResources().getString(R.string.key_agc);
		int val = mContext.getResources().getInteger(R.integer.default_agc);	
		int ret;
		try {
			ret = mPrefs.getInt(key, val);
		} catch (ClassCastException e) {
			ret = Integer.parseInt( mPrefs.getString(key, "" + val) );
		}
		return ret;
	}
	
	public static int getAecMode() {
		// 수신 오디오 채널 AEC 모드. 값이 없거나 잘못되면 7 (APM3)
		try {
			// Reads the literal KEY_AECMODE key, which migrateAudioProfile sets to "7".
			// Surrounding spaces are trimmed, so " 3 " gives 3. Because Throwable is caught, a
			// call before init, where mPrefs is null, also ends in the same fallback.
			String v = mPrefs.getString(KEY_AECMODE, "7");
			return Integer.parseInt(v.trim());
		} catch (Throwable e) {
			return 7;  // APM3
		}
	}

	/**
	 * Stored as a string under KEY_SECURE, with DEFAULT_SECURE "0" when absent. The value is
	 * trimmed before parsing. Any failure returns 0, including a non-numeric value, a non-string
	 * entry or a call before init.
	 */
	public static int getSecureMediaMode() {
		try {
			String v = mPrefs.getString(KEY_SECURE, DEFAULT_SECURE);
			return Integer.parseInt(v.trim());
		} catch (Throwable e) {
			return 0;
		}
	}

	/**
	 * A stored value that is null, empty or only spaces yields DEFAULT_ACODEC. Anything else is
	 * returned trimmed but otherwise as stored, with no check of the comma-separated codec names.
	 */
	public static String getAudioCodecs() {
		String v = mPrefs.getString(KEY_ACODEC, DEFAULT_ACODEC);
		return v == null || v.trim().length() == 0 ? DEFAULT_ACODEC : v.trim();
	}
	
	/**
	 * Picks the echo-canceller delay in milliseconds from three sources in turn. First, a numeric
	 * KEY_AECDELAY string is returned as parsed, even when it is zero or negative. Next comes a
	 * positive key_audio_delay. Last comes an estimate from the device output buffer. An
	 * unparsable KEY_AECDELAY is skipped, but a non-numeric key_audio_delay throws
	 * NumberFormatException.
	 */
	public static int getAudioDelay()
	{
		// 고급 설정(media_aec_delay)에 숫자가 있으면 우선 사용한다.
		String advanced = mPrefs.getString(KEY_AECDELAY, "");
		if (advanced != null && advanced.trim().length() > 0) {
			try {
				return Integer.parseInt(advanced.trim());
			} catch (Throwable ignored) {
			}
		}
		
		String key = mContext.getResources().getString(R.string.key_audio_delay);
		int val = Integer.parseInt( mPrefs.getString(key, "0") );
		
		if (val > 0) return val;

		// 0 이하 / 미설정 시 기기 output 버퍼 크기로 기본값을 추정한다.
		// 추정 실패 시 120ms.
		int framesPerBuffer = nativeFramesPerBuffer();
		int sampleRate = nativeSampleRate();
		// nativeSampleRate falls back to the default_sample_rate resource rather than 0. This
		// check therefore mostly guards framesPerBuffer, which is 0 when the property is missing
		// or unparsable; that case leads to the 120 ms return below.
		if (framesPerBuffer > 0 && sampleRate > 0) {
			// The integer division happens before the multiply by 12, so the buffer length is
			// first truncated to whole milliseconds. For example, 240 frames at 48000 Hz gives 5 ×
			// 12 = 60. At the same rate, 96 frames gives 2 × 12 = 24, which is raised to 40. 1024
			// frames at 44100 Hz gives 23 × 12 = 276, which is cut to 200.
			int ms = (framesPerBuffer * 1000 / sampleRate) * 12;
			if (ms < 40) ms = 40;        // 안전 하한
			if (ms > 200) ms = 200;      // 안전 상한
			return ms;
		}
		return 120;  // 추정 실패 폴백
	}
	
	public static boolean getAudioFecEnable()
	{
		String key = mContext.getResources().getString(R.string.key_audio_fec_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_audio_fec_enable);
		
		val = mPrefs.getBoolean(key, val);
		return val;
	}
	
	/**
	 * Stored as a string, with "3" used when absent. A stored 2 is rewritten to "3" and committed
	 * during the read, so callers never receive 2 and later reads skip the rewrite. Every other
	 * value is returned unchanged, including values outside AudioManager's modes.
	 */
	public static int getAudioMode()
	{
		String key = mContext.getResources().getString(R.string.key_audio_mode);
		int val = Integer.parseInt( mPrefs.getString(key, "3") );
		// 마이그레이션: 저장값이 MODE_IN_CALL 이면 MODE_IN_COMMUNICATION 으로 바꿔 저장한다.
		if (val == 2 /*MODE_IN_CALL*/) {
			mPrefs.edit().putString(key, "3").commit();  // 3 = MODE_IN_COMMUNICATION
			MELog.LogI(TAG, "audio mode migrated: IN_CALL -> IN_COMMUNICATION");
			val = 3;
		}
		return val;
	}

	/**
	 * setAudioResourceEnable stores this flag as a string, so getBoolean can throw
	 * ClassCastException. The fallback uses Boolean.parseBoolean, which yields true only for
	 * "true" in any letter case, so "yes" or "1" read as false. An absent key means true.
	 */
	public static boolean getAudioResourceEnable()
	{
		String key = mContext.getResources().getString(R.string.key_audio_resource_enable);
		boolean val;
		try {
			val = mPrefs.getBoolean(key, true);
		} catch (ClassCastException e) {
			val = Boolean.parseBoolean( mPrefs.getString(key, "true") );
		}
		return val;
	}
	
	/**
	 * Defaults to the device's native output rate when nothing is stored, without writing that
	 * default. The stored value is migrated only when it equals the resource default_sample_rate
	 * and the device reports a different positive rate. For example, if that resource were 16000
	 * and the device reported 48000, a stored 16000 would be replaced by 48000 and committed.
	 * nativeSampleRate returns default_sample_rate itself when the property is unknown, so that
	 * case never triggers a rewrite.
	 */
	public static int getAudioSampleRate()
	{
		String key = mContext.getResources().getString(R.string.key_audio_sample_rate);

		// 기기 native 출력 sample rate 를 기본값으로 사용.
		int nativeRate = nativeSampleRate();
		int defRate = Integer.parseInt( mPrefs.getString(key, "" + nativeRate) );

		// 마이그레이션: 옛 기본값(=default_sample_rate)이 저장돼 있고 native 가 다른 경우,
		// 디바이스 native 로 자동 전환. 그 외 저장값은 유지.
		int dispatchRate = mContext.getResources().getInteger(R.integer.default_sample_rate);
		if (defRate == dispatchRate && nativeRate > 0 && nativeRate != dispatchRate) {
			mPrefs.edit().putString(key, "" + nativeRate).commit();
			MELog.LogI(TAG, "sample rate migrated: " + dispatchRate + " -> " + nativeRate);
			defRate = nativeRate;
		}
		return defRate;
	}
	
	/**
	 * Each camera-orientation getter reads a string that defaults to "0" and parses it; a
	 * non-numeric entry throws NumberFormatException. The matching setters pass ints to
	 * ComposerErrors.putAndCommit.
	 */
	public static int getBackLandscape()
	{
		String key = mContext.getResources().getString(R.string.key_back_landscape);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static int getBackLandscapeReverse()
	{
		String key = mContext.getResources().getString(R.string.key_back_landscape_reverse);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static int getBackPortrait()
	{
		String key = mContext.getResources().getString(R.string.key_back_portrait);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static int getBackPortraitReverse()
	{
		String key = mContext.getResources().getString(R.string.key_back_portrait_reverse);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static boolean getBackgroundSIP()
	{
		String key = mContext.getResources().getString(R.string.key_background_sip);
		boolean val = mPrefs.getBoolean(key, false);
		return val;
	}
	
	/**
	 * Stored as a string. The integer resource default is turned into text only so that it can
	 * serve as the getString default, and it is then parsed back.
	 */
	public static int getBitrate()
	{
		String key = mContext.getResources().getString(R.string.key_bitrate);
		int val = mContext.getResources().getInteger(R.integer.default_bitrate);
		
		int ret = Integer.parseInt( mPrefs.getString(key, "" + val) );
		return ret;
	}
	
	public static String getDefaultCall()
	{
		String key = mContext.getResources().getString(R.string.key_default_call);
		String defCall = mPrefs.getString(key, "");		
		return defCall;
	}
	
	public static String getDisplayName()
	{
		String key = mContext.getResources().getString(R.string.key_display_name);
		String profileDispName = mPrefs.getString(key, "");		
		return profileDispName;
	}
	
	public static String getDomainName()
	{
		String key = mContext.getResources().getString(R.string.key_domain_name);
		// Shares the default_server resource with getWebServer, so both return the same address
		// until one of their keys is set.
		String serverUrl = mPrefs.getString(key, mContext.getResources().getString(R.string.default_server));		
		return serverUrl;
	}
	
	public static int getFramerate()
	{
		String key = mContext.getResources().getString(R.string.key_framerate);
		int val = mContext.getResources().getInteger(R.integer.default_framerate);
		
		int ret = Integer.parseInt( mPrefs.getString(key, "" + val) );
		return ret;
	}
	
	/**
	 * Front-camera counterparts of the back-camera getters above, with the same "0" default and
	 * the same parsing.
	 */
	public static int getFrontLandscape()
	{
		String key = mContext.getResources().getString(R.string.key_front_landscape);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static int getFrontLandscapeReverse()
	{
		String key = mContext.getResources().getString(R.string.key_front_landscape_reverse);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static int getFrontPortrait()
	{
		String key = mContext.getResources().getString(R.string.key_front_portrait);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static int getFrontPortraitReverse()
	{
		String key = mContext.getResources().getString(R.string.key_front_portrait_reverse);
		int val = Integer.parseInt(mPrefs.getString(key, "0"));
		
		return val;
	}
	
	public static boolean getH263Enable()
	{
		String key = mContext.getResources().getString(R.string.key_h263_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_h263_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	public static boolean getH264Enable()
	{
		String key = mContext.getResources().getString(R.string.key_h264_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_h264_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	/**
	 * Maps the stored profile label, compared exactly and case-sensitively with the six profile_*
	 * strings, to H.264 profile_idc numbers: Baseline 66, Main 77, High 100, High 10 110, High
	 * 4:2:2 122 and High 4:4:4 244. setH264Profile stores the label text rather than the number,
	 * and any label that matches none of the six returns 0.
	 */
	public static int getH264Profile()
	{
		String baseStr = mContext.getResources().getString(R.string.profile_base);
		String mainStr = mContext.getResources().getString(R.string.profile_main);
		String highStr = mContext.getResources().getString(R.string.profile_high);
		String high10Str = mContext.getResources().getString(R.string.profile_high10);
		String high422Str = mContext.getResources().getString(R.string.profile_high422);
		String high444Str = mContext.getResources().getString(R.string.profile_high444);
		
		String key = mContext.getResources().getString(R.string.key_h264_profile);
		String defValue = mContext.getResources().getString(R.string.default_h264_profile);
		String val = mPrefs.getString(key, defValue);
		
		if(val.equals(baseStr))
		{
			return 66;
		}
		else if(val.equals(mainStr))
		{
			return 77;
		}
		else if(val.equals(highStr))
		{
			return 100;
		}
		else if(val.equals(high10Str))
		{
			return 110;
		}
		else if(val.equals(high422Str))
		{
			return 122;
		}
		else if(val.equals(high444Str))
		{
			return 244;
		}
		
		return 0;
	}
	
	public static boolean getH265Enable()
	{
		String key = mContext.getResources().getString(R.string.key_h265_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_h265_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	public static boolean getHWDecoderEnable()
	{
		String key = mContext.getResources().getString(R.string.key_hw_decoder_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_hw_decoder_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	public static boolean getHWEncoderEnable()
	{
		String key = mContext.getResources().getString(R.string.key_hw_encoder_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_hw_encoder_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	/**
	 * Like getBitrate, the interval is kept as a string, and the integer resource default is
	 * converted to text only to act as the fallback.
	 */
	public static int getIFrameInterval()
	{
		String key = mContext.getResources().getString(R.string.key_iframe_interval);
		int val = mContext.getResources().getInteger(R.integer.default_iframe_interval);
		
		int ret = Integer.parseInt( mPrefs.getString(key, "" + val) );
		return ret;
	}
	
	public static int getIFrameRequest()
	{
		String key = mContext.getResources().getString(R.string.key_iframe_request);
		int val = mContext.getResources().getInteger(R.integer.default_iframe_request);
		
		int ret = Integer.parseInt( mPrefs.getString(key, "" + val) );
		return ret;
	}

	public static boolean getIceEnabled() {
		// Uses the literal KEY_ICE key rather than a resource key, and returns true when nothing
		// is stored.
		return mPrefs.getBoolean(KEY_ICE, true);
	}
	
	public static boolean getInitializeAudio()
	{
		String key = mContext.getResources().getString(R.string.key_initialize_audio);
		boolean val = mPrefs.getBoolean(key, false);
		return val;
	}
	
	public static boolean getInitializeVideo()
	{
		String key = mContext.getResources().getString(R.string.key_initialize_video);
		boolean val = mPrefs.getBoolean(key, false);
		return val;
	}
	
	public static String getLocalIp()
	{
		String key = mContext.getResources().getString(R.string.key_local_ip);
		String localIp = new String( mPrefs.getString(key, "0.0.0.0") );
		return localIp;
	}

    // 미디어용 로컬 IP (media_local_ip). 비어 있으면 0.0.0.0
	public static String getLocalIp2() {
            // Leading and trailing spaces are trimmed, and a value made only of spaces also gives
            // the fallback address.
            String v = mPrefs.getString(KEY_LOCALIP, "");
            if (v == null || v.trim().length() == 0) {
                return "0.0.0.0";
            }
            return v.trim();
	}
	
	public static String getLocalPort()
	{
		String key = mContext.getResources().getString(R.string.key_local_port);
		String localPort = mPrefs.getString(key, mContext.getResources().getString(R.string.default_local_port));
		return localPort;
	}
	 
	/**
	 * The mic gain setters store their value as a string, for example 1.5f as "1.5". This getter
	 * parses that string directly and gives 0 when the key is absent.
	 */
	public static float getMicGainAfterVolume()
	{
		String key = mContext.getResources().getString(R.string.key_mic_gain_after_volume);
		return Float.parseFloat( mPrefs.getString(key, "0") );
	}
	
	/**
	 * Reads an entry stored either as a float or as the string the matching setter writes.
	 * getFloat throws ClassCastException for the string form, and the fallback parses it. An
	 * absent key gives 0, which lies below MIN_MIC_VALUE, so 0 can only mean the value was never
	 * set.
	 */
	public static float getMicGainAfterVolume_SP()
	{
		String key = mContext.getResources().getString(R.string.key_mic_gain_after_volume_for_sp_mode);
		float ret;
		try {
			ret = mPrefs.getFloat(key, 0);
		} catch (ClassCastException e) {
			ret = Float.parseFloat( mPrefs.getString(key, "0") );
		}
		return ret;
	}
	
	public static float getMicGainBeforeVolume()
	{
		String key = mContext.getResources().getString(R.string.key_mic_gain_before_volume);
		return Float.parseFloat( mPrefs.getString(key, "0") );
	}
	
	public static float getMicGainBeforeVolume_SP()
	{
		String key = mContext.getResources().getString(R.string.key_mic_gain_before_volume_for_sp_mode);
		float ret;
		try {
			ret = mPrefs.getFloat(key, 0);
		} catch (ClassCastException e) {
			ret = Float.parseFloat( mPrefs.getString(key, "0") );
		}
		return ret;
	}
	
	/**
	 * Stored as a string. migrateAudioProfile writes "3" here once, and setNR accepts 0 through 4.
	 */
	public static int getNR()
	{
		String key = mContext.getResources().getString(R.string.key_nr);
		int val = mContext.getResources().getInteger(R.integer.default_nr);
		return Integer.parseInt( mPrefs.getString(key, "" + val) );
	}
	
	public static String getNatIp() {
		String key = mContext.getResources().getString(R.string.key_nat_ip);
		String ret = mPrefs.getString(key, mContext.getResources().getString(R.string.nat_default_ip));
		return ret;
	}
	
	/**
	 * Translates the stored label into 0 for nat_mode_none, 1 for nat_mode_stun, 2 for
	 * nat_mode_turn_udp and 3 for nat_mode_turn_tcp, with exact string matches. Any other label
	 * gives -1. The none label is also the getString default, so an absent key yields 0.
	 */
	public static int getNatMode() {
		String mode = mPrefs.getString(mContext.getResources().getString(R.string.key_nat_mode), mContext.getResources().getString(R.string.nat_mode_none));
		int ret = - 1;

		if (mode.equals(mContext.getResources().getString(R.string.nat_mode_none))) {
			ret = 0;
		} else if (mode.equals(mContext.getResources().getString(R.string.nat_mode_stun))) {
			ret = 1;
		} else if (mode.equals(mContext.getResources().getString(R.string.nat_mode_turn_udp))) {
			ret = 2;
		} else if (mode.equals(mContext.getResources().getString(R.string.nat_mode_turn_tcp))) {
			ret = 3;
		}

		return ret;
	}
	
	public static String getNatPassword() {
		String key = mContext.getResources().getString(R.string.key_nat_password);
		String ret = mPrefs.getString(key, mContext.getResources().getString(R.string.nat_default_password));
		return ret;
	}
	
	/**
	 * Returns 0 when the key's resource is missing or when the stored or default text is not a
	 * number. Both failures are printed and swallowed, so a result of 0 also stands for "no usable
	 * port".
	 */
	public static int getNatPort() {
		int ret = 0;

		try {
			String key = mContext.getResources().getString(R.string.key_nat_port);
			ret = Integer.parseInt(mPrefs.getString(key, mContext.getResources().getString(R.string.nat_default_port)));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	public static String getNatUserName() {
		String key = mContext.getResources().getString(R.string.key_nat_user_name);
		String ret = mPrefs.getString(key, mContext.getResources().getString(R.string.nat_default_user_name));
		return ret;
	}

	public static String getOutboundProxy()
	{
		String key = mContext.getResources().getString(R.string.key_outbound_proxy);
		String outboundProxy = mPrefs.getString(key, "");		
		return outboundProxy;
	}
	
	public static String getPassword()
	{
		String key = mContext.getResources().getString(R.string.key_password);
		String profilePasswd = mPrefs.getString(key, "");
		return profilePasswd;
	}
	
	/**
	 * Stored as a string, with "0" meaning unset. setRecordBuffer ignores non-positive values, so
	 * once a positive size is stored it cannot be set back to 0 through that setter.
	 */
	public static int getRecordBuffer()
	{
		String key = mContext.getResources().getString(R.string.key_record_buffer);
		int val = Integer.parseInt( mPrefs.getString(key, "0") );
		return val;
	}
	
	public static String getRegistrarIp()
	{
		String key = mContext.getResources().getString(R.string.key_registrar_ip);
		String regIp = mPrefs.getString(key, "0.0.0.0");
		return regIp;
	}
	
	public static String getRegistrarPort()
	{
		String key = mContext.getResources().getString(R.string.key_registrar_port);
		String regPort = mPrefs.getString(key, mContext.getResources().getString(R.string.default_register_port));
		return regPort;
	}
	
	public static String getResolution()
	{
		String key = mContext.getResources().getString(R.string.key_resolution);
		String defRes = mPrefs.getString(key, mContext.getResources().getString(R.string.default_resolution));
		
		return defRes;
	}
	
	public static boolean getSWDecoderEnable()
	{
		String key = mContext.getResources().getString(R.string.key_sw_decoder_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_sw_decoder_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	public static boolean getSWEncoderEnable()
	{
		String key = mContext.getResources().getString(R.string.key_sw_encoder_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_sw_encoder_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	/**
	 * Reads the int written by setServiceState under the same literal key. An absent key gives 0,
	 * which is SERVICE_STATE_STARTED.
	 */
	public static int getServiceState()
	{
		int val = mPrefs.getInt("service key", 0);
		return val;
	}
	
	/**
	 * Uses the same float-or-string read as the mic gain _SP getters. setSpeakerVolume writes
	 * strings, so values stored through it are read by the fallback parse.
	 */
	public static float getSpeakerVolume()
	{
		String key = mContext.getResources().getString(R.string.key_speaker_volume);
		float ret;
		try {
			ret = mPrefs.getFloat(key, 0);
		} catch (ClassCastException e) {
			ret = Float.parseFloat( mPrefs.getString(key, "0") );
		}
		return ret;
	}
	
	public static float getSpeakerVolume_SP()
	{
		String key = mContext.getResources().getString(R.string.key_speaker_volume_for_sp_mode);
		float ret;
		try {
			ret = mPrefs.getFloat(key, 0);
		} catch (ClassCastException e) {
			ret = Float.parseFloat( mPrefs.getString(key, "0") );
		}
		return ret;
	}
	
	public static int getTrackBuffer()
	{
		String key = mContext.getResources().getString(R.string.key_track_buffer);
		int val = Integer.parseInt( mPrefs.getString(key, "0") );
		return val;
	}
	
	/**
	 * Maps the transfer label to 0 for blind or 1 for attended, and -1 for any other text. The
	 * blind label is also the default when nothing is stored.
	 */
	public static int getTransferType()
	{
		String transfer = mPrefs.getString(mContext.getResources().getString(R.string.key_transfer), mContext.getResources().getString(R.string.transfer_blind));
		int ret = -1;

		if(transfer.equals(mContext.getResources().getString(R.string.transfer_blind)))
			ret = 0;
		else if(transfer.equals(mContext.getResources().getString(R.string.transfer_attended)))
			ret = 1;
		
		return ret;
	}
	
	/**
	 * Maps the transport label to 0 for UDP, 1 for TCP and 2 for TLS, and -1 for any other text.
	 * UDP is the default when nothing is stored.
	 */
	public static int getTransportType()
	{
		String profileTp = mPrefs.getString(mContext.getResources().getString(R.string.key_transport), mContext.getResources().getString(R.string.transport_udp));
		int ret = -1;

		if(profileTp.equals(mContext.getResources().getString(R.string.transport_udp)))
			ret = 0;
		else if(profileTp.equals(mContext.getResources().getString(R.string.transport_tcp)))
			ret = 1;
		else if(profileTp.equals(mContext.getResources().getString(R.string.transport_tls)))
			ret = 2;
		
		return ret;
	}
	
	/**
	 * Maps a codec index to its enable key and resource default. Indices 0 and 1 both use the
	 * G.711 key, so a change through either one shows up under both. An index with no case, such
	 * as 7 or a negative one, skips the preference read and returns false. This index-to-key table
	 * must match the one in setUseAudioCodec.
	 */
	public static boolean getUseAudioCodec(int index)
	{
		String key = null;
		boolean val = false;
		
		switch(index)
		{
			case 0:
			case 1:
				key = mContext.getResources().getString(R.string.key_g711_enable);
				val = mContext.getResources().getBoolean(R.bool.default_g711_enable);
				break;
			case 11:
				key = mContext.getResources().getString(R.string.key_g722_enable);
				val = mContext.getResources().getBoolean(R.bool.default_g722_enable);
				break;
			case 2:
				key = mContext.getResources().getString(R.string.key_g729_enable);
				val = mContext.getResources().getBoolean(R.bool.default_g729_enable);
				break;
			case 3:
				key = mContext.getResources().getString(R.string.key_g723_enable);
				val = mContext.getResources().getBoolean(R.bool.default_g723_enable);
				break;
			case 4:
				key = mContext.getResources().getString(R.string.key_amr_enable);
				val = mContext.getResources().getBoolean(R.bool.default_amr_enable);
				break;
			case 5:
				key = mContext.getResources().getString(R.string.key_amr_wb_enable);
				val = mContext.getResources().getBoolean(R.bool.default_amr_wb_enable);
				break;
			case 6:
				key = mContext.getResources().getString(R.string.key_aac_enable);
				val = mContext.getResources().getBoolean(R.bool.default_aac_enable);
				break;
			case 8:
				key = mContext.getResources().getString(R.string.key_ilbc_enable);
				val = mContext.getResources().getBoolean(R.bool.default_ilbc_enable);
				break;
			case 10:
				key = mContext.getResources().getString(R.string.key_gsm_enable);
				val = mContext.getResources().getBoolean(R.bool.default_gsm_enable);
				break;
			case 9:
				key = mContext.getResources().getString(R.string.key_silk_enable);
				val = mContext.getResources().getBoolean(R.bool.default_silk_enable);
				break;
			case 12:
				key = mContext.getResources().getString(R.string.key_opus_enable);
				val = mContext.getResources().getBoolean(R.bool.default_opus_enable);
				break;
			case 13:
				key = mContext.getResources().getString(R.string.key_opus_16k_enable);
				val = mContext.getResources().getBoolean(R.bool.default_opus_16k_enable);
				break;
		}
		
		if(key != null)
		{
			val = mPrefs.getBoolean(key, val);
		}
		
		return val;
	}
	
	public static String getUserName()
	{
		String key = mContext.getResources().getString(R.string.key_user_name);
		String profileUsername = mPrefs.getString(key, "");		
		return profileUsername;
	}
	
	public static String getVideoCodecs() {
		// Same blank-to-default rule as getAudioCodecs, using DEFAULT_VCODEC.
		String v = mPrefs.getString(KEY_VCODEC, DEFAULT_VCODEC);
		return v == null || v.trim().length() == 0 ? DEFAULT_VCODEC : v.trim();
	}

	public static boolean getVideoFecEnable()
	{
		String key = mContext.getResources().getString(R.string.key_video_fec_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_video_fec_enable);
		
		val = mPrefs.getBoolean(key, val);
		return val;
	}
	
	/**
	 * Maps the stored label to 0 for the disable string or 1 for the enable string, and -1
	 * otherwise. Disable is the default when nothing is stored.
	 */
	public static int getViewCallInfo()
	{
		String callInfo = mPrefs.getString(mContext.getResources().getString(R.string.key_viewcallInfo),
				mContext.getResources().getString(R.string.view_call_Info_disable));
		int ret = -1;

		if(callInfo.equals(mContext.getResources().getString(R.string.view_call_Info_disable)))
			ret = 0;
		else if(callInfo.equals(mContext.getResources().getString(R.string.view_call_Info_enable)))
			ret = 1;
		
		return ret;
	}
	
	public static String getWebServer()
	{
		// The only getter here that checks mContext: before init it returns null instead of
		// throwing, so callers must handle a null result.
		if(mContext == null) return null;
		
		String defServer = mContext.getResources().getString(R.string.default_server);
		String key = mContext.getResources().getString(R.string.key_web_server);
		String server = mPrefs.getString(key, defServer);
		
		return server;
	}
	
	public static boolean getYuvRotateEnable()
	{
		String key = mContext.getResources().getString(R.string.key_yuv_rotate_enable);
		boolean val = mContext.getResources().getBoolean(R.bool.default_yuv_rotate_enable);
		
		return mPrefs.getBoolean(key, val);
	}
	
	/**
	 * Always returns 0. On the first call, mPrefs is assigned before setServiceState, which would
	 * otherwise skip its write. checkToUpdate runs after the readAgain=false default pass, so its
	 * own readAgain=true pass only adds to those defaults when the version has risen.
	 */
	public static int init(Context context)
	{
		mContext = context;
		
		if(mPrefs == null)
		{
			// Mode 0 is Context.MODE_PRIVATE.
			mPrefs = context.getSharedPreferences(Option.PREF_FILE_NAME, 0);
			
			// Set default values
			PreferenceManager.setDefaultValues(context, R.xml.pref_main, false);
			PreferenceManager.setDefaultValues(context, R.xml.pref_audio, false);
			PreferenceManager.setDefaultValues(context, R.xml.pref_sip, false);
			PreferenceManager.setDefaultValues(context, R.xml.pref_video, false);
			PreferenceManager.setDefaultValues(context, R.xml.pref_rotate, false);
			PreferenceManager.setDefaultValues(context, R.xml.pref_sound, false);

			setServiceState(SERVICE_STATE_STARTED);
			
			// If the package lookup fails, versionCode stays 0. That still exceeds a missing
			// stored version, which reads as -1, so checkToUpdate runs once and records 0.
			int versionCode = 0;
			try {
				versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			checkToUpdate(versionCode);
			// Runs on the first init after the update check. Its own stored counter limits it to
			// one application for the data kept in this preference file.
			migrateAudioProfile();
		}
		
		return 0;
	}

	/**
	 * An int counter for the audio processing profile, kept apart from the app version that
	 * checkToUpdate compares.
	 */
	private static final String KEY_AUDIO_PROFILE_VER = "audio_profile_ver";

	// 음성 처리 프로파일 이관. 최초 1회만 AEC=7(APM3), NR=3 을 저장하고 버전을 기록한다.
	private static void migrateAudioProfile() {
		// To apply a new profile, raise CUR_VER and change the writes; every store whose counter
		// is below the new value then receives them once. apply updates memory at once and writes
		// to disk in the background. Any exception is only logged, so init carries on even if the
		// profile was not stored.
		try {
			final int CUR_VER = 1;
			int prev = mPrefs.getInt(KEY_AUDIO_PROFILE_VER, 0);
			if (prev >= CUR_VER) return;

			// Writes the literal "media_aec_mode", the same text as KEY_AECMODE that getAecMode
			// reads, and NR "3", which lies within setNR's 0-4 range. The counter goes in the same
			// editor, so all three values are applied together.
			mPrefs.edit()
				.putString("media_aec_mode", "7")
				.putString(mContext.getResources().getString(R.string.key_nr), "3")
				.putInt(KEY_AUDIO_PROFILE_VER, CUR_VER)
				.apply();

			android.util.Log.i("MBVoipGlobalDB", "음성 처리 프로파일 " + CUR_VER + " — AEC=7(APM3) NR=3");
		} catch (Throwable t) {
			android.util.Log.w("MBVoipGlobalDB", "음성 처리 프로파일 이관 실패: " + t);
		}
	}
 
	/**
	 * True after any init call with a non-null context. That same first call also opens mPrefs.
	 */
	public static boolean isInit() {
		return mContext != null;
	}

	// 기기 출력 버퍼 크기(프레임). 알 수 없으면 0
	public static int nativeFramesPerBuffer()
	{
		// AudioManager.getProperty returns the frame count as text, or null. A null value,
		// non-numeric text or any other failure, including a missing context, maps to 0.
		try {
			AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			String prop = am.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
			if (prop == null) return 0;
			return Integer.parseInt(prop.trim());
		} catch (Throwable e) {
			return 0;
		}
	}

	// 기기 출력 sample rate. 알 수 없으면 default_sample_rate
	public static int nativeSampleRate()
	{
		// A missing, zero or unparsable property falls through to the default_sample_rate
		// resource. Only exceptions are logged; a null or non-positive property falls back
		// silently.
		try {
			AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			String prop = am.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
			int rate = (prop == null) ? 0 : Integer.parseInt(prop.trim());
			if (rate > 0) return rate;
		} catch (Throwable e) {
			MELog.LogW(TAG, "native sample rate unavailable: " + e);
		}
		return mContext.getResources().getInteger(R.integer.default_sample_rate);
	}

	/**
	 * Returns -1 without writing for values outside MIN_AEC_VALUE to MAX_AEC_VALUE (0 to 4).
	 * Otherwise it passes the value, the key and a fresh editor to ComposerErrors.putAndCommit and
	 * returns 0.
	 */
	public static int setAEC(int val)
	{
		if (val < MIN_AEC_VALUE || val > MAX_AEC_VALUE) return -1;
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_aec));
		return 0;
	}

	/**
	 * Same pattern as setAEC, with the wider inclusive range 0 to 15.
	 */
	public static int setAGC(int val)
	{
		if (val < MIN_AGC_VALUE || val > MAX_AGC_VALUE) return -1;
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_agc));
		return 0;
	}

	/**
	 * There is no range check here, unlike setAEC. getAudioDelay prefers a numeric KEY_AECDELAY
	 * entry over this key and ignores non-positive values stored here.
	 */
	public static void setAudioDelay(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_audio_delay));
	}

	public static void setAudioFecEnable(boolean val)
	{
		String key = mContext.getResources().getString(R.string.key_audio_fec_enable);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean(key, val);
		ed.commit();
	}

	public static void setAudioMode(int val)
	{
		// No validation is done here; a 2 written by this setter is turned into 3 by the next
		// getAudioMode call.
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_audio_mode));
	}

	/**
	 * Stores the flag as a string, which is why getAudioResourceEnable falls back to parsing text.
	 */
	public static void setAudioResourceEnable(String val)
	{
		String key = mContext.getResources().getString(R.string.key_audio_resource_enable);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(key, val);
		ed.commit();
	}

	/**
	 * Accepts only 8000, 16000, 44100 and 48000, and returns -1 for anything else, such as 32000.
	 * getAudioSampleRate can still return another native rate that it found on the device.
	 */
	public static int setAudioSampleRate(int val)
	{
		if (val != 8000 && val != 16000 && val != 44100 && val != 48000) return -1;
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_audio_sample_rate));
		return 0;
	}

	public static void setBackLandscape(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_back_landscape));
	}

	public static void setBackLandscapeReverse(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_back_landscape_reverse));
	}

	public static void setBackPortrait(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_back_portrait));
	}

	public static void setBackPortraitReverse(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_back_portrait_reverse));
	}

	public static void setBackgroundSIP(boolean val)
	{
		String key = mContext.getResources().getString(R.string.key_background_sip);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean(key, val);
		ed.commit();
	}

	public static void setBitrate(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_bitrate));
	}

	public static void setDefaultCall(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_default_call), val);
		ed.commit();
	}

	public static void setDisplayName(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_display_name), val);
		ed.commit();
	}

	public static void setDomainName(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_domain_name), val);
		ed.commit();
	}

	public static void setFramerate(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_framerate));
	}

	public static void setFrontLandscape(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_front_landscape));
	}

	public static void setFrontLandscapeReverse(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_front_landscape_reverse));
	}

	public static void setFrontPortrait(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_front_portrait));
	}

	public static void setFrontPortraitReverse(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_front_portrait_reverse));
	}

	/**
	 * Stores the label text, not the profile number. getH264Profile converts the label back and
	 * returns 0 for labels it does not know.
	 */
	public static void setH264Profile(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_h264_profile), val);
		ed.commit();
	}

	public static void setIFrameInterval(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_iframe_interval));
	}

	public static void setIFrameRequest(int val)
	{
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_iframe_request));
	}

	public static void setIceEnabled(boolean val) {
		// Uses the same literal KEY_ICE key as getIceEnabled.
		mPrefs.edit().putBoolean(KEY_ICE, val).commit();
	}

	public static void setInitializeAudio(boolean val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean(mContext.getResources().getString(R.string.key_initialize_audio), val);
		ed.commit();
	}

	public static void setInitializeVideo(boolean val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean(mContext.getResources().getString(R.string.key_initialize_video), val);
		ed.commit();
	}

	public static void setLocalIp(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_local_ip), val);
		ed.commit();
	}

	public static void setLocalPort(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_local_port), val);
		ed.commit();
	}

	public static int setMicGainAfterValue_SP(float val)
	{
		// Each of the four mic gain setters accepts 0.1 to 3.0 inclusive and returns -1 otherwise.
		// The float is stored in its string form, for example 2.0f as "2.0", which the matching
		// getters parse.
		if (val < MIN_MIC_VALUE || val > MAX_MIC_VALUE) return -1;
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_mic_gain_after_volume_for_sp_mode), "" + val);
		ed.commit();
		return 0;
	}

	public static int setMicGainAfterVolume(float val)
	{
		if (val < MIN_MIC_VALUE || val > MAX_MIC_VALUE) return -1;
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_mic_gain_after_volume), "" + val);
		ed.commit();
		return 0;
	}

	public static int setMicGainBeforeVolume(float val)
	{
		if (val < MIN_MIC_VALUE || val > MAX_MIC_VALUE) return -1;
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_mic_gain_before_volume), "" + val);
		ed.commit();
		return 0;
	}

	public static int setMicGainBeforeVolume_SP(float val)
	{
		if (val < MIN_MIC_VALUE || val > MAX_MIC_VALUE) return -1;
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_mic_gain_before_volume_for_sp_mode), "" + val);
		ed.commit();
		return 0;
	}

	public static int setNR(int val)
	{
		// Same bounds check as setAEC, over 0 to 4 inclusive.
		if (val < MIN_NR_VALUE || val > MAX_NR_VALUE) return -1;
		ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_nr));
		return 0;
	}

	public static void setOutboundProxy(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_outbound_proxy), val);
		ed.commit();
	}

	public static void setPassword(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_password), val);
		ed.commit();
	}

	public static void setRecordBuffer(int val)
	{
		// Non-positive sizes are ignored silently, and no return code reports it.
		if (val > 0) {
			ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_record_buffer));
		}
	}

	public static void setRegistrarIp(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_registrar_ip), val);
		ed.commit();
	}

	public static void setRegistrarPort(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_registrar_port), val);
		ed.commit();
	}

	public static void setResolution(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_resolution), val);
		ed.commit();
	}

	public static void setServiceState(int state)
	{
		// Before init mPrefs is null and the call does nothing. Copying the field to a local makes
		// the null check and the write use the same reference.
		SharedPreferences prefs = mPrefs;
		if (prefs != null) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt("service key", state);
			ed.commit();
		}
	}

	public static int setSpeakerVolume(float val)
	{
		// Speaker volume uses the same 0.1 to 3.0 range and string storage as the mic gain
		// setters.
		if (val < MIN_SPEAKER_VALUE || val > MAX_SPEAKER_VALUE) return -1;
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_speaker_volume), "" + val);
		ed.commit();
		return 0;
	}

	public static int setSpeakerVolume_SP(float val)
	{
		if (val < MIN_SPEAKER_VALUE || val > MAX_SPEAKER_VALUE) return -1;
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_speaker_volume_for_sp_mode), "" + val);
		ed.commit();
		return 0;
	}

	public static void setTrackBuffer(int val)
	{
		// Like setRecordBuffer, this keeps the previous size when given zero or a negative value.
		if (val > 0) {
			ComposerErrors.putAndCommit(val, "", mPrefs.edit(), mContext.getResources().getString(R.string.key_track_buffer));
		}
	}

	/**
	 * Only the indices listed here are written, and 0 and 1 both write the G.711 key. Any other
	 * index writes nothing, yet an empty commit still runs.
	 */
	public static void setUseAudioCodec(int index, boolean val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		String key = null;

		// These cases must map indices exactly as getUseAudioCodec does; otherwise a flag written
		// here would be read back under a different index.
		switch(index)
		{
			case 0:
			case 1:
				key = mContext.getResources().getString(R.string.key_g711_enable);
				break;
			case 2:
				key = mContext.getResources().getString(R.string.key_g729_enable);
				break;
			case 3:
				key = mContext.getResources().getString(R.string.key_g723_enable);
				break;
			case 4:
				key = mContext.getResources().getString(R.string.key_amr_enable);
				break;
			case 5:
				key = mContext.getResources().getString(R.string.key_amr_wb_enable);
				break;
			case 6:
				key = mContext.getResources().getString(R.string.key_aac_enable);
				break;
			case 8:
				key = mContext.getResources().getString(R.string.key_ilbc_enable);
				break;
			case 9:
				key = mContext.getResources().getString(R.string.key_silk_enable);
				break;
			case 10:
				key = mContext.getResources().getString(R.string.key_gsm_enable);
				break;
			case 11:
				key = mContext.getResources().getString(R.string.key_g722_enable);
				break;
			case 12:
				key = mContext.getResources().getString(R.string.key_opus_enable);
				break;
			case 13:
				key = mContext.getResources().getString(R.string.key_opus_16k_enable);
				break;
		}

		if(key != null)
		{
			ed.putBoolean(key, val);
		}
		ed.commit();
	}

	public static void setUserName(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_user_name), val);
		ed.commit();
	}

	public static void setWebServer(String val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(mContext.getResources().getString(R.string.key_web_server), val);
		ed.commit();
	}

	public static void setYuvRotateEnable(boolean val)
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean(mContext.getResources().getString(R.string.key_yuv_rotate_enable), val);
		ed.commit();
	}

	/**
	 * Literal preference keys and defaults that the media getters and setters use instead of
	 * resource-string keys. DEFAULT_ACODEC and DEFAULT_VCODEC are returned whenever the stored
	 * list is blank.
	 */
	public static final String DEFAULT_ACODEC = "pcmu,pcma,g722,opus,rfc2833";
	public static final String KEY_ACODEC = "media_audio_codecs";
	public static final String DEFAULT_VCODEC = "h264";
	public static final String KEY_VCODEC = "media_video_codecs";

	public static final String DEFAULT_SECURE = "0";
	public static final String KEY_SECURE = "media_secure_mode";

	public static final String KEY_ICE = "media_ice_enabled";

	public static final String KEY_LOCALIP = "media_local_ip";

	public static final String KEY_AECDELAY = "media_aec_delay";
	public static final String KEY_AECMODE = "media_aec_mode";

	/**
	 * Inclusive bounds checked by the matching setters, which return -1 outside them. The getters
	 * do not check these bounds, so values stored by other means are returned unchanged.
	 */
	public static final int MIN_AEC_VALUE = 0;
	public static final int MAX_AEC_VALUE = 4;
	public static final int MIN_AGC_VALUE = 0;
	public static final int MAX_AGC_VALUE = 15;
	public static final int MIN_NR_VALUE = 0;
	public static final int MAX_NR_VALUE = 4;
	public static final float MIN_MIC_VALUE = 0.1F;
	public static final float MAX_MIC_VALUE = 3.0F;
	public static final float MIN_SPEAKER_VALUE = 0.1F;
	public static final float MAX_SPEAKER_VALUE = 3.0F;
	
	public static final String KEY_OUTBOUND_PROXY = "Outbound Proxy";

}
