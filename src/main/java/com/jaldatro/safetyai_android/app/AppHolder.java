/*
 * Holds one SafetyAiApplication reference, fixed at construction in a final field.
 */
package com.jaldatro.safetyai_android.app;

public final class AppHolder {
    public final SafetyAiApplication application;

    public AppHolder(SafetyAiApplication safetyAiApplication) {
        this.application = safetyAiApplication;
    }
}
