package app.featureflags

import android.content.Context
import android.util.Log
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.AuthApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import javax.inject.Provider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.json.JSONObject
import speech.EchoDetector

class FeatureFlagManager(
    context: Context,
    val authApi: AuthApi,
    val tokenManager: TokenManager,
    private val echoController: Provider<EchoDetector>,
) {
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Whether the echo ("safety_echo") feature is on. */
    val featureEchoMessage: StateFlow<Boolean> = FeatureFlags.flags
        .map { !FeatureFlags.isDisabled("safety_echo") }
        .stateIn(scope, SharingStarted.Eagerly, !FeatureFlags.isDisabled("safety_echo"))

    /** Fetches `auth/features` and applies it. Failures are logged and change nothing. */
    suspend fun refresh() {
        runCatching { JSONObject(authApi.features().string()) }
            .onSuccess { applyFeatureFlags(it, "서버") }
            .onFailure { Log.w("FeatureFlags", "기능 플래그 받기 실패 — $it") }
    }

    // Applies the received flags; a null config changes nothing. Echo detection
    // is stopped when "safety_echo" changed and is no longer enabled.
    fun applyFeatureFlags(config: JSONObject?, source: String) {
        val changed = if (config == null) {
            emptySet<String>()
        } else {
            // Flags may arrive wrapped in "feature_flags" or at the top level.
            val flagsRoot = config.optJSONObject("feature_flags") ?: config
            val incomingFlags = flagsRoot.optJSONObject("flags")
            Log.i(
                "FeatureFlags",
                "플래그 수신: ${incomingFlags?.length() ?: 0}개, " +
                    "지금 꺼짐=${FeatureFlags.flags.value.size}개",
            )
            buildSet {
                if (incomingFlags != null) {
                    incomingFlags.keys()?.forEach { key ->
                        if (!incomingFlags.isNull(key) && incomingFlags.opt(key) is Boolean) {
                            // Only keys for which setFlag returns true are counted as changed.
                            if (FeatureFlags.setFlag(key, incomingFlags.getBoolean(key))) add(key)
                        }
                    }
                }
                // A top-level "safety_echo" is applied after the "flags" entries, so it is the
                // last value set when both are present.
                val safetyEchoFlag = flagsRoot.takeIf { it.has("safety_echo") }?.opt("safety_echo")
                if (safetyEchoFlag is Boolean && FeatureFlags.setFlag("safety_echo", safetyEchoFlag)) {
                    add("safety_echo")
                }
            }
        }
        if (changed.isNotEmpty()) {
            Log.i("FeatureFlags", "기능 플래그 변경(${source}): ${changed.joinToString()}")
            if ("safety_echo" in changed && FeatureFlags.isDisabled("safety_echo")
            ) {
                // A failing stop is logged rather than thrown, so flags already applied stay in
                // place.
                runCatching { echoController.get().stopCapture() }
                    .onFailure { Log.w("FeatureFlags", "메아리 감지 중지 실패 — $it") }
            }

        }
    }
}
