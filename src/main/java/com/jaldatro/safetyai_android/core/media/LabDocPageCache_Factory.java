/*
 * Supplies LabDocPageCache objects built from a Context. get() resolves the Context provider on
 * each call and newInstance() constructs a new cache, while create() only stores the provider for
 * later use.
 */
package com.jaldatro.safetyai_android.core.media;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class LabDocPageCache_Factory implements Factory<LabDocPageCache> {
  private final Provider<Context> contextProvider;

  public LabDocPageCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LabDocPageCache get() {
    return newInstance(contextProvider.get());
  }

  public static LabDocPageCache_Factory create(Provider<Context> contextProvider) {
    return new LabDocPageCache_Factory(contextProvider);
  }

  public static LabDocPageCache newInstance(Context context) {
    return new LabDocPageCache(context);
  }
}
