/*
 * Fills the streamManager and localRecordManager fields of an already constructed
 * RenneViaForegroundService instead of passing them to a constructor. create or the constructor
 * stores two providers; injectMembers resolves each provider once per call and assigns the results
 * through the two static setters, which can also be called alone to set a single field. Because
 * this happens after construction, these fields are written only when injectMembers or a setter
 * runs.
 */
package com.jaldatro.safetyai_android.core.rennevia;

import dagger.internal.Provider;

import rennevia.LocalRecordManager;
import rennevia.StreamManager;

import dagger.MembersInjector;

/**
 * RenneViaForegroundService_MembersInjector 是一个成员注入器，用于将依赖项注入到 RenneViaForegroundService 实例中。
 * 它负责将 StreamManager 和 LocalRecordManager 注入到 RenneViaForegroundService 中。
 */
public final class RenneViaForegroundService_MembersInjector implements MembersInjector {
  private final Provider<StreamManager> streamManagerProvider;

  private final Provider<LocalRecordManager> localRecordManagerProvider;

  public RenneViaForegroundService_MembersInjector(Provider<StreamManager> streamManagerProvider,
      Provider<LocalRecordManager> localRecordManagerProvider) {
    this.streamManagerProvider = streamManagerProvider;
    this.localRecordManagerProvider = localRecordManagerProvider;
  }

  public static MembersInjector create(
      Provider<StreamManager> streamManagerProvider,
      Provider<LocalRecordManager> localRecordManagerProvider) {
    return new RenneViaForegroundService_MembersInjector(streamManagerProvider, localRecordManagerProvider);
  }

  /**
   * Accepts any object and casts it. Passing anything other than a RenneViaForegroundService
   * throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((RenneViaForegroundService) instance);
  }

  public void injectMembers(RenneViaForegroundService instance) {
    // The stream manager is assigned before the local record manager; each call resolves fresh
    // values from the providers, so a second call overwrites both fields.
    injectStreamManager(instance, streamManagerProvider.get());
    injectLocalRecordManager(instance, localRecordManagerProvider.get());
  }

  public static void injectStreamManager(RenneViaForegroundService instance,
      StreamManager streamManager) {
    instance.streamManager = streamManager;
  }

  public static void injectLocalRecordManager(RenneViaForegroundService instance,
      LocalRecordManager localRecordManager) {
    instance.localRecordManager = localRecordManager;
  }
}
