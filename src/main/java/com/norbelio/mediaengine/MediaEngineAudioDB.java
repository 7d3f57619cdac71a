/*
 * Holds the media engine's audio settings as static state, so every caller sees one shared set of
 * values. Codec, VAD flags, speaker flags, send-mute and the SILK defaults live in this class.
 * Volumes, gains, AEC, AGC, noise reduction, FEC, delay, audio mode, sample rate and device buffer
 * sizes are read and written through MBVoipGlobalDB, and setters that return int pass back its
 * result. Only setSendChannelMute pushes a change to the engine at once, through VoipApi, and each
 * _SP accessor calls its own MBVoipGlobalDB method, separate from its unsuffixed counterpart.
 */
package com.norbelio.mediaengine;

import com.norbelio.config.MBVoipGlobalDB;
import com.norbelio.voip.VoipApi;

public class MediaEngineAudioDB {

    final String TAG = getClass().getSimpleName();

    /**
     * Has no initial value, so getCodec returns 0 until setCodec is called.
     */
    private static int iCodec;

    private static boolean iVad = false;
    private static boolean iVad_SP = false;

    /**
     * Public and mutable; this class sets both to 1 and never changes them.
     */
    public static int ME_Used_Java_Audio_Device = 1;
    public static int ME_Used_Audio_PLC = 1;

    /**
     * SILK defaults of 8000 and 15000; the fields are public, so callers can change them directly
     * as well as read them through the getters.
     */
    public static int iSILKSample = 8000;
    public static int iSILKTargetBitrate = 15000;
    /**
     * The speaker starts on, but here it is only a stored flag, and nothing in this class applies
     * it to the audio route.
     */
    private static boolean bIsSpeakerOn = true;
    /**
     * Stored flag, read back by isbEableSpeakerAfterInitPlay, that starts false.
     */
    private static boolean bEableSpeakerAfterInitPlay = false;
    private static boolean bSendAudioMute = false;


    static public int getCodec() {
        return iCodec;
    }

    static public void setCodec(int codec) {
        iCodec = codec;
    }

    static public boolean isbIsSpeakerOn() {

        return MediaEngineAudioDB.bIsSpeakerOn;
    }

    static public void setbIsSpeakerOn(boolean bIsSpeakerOn) {
        MediaEngineAudioDB.bIsSpeakerOn = bIsSpeakerOn;
    }

    static public boolean isbEableSpeakerAfterInitPlay() {
        return bEableSpeakerAfterInitPlay;
    }

    static public void setbEableSpeakerAfterInitPlay(
            boolean bEableSpeakerAfterInitPlay) {
        MediaEngineAudioDB.bEableSpeakerAfterInitPlay = bEableSpeakerAfterInitPlay;
    }

    static public int getISILKSample() {
        return iSILKSample;
    }

    static public int getISILKTargetBitrate() {
        return iSILKTargetBitrate;
    }

    /**
     * Volume and gain accessors delegate to MBVoipGlobalDB, and the int setters return its result
     * unchanged.
     */
    static public float getSoftSpeakerVolume() {

        return MBVoipGlobalDB.getSpeakerVolume();
    }

    static public float getSoftSpeakerVolume_SP() {

        return MBVoipGlobalDB.getSpeakerVolume_SP();
    }

    public static int setSoftSpeakerVolume(float value) {
        return MBVoipGlobalDB.setSpeakerVolume(value);
    }

    public static int setSoftSpeakerVolume_SP(float value) {
        return MBVoipGlobalDB.setSpeakerVolume_SP(value);
    }

    public static float getMicGainBeforeAECVolume() {

        return MBVoipGlobalDB.getMicGainBeforeVolume();
    }

    static public float getMicGainAfterAECVolume() {

        return MBVoipGlobalDB.getMicGainAfterVolume();
    }

    public static int setMicGainBeforeAECVolume(float value) {
        return MBVoipGlobalDB.setMicGainBeforeVolume(value);
    }

    public static int setMicGainAfterAECVolume(float value) {
        return MBVoipGlobalDB.setMicGainAfterVolume(value);
    }

    public static float getMicGainBeforeAECVolume_SP() {

        return MBVoipGlobalDB.getMicGainBeforeVolume_SP();
    }

    static public float getMicGainAfterAECVolume_SP() {

        return MBVoipGlobalDB.getMicGainAfterVolume_SP();
    }

    public static int setMicGainBeforeAECVolume_SP(float value) {
        return MBVoipGlobalDB.setMicGainBeforeVolume_SP(value);
    }

    public static int setMicGainAfterAECVolume_SP(float value) {
        return MBVoipGlobalDB.setMicGainAfterValue_SP(value);
    }

    /**
     * VAD flags are held in this class rather than in MBVoipGlobalDB, and both start false.
     */
    static public boolean isVad() {
        return iVad;
    }

    static public void setVad(boolean iVad) {
        MediaEngineAudioDB.iVad = iVad;
    }

    static public boolean isVad_SP() {
        return iVad_SP;
    }

    static public void setVad_SP(boolean iVad) {
        MediaEngineAudioDB.iVad_SP = iVad;
    }

    static public void setDefaultAudioDelay(int value) {
        MBVoipGlobalDB.setAudioDelay(value);
    }

    static public int getDefaultAudioDelay() {
        return MBVoipGlobalDB.getAudioDelay();
    }

    static public int getSelectAECValue() {
        return MBVoipGlobalDB.getAEC();
    }

    static public int getSelectAGCValue() {
        return MBVoipGlobalDB.getAGC();
    }

    static public int getNR() {
        return MBVoipGlobalDB.getNR();
    }

    public static boolean isFECEnable() {
        return MBVoipGlobalDB.getAudioFecEnable();
    }

    public static void setFECEnable(boolean value) {
        MBVoipGlobalDB.setAudioFecEnable(value);
    }

    public static int setSelectAECValue(int value) {
        return MBVoipGlobalDB.setAEC(value);
    }

    public static int setSelectAGCValue(int value) {
        return MBVoipGlobalDB.setAGC(value);
    }

    static public void setNR(int bNR) {
        MBVoipGlobalDB.setNR(bNR);
    }
    static public void setCurrentAudioMode(int mode) {
        MBVoipGlobalDB.setAudioMode(mode);
    }
    static public int getCurrentAudioMode() {
        return MBVoipGlobalDB.getAudioMode();
    }
    static public int setAudioSampleRate(int value) {
        return MBVoipGlobalDB.setAudioSampleRate(value);
    }
    static public int getAudioSampleRate() {
        return MBVoipGlobalDB.getAudioSampleRate();
    }
    /**
     * Stores the flag first, then mutes (1) or unmutes (0) the channel that
     * MediaEngineAudioWrapper reports as the audio sender; the engine's return value is ignored.
     */
    static public void setSendChannelMute(boolean isSendChannelMute) {
        bSendAudioMute = isSendChannelMute;
        VoipApi.setMute(MediaEngineAudioWrapper.getAudioSenderChannelID(), bSendAudioMute ? 1 : 0);
    }
    static public boolean isSendChannelMute() {
        return bSendAudioMute;
    }
    /**
     * Device buffer sizes come from MBVoipGlobalDB, and the setters below return nothing.
     */
    static public int getAudioRecordDeviceBuffSize() {
        return MBVoipGlobalDB.getRecordBuffer();
    }
    static public int getAudioTrackDeviceBuffSize() {
        return MBVoipGlobalDB.getTrackBuffer();
    }
    static public void setAudioRecordDeviceBuffSize(int value) {
        MBVoipGlobalDB.setRecordBuffer(value);
    }
    static public void setAudioTrackDeviceBuffSize(int value) {
        MBVoipGlobalDB.setTrackBuffer(value);
    }
}
