/*
 * Integer constants shared by the media code: media type, channel direction, and short codec ids.
 * The audio codec ids run 0 to 14 with no gaps, while the video ids are 15, 18 and 20. Code that
 * walks these ids must not assume the video range is contiguous.
 */
package com.norbelio.config;

public class MediaCodecDefine {

	/********************* define media type ******************/
	public static final int MEDIA_TYPE_AUDIO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	/********************* define multimedia channel ******************/
	public static final int MEDIA_CHANNEL_RECEIVER = 0;
	public static final int MEDIA_CHANNEL_SENDER = 1;

	//define audio short codec name
	public static final int MEDIA_CODEC_G711_PCMU = 0;
	public static final int MEDIA_CODEC_G711_PCMA = 1;
	public static final int MEDIA_CODEC_G729 = 2;
	public static final int MEDIA_CODEC_G723 = 3;
	public static final int MEDIA_CODEC_AMR_NB = 4;
	public static final int MEDIA_CODEC_AMR_WB = 5;
	public static final int MEDIA_CODEC_AAC = 6;
	public static final int MEDIA_CODEC_PCMWB = 7;
	public static final int MEDIA_CODEC_ILBC = 8;
	public static final int MEDIA_CODEC_SILK = 9;
	public static final int MEDIA_CODEC_GSM = 10;
	public static final int MEDIA_CODEC_G722 = 11;
	public static final int MEDIA_CODEC_OPUS = 12;
	public static final int MEDIA_CODEC_OPUS_16K = 13;
	public static final int MEDIA_CODEC_EVS = 14;

	//define video short codec name
	public static final int MEDIA_CODEC_H263 = 15;		// H.263
	/**
	 * Ids 16, 17 and 19 are not defined here, so a lookup by any of those values finds no codec
	 * constant.
	 */
	public static final int MEDIA_CODEC_H264 = 18;		// H.264
	public static final int MEDIA_CODEC_H265 = 20;		// H.265
}
