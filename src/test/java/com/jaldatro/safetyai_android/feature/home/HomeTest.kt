package com.jaldatro.safetyai_android.feature.home

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.Phone
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class HomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = rule.activity.getString(id)

    @Before
    fun phone() {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity, port = 8491)
    }

    @Test
    fun homeShowsTheSignedInUser() {
        rule.onNodeWithText(text(R.string.login_email_hint)).performTextInput("manager@safety.example")
        rule.onNodeWithText(text(R.string.login_password_hint)).performTextInput("manager1234")
        rule.onNodeWithText(text(R.string.login_button)).performClick()
        rule.waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
        rule.waitForIdle()
        val tm = (rule.activity.application as com.jaldatro.safetyai_android.app.SafetyAiApplication)
        println("DIAG tree:")
        rule.onNodeWithText("안전관리자").assertExists()
        rule.onNodeWithText("박안전").assertExists()
    }
}
