/*
 * Picks and applies per-device audio tuning for a VoIP media engine on Android. createMediaEngine
 * runs under a lock and a created flag, copies the device's Build strings into fields, and, while
 * MBVoipGlobalDB reports audio as not yet initialized, runs LoadDefaultAudioQualityValues and then
 * LoadDefaultAudioQualityForSP. Those two methods write sample rate, gains, effect selections,
 * buffer sizes, delay and audio mode into MediaEngineAudioDB. ConfigAudioConfig later reads those
 * stored values and pushes them into the native engine through VoipApi. The static helpers share
 * the AudioManager in mAudioManager and the speaker flag in MediaEngineAudioDB, which picks
 * between the normal and the _SP (speakerphone) gain profiles.
 */
package com.norbelio.mediaengine;

import common.ComposerErrors;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.util.Log;

import com.norbelio.config.MBVoipGlobalDB;
import com.norbelio.config.VoipConfig;
import com.norbelio.voip.VoipApi;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds one set of device identity strings per instance, while the AudioManager, the singleton
 * reference and the created flag are static and shared by all callers.
 */
public class MediaEngineAudioWrapper
  {
  static final String TAG = "MediaEngineAudioWrapper";
  /**
   * Filled lazily by getMediaEngineAudioWrapper and handed back unchanged on every later call.
   */
  private static MediaEngineAudioWrapper me = null;
  /**
   * Shared AudioManager. Only createMediaEngine assigns it, and only while it is still null.
   * enableSpeakerphone, enableVoipAudioMode, getCurrentAudioMode and logPlatformAudioEffects check
   * it for null and skip their AudioManager work until it is set.
   */
  public static AudioManager mAudioManager = null;
  /**
   * Static, so once any instance completes createMediaEngine, every later call on any instance
   * returns -1 without reloading anything.
   */
  private static boolean _IsCreate = false;
  /**
   * Serializes createMediaEngine on this instance; the finally block releases it on every path,
   * including the early return for a null context.
   */
  private final ReentrantLock _EngineLock = new ReentrantLock();
  /**
   * These identity strings stay null until createMediaEngine copies them from Build. Both Load
   * methods branch on them, so they must be filled before either Load method runs.
   */
  private String _strCompany;
  private String _strProduct;
  private String _strDevice;
  private String _strModel;
  /**
   * SDK level from Build.VERSION.SDK_INT; one branch in each Load method uses it to pick an audio
   * mode or a speakerphone volume.
   */
  private int _intSDKBuildVersion;
  private String _strIncremental;

  /**
   * The native side supplies the channel id. The sender passes 1 as the second argument and the
   * receiver passes 0.
   */
  public static int getAudioSenderChannelID()
    {
    return VoipApi.getNativeChannelId(0, 1);
    }

  public static int getAudioReceiverChannelID()
    {
    return VoipApi.getNativeChannelId(0, 0);
    }

  /**
   * Turns speakerphone on or off, then re-sends the gain, volume and effect settings that belong
   * to the new state. When mAudioManager is null it returns before touching anything, so the
   * stored speaker flag also stays unchanged.
   */
  public static void enableSpeakerphone(boolean enable)
    {
    if (mAudioManager == null)
      {
      return;
      }
    // Calls setSpeakerphoneOn only when the requested state differs from the platform's current
    // state. The native updates below still run when the state is already correct.
    if (enable != mAudioManager.isSpeakerphoneOn())
      {
      mAudioManager.setSpeakerphoneOn(enable);
      }
    // The flag has to be stored before the getters below run, because they read it to choose
    // between the _SP values and the normal ones. For example, after enable=true,
    // getMicGainBeforeAECVolume returns getMicGainBeforeAECVolume_SP().
    MediaEngineAudioDB.setbIsSpeakerOn(enable);
    VoipApi.wrapperSetMicGainBeforeAECVolume(getMicGainBeforeAECVolume());
    VoipApi.wrapperSetMicGainAfterAECVolume(getMicGainAfterAECVolume());
    VoipApi.setAudioVolume(getSoftSpeakerVolume());

    // NS is 2 whenever the stored NR is positive and 0 otherwise. For example, NR 5 gives NS 2,
    // and NR 0 gives NS 0. ConfigAudioConfig uses the same rule, so both paths send matching
    // effect settings.
    int NS = 0;
    if (MediaEngineAudioDB.getNR() > 0)
      NS = 2;
    VoipApi.setAudioEffect(MBVoipGlobalDB.getAecMode(), NS, MediaEngineAudioDB.getNR(), 0, 0, 2, MediaEngineAudioDB.getSelectAGCValue());
    // The native speaker state goes out last, encoded as 1 for on and 0 for off.
    VoipApi.setSpeakerOn(enable ? 1 : 0);
    }

  /**
   * Sets the AudioManager mode and then blocks the calling thread until the platform reports the
   * new mode or 5 seconds pass. It returns early and does nothing when MBVoipGlobalDB says audio
   * resources are disabled, when no AudioManager exists, or when mode is -2.
   */
  public static void enableVoipAudioMode(int mode)
    {
    if (!MBVoipGlobalDB.getAudioResourceEnable())
      {
      MELog.LogW(TAG, "non use audio device had been use, will exit.");
      return;
      }
    if (mAudioManager == null)
      {
      MELog.LogW(TAG, "AudioManager is null");
      return;
      }
    // -2 is the value of AudioManager.MODE_INVALID, and this method treats it as "keep the current
    // mode".
    if (mode == -2)
      {
      MELog.LogW(TAG, "set AudioManager mode. not change");
      return;
      }
    // When the platform is already in the requested mode, nothing is set and the caller does not
    // wait at all.
    if (mAudioManager.getMode() != mode)
      {
      mAudioManager.setMode(mode);
      MELog.LogW(TAG, "set AudioManager mode." + mode);
      // Polls getCurrentAudioMode roughly every 100 ms against a 5000 ms deadline, so it makes
      // about 50 checks at most before giving up.
      long nStartTime = System.currentTimeMillis();
      boolean isChange = false;
      while (System.currentTimeMillis() - nStartTime < 5000)
        {
        if (getCurrentAudioMode() == mode)
          {
          isChange = true;
          break;
          }
        // An interrupt only cuts the current sleep short; the loop keeps polling until the mode
        // matches or the deadline passes.
        try
          {
          Thread.sleep(100);
          }
        catch (InterruptedException e)
          {
          e.printStackTrace();
          }
        }
      // The result is only logged. The caller gets no return value, so a failed switch looks the
      // same as a successful one from outside.
      if (isChange)
        MELog.LogW(TAG, "setMode Change Complete");
      else
        MELog.LogW(TAG, "setMode Change Failed!");
      }
    }

  /**
   * Returns -1 while no AudioManager has been obtained; otherwise returns the platform's current
   * mode as-is.
   */
  public static int getCurrentAudioMode()
    {
    if (mAudioManager == null)
      {
      return -1;
      }
    return mAudioManager.getMode();
    }

  /**
   * Lazily creates the single shared wrapper. The first call constructs it, and every later call
   * returns that same object.
   */
  public static MediaEngineAudioWrapper getMediaEngineAudioWrapper()
    {
    if (me != null)
      {
      return me;
      }

    me = new MediaEngineAudioWrapper();

    return me;
    }

  /**
   * Returns the speakerphone variant while the stored speaker flag is set, otherwise the
   * normal-call variant. The two getters below follow the same rule.
   */
  public static float getMicGainAfterAECVolume()
    {
    if (MediaEngineAudioDB.isbIsSpeakerOn())
      return MediaEngineAudioDB.getMicGainAfterAECVolume_SP();
    return MediaEngineAudioDB.getMicGainAfterAECVolume();
    }

  public static float getMicGainBeforeAECVolume()
    {
    if (MediaEngineAudioDB.isbIsSpeakerOn())
      return MediaEngineAudioDB.getMicGainBeforeAECVolume_SP();
    return MediaEngineAudioDB.getMicGainBeforeAECVolume();
    }

  public static float getSoftSpeakerVolume()
    {
    if (MediaEngineAudioDB.isbIsSpeakerOn())
      return MediaEngineAudioDB.getSoftSpeakerVolume_SP();
    return MediaEngineAudioDB.getSoftSpeakerVolume();
    }

  /**
   * Stores the gain in whichever profile matches the current speaker state. The value goes to the
   * native engine only when the store returns 0. The store's result is passed back unchanged, so
   * any nonzero result means native was never updated.
   */
  public static int setMicGainAfterAECVolume(float value)
    {
    int result;
    if (MediaEngineAudioDB.isbIsSpeakerOn())
      result = MediaEngineAudioDB.setMicGainAfterAECVolume_SP(value);
    else
      result = MediaEngineAudioDB.setMicGainAfterAECVolume(value);
    if (result == 0)
      VoipApi.wrapperSetMicGainAfterAECVolume(value);
    return result;
    }

  /**
   * Same flow as setMicGainAfterAECVolume, applied to the pre-AEC gain.
   */
  public static int setMicGainBeforeAECVolume(float value)
    {
    int result;
    if (MediaEngineAudioDB.isbIsSpeakerOn())
      result = MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(value);
    else
      result = MediaEngineAudioDB.setMicGainBeforeAECVolume(value);
    if (result == 0)
      VoipApi.wrapperSetMicGainBeforeAECVolume(value);
    return result;
    }

  /**
   * Same flow again; the native call here is setAudioVolume rather than a gain setter.
   */
  public static int setSoftSpeakerVolume(float value)
    {
    int result;
    if (MediaEngineAudioDB.isbIsSpeakerOn())
      result = MediaEngineAudioDB.setSoftSpeakerVolume_SP(value);
    else
      result = MediaEngineAudioDB.setSoftSpeakerVolume(value);
    if (result == 0)
      VoipApi.setAudioVolume(value);
    return result;
    }

  /**
   * Dereferences mAudioManager without a null check, so createMediaEngine must already have set
   * it. True starts Bluetooth SCO and false stops it.
   */
  public static void setBluetoothHeadsetEnable(boolean state)
    {
    if (state)
      mAudioManager.startBluetoothSco();
    else
      mAudioManager.stopBluetoothSco();
    }

  /**
   * Dereferences mAudioManager directly. Unlike enableSpeakerphone, it leaves the stored speaker
   * flag, gains and native speaker state untouched.
   */
  public static void setSpeakermode(boolean on)
    {
    mAudioManager.setSpeakerphoneOn(on);
    }

  /**
   * Pushes the stored audio settings into the native engine. It reads everything from
   * MediaEngineAudioDB, so the Load methods (run by createMediaEngine) must have filled those
   * values first. Gains follow the current speaker flag, and buffer sizes fall back to
   * platform-derived values.
   */
  public void ConfigAudioConfig()
    {
    // Logging happens first, so the log shows the platform and stored state before anything is
    // sent.
    logPlatformAudioEffects();

    // Both gains come through the speaker-aware getters, so a call made while speakerphone is on
    // sends the _SP values.
    VoipApi.wrapperSetMicGainBeforeAECVolume(getMicGainBeforeAECVolume());
    VoipApi.wrapperSetMicGainAfterAECVolume(getMicGainAfterAECVolume());
    VoipApi.setSpeakerSampleRate(MediaEngineAudioDB.getAudioSampleRate());

    // Same NR-to-NS rule as enableSpeakerphone: a positive NR gives NS 2, anything else gives 0.
    int NS = 0;
    if (MediaEngineAudioDB.getNR() > 0)
      NS = 2;
    VoipApi.setAudioEffect(MBVoipGlobalDB.getAecMode(), NS, MediaEngineAudioDB.getNR(), 0, 0, 2, MediaEngineAudioDB.getSelectAGCValue());
    VoipApi.wrapperSetCNGStatus(1);
    VoipApi.setPlayDeviceId(0);

    // Fall back to the device-derived buffer sizes when none is configured.
    int iRecordSize = MediaEngineAudioDB.getAudioRecordDeviceBuffSize();
    int iTrackSize  = MediaEngineAudioDB.getAudioTrackDeviceBuffSize();
    // A stored size of zero or less counts as unset. For example, a stored record size of 0 is
    // replaced by deviceRecordBufferBytes(), while a stored track size of 4096 is kept.
    if (iRecordSize <= 0) iRecordSize = deviceRecordBufferBytes();
    if (iTrackSize  <= 0) iTrackSize  = deviceTrackBufferBytes();
    // Sizes are sent only when both are positive. If either derivation returns 0, nothing is sent
    // and the native engine keeps its own sizes. For example, record derived as 3528 with track
    // stored as 4096 leads to setRecordAndTrackBufferSize(3528, 4096).
    if (iTrackSize > 0 && iRecordSize > 0)
    {
     MELog.LogI(TAG, "audio buffer: record=" + iRecordSize + " track=" + iTrackSize +
                 " bytes (rate=" + MediaEngineAudioDB.getAudioSampleRate() + ")");
     VoipApi.setRecordAndTrackBufferSize(iRecordSize, iTrackSize);
    }

    // The delay is the per-device value chosen by the Load methods; the generic default is 120 ms.
    int delayMs = MediaEngineAudioDB.getDefaultAudioDelay();
    MELog.LogI(TAG, "AEC sound card delay = " + delayMs + " ms");
    VoipApi.setAudioDelayTime(delayMs);
    }

  /**
   * Derives a record buffer size for mono 16-bit PCM at the stored sample rate. It starts from the
   * platform minimum n and raises it to twice the native frames per buffer f when that is larger.
   * With n 3528 and f 240: max(480, 3528) = 3528. With n 3072 and f 2048: 4096. When f is 0 or
   * less, n is used. Returns 0 on any failure, which ConfigAudioConfig treats as no size.
   */
  private static int deviceRecordBufferBytes()
    {
    try
    {
     int n = AudioRecord.getMinBufferSize(MediaEngineAudioDB.getAudioSampleRate(),
                                          AudioFormat.CHANNEL_IN_MONO,
                                          AudioFormat.ENCODING_PCM_16BIT);
     // AudioRecord.getMinBufferSize reports unsupported parameters with negative error codes, so
     // any result of zero or less becomes 0 here instead of a bogus size.
     if (n <= 0) return 0;
     int f = MBVoipGlobalDB.nativeFramesPerBuffer();
     // At least two native periods, and never below the OS minimum.
     return Math.max((f > 0 ? f * 2 : n), n);
    }
    catch (Throwable t)
    {
     MELog.LogW(TAG, "record buffer size unavailable: " + t);
     return 0;
    }
    }

  /**
   * Playback counterpart of deviceRecordBufferBytes. It uses AudioTrack.getMinBufferSize with
   * CHANNEL_OUT_MONO and applies the same max-with-two-native-periods rule and the same
   * 0-on-failure rule.
   */
  private static int deviceTrackBufferBytes()
    {
    try
    {
     int n = AudioTrack.getMinBufferSize(MediaEngineAudioDB.getAudioSampleRate(),
                                         AudioFormat.CHANNEL_OUT_MONO,
                                         AudioFormat.ENCODING_PCM_16BIT);
     if (n <= 0) return 0;
     int f = MBVoipGlobalDB.nativeFramesPerBuffer();
     return Math.max((f > 0 ? f * 2 : n), n);
    }
    catch (Throwable t)
    {
     MELog.LogW(TAG, "track buffer size unavailable: " + t);
     return 0;
    }
    }

    /** Log which echo/noise/gain effects the platform provides, alongside our own settings. */
    public static void logPlatformAudioEffects()
        {
        // Builds one warning log line in three parts: platform effect availability, then
        // AudioManager state, then the engine's own stored settings.
        StringBuilder s = new StringBuilder("OS audio effects: ");
        // Each group sits in its own try, so if the effect queries throw, the AudioManager part
        // and the stored-settings part are still logged.
        try
            {
            s.append("AEC avail=").append(AcousticEchoCanceler.isAvailable())
             .append(" NS avail=").append(NoiseSuppressor.isAvailable())
             .append(" AGC avail=").append(AutomaticGainControl.isAvailable());
            }
        catch (Throwable t) { s.append("(query failed: ").append(t.getMessage()).append(")"); }
        try
            {
            // Skipped while no AudioManager exists. getProperty returns a String that may be null,
            // and the builder then appends it as "null".
            if (mAudioManager != null)
                {
                s.append(" | mode=").append(mAudioManager.getMode())
                 .append(" spk=").append(mAudioManager.isSpeakerphoneOn())
                 .append(" nativeRate=")
                 .append(mAudioManager.getProperty(android.media.AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE))
                 .append(" nativeFrames=")
                 .append(mAudioManager.getProperty(android.media.AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
                }
            }
        catch (Throwable t) { s.append(" (audioManager: ").append(t.getMessage()).append(")"); }
        // The stored-settings part cannot throw from the platform side. Its mic gain is the
        // pre-AEC value for the current speaker state.
        s.append(" | ours: aecMode=").append(MBVoipGlobalDB.getAecMode())
         .append(" NR=").append(MediaEngineAudioDB.getNR())
         .append(" AGC=").append(MediaEngineAudioDB.getSelectAGCValue())
         .append(" micGain=").append(getMicGainBeforeAECVolume());
        MELog.LogW(TAG, s.toString());
        }

  /**
   * Computes buffer sizes from the platform minimums and stores them for playback and recording.
   * The track minimum is doubled when it is 6000 or less: 4000 becomes 8000, while 7000 stays
   * 7000. The record minimum is multiplied by MultiPlay: 3528 with MultiPlay 2 gives 7056. A
   * negative error code is stored as a size of zero or less, which ConfigAudioConfig then replaces
   * with a derived size.
   */
  private void setDefaultMinimBufferSize(int SampleRate, int ChannelConfig, int FormatConfig, int MultiPlay)
    {
    int iMinBuffSize = AudioTrack.getMinBufferSize(SampleRate, ChannelConfig, FormatConfig);
    if (iMinBuffSize <= 6000)
      {
      iMinBuffSize *= 2;
      }
    // AudioRecord takes input channel masks, so a mono output mask is translated to
    // CHANNEL_IN_MONO. Any other ChannelConfig is passed through unchanged.
    int iRecordBuffSize;
    // The recorder needs the input-side constant for a mono output configuration.
    if (ChannelConfig == AudioFormat.CHANNEL_OUT_MONO)
      iRecordBuffSize = AudioRecord.getMinBufferSize(SampleRate, AudioFormat.CHANNEL_IN_MONO, FormatConfig) * MultiPlay;
    else
      iRecordBuffSize = AudioRecord.getMinBufferSize(SampleRate, ChannelConfig, FormatConfig) * MultiPlay;
    // Both stored sizes are overwritten. A branch that wants explicit sizes must set them after
    // its last call to this method.
    MediaEngineAudioDB.setAudioTrackDeviceBuffSize(iMinBuffSize);
    MediaEngineAudioDB.setAudioRecordDeviceBuffSize(iRecordBuffSize);
    MELog.LogW(TAG, "setBufferSize ------SampleRate " + SampleRate + " bits " + FormatConfig + " Track-" + iMinBuffSize + " Record-" + iRecordBuffSize);
    }

  /**
   * Sets the speakerphone tuning. It starts with a baseline setSpeakerPhoneLevels call, then,
   * based on manufacturer, product, model or incremental string, either calls it again or writes
   * _SP values straight into MediaEngineAudioDB. A later write replaces an earlier one.
   * createMediaEngine runs this after LoadDefaultAudioQualityValues, which matters because one
   * branch here also changes the stored sample rate and audio mode.
   */
  public void LoadDefaultAudioQualityForSP()
    {
    // Baseline for every device, including devices that match no branch below.
    ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.3f, 1.0f);

    // Manufacturer names are compared with equalsIgnoreCase. Within this branch there are two
    // independent chains, the first keyed mostly on product and the second on product, model or
    // incremental, so one device can match an entry in each.
    if ((_strCompany != null) && _strCompany.equalsIgnoreCase("samsung"))
      {
      // equalsIgnoreCase needs an exact, case-insensitive match. indexOf is a case-sensitive
      // substring test, so a product string that merely contains the code also matches.
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("GT-P1000") || _strProduct.indexOf("SHW-M180") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.0f, 2.0f);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("GT-I9000")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.0f, 2.0f);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("GT-I9003") || _strProduct.equalsIgnoreCase("GT-I9003")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.3f, 2.0f);
        }
      else if (((_strProduct != null) && (_strProduct.equalsIgnoreCase("SHW-M300W"))) || (_strProduct.equalsIgnoreCase("SHW-M380S")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.2f, 1.0f, 1.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("GT-I9100") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.3f, 1.5f);
        }

      // The second chain starts here and runs whatever the first chain matched. Its entries either
      // call setSpeakerPhoneLevels again or write individual _SP gains and volumes.
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("SHW-M110S")))
        {
        // The build incremental string refines the values for this product. An incremental that
        // matches none of the listed ones leaves whatever the earlier steps set.
        if ((_strIncremental != null) && (_strIncremental.equalsIgnoreCase("TB23") || _strIncremental.equalsIgnoreCase("SL28")))
          {
          ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.8f, 2.0f);
          }
        else if ((_strIncremental != null) && (_strIncremental.equalsIgnoreCase("TC22")))
          {
          // Writes the speakerphone gains directly into the store instead of going through
          // setSpeakerPhoneLevels.
          MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(1.8f);
          MediaEngineAudioDB.setMicGainAfterAECVolume_SP(2.0f);
          }
        else if ((_strIncremental != null) && (_strIncremental.equalsIgnoreCase("VE03") || _strIncremental.equalsIgnoreCase("VF24")))
          {
          MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(1.0f);
          MediaEngineAudioDB.setMicGainAfterAECVolume_SP(2.0f);
          }
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("SHW-M100S")))
        {
        ComposerErrors.setSpeakerPhoneLevels(0.2f, 0.2f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("SHW-M130L")))
        {
        ComposerErrors.setSpeakerPhoneLevels(0.2f, 0.2f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHW-M250") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.8f, 1.8f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHV-E120") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.2f, 1.8f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("GT-S5830") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.2f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHV-E160") != -1))
        {
        // SDK 16 and above gets speakerphone volume 2.0; lower levels get 0.7. The post-AEC _SP
        // gain is set to 1.4 in both cases.
        if (_intSDKBuildVersion >= 16)
          {
          MediaEngineAudioDB.setSoftSpeakerVolume_SP(2.0f);
          }
        else
          {
          MediaEngineAudioDB.setSoftSpeakerVolume_SP(0.7f);
          }
        MediaEngineAudioDB.setMicGainAfterAECVolume_SP(1.4f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHV-E210") != -1))
        {
        MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(0.5f);
        MediaEngineAudioDB.setMicGainAfterAECVolume_SP(0.7f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("EK-KC120") != -1 || _strModel.indexOf("EK-GC110") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(2.0f, 0.7f, 0.7f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHV-E250") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(0.3f, 1.0f, 1.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHV-E300") != -1))
        {
        MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(0.7f);
        MediaEngineAudioDB.setMicGainAfterAECVolume_SP(1.0f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("Sk telesys"))
      {
      MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(0.2f);
      MediaEngineAudioDB.setMicGainAfterAECVolume_SP(2.0f);
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("motorola"))
      {
      ComposerErrors.setSpeakerPhoneLevels(2.6f, 1.2f, 1.2f);

      if (((_strProduct == null) || !_strProduct.equalsIgnoreCase("cdma_shadow")) && ((_strModel != null) && (_strModel.equalsIgnoreCase("XT626"))))
        {
        ComposerErrors.setSpeakerPhoneLevels(2.6f, 1.2f, 1.2f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("meizu"))
      {
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("meizu_m9")))
        {
        MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(0.35f);
        MediaEngineAudioDB.setMicGainAfterAECVolume_SP(2.0f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("Xiaomi"))
      {
      ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.0f, 1.0f);
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("QUANTA"))
      {
      // Besides speaker values, this entry also stores audio mode 4 and a 44100 Hz rate. Because
      // this method runs after LoadDefaultAudioQualityValues, these replace the MODE_IN_CALL that
      // the earlier method stores for the same manufacturer and product.
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("ventana")))
        {
        MediaEngineAudioDB.setCurrentAudioMode(4);
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume_SP(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(0.5f);
        MediaEngineAudioDB.setMicGainAfterAECVolume_SP(1.0f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("SUTL"))
      {
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("ventana")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.5f, 1.0f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("HTC"))
      {
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("htc_ace")))
        {
        MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(0.35f);
        MediaEngineAudioDB.setMicGainAfterAECVolume_SP(2.0f);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("Nexus One")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.5f, 1.5f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("HTC Desire")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.5f, 0.3f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("HTC Incredible S")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.5f, 0.1f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("HTC Wildfire S A510e")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.2f, 2.0f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("PANTECH"))
      {
      if ((_strModel != null) && (_strModel.equalsIgnoreCase("SKY IM-A650S")))
        {

        }
      // This test and the following one are separate if statements rather than one chain, so if a
      // model string contained both substrings, the later call would be the one that counts.
      if ((_strModel != null) && (_strModel.indexOf("IM-A800") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.2f, 0.7f, 2.0f);
        }
      if ((_strModel != null) && (_strModel.indexOf("IM-A810") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.3f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("IM-A880") != -1))
        {
        MediaEngineAudioDB.setMicGainBeforeAECVolume_SP(0.4f);
        MediaEngineAudioDB.setMicGainAfterAECVolume_SP(1.0f);
        MediaEngineAudioDB.setSoftSpeakerVolume_SP(2.5f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("LGE"))
      {
      if ((_strModel != null) && (_strModel.equalsIgnoreCase("LG-SU660")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 0.5f, 2.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F200") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.5f, 0.8f, 0.8f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F180") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.5f, 1.0f, 1.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-LU5400") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(2.0f, 0.4f, 1.0f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F320") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(2.5f, 0.6f, 0.6f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-V500") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(2.0f, 0.7f, 0.7f);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F400") != -1))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 2.0f, 2.0f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("Sony Ericsson"))
      {
      if ((_strModel != null) && (_strModel.equalsIgnoreCase("E15i")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.5f, 0.2f, 2.0f);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("X10i_1232-9897")))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume_SP(3.0f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("asus"))
      {
      // Every model string of this manufacturer except one exact name gets reduced levels. A null
      // model keeps the baseline.
      if ((_strModel != null) && (!_strModel.equalsIgnoreCase("Nexus 7")))
        {
        ComposerErrors.setSpeakerPhoneLevels(0.5f, 0.2f, 0.2f);
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("unknown"))
      {
      if ((_strModel != null) && (_strModel.equalsIgnoreCase("M705CUS")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.5f, 1.0f, 0.0f);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("TabletPC")))
        {
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.0f, 1.0f);
        }
      else
        ComposerErrors.setSpeakerPhoneLevels(1.0f, 1.0f, 1.0f);
      }
    }

  /**
   * Writes the normal-call defaults. It stores a generic baseline, derives buffer sizes from the
   * platform, applies at most one manufacturer branch (the first whose test passes), and finally
   * sends the resulting sample rate to native. Inside a branch, setDefaultMinimBufferSize uses
   * whatever rate is stored at that moment, and explicit size writes after it override the
   * computed sizes.
   */
  public void LoadDefaultAudioQualityValues()
    {
    Log.e("@@@", "_strCompany : " + _strCompany + "   _strProduct : " + _strProduct);
    // This generic baseline is all a device gets when its manufacturer matches no branch and its
    // model does not match the final model-only test.
    MediaEngineAudioDB.setFECEnable(false);
    MediaEngineAudioDB.setAudioSampleRate(44100);
    MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
    MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
    MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
    MediaEngineAudioDB.setSelectAECValue(4);
    MediaEngineAudioDB.setSelectAGCValue(0);
    MediaEngineAudioDB.setNR(0);
    MediaEngineAudioDB.setDefaultAudioDelay(120);
    MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

    // Computes the buffer sizes at the 44100 Hz baseline with multiplier 2. Branches that switch
    // rates call this again, or set sizes explicitly, afterwards.
    setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

    // This branch re-stores its own baseline with AEC selection 0 and picks the mode from the SDK
    // level: below 8 gives MODE_IN_CALL, 12 through 14 gives mode 4, and anything else gives
    // MODE_IN_COMMUNICATION. For example, SDK 13 yields 4 and SDK 10 yields MODE_IN_COMMUNICATION.
    if ((_strCompany != null) && _strCompany.equalsIgnoreCase("samsung"))
      {
      MediaEngineAudioDB.setFECEnable(false);
      MediaEngineAudioDB.setAudioSampleRate(44100);
      MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
      MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setDefaultAudioDelay(120);
      if (_intSDKBuildVersion < 8)
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
      else if (_intSDKBuildVersion >= 12 && _intSDKBuildVersion < 15)
        MediaEngineAudioDB.setCurrentAudioMode(4);
      else
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

      // Per-product and per-model chain; only the first matching entry runs. Explicit sizes set
      // inside an entry replace the ones computed just above.
      if ((_strProduct != null) && ((_strProduct.equalsIgnoreCase("GT-P1000")) || (_strProduct.indexOf("SHW-M180") != -1)))
        {
        ComposerErrors.setAudioProfile(44100, 0.2f, 0.2f, 2.0f, 0);

        MediaEngineAudioDB.setSelectAGCValue(0);

        // Here the record buffer is exactly twice the track buffer: 8840 against 4420.
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8840);

        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4420);
        }
      else if ((_strProduct != null) && ((_strProduct.equalsIgnoreCase("GT-I9003")) || (_strProduct.equalsIgnoreCase("GT-I9003"))))
        {
        ComposerErrors.setAudioProfile(44100, 0.2f, 0.2f, 2.0f, 0);

        MediaEngineAudioDB.setSelectAGCValue(0);
        // This entry also raises the AEC delay from the branch default of 120 to 210 ms.
        MediaEngineAudioDB.setDefaultAudioDelay(210);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4096);

        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4096);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("GT-I9000")))
        {
        ComposerErrors.setAudioProfile(44100, 1.0f, 0.5f, 2.0f, 2);
        MediaEngineAudioDB.setSelectAGCValue(1);
        MediaEngineAudioDB.setDefaultAudioDelay(160);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8820);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4410);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("SHW-M300W")))
        {
        ComposerErrors.setAudioProfile(44100, 0.1f, 1.0f, 2.8f, 0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        // Only gains, AGC and mode change here; the buffer sizes stay as computed at 44100 Hz.
        MediaEngineAudioDB.setCurrentAudioMode(4);
        }
      else if ((_strProduct != null) && (_strProduct.indexOf("SHW-M380") != -1))
        {
        ComposerErrors.setAudioProfile(44100, 1.5f, 0.6f, 0.6f, 2);
        MediaEngineAudioDB.setSelectAGCValue(0);
        // This entry stores MODE_RINGTONE as the audio mode, together with equal 4096-byte buffers
        // and a 180 ms delay.
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_RINGTONE);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4096);

        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4096);
        MediaEngineAudioDB.setDefaultAudioDelay(180);
        }
      else if ((_strProduct != null) && (_strProduct.indexOf("GT-P7300") != -1))
        {
        ComposerErrors.setAudioProfile(44100, 1.0f, 1.0f, 1.0f, 0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(4);
        }
      else if ((_strModel != null) && ((_strModel.indexOf("SHV-E160") != -1) || (_strModel.indexOf("SHV-E210") != -1) || (_strModel.indexOf("SHV-E300") != -1)))
        {
        // Only the mode is restated; everything else keeps the branch baseline and the computed
        // sizes.
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        }
      else if ((_strModel != null) && (_strModel.indexOf("EK-KC120") != -1))
        {
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.9f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(0.9f);
        MediaEngineAudioDB.setCurrentAudioMode(4);
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8192);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(8192);
        }
      else if ((_strProduct != null) && (_strProduct.indexOf("SHW-M305W") != -1))
        {
        // Stores packet-loss concealment as off and pushes it to native right away.
        // createMediaEngine repeats this for the same product after the load step, so the setting
        // also reaches native when loading is skipped.
        MediaEngineAudioDB.ME_Used_Audio_PLC = 0;
        VoipApi.SetParamsInt(VoipConfig.GroupTypeAudio, MBAudioParams.ME_Params_Voice_Generic_Decode_PLC, MediaEngineAudioDB.ME_Used_Audio_PLC);

        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.8f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(4);
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4096);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4096);
        MediaEngineAudioDB.setDefaultAudioDelay(180);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("soju")))
        {
        ComposerErrors.setAudioProfile(44100, 1.0f, 0.5f, 2.0f, 0);
        MediaEngineAudioDB.setSelectAGCValue(1);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4096);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4410);
        MediaEngineAudioDB.setDefaultAudioDelay(160);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("SHW-M110S")))
        {
        // The incremental build string picks the values for this product. An unlisted incremental
        // keeps the branch baseline and computed sizes.
        if ((_strIncremental != null) && (_strIncremental.equalsIgnoreCase("SK22")))
          {
          MediaEngineAudioDB.setAudioSampleRate(44100);
          MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
          MediaEngineAudioDB.setMicGainBeforeAECVolume(0.6f);
          MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
          MediaEngineAudioDB.setSelectAGCValue(15);
          MediaEngineAudioDB.setDefaultAudioDelay(160);
          }
        else if ((_strIncremental != null) && (_strIncremental.equalsIgnoreCase("TB23") || _strIncremental.equalsIgnoreCase("SL28") || _strIncremental.equalsIgnoreCase("VC22")))
          {
          ComposerErrors.setAudioProfile(44100, 1.2f, 0.4f, 2.0f, 2);
          MediaEngineAudioDB.setSelectAGCValue(10);

          MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8820);
          MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4410);
          MediaEngineAudioDB.setDefaultAudioDelay(160);
          }
        else if ((_strIncremental != null) && (_strIncremental.equalsIgnoreCase("TC22")))
          {
          ComposerErrors.setAudioProfile(44100, 1.2f, 0.4f, 2.0f, 2);
          MediaEngineAudioDB.setSelectAGCValue(10);

          MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4160);
          MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4470);
          MediaEngineAudioDB.setDefaultAudioDelay(210);
          }
        else if ((_strIncremental != null) && (_strIncremental.equalsIgnoreCase("VE03") || _strIncremental.equalsIgnoreCase("VF24") || _strIncremental.equalsIgnoreCase("VG14")))
          {
          ComposerErrors.setAudioProfile(44100, 1.2f, 1.0f, 2.0f, 2);
          // This entry restates MODE_IN_COMMUNICATION even though the SDK-based choice above may
          // already have stored it.
          MediaEngineAudioDB.setSelectAGCValue(15);
          MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

          MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8192);
          MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4096);
          MediaEngineAudioDB.setDefaultAudioDelay(210);
          }
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("SHW-M100S")))
        {
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.3f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        // This model selects AEC 2 and AGC 4 on top of its gains, and uses a 210 ms delay.
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setSelectAGCValue(4);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        MediaEngineAudioDB.setDefaultAudioDelay(210);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("SHW-M130L")))
        {
        ComposerErrors.setAudioProfile(44100, 1.0f, 0.3f, 2.0f, 2);
        MediaEngineAudioDB.setSelectAGCValue(4);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

        MediaEngineAudioDB.setDefaultAudioDelay(210);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHW-M250") != -1))
        {
        MediaEngineAudioDB.setFECEnable(false);
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.4f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        // The record size is smaller than the track size here (4100 against 8200), the reverse of
        // several entries above.
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4100);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(8200);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHV-E120") != -1))
        {
        MediaEngineAudioDB.setFECEnable(false);
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.4f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(4);
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4100);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4800);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("SHW-M250K")))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.4f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setSelectAGCValue(15);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4192);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4096);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHW-M250") != -1))
        {
        MediaEngineAudioDB.setFECEnable(true);
        MediaEngineAudioDB.setAudioSampleRate(8000);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.5f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.6f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.5f);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setSelectAGCValue(0);

        // This entry pairs an 8000 Hz rate with small explicit buffers of 1024 and 1486 bytes.
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1024);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1486);
        MediaEngineAudioDB.setDefaultAudioDelay(100);
        }
      else if ((_strModel != null) && (_strModel.indexOf("GT-I9100") != -1))
        {
        // An explicit profile call, AGC 15 and explicit sizes replace the branch baseline for
        // models containing this substring.
        ComposerErrors.setAudioProfile(44100, 1.0f, 0.3f, 2.5f, 1);
        MediaEngineAudioDB.setSelectAGCValue(15);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4100);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4164);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("Nexus S")))
        {
        MediaEngineAudioDB.setFECEnable(false);
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.2f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setSelectAGCValue(1);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        }
      else if ((_strModel != null) && (_strModel.indexOf("GT-S5830") != -1))
        {
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.2f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        // MODE_IN_CALL is stored for this model, unlike the MODE_IN_COMMUNICATION default.
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4334);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4846);
        MediaEngineAudioDB.setDefaultAudioDelay(150);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("SHW-M480W")))
        {
        ComposerErrors.setAudioProfile(44100, 0.8f, 0.7f, 0.7f, 2);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8192);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4096);
        MediaEngineAudioDB.setDefaultAudioDelay(200);
        }
      else if ((_strModel != null) && ((_strModel.indexOf("SHW-M480") != -1) || (_strModel.indexOf("SHV-E230") != -1)))
        {
        ComposerErrors.setAudioProfile(44100, 0.8f, 0.7f, 0.7f, 2);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8192);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4096);
        MediaEngineAudioDB.setDefaultAudioDelay(200);
        }
      else if ((_strModel != null) && (_strModel.indexOf("SHV-E250") != -1))
        {
        MediaEngineAudioDB.setFECEnable(false);
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.4f);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        // Record and track buffers are given as multiples of 1024: 12288 and 8192 bytes.
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1024 * 12);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1024 * 8);
        }
      else
        {
        // An unmatched model is only logged; the branch baseline and the computed sizes stay in
        // effect.
        if (_strModel != null)
          MELog.LogW(TAG, _strCompany + ", but unknown model=" + _strModel);
        else
          MELog.LogW(TAG, _strCompany + ", but null model");
        }
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("QUANTA")) && (_strProduct != null) && (_strProduct.equalsIgnoreCase("ventana")))
      {
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
      MediaEngineAudioDB.setAudioSampleRate(44100);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("motorola")))
      {
      MediaEngineAudioDB.setFECEnable(false);
      // Rate drops to 8000 Hz, and the sizes are recomputed just below so that they match the new
      // rate.
      MediaEngineAudioDB.setAudioSampleRate(8000);
      MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
      MediaEngineAudioDB.setDefaultAudioDelay(120);
      MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

      // Two exact product names share one set of values: MODE_NORMAL, a 1.3 speaker volume, and
      // explicit 1600/1486 byte buffers.
      if ((_strProduct != null) && ((_strProduct.equalsIgnoreCase("cdma_shadow") || (_strProduct.equalsIgnoreCase("umts_sholes")))))
        {
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.3f);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1600);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1486);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("libra_umts_sholes")))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.35f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2f);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1600);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1486);
        MediaEngineAudioDB.setDefaultAudioDelay(220);
        }
      else if ((_strModel != null) && _strModel.equalsIgnoreCase("MB525"))
        {
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(2);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("XT800W") || _strModel.equalsIgnoreCase("XT-800W")))
        {
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
        MediaEngineAudioDB.setSoftSpeakerVolume(0.4f);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);
        }
      else if ((_strModel != null) && _strModel.equalsIgnoreCase("MB501"))
        {
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(0);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("MB861") || _strModel.equalsIgnoreCase("MB860")))
        {
        // Recomputes sizes at 8000 Hz with multiplier 4. For example, a record minimum of 640
        // would be stored as 2560.
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
        MediaEngineAudioDB.setAudioSampleRate(8000);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4);
        }
      else if ((_strModel != null) && _strModel.equalsIgnoreCase("XT626"))
        {
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4800);
        // The track size is given as 1024 * 4 = 4096 bytes, and the delay of 340 ms is one of the
        // longest in this method.
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1024 * 4);

        MediaEngineAudioDB.setDefaultAudioDelay(340);

        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("Sony Ericsson"))
      {
      MediaEngineAudioDB.setFECEnable(false);
      // Rate drops to 8000 Hz and the sizes are recomputed to match; entries below that change the
      // rate again also set explicit sizes.
      MediaEngineAudioDB.setAudioSampleRate(8000);
      MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
      MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

      MediaEngineAudioDB.setDefaultAudioDelay(120);

      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("X10i_1232-9897")))
        {
        // The rate goes back up to 44100 after the 8000 Hz size computation, and explicit sizes
        // follow so the stored sizes do not come from the 8000 Hz values.
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.5f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1024 * 8);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(8700);
        MediaEngineAudioDB.setDefaultAudioDelay(250);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("E15i")))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume(3.0f);
        MediaEngineAudioDB.setAudioSampleRate(8000);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.5f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(3.0f);
        MediaEngineAudioDB.setSelectAECValue(1);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4140);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1866);
        MediaEngineAudioDB.setDefaultAudioDelay(350);
        }
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("meizu")))
      {
      // Sizes are computed at whatever rate is stored at this point, normally the 44100 baseline.
      // The product entry below switches to 16000 Hz and then sets its own sizes.
      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("meizu_m9")))
        {
        MediaEngineAudioDB.setAudioSampleRate(16000);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.25f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        // Record size 1024 * 2 + 512 = 2560 bytes, paired with a 2972-byte track buffer.
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1024 * 2 + 512);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2972);
        MediaEngineAudioDB.setDefaultAudioDelay(300);
        }
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("Xiaomi")))
      {
      // Fixed values for every model of this manufacturer. There is no recomputation, so the
      // explicit 1024/2400 sizes are final.
      MediaEngineAudioDB.setAudioSampleRate(44100);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
      MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

      MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1024);
      MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2400);
      MediaEngineAudioDB.setDefaultAudioDelay(120);
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("HTC")))
      {
      MediaEngineAudioDB.setFECEnable(false);
      // Baseline at 8000 Hz with sizes recomputed to match. Entries that switch back to 44100
      // recompute again after changing the rate.
      MediaEngineAudioDB.setAudioSampleRate(8000);
      MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
      MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
      MediaEngineAudioDB.setDefaultAudioDelay(120);

      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("htc_ace")))
        {
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
        // The rate is raised to 44100 and the sizes are recomputed right after, so the stored
        // sizes match the new rate.
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.35f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(0);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        MediaEngineAudioDB.setDefaultAudioDelay(100);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("Nexus One")))
        {
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);
        MediaEngineAudioDB.setAudioSampleRate(8000);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);

        MediaEngineAudioDB.setSelectAECValue(0);
        // AGC selection 2 and a 360 ms delay are stored for this model at 8000 Hz.
        MediaEngineAudioDB.setSelectAGCValue(2);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        MediaEngineAudioDB.setDefaultAudioDelay(360);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("HTC Desire")))
        {
        ComposerErrors.setAudioProfile(44100, 2.0f, 0.3f, 2.0f, 1);
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(3262);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(6150);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

        MediaEngineAudioDB.setDefaultAudioDelay(240);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("HTC Incredible S")))
        {
        ComposerErrors.setAudioProfile(44100, 1.0f, 0.3f, 2.0f, 0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(3286);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(6250);

        MediaEngineAudioDB.setDefaultAudioDelay(200);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("HTC Wildfire S A510e")))
        {
        ComposerErrors.setAudioProfile(44100, 1.0f, 0.2f, 2.0f, 1);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        MediaEngineAudioDB.setDefaultAudioDelay(130);
        }
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("PANTECH")))
      {
      // Every model of this manufacturer starts from MODE_NORMAL, NR 0, recomputed sizes and a 120
      // ms delay before the model checks.
      ComposerErrors.setAudioProfile(8000, 1.0f, 1.0f, 1.0f, 0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setNR(0);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);
      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
      MediaEngineAudioDB.setDefaultAudioDelay(120);

      if ((_strModel != null) && (_strModel.equalsIgnoreCase("SKY IM-A650S")))
        {
        // MODE_INVALID is -2. If this stored mode reaches enableVoipAudioMode, that method returns
        // without changing the platform mode.
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_INVALID);
        MediaEngineAudioDB.setSelectAECValue(0);
        }
      else if ((_strModel != null) && (_strModel.indexOf("IM-A800") != -1))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume(0.7f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.5f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setSelectAGCValue(15);
        // NR 5 is positive, so ConfigAudioConfig and enableSpeakerphone will send NS 2 for this
        // model.
        MediaEngineAudioDB.setNR(5);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2048);
        MediaEngineAudioDB.setDefaultAudioDelay(240);
        }
      else if ((_strModel != null) && (_strModel.indexOf("IM-A810") != -1))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume(0.8f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.3f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setSelectAGCValue(7);
        MediaEngineAudioDB.setNR(5);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1024 * 8);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2468);
        MediaEngineAudioDB.setDefaultAudioDelay(320);
        }
      else if ((_strModel != null) && (_strModel.indexOf("EF47") != -1))
        {
        // After this profile call, the sizes are recomputed using the sample rate currently stored
        // in MediaEngineAudioDB.
        ComposerErrors.setAudioProfile(48000, 1.7f, 1.0f, 1.0f, 0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setNR(0);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        MediaEngineAudioDB.setDefaultAudioDelay(160);
        }
      else if ((_strModel != null) && (_strModel.indexOf("IM-A880") != -1))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.5f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setNR(0);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1024);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1024);
        // The shortest delay in this method, 60 ms, paired with 1024-byte buffers.
        MediaEngineAudioDB.setDefaultAudioDelay(60);
        }
      else
        {
        if (_strModel != null)
          MELog.LogW(TAG, _strCompany + ", but unknown model=" + _strModel);
        else
          MELog.LogW(TAG, _strCompany + ", but null model");
        }

      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("LGE")))
      {
      // NR 4 in this baseline means every model of this manufacturer sends NS 2 unless an entry
      // resets NR to 0.
      ComposerErrors.setAudioProfile(8000, 1.0f, 1.0f, 1.0f, 2);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setNR(4);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

      MediaEngineAudioDB.setDefaultAudioDelay(120);

      if ((_strModel != null) && (_strModel.equalsIgnoreCase("LG-SU660")))
        {
        ComposerErrors.setAudioProfile(44100, 0.5f, 0.3f, 1.0f, 2);
        MediaEngineAudioDB.setSelectAGCValue(7);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4100);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4164);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("LG-LU8300")))
        {
        ComposerErrors.setAudioProfile(44100, 1.0f, 0.3f, 1.0f, 1);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(4100);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(4800);
        }
      else if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("lu3000")))
        {
        MediaEngineAudioDB.setSoftSpeakerVolume(1.6f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.5f);

        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1740);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(1740);
        }
      else if ((_strDevice != null) && (_strDevice.equalsIgnoreCase("lu6800")))
        {
        MediaEngineAudioDB.setAudioSampleRate(8000);
        MediaEngineAudioDB.setSoftSpeakerVolume(2.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);

        MediaEngineAudioDB.setSelectAGCValue(4);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);

        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        // Only the record size is set explicitly; the track size stays as computed at 8000 Hz with
        // multiplier 2.
        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        }
      else if ((_strDevice != null) && (_strDevice.equalsIgnoreCase("ku5900")))
        {
        MediaEngineAudioDB.setAudioSampleRate(8000);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.5f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);

        MediaEngineAudioDB.setSelectAGCValue(5);
        MediaEngineAudioDB.setSelectAECValue(2);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        MediaEngineAudioDB.setDefaultAudioDelay(160);
        }
      else if ((_strModel != null) && ((_strModel.equalsIgnoreCase("lg-su370")) || (_strModel.equalsIgnoreCase("su370"))))
        {
        MediaEngineAudioDB.setAudioSampleRate(8000);
        MediaEngineAudioDB.setSoftSpeakerVolume(2.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.8f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(0.8f);

        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);

        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        MediaEngineAudioDB.setDefaultAudioDelay(160);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F200") != -1))
        {
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(1.5f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.6f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(0.6f);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8466);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(7680);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F180") != -1))
        {
        MediaEngineAudioDB.setFECEnable(false);
        MediaEngineAudioDB.setAudioSampleRate(8000);
        MediaEngineAudioDB.setSoftSpeakerVolume(0.8f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.7f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(0.7f);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2048);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-LU5400") != -1))
        {
        MediaEngineAudioDB.setFECEnable(false);
        MediaEngineAudioDB.setAudioSampleRate(44100);
        MediaEngineAudioDB.setSoftSpeakerVolume(0.8f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(0.4f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(0.4f);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setSelectAECValue(1);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(8192);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(8192);
        MediaEngineAudioDB.setDefaultAudioDelay(120);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F320") != -1))
        {
        // This manufacturer's newer entries use 48000 Hz with 2048-byte buffers and explicit
        // delays of 100 ms or less.
        MediaEngineAudioDB.setAudioSampleRate(48000);
        MediaEngineAudioDB.setSoftSpeakerVolume(2.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2048);
        MediaEngineAudioDB.setDefaultAudioDelay(100);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-V500") != -1))
        {
        MediaEngineAudioDB.setAudioSampleRate(48000);
        MediaEngineAudioDB.setSoftSpeakerVolume(2.0f);
        MediaEngineAudioDB.setMicGainBeforeAECVolume(2.0f);
        MediaEngineAudioDB.setMicGainAfterAECVolume(2.0f);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2048);
        MediaEngineAudioDB.setDefaultAudioDelay(100);
        }
      else if ((_strModel != null) && (_strModel.indexOf("LG-F400") != -1))
        {
        ComposerErrors.setAudioProfile(48000, 2.0f, 1.0f, 1.0f, 2);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setNR(4);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

        MediaEngineAudioDB.setAudioRecordDeviceBuffSize(2048);
        MediaEngineAudioDB.setAudioTrackDeviceBuffSize(2048);
        MediaEngineAudioDB.setDefaultAudioDelay(80);
        }
      else
        {
        if (_strModel != null)
          MELog.LogW(TAG, _strCompany + ", but unknown model=" + _strModel);
        else
          MELog.LogW(TAG, _strCompany + ", but null model");
        }
      }
    else if ((_strCompany != null) && _strCompany.equalsIgnoreCase("SUTL"))
      {
      // MODE_IN_CALL is stored for every product of this manufacturer, whether or not the product
      // test below matches.
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
      if ((_strProduct != null) && (_strProduct.equalsIgnoreCase("ventana")))
        {
        ComposerErrors.setAudioProfile(8000, 1.0f, 0.5f, 1.0f, 0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        MediaEngineAudioDB.setDefaultAudioDelay(200);
        }
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("asus")))
      {
      MELog.LogW(TAG, "ASUS");
      // The baseline for this manufacturer uses low gains (0.2) and a 0.5 speaker volume at 44100
      // Hz, with sizes recomputed to match.
      MediaEngineAudioDB.setAudioSampleRate(44100);
      MediaEngineAudioDB.setSoftSpeakerVolume(0.5f);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(0.2f);
      MediaEngineAudioDB.setMicGainAfterAECVolume(0.2f);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setNR(0);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);

      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
      MediaEngineAudioDB.setDefaultAudioDelay(100);

      if ((_strModel != null) && (_strModel.equalsIgnoreCase("Nexus 7")))
        {
        ComposerErrors.setAudioProfile(8000, 0.7f, 0.7f, 0.7f, 4);
        MediaEngineAudioDB.setSelectAGCValue(0);
        MediaEngineAudioDB.setNR(0);
        // The mode is stored twice in a row, so the stored value ends as MODE_IN_COMMUNICATION.
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        }
      }
    else if ((_strCompany != null) && (_strCompany.equalsIgnoreCase("unknown")))
      {
      // Matches the literal manufacturer string "unknown"; it gets 8000 Hz, unity gains and
      // MODE_IN_CALL before the model checks.
      MELog.LogW(TAG, "unknown company device=" + _strCompany);

      MediaEngineAudioDB.setAudioSampleRate(8000);
      MediaEngineAudioDB.setSoftSpeakerVolume(1.0f);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(1.0f);
      MediaEngineAudioDB.setMicGainAfterAECVolume(1.0f);
      MediaEngineAudioDB.setSelectAECValue(0);
      MediaEngineAudioDB.setSelectAGCValue(0);
      MediaEngineAudioDB.setNR(0);
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);

      setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
      MediaEngineAudioDB.setDefaultAudioDelay(160);

      if ((_strModel != null) && (_strModel.equalsIgnoreCase("M705CUS")))
        {
        ComposerErrors.setAudioProfile(8000, 1.0f, 1.0f, 1.0f, 0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        MediaEngineAudioDB.setDefaultAudioDelay(200);
        }
      else if ((_strModel != null) && (_strModel.equalsIgnoreCase("TabletPC")))
        {
        ComposerErrors.setAudioProfile(8000, 1.0f, 1.0f, 1.0f, 0);
        MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_IN_CALL);
        setDefaultMinimBufferSize(MediaEngineAudioDB.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2);
        MediaEngineAudioDB.setDefaultAudioDelay(200);
        }
      }
    else if ((_strModel != null) && (_strModel.indexOf("DroidPC Dual Core") != -1))
      {
      MediaEngineAudioDB.setCurrentAudioMode(AudioManager.MODE_NORMAL);
      MediaEngineAudioDB.setSelectAECValue(2);
      MediaEngineAudioDB.setAudioSampleRate(16000);
      MediaEngineAudioDB.setAudioTrackDeviceBuffSize(3000);
      MediaEngineAudioDB.setAudioRecordDeviceBuffSize(1600);
      MediaEngineAudioDB.setDefaultAudioDelay(140);
      MediaEngineAudioDB.setSoftSpeakerVolume(0.7f);
      MediaEngineAudioDB.setMicGainAfterAECVolume(0.7f);
      MediaEngineAudioDB.setMicGainBeforeAECVolume(0.8f);
      }
    else
      {
      // No device-specific values here; only a log distinguishing null from unmatched strings. The
      // generic baseline from the top of the method stays.
      if (_strCompany != null)
        {
        if (_strModel != null)
          MELog.LogW(TAG, _strCompany + " is unknown company and unknown model=" + _strModel);
        else
          MELog.LogW(TAG, _strCompany + " is unknown company and null model");
        }
      else
        {
        if (_strModel != null)
          MELog.LogW(TAG, "null company and unknown model=" + _strModel);
        else
          MELog.LogW(TAG, "null company and null model");
        }

      }// default

    // Sends the final stored rate to native. LoadDefaultAudioQualityForSP runs after this and can
    // still change the stored rate; ConfigAudioConfig reads and sends it again later.
    VoipApi.setSpeakerSampleRate(MediaEngineAudioDB.getAudioSampleRate());
    MELog.LogW(TAG, "current audio mode =" + MediaEngineAudioDB.getCurrentAudioMode());
    }

  /**
   * Returns 0 on the first successful call. Returns -1 when creation has already happened (the
   * static flag) or when context is null. The lock is held for the whole body and released in
   * finally on every path.
   */
  public int createMediaEngine(Context context)
    {
    MELog.LogW(TAG, "Engine Lock - CreateMediaEngine");
    _EngineLock.lock();
    try
      {
      if (!_IsCreate)
        {
        // A null context returns before the flag is set, so a later call with a valid context can
        // still succeed.
        if (context == null)
          {
          return -1;
          }

        // An AudioManager already stored by an earlier call is kept as-is.
        if (mAudioManager == null)
          mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The identity strings are captured before the Load calls because both methods branch on
        // them.
        _strCompany = Build.MANUFACTURER;
        _strProduct = Build.PRODUCT;
        _strDevice = Build.DEVICE;
        _strModel = Build.MODEL;
        _intSDKBuildVersion = Build.VERSION.SDK_INT;
        _strIncremental = Build.VERSION.INCREMENTAL;

        MELog.LogW(TAG, "=================================");
        MELog.LogW(TAG, " the android phone's information ");
        MELog.LogW(TAG, "=================================");
        MELog.LogW(TAG, " manufacturer is:" + _strCompany);
        MELog.LogW(TAG, " product : " + _strProduct);
        MELog.LogW(TAG, " device : " + _strDevice);
        MELog.LogW(TAG, " model : " + _strModel);
        MELog.LogW(TAG, " build : " + _intSDKBuildVersion);
        MELog.LogW(TAG, " incremental : " + _strIncremental);
        MELog.LogW(TAG, "=================================");

        // Defaults are written only while the global flag is false; otherwise the values already
        // stored are reused. The normal-call load runs before the speakerphone load because the
        // latter can override the rate and mode.
        if (!MBVoipGlobalDB.getInitializeAudio())
          {
          LoadDefaultAudioQualityValues();
          LoadDefaultAudioQualityForSP();

          MELog.LogW(TAG, "Initialize Audio Wrapper");
          // The flag is set only after both loads finish. An exception thrown by either load
          // leaves it false, and the finally block still unlocks.
          MBVoipGlobalDB.setInitializeAudio(true);
          }
        else
          {
          MELog.LogW(TAG, "Audio Initialization has already been completed");
          }

        MELog.LogW(TAG, "--------------------------------------------------");
        MELog.LogW(TAG, "Audio Option for Common");
        MELog.LogW(TAG, "AEC : " + MediaEngineAudioDB.getSelectAECValue() + " AGE : " + MediaEngineAudioDB.getSelectAGCValue() + " NR : " + MediaEngineAudioDB.getNR());
        MELog.LogW(TAG, "--------------------------------------------------");
        MELog.LogW(TAG, "Audio Option for Normal Call");
        MELog.LogW(TAG, "TrackBuffer Size : " + MediaEngineAudioDB.getAudioTrackDeviceBuffSize());
        MELog.LogW(TAG, "RecordBuffer Size : " + MediaEngineAudioDB.getAudioRecordDeviceBuffSize());
        MELog.LogW(TAG, "AudioDelay : " + MediaEngineAudioDB.getDefaultAudioDelay());
        MELog.LogW(TAG, "MicGainBeforeAEC : " + MediaEngineAudioDB.getMicGainBeforeAECVolume());
        MELog.LogW(TAG, "MicGainAfterAEC : " + MediaEngineAudioDB.getMicGainAfterAECVolume());
        MELog.LogW(TAG, "SWSpeakerVolume : " + MediaEngineAudioDB.getSoftSpeakerVolume());

        MELog.LogW(TAG, "--------------------------------------------------");
        MELog.LogW(TAG, "Audio Option for SpeakerPhone Call");
        MELog.LogW(TAG, "MicGainBeforeAEC : " + MediaEngineAudioDB.getMicGainBeforeAECVolume_SP());
        MELog.LogW(TAG, "MicGainAfterAECValue : " + MediaEngineAudioDB.getMicGainAfterAECVolume_SP());
        MELog.LogW(TAG, "SWSpeakerVolume : " + MediaEngineAudioDB.getSoftSpeakerVolume_SP());
        MELog.LogW(TAG, "--------------------------------------------------");

        // Disable decoder packet-loss concealment on this model.
        if ((_strProduct != null) && (_strProduct.indexOf("SHW-M305W") != -1))
          {
          // Runs whether or not defaults were loaded above, so native receives this setting even
          // when initialization was already done.
          MediaEngineAudioDB.ME_Used_Audio_PLC = 0;
          VoipApi.SetParamsInt(VoipConfig.GroupTypeAudio, MBAudioParams.ME_Params_Voice_Generic_Decode_PLC, MediaEngineAudioDB.ME_Used_Audio_PLC);
          }

        // Set last, so only a run that reaches this point blocks later calls; any exception thrown
        // earlier leaves creation open.
        _IsCreate = true;
        }
      else
        return -1;
      }
    finally
      {
      MELog.LogW(TAG, "Engine UNLock - CreateME");
      _EngineLock.unlock();
      }

    // Reached only through the successful path; the two -1 exits return from inside the try.
    return 0;
    }

  }
