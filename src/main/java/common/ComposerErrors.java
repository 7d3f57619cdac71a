package common;

import com.norbelio.mediaengine.MediaEngineAudioDB;

/** Device audio-tuning helpers of MediaEngineAudioWrapper: one call sets a group of MediaEngineAudioDB values. */
public final class ComposerErrors {
	private ComposerErrors() {}

	/** Handset profile: sample rate, speaker volume, mic gain before and after AEC, AEC mode. */
	public static void setAudioProfile(int sampleRate, float speakerVolume, float micGainBeforeAec, float micGainAfterAec, int aec) {
		MediaEngineAudioDB.setAudioSampleRate(sampleRate);
		MediaEngineAudioDB.setSoftSpeakerVolume(speakerVolume);
		MediaEngineAudioDB.setMicGainBeforeAECVolume(micGainBeforeAec);
		MediaEngineAudioDB.setMicGainAfterAECVolume(micGainAfterAec);
		MediaEngineAudioDB.setSelectAECValue(aec);
	}

	/** Speakerphone levels: speaker volume, mic gain before and after AEC. */
	public static void setSpeakerPhoneLevels(float speakerVolume, float micGainBeforeAec, float micGainAfterAec) {
		MediaEngineAudioDB.setSoftSpeakerVolume_SP(speakerVolume);
		MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(micGainBeforeAec);
		MediaEngineAudioDB.setMicGainAfterAECVolume_SP(micGainAfterAec);
	}
}
