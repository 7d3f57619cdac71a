/*
 * One callback class that holds two behaviours, picked by the variant given at construction. Each
 * behaviour acts on the activity stored in the instance. Variant 0 injects a MainActivity through
 * its generated component, at most once. Any other variant gets the appcompat delegate, calls its
 * a(), then calls a("androidx:appcompat") on the saved state registry, then calls the delegate's
 * d().
 */
package com.jaldatro.safetyai_android.app;

public final class ActivityLifecycleCallback implements g.b_2 {
    // selects which of the merged callbacks runs
    public final int variant;
    public final d.m activity;

    @Override
    public final void a(d.m componentActivity) {
        // The parameter passed to a is not used; both branches work on the activity stored at
        // construction, so the callback must be built with the activity it serves.
        Object obj = this.activity;
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                // The injected flag is set before injecting, so a later callback on the same
                // instance skips the branch and fields are not written twice.
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    ((ActivityEntryPoint) mainActivity.generatedComponent()).injectMainActivity(mainActivity);
                    return;
                }
                return;
            default:
                // Any variant other than 0 lands here, and the stored activity must be an l.j_2 or
                // the cast throws ClassCastException.
                l.j_2 appCompatActivity = (l.j_2) obj;
                l.n_2 delegate = appCompatActivity.getDelegate();
                delegate.a();
                appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
                delegate.d();
                return;
        }
    }

    public ActivityLifecycleCallback(d.m componentActivity, int i) {
        this.variant = i;
        this.activity = componentActivity;
    }
}
