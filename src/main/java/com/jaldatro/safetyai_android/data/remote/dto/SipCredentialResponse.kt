package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * SIP 자격 응답 바디.
 */
@JsonClass(generateAdapter = true)
data class SipCredentialResponse(
    val phonenumber: String,
    val realm: String,
    val credential: String,
    /** WSS 시그널링 URL. */
    @Json(name = "wss_url") val wssUrl: String? = null,
    /** SIP over UDP 엔드포인트 — `host:port`. */
    @Json(name = "sip_udp") val sipUdp: String? = null,
    /** SIP over TCP 엔드포인트 — `host:port`. */
    @Json(name = "sip_tcp") val sipTcp: String? = null,
    /** SIP over TLS 엔드포인트 — `host:port`. */
    @Json(name = "sip_tls") val sipTls: String? = null,
    /** 단말용 ICE 서버 목록(STUN/TURN). */
    @Json(name = "ice_servers") val iceServers: List<IceServer> = emptyList(),
) {
    /** `sip_udp` 의 host 파트 — 미설정/공백 시 null. */
    val udpHost: String?
        get() = sipUdp?.substringBefore(':')?.takeIf { it.isNotBlank() }

    /** `sip_udp` 의 port 파트 — 누락/파싱 실패 시 SIP 표준 5060. */
    val udpPort: Int
        get() = sipUdp?.substringAfter(':', "")?.toIntOrNull() ?: 5060

    /** `sip_tcp` 의 host 파트 — 미설정/공백 시 null. */
    val tcpHost: String?
        get() = sipTcp?.substringBefore(':')?.takeIf { it.isNotBlank() }

    /** `sip_tcp` 의 port 파트 — 누락/파싱 실패 시 SIP 표준 5060. */
    val tcpPort: Int
        get() = sipTcp?.substringAfter(':', "")?.toIntOrNull() ?: 5060

    /** `sip_tls` 의 host 파트 — 미설정/공백 시 [derivedTlsHost]. */
    val tlsHost: String?
        get() = sipTls?.substringBefore(':')?.takeIf { it.isNotBlank() }
            ?: derivedTlsHost

    /** `sip_tls` 의 port 파트 — 누락/파싱 실패 시 5061. */
    val tlsPort: Int
        get() = sipTls?.substringAfter(':', "")?.toIntOrNull() ?: 5061

    /** sip_udp host가 퍼블릭 호스트로 보이면 그 host, 아니면 null. */
    val derivedTlsHost: String?
        get() = listOf(udpHost)
            .firstNotNullOfOrNull { it }
            ?.takeIf { sipHostLooksPublic(it) }

    /** TLS 우선 → TCP → UDP. */
    val useTls: Boolean get() = tlsHost != null
    /**
     * TLS wins whenever tlsHost is non-null, and that includes a public-looking sip_udp host with
     * no sip_tls. For example, sip_udp "host:5060" alone gives TLS to that host on port 5061.
     */
    val useTcp: Boolean get() = !useTls && tcpHost != null

    /** 선택된 전송(TLS > TCP > UDP)의 host/port. [hopIsStream] true = TLS/TCP 스트림 전송. */
    val hopHost: String? get() = when {
        // This is never null, because useTls requires tlsHost.
        useTls -> tlsHost
        useTcp -> tcpHost
        else -> udpHost
    }
    /**
     * The port never becomes null. With no endpoints at all, hopHost is null but hopPort is 5060.
     * "h" or "h:abc" also yields the default port.
     */
    val hopPort: Int get() = when {
        useTls -> tlsPort
        useTcp -> tcpPort
        else -> udpPort
    }
    val hopIsStream: Boolean get() = useTls || useTcp

    /** 선택된 전송 프로토콜 라벨 "UDP"/"TCP"/"TLS". */
    val hopProto: String get() = when {
        useTls -> "TLS"
        useTcp -> "TCP"
        else -> "UDP"
    }

    /** TURN(중계) 서버 — urls가 "turn"으로 시작하는 첫 항목, 없으면 null. */
    val turn: IceServer? get() = iceServers.firstOrNull { it.urls.startsWith("turn", ignoreCase = true) }
}
