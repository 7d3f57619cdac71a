/*
 * Builds SipManager objects from an AuthApi, a NetworkMonitor and an application Context. Each get
 * call queries the three providers in that order. It passes the results positionally to
 * newInstance, which constructs a new SipManager.
 */
package com.jaldatro.safetyai_android.core.sip;

import android.content.Context;

import app.network.NetworkMonitor;
import app.ptt.SipManager;

import com.jaldatro.safetyai_android.data.remote.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SipManager_Factory implements Factory<SipManager> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<Context> appContextProvider;

  public SipManager_Factory(Provider<AuthApi> authApiProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Context> appContextProvider) {
    this.authApiProvider = authApiProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SipManager get() {
    // The providers are resolved left to right. If one throws, the providers after it are not
    // called and no SipManager is built.
    return newInstance(authApiProvider.get(), networkMonitorProvider.get(), appContextProvider.get());
  }

  public static SipManager_Factory create(Provider<AuthApi> authApiProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Context> appContextProvider) {
    return new SipManager_Factory(authApiProvider, networkMonitorProvider, appContextProvider);
  }

  public static SipManager newInstance(AuthApi authApi, NetworkMonitor networkMonitor,
      Context appContext) {
    return new SipManager(authApi, networkMonitor, appContext);
  }
}
