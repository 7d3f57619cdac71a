package com.jaldatro.safetyai_android.data.remote.dto

private const val SIP_TLS_DERIVE_ENABLED = true

internal fun sipHostLooksPublic(host: String): Boolean {
    val octets = host.split('.')
    // A host that is not a dotted quad counts as public only if it contains a letter
    // and is not a loopback name or a link-local / unique-local IPv6 address.
    if (octets.size != 4) {
        val h = host.lowercase().removePrefix("[").removeSuffix("]").removeSuffix(".")
        if (h == "localhost" || h.endsWith(".localhost")) return false
        val first = h.substringBefore(':')
        if (':' in h && first.length == 4 &&
            (first.startsWith("fc") || first.startsWith("fd") || first.take(3) in setOf("fe8", "fe9", "fea", "feb"))
        ) return false
        return host.any { it.isLetter() }
    }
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
