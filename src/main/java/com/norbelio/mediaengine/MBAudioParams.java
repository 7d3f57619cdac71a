/*
 * Enum of audio engine parameter ids, each constant holding a fixed integer from 1001 to 1008 that
 * is read through getValue.
 */
package com.norbelio.mediaengine;

public enum MBAudioParams 
{
	ME_Params_Voice_AJB_MIN_BUFF(1001),
	ME_Params_Voice_AJB_MAX_BUFF(1002),
	ME_Params_Voice_AJB_MAX_PACKETS(1003),
	ME_Params_Voice_WAVE_PLAY_FIRST_BUFF_SIZE(1004),
	ME_Params_Voice_Generic_Decode_PLC(1005),
	ME_Params_Voice_Silk_Internal_PLC(1006),
	ME_Params_Voice_Silk_Internal_FEC(1007),
	ME_Params_Voice_Use_Encode_Thread(1008),
	;
	private int value;
	
	private MBAudioParams(int value) {
        this.value = value;
    }
	
	public int getValue() 
	{
		return value;
	}
}
