/*
 * Enum whose constants name configuration groups by integer id, plus static setup that pushes
 * stored settings into the native VoIP layer. init runs its body once per loaded class, guarded by
 * isInit. It enables logging, loads default video quality, stores the local IP and calls
 * updateConfig. Only when VoipApi.wrapperInitMediaEngineLib returns 0 does it also create and
 * configure the audio engine and set the video codec parameters. updateConfig reads each value
 * from MBVoipGlobalDB, turns it into a string, and writes it under a key into a group through
 * VoipApi. It can be called on its own to push settings again.
 */
package com.norbelio.config;

import android.content.Context;

import com.norbelio.mediaengine.MELog;
import com.norbelio.mediaengine.MediaEngineAudioWrapper;
import com.norbelio.mediaengine.MediaEngineVideoDB;
import com.norbelio.mediaengine.MediaEngineVideoWrapper;
import com.norbelio.voip.VoipApi;
import com.norbelio.voipclient.Option;

/**
 * Each constant carries the group id sent to the native layer. The ids run from -1 to 21 and are
 * unique, so set(int) can map an id back to at most one constant.
 */
public enum VoipConfig 
{
    GroupTypeUnknown(-1),
	GroupTypeSystem(0),
	GroupTypeNetwork(1),
	GroupTypeSecurity(2),
	GroupTypeIdentity(3),
	GroupTypeVideo(4),
	GroupTypeAudio(5),
	GroupTypePreferences(6),
	GroupTypeJitter(7),
	GroupTypeRtcp(8),
	GroupTypeDebugging(9),
	GroupTypeLog(10),
	GroupTypeNotifications(11),
	GroupTypeCallInfo(12),
	GroupTypeClientStatus(13),
	GroupTypeLicense(14),
	GroupTypeApplication(15),
	GroupTypeApplicationIndications(16),
	GroupTypeCalculated(17),
	GroupTypeLdap(18),
	GroupTypeASF(19),
	GroupTypeMgmt(20),
	GroupTypeNatTraversal(21),
	;
	/**
	 * Fixed at construction and read through get(); this is the id that identifies the group in
	 * every VoipApi call.
	 */
	private int value;
	
	/**
	 * Static, so it lasts as long as the class stays loaded. init sets it after setup even when
	 * the engine library init returned nonzero.
	 */
	static boolean isInit = false;
	
	private VoipConfig(int value)
    {
        this.value = value;
    }
	
	/**
	 * find the configuration type with the given value.
	 * 
	 * @param type	configuration type value.
	 * @return	matching configuration type, or null if none matches.
	 */
	public static VoipConfig set(int type)
	{
		VoipConfig status = null;
		// values() yields constants in declaration order, and the scan stops at the first matching
		// id. For example, set(4) gives GroupTypeVideo, while set(99) leaves status null, so
		// callers must handle null.
		VoipConfig[] allValues = VoipConfig.values();
	    for (int i = 0; i < allValues.length; i++) 
	    {
	    	VoipConfig config = allValues[i]; 
	        if (config.get() == type)
	        {
	        	status = config;
	            break;
	        }
	    }
	    return status;
	}
	
	/**
	 * get configuration type.
	 * 
	 * @return	configuration type.
	 */
	public int get()
	{
        return value; 
    }
	
	/**
	 * initialize voip configuration.
	 * 
	 * @param context	Context
	 */
	public static void init(Context context)
	{
		// A second call only logs and does not push settings again; call updateConfig directly to
		// apply changed values.
		if(isInit)
		{
			MELog.LogI("VoipConfig", "already initialized");
		}
		else
		{
			MELog.Enable(Option.LOG_ENABLE);
			MediaEngineVideoWrapper.LoadDefaultVideoQualityValues();
			MBVoipGlobalDB.setLocalIp(Option.getMyIp());
			// Parameters are pushed here, before the engine creation below, so they are already
			// written when the engine is created.
			updateConfig();

			// Engine creation, audio config and the video codec setup run only when library init
			// returns 0. On any other result the method still logs completion and sets isInit, so
			// later calls will not retry.
			if(VoipApi.wrapperInitMediaEngineLib()==0)
			{
				MediaEngineAudioWrapper.getMediaEngineAudioWrapper().createMediaEngine(context);
				MediaEngineAudioWrapper.getMediaEngineAudioWrapper().ConfigAudioConfig();
				MediaEngineVideoWrapper.setVideoCodecParameter();
			}
			MELog.LogD("VoipConfig", "initialization execute.");
			isInit = true;
		}
	}
	
	/**
	 * Key strings sent with each parameter; the string value is what goes out, not the field name.
	 * For example, use_video_mini_iframe_interval sends "use_video_minimum_iframe_interval".
	 */
	static final String local_ip = "local_ip";
	static final String local_port = "local_port";
	static final String display_name = "display_name";
	static final String user_domain = "user_domain";		
	static final String user_name = "user_name";
	static final String user_password = "user_password";
	static final String register_ip = "register_ip";		
	static final String register_port = "register_port";
	static final String outbound_proxy = "outbound_proxy";		
	static final String transport_type = "transport_type";
	static final String use_audio_g711 = "use_audio_g711";		
	static final String use_audio_g722 = "use_audio_g722";		
	static final String use_audio_g723 = "use_audio_g723";
	static final String use_audio_g729 = "use_audio_g729";		
	static final String use_audio_amrnb = "use_audio_amrnb";		
	static final String use_audio_amrwb = "use_audio_amrwb";
	static final String use_audio_silk = "use_audio_silk";		
	static final String use_audio_ilbc = "use_audio_ilbc";		
	static final String use_audio_gsm = "use_audio_gsm";	
	static final String use_audio_aac = "use_audio_aac";
	static final String use_audio_opus = "use_audio_opus";		
	static final String use_audio_opus_16k = "use_audio_opus_16k";		
	static final String use_audio_evs = "use_audio_evs";
	static final String use_audio_fec = "use_audio_fec";
	static final String transfer_type = "transfer_type";
	/**
	 * The only public key; updateConfig sends the negation of the audio-resource flag under it.
	 */
	public static final String non_use_any_audio_resource = "non_use_any_audio_resource";
	static final String use_video_hw_encoder = "use_video_hw_encoder";		
	static final String use_video_sw_encoder = "use_video_sw_encoder";		
	static final String use_video_hw_decoder = "use_video_hw_decoder";
	static final String use_video_sw_decoder = "use_video_sw_decoder";		
	
	static final String use_video_fec = "use_video_fec";
	static final String use_video_mini_iframe_interval = "use_video_minimum_iframe_interval";
	static final String use_h263 = "use_h263";
	static final String use_h264 = "use_h264";		
	static final String use_h265 = "use_h265";
	
	static final String data_share_mode = "data_share_mode";	
	static final String auto_answer = "auto_answer";
	
	static final String audio_codecs = "audio_codecs";
	static final String video_codecs = "video_codecs";
	
	/**
	 * update voip configuration parameters.
	 * 
	 */
	public static void updateConfig()
	{
		//General
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, local_ip, MBVoipGlobalDB.getLocalIp2());
		// Values are turned into strings with +"", so a null from a getter is sent as the text
		// "null". local_ip on the line above is passed as is, without that conversion.
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, local_port, MBVoipGlobalDB.getLocalPort()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, display_name, MBVoipGlobalDB.getDisplayName()+"");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, user_domain, MBVoipGlobalDB.getDomainName() + "");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, user_name, MBVoipGlobalDB.getUserName() + "");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, user_password, MBVoipGlobalDB.getPassword() + "");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, register_ip, MBVoipGlobalDB.getRegistrarIp() + "");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, register_port, MBVoipGlobalDB.getRegistrarPort() + "");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, outbound_proxy, MBVoipGlobalDB.getOutboundProxy() + "");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, transport_type, MBVoipGlobalDB.getTransportType() + "");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, transfer_type, MBVoipGlobalDB.getTransferType()+"");
        // These two keys are fixed rather than read from MBVoipGlobalDB, so every call resets them
        // to "false" and "0".
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, auto_answer, "false");
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeNetwork, data_share_mode, "0");
        
        //Audio
		VoipApi.ClearVoipConfigParams(VoipConfig.GroupTypeAudio);
		// Audio is the only group cleared before it is written; network and video keys are written
		// directly.
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_fec, MBVoipGlobalDB.getAudioFecEnable()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_g722, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_G722)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_silk, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_SILK)+"");
		
		// use_audio_g711 is read from the PCMA id only, and the PCMU id is not consulted for it.
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_g711, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_G711_PCMA)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_g723, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_G723)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_g729, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_G729)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_amrnb, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_AMR_NB)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_amrwb, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_AMR_WB)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_aac, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_AAC)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_ilbc,MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_ILBC)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_gsm, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_GSM)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_opus, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_OPUS)+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, use_audio_opus_16k, MBVoipGlobalDB.getUseAudioCodec(MediaCodecDefine.MEDIA_CODEC_OPUS_16K)+"");
		// Negated, so "true" is sent when audio resources are disabled, e.g.
		// getAudioResourceEnable() false gives "true".
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, non_use_any_audio_resource, (!MBVoipGlobalDB.getAudioResourceEnable())+"");
		
		//video
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_h263, MBVoipGlobalDB.getH263Enable()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_h264, MBVoipGlobalDB.getH264Enable()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_h265, MBVoipGlobalDB.getH265Enable()+"");
		// Hardware and software encoder and decoder each get their own flag, so both kinds can be
		// enabled or disabled independently.
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_video_hw_encoder, MBVoipGlobalDB.getHWEncoderEnable()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_video_hw_decoder, MBVoipGlobalDB.getHWDecoderEnable()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_video_sw_encoder, MBVoipGlobalDB.getSWEncoderEnable()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_video_sw_decoder, MBVoipGlobalDB.getSWDecoderEnable()+"");
		VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, use_video_fec, MBVoipGlobalDB.getVideoFecEnable()+"");
		// Sent through the integer overload after multiplying by 1000, e.g. an I-frame request
		// value of 2 is sent as 2000.
		VoipApi.SetVoipConfigParamInt(VoipConfig.GroupTypeVideo, use_video_mini_iframe_interval, MediaEngineVideoDB.getIFrameRequest()*1000);
		// ICE and secure media mode use dedicated calls rather than group/key pairs.
		VoipApi.SetIceEnabled(MBVoipGlobalDB.getIceEnabled());
        VoipApi.SetSecureMediaMode(MBVoipGlobalDB.getSecureMediaMode());

        // The codec lists are written after the audio group clear, so the clear does not remove
        // audio_codecs.
        VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeAudio, audio_codecs, MBVoipGlobalDB.getAudioCodecs());
	    VoipApi.SetVoipConfigParam(VoipConfig.GroupTypeVideo, video_codecs,MBVoipGlobalDB.getVideoCodecs());
	}
}
