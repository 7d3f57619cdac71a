package com.jaldatro.safetyai_android.data.remote.dto

private const val SIP_TLS_DERIVE_ENABLED = true

internal fun sipHostLooksPublic(host: String): Boolean {
    val octets = host.split('.')
    // A host that is not a dotted quad counts as public only if it contains a letter.
    if (octets.size != 4) return host.any { it.isLetter() }
    val nums = octets.mapNotNull(String::toIntOrNull)
    if (nums.size != 4) return true
    val a = nums[0]
    val b = nums[1]
    // Reject RFC1918 + loopback + link-local.
    if (a == 10) return false
    if (a == 127) return false
    if (a == 172 && b in 16..31) return false
    if (a == 192 && b == 168) return false
    if (a == 169 && b == 254) return false
    return true
}
