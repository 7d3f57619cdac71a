/*
 * Stateless navigation event: all instances are equal, share one fixed hash code, and print as the
 * home route.
 */
package com.jaldatro.safetyai_android.feature.auth;

public final class NavigateToHome extends NavigationEvent {

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NavigateToHome);
    }

    @Override
    public final int hashCode() {
        return 3208415;
    }

    @Override
    public final String toString() {
        return "NavigateTo(route=home)";
    }
}
