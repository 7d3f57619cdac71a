/*
 * Gives the service its dependency-injection component and fills its fields once, before the
 * platform's own onCreate work. componentManager builds a single ServiceComponentManager on first
 * use, generatedComponent hands out that manager's component, and inject casts the component to
 * ServiceSupport to inject the concrete RenneViaForegroundService.
 */
package com.jaldatro.safetyai_android.core.rennevia;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import rennevia.ServiceSupport;

/**
 * The base class Hilt generates for @AndroidEntryPoint services (no annotation processor runs in
 * this build): injects the service's fields from the service component before onCreate.
 */
public abstract class Hilt_RenneViaForegroundService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so every injected field is set before any later
    // onCreate code uses it.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check under the lock, so two threads that both saw null still build only one
        // manager.
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a repeated inject() does nothing.
      injected = true;
      ((ServiceSupport) generatedComponent()).injectRenneViaForegroundService((RenneViaForegroundService) this);
    }
  }
}
