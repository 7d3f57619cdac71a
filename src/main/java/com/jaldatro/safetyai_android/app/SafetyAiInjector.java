/*
 * Single-method hook that SingletonC implements so the application object can be injected.
 */
package com.jaldatro.safetyai_android.app;

public interface SafetyAiInjector {
    void injectSafetyAiApplication(SafetyAiApplication safetyAiApplication);
}
