/*
 * Assembles OtaManager objects from a Context and an OkHttpClient. The constructor stores both
 * providers, and get queries them, the Context first and then the client. The two values go to
 * newInstance in that positional order, which must match the OtaManager constructor. No OtaManager
 * is cached between calls.
 */
package com.jaldatro.safetyai_android.core.ota;

import ota.OtaManager;

import android.content.Context;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OtaManager_Factory implements Factory<OtaManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public OtaManager_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OtaManager get() {
    return newInstance(contextProvider.get(), okHttpClientProvider.get());
  }

  public static OtaManager_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new OtaManager_Factory(contextProvider, okHttpClientProvider);
  }

  public static OtaManager newInstance(Context context, OkHttpClient okHttpClient) {
    return new OtaManager(context, okHttpClient);
  }
}
