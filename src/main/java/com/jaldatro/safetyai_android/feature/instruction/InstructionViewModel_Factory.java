/*
 * Builds InstructionViewModel instances for Dagger from four providers. get asks each provider for
 * a value, in the order work plan API, instruction API, token manager, saved state, and hands them
 * to newInstance; create wraps providers in a factory, and newInstance calls the constructor
 * directly.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import androidx.lifecycle.SavedStateHandle;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.WorkInstructionApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InstructionViewModel_Factory implements Factory<InstructionViewModel> {
  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WorkInstructionApi> apiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<SavedStateHandle> savedStateProvider;

  public InstructionViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WorkInstructionApi> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
    this.apiProvider = apiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public InstructionViewModel get() {
    // Each call queries all four providers again and returns a new InstructionViewModel; nothing
    // is cached in this class.
    return newInstance(workPlanApiProvider.get(), apiProvider.get(), tokenManagerProvider.get(), savedStateProvider.get());
  }

  public static InstructionViewModel_Factory create(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WorkInstructionApi> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    // A new factory is returned on every call.
    return new InstructionViewModel_Factory(workPlanApiProvider, apiProvider, tokenManagerProvider, savedStateProvider);
  }

  public static InstructionViewModel newInstance(WorkPlanApi workPlanApi, WorkInstructionApi api,
      TokenManager tokenManager, SavedStateHandle savedState) {
    return new InstructionViewModel(workPlanApi, api, tokenManager, savedState);
  }
}
