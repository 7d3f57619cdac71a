/*
 * Supplies NotificationChannelSetup objects, despite the NotificationHelper class name. get
 * resolves a Context from the provider on each call, and newInstance wraps it in a new
 * NotificationChannelSetup. create builds the factory itself, while newInstance builds the product
 * from a Context the caller already has.
 */
package com.jaldatro.safetyai_android.core.push;

import android.content.Context;

import app.notification.NotificationChannelSetup;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationHelper_Factory implements Factory<NotificationChannelSetup> {
  private final Provider<Context> contextProvider;

  public NotificationHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationChannelSetup get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationHelper_Factory create(Provider<Context> contextProvider) {
    return new NotificationHelper_Factory(contextProvider);
  }

  public static NotificationChannelSetup newInstance(Context context) {
    return new NotificationChannelSetup(context);
  }
}
