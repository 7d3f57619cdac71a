/*
 * Binds EventViewModel as a ViewModel through the abstract BindsModule. It pairs that binding with
 * a key module whose provide always returns true, a value that KeyModule_ProvideFactory reads.
 */
package com.jaldatro.safetyai_android.feature.event;

import androidx.lifecycle.ViewModel;

public final class EventDetailViewModel_HiltModules {
  private EventDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EventViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
