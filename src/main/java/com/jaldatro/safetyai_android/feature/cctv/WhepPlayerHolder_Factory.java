/*
 * Supplies WhepPlayerHolder to the dependency graph: the constructor or create stores two
 * providers, and each get() resolves both and builds a new holder through newInstance. No holder
 * is shared between calls.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import app.stream.StreamAttacher;
import app.webrtc.WebRtcManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds WhepPlayerHolder from a WebRtcManager (playerProvider) and a StreamAttacher (intentProvider).
 */
public final class WhepPlayerHolder_Factory implements Factory<WhepPlayerHolder> {
  private final Provider<WebRtcManager> playerProvider;

  private final Provider<StreamAttacher> intentProvider;

  public WhepPlayerHolder_Factory(Provider<WebRtcManager> playerProvider,
      Provider<StreamAttacher> intentProvider) {
    this.playerProvider = playerProvider;
    this.intentProvider = intentProvider;
  }

  @Override
  public WhepPlayerHolder get() {
    // The WebRtcManager is fetched before the StreamAttacher. Their order in newInstance must
    // match WhepPlayerHolder's constructor.
    return newInstance(playerProvider.get(), intentProvider.get());
  }

  public static WhepPlayerHolder_Factory create(Provider<WebRtcManager> playerProvider,
      Provider<StreamAttacher> intentProvider) {
    return new WhepPlayerHolder_Factory(playerProvider, intentProvider);
  }

  public static WhepPlayerHolder newInstance(WebRtcManager player, StreamAttacher intent) {
    return new WhepPlayerHolder(player, intent);
  }
}
