package com.jaldatro.safetyai_android.core.auth

import org.json.JSONObject

/** The JWT's `exp` claim in epoch ms, or null when the token has none or can't be read. */
fun parseTokenExpiry(token: String?): Long? = runCatching {
    val payload = token?.split('.')?.getOrNull(1) ?: return null
    val json = JSONObject(String(java.util.Base64.getUrlDecoder().decode(payload.trimEnd('=')), Charsets.UTF_8))
    if (!json.has("exp")) null else json.getLong("exp") * 1000L
}.getOrNull()

/** A token shortened for logs: its first 8 and last 4 characters. */
fun maskToken(token: String?): String = when {
    token == null -> "null"
    token.length <= 12 -> "***"
    else -> token.take(8) + "…" + token.takeLast(4)
}
