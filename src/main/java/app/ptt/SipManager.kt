/*
 * Registers the device with a SIP server. A credential request goes through AuthApi, its response
 * is written into VoipApi network, NAT, media and audio settings, and the VoIP stack is then
 * started or restarted under engineLock, while the stack's state callback drives a
 * RegistrationState flow. A round begins from register, restart or a network-online event through
 * ensureRegistered: it marks FETCHING, stamps stateSinceMs and launches one job on the IO scope,
 * which first waits for any pending stop job. stop cancels the round, launches stopVideoPhone
 * under the same lock and resets the fields. isBusy treats FETCHING or REGISTERING older than 60
 * seconds as a dead round.
 */
package app.ptt

import android.content.Context
import android.system.Os
import android.util.Log
import net.zenbevio.ApiHelper.safeApiCall
import app.flow.SipFlow
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.network.NetworkMonitor
import com.norbelio.config.MBVoipGlobalDB
import com.norbelio.config.VoipConfig
import com.norbelio.mediaengine.MediaEngineAudioWrapper
import com.norbelio.mediaengine.MediaEngineVideoWrapper
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VoipApi
import com.norbelio.voipclient.Option
import com.jaldatro.safetyai_android.data.remote.api.AuthApi
import com.jaldatro.safetyai_android.data.remote.dto.SipCredentialResponse
import java.io.File
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * SIP 등록 관리자 — 서버에서 SIP 자격을 받아 JMW VoipApi 스택에 등록한다.
 */
class SipManager(
    val authApi: AuthApi,
    val networkMonitor: NetworkMonitor,
    val appContext: Context
) {

    /** 스택 정지 작업 — 다음 등록 전에 끝나기를 기다린다 */
    @Volatile var stopJob: Job? = null

    /** 진행 중인 자격 요청/등록 회차 */
    @Volatile private var roundJob: Job? = null

    /** FETCHING/REGISTERING 에 들어간 시각 */
    @Volatile var stateSinceMs: Long = 0L

    /**
     * Chooses between the first init-and-start path and the restart path in startRegistration. It
     * is set only after both first-start calls return, and cleared by stop.
     */
    @Volatile var stackStarted: Boolean = false
    /**
     * Guard for ensureMediaEngine. After a stack restart startRegistration clears it so the engine
     * is set up again.
     */
    @Volatile var mediaEngineReady: Boolean = false

    /** SDP 에 실리는 내 미디어 주소 */
    @Volatile var localIp: String? = null
    /**
     * Copied from the credential response in applyConfig and cleared by stop.
     */
    @Volatile var hopHost: String? = null
    /**
     * Stamped by restart and zeroed by stop.
     */
    @Volatile var restartAtMs: Long = 0L

    /**
     * The SupervisorJob keeps a failing round from cancelling the network watcher, because both
     * run as siblings in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Starts at IDLE. It is written by the round methods, fail, isBusy, stop and the stack
     * listener, so readers may see any of these in any order.
     */
    val mutableState = MutableStateFlow(RegistrationState.IDLE)
    val state: StateFlow<RegistrationState> = mutableState.asStateFlow()

    /** True while REGISTERED; SipRoomManager joins its deferred rooms on each true. */
    val registered: Flow<Boolean> = state.map { it == RegistrationState.REGISTERED }

    /**
     * Holds the message of the latest fail call. It stays empty until one happens and is not
     * cleared when a later registration succeeds.
     */
    val lastError = MutableStateFlow("")

    /**
     * Set from each credential response. stop clears phoneNumber but leaves realm as it was.
     */
    @Volatile var phoneNumber: String = ""
    @Volatile var realm: String = ""

    /**
     * A registration report (1) sets REGISTERED. An unregistration or refusal (-1, 2) moves
     * REGISTERED to FAILED and leaves any other state as it is. Call states change nothing.
     */
    val stateListener = VoipApi.OnVTCallStateListener { _, code -> val registered = code == 1
        if (registered) {
            mutableState.value = RegistrationState.REGISTERED
        } else if (code == -1 || code == 2) {
            mutableState.compareAndSet(RegistrationState.REGISTERED, RegistrationState.FAILED)
        }
    }

    /**
     * Makes sure only one collector is launched per instance.
     */
    private val networkWatchStarted = AtomicBoolean(false)

    /** 스택 기동/정지를 직렬화하는 자물쇠 */
    val engineLock = ReentrantLock()

    init {
        if (networkWatchStarted.compareAndSet(false, true)) {
            // Each online value calls ensureRegistered. Offline values are ignored here, so losing
            // the network does not stop the stack.
            scope.launch {
                networkMonitor.stateFlow.collect { online ->
                    if (online) ensureRegistered()
                }
            }
        }
    }

    @Volatile var hopPort: Int = 5060

    /**
     * This method sets FETCHING but does not restamp stateSinceMs. The 60-second busy window
     * therefore runs from the time register or restart stamped it.
     */
    suspend fun fetchAndRegister() {
        mutableState.value = RegistrationState.FETCHING
        // The elapsed time is measured from SipFlow.startMs, or is 0 while that is unset. The same
        // pattern repeats in the logs below.
        Log.i(
            FLOW_TAG,
            String.format(
                FORMAT,
                if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                "1 \uc790\uaca9 \uc694\uccad",
                "GET /auth/sip-credential"
            )
        )
        // ApiSuccess goes on to registration. ErrorResponse fails with the server's message, and
        // ApiEmpty fails with a fixed message.
        when (val result = safeApiCall { authApi.sipCredential() }) {
            is ApiSuccess -> {
                val response = result.data
                // Waiting here makes a stopVideoPhone launched by stop finish, or time out, before
                // the new configuration is written to the stack.
                awaitStop()
                startRegistration(response)
            }
            is ErrorResponse -> {
                Log.e(
                    FLOW_TAG,
                    String.format(
                        FORMAT,
                        if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                        "1 \uc790\uaca9 \uc2e4\ud328",
                        result.message
                    )
                )
                fail("SIP \uc790\uaca9\uc744 \ubc1b\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4: " + result.message)
            }
            is ApiEmpty -> {
                fail("\ub124\ud2b8\uc6cc\ud06c\uac00 \uc5c6\uc5b4 SIP \uc5d0 \ub4f1\ub85d\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4.")
            }
        }
    }

    /**
     * This is a blocking call and can hold its thread for up to 8 seconds on tryLock. It is only
     * launched from the IO scope.
     */
    fun startRegistration(response: SipCredentialResponse) {
        val turnLabel = if (response.turn != null) "\uc788\uc74c" else "\uc5c6\uc74c"
        SipFlow.step(
            "2 \uc790\uaca9 \uc218\uc2e0",
            "\ubc88\ud638=${response.phonenumber} realm=${response.realm} udp=${response.sipUdp} turn=$turnLabel secret=${response.credential.length}\uc790"
        )
        phoneNumber = response.phonenumber
        realm = response.realm
        // Gives the floor module the current group and this number as its identity.
        PttFloor.setIdentity(PttFloor.group(), response.phonenumber)
        // The listener is set again on every round, so the stack always reports to this instance's
        // stateListener.
        VoipApi.setOnStateChangeListener(stateListener)
        // Restamping here gives REGISTERING its own 60-second window in isBusy, separate from the
        // FETCHING phase.
        stateSinceMs = System.currentTimeMillis()
        mutableState.value = RegistrationState.REGISTERING
        SipFlow.step(
            "3 \ub4f1\ub85d \uc2dc\uc791",
            response.phonenumber + "@" + response.realm + " \u2192 " + response.sipUdp
        )
        Log.i(
            TAG,
            "SIP \ub4f1\ub85d \uc2dc\uc791 \u2014 ${response.phonenumber}@${response.realm} via ${response.sipUdp}"
        )
        try {
            // Both values are captured before applyConfig, which overwrites localIp, so they can
            // be compared after the stack step.
            val previousIp = localIp
            val wasStarted = stackStarted
            applyConfig(response)
            ensureMediaEngine()
            // tryLock waits up to 8 seconds for a stop job holding the lock. The finally block
            // below unlocks only if the lock was taken.
            val locked = engineLock.tryLock(8000L, TimeUnit.MILLISECONDS)
            if (!locked) {
                // 앞선 정지 작업이 안 끝났어도 그대로 진행한다
                Log.w(
                    FLOW_TAG,
                    String.format(
                        FORMAT,
                        SipFlow.elapsedMs(),
                        "E \uc5d4\uc9c4 \uc790\ubb3c\uc1e0",
                        "\uc2a4\ud0dd \uae30\ub3d9 \u2014 \uc55e \uc791\uc5c5\uc774 \uc548 \ub05d\ub0ac\ub2e4. \uadf8\ub300\ub85c \uc9c4\ud589\ud55c\ub2e4"
                    )
                )
            }
            try {
                if (stackStarted) {
                    val ipChanged = previousIp != null && previousIp != localIp
                    val restart = VoipApi.restartVideoPhone(ipChanged)
                    SipFlow.step(
                        "3-3 \uc2a4\ud0dd \uc7ac\uae30\ub3d9",
                        "restart=$restart ipChanged=$ipChanged ${previousIp ?: "?"} \u2192 ${localIp ?: "?"}"
                    )
                } else {
                    // On the first start, init runs before start, and both return values are only
                    // logged.
                    SipFlow.step(
                        "3-3 \uc2a4\ud0dd \uae30\ub3d9",
                        "init=${VoipApi.initVideoPhone()} start=${VoipApi.startVideoPhone()}"
                    )
                    stackStarted = true
                }
            } finally {
                if (locked) {
                    engineLock.unlock()
                }
            }
            if (wasStarted) {
                mediaEngineReady = false
                ensureMediaEngine()
            }
        } catch (e: Throwable) {
            fail(
                "SIP \uc5d4\uc9c4\uc744 \uc2dc\uc791\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4: " +
                    e.javaClass.simpleName + " " + e.message
            )
        }
    }

    /** 정지 작업이 돌고 있으면 최대 8초 기다린다 */
    suspend fun awaitStop() {
        // The volatile field is read once so the null check and the join use the same job.
        val job = stopJob
        if (job == null || job.isCompleted) {
            return
        }
        // withTimeoutOrNull returns null only on timeout, because a completed join returns Unit.
        // Either way the caller goes on.
        val done = withTimeoutOrNull(8000L) { job.join() }
        if (done == null) {
            Log.w(
                FLOW_TAG,
                String.format(
                    FORMAT,
                    if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                    "E \uc5d4\uc9c4 \uc885\ub8cc",
                    "8\ucd08 \uc548\uc5d0 \uc548 \ub05d\ub0ac\ub2e4 \u2014 \uadf8\ub0e5 \uc62c\ub9b0\ub2e4"
                )
            )
        }
    }

    /**
     * register and restart share this instance's monitor, so the isBusy check and the FETCHING
     * write cannot interleave between them. stop does not take this monitor.
     */
    @Synchronized
    fun register(response: SipCredentialResponse?): Boolean {
        // Returns false without launching anything while a round is less than 60 seconds old.
        if (isBusy()) {
            return false
        }
        stateSinceMs = System.currentTimeMillis()
        mutableState.value = RegistrationState.FETCHING
        roundJob = scope.launch {
            // A null response means credentials are fetched first. A given response skips the
            // request but still waits for the stop job.
            if (response == null) {
                fetchAndRegister()
            } else {
                awaitStop()
                startRegistration(response)
            }
        }
        return true
    }

    /**
     * The network group is cleared first, so values left over from an earlier round do not survive
     * unless they are written again below.
     */
    fun applyConfig(response: SipCredentialResponse) {
        val config = VoipConfig.GroupTypeNetwork
        VoipApi.ClearVoipConfigParams(config)
        VoipApi.SetVoipConfigParam(config, "user_name", response.phonenumber)
        VoipApi.SetVoipConfigParam(config, "user_password", response.credential)
        VoipApi.SetVoipConfigParam(config, "display_name", response.phonenumber)
        hopHost = response.hopHost
        hopPort = response.hopPort
        // The hop host and port choose the route whose local address goes into the SDP. A null hop
        // falls back to the interface-based address.
        val mediaIp = findLocalIp(host = response.hopHost, port = response.hopPort)
        if (mediaIp != null) {
            VoipApi.SetVoipConfigParam(config, "local_ip", mediaIp)
            localIp = mediaIp
            Log.i(
                FLOW_TAG,
                String.format(
                    FORMAT,
                    if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                    "3-1 \ub0b4 \ubbf8\ub514\uc5b4 \uc8fc\uc18c",
                    "$mediaIp (\u2192 ${response.hopHost} \uacbd\ub85c \uae30\uc900)"
                )
            )
            Log.i(TAG, "\ub0b4 \ubbf8\ub514\uc5b4 \uc8fc\uc18c \u2014 $mediaIp")
        } else {
            Log.w(
                TAG,
                "\ub0b4 IP \ub97c \ubabb \ucc3e\uc558\ub2e4 \u2014 SDP \uac00 0.0.0.0 \uc73c\ub85c \ub098\uac00 \ubb34\uc74c\uc774 \ub41c\ub2e4"
            )
        }
        VoipApi.SetVoipConfigParam(config, "user_domain", response.realm)
        VoipApi.SetVoipConfigParam(config, "register_ip", response.realm)
        // The register port is fixed and does not come from the response.
        VoipApi.SetVoipConfigParam(config, "register_port", "5060")
        // TLS wins over TCP when both flags are set, giving codes 2, 1 or 0.
        val transport = if (response.useTls) "2" else if (response.useTcp) "1" else "0"
        val hop = response.hopHost
        if (hop != null) {
            // The result is the host name itself when it cannot be resolved, so hopAddress == hop
            // marks an unresolved or literal address.
            val hopAddress = resolveIpv4(hop)
            val port = response.hopPort
            val transportParam = if (response.useTls) {
                ";transport=tls"
            } else if (response.useTcp) {
                ";transport=tcp"
            } else {
                ""
            }
            // TLS 는 인증서 검증을 위해 호스트 이름을 유지하고 해석된 주소는 maddr 로 넘긴다
            val proxy = if (response.useTls && hopAddress != hop) {
                "sip:$hop:$port$transportParam;maddr=$hopAddress"
            } else {
                "sip:$hopAddress:$port$transportParam"
            }
            VoipApi.SetVoipConfigParam(config, "outbound_proxy", proxy)
            if (response.useTls) {
                VoipApi.SetVoipConfigParam(config, "tls_domain", hop)
                // 시스템 CA 인증서를 모아 PEM 번들을 만든다
                val file = File(appContext.filesDir, "sip-ca-bundle.pem")
                val caPath = if (file.exists() && file.length() > 0L) {
                    file.absolutePath
                } else {
                    try {
                        // The directories are tried in order, and the loop stops after the first
                        // one that yields any certificate.
                        val dirs = listOf(
                            File("/system/etc/security/cacerts"),
                            File("/apex/com.android.conscrypt/cacerts")
                        )
                        var count = 0
                        file.bufferedWriter().use { writer ->
                            for (dir in dirs) {
                                val certs = dir.listFiles() ?: continue
                                for (cert in certs) {
                                    // Unreadable files are skipped instead of failing the bundle.
                                    val text = runCatching { cert.readText() }.getOrNull() ?: continue
                                    val begin = text.indexOf("-----BEGIN CERTIFICATE-----")
                                    val end = text.indexOf("-----END CERTIFICATE-----")
                                    if (begin >= 0 && end >= 0) {
                                        // 25 is the length of the END marker, so the block is
                                        // copied through its end line. Only the first certificate
                                        // in each file is taken.
                                        writer.write(text.substring(begin, end + 25))
                                        writer.newLine()
                                        count++
                                    }
                                }
                                if (count > 0) break
                            }
                        }
                        // The empty file is deleted so the next TLS round tries to build the
                        // bundle again. With a null path cert_path is left unset.
                        if (count == 0) {
                            file.delete()
                            Log.w(
                                TAG,
                                "\uc2dc\uc2a4\ud15c CA \ub97c \ubabb \uc77d\uc5c8\ub2e4 \u2014 TLS \uac80\uc99d\uc774 \uc2e4\ud328\ud560 \uc218 \uc788\ub2e4"
                            )
                            null
                        } else {
                            Log.i(
                                FLOW_TAG,
                                String.format(
                                    FORMAT,
                                    if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                                    "3-0a CA \ubc88\ub4e4",
                                    file.name + " \u00b7 \uc778\uc99d\uc11c " + count + "\uac1c"
                                )
                            )
                            file.absolutePath
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "CA \ubc88\ub4e4 \uc0dd\uc131 \uc2e4\ud328 \u2014 " + e.message)
                        null
                    }
                }
                if (caPath != null) {
                    VoipApi.SetVoipConfigParam(config, "cert_path", caPath)
                }
            }
            // These global settings use the resolved hop address and response.udpPort, not
            // hopPort. Failures are only logged.
            runCatching {
                if (!MBVoipGlobalDB.isInit()) {
                    MBVoipGlobalDB.init(appContext)
                }
                MBVoipGlobalDB.setRegistrarIp(hopAddress)
                MBVoipGlobalDB.setRegistrarPort(response.udpPort.toString())
                MBVoipGlobalDB.setDomainName(response.realm)
            }.exceptionOrNull()?.let {
                Log.w(
                    TAG,
                    "\uc9c4\ub2e8\uc6a9 \uc124\uc815 \ubc18\uc601 \uc2e4\ud328 \u2014 \ub4f1\ub85d\uc5d0\ub294 \uc601\ud5a5 \uc5c6\ub2e4: " + it.message
                )
            }
            val hopProto = response.hopProto
            // The log line shows the name-to-address mapping only when the name was resolved.
            val route = if (hopAddress == hop) {
                "$hop:$port $hopProto"
            } else {
                "$hop \u2192 $hopAddress:$port $hopProto"
            }
            Log.i(
                FLOW_TAG,
                String.format(
                    FORMAT,
                    if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                    "3-0 next hop",
                    route
                )
            )
            Log.i(TAG, "AOR=${response.phonenumber}@${response.realm} \u00b7 next hop=$proxy")
        } else {
            // With no hop, no outbound proxy is set and requests go to the realm itself.
            Log.w(
                TAG,
                "sip_tls/sip_tcp/sip_udp \uac00 \uc5c6\ub2e4 \u2014 realm \uc73c\ub85c \uc9c1\uc811 \ubcf4\ub0b8\ub2e4. \uc774\ub984\uc774 \uc548 \ud480\ub9ac\uba74 \ub4f1\ub85d\uc774 \uc548 \ub41c\ub2e4."
            )
        }
        // Written after the proxy. The transport code comes from the same TLS/TCP flags as the
        // proxy's transport suffix.
        VoipApi.SetVoipConfigParam(config, "transport_type", transport)
        // The last argument is 25 for a stream-type hop and 0 otherwise. The other values are
        // fixed.
        VoipApi.setRegTime(300, 30, 25, if (response.hopIsStream) 25 else 0)
        val turn = response.turn
        if (turn != null) {
            // The TURN host is resolved like the hop. A missing username or credential is passed
            // as an empty string.
            val turnAddress = resolveIpv4(turn.host)
            VoipApi.setNatMode(1, turnAddress, turn.port, turn.username ?: "", turn.credential ?: "")
            val detail = (if (turnAddress == turn.host) {
                turn.host + ":" + turn.port
            } else {
                turn.host + " \u2192 " + turnAddress + ":" + turn.port
            }) + " \u00b7 srflx(\uc0ac\ub0b4)"
            Log.i(
                FLOW_TAG,
                String.format(
                    FORMAT,
                    if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                    "3-1b STUN",
                    detail
                )
            )
        } else {
            // Without TURN, mode 0 is set with an empty host and port 3478.
            VoipApi.setNatMode(0, "", 3478, "", "")
            Log.w(
                FLOW_TAG,
                String.format(
                    FORMAT,
                    if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                    "3-1b STUN",
                    "\uc8fc\uc18c \uc5c6\uc74c \u2014 \ud6c4\ubcf4\uac00 VPN \uc0ac\uc124\uc8fc\uc18c \ud558\ub098\ubfd0\uc774\ub2e4"
                )
            )
        }
        // ICE and the secure media mode are set the same way whether or not TURN was given.
        VoipApi.SetIceEnabled(true)
        VoipApi.SetSecureMediaMode(2)
        Log.i(
            FLOW_TAG,
            String.format(
                FORMAT,
                if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                "3-2 \ubbf8\ub514\uc5b4 \uc124\uc815",
                "ICE=on \ubcf4\uc548=2(DTLS) natMode=STUN \ucf54\ub371=opus,pcmu,pcma \uc804\uc1a1=$transport"
            )
        )
        // The audio group is not cleared, so only these three keys are rewritten each round.
        val audio = VoipConfig.GroupTypeAudio
        VoipApi.SetVoipConfigParam(audio, "non_use_any_audio_resource", "false")
        VoipApi.SetVoipConfigParam(audio, "use_audio_fec", "true")
        VoipApi.SetVoipConfigParam(audio, "audio_codecs", "opus,pcmu,pcma")
    }

    /** 미디어 엔진을 한 번만 올린다 */
    fun ensureMediaEngine() {
        if (mediaEngineReady) {
            return
        }
        runCatching {
            // The debug environment is applied before the media engine library is initialised.
            applyEngineDebugEnv()
            if (!MBVoipGlobalDB.isInit()) {
                MBVoipGlobalDB.init(appContext)
            }
            MediaEngineVideoWrapper.LoadDefaultVideoQualityValues()
            val ret = VoipApi.wrapperInitMediaEngineLib()
            if (ret == 0) {
                val audioWrapper = MediaEngineAudioWrapper.getMediaEngineAudioWrapper()
                audioWrapper.createMediaEngine(appContext)
                audioWrapper.ConfigAudioConfig()
                MediaEngineVideoWrapper.setVideoCodecParameter()
                Log.i(
                    FLOW_TAG,
                    String.format(
                        FORMAT,
                        if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                        "3-0 \ubbf8\ub514\uc5b4 \uc5d4\uc9c4",
                        "createMediaEngine + ConfigAudioConfig \uc644\ub8cc"
                    )
                )
                Log.i(TAG, "\ubbf8\ub514\uc5b4 \uc5d4\uc9c4 \uc900\ube44 \uc644\ub8cc")
            } else {
                Log.i(TAG, "\ubbf8\ub514\uc5b4 \uc5d4\uc9c4 \ucd08\uae30\ud654 \uac74\ub108\ub700 (ret=$ret)")
            }
            // Uses the system property when it parses as an integer after trimming, and 7
            // otherwise. For example, " 3 " gives 3, and "abc" or an absent property gives 7.
            val aecMode = readSystemProperty("debug.jmw.aecmode")?.trim()?.toIntOrNull() ?: 7
            runCatching {
                // A failure here is only logged and does not keep the engine from being marked
                // ready.
                VoipApi.setAudioEffect(aecMode, 2, 3, 0, 0, 2, 0)
            }.onSuccess {
                val detail = "AEC " + aecMode + " \u00b7 NS 2/3 \u00b7 AGC fixed" +
                    (if (aecMode != 7) "  \u26a0 \uae30\ubcf8(7) \uc544\ub2d8 \u2014 debug.jmw.aecmode" else "")
                Log.i(
                    FLOW_TAG,
                    String.format(
                        FORMAT,
                        if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                        "3-0b \uc624\ub514\uc624 \ud6a8\uacfc",
                        detail
                    )
                )
            }.onFailure {
                Log.w(
                    FLOW_TAG,
                    String.format(
                        FORMAT,
                        if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                        "3-0b \uc624\ub514\uc624 \ud6a8\uacfc",
                        "\uc124\uc815 \uc2e4\ud328: " + it.message
                    )
                )
            }
            mediaEngineReady = true
        }.onFailure {
            // This leaves mediaEngineReady false so a later call tries again.
            Log.e(
                TAG,
                "\ubbf8\ub514\uc5b4 \uc5d4\uc9c4\uc744 \uc62c\ub9ac\uc9c0 \ubabb\ud588\ub2e4 \u2014 \uc18c\ub9ac\uac00 \uc548 \ub09c\ub2e4: " +
                    it.javaClass.simpleName + " " + it.message,
                it
            )
        }
    }

    /**
     * Records the failure only. It cancels nothing and does not touch the stack.
     */
    fun fail(message: String) {
        mutableState.value = RegistrationState.FAILED
        lastError.value = message
        Log.w(TAG, message)
    }

    /** 진행 중인 회차가 있으면 true — 60초를 넘기면 죽은 회차로 보고 FAILED 로 푼다 */
    fun isBusy(): Boolean {
        val current = mutableState.value
        if (current != RegistrationState.FETCHING && current != RegistrationState.REGISTERING) {
            return false
        }
        val elapsed = System.currentTimeMillis() - stateSinceMs
        if (elapsed < 60000L) {
            return true
        }
        val seconds = elapsed / 1000
        Log.w(
            FLOW_TAG,
            String.format(
                FORMAT,
                if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                "S \uc0c1\ud0dc \uace0\ucc29",
                "$current \ub85c ${seconds}\ucd08 \u2014 \uc8fd\uc740 \ud68c\ucc28\ub85c \ubcf4\uace0 \ud47c\ub2e4"
            )
        )
        mutableState.value = RegistrationState.FAILED
        return false
    }

    /**
     * Fields and state are reset right away, before the stop job runs, so the state reads IDLE
     * while stopVideoPhone may still be in progress.
     */
    fun stop(why: String) {
        Log.i(
            FLOW_TAG,
            String.format(
                FORMAT,
                if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                "R SIP \uc815\uc9c0",
                why
            )
        )
        // Cancelling only reaches suspension points such as awaitStop. A startRegistration already
        // running is not interrupted.
        roundJob?.cancel()
        // Replaces any earlier stop job, and awaitStop waits only on the latest one.
        stopJob = scope.launch {
            engineLock.withLock {
                VoipApi.stopVideoPhone()
            }
        }
        // Clearing this makes the next round use the init-and-start path instead of
        // restartVideoPhone.
        stackStarted = false
        phoneNumber = ""
        localIp = null
        hopHost = null
        restartAtMs = 0L
        mutableState.value = RegistrationState.IDLE
    }

    /**
     * Unlike stop, this keeps the stack running. The new round reaches restartVideoPhone if
     * stackStarted is still true.
     */
    @Synchronized
    fun restart(why: String): Boolean {
        if (isBusy()) {
            return false
        }
        Log.w(
            FLOW_TAG,
            String.format(
                FORMAT,
                if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                "W \uc2a4\ud0dd \uc7ac\uc2dc\uc791",
                why
            )
        )
        stateSinceMs = System.currentTimeMillis()
        restartAtMs = System.currentTimeMillis()
        // The new round is marked FETCHING before its job is launched, so a concurrent register or
        // restart sees it as busy.
        mutableState.value = RegistrationState.FETCHING
        roundJob = scope.launch {
            fetchAndRegister()
        }
        return true
    }

    /**
     * IDLE, FAILED or a stale busy state starts a new round. register itself declines while a
     * fresh round is in progress.
     */
    fun ensureRegistered() {
        if (mutableState.value == RegistrationState.REGISTERED) {
            return
        }
        register(null)
    }

    companion object {

        private const val TAG = "SipManager"
        private const val FLOW_TAG = "SIPFLOW"
        /**
         * Right-aligns the elapsed milliseconds in 5 columns and pads the label to 22 columns
         * before the detail text.
         */
        private const val FORMAT = "[%5d ms] %-22s %s"

        /** 시스템 프로퍼티로 켠 엔진 디버그 옵션을 환경 변수로 넘긴다 */
        @JvmStatic
        fun applyEngineDebugEnv() {
            // Each set property is copied into its environment variable, overwriting any existing
            // value. Unset or blank properties are skipped.
            for ((property, env) in mapOf(
                "debug.jmw.premixref" to "JMW_AEC_PREMIX_REF",
                "debug.jmw.linearns" to "JMW_APM3_LINEAR_NS",
                "debug.jmw.apm3delay" to "JMW_APM3_DELAY"
            )) {
                val value = readSystemProperty(property) ?: continue
                runCatching {
                    Os.setenv(env, value, true)
                }.onSuccess {
                    Log.i(
                        FLOW_TAG,
                        String.format(
                            FORMAT,
                            if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                            "3-0d \uc5d4\uc9c4 \ub514\ubc84\uadf8",
                            "$env=$value ($property \uc5d0\uc11c)"
                        )
                    )
                }.onFailure {
                    Log.w(
                        FLOW_TAG,
                        String.format(
                            FORMAT,
                            if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                            "3-0d \uc5d4\uc9c4 \ub514\ubc84\uadf8",
                            env + " \uc2ec\uae30 \uc2e4\ud328: " + it.message
                        )
                    )
                }
            }
        }

        /** 호스트 이름을 IPv4 주소로 푼다 — 못 풀면 이름을 그대로 돌려준다 */
        @JvmStatic
        fun resolveIpv4(host: String): String {
            // A blank host is returned unchanged without a lookup.
            if (host.isBlank()) {
                return host
            }
            val address = runCatching {
                // Takes the first IPv4 address among all results. A host with only IPv6 results
                // falls through to returning the name.
                InetAddress.getAllByName(host).firstOrNull { it is Inet4Address }?.hostAddress
            }.getOrNull()
            if (address == null) {
                Log.w(
                    FLOW_TAG,
                    String.format(
                        FORMAT,
                        if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                        "3-0 \uc774\ub984 \ud574\uc11d",
                        host + " \ub97c \ud480\uc9c0 \ubabb\ud588\ub2e4 \u2014 \ub124\uc774\ud2f0\ube0c DNS \uc5d0 \ub9e1\uae34\ub2e4"
                    )
                )
                return host
            }
            return address
        }

        /** host 로 가는 경로의 내 로컬 주소 — 못 잡으면 인터페이스 순서로 고른다 */
        @JvmStatic
        fun findLocalIp(port: Int, host: String?): String? {
            if (host != null && !host.isBlank()) {
                val routed = runCatching {
                    // Connecting a UDP socket sends no packet. It only binds a local address on
                    // the route to the host, which is then read back.
                    DatagramSocket().use { socket ->
                        socket.connect(InetAddress.getByName(host), port)
                        socket.localAddress?.hostAddress
                    }
                }.getOrNull()
                if (routed != null && !routed.isBlank() && routed != "0.0.0.0" && !routed.contains(':')) {
                    return routed
                }
                Log.w(
                    FLOW_TAG,
                    String.format(
                        FORMAT,
                        if (SipFlow.startMs == 0L) 0L else System.currentTimeMillis() - SipFlow.startMs,
                        "3-1 \ub0b4 \ubbf8\ub514\uc5b4 \uc8fc\uc18c",
                        host + " \ub85c \uac00\ub294 \uacbd\ub85c\ub97c \ubabb \uc7a1\uc558\ub2e4 \u2014 \uc778\ud130\ud398\uc774\uc2a4 \uc21c\uc11c\ub85c \uace0\ub978\ub2e4"
                    )
                )
            }
            // Fallback when the host is missing or no route was found. A blank or failing result
            // becomes null.
            val fallback = runCatching { Option.getMyIp() }.getOrNull()
            return if (fallback != null && !fallback.isBlank()) fallback else null
        }

        /** android.os.SystemProperties 를 리플렉션으로 읽는다 — 비어 있으면 null */
        @JvmStatic
        fun readSystemProperty(key: String): String? {
            // Any reflection failure gives null, and blank values are treated as unset in the same
            // way.
            val value = runCatching {
                Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
                    .invoke(null, key) as? String
            }.getOrNull()
            return if (value != null && !value.isBlank()) value else null
        }
    }
}
