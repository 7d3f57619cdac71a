package com.jaldatro.safetyai_android.host

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The stand-in server's test controls (`POST /_stub/<path>`, no auth): reset, events, feature flags, update offers. */
fun standIn(path: String, json: String = "{}"): JSONObject =
    OkHttpClient().newCall(Request.Builder().url("https://${Phone.server}/_stub/$path").post(json.toRequestBody("application/json".toMediaType())).build())
        .execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
