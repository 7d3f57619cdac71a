/*
 * Finds the email field, password field and login button by their texts from the app's string
 * resources, so it matches whatever locale the app runs in, then types and taps in that order.
 */
package com.jaldatro.safetyai_android.host

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity

/** Signs in through the login screen with a seeded account and waits for home's tiles. */
@OptIn(ExperimentalTestApi::class)
fun AndroidComposeTestRule<*, MainActivity>.signIn(email: String, password: String) {
    onNodeWithText(activity.getString(R.string.login_email_hint)).performTextInput(email)
    onNodeWithText(activity.getString(R.string.login_password_hint)).performTextInput(password)
    onNodeWithText(activity.getString(R.string.login_button)).performClick()
    // A node showing "TBM" marks home as loaded; if none appears within 15 seconds the wait throws
    // and the test fails.
    waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
}
