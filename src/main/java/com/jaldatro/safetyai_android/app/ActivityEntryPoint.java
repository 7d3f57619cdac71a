/*
 * Single-method hook that ActivityLifecycleCallback's variant 0 calls to inject a MainActivity.
 */
package com.jaldatro.safetyai_android.app;

public interface ActivityEntryPoint {
    void injectMainActivity(MainActivity mainActivity);
}
