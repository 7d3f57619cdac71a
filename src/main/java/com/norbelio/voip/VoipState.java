/*
 * Integer codes for the states the stack reports, used by VTCall.state and by the switch in
 * VTCallsManager. Codes 0 to 26 cover registration, call progress, hold, mute, forwarding,
 * messaging, floor and video events. The negative codes mark registration failure and the
 * initialization and release phases. getString turns a code into a label for display.
 */
package com.norbelio.voip;

// Define MBVoip Stack State

public class VoipState {
    public static final int None = 0;
    public static final int Registration = 1;
    public static final int Unregistration = 2;
    public static final int NewCall = 3;
    public static final int Inviting = 4;
    public static final int Offering = 5;
    public static final int Proceeding = 6;
    public static final int Connected = 7;
    public static final int Disconnected = 8;
    public static final int RemoteHold = 9;
    public static final int RemoteUnhold = 10;
    public static final int LocalMute = 11;
    public static final int RemoteMute = 12;
    public static final int LocalUnmute = 13;
    public static final int RemoteUnmute = 14;
    public static final int ForwardActivateCompleted = 15;
    public static final int ForwardDeactivateCompleted = 16;
    public static final int DisplayVideo = 17;
    public static final int MessageSent = 18;
    public static final int MessageReceived = 19;
    public static final int NotificationReceived = 20;
    public static final int NotificationReceived_Group = 21;
    /**
     * BfcpStart through VideoSendState have no case in VTCallsManager's switch or in getString, so
     * calls are not updated on them and they have no label.
     */
    public static final int BfcpStart = 22;
    public static final int BfcpStop = 23;
    public static final int FloorNotify = 24;
    public static final int FloorSubEnded = 25;
    public static final int VideoSendState = 26;



    /**
     * Negative codes stay outside the 0 to 26 range of the positive codes, so the two sets never
     * collide in a switch.
     */
    public static final int RegistrationFailed = -1;
    public static final int Initialization = -2;
    public static final int Releasing = -3;

    /**
     * Labels are Korean for registration and connection results and English for the rest. Any code
     * without a case returns null, including RemoteMute, DisplayVideo and codes 18 to 26, so
     * callers must handle null. Example: getString(7) gives "연결 성공", while getString(12) gives
     * null. Unregistration (2) is shown as "인증 실패", the same label the code gives for a failed
     * state, while RegistrationFailed (-1) has its own label.
     */
    public static String getString(int state) {
        String str = null;
        switch (state) {
            case RegistrationFailed:
                str = "인증 불가";
                break;
            case VoipState.None:
                str = "인증 확인 중";
                break;
            case VoipState.Registration:
                str = "인증 완료";
                break;
            case VoipState.Initialization:
                str = "Is Initialization";
                break;
            case VoipState.Releasing:
                str = "Is Releasing";
                break;
            case VoipState.Proceeding:
                str = "연결 중";
                break;
            case VoipState.Connected:
                str = "연결 성공";
                break;
            case VoipState.Disconnected:
                str = "연결 종료";
                break;
            case VoipState.RemoteHold:
                str = "Hold By Remote";
                break;
            case VoipState.RemoteUnhold:
                str = "Unhold By Remote";
                break;
            case VoipState.LocalMute:
                str = "Mute By Local";
                break;
            case VoipState.LocalUnmute:
                str = "Unmute By Local";
                break;
            case VoipState.RemoteUnmute:
                str = "Unmute By Remote";
                break;
            case VoipState.Unregistration:
                str = "인증 실패";
                break;
            case VoipState.ForwardActivateCompleted:
                str = "CFW Activate";
                break;
            case VoipState.ForwardDeactivateCompleted:
                str = "CFW Deactivate";
                break;
            case VoipState.NewCall:
                str = "New Call";
                break;
            case VoipState.Inviting:
                str = "Inviting";
                break;
            case VoipState.Offering:
                str = "Offering";
                break;

        }
        return str;
    }

}
