package com.jaldatro.safetyai_android.host

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.auth.LoginSuspendLambda
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import uistate.SuccessState
import java.time.Duration

/**
 * The app as a phone runs it, for tests: its own Application and MainActivity (started by [HostRunner]), online,
 * pointed at the stand-in backend. View models come from the activity's Hilt factory, as screens get them.
 */
class AppHarness {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        Phone.online(activity)
        Phone.devices(activity)
        Phone.useServer(activity)
        idle()
    }

    /** A view model built by the app's component; [args] are the route's arguments (SavedStateHandle). */
    fun <T : ViewModel> viewModel(type: Class<T>, vararg args: Pair<String, String>): T {
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
        if (args.isNotEmpty()) extras[androidx.lifecycle.DEFAULT_ARGS_KEY] = Bundle().apply { args.forEach { putString(it.first, it.second) } }
        return ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)[type]
    }

    /** The login screen's own action with a seeded account. */
    fun signIn(email: String, password: String) {
        val auth = viewModel(AuthViewModel::class.java)
        auth.viewModelScope.launch { LoginSuspendLambda(auth, email, password, false, false)() }
        waitFor(what = "sign-in") { auth.loginState.value is SuccessState }
    }

    /** Runs the main looper, and the services the app started or stopped meanwhile ([Services]). */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Services.run(activity.application)
    }

    /** Runs the main looper and the services until [done] holds (network work runs on other threads), failing after [seconds] (a cold test JVM on a loaded machine may take over 10 s for its first loads). */
    fun waitFor(seconds: Long = 20, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Services.run(activity.application)
            Thread.sleep(20)
        }
    }
}
