/*
 * Dagger factory for WorkPlanViewModel, which needs a WorkPlanApi and a WorkChatRepository from
 * the chat feature. get draws one value from each provider per call and passes them to newInstance
 * in that order, so every call builds a new view model. create wraps the two providers without
 * resolving them.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkPlanViewModel_Factory implements Factory<WorkPlanViewModel> {
  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WorkChatRepository> chatRepositoryProvider;

  public WorkPlanViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WorkChatRepository> chatRepositoryProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public WorkPlanViewModel get() {
    return newInstance(workPlanApiProvider.get(), chatRepositoryProvider.get());
  }

  public static WorkPlanViewModel_Factory create(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WorkChatRepository> chatRepositoryProvider) {
    return new WorkPlanViewModel_Factory(workPlanApiProvider, chatRepositoryProvider);
  }

  /**
   * Lets a caller that holds both dependencies build the view model without providers.
   */
  public static WorkPlanViewModel newInstance(WorkPlanApi workPlanApi,
      WorkChatRepository chatRepository) {
    return new WorkPlanViewModel(workPlanApi, chatRepository);
  }
}
