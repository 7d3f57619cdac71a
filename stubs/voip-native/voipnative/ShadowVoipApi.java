package voipnative;

import android.os.Handler;
import android.os.HandlerThread;

import com.norbelio.voip.VoipApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * STAND-IN for the VoIP native engine (libJmwVoipClientJNI.so, libwebrtcapm.so), which can't be had.
 * A Robolectric shadow of the `native` methods of com.norbelio.voip.VoipApi only; the SDK's Java side
 * runs unchanged. Written from the Java callers (VoipApi, PttFloor, VTCallsManager, SipManager,
 * SipRoomManager), not from the engine's source.
 *
 * What it does, on its own "engine" thread, reporting back through VoipApi.postEventFromNative and
 * postReceiveMessage as the native library does:
 * - registration: jniStartVoip/jniRestartVoip registers with the account set through
 *   SetVoipConfigParam (network group: user_name, user_password, user_domain or register_ip);
 *   state 1 when complete, -1 with 401 when the account is incomplete; jniStopVoip reports 2.
 * - calls: jniMakeCall("room@realm") gives a call id and reports 4 (inviting), 6, 7 (connected);
 *   jniDropCall reports 8. A call to a room puts its user on that room's roster.
 * - PTT floor (one in-memory floor per room): jniPttSubscribeFloor answers with a state NOTIFY
 *   (message type 24); the floor INFO sent with jniCallSendFloorInfo ("request"/"release") grants
 *   the floor when it is free, queues the request while someone else holds it (granted to the next
 *   in line on release), and a release goes through "hang" (the last talker may take it again)
 *   back to "idle", or to the next in line. Others in the room are
 *   played through {@link #remoteJoin}, {@link #remoteTalk} and {@link #remoteRelease}.
 * - audio: mic and speaker per call (jniCallSetMicMuted, jniCallSetSpeakerMuted), speakerphone and
 *   call mute, readable with {@link #isMicOpen}, {@link #isSpeakerOn}, {@link #isSpeakerphoneOn}.
 * Natives not implemented here keep Robolectric's default (0, false or null).
 *
 * Registration: robolectric.properties `shadows=voipnative.ShadowVoipApi` (the lead adds
 * stubs/voip-native to the test sources). Robolectric then instruments VoipApi, which also turns its
 * System.loadLibrary calls into no-ops.
 */
@Implements(VoipApi.class)
public class ShadowVoipApi {

	private static final int EVENT_STATE = 4;     // VoipApi.EVENT_STATE
	private static final int MSG_FLOOR_NOTIFY = 24; // VoipState.FloorNotify
	private static final int NETWORK = 1;          // VoipConfig.GroupTypeNetwork
	/** How long the app's floor INFO takes to reach the server. */
	private static final long ONE_WAY_MS = 25;
	/** How long a released floor stays with its last holder ("hang") before it is free again. */
	public static long hangMs = 1500;

	private static final class Call {
		final int id;
		final String remote;
		final String room;
		boolean connected;
		boolean micMuted = true;
		boolean speakerMuted;
		Call(int id, String remote) {
			this.id = id;
			this.remote = remote;
			int at = remote.indexOf('@');
			String user = at > 0 ? remote.substring(0, at) : remote;
			int colon = user.lastIndexOf(':');
			this.room = colon >= 0 ? user.substring(colon + 1) : user;
		}
	}

	private static final class Room {
		final String group;
		String state = "idle";
		String holder = "";
		long gen;
		long rosterVersion;
		boolean subscribed;
		final Set<String> participants = new LinkedHashSet<>();
		final Set<String> queue = new LinkedHashSet<>();
		Room(String group) { this.group = group; }
	}

	private static final Object LOCK = new Object();
	private static final Map<Integer, Map<String, String>> CONFIG = new HashMap<>();
	private static final Map<Integer, Call> CALLS = new LinkedHashMap<>();
	private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
	private static final List<String> FLOOR_INFO = new ArrayList<>();
	private static boolean started;
	private static boolean registered;
	private static boolean speakerphone;
	private static int nextCallId = 1;
	private static Handler engine;

	private static Handler engine() {
		synchronized (LOCK) {
			if (engine == null) {
				HandlerThread t = new HandlerThread("fake-voip-engine");
				t.start();
				engine = new Handler(t.getLooper());
			}
			return engine;
		}
	}

	private static void post(Runnable r) { engine().post(r); }

	private static void state(int handle, int state, int code) {
		ReflectionHelpers.callStaticMethod(VoipApi.class, "postEventFromNative",
				ClassParameter.from(int.class, EVENT_STATE), ClassParameter.from(int.class, handle),
				ClassParameter.from(int.class, state), ClassParameter.from(int.class, code));
	}

	private static void message(int type, String body) {
		ReflectionHelpers.callStaticMethod(VoipApi.class, "postReceiveMessage",
				ClassParameter.from(int.class, type), ClassParameter.from(int.class, 0),
				ClassParameter.from(int.class, type), ClassParameter.from(Object.class, body));
	}

	private static String config(String key) {
		synchronized (LOCK) {
			Map<String, String> net = CONFIG.get(NETWORK);
			String v = net == null ? null : net.get(key);
			return v == null ? "" : v.trim();
		}
	}

	private static String me() { return config("user_name"); }

	// ---- configuration ----

	@Implementation
	protected static int jniSetConfigStringParameter(int handle, String key, String val) {
		synchronized (LOCK) {
			Map<String, String> group = CONFIG.get(handle);
			if (group == null) CONFIG.put(handle, group = new HashMap<>());
			group.put(key, val);
		}
		return 0;
	}

	@Implementation
	protected static int jniSetConfigIntegerParameter(int handle, String key, int val) {
		return jniSetConfigStringParameter(handle, key, String.valueOf(val));
	}

	@Implementation
	protected static int jniClearConfigParameters(int handle) {
		synchronized (LOCK) { CONFIG.remove(handle); }
		return 0;
	}

	@Implementation
	protected static int jniInitMediaEngineLib() { return 0; }

	// ---- registration ----

	@Implementation
	protected static int jniInitVoip() { return 0; }

	@Implementation
	protected static int jniStartVoip() {
		synchronized (LOCK) { started = true; }
		post(ShadowVoipApi::register);
		return 0;
	}

	@Implementation
	protected static int jniRestartVoip() {
		synchronized (LOCK) { started = true; }
		post(() -> { unregister(); register(); });
		return 0;
	}

	@Implementation
	protected static int jniRestartVoipEx(int forceRebind) { return jniRestartVoip(); }

	@Implementation
	protected static int jniStopVoip() {
		synchronized (LOCK) { started = false; }
		post(ShadowVoipApi::unregister);
		return 0;
	}

	@Implementation
	protected static int jniReleaseVoip() { return jniStopVoip(); }

	private static void register() {
		boolean ok = me().length() > 0 && config("user_password").length() > 0
				&& (config("user_domain").length() > 0 || config("register_ip").length() > 0);
		synchronized (LOCK) {
			if (!started) return;
			registered = ok;
		}
		if (ok) state(0, 1, 200);
		else state(0, -1, 401);
	}

	/** Drops every call (state 8) and reports the registration gone (state 2). */
	private static void unregister() {
		List<Integer> ids;
		synchronized (LOCK) { ids = new ArrayList<>(CALLS.keySet()); }
		for (int id : ids) endCall(id);
		boolean was;
		synchronized (LOCK) {
			was = registered;
			registered = false;
			for (Room r : ROOMS.values()) r.subscribed = false;
		}
		if (was) state(0, 2, 0);
	}

	// ---- calls ----

	@Implementation
	protected static int jniMakeCall(String callee, int rate) {
		final Call call;
		synchronized (LOCK) {
			if (!registered || callee == null || callee.trim().length() == 0) return -1;
			call = new Call(nextCallId++, callee.trim());
			CALLS.put(call.id, call);
		}
		post(() -> {
			state(call.id, 4, 0);
			state(call.id, 6, 180);
			synchronized (LOCK) {
				if (CALLS.get(call.id) != call) return;
				call.connected = true;
				room(call.room).participants.add(me());
			}
			state(call.id, 7, 200);
			notifyRoom(call.room);
		});
		return call.id;
	}

	@Implementation
	protected static int jniDropCall(int callId) {
		synchronized (LOCK) { if (!CALLS.containsKey(callId)) return -1; }
		post(() -> endCall(callId));
		return 0;
	}

	private static void endCall(int callId) {
		Call call;
		boolean stillInRoom = false;
		synchronized (LOCK) {
			call = CALLS.remove(callId);
			if (call == null) return;
			for (Call c : CALLS.values()) if (c.connected && c.room.equals(call.room)) stillInRoom = true;
			if (!stillInRoom) {
				Room r = room(call.room);
				r.participants.remove(me());
				r.queue.remove(me());
				if (me().equals(r.holder)) { r.state = "idle"; r.holder = ""; r.gen++; }
			}
		}
		state(callId, 8, 200);
		if (!stillInRoom) notifyRoom(call.room);
	}

	@Implementation
	protected static String jniGetRemoteUserName(int callId) {
		synchronized (LOCK) {
			Call c = CALLS.get(callId);
			return c == null ? null : (c.remote.startsWith("sip:") ? c.remote : "sip:" + c.remote);
		}
	}

	@Implementation
	protected static String jniGetRemoteDisplayName(int callId) {
		synchronized (LOCK) {
			Call c = CALLS.get(callId);
			return c == null ? null : c.room;
		}
	}

	/** No RTCP flows in the stand-in: answers as a library without RTCP counters does. */
	@Implementation
	protected static long jniCallGetRtcpRx(int callId) {
		throw new UnsatisfiedLinkError("stand-in engine keeps no RTCP counters");
	}

	// ---- audio ----

	@Implementation
	protected static int jniCallSetMicMuted(int callId, boolean muted) {
		synchronized (LOCK) {
			Call c = CALLS.get(callId);
			if (c == null) return -1;
			c.micMuted = muted;
			return 0;
		}
	}

	@Implementation
	protected static int jniCallSetSpeakerMuted(int callId, boolean muted) {
		synchronized (LOCK) {
			Call c = CALLS.get(callId);
			if (c == null) return -1;
			c.speakerMuted = muted;
			return 0;
		}
	}

	@Implementation
	protected static int jniSetSpeakerOn(int isOn) {
		synchronized (LOCK) { speakerphone = isOn != 0; }
		return 0;
	}

	@Implementation
	protected static int jniSetMute(int handle, int muteStatus) {
		return jniCallSetMicMuted(handle, muteStatus != 0);
	}

	// ---- PTT floor ----

	@Implementation
	protected static int jniPttSubscribeFloor(String to, int baseExpiresSec) {
		if (to == null || to.trim().length() == 0) return -1;
		final String group = to.trim();
		synchronized (LOCK) {
			if (!registered) return -1;
			room(group).subscribed = baseExpiresSec > 0;
		}
		if (baseExpiresSec > 0) post(() -> notifyRoom(group));
		return 0;
	}

	@Implementation
	protected static int jniCallSendFloorInfo(int callId, String data) {
		final String op = pick(data, "op");
		final String user = pick(data, "user");
		final String group;
		synchronized (LOCK) {
			Call c = CALLS.get(callId);
			if (c == null || !c.connected) return -1;
			group = pick(data, "group").length() > 0 ? pick(data, "group") : c.room;
			FLOOR_INFO.add(data);
		}
		// It reaches the server after a network's transit, as a real INFO does: PttFloor starts its 3 s answer watch
		// once this call returns, and an answer that came back before that would leave the watch waiting.
		if ("request".equals(op)) post(() -> { transit(); request(group, user); });
		else if ("release".equals(op)) post(() -> { transit(); release(group, user); });
		else return -1;
		return 0;
	}

	/** Half a mobile network's round trip, in real time (the engine thread is the network and the server). */
	private static void transit() {
		try {
			Thread.sleep(ONE_WAY_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static Room room(String group) {
		Room r = ROOMS.get(group);
		if (r == null) ROOMS.put(group, r = new Room(group));
		return r;
	}

	/** Grants a free floor (or hands it back to its hang holder); otherwise queues the request. */
	private static void request(String group, String user) {
		synchronized (LOCK) {
			Room r = room(group);
			if (!r.participants.contains(user)) {
				deny(group, user, "not-member");
				return;
			}
			if ("idle".equals(r.state) || user.equals(r.holder)) {
				grant(r, user);
			} else {
				r.queue.add(user);
			}
		}
		notifyRoom(group);
	}

	private static void release(String group, String user) {
		synchronized (LOCK) {
			Room r = room(group);
			if (r.queue.remove(user) && !user.equals(r.holder)) return;
			if (!user.equals(r.holder) || !"taken".equals(r.state)) return;
			if (!r.queue.isEmpty()) {
				String next = r.queue.iterator().next();
				r.queue.remove(next);
				grant(r, next);
			} else {
				r.state = "hang";
				r.gen++;
				final long gen = r.gen;
				engine().postDelayed(() -> {
					synchronized (LOCK) {
						if (r.gen != gen) return;
						if (!r.queue.isEmpty()) {
							grant(r, r.queue.iterator().next());
						} else {
							r.state = "idle";
							r.holder = "";
							r.gen++;
						}
					}
					notifyRoom(group);
				}, hangMs);
			}
		}
		notifyRoom(group);
	}

	private static void grant(Room r, String user) {
		r.state = "taken";
		r.holder = user;
		r.queue.remove(user);
		r.gen++;
	}

	private static void deny(String group, String user, String reason) {
		String body = "{\"op\":\"denied\",\"group\":\"" + group + "\",\"user\":\"" + user + "\",\"reason\":\"" + reason + "\"}";
		post(() -> message(MSG_FLOOR_NOTIFY, body));
	}

	/** Sends the room's floor state and roster to a subscribed client. */
	private static void notifyRoom(String group) {
		String body;
		synchronized (LOCK) {
			Room r = room(group);
			if (!registered || !r.subscribed) return;
			StringBuilder p = new StringBuilder();
			for (String u : r.participants) p.append(p.length() == 0 ? "" : ",").append('"').append(u).append('"');
			r.rosterVersion++;
			body = "{\"op\":\"state\",\"group\":\"" + group + "\",\"gen\":" + r.gen + ",\"state\":\"" + r.state
					+ "\",\"holder\":\"" + r.holder + "\",\"participants\":[" + p + "],\"rosterVersion\":" + r.rosterVersion + "}";
		}
		message(MSG_FLOOR_NOTIFY, body);
	}

	private static String pick(String json, String key) {
		if (json == null) return "";
		int k = json.indexOf("\"" + key + "\"");
		if (k < 0) return "";
		int colon = json.indexOf(':', k);
		int q1 = colon < 0 ? -1 : json.indexOf('"', colon);
		int q2 = q1 < 0 ? -1 : json.indexOf('"', q1 + 1);
		return q2 < 0 ? "" : json.substring(q1 + 1, q2);
	}

	// ---- others in the room (for the launcher and tests) ----

	/** Another member joins the room's call. */
	public static void remoteJoin(String group, String user) {
		post(() -> {
			synchronized (LOCK) { room(group).participants.add(user); }
			notifyRoom(group);
		});
	}

	/** Another member presses talk: takes a free floor or waits in line. */
	public static void remoteTalk(String group, String user) {
		post(() -> {
			synchronized (LOCK) { room(group).participants.add(user); }
			request(group, user);
		});
	}

	/** Another member lets go of talk. */
	public static void remoteRelease(String group, String user) {
		post(() -> release(group, user));
	}

	/** Another member leaves the room's call. */
	public static void remoteLeave(String group, String user) {
		post(() -> {
			synchronized (LOCK) {
				Room r = room(group);
				r.participants.remove(user);
				r.queue.remove(user);
				if (user.equals(r.holder)) { r.state = "idle"; r.holder = ""; r.gen++; }
			}
			notifyRoom(group);
		});
	}

	// ---- queries (for the launcher and tests) ----

	public static boolean isRegistered() { synchronized (LOCK) { return registered; } }

	/** The registered account's config value (network group), e.g. "user_name". */
	public static String accountValue(String key) { return config(key); }

	public static int liveCalls() { synchronized (LOCK) { return CALLS.size(); } }

	/** Holder of the room's floor, or "" when it is free. */
	public static String floorHolder(String group) { synchronized (LOCK) { return room(group).holder; } }

	/** "idle", "taken" or "hang". */
	public static String floorState(String group) { synchronized (LOCK) { return room(group).state; } }

	public static List<String> floorQueue(String group) { synchronized (LOCK) { return new ArrayList<>(room(group).queue); } }

	public static List<String> roster(String group) { synchronized (LOCK) { return new ArrayList<>(room(group).participants); } }

	/** Floor INFO bodies the client has sent, oldest first. */
	public static List<String> floorInfoSent() { synchronized (LOCK) { return new ArrayList<>(FLOOR_INFO); } }

	/** True when a connected call to the room sends the microphone. */
	public static boolean isMicOpen(String group) {
		synchronized (LOCK) {
			for (Call c : CALLS.values()) if (c.connected && c.room.equals(group) && !c.micMuted) return true;
			return false;
		}
	}

	/** True when a connected call to the room plays what it receives. */
	public static boolean isSpeakerOn(String group) {
		synchronized (LOCK) {
			for (Call c : CALLS.values()) if (c.connected && c.room.equals(group) && !c.speakerMuted) return true;
			return false;
		}
	}

	public static boolean isSpeakerphoneOn() { synchronized (LOCK) { return speakerphone; } }

	/** Waits until the engine thread has handled everything posted so far (not the hang timers). */
	public static boolean awaitIdle(long timeoutMs) {
		CountDownLatch done = new CountDownLatch(1);
		post(done::countDown);
		try {
			return done.await(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	@Resetter
	public static void reset() {
		synchronized (LOCK) {
			if (engine != null) engine.removeCallbacksAndMessages(null);
			CONFIG.clear();
			CALLS.clear();
			ROOMS.clear();
			FLOOR_INFO.clear();
			started = false;
			registered = false;
			speakerphone = false;
			nextCallId = 1;
		}
	}
}
