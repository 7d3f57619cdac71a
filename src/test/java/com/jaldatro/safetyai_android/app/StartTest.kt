/*
 * Launches MainActivity under HostRunner and checks the start path. The application object must be
 * SafetyAiApplication. Reading the activity's pttManager must not throw. The login screen must
 * show its email hint and its login button, looked up by their string resources.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    @Test
    fun mainActivityStartsThroughTheAppsComponentAndShowsLogin() {
        // If the manifest named any other application class, the activity could not be injected by
        // this app's component, so the test checks this first.
        assertTrue(rule.activity.application is SafetyAiApplication)
        // injected by the first commit's Dagger component through the hand-written Hilt bases
        rule.activity.pttManager
        rule.onNodeWithText(rule.activity.getString(com.jaldatro.safetyai_android.R.string.login_email_hint)).assertExists()
        rule.onNodeWithText(rule.activity.getString(com.jaldatro.safetyai_android.R.string.login_button)).assertExists()
    }
}
