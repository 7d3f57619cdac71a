package com.jaldatro.safetyai_android.host

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaCodecList
import android.media.MediaFormat
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The phone's video decoder, for the app's players (media3 ExoPlayer): an H.264 (video/avc) decoder in the codec list
 * and behind MediaCodec (Robolectric's shadows), which hands each sample on as its frame. Only this decoder is added;
 * other host parts keep their own codecs.
 */
object Player {
    const val AVC_DECODER = "host.video.avc.decoder"

    fun install() {
        if (MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.any { it.name == AVC_DECODER }) return
        val level = CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel52 }
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) })
            .setProfileLevels(arrayOf(level)).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(AVC_DECODER).setCapabilities(caps).build())
        ShadowMediaCodec.addDecoder(AVC_DECODER, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
        MediaCodecUtil.clearDecoderInfoCache()   // media3 keeps what it found before, per JVM
    }
}
