/*
 * Static wrapper around one Android AudioTrack and one AudioRecord for 16-bit mono PCM at a
 * settable sample rate. The Init methods size and create each device and return the buffer size in
 * bytes, or -1. The Start methods begin streaming. PlayAudio writes from one fixed static buffer
 * and RecordAudio reads into another. The Stop methods stop, release and null each device.
 * Playback and recording each have their own lock, taken by PlayAudio and StopPlayback, and by
 * RecordAudio, RestartRecording and StopRecording, so a stop cannot release a device in the middle
 * of a write or read. The first play or record after an init or stop raises the calling thread to
 * urgent audio priority.
 */
package com.norbelio.mediaengine;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class AudioDeviceAndroid {
    final static String TAG = "AudioDeviceAndroid";
    /**
     * Static, so the class holds at most one track and one record at a time; each Init call
     * replaces the previous one.
     */
    private static AudioTrack 	_audioTrack = null;
    private static AudioRecord 	_audioRecord = null;
    /**
     * 2880 bytes is 1440 16-bit samples: 180 ms at 8000 Hz or 90 ms at 16000 Hz. lengthInBytes
     * passed to PlayAudio or RecordAudio must stay within this size.
     */
    private static byte[] 		_tempBufPlay = new byte[2880]; // max for now is 1XX ms @ 8000 Hz 16 bits PCM
    private static byte[] 		_tempBufRec = new byte[2880];

    /**
     * Separate locks, so playback and recording never wait on each other; each one guards only its
     * own device.
     */
    private static final ReentrantLock _playLock = new ReentrantLock();
    private static final ReentrantLock _recLock = new ReentrantLock();

    /**
     * True means the next PlayAudio or RecordAudio sets thread priority first. The Stop methods
     * set it back to true.
     */
    private static boolean _doPlayInit = true;
    private static boolean _doRecInit = true;

    /**
     * Last playback head position, in frames, as read by PlayAudio.
     */
    private static int _playPosition = 0;
    /**
     * Rates carry over between calls: an Init call with a rate of 0 or less reuses the last rate,
     * which starts at 8000.
     */
    private static int _recordSampleRate = 8000;
    private static int _trackSampleRate = 8000;

    /**
     * When true, a configured buffer size replaces the platform minimum only if it is at least
     * that minimum. When false, the configured size is used even below it.
     */
    static boolean ME_Audio_Check_AudioFlinger_Min_BuffSize=true;

    @SuppressWarnings("unused")
    public static int InitPlayback(int audioSampleRate)
    {
        MELog.LogW(TAG, "--- Init play back --- rate" + audioSampleRate );

        if(audioSampleRate>0){
            _trackSampleRate = audioSampleRate;
        }
        // Platform minimum for mono 16-bit output at this rate. The Android call returns a
        // negative error code if it cannot compute one.
        int playBufSize = AudioTrack.getMinBufferSize(_trackSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        MELog.LogW(TAG, "min play buf size is "+playBufSize);
        int playBufSize_in=MediaEngineAudioDB.getAudioTrackDeviceBuffSize();
        MELog.LogW(TAG, "InitPlayback: min playbuff:"+playBufSize+",play buf size:"+playBufSize_in);
        // For example, a minimum of 1280 and a configured 960 keeps 1280, while a configured 4096
        // replaces it with 4096.
        if(ME_Audio_Check_AudioFlinger_Min_BuffSize){
            if(playBufSize_in>=playBufSize){
                playBufSize=playBufSize_in;
            }
        }else{
            playBufSize=playBufSize_in;
        }
        // Any previous track is flushed, stopped and released before a new one is made. The stop
        // exception is ignored so that release still runs.
        if (_audioTrack != null) {
            _audioTrack.flush();
            try {
                _audioTrack.stop();
            }
            catch (IllegalStateException e) {
            }
            _audioTrack.release();
            _audioTrack = null;
        }

        int trackType= AudioManager.STREAM_VOICE_CALL;
        MELog.LogW(TAG, "InitPlayback:playBufSize = " + playBufSize);
        // If construction throws, _audioTrack is still null from the cleanup above and -1 is
        // returned.
        try {
            MELog.LogW(TAG, "trackType=" + trackType + ", sampleRate=" + _trackSampleRate + ", playBufSize=" + playBufSize);
            _audioTrack = new AudioTrack(trackType, _trackSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
        }
        catch (Exception e) {
            MELog.LogW(TAG, e.getMessage());
            return -1;
        }

        // Returns -1 with the uninitialized track still assigned to _audioTrack.
        if (_audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            MELog.LogW(TAG, "play not initialized " + _trackSampleRate);
            return -1;
        }

        MELog.LogW(TAG, "play sample rate set to " + _trackSampleRate+",playBufSize"+playBufSize);

        // On success the caller gets the chosen buffer size in bytes rather than 0.
        return playBufSize;
    }
    @SuppressWarnings("unused")
    public static int InitRecording(int audioSampleRate) {
        MELog.LogW(TAG, "--- Init Recording ---"
                +"sampleRate="+audioSampleRate);

        int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

        if(audioSampleRate>0){
            _recordSampleRate = audioSampleRate;
        }
        int recBufSize = AudioRecord.getMinBufferSize(_recordSampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        int recBufSize_in=MediaEngineAudioDB.getAudioRecordDeviceBuffSize();
        MELog.LogW(TAG, "InitRecording:min buffsize:"+recBufSize+",recBufSize:"+recBufSize_in);
        // Same sizing rule as playback, e.g. a minimum of 640 and a configured 2048 uses 2048.
        if(ME_Audio_Check_AudioFlinger_Min_BuffSize){
            if(recBufSize_in>=recBufSize){
                recBufSize=recBufSize_in;
            }
        }else{
            recBufSize=recBufSize_in;
        }

        // A previous record is released without an explicit stop, unlike the track in
        // InitPlayback.
        if (_audioRecord != null) {
            _audioRecord.release();
            _audioRecord = null;
        }

        // If construction throws, _audioRecord stays null from the release above, and the check
        // below returns -1.
        try {
            MELog.LogW(TAG, "InitRecording id:" + audioSource + ",buffer:" + recBufSize + ",sample:" + _recordSampleRate);
            _audioRecord =  new AudioRecord(audioSource, _recordSampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, recBufSize);
        } catch (Exception e) {
            MELog.LogW(TAG, e.getMessage());
        }

        // construction failed, nothing to check
        if (_audioRecord == null) {
            return -1;
        }

        // AudioTrack.STATE_INITIALIZED and AudioRecord.STATE_INITIALIZED share the value 1, so
        // this test matches the record's own state.
        if (_audioRecord.getState() == AudioTrack.STATE_INITIALIZED) {
            MELog.LogW(TAG, "AudioSource "+audioSource+" is initialized"+" - success");
        } else {
            MELog.LogW(TAG, "AudioSource "+audioSource+" is not initialized");
            _audioRecord.release();
        }

        // A record released just above reports uninitialized here, so this returns -1; the
        // released object stays in _audioRecord until StopRecording.
        if (_audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return -1;
        }

        return recBufSize;

    }
    @SuppressWarnings("unused")
    public static int PlayAudio(int lengthInBytes)
    {
        // Speaker mode is applied once, on the first play after the speaker is on, and the flag
        // set next makes later plays skip this step.
        if(MediaEngineAudioDB.isbIsSpeakerOn() && (!MediaEngineAudioDB.isbEableSpeakerAfterInitPlay()))
        {
            MediaEngineAudioWrapper.setSpeakermode(MediaEngineAudioDB.isbIsSpeakerOn());
            MediaEngineAudioDB.setbEableSpeakerAfterInitPlay(true);
        }
        int res = 0;

        // Checked here for a quick -1 without locking, and again under the lock because
        // StopPlayback may null the track while this thread waits. That second case returns -2.
        if(_audioTrack == null)
        {
            MELog.LogW(TAG, "_audioTrack is null");
            return -1;
        }
        _playLock.lock();
        try {
            if (_audioTrack == null) {
                return -2; // We have probably closed down while waiting for play lock
            }

            // Priority is raised on the thread that calls PlayAudio, once per init/stop cycle.
            if (_doPlayInit == true) {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    MELog.LogW(TAG, "set Play thread priority - Urgent Audio");
                } catch (Exception e) {
                    MELog.LogW(TAG, "Set play thread priority failed: " + e.getMessage());
                }
                _doPlayInit = false;
            }

            // In stream mode this write blocks until the bytes are queued; it can return fewer
            // bytes or a negative error code.
            int written = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);
            int head = _audioTrack.getPlaybackHeadPosition();
            if(head < _playPosition){
                _playPosition = 0;
            }
            _playPosition = head;
            // A short write or an error code returns -1, and the finally still unlocks; otherwise
            // the byte count is returned.
            if (written != lengthInBytes) {
                MELog.LogW(TAG, "Could not write all data to sc (written = " + written + ", length = " + lengthInBytes + ")");
                return -1;
            }
            res = written;
        }
        finally {
            // Ensure we always unlock, both for success, exception or error return.
            _playLock.unlock();
        }
        return res;
    }

    @SuppressWarnings("unused")
    public static int RecordAudio(int lengthInBytes)
    {
        // As in PlayAudio, null is checked before the lock for -1 and again under it for -2.
        if(_audioRecord == null)
        {
            MELog.LogW(TAG, "_audioRecord is NULL");
            return -1;

        }
        _recLock.lock();
        int readBytes = 0;
        // The inner catch logs and falls through, so if read throws, readBytes keeps its 0 and 0
        // is returned.
        try {// Ensure we always unlock, both for success, exception or error return.

            try {
                if (_audioRecord == null) {
                    MELog.LogW(TAG, "AudioRecord is null ");
                    return -2; // We have probably closed down while waiting for rec lock
                }

                if (_doRecInit == true) {

                    try {
                        MELog.LogW(TAG, "set Rec thread priority - Urgent Audio ");
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    } catch (Exception e) {
                        MELog.LogW(TAG, "Set rec thread priority failed: " + e.getMessage());
                    }

                    _doRecInit = false;
                }

                readBytes = _audioRecord.read(_tempBufRec, 0, lengthInBytes);
                // A short read or a negative error code returns -1, and the finally still unlocks.
                if (readBytes != lengthInBytes) {
                    MELog.LogW(TAG, "Could not read all data from sc (read = " + readBytes + ", length = " + lengthInBytes + ")");
                    return -1;
                }
            } catch (Exception e) {
                MELog.LogE(TAG, "RecordAudio try failed: " + e.getMessage());
            }

        }
        finally
        {
            _recLock.unlock();
        }

        return (readBytes);
    }

    /**
     * Stops and restarts under the record lock. Returns -1 when there is no record or an
     * IllegalStateException is thrown. The lock is released on all paths.
     */
    @SuppressWarnings("unused")
    public static int RestartRecording() {

        int res = 0;
        _recLock.lock();
        MELog.LogW(TAG, "--- Restart Recording ---");
        if (_audioRecord == null) {
            MELog.LogW(TAG, "_audioRecord is NULL");
            _recLock.unlock();
            return -1;
        }
        try {
            // Stopping then starting restarts capture on the same record object without creating a
            // new one.
            _audioRecord.stop();
            _audioRecord.startRecording();
        } catch (IllegalStateException e) {
            MELog.LogE(TAG, "Restart recording failed: " + e.getMessage());
            res = -1;
            _recLock.unlock();
            return res;
        }

        _recLock.unlock();

        return res;
    }
    @SuppressWarnings("unused")
    public static int StartPlayback()
    {
        MELog.LogW(TAG, "--- Start Playback ---");

        // No lock is taken; play() on a track that is not initialized throws
        // IllegalStateException, which is reported as -1.
        if (_audioTrack == null) {
            MELog.LogW(TAG, "_audioTrack is NULL");
            return -1;
        }
        try {
            _audioTrack.play();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
    @SuppressWarnings("unused")
    public static int StartRecording()
    {
        MELog.LogW(TAG, "--- Start Recording ---");

        if(_audioRecord == null)
        {
            MELog.LogW(TAG, "_audioRecord is NULL");
            return -1;
        }
        try {
            // startRecording on a record that is not initialized throws IllegalStateException,
            // which gives -1 here.
            _audioRecord.startRecording();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();

            MELog.LogW(TAG, "JAVA startRecording is fail");
            return -1;
        }
        return 0;

    }
    @SuppressWarnings("unused")
    public static int StopPlayback()
    {
        int res = 0;
        // Returns -1 without locking once the track is gone, so a second stop gives -1 after a
        // first that gave 0.
        if( _audioTrack == null) {
            MELog.LogW(TAG, "_audioTrack is NULL");
            return -1;
        }

        _playLock.lock();
        try {
            // Make sure we don't go in one state while the other is going down
            MELog.LogW(TAG, "--- Stop Playback ---");

            // stop and flush run only while playing; release and nulling run in any state. If stop
            // throws, -1 is returned and the track is kept.
            if (_audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                try{
                    _audioTrack.stop();
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                    res=-1;

                    return res;
                }
                _audioTrack.flush();
            }
            _audioTrack.release();
            _audioTrack = null;
        }
        finally {
            // Ensure we always unlock, both for success, exception or error return.
            _doPlayInit = true;
            // _doPlayInit is reset on every path, including when stop throws, so the next
            // PlayAudio raises priority again.
            _playLock.unlock();
        }

        return res;
    }

    @SuppressWarnings("unused")
    public static int StopRecording()
    {
        int res = 0;
        if( _audioRecord == null) {

            MELog.LogW(TAG, "_audioRecord is NULL");
            return -1;
        }
        _recLock.lock();

        try {
            // Make sure we don't go in one state while the other is going down
            MELog.LogW(TAG, "--- Stop Recording ---");
            // Stops only while recording, and there is no flush step; if stop throws, -1 is
            // returned and the record is kept.
            if (_audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

                try {
                    _audioRecord.stop();
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                    res=-1;

                    return res;
                }

            }
            _audioRecord.release();
            _audioRecord = null;

        }
        finally {
            // Reset on every path, so the next RecordAudio raises thread priority again.
            _doRecInit = true;
            _recLock.unlock();
        }

        return (res);
    }
}
