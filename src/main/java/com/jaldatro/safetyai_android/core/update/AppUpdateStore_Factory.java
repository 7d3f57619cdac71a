/*
 * get resolves the context provider at call time and passes the result to the static newInstance,
 * so each get produces a separate AppUpdateStore with nothing cached here; create and the public
 * constructor are interchangeable ways to wrap the provider.
 */
package com.jaldatro.safetyai_android.core.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.update.AppUpdateStore;

/**
 * 此工厂类用于创建 {@link AppUpdateStore} 的实例。
 * 主要功能是向 {@link AppUpdateStore} 注入 Android 的 Context。
 */
public final class AppUpdateStore_Factory implements Factory<AppUpdateStore> {
  private final Provider<Context> contextProvider;

  public AppUpdateStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateStore get() {
    return newInstance(contextProvider.get());
  }

  public static AppUpdateStore_Factory create(Provider<Context> contextProvider) {
    return new AppUpdateStore_Factory(contextProvider);
  }

  public static AppUpdateStore newInstance(Context context) {
    return new AppUpdateStore(context);
  }
}
