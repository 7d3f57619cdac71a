/*
 * Mutable record of one call, found by callid, holding its direction, media kind, remote name and
 * number, a VoipState code that starts at NewCall, and dates that stay null until set.
 */
package com.norbelio.voip;

import java.util.Date;

public class VTCall {
    public int callid = 0;

    public CallType type = CallType.Outgoing;
    public int state = VoipState.NewCall;
    public CallMediaType callType = CallMediaType.MediaVoiceCall;

    public String displayname = "";
    public String callnumber = "";

    public Date startTime;
    public Date connectedTime;
    public Date disconnectedTime;

    public enum CallMediaType {
        MediaVoiceCall,
        MediaVideoCall,
    }

    public enum CallType {
        Incoming,
        Outgoing,
        Missed,
    }

}
