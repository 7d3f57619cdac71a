/*
 * Hilt modules for EduPlayerViewModel: KeyModule.provide always returns true, BindsModule declares
 * an abstract binding to ViewModel, and neither class can be instantiated outside.
 */
package com.jaldatro.safetyai_android.feature.edu;

import androidx.lifecycle.ViewModel;

public final class VideoPlayerViewModel_HiltModules {
  private VideoPlayerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EduPlayerViewModel vm);
  }
}
