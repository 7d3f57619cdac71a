package com.jaldatro.safetyai_android.feature.auth;

import w0.l2_2;
import w0.y0_2;

/**
 * Marks blank login fields as errors and calls the login callback only when both are filled in.
 */
public final class LoginValidationAction implements we.a_2 {
    public final we.p_2 onLogin;
    public final y0_2 username;
    public final y0_2 password;
    public final y0_2 usernameError;
    public final y0_2 passwordError;
    public final y0_2 rememberMe;
    public final y0_2 autoLogin;

    public LoginValidationAction(we.p_2 onLogin, y0_2 username, y0_2 password, y0_2 usernameError, y0_2 passwordError, y0_2 rememberMe, y0_2 autoLogin) {
        this.onLogin = onLogin;
        this.username = username;
        this.password = password;
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        this.rememberMe = rememberMe;
        this.autoLogin = autoLogin;
    }

    @Override
    public final Object invoke() {
        l2_2 usernameState = this.username;
        String usernameValue = (String) usernameState.getValue();
        l2_2 passwordState = this.password;
        String passwordValue = (String) passwordState.getValue();
        // Each field is checked on its own, so one press can raise both error flags.
        boolean usernameBlank = ef.h_2.j0(usernameValue);
        int valid = 0;
        int usernameValid;
        if (usernameBlank) {
            Boolean bool = Boolean.TRUE;
            // Errors are only ever set to true here and never cleared.
            usernameError.setValue(bool);
            usernameValid = 0;
        } else {
            usernameValid = 1;
        }
        // valid stays 0 unless the password passes. Then it takes usernameValid, so it is 1 only
        // when both fields pass.
        if (ef.h_2.j0(passwordValue)) {
            Boolean bool = Boolean.TRUE;
            passwordError.setValue(bool);
        } else {
            valid = usernameValid;
        }
        if (valid != 0) {
            // Values are re-read from state rather than reusing the ones already checked.
            String currentUsername = (String) usernameState.getValue();
            String currentPassword = (String) passwordState.getValue();
            Boolean rememberMeValue = (Boolean) rememberMe.getValue();
            Boolean autoLoginValue = (Boolean) autoLogin.getValue();
            // Called at most once per invoke, and only when both fields passed.
            onLogin.invoke(currentUsername, currentPassword, rememberMeValue, autoLoginValue);
        }
        return he.s_2.a;
    }
}
