/*
 * Creates KeywordSpotter instances from a Context and a WhisperModelStore, which is the type
 * WhisperModelStore_Factory produces. get() resolves both providers on each call and forwards the
 * results to newInstance(), which calls the KeywordSpotter constructor.
 */
package com.jaldatro.safetyai_android.core.echo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import speech.WhisperModelStore;
import speech.KeywordSpotter;

public final class SherpaWhisperRecognizer_Factory implements Factory<KeywordSpotter> {
  private final Provider<Context> contextProvider;

  private final Provider<WhisperModelStore> modelStoreProvider;

  public SherpaWhisperRecognizer_Factory(Provider<Context> contextProvider,
      Provider<WhisperModelStore> modelStoreProvider) {
    this.contextProvider = contextProvider;
    this.modelStoreProvider = modelStoreProvider;
  }

  @Override
  public KeywordSpotter get() {
    // A new KeywordSpotter is built each time, but the WhisperModelStore it receives is whatever
    // the store provider returns, which may be a shared instance.
    return newInstance(contextProvider.get(), modelStoreProvider.get());
  }

  public static SherpaWhisperRecognizer_Factory create(Provider<Context> contextProvider,
      Provider<WhisperModelStore> modelStoreProvider) {
    return new SherpaWhisperRecognizer_Factory(contextProvider, modelStoreProvider);
  }

  public static KeywordSpotter newInstance(Context context, WhisperModelStore modelStore) {
    return new KeywordSpotter(context, modelStore);
  }
}
