/*
 * Reads the current username and password from shared MutableState holders and flags each blank
 * one by setting its error state to true. Only when neither is blank does it pass username,
 * password, rememberMe and autoLogin to the Function4, in that order. The error states are only
 * ever set to true here and are never reset.
 */
package com.jaldatro.safetyai_android.feature.auth;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Marks blank login fields as errors and calls the login callback only when both are filled in.
 */
public final class LoginValidationAction implements Function0 {
    public final Function4 onLogin;
    public final MutableState username;
    public final MutableState password;
    public final MutableState usernameError;
    public final MutableState passwordError;
    public final MutableState rememberMe;
    public final MutableState autoLogin;

    public LoginValidationAction(Function4 onLogin, MutableState username, MutableState password, MutableState usernameError, MutableState passwordError, MutableState rememberMe, MutableState autoLogin) {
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
        State usernameState = this.username;
        String usernameValue = (String) usernameState.getValue();
        State passwordState = this.password;
        String passwordValue = (String) passwordState.getValue();
        // isBlank treats whitespace-only text as blank, so "   " is flagged just like an empty
        // field.
        boolean usernameBlank = kotlin.text.StringsKt.isBlank(usernameValue);
        int valid = 0;
        int usernameValid;
        if (usernameBlank) {
            Boolean bool = Boolean.TRUE;
            usernameError.setValue(bool);
            usernameValid = 0;
        } else {
            usernameValid = 1;
        }
        // The password is checked even when the username has failed, so both errors can be raised
        // in one call.
        if (kotlin.text.StringsKt.isBlank(passwordValue)) {
            Boolean bool = Boolean.TRUE;
            passwordError.setValue(bool);
        } else {
            // valid becomes 1 only when the password is filled and usernameValid is 1. For
            // example, username "user1" with a blank password leaves valid at 0, and no login call
            // is made.
            valid = usernameValid;
        }
        if (valid != 0) {
            String currentUsername = (String) usernameState.getValue();
            String currentPassword = (String) passwordState.getValue();
            // These casts require the remember-me and auto-login states to hold Boolean values.
            Boolean rememberMeValue = (Boolean) rememberMe.getValue();
            Boolean autoLoginValue = (Boolean) autoLogin.getValue();
            onLogin.invoke(currentUsername, currentPassword, rememberMeValue, autoLoginValue);
        }
        return kotlin.Unit.INSTANCE;
    }
}
