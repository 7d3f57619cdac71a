/*
 * Builds ChatWorkPickerViewModel from two providers: get pulls a WorkPlanApi and a
 * WorkChatRepository and hands them to newInstance. The static create and newInstance let callers
 * build the factory or the view model directly.
 */
package com.jaldatro.safetyai_android.feature.chat;

import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatWorkPickerViewModel_Factory implements Factory<ChatWorkPickerViewModel> {
  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WorkChatRepository> chatProvider;

  public ChatWorkPickerViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WorkChatRepository> chatProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
    this.chatProvider = chatProvider;
  }

  @Override
  public ChatWorkPickerViewModel get() {
    // Both providers are read in this order on every call, and each call constructs a new view
    // model.
    return newInstance(workPlanApiProvider.get(), chatProvider.get());
  }

  public static ChatWorkPickerViewModel_Factory create(
      Provider<WorkPlanApi> workPlanApiProvider, Provider<WorkChatRepository> chatProvider) {
    return new ChatWorkPickerViewModel_Factory(workPlanApiProvider, chatProvider);
  }

  public static ChatWorkPickerViewModel newInstance(WorkPlanApi workPlanApi,
      WorkChatRepository chat) {
    // Argument order must match the ChatWorkPickerViewModel constructor's parameter list.
    return new ChatWorkPickerViewModel(workPlanApi, chat);
  }
}
