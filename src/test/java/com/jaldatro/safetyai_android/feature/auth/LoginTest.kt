/*
 * Drives MainActivity's login screen through Compose semantics and also checks the token-claim
 * helpers directly. The rule launches the activity before each test, and the @Before method then
 * calls Phone.online and Phone.useServer on it, so every UI test starts from the same setup. UI
 * tests find fields and buttons by their string resources, type into them and click. They then
 * wait for a node reading TBM, which they take as home having opened. The token test builds
 * three-part strings whose middle part is URL-safe Base64 JSON, the part the helpers read claims
 * from.
 */
package com.jaldatro.safetyai_android.feature.auth

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import android.os.Looper
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.standIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Base64

@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class LoginTest {
    /**
     * Launches MainActivity for each test, with MainThreadEffects as the rule's effect coroutine
     * context; rule.activity below is always this launched instance.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    /**
     * Resolves a string resource from the live activity, so lookups match the text the screen
     * actually shows in its current locale.
     */
    private fun text(id: Int) = rule.activity.getString(id)

    @Before
    fun phone() {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity)
    }

    @Test
    fun signInWithTheStandInAccountGoesHome() {
        rule.onNodeWithText(text(R.string.login_email_hint)).performTextInput("worker1@safety.example")
        rule.onNodeWithText(text(R.string.login_password_hint)).performTextInput("worker1234")
        rule.onNodeWithText(text(R.string.login_button)).performClick()
        // The 15 s wait covers the network sign-in; the first node reading TBM counts as home.
        rule.waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
    }

    @Test
    fun anEmptyPasswordIsRefusedWithItsMessage() {
        rule.onNodeWithText(text(R.string.login_email_hint)).performTextInput("worker1@safety.example")
        rule.onNodeWithText(text(R.string.login_button)).performClick()
        // There is no timed wait after the click, so the empty-password message must already be
        // there once the UI is idle.
        rule.onNodeWithText(text(R.string.login_error_empty_password)).assertExists()
    }

    @Test
    fun aTemporaryPasswordAsksForANewOneThatThenSignsIn() {
        // The reset runs before typing, so the temporary-password account starts from the server's
        // reset state on every run.
        standIn("reset")
        rule.onNodeWithText(text(R.string.login_email_hint)).performTextInput("newbie@safety.example")
        rule.onNodeWithText(text(R.string.login_password_hint)).performTextInput("temp1234")
        rule.onNodeWithText(text(R.string.login_button)).performClick()
        rule.waitUntilAtLeastOneExists(hasText(text(R.string.login_set_password_title)), 15_000)
        // Once the dialog opens, two fields carry the password hint; hasAnyAncestor(isDialog())
        // picks the dialog's field, not the login screen's.
        rule.onNode(hasText(text(R.string.login_password_hint)) and hasAnyAncestor(isDialog())).performTextInput("newpass99")
        rule.onNodeWithText("비밀번호 확인").performTextInput("newpass99")
        rule.onNodeWithText(text(R.string.confirm)).performClick()
        // Idling the main looper inside the condition lets the toast post; the wait ends when the
        // latest toast starts with the success text.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast()?.startsWith("비밀번호를 설정했습니다") == true }
        // With the dialog gone, the login field is matched by hint plus hasSetTextAction, cleared
        // of the temporary password and then given the new one.
        rule.onNode(hasText(text(R.string.login_password_hint)) and hasSetTextAction()).performTextClearance()
        rule.onNode(hasText(text(R.string.login_password_hint)) and hasSetTextAction()).performTextInput("newpass99")
        rule.onNodeWithText(text(R.string.login_button)).performClick()
        rule.waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
    }

    @Test
    fun autoLoginOpensHomeAtTheNextStart() {
        // Index 1 assumes that the auto-login switch is the second toggleable on the login screen;
        // it must be on before signing in.
        rule.onAllNodes(isToggleable())[1].performClick()
        signInWithTheStandInAccountGoesHome()
        // The first activity is destroyed before the new launch, so the second start can reach
        // home only through what the sign-in stored.
        rule.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        ActivityScenario.launch(MainActivity::class.java).use {
            // Passes only when TBM shows and no login button exists, so a login screen drawn over
            // home does not count.
            rule.waitUntil(15_000) {
                rule.onAllNodesWithText("TBM").fetchSemanticsNodes().isNotEmpty() &&
                    rule.onAllNodesWithText(text(R.string.login_button)).fetchSemanticsNodes().isEmpty()
            }
        }
    }

    @Test
    fun theRoleAndNameComeFromTheTokensClaims() {
        // Builds a header.payload.signature string: only the middle part carries claims, encoded
        // URL-safe with no padding, between the fixed parts "h." and ".s".
        fun token(claims: String) = "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".s"
        // The role claim is matched regardless of case: lower-case safety_manager yields
        // SAFETY_MANAGER.
        assertEquals(UserRole.SAFETY_MANAGER, getRoleFromToken(token("""{"role":"safety_manager","name":"박안전"}""")))
        assertEquals("박안전", getNameFromToken(token("""{"role":"WORKER","name":"박안전"}""")))
        // With no name claim, the user_name claim supplies the name.
        assertEquals("이작업", getNameFromToken(token("""{"user_name":"이작업"}""")))
        // An unlisted role gives UNKNOWN, and so does a string with no dots at all, rather than an
        // exception.
        assertEquals(UserRole.UNKNOWN, getRoleFromToken(token("""{"role":"GUEST"}""")))
        assertEquals(UserRole.UNKNOWN, getRoleFromToken("not-a-token"))
        assertEquals("u-w1", parseUserIdFromToken(token("""{"sub":"u-w1"}""")))
    }
}
