/*
 * Carries the arguments for one call of AuthScreenKt.LoginContent: the constructor stores them in
 * final fields, and invoke takes a w0.p_2 composer and an Integer. It then forwards the stored
 * values with that composer, w0.x_2.E of the changed value with bit 0 set, and the stored
 * defaults.
 */
package com.jaldatro.safetyai_android.feature.auth;

import document.DocumentRecord;

public final class AuthScreenContent implements we.o_2 {
    public final DocumentRecord record;
    public final String username;
    public final boolean rememberMe;
    public final boolean autoLogin;
    public final we.p_2 onLogin;
    public final we.a_2 onAction;
    public final int changed;
    public final int defaults;

    public AuthScreenContent(DocumentRecord record, String username, boolean rememberMe, boolean autoLogin, we.p_2 onLogin, we.a_2 onAction, int changed, int defaults) {
        this.record = record;
        this.username = username;
        this.rememberMe = rememberMe;
        this.autoLogin = autoLogin;
        this.onLogin = onLogin;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The second argument must be an Integer, because it is cast and unboxed, but its value is not
     * passed on. Every call returns he.s_2.a.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        ((Integer) obj2).intValue();
        AuthScreenKt.LoginContent(this.record, this.username, this.rememberMe, this.autoLogin, this.onLogin, this.onAction, composer, w0.x_2.E(this.changed | 1), this.defaults);
        return he.s_2.a;
    }
}
