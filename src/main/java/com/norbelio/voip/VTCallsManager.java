/*
 * Keeps the calls in progress in a lazily created static instance and updates them from stack
 * state callbacks. onVTCallStateChanged creates a VTCall on Inviting (outgoing) or Offering
 * (incoming), filling the remote name and number from VoipApi. Later events change the state of
 * the listed call, and Disconnected removes it. Every public method creates the instance on first
 * use, so any of them can be called first. Lookups match on callid and stop at the first hit.
 */
package com.norbelio.voip;

import com.norbelio.mediaengine.MELog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VTCallsManager {

    static final String TAG = VTCallsManager.class.getSimpleName();


    /**
     * Single instance behind all static methods. Its list keeps at most one entry per callid as
     * long as entries arrive only through addOneNewCall.
     */
    static VTCallsManager me = null;
    List<VTCall> callLists = new ArrayList<VTCall>();

    public VTCallsManager() {
        callLists.clear();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in the manager and bypass
     * the callid replacement rule.
     */
    public static List<VTCall> getCallList() {
        if (me == null) {
            me = new VTCallsManager();
        }
        return me.callLists;
    }

    /**
     * Replaces any entry with the same callid, and the replacement moves to the end of the list.
     * Returns true when the list was empty or an entry was replaced, and false when the call is
     * new. Example: with ids [1,2,3], adding 2 gives [1,3,2] and true; adding 4 then gives
     * [1,3,2,4] and false.
     */
    public static boolean addOneNewCall(VTCall newcall) {
        if (me == null) {
            me = new VTCallsManager();
        }
        if (me.callLists.isEmpty()) {
            me.callLists.add(newcall);
            return true;
        }
        boolean same_callid_exist = false;
        for (int i = 0; i < me.callLists.size(); i++) {
            VTCall call = me.callLists.get(i);
            if (newcall.callid == call.callid) {
                same_callid_exist = true;
                // Removing at index i and appending while iterating works only because the loop
                // breaks right after.
                me.callLists.remove(i);
                me.callLists.add(newcall);
                break;
            }
        }
        if (same_callid_exist) {
            return true;
        }
        me.callLists.add(newcall);
        return false;

    }

    /**
     * Same replacement rule, but stores a blank VTCall with only callid set, so it is Outgoing, in
     * state NewCall, with empty names. Returns true in every case.
     */
    public static boolean addOneNewCall(int callid) {
        if (me == null) {
            me = new VTCallsManager();
        }
        VTCall vtcall = new VTCall();
        vtcall.callid = callid;
        if (me.callLists.isEmpty()) {
            me.callLists.add(vtcall);
            return true;
        }
        boolean same_callid_exist = false;
        for (int i = 0; i < me.callLists.size(); i++) {
            VTCall call = me.callLists.get(i);
            if (vtcall.callid == call.callid) {
                same_callid_exist = true;
                me.callLists.remove(i);
                me.callLists.add(vtcall);
                break;
            }
        }
        if (same_callid_exist) {
            return true;
        }
        me.callLists.add(vtcall);

        return true;

    }

    /**
     * Linear search that skips null entries. Returns null for an empty list or an unknown callid.
     */
    public static VTCall getVTCall(int callid) {
        if (me == null) {
            me = new VTCallsManager();
        }
        if (me.callLists.isEmpty()) {
            return null;
        }
        VTCall call;
        for (int i = 0; i < me.callLists.size(); i++) {
            call = me.callLists.get(i);
            if (call != null && call.callid == callid) {
                return call;
            }

        }
        return null;

    }

    public static int getVTCallNum() {
        if (me == null) {
            me = new VTCallsManager();
        }
        return me.callLists.size();
    }

    /**
     * Only Inviting and Offering add entries. The other handled states change an existing entry
     * and do nothing if callid is not listed. States without a case, such as LocalMute, fall to
     * default and are ignored.
     */
    public static void onVTCallStateChanged(int callid, int state) {
        if (me == null) {
            me = new VTCallsManager();
        }
        MELog.LogW(TAG, "onVTCallStateChanged: callid=" + callid + ",state:" + state);
        VTCall call;
        switch (state) {
            case VoipState.Inviting: {
                // Outgoing calls get no startTime here; only incoming calls are stamped, at
                // Offering.
                VTCall outgoing = new VTCall();
                outgoing.callid = callid;
                outgoing.type = VTCall.CallType.Outgoing;
                outgoing.state = state;
                outgoing.displayname = VoipApi.getRemoteName(callid);
                outgoing.callnumber = VoipApi.getRemoteCallNumber(callid);
                // If callid is already listed, this new object replaces it, which drops the
                // earlier state and dates.
                addOneNewCall(outgoing);
            }
            break;
            case VoipState.Offering: {
                VTCall incoming = new VTCall();
                incoming.callid = callid;
                incoming.type = VTCall.CallType.Incoming;
                incoming.state = state;
                incoming.displayname = VoipApi.getRemoteName(callid);
                incoming.callnumber = VoipApi.getRemoteCallNumber(callid);
                incoming.startTime = new Date();
                addOneNewCall(incoming);
            }
            break;
            case VoipState.Proceeding: {
                call = getVTCall(callid);
                if (call != null) {
                    call.state = state;
                }

            }
            break;
            case VoipState.Connected: {
                call = getVTCall(callid);
                if (call != null) {
                    call.state = state;
                    call.connectedTime = new Date();

                }

            }
            break;
            case VoipState.Disconnected: {
                call = getVTCall(callid);
                if (call != null) {
                    // State and disconnect time are set first and the entry is then removed, so
                    // these values stay visible only through references obtained earlier, for
                    // example from getVTCall.
                    call.state = state;
                    call.disconnectedTime = new Date();
                    removeActiveCall(callid);
                }

            }
            break;
            case VoipState.RemoteHold: {
                call = getVTCall(callid);
                if (call != null) {
                    call.state = state;
                }

            }
            break;
            case VoipState.RemoteUnhold: {
                call = getVTCall(callid);
                if (call != null) {
                    call.state = state;
                }

            }
            break;
            case VoipState.RemoteMute: {
                call = getVTCall(callid);
                if (call != null) {
                    call.state = state;
                }
            }
            break;
            case VoipState.RemoteUnmute: {
                call = getVTCall(callid);
                if (call != null) {
                    call.state = state;
                }
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * Removes the first entry with this callid. Does nothing if the list is empty or the id is
     * absent.
     */
    public static void removeActiveCall(int callid) {
        if (me == null) {
            me = new VTCallsManager();
        }
        if (me.callLists.isEmpty()) {
            return;
        }
        VTCall call;
        for (int i = 0; i < me.callLists.size(); i++) {
            call = me.callLists.get(i);
            if (call != null && call.callid == callid) {
                me.callLists.remove(i);
                break;
            }
        }
    }


}
