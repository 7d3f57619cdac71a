/*
 * Keeps push-to-talk floor state for several group channels at once and drives the VoIP layer
 * through VoipApi calls. Each group has a Channel record in an insertion-ordered map. Inputs come
 * from call, registration and NOTIFY callbacks, whose JSON-like payloads are parsed by hand, and
 * from user actions such as request, release and goToChannel. apply() moves a channel to a new
 * Floor state and then reroutes the mic and speakers, plays cues and posts listener callbacks to
 * the main thread. Self-rescheduling runnables on the UI handler resubscribe, redial, drop silent
 * calls and, as a last resort, ask a StackRestarter to restart the stack, limited by a time gap
 * and a count budget. Hangups and late floor returns run on a separate "ptt-engine" handler
 * thread.
 */
package com.norbelio.ptt;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.norbelio.config.MBVoipGlobalDB;
import com.norbelio.voip.VTCall;
import com.norbelio.voip.VTCallsManager;
import com.norbelio.voip.VoipApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PTT 발언권 관리. 여러 채널의 구독, 통화, 발언권 상태를 들고 있고, 끊긴 구독과 통화를 스스로 되살린다.
 */
public final class PttFloor {

  /**
   * HANG_ME and HANG_OTHER come from a server "hang" state; iAmTalking counts HANG_ME as talking,
   * the same as ME_SPEAKING.
   */
  public enum Floor { IDLE, ME_SPEAKING, OTHER_SPEAKING, HANG_ME, HANG_OTHER }

  /** 엔진에서 UI 로 나가는 알림. 모두 UI 스레드에서 불린다. */
  public interface Listener {
    /**
     * Always receives the active channel's state and holder, because raise() reads active(). A
     * change on a background channel still triggers this call, but with the active channel's
     * values.
     */
    void onFloorChanged(Floor state, String holder);
    void onFloorCue(Cue cue);
    void onFloorLog(String message);
    /**
     * Only the active channel's roster is sent; raiseRoster ignores every other channel.
     */
    void onFloorRoster(String[] participants);
    /**
     * setVideo posts this only when the value actually changes.
     */
    void onVideoSend(Video state);
  }

  /** 발언권 변화에 따라 재생할 소리. */
  public enum Cue { PRESS, GRANT, RELEASE, ROGER, DENY }

  /**
   * startVideo moves OFF to CONNECTING once the send request is accepted; onVideoSendState then
   * sets ON or OFF.
   */
  public enum Video { OFF, CONNECTING, ON }

  /**
   * dialNow passes call type 2 for every PTT join.
   */
  public interface Dialer {
    void dial(String group, int callType);
  }

  /**
   * restartNow counts the attempt before calling this and treats a thrown exception as false.
   */
  public interface StackRestarter {
    boolean restart(String reason);
  }

  /**
   * Called by fetchMyGroups; anything it throws is logged and swallowed.
   */
  public interface GroupFetcher {
    void fetch();
  }

  private static final int ANSWER_TICK_MS = 1000;
  private static final int ANSWER_WAIT_MS = 2500;
  /**
   * Lower bound of the dead-call threshold. The threshold is max(DEAD_CALL_MS, longest RTCP gap ×
   * DEAD_GAP_FACTOR), so a learned 10 s gap gives 30 s and a 4 s gap gives 20 s.
   */
  private static final long DEAD_CALL_MS = 20_000;
  private static final int DEAD_GAP_FACTOR = 3;
  /**
   * A call must have received at least this many RTCP reports before it can be judged dead.
   */
  private static final long DEAD_MIN_SAMPLES = 5;
  private static final long DEAD_PROBE_MS = 8_000;
  private static final long DEAD_WATCH_MS = 5_000;
  /**
   * A non-idle floor held by someone else is dropped in watch() once the last NOTIFY is older than
   * this.
   */
  static final long FLOOR_STALE_MS = 45_000;
  private static final long JOIN_RETRY_MS = 20_000;
  /**
   * watch() asks for a stack restart when no channel has had a call for this long while registered
   * with groups loaded.
   */
  private static final long NO_CALL_LIMIT_MS = 60_000;
  private static final long RECOVER_ESCALATE_MS = 60_000;
  /**
   * Consecutive 503 registration failures needed before a restart is attempted.
   */
  private static final int REG503_TRIES = 3;
  /**
   * sRestartCount is never cleared, including by reset(), so this budget covers the whole process.
   */
  private static final int RESTART_BUDGET = 3;
  private static final long RESTART_GAP_MS = 60_000;
  /**
   * Subscriptions are requested for 3600 s but refreshed by watch() after this many seconds.
   */
  static final int RESUB_SEC = 900;
  public static final boolean SINGLE_CHANNEL = false;
  private static final int STUCK_TRIES = 3;
  /**
   * A subscription with no NOTIFY for this long is marked unsubscribed so it gets renewed.
   */
  static final long SUB_SILENT_MS = 20 * 60_000;
  public static final int VIDEO_MAX_KBPS = 512;
  private static final long WATCH_MS = 15_000;

  /**
   * The volatile fields are written through setters that may run on other threads.
   */
  private static volatile Dialer sDialer;
  private static volatile GroupFetcher sGroupFetcher;
  private static volatile boolean sGroupsLoaded;
  /**
   * Wall-clock ms when watch() last saw a live call or started timing; 0 means timing has not
   * started.
   */
  private static long sLastConnected;
  /**
   * Shared by the 503, stuck-socket and no-call restart paths, so together they respect
   * RESTART_GAP_MS.
   */
  private static long sLastRestart;
  /**
   * elapsedRealtime at which the mic may open during my talk; 0 while not talking.
   */
  private static long sMicOpenAt;
  private static volatile boolean sPttCall;
  /**
   * Count of consecutive 503 registration failures; any other failure code resets it.
   */
  private static int sReg503;
  private static boolean sRegistered;
  /**
   * Index into REJOIN_SEC for the next redial delay; reset whenever a call connects or a new
   * channel is wanted.
   */
  private static int sRejoinTry;
  private static int sRestartCount;
  private static volatile StackRestarter sRestarter;
  private static int sStuckCount;
  /**
   * Stops startWatch from posting WATCH a second time while a cycle is already running.
   */
  private static volatile boolean sWatching;

  /**
   * Runnables posted here and all listener callbacks run on the main looper.
   */
  private static final Handler UI = new Handler(Looper.getMainLooper());
  private static final Handler ENGINE;
  static {
    // The engine thread is started once at class load and is never quit; dropCall and late floor
    // returns run on it.
    HandlerThread t = new HandlerThread("ptt-engine");
    t.start();
    ENGINE = new Handler(t.getLooper());
  }
  /**
   * Guarded by the class monitor through the synchronized add, remove and snapshot methods;
   * getListeners returns the live list.
   */
  private static final List<Listener> LISTENERS = new ArrayList<Listener>();
  private static String sMe = "";
  /**
   * Insertion order matters: when leave() drops the active group, the oldest remaining channel
   * becomes active.
   */
  private static final Map<String, Channel> CHANNELS = new LinkedHashMap<String, Channel>();
  private static String sGroup = "";   /* 지금 보고 있는 채널 */
  private static String sJoining = ""; /* 지금 통화를 거는 중인 채널 */

  /**
   * Posted with a delay by applyMicRouting; runs the no-delay form so it does not wait for the
   * tone again.
   */
  private static final Runnable MIC_OPEN = new Runnable() {
    @Override
    public void run() { applyMicRoutingNoDelay(); }
  };

  private static String sRegFailReason = "";
  /**
   * Resubscribe backoff indexed by ch.tries; the last value repeats, so a channel at tries 7 waits
   * 60 s.
   */
  private static final int[] SUB_RETRY_SEC = { 5, 10, 20, 30, 60 };

  private static final Runnable WATCH = new Runnable() {
    @Override
    public void run() { runWatch(); }
  };

  /**
   * elapsedRealtime of the first registration loss; onRegistered uses it to distrust and redial
   * live calls.
   */
  private static long sRegLostAt = 0;
  /**
   * Groups whose speakers the user muted; halfDuplex and onCallConnected use it to keep them
   * muted.
   */
  private static final Set<String> MUTED = Collections.synchronizedSet(new HashSet<String>());
  private static String sGroupsNote = "";
  /** 사용자가 들어가려는 채널. 통화가 끊기면 이 채널로 다시 건다. */
  private static volatile String sWantGroup = "";
  /**
   * Redial backoff for the wanted channel; after seven tries every delay is 120 s.
   */
  private static final int[] REJOIN_SEC = { 3, 6, 10, 15, 30, 60, 120 };

  private static final Runnable REJOIN = new Runnable() {
    @Override
    public void run() { retryRejoin(); }
  };

  private static Video sVideo = Video.OFF;

  /** 발언 요청을 보냈는데 답이 안 오는 채널을 되살린다. 1분 안에 다시 일어나면 모든 채널을 되살린다. */
  private static final Runnable ANSWER_WATCH = new Runnable() {
    @Override
    public void run() {
      // Uses elapsedRealtime, the same clock watchForAnswer uses for pendingSince.
      long now = SystemClock.elapsedRealtime();
      boolean waiting = false;
      for (Channel ch : channels()) {
        // Channels with no floor request waiting for an answer are skipped.
        if (ch.pendingSince == 0) continue;
        // A channel that lost its call no longer waits for an answer.
        if (!ch.inCall()) {
          ch.pendingSince = 0;
        } else {
          long waited = now - ch.pendingSince;
          if (waited >= ANSWER_WAIT_MS) {
            ch.pendingSince = 0;
            // A second timeout within RECOVER_ESCALATE_MS of the last recovery counts as chronic.
            // For example, a recovery at 100 s and another timeout at 140 s escalates to
            // recovering every channel.
            boolean chronic = ch.recoveredAt != 0 && now - ch.recoveredAt < RECOVER_ESCALATE_MS;
            // Stamped before the branch, so the next timeout on this channel is measured from this
            // one.
            ch.recoveredAt = now;
            if (chronic) {
              logLine(ch.group + " 발언 요청에 " + (waited / 1000) + "초째 답이 없다 (연속) — 모든 채널을 되살린다");
              recoverAllChannels();
              // Stops polling without a repost; every channel is being redialed anyway.
              return;
            }
            logLine(ch.group + " 발언 요청에 " + (waited / 1000) + "초째 답이 없다 — 이 방만 되살린다");
            recoverOne(ch);
            kickWatcher();
            continue;
          }
          // Still within ANSWER_WAIT_MS, so the tick must run again.
          waiting = true;
        }
      }
      // Keeps the one-second tick alive only while some channel is still waiting.
      if (waiting) getUi().postDelayed(this, ANSWER_TICK_MS);
    }
  };

  /**
   * RTCP 생존 점검. RTCP 가 오래 안 오면 먼저 구독으로 서버에 물어보고, 그 뒤에도 통화와 구독이 모두 조용하면
   * 죽은 통화로 보고 다시 건다.
   */
  private static final Runnable DEAD_WATCH = new Runnable() {
    @Override
    public void run() {
      // Stops the cycle without a repost while unregistered; onRegistered posts it again.
      if (!isRegisteredNow()) return;
      if (VoipApi.rtcpRxSupported()) {
        // My own talk is not checked, but the cycle continues.
        if (isTalking()) { getUi().postDelayed(this, DEAD_WATCH_MS); return; }
        long now = SystemClock.elapsedRealtime();
        for (Channel ch : channels()) {
          if (!ch.inCall()) continue;
          long v = VoipApi.callGetRtcpRx(ch.callId);
          // A negative value means there is no RTCP data for this call.
          if (v < 0) continue;
          /* 위 32비트는 받은 RTCP 개수, 아래 32비트는 마지막 RTCP 이후 지난 ms */
          long n = v >>> 32;
          long rxAge = v & 0xFFFFFFFFL;
          if (n > ch.rtcpCount) {
            // Arrival time of the newest report, rebuilt from its age. With now=130000 and
            // rxAge=2000, t=128000.
            long t = now - rxAge;
            // Learns the largest gap between consecutive reports. A previous report at 100000 and
            // this one at 128000 give a gap of 28000.
            if (ch.rtcpCount > 0 && ch.rtcpAt > 0 && t > ch.rtcpAt) {
              long gap = t - ch.rtcpAt;
              if (gap > ch.rtcpMaxGap) ch.rtcpMaxGap = gap;
            }
            ch.rtcpCount = n;
            ch.rtcpAt = t;
            if (ch.deadSuspectAt > 0) {
              logLine(ch.group + " 통화 소식이 돌아왔다 — 죽은 통화 아니다 (간격 최대 " + (ch.rtcpMaxGap / 1000) + "초로 배웠다)");
              ch.deadSuspectAt = 0;
              ch.deadSuspectWall = 0;
            }
            // A call that received new reports is alive, so the dead checks below are skipped.
            continue;
          }
          // The threshold grows with the learned gap, so servers that send RTCP rarely are not
          // flagged too early.
          long dur = Math.max(DEAD_CALL_MS, ch.rtcpMaxGap * DEAD_GAP_FACTOR);
          if (n >= DEAD_MIN_SAMPLES && rxAge > dur) {
            long suspectAt = ch.deadSuspectAt;
            if (suspectAt == 0) {
              /* RTCP 가 끊긴 뒤에도 NOTIFY 가 왔다면 서버가 RTCP 를 드물게 보낼 뿐이다 */
              if ((ch.lastNotify > 0 ? System.currentTimeMillis() - ch.lastNotify : Long.MAX_VALUE) < rxAge) {
                if (rxAge > ch.rtcpMaxGap) ch.rtcpMaxGap = rxAge;
              } else {
                // Suspicion is stamped in both clocks: elapsed time for the probe timeout, wall
                // time for comparing with lastNotify.
                ch.deadSuspectAt = now;
                ch.deadSuspectWall = System.currentTimeMillis();
                logLine(ch.group + " 통화에 서버 소식(RTCP)이 " + (rxAge / 1000) + "초째 없다 (문턱 " + (dur / 1000) + "초) — 끊기 전에 구독에 물어본다");
                final String g = ch.group;
                // The forced resubscribe runs on the engine thread; any NOTIFY it triggers updates
                // lastNotify, which clears the suspicion on a later pass.
                getEngine().post(new Runnable() {
                  @Override
                  public void run() {
                    try { subscribe(g, 3600, true); }
                    catch (Throwable e) { logLine(g + " 확인 구독 실패 — " + e); }
                  }
                });
              }
            } else if (ch.lastNotify > ch.deadSuspectWall) {
              // A NOTIFY arrived after the probe was sent, so the subscription answered.
              logLine(ch.group + " 구독은 살아 있다 — 통화를 끊지 않는다 (RTCP 는 이 서버가 드문드문 보낸다)");
              ch.deadSuspectAt = 0;
              ch.deadSuspectWall = 0;
              if (rxAge > ch.rtcpMaxGap) ch.rtcpMaxGap = rxAge;
            } else if (now - suspectAt >= DEAD_PROBE_MS) {
              // The probe got no NOTIFY within DEAD_PROBE_MS and RTCP is still silent.
              logLine(ch.group + " 통화도 구독도 " + (rxAge / 1000) + "초째 조용하다 — 죽은 통화다, 다시 건다");
              rejoinChannel(ch);
              // At most one channel is redialed per pass.
              break;
            }
          }
        }
      }
      // The next pass is posted only while registration and RTCP support still hold.
      if (isRegisteredNow() && VoipApi.rtcpRxSupported()) getUi().postDelayed(this, DEAD_WATCH_MS);
    }
  };

  /**
   * Mutable per-group record read and written without locks; only map membership is guarded, by
   * CHANNELS.
   */
  public static final class Channel {
    public long answeredSeq;
    /**
     * elapsedRealtime when the call was first suspected dead; 0 when not suspected.
     */
    public long deadSuspectAt;
    /** 생존 확인 구독을 보낸 시각(wall clock). 이 뒤에 온 NOTIFY 는 구독이 살아 있다는 뜻이다. */
    public long deadSuspectWall;
    public long floorSeq;
    /**
     * Set by setGroups; only server-listed channels are left when they drop out of a new list.
     */
    public boolean fromServer;
    /**
     * Wall-clock ms of the last automatic dial; 0 lets autoJoin dial at once.
     */
    public long joinAt;
    /**
     * Wall-clock ms of the last NOTIFY for this group, set by markNotified.
     */
    public long lastNotify;
    /**
     * Wall-clock ms of the last subscribe attempt, successful or not.
     */
    public long lastSub;
    /**
     * Wall-clock ms before which watch() will not retry a failed subscription; tries indexes
     * SUB_RETRY_SEC.
     */
    public long nextTry;
    /**
     * elapsedRealtime when a floor request was sent and still waits for an answer; 0 when none.
     */
    public long pendingSince;
    /**
     * True between request and release; apply() uses it to refuse a floor granted after the button
     * was let go.
     */
    public boolean pressed;
    /**
     * elapsedRealtime of the last no-answer recovery, used to detect chronic timeouts.
     */
    public long recoveredAt;
    public long rtcpAt;
    public long rtcpCount;
    /**
     * Largest learned interval between RTCP reports in ms; it only grows while the call lives.
     */
    public long rtcpMaxGap;
    public boolean subscribed;
    public int tries;
    public String group = "";
    public Floor state = Floor.IDLE;
    public String holder = "";
    /**
     * Highest NOTIFY generation seen; -1 accepts any generation.
     */
    public long gen = -1;
    public String[] roster = new String[0];
    public long rosterVersion = -1;
    /**
     * -1 means no call; inCall() relies on this.
     */
    public int callId = -1;
    public String name = "";
    /**
     * setGroups fills "member" when empty.
     */
    public String role = "";

    public boolean inCall() { return callId >= 0; }

    public String label() {
      // Appends the display name only when it is non-empty and differs from the group id.
      if (name != null && name.length() > 0 && !name.equals(group)) return group + "  " + name;
      return group;
    }
  }

  /**
   * Not instantiable; all state and behavior are static.
   */
  private PttFloor() {}

  public static void applyMicRouting() {
    applyMicRouting(true);
  }

  public static void release() {
    release(sGroup);
  }

  /**
   * The no-argument forms act on the active group; request and release do nothing without a live
   * call there.
   */
  public static void request() {
    request(sGroup, "normal");
  }

  public static boolean subscribe(int seconds) {
    return subscribe(sGroup, seconds);
  }

  /** 지금 보고 있는 채널에서 내가 발언 중일 때만 그 채널의 마이크를 연다. 여는 건 신호음 뒤로 미룰 수 있다. */
  private static void applyMicRouting(boolean afterTone) {
    long now = SystemClock.elapsedRealtime();
    Channel top = sGroup.length() > 0 ? channelOf(sGroup) : null;
    boolean talking = top != null && top.inCall() && top.state == Floor.ME_SPEAKING;
    // sMicOpenAt is fixed on the first call of a talk, so later calls do not push the opening
    // back. With a 300 ms tone delay, a call 100 ms later gets delayOpen 200.
    if (talking) { if (sMicOpenAt == 0) sMicOpenAt = now + micOpenAfterToneMs(); }
    else sMicOpenAt = 0;
    long delayOpen = talking && afterTone ? Math.max(0, sMicOpenAt - now) : 0;
    // A pending delayed open is cancelled first, so a talk that ends before the tone finishes
    // never opens the mic.
    UI.removeCallbacks(MIC_OPEN);
    for (Channel ch : channels()) {
      if (!ch.inCall()) continue;
      boolean shouldMute = !(ch.group.equals(sGroup) && ch.state == Floor.ME_SPEAKING);
      // Opening is left for MIC_OPEN; closing is never delayed.
      if (!shouldMute && delayOpen > 0) continue; /* 여는 건 기다린다 — 닫는 건 즉시다 */
      try { VoipApi.jniCallSetMicMuted(ch.callId, shouldMute); }
      catch (Throwable e) { log(ch.group + " 마이크 경로 설정 실패 — " + e); }
    }
    if (delayOpen > 0) UI.postDelayed(MIC_OPEN, delayOpen);
  }

  public static void release(String group) {
    Channel ch = channelOf(group);
    if (ch == null || !ch.inCall()) return;
    // Neither pressed nor speaking means a release was already sent, so a second one would be
    // redundant.
    if (!ch.pressed && ch.state != Floor.ME_SPEAKING) {
      log(group + " 발언 종료 — 이미 놓았다, 보내지 않는다");
      return;
    }
    ch.pressed = false;
    // The state goes to HANG_ME locally before the server confirms.
    if (ch.state == Floor.ME_SPEAKING) apply(ch, Floor.HANG_ME, sMe);
    String rel = "{\"v\":1,\"op\":\"release\",\"group\":\"" + ch.group + "\",\"user\":\"" + sMe + "\"}";
    VoipApi.jniCallSendFloorInfo(ch.callId, rel);
    log(ch.group + " 발언 종료");
  }

  public static void request(String group, String callType) {
    Channel ch = channelOf(group);
    if (ch == null || !ch.inCall()) return;
    String type = callType == null || callType.length() == 0 ? "normal" : callType;
    // Set before sending so a grant that arrives quickly is accepted by apply().
    ch.pressed = true;
    String req = "{\"v\":1,\"op\":\"request\",\"group\":\"" + ch.group + "\",\"user\":\"" + sMe
        + "\",\"callType\":\"" + type + "\"}";
    int code = VoipApi.jniCallSendFloorInfo(ch.callId, req);
    log(code == 0 ? ch.group + " 발언 요청 (callId=" + ch.callId + ")"
        : ch.group + " 발언 요청 전송 실패 (" + code + ")");
    if (code == 0 && PttMic.silenced()) log("★ " + PttMic.warning());
    // Only a request that was sent successfully starts the answer timer.
    if (code == 0) watchForAnswer(ch);
  }

  public static boolean subscribe(String group, int seconds) {
    return subscribe(group, seconds, false);
  }

  /** {@code force} 면 이미 구독 중이어도 다시 보낸다. */
  public static boolean subscribe(String group, int seconds, boolean force) {
    if (group == null || group.length() == 0) { log("그룹이 비어 있다 — 구독하지 않음"); return false; }
    // ch() creates the channel when missing, so subscribing to an unknown group adds it.
    Channel ch = ch(group);
    if (ch.subscribed && !force) { log(group + " — 이미 구독 중"); return true; }
    // Stamped even on failure, so watch()'s refresh timer counts from the last attempt.
    ch.lastSub = System.currentTimeMillis();
    int code = VoipApi.jniPttSubscribeFloor(group, seconds);
    // A failed subscribe leaves the channel unsubscribed, and watch() retries it with backoff.
    ch.subscribed = code == 0;
    // Success clears the backoff.
    if (ch.subscribed) { ch.tries = 0; ch.nextTry = 0; }
    log(code == 0 ? "구독 요청 — " + group : "구독 요청 실패 " + group + " (" + code + ")");
    // Listeners only see the active channel, so only its changes are raised.
    if (group.equals(sGroup)) raise();
    return code == 0;
  }

  /**
   * Handler for the engine thread; DEAD_WATCH uses it for its probe subscriptions.
   */
  public static Handler getEngine() { return ENGINE; }

  /** 지금 보고 있는 채널. 채널이 없으면 빈 채널을 돌려준다. */
  private static Channel active() { Channel c = ch(sGroup); return c != null ? c : new Channel(); }

  public static synchronized void addListener(Listener l) {
    // Null and duplicate listeners are ignored.
    if (l != null && !LISTENERS.contains(l)) LISTENERS.add(l);
  }

  private static void apply(Channel ch, Floor next, String holderId) {
    if (ch == null) return;
    Floor prev = ch.state;
    /* 버튼을 뗀 뒤에 온 발언권은 받지 않고 곧바로 돌려준다 */
    if (next == Floor.ME_SPEAKING && prev != Floor.ME_SPEAKING && !ch.pressed) {
      // The server did answer, so the no-answer timer stops.
      noteAnswered(ch);
      log(ch.group + " 발언권이 버튼을 뗀 뒤에 왔다 — 받지 않고 되돌려 준다");
      // The call id is captured now because a rejoin may clear ch.callId before the engine task
      // runs.
      final int old = ch.callId;
      final String g = ch.group;
      ENGINE.post(new Runnable() {
        @Override
        public void run() {
          String rel = "{\"v\":1,\"op\":\"release\",\"group\":\"" + g + "\",\"user\":\"" + getMyId() + "\"}";
          try { VoipApi.jniCallSendFloorInfo(old, rel); }
          catch (Throwable e) { logLine(g + " 늦은 발언권 되돌리기 실패 — " + e); }
        }
      });
      // The state stays as it was; only the release is sent.
      return;
    }
    // Any server floor answer clears the wait; IDLE does not, because local resets use it too.
    if (next == Floor.ME_SPEAKING || next == Floor.HANG_ME || next == Floor.OTHER_SPEAKING || next == Floor.HANG_OTHER)
      noteAnswered(ch);
    if (next != prev) log(ch.group + " — " + textOf(next, holderId));
    ch.state = next;
    ch.holder = holderId == null ? "" : holderId;
    // Mic routing depends on every channel's state, so any change re-evaluates all calls.
    if (next != prev) applyMicRouting();
    if (ch.group.equals(sGroup)) {
      // halfDuplex and tone do nothing when prev equals next, so a repeated state only refreshes
      // listeners.
      halfDuplex(next == Floor.ME_SPEAKING, prev == Floor.ME_SPEAKING);
      tone(prev, next);
      raise();
    } else {
      if (next != prev) raise();
    }
  }

  private static void applyMute(String group, boolean mute) {
    Channel ch = channelOf(group);
    if (ch == null || !ch.inCall()) return;
    try {
      int code = VoipApi.jniCallSetSpeakerMuted(ch.callId, mute);
      if (code != 0) log(group + " 음소거를 걸지 못했다 (" + code + ")");
    } catch (Throwable e) {
      log(group + " 음소거 실패 — " + e);
    }
  }

  public static void autoJoin() {
    long now = System.currentTimeMillis();
    for (Channel ch : channels()) {
      if (ch.group.length() == 0) continue;
      // Only subscribed channels without a call are dialed, at most once per JOIN_RETRY_MS each.
      if (!ch.subscribed || ch.inCall() || now - ch.joinAt < JOIN_RETRY_MS) continue;
      // Stamped before dialing, so a dial that throws still waits out the interval.
      ch.joinAt = now;
      // With several channels dialed in one pass, sJoining ends up holding the last one.
      noteJoining(ch.group);
      sPttCall = true;
      log(ch.group + " 에 자동 참가한다");
      try {
        dialNow(ch.group);
      } catch (Throwable e) {
        log(ch.group + " 참가 실패 — " + e);
      }
    }
  }

  public static List<Listener> getListeners() { return LISTENERS; }

  public static Handler getUi() { return UI; }

  public static int callId() { return active().callId; }

  /** 통화 목록을 읽지 못하면 통화 중으로 본다. */
  private static boolean callInProgress() {
    // Starts as busy, so an error reading the call list defers a rejoin instead of dialing over a
    // call.
    boolean busy = true;
    try {
      List<VTCall> calls = VTCallsManager.getCallList();
      busy = calls != null && !calls.isEmpty();
    } catch (Throwable e) {}
    return busy;
  }

  /** 채널을 찾고, 없으면 만든다. 빈 이름이면 null. */
  private static Channel ch(String group) {
    if (group == null || group.length() == 0) return null;
    synchronized (CHANNELS) {
      Channel c = CHANNELS.get(group);
      if (c == null) {
        c = new Channel();
        c.group = group;
        CHANNELS.put(group, c);
      }
      return c;
    }
  }

  public static Channel channelOf(String group) {
    // Unlike ch(), this never creates a channel.
    if (group == null || group.length() == 0) return null;
    synchronized (CHANNELS) { return CHANNELS.get(group); }
  }

  public static Channel[] channels() {
    // Returns a copy, so callers may add or remove channels while looping over it.
    synchronized (CHANNELS) { return CHANNELS.values().toArray(new Channel[CHANNELS.size()]); }
  }

  private static void clearRoster(Channel c) {
    // Skips already empty rosters so no needless listener post is made.
    if (c == null || c.roster.length == 0) return;
    setRoster(c, new String[0]);
  }

  /**
   * Returns an ARGB color for each state; every state not listed gets the default.
   */
  public static int colorOf(Floor s) {
    switch (s) {
      case ME_SPEAKING: return 0xFF2E9E4F;
      case OTHER_SPEAKING: return 0xFFD99A0B;
      case HANG_ME: return 0xFF1E6B36;
      case HANG_OTHER: return 0xFF8A6208;
      default: return 0xFF7A828C;
    }
  }

  /**
   * Cues always reach listeners on the main thread.
   */
  public static void cue(final Cue c) {
    UI.post(new Runnable() {
      @Override
      public void run() { for (Listener l : getListenersSnapshot()) l.onFloorCue(c); }
    });
  }

  public static String getMyId() { return sMe; }

  /**
   * Unknown reasons get the generic text; onNotify handles "rate-limited" before reaching this.
   */
  private static String denyText(String reason) {
    if ("taken".equals(reason)) return "거절 — 다른 사람이 발언 중입니다";
    if ("talking-elsewhere".equals(reason)) return "거절 — 다른 그룹에서 발언 중입니다";
    if ("locked".equals(reason)) return "거절 — 지령자가 그룹을 잠갔습니다";
    if ("blocked".equals(reason)) return "거절 — 관리자가 차단했습니다";
    if ("not-member".equals(reason)) return "거절 — 그룹에 가입되어 있지 않습니다";
    return "요청이 거부되었습니다";
  }

  /**
   * Reads the volatile field once so a concurrent setDialer cannot change it between the check and
   * the call.
   */
  private static void dialNow(String group) {
    Dialer d = sDialer;
    if (d == null) {
      log(group + " — 거는 방법(Dialer)이 없다, 참가 못 함");
      return;
    }
    d.dial(group, 2);
  }

  /** 마이크를 막고 통화를 놓는다. */
  private static void dropCall(int callId, String group, String why) {
    // A negative id means no call, so there is nothing to drop.
    if (callId < 0) return;
    // The mic is muted before ending, so the old call carries no audio while it closes.
    try { VoipApi.jniCallSetMicMuted(callId, true); }
    catch (Throwable e) { log(group + " 옛 마이크 막기 실패 (" + why + ") — " + e); }
    try { VoipApi.endVideoCall(callId); }
    catch (Throwable e) { log(group + " 통화 놓기 실패 (" + why + ") — " + e); }
  }

  public static boolean isRegisteredNow() { return sRegistered; }

  private static String endedText(String why) {
    // Returns null for normal endings, which tells onNotify to log nothing.
    if (why == null || why.length() == 0 || "released".equals(why) || "left".equals(why)) return null;
    if ("talk-timeout".equals(why)) return "발언 종료 — 최대 발언 시간을 넘었습니다";
    if ("revoked".equals(why)) return "발언 종료 — 지령자가 회수했습니다";
    if ("preempted".equals(why)) return "발언 종료 — 우선순위 발언에 밀렸습니다";
    if ("no-media".equals(why)) return "발언 종료 — 음성이 올라가지 않았습니다";
    if ("disconnected".equals(why)) return "발언 종료 — 연결이 끊겼습니다";
    return "발언 종료 (" + why + ")";
  }

  public static void ensureSubscribed() {
    // Does nothing while unregistered; otherwise subscribes each unsubscribed channel for 3600 s.
    if (!sRegistered) return;
    for (Channel ch : channels()) if (!ch.subscribed) subscribe(ch.group, 3600);
    if (sGroup.length() > 0 && !active().subscribed) subscribe(sGroup, 3600);
  }

  public static void applyMicRoutingNoDelay() {
    applyMicRouting(false);
  }

  public static void fetchMyGroups() {
    GroupFetcher f = sGroupFetcher;
    if (f == null) return;
    try { f.fetch(); } catch (Throwable e) { log("채널 목록 요청 실패 — " + e); }
  }

  public static void dropForRecovery(int callId, String group) {
    dropCall(callId, group, "되살리기");
  }

  public static void goToChannel(String group) {
    if (group == null || group.length() == 0) return;
    setActive(group);
    wantChannel(group);
    Channel ch = ch(group);
    if (ch != null && !ch.inCall()) {
      if (!ch.subscribed) subscribe(group, 3600);
      // Clearing joinAt bypasses the retry interval, but autoJoin still dials only if the
      // subscribe just succeeded.
      ch.joinAt = 0;
      autoJoin();
    }
  }

  public static String group() { return sGroup; }

  public static boolean groupsLoaded() { return sGroupsLoaded; }

  public static String groupsNote() { return sGroupsNote; }

  public static boolean isTalking() { return iAmTalking(); }

  /** 반이중이 켜져 있으면 내가 발언하는 동안 모든 채널의 스피커를 끈다. */
  private static void halfDuplex(boolean talking, boolean wasTalking) {
    // Only a change between talking and not talking needs the speakers reset.
    if (talking == wasTalking) return;
    if (!halfDuplexMute()) {
      log(talking ? "발언 중 — 스피커는 그대로 둔다 (반이중 끔)" : "스피커 그대로");
      return;
    }
    for (Channel ch : channels()) {
      if (!ch.inCall()) continue;
      // On ending a talk, groups the user muted stay muted.
      boolean mute = talking || isMuted(ch.group);
      try {
        int code = VoipApi.jniCallSetSpeakerMuted(ch.callId, mute);
        if (code != 0) log(ch.group + " 스피커 " + (mute ? "끄기" : "켜기") + " 실패 (" + code + ")");
      } catch (Throwable e) {}
    }
    log(talking ? "발언 중 — 스피커 끔 (반이중)" : "스피커 복구");
  }

  public static boolean halfDuplexMute() {
    try {
      // Reads an Android system property by reflection; only a trimmed "1" turns half-duplex on,
      // and a missing property or any error turns it off.
      String v = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
          .invoke(null, "debug.jmw.halfduplex");
      if (v != null && v.trim().length() > 0) return "1".equals(v.trim());
    } catch (Throwable e) {}
    return false;
  }

  public static String holder() { return active().holder; }

  public static void kickWatcher() { kickWatch(); }

  private static boolean iAmTalking() {
    for (Channel ch : channels()) {
      if (ch.state == Floor.ME_SPEAKING || ch.state == Floor.HANG_ME) return true;
    }
    return false;
  }

  public static boolean inCall() { return active().inCall(); }

  public static boolean isMuted(String group) { return group != null && MUTED.contains(group); }

  public static boolean isPttCall() { return sPttCall; }

  public static boolean isPttChannel(String group) {
    // The name is trimmed before lookup, so " A " matches channel "A".
    return group != null && group.trim().length() != 0 && channelOf(group.trim()) != null;
  }

  public static void logLine(String message) { log(message); }

  public static void recoverAllChannels() { recoverAll(); }

  /** {@code "key"} 다음에 공백과 콜론이 오는 위치. 없으면 -1. */
  private static int keyAt(String payload, String key) {
    String quoted = "\"" + key + "\"";
    int i = 0;
    while (true) {
      i = payload.indexOf(quoted, i);
      if (i < 0) return -1;
      // Spaces after the closing quote are skipped before checking for the colon.
      int j = i + quoted.length();
      while (j < payload.length() && payload.charAt(j) == ' ') j++;
      if (j < payload.length() && payload.charAt(j) == ':') return i;
      // A match used as a value is skipped. In {"op":"group","group":"A"} the first "group" is
      // followed by a comma, so the search goes on to the key.
      i++;
    }
  }

  private static void kickWatch() {
    // Removing first means a kick replaces the scheduled run instead of adding a second cycle.
    UI.removeCallbacks(WATCH);
    UI.post(WATCH);
  }

  public static void recoverOne(Channel ch) { recoverChannel(ch); }

  public static void leave(String group, String why) {
    Channel ch = channelOf(group);
    if (ch == null) return;
    // The call id is captured before the channel is removed from the map.
    int old = ch.callId;
    // Removed first, so a later onCallEnded for the old call finds no channel and is ignored.
    synchronized (CHANNELS) { CHANNELS.remove(group); }
    MUTED.remove(group);
    // Clears the wanted channel so no rejoin is scheduled for a group the user left.
    if (group.equals(sWantGroup)) leaveChannel();
    dropCall(old, group, "나가기");
    if (ch.subscribed) {
      // A subscribe with 0 seconds ends the subscription.
      try { VoipApi.jniPttSubscribeFloor(group, 0); }
      catch (Throwable e) { log(group + " 구독 해제 실패 — " + e); }
    }
    log(group + " 에서 나갔다" + (why != null && why.length() > 0 ? " — " + why : ""));
    if (group.equals(sGroup)) {
      sGroup = "";
      Channel[] rest = channels();
      // The oldest remaining channel becomes active.
      if (rest.length > 0) setActive(rest[0].group);
    }
    raise();
  }

  public static void leaveChannel() {
    // Stops pending redials; scheduleRejoin and tryRejoin then do nothing.
    sWantGroup = "";
    sRejoinTry = 0;
    UI.removeCallbacks(REJOIN);
  }

  public static int[] liveCallIds() {
    ArrayList<Integer> ids = new ArrayList<Integer>();
    synchronized (CHANNELS) {
      for (Channel ch : CHANNELS.values()) {
        // Reads the live map under its lock instead of a copy.
        if (ch != null && ch.callId >= 0) ids.add(ch.callId);
      }
    }
    int[] out = new int[ids.size()];
    for (int i = 0; i < out.length; i++) out[i] = ids.get(i);
    return out;
  }

  /** {@code logcat -s PttFloor} 로 따라간다. */
  private static void log(final String line) {
    // Empty lines are neither logged nor sent to listeners.
    if (line == null || line.length() == 0) return;
    Log.i("PttFloor", line);
    UI.post(new Runnable() {
      @Override
      public void run() { for (Listener l : getListenersSnapshot()) l.onFloorLog(line); }
    });
  }

  public static void rejoinChannel(Channel ch) { rejoin(ch); }

  /** NOTIFY 를 받은 시각을 남긴다. 그룹을 모르면 모든 채널에 남긴다. */
  private static void markNotified(String payload) {
    long now = System.currentTimeMillis();
    // A null payload yields an empty group, which marks every channel.
    String group = payload == null ? "" : pick(payload, "group");
    if (group.length() > 0) {
      Channel ch = channelOf(group);
      if (ch != null) { ch.lastNotify = now; return; }
    }
    for (Channel ch : channels()) ch.lastNotify = now;
  }

  public static void markPttCall() { sPttCall = true; }

  public static String me() { return sMe; }

  public static long micOpenAfterToneMs() {
    try {
      String v = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
          .invoke(null, "debug.jmw.micdelay");
      // Only whole-millisecond values from 0 to 1000 are used; anything else, including a parse
      // error, gives 0.
      if (v != null && v.trim().length() > 0) {
        long ms = Long.parseLong(v.trim());
        if (ms >= 0 && ms <= 1000) return ms;
      }
    } catch (Throwable e) {}
    return 0;
  }

  public static List<Listener> getListenersSnapshot() { return snapshot(); }

  public static void note(String message) { log(message); }

  private static void noteAnswered(Channel ch) {
    // Clearing pendingSince makes ANSWER_WATCH skip this channel.
    if (ch != null) ch.pendingSince = 0;
  }

  public static void noteJoining(String group) {
    if (group == null) group = "";
    sJoining = group;
    // Creates the channel so onCallConnected can find it.
    if (group.length() > 0) ch(sJoining);
  }

  public static void retryRejoin() { tryRejoin(); }

  public static void onCallConnected(int callId) {
    // The group is taken from the remote party's user part; an empty result falls back to the
    // group being dialed, then the active one.
    String group = remoteNumber(callId);
    if (group.length() == 0) group = sJoining.length() > 0 ? sJoining : sGroup;
    // Cleared so a later call does not reuse this join target.
    sJoining = "";
    Channel ch = channelOf(group);
    if (ch == null) {
      log("통화 연결 — PTT 채널이 아니다 (" + group + ", callId=" + callId + ")");
      return;
    }
    int old = ch.callId;
    // A second call for the same group replaces the first, which is then dropped.
    if (old >= 0 && old != callId) {
      log(ch.group + " 통화가 겹쳤다 — 앞 통화를 놓는다 (old=" + old + " new=" + callId + ")");
      dropCall(old, ch.group, "겹친 통화");
    }
    ch.callId = callId;
    // A connected call ends the redial backoff.
    sRejoinTry = 0;
    UI.removeCallbacks(REJOIN);
    if (active().state != Floor.ME_SPEAKING) halfDuplex(false, true);
    // A new call starts with no floor holder.
    apply(ch, Floor.IDLE, "");
    log(ch.group + " 통화 연결 (callId=" + callId + ")");
    if (isMuted(ch.group) || iAmTalking()) applyMute(ch.group, true);
    applyMicRouting();
    // Continues dialing any other subscribed channels that have no call.
    autoJoin();
    if (!ch.subscribed) subscribe(ch.group, 3600);
  }

  public static void onCallEnded(int callId) {
    boolean otherLive = false;
    for (Channel c : channels()) {
      if (c.inCall() && c.callId != callId) { otherLive = true; break; }
    }
    // sPttCall is cleared only when no other channel still has a live call.
    if (!otherLive) sPttCall = false;
    Channel ch = null;
    if (callId >= 0) {
      for (Channel c : channels()) {
        if (c.callId == callId) { ch = c; break; }
      }
    }
    // rejoin and onCallConnected clear or replace callId before the old call ends, so an unmatched
    // id belongs to a call that was already replaced.
    if (ch == null && callId >= 0) {
      log("통화 종료 callId=" + callId + " — 이미 교체된 통화다, 건드리지 않는다");
      return;
    }
    if (ch == null) {
      /* 어느 통화인지 모르면 살아 있는 통화가 하나뿐일 때만 그것으로 보고, 아니면 보고 있는 채널로 본다 */
      for (Channel c : channels()) {
        if (!c.inCall()) continue;
        // With two or more live calls the ended one is ambiguous, so the active channel is chosen.
        if (ch != null) { ch = ch(sGroup); break; }
        ch = c;
      }
    }
    if (ch == null) ch = ch(sGroup);
    if (ch == null) return;
    ch.callId = -1;
    // The generation resets so NOTIFYs for the next call are accepted at any generation.
    ch.gen = -1;
    apply(ch, Floor.IDLE, "");
    if (ch.group.equals(sGroup)) setVideo(Video.OFF);
    log("통화 종료");
    // Redials the wanted channel with backoff, even if the ended call was on another channel.
    if (sWantGroup.length() > 0) scheduleRejoin();
  }

  public static void onNotify(String payload) {
    // Marked before the empty check, so even an empty NOTIFY counts as a sign of life for every
    // channel.
    markNotified(payload);
    if (payload == null || payload.length() == 0) return;
    String op = pick(payload, "op");
    long gen = pickLong(payload, "gen");
    String group = pick(payload, "group");
    // A payload without a group applies to the active channel.
    Channel ch = channelOf(group.length() == 0 ? sGroup : group);
    if (ch == null || (gen >= 0 && gen < ch.gen)) return; /* 지난 세대의 알림은 버린다 */
    // Negative means the payload had no generation, which leaves the stored one unchanged.
    if (gen >= 0) ch.gen = gen;
    // Any accepted NOTIFY proves the subscription is live.
    ch.subscribed = true;
    ch.answeredSeq = ch.floorSeq;
    if ("state".equals(op)) {
      String[] participants = pickArray(payload, "participants");
      if (participants != null) {
        long version = pickLong(payload, "rosterVersion");
        // A version change is only logged; the roster is replaced either way.
        if (version >= 0 && version != ch.rosterVersion) {
          ch.rosterVersion = version;
          log(ch.group + " 명단 갱신 v" + version + " — " + participants.length + "명");
        }
        setRoster(ch, participants);
        boolean listed = false;
        for (String p : participants) {
          if (p.equals(sMe)) { listed = true; break; }
        }
        // Being absent from the roster while in a call means the server lost the call, so it is
        // redialed.
        if (ch.inCall() && sMe.length() > 0 && !listed) {
          log(ch.group + " 명단에 내가 없다 — 서버가 통화를 잊었다, 다시 건다");
          rejoin(ch);
        }
      }
      String state = pick(payload, "state");
      String holderId = pick(payload, "holder");
      // An empty holder is never treated as mine.
      boolean mine = holderId.length() > 0 && holderId.equals(sMe);
      if ("taken".equals(state)) { apply(ch, mine ? Floor.ME_SPEAKING : Floor.OTHER_SPEAKING, holderId); return; }
      if ("hang".equals(state)) { apply(ch, mine ? Floor.HANG_ME : Floor.HANG_OTHER, holderId); return; }
      apply(ch, Floor.IDLE, "");
      return;
    }
    if ("denied".equals(op)) {
      String reason = pick(payload, "reason");
      noteAnswered(ch);
      apply(ch, Floor.IDLE, "");
      if ("rate-limited".equals(reason)) {
        log("거절 — 너무 자주 눌렀다");
        return;
      }
      cue(Cue.DENY);
      log(denyText(reason));
      return;
    }
    // Only an end of my own talk resets the floor.
    if ("ended".equals(op) && sMe.equals(pick(payload, "user"))) {
      String text = endedText(pick(payload, "why"));
      if (text != null) log(ch.group + " — " + text);
      apply(ch, Floor.IDLE, "");
    }
  }

  public static void onRegistered() {
    sReg503 = 0;
    // Remembered so the "registered" line is logged only on a transition.
    boolean was = sRegistered;
    sRegistered = true;
    sRegFailReason = "";
    if (!was) log("서버에 등록됐다");
    sStuckCount = 0;
    raise();
    ensureSubscribed();
    // If registration was lost, live calls are not trusted and every one is redialed.
    if (sRegLostAt > 0) {
      long lostSec = (SystemClock.elapsedRealtime() - sRegLostAt) / 1000;
      sRegLostAt = 0;
      for (Channel ch : channels()) {
        if (ch.inCall()) {
          log(ch.group + " 등록이 " + lostSec + "초 넘게 끊겼었다 — 통화를 믿지 않고 다시 건다");
          rejoin(ch);
        }
      }
    }
    // Removing first keeps a single DEAD_WATCH cycle after repeated registrations.
    UI.removeCallbacks(DEAD_WATCH);
    UI.postDelayed(DEAD_WATCH, DEAD_WATCH_MS);
    startWatch();
    fetchMyGroups();
    Channel want = sWantGroup.length() > 0 ? ch(sWantGroup) : null;
    if (want != null && !want.inCall()) {
      sRejoinTry = 0;
      UI.removeCallbacks(REJOIN);
      // The wanted channel is retried after 500 ms with a fresh backoff.
      UI.postDelayed(REJOIN, 500);
    }
  }

  public static void onSubscriptionEnded(String reason) {
    for (Channel ch : channels()) {
      // nextTry 0 lets the next watch pass resubscribe every channel at once.
      ch.subscribed = false;
      ch.nextTry = 0;
    }
    log("구독 종료 — 감시가 다시 건다");
    int code = 0;
    // A null or non-numeric reason leaves code at 0, because the exception is swallowed.
    try { code = Integer.parseInt(reason.trim()); } catch (Throwable e) {}
    // Both branches restart the watch; 489 only gets a specific log line.
    if (code == 489) {
      log("구독 거절 489 — 서버가 jaldatro-floor 를 아직 모른다");
      startWatch();
      return;
    }
    log("구독 종료 (" + reason + ")");
    startWatch();
  }

  public static void onUnregistered(int code) {
    boolean was = sRegistered;
    sRegistered = false;
    // Only the first loss is stamped, so lostSec in onRegistered covers the whole outage.
    if (was && sRegLostAt == 0) sRegLostAt = SystemClock.elapsedRealtime();
    for (Channel ch : channels()) {
      ch.subscribed = false;
      clearRoster(ch);
    }
    if (code > 0) {
      sRegFailReason = "등록 실패 (" + code + ") — 확인 중…";
      log("서버 등록 실패 (" + code + ")");
      if (code == 503) {
        // The third consecutive 503 tries a restart if RESTART_GAP_MS has passed; otherwise the
        // count stays high and each later 503 checks the gap again.
        if (++sReg503 >= REG503_TRIES) {
          long now = System.currentTimeMillis();
          if (now - sLastRestart >= RESTART_GAP_MS) {
            sLastRestart = now;
            sReg503 = 0;
            log("503 이 3번 이어졌다 — 스택을 다시 올린다");
            if (restartNow("연속 503")) log("스택 재시작을 서비스에 보냈다");
            else log("서비스가 아직 안 올라왔다 — 재시작 못 함");
          }
        }
      } else {
        // Any other failure code breaks the 503 streak.
        sReg503 = 0;
      }
      // Runs only for a positive failure code, with the registrar address read from settings.
      PttNet.diagnose(server(), serverPort(), code);
    } else {
      sRegFailReason = "";
      if (was) log("서버 등록이 풀렸다");
    }
    raise();
  }

  /** {@code "<송출 중 1/0> <실패 코드>"} 모양의 영상 송출 상태. */
  public static void onVideoSendState(String state) {
    int sending;
    int status = 0;
    try {
      String[] parts = state.trim().split(" ");
      // Example: "0 488" gives sending 0 and status 488, so OFF is reported with the code; "1"
      // gives ON.
      sending = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
      if (parts.length > 1) status = Integer.parseInt(parts[1]);
    } catch (NumberFormatException e) {
      // A malformed state is ignored and the current video state is kept.
      return;
    }
    if (sending != 0) {
      setVideo(Video.ON);
      log("영상 송출 중");
      return;
    }
    setVideo(Video.OFF);
    log(status == 0 ? "영상 송출 멈춤" : "영상 송출 안 됨 - 상대가 받지 않았다 (" + status + ")");
  }

  public static void runWatch() { watch(); }

  private static String pick(String payload, String key) {
    // Returns the text between the first pair of quotes after the colon. In {"gen":5,"op":"x"},
    // picking "gen" returns "op", so numeric values must use pickLong. Absent keys give "".
    int k = keyAt(payload, key); if (k < 0) return "";
    int colon = payload.indexOf(':', k); if (colon < 0) return "";
    int q1 = payload.indexOf('"', colon); if (q1 < 0) return "";
    int q2 = payload.indexOf('"', q1 + 1); if (q2 < 0) return "";
    return payload.substring(q1 + 1, q2);
  }

  private static String[] pickArray(String payload, String key) {
    // Collects quoted strings between '[' and the first ']'. ["a","b"] gives {a,b}, [] gives an
    // empty array, and an absent key gives null.
    int k = keyAt(payload, key); if (k < 0) return null;
    int lb = payload.indexOf('[', k); if (lb < 0) return null;
    int rb = payload.indexOf(']', lb); if (rb < 0) return null;
    ArrayList<String> out = new ArrayList<String>(); int i = lb + 1;
    while (true) {
      int q1 = payload.indexOf('"', i); if (q1 < 0 || q1 > rb) break;
      int q2 = payload.indexOf('"', q1 + 1); if (q2 < 0 || q2 > rb) break;
      out.add(payload.substring(q1 + 1, q2)); i = q2 + 1;
    }
    return out.toArray(new String[0]);
  }

  private static long pickLong(String payload, String key) {
    // Reads only digits after optional spaces. "gen": 12 gives 12, while a quoted or negative
    // value gives -1, the same as an absent key.
    int k = keyAt(payload, key); if (k < 0) return -1;
    int start = payload.indexOf(':', k); if (start < 0) return -1;
    do { start++; } while (start < payload.length() && payload.charAt(start) == ' ');
    int end = start;
    while (end < payload.length() && Character.isDigit(payload.charAt(end))) end++;
    if (end <= start) return -1;
    try { return Long.parseLong(payload.substring(start, end)); } catch (Throwable e) { return -1; }
  }

  private static void raise() {
    // Values are captured now, not when the post runs, so listeners see the state as of this call.
    final Floor f = active().state;
    final String h = active().holder;
    UI.post(new Runnable() {
      @Override
      public void run() { for (Listener l : getListenersSnapshot()) l.onFloorChanged(f, h); }
    });
  }

  private static void raiseRoster(Channel ch) {
    // Only the active channel's roster reaches listeners.
    if (ch == null || !ch.group.equals(sGroup)) return;
    final String[] snapshot = ch.roster;
    UI.post(new Runnable() {
      @Override
      public void run() { for (Listener l : new ArrayList<Listener>(getListeners())) l.onFloorRoster(snapshot); }
    });
  }

  private static void recoverAll() {
    for (Channel ch : channels()) recoverChannel(ch);
    // Runs the watch at once so resubscribing starts without waiting for the next cycle.
    kickWatch();
  }

  private static void recoverChannel(Channel ch) {
    if (ch == null || ch.group.length() == 0) return;
    // Marking it unsubscribed makes watch() resubscribe right away through nextTry 0.
    ch.subscribed = false;
    ch.nextTry = 0;
    rejoin(ch);
  }

  public static String regFailReason() { return sRegFailReason; }

  public static boolean registered() { return sRegistered; }

  /** 통화를 놓고 다시 건다. 실제 작업은 엔진 스레드에서 한다. */
  private static void rejoin(Channel ch) {
    final int old = ch.callId;
    final String g = ch.group;
    // callId is cleared at once, so the old call's end event is ignored and autoJoin sees the
    // channel as free.
    ch.callId = -1;
    ch.joinAt = 0;
    // RTCP history is cleared so the new call is judged from fresh counters.
    ch.rtcpCount = 0;
    ch.rtcpAt = 0;
    ch.deadSuspectAt = 0;
    ch.deadSuspectWall = 0;
    ENGINE.post(new Runnable() {
      @Override
      public void run() {
        // The drop runs on the engine thread; autoJoin then runs on the UI thread only after the
        // drop returns. After recoverChannel clears subscribed, that autoJoin skips the channel
        // until watch resubscribes.
        if (old >= 0) dropForRecovery(old, g);
        UI.post(new Runnable() {
          @Override
          public void run() { autoJoin(); }
        });
      }
    });
  }

  public static int rejoinTry() { return sRejoinTry; }

  /** 통화 상대 주소에서 사용자 부분만 떼어 낸다 ({@code sip:user@host} → {@code user}). */
  private static String remoteNumber(int callId) {
    try {
      String remote = VoipApi.getRemoteCallNumber(callId);
      if (remote == null) return "";
      String s = remote.trim();
      // "sip:ops@host" gives "ops"; "<sip:7@x>" is cut at '@' to "<sip:7", then after the last
      // colon to "7".
      int at = s.indexOf('@');
      if (at > 0) s = s.substring(0, at);
      int colon = s.lastIndexOf(':');
      if (colon >= 0) s = s.substring(colon + 1);
      return s.trim();
    } catch (Throwable e) {
      return "";
    }
  }

  public static synchronized void removeListener(Listener l) {
    LISTENERS.remove(l);
  }

  public static void reset() {
    // Cancels WATCH, REJOIN and DEAD_WATCH and clears channel and identity state; listeners,
    // sVideo and the restart counters stay as they are.
    UI.removeCallbacks(WATCH);
    sWatching = false;
    UI.removeCallbacks(REJOIN);
    synchronized (CHANNELS) { CHANNELS.clear(); }
    MUTED.clear();
    sGroup = "";
    sMe = "";
    sJoining = "";
    sWantGroup = "";
    sRejoinTry = 0;
    sPttCall = false;
    sLastConnected = 0;
    sRegLostAt = 0;
    sGroupsLoaded = false;
    sRegistered = false;
    UI.removeCallbacks(DEAD_WATCH);
    log("로그아웃 — 무전 상태를 비웠다");
  }

  private static boolean restartNow(String reason) {
    StackRestarter r = sRestarter;
    if (r == null) {
      log("스택 재시작 방법이 없다 — " + reason);
      return false;
    }
    // The budget is checked before counting, so at most RESTART_BUDGET restarts are requested.
    if (sRestartCount >= RESTART_BUDGET) {
      log("스택을 이미 " + sRestartCount + "번 다시 올렸다 — 더 하면 되살아나지 못한다, 앱 재시작에 맡긴다 (" + reason + ")");
      return false;
    }
    // Counted before the call, so a restart that fails or throws still uses the budget.
    sRestartCount++;
    log("스택 재시작 " + sRestartCount + "/3 — " + reason);
    try {
      return r.restart(reason);
    } catch (Throwable e) {
      log("스택 재시작 실패 — " + e);
      return false;
    }
  }

  public static boolean restartsExhausted() { return sRestartCount >= RESTART_BUDGET; }

  public static void resubscribe() { subscribe(3600); }

  public static String[] roster() { return active().roster; }

  private static void scheduleRejoin() {
    if (sWantGroup.length() == 0) return;
    int tries = sRejoinTry;
    // tries 0 waits 3 s, 1 waits 6 s, and 6 or more waits 120 s.
    int sec = REJOIN_SEC[tries >= REJOIN_SEC.length ? REJOIN_SEC.length - 1 : tries];
    // Capping the counter keeps it from growing without bound during a long outage.
    if (tries < 1000) sRejoinTry = tries + 1;
    UI.removeCallbacks(REJOIN);
    // Replaces any pending redial instead of adding another.
    UI.postDelayed(REJOIN, sec * 1000L);
    log(sWantGroup + " 에 " + sec + "초 뒤 다시 참가한다");
  }

  private static String server() {
    String host = "";
    try {
      String ip = MBVoipGlobalDB.getRegistrarIp();
      if (ip == null) return "";
      host = ip.trim();
    } catch (Throwable e) {}
    return host;
  }

  private static String serverPort() {
    String port = "";
    try {
      String p = MBVoipGlobalDB.getRegistrarPort();
      if (p == null) return "";
      port = p.trim();
    } catch (Throwable e) {}
    return port;
  }

  public static void setActive(String group) {
    if (group == null) group = "";
    // Selecting the same group again does nothing.
    if (sGroup.equals(group)) return;
    sGroup = group;
    // Creates the channel so active() returns a real record.
    if (group.length() > 0) ch(group);
    applyMicRouting();
    raise();
    raiseRoster(active());
  }

  public static void setDialer(Dialer d) { sDialer = d; }

  public static void setGroupFetcher(GroupFetcher f) { sGroupFetcher = f; }

  /** 서버가 준 채널 목록을 반영한다. 목록에서 빠진 서버 채널은 나가고, 새 채널은 구독한다. */
  public static void setGroups(String[] groups, String[] names) {
    // A null list is ignored; an empty array means no channels.
    if (groups == null) return;
    sGroupsLoaded = true;
    HashSet<String> set = new HashSet<String>();
    for (String g : groups) {
      if (g != null && g.trim().length() > 0) set.add(g.trim());
    }
    for (Channel ch : channels()) {
      // Channels added only locally have fromServer false and are never removed here.
      if (ch.fromServer && !set.contains(ch.group)) leave(ch.group, "목록에서 빠짐");
    }
    // With no groups, the active channel is left as it is and no join happens.
    if (set.isEmpty()) {
      sGroupsNote = "소속된 채널이 없다 — 관리자에게 요청한다";
      log("소속된 채널이 없다 — 관리자에게 요청한다");
      raise();
      return;
    }
    int added = 0;
    for (int i = 0; i < groups.length; i++) {
      String g = groups[i] == null ? "" : groups[i].trim();
      if (g.length() == 0) continue;
      Channel ch = ch(g);
      if (ch == null) continue;
      String name = "";
      if (names != null && i < names.length && names[i] != null) name = names[i];
      // A missing or empty name falls back to the group id.
      if (name.length() <= 0) name = g;
      ch.name = name;
      if (ch.role == null || ch.role.length() == 0) ch.role = "member";
      ch.fromServer = true;
      // Only subscriptions made while registered are counted as new.
      if (!ch.subscribed && sRegistered && subscribe(g, 3600)) added++;
    }
    startWatch();
    String note = set.size() + "개 채널" + (added > 0 ? " · " + added + "개 새로 수신" : "");
    // The note is logged only when it changes, so repeated identical lists stay quiet.
    if (!note.equals(sGroupsNote)) {
      sGroupsNote = note;
      log(note);
    }
    // When the active group is unset or no longer listed, the first listed group becomes active.
    if (sGroup.length() == 0 || !set.contains(sGroup)) {
      for (String g : groups) {
        if (g != null && set.contains(g.trim())) {
          setActive(g.trim());
          break;
        }
      }
    }
    if (sRegistered) autoJoin();
    raise();
  }

  public static void setIdentity(String group, String me) {
    if (group == null) group = "";
    if (me == null) me = "";
    if (group.equals(sGroup) && me.equals(sMe)) return;
    boolean sameUser = me.equals(sMe);
    sMe = me;
    setActive(group);
    // A new user makes every subscription and roster invalid; watch() resubscribes them on its
    // next pass.
    if (!sameUser) {
      for (Channel ch : channels()) {
        ch.subscribed = false;
        clearRoster(ch);
      }
    }
  }

  public static void setRegFailReason(String reason) {
    sRegFailReason = reason == null ? "" : reason;
    raise();
  }

  private static void setRoster(Channel ch, String[] participants) {
    if (ch == null) return;
    // A null list becomes empty so readers never see null.
    ch.roster = participants == null ? new String[0] : participants;
    raiseRoster(ch);
  }

  public static void setStackRestarter(StackRestarter r) { sRestarter = r; }

  private static void setVideo(final Video v) {
    // Repeated values are dropped so listeners see only changes.
    if (sVideo == v) return;
    sVideo = v;
    UI.post(new Runnable() {
      @Override
      public void run() { for (Listener l : getListenersSnapshot()) l.onVideoSend(v); }
    });
  }

  private static synchronized List<Listener> snapshot() {
    // Iterating a copy lets listeners add or remove themselves during a callback.
    return new ArrayList<Listener>(LISTENERS);
  }

  public static void socketStuck() {
    // After the third call, and for each call after that, the gap is checked, because the count is
    // reset only when a restart is attempted.
    if (++sStuckCount < STUCK_TRIES) return;
    long now = System.currentTimeMillis();
    if (now - sLastRestart < RESTART_GAP_MS) return;
    sLastRestart = now;
    sStuckCount = 0;
    log("등록이 계속 막힌다 — 스택을 다시 올린다");
    try {
      if (restartNow("등록이 계속 막힘")) {
        log("스택 재시작을 서비스에 직접 보냈다");
        return;
      }
      log("서비스가 아직 안 올라왔다 — 재시작 못 함");
    } catch (Throwable e) {
      log("스택을 다시 올리지 못했다 — " + e);
    }
  }

  public static void startVideo() {
    int id = active().callId;
    if (id < 0) {
      log("영상 - 채널에 들어간 뒤에 켤 수 있다");
      return;
    }
    // A second start is ignored while sending or connecting.
    if (sVideo != Video.OFF) return;
    int code = VoipApi.jniCallStartVideoSend(id, VIDEO_MAX_KBPS);
    if (code != 0) {
      log("영상 송출 요청 실패 (" + code + ")");
      return;
    }
    setVideo(Video.CONNECTING);
    log("영상 송출 요청 - 최대 512kbps");
  }

  public static void startWatch() {
    // Only one WATCH cycle runs; a repeated start does nothing.
    if (sWatching) return;
    sWatching = true;
    UI.removeCallbacks(WATCH);
    UI.postDelayed(WATCH, WATCH_MS);
  }

  public static Floor state() { return active().state; }

  public static void stopVideo() {
    int id = active().callId;
    // Without a call, only the local state is reset.
    if (id < 0) { setVideo(Video.OFF); return; }
    if (sVideo == Video.OFF) return;
    VoipApi.jniCallStopVideoSend(id);
    setVideo(Video.OFF);
    log("영상 송출 중지");
  }

  public static void stopWatch() {
    // Cancels the pending run and allows startWatch to begin a new cycle.
    sWatching = false;
    UI.removeCallbacks(WATCH);
  }

  public static boolean subscribed() { return active().subscribed; }

  public static String textOf(Floor s, String holderId) {
    // An empty holder is shown with a generic label.
    if (holderId == null || holderId.length() <= 0) holderId = "다른 사람";
    switch (s) {
      case ME_SPEAKING: return "발언 중";
      case OTHER_SPEAKING: return holderId + " 발언 중";
      case HANG_ME: return "대기 — 다시 누르면 발언";
      case HANG_OTHER: return holderId + " 대기 중";
      default: return "발언권 없음";
    }
  }

  public static void toggleMute(String group) {
    if (group == null || group.length() == 0) return;
    boolean mute;
    // The check and the change are done under MUTED's own lock, the same lock synchronizedSet
    // uses, so two toggles cannot interleave.
    synchronized (MUTED) {
      if (MUTED.contains(group)) {
        MUTED.remove(group);
        mute = false;
      } else {
        MUTED.add(group);
        mute = true;
      }
    }
    log(group + (mute ? " 음소거" : " 음소거 해제"));
    applyMute(group, mute);
  }

  private static void tone(Floor prev, Floor next) {
    if (next == Floor.ME_SPEAKING && prev != Floor.ME_SPEAKING) {
      cue(Cue.GRANT);
      return;
    }
    if (prev == Floor.OTHER_SPEAKING && (next == Floor.IDLE || next == Floor.HANG_OTHER)) cue(Cue.ROGER);
  }

  private static void tryRejoin() {
    if (sWantGroup.length() == 0) return;
    Channel ch = ch(sWantGroup);
    // Already in a call, so the backoff resets and nothing is dialed.
    if (ch != null && ch.inCall()) {
      sRejoinTry = 0;
      return;
    }
    // A busy line or lost registration only pushes the next attempt back.
    if (callInProgress()) { scheduleRejoin(); return; }
    if (!sRegistered) { scheduleRejoin(); return; }
    try {
      sPttCall = true;
      dialNow(sWantGroup);
      log(sWantGroup + " 에 다시 참가를 건다");
    } catch (Throwable e) {
      log("재참가를 걸지 못했다 — " + e);
    }
    // Reschedules even after dialing, so a dial that never connects is retried; onCallConnected
    // cancels REJOIN.
    scheduleRejoin();
  }

  public static Video video() { return sVideo; }

  public static void wantChannel(String group) {
    // The name is trimmed and the backoff restarts for the new target.
    sWantGroup = group == null ? "" : group.trim();
    sRejoinTry = 0;
    UI.removeCallbacks(REJOIN);
  }

  public static String wantedChannel() { return sWantGroup; }

  /** 주기 점검: 구독 갱신, 낡은 발언권 정리, 끊긴 구독 재시도, 오래 안 붙는 통화면 스택 재시작. */
  private static void watch() {
    // Reposted first, so the early returns below still keep the 15 s cycle alive.
    UI.postDelayed(WATCH, WATCH_MS);
    if (!sRegistered) return;
    if (!sGroupsLoaded) fetchMyGroups();
    long now = System.currentTimeMillis();
    for (Channel ch : channels()) {
      // Live subscriptions are refreshed once RESUB_SEC has passed since the last attempt.
      if (ch.group.length() != 0 && ch.subscribed && now - ch.lastSub >= RESUB_SEC * 1000L)
        subscribe(ch.group, 3600, true);
    }
    for (Channel ch : channels()) {
      if (ch.group.length() == 0) continue;
      // Only floors held by someone else or in hang time go stale; a lastNotify of 0 never
      // expires.
      if (ch.state != Floor.IDLE && ch.state != Floor.ME_SPEAKING) {
        if (ch.lastNotify != 0 && now - ch.lastNotify >= FLOOR_STALE_MS) {
          log(ch.group + " — 통보 없이 발언권이 45초 넘게 남아 있다, 낡은 것으로 보고 내린다");
          apply(ch, Floor.IDLE, "");
          ch.subscribed = false;
          ch.nextTry = 0;
        }
      }
    }
    for (Channel ch : channels()) {
      if (ch.group.length() != 0 && ch.subscribed && now - ch.lastSub >= SUB_SILENT_MS) {
        // A subscription that has sent nothing for 20 minutes is dropped and retried below.
        if (ch.lastNotify == 0 || now - ch.lastNotify >= SUB_SILENT_MS) {
          log(ch.group + " — 20분째 통보가 없다, 구독을 새로 건다");
          ch.subscribed = false;
          ch.nextTry = 0;
        }
      }
    }
    for (Channel ch : channels()) {
      if (ch.group.length() != 0 && !ch.subscribed && now >= ch.nextTry) {
        int tries = ch.tries;
        // A channel at tries 0 next retries after 5 s; at tries 2, after 20 s.
        ch.nextTry = now + SUB_RETRY_SEC[tries < SUB_RETRY_SEC.length ? tries : SUB_RETRY_SEC.length - 1] * 1000L;
        if (tries < 1000) ch.tries = tries + 1;
        log(ch.group + " 수신이 끊겼다 — 다시 건다 (" + ch.tries + "번째)");
        subscribe(ch.group, 3600);
      }
    }
    if (sRegistered && sGroupsLoaded) {
      boolean connected = false;
      for (Channel ch : channels()) {
        if (ch.inCall()) { connected = true; break; }
      }
      // Any live call resets the no-call timer; the first pass only starts timing.
      if (connected) {
        sLastConnected = now;
      } else if (sLastConnected == 0) {
        sLastConnected = now;
      } else if (now - sLastConnected >= NO_CALL_LIMIT_MS && now - sLastRestart >= RESTART_GAP_MS) {
        sLastRestart = now;
        sLastConnected = now;
        log("통화가 60초 넘게 안 붙는다 — 스택을 다시 올린다");
        if (restartNow("통화 60초 무연결")) log("스택 재시작을 서비스에 보냈다");
        else log("서비스가 아직 안 올라왔다 — 재시작 못 함");
      }
    }
    autoJoin();
  }

  private static void watchForAnswer(Channel ch) {
    // Repeated presses keep the first wait time, so the timeout is not pushed back.
    if (ch.pendingSince == 0) ch.pendingSince = SystemClock.elapsedRealtime();
    UI.removeCallbacks(ANSWER_WATCH);
    // Restarts the one-second tick whether or not one was pending.
    UI.postDelayed(ANSWER_WATCH, ANSWER_TICK_MS);
  }
}
