/*
 * Builds PttViewModel instances for Dagger from six providers: saved state, two remote APIs, the
 * PttManager, a channel source and a token manager. get resolves each provider and hands the
 * results to newInstance, which calls the PttViewModel constructor directly; create is a static
 * shortcut for the constructor.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.lifecycle.SavedStateHandle;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.PttApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.ptt.PttChannelSource;
import app.ptt.PttManager;

public final class PttViewModel_Factory implements Factory<PttViewModel> {
  /**
   * Providers are stored rather than their values, so each get call asks every provider again.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PttApi> pttApiProvider;

  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<PttManager> pttManagerProvider;

  private final Provider<PttChannelSource> channelSourceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public PttViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PttApi> pttApiProvider, Provider<WorkPlanApi> workPlanApiProvider,
      Provider<PttManager> pttManagerProvider, Provider<PttChannelSource> channelSourceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.pttApiProvider = pttApiProvider;
    this.workPlanApiProvider = workPlanApiProvider;
    this.pttManagerProvider = pttManagerProvider;
    this.channelSourceProvider = channelSourceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public PttViewModel get() {
    // Providers are resolved left to right in constructor order, savedStateHandle first and
    // tokenManager last, and a new PttViewModel is made on every call.
    return newInstance(savedStateHandleProvider.get(), pttApiProvider.get(), workPlanApiProvider.get(), pttManagerProvider.get(), channelSourceProvider.get(), tokenManagerProvider.get());
  }

  public static PttViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<PttApi> pttApiProvider,
      Provider<WorkPlanApi> workPlanApiProvider, Provider<PttManager> pttManagerProvider,
      Provider<PttChannelSource> channelSourceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new PttViewModel_Factory(savedStateHandleProvider, pttApiProvider, workPlanApiProvider, pttManagerProvider, channelSourceProvider, tokenManagerProvider);
  }

  /**
   * Argument order here must match the PttViewModel constructor; newInstance adds no checks, so
   * null dependencies pass straight through.
   */
  public static PttViewModel newInstance(SavedStateHandle savedStateHandle, PttApi pttApi,
      WorkPlanApi workPlanApi, PttManager pttManager, PttChannelSource channelSource,
      TokenManager tokenManager) {
    return new PttViewModel(savedStateHandle, pttApi, workPlanApi, pttManager, channelSource, tokenManager);
  }
}
