package com.jaldatro.safetyai_android.app;

import app.ptt.SipRoomManager;
import dagger.internal.Provider;

/**
 * It sets SafetyAiApplication's sipRoomManager and okHttpClient fields, and a
 * non-SafetyAiApplication passed to injectMembers(Object) throws ClassCastException.
 */
public final class SafetyAiApplication_MembersInjector implements sd.b_2 {
  private final Provider<SipRoomManager> sipRoomManagerProvider;

  private final Provider<tf.z_2> okHttpClientProvider;

  public SafetyAiApplication_MembersInjector(Provider<SipRoomManager> sipRoomManagerProvider,
      Provider<tf.z_2> okHttpClientProvider) {
    this.sipRoomManagerProvider = sipRoomManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static sd.b_2 create(
      Provider<SipRoomManager> sipRoomManagerProvider, Provider<tf.z_2> okHttpClientProvider) {
    return new SafetyAiApplication_MembersInjector(sipRoomManagerProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((SafetyAiApplication) instance);
  }

  public void injectMembers(SafetyAiApplication instance) {
    // sipRoomManager is fetched and set before okHttpClient, and each provider is queried once per
    // call.
    injectSipRoomManager(instance, sipRoomManagerProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectSipRoomManager(SafetyAiApplication instance,
      SipRoomManager sipRoomManager) {
    instance.sipRoomManager = sipRoomManager;
  }

  public static void injectOkHttpClient(SafetyAiApplication instance, tf.z_2 okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
