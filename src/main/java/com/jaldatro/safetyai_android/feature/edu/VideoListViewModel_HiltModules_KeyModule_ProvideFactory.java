/*
 * Factory whose get boxes the boolean from VideoListViewModel_HiltModules.KeyModule.provide, which
 * is true. create returns one shared instance, built when the nested InstanceHolder class is first
 * loaded.
 */
package com.jaldatro.safetyai_android.feature.edu;

import dagger.internal.Factory;

public final class VideoListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoListViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final VideoListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
