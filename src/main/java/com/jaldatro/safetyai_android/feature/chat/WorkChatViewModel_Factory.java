/*
 * Builds WorkPlanChatViewModel from five providers: get pulls a WorkChatRepository, StreamBuffers,
 * WorkPlanApi, ChatOutboxDao and TokenManager and passes them to newInstance, which calls the view
 * model's constructor. The static create wraps a set of providers in a new factory, and
 * newInstance can also be called directly with ready objects.
 */
package com.jaldatro.safetyai_android.feature.chat;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.database2.ChatOutboxDao;

import app.mqtt.StreamBuffers;

/**
 * Holds five providers and builds a new WorkPlanChatViewModel on every get().
 */
public final class WorkChatViewModel_Factory implements Factory<WorkPlanChatViewModel> {
  /**
   * The five provider fields are final and set once in the constructor; get only reads them.
   */
  private final Provider<WorkChatRepository> repoProvider;

  private final Provider<StreamBuffers> chatManagerProvider;

  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<ChatOutboxDao> outboxDaoProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public WorkChatViewModel_Factory(Provider<WorkChatRepository> repoProvider,
      Provider<StreamBuffers> chatManagerProvider, Provider<WorkPlanApi> workPlanApiProvider,
      Provider<ChatOutboxDao> outboxDaoProvider, Provider<TokenManager> tokenManagerProvider) {
    this.repoProvider = repoProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.workPlanApiProvider = workPlanApiProvider;
    this.outboxDaoProvider = outboxDaoProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public WorkPlanChatViewModel get() {
    // Providers are queried in field order, so if one throws, the later ones are never asked and
    // no view model is built.
    return newInstance(repoProvider.get(), chatManagerProvider.get(), workPlanApiProvider.get(), outboxDaoProvider.get(), tokenManagerProvider.get());
  }

  public static WorkChatViewModel_Factory create(Provider<WorkChatRepository> repoProvider,
      Provider<StreamBuffers> chatManagerProvider, Provider<WorkPlanApi> workPlanApiProvider,
      Provider<ChatOutboxDao> outboxDaoProvider, Provider<TokenManager> tokenManagerProvider) {
    // Returns a fresh factory on each call; nothing is cached per provider set.
    return new WorkChatViewModel_Factory(repoProvider, chatManagerProvider, workPlanApiProvider, outboxDaoProvider, tokenManagerProvider);
  }

  /**
   * Arguments are positional and must track WorkPlanChatViewModel's constructor order exactly.
   */
  public static WorkPlanChatViewModel newInstance(WorkChatRepository repo,
      StreamBuffers chatManager, WorkPlanApi workPlanApi, ChatOutboxDao outboxDao,
      TokenManager tokenManager) {
    return new WorkPlanChatViewModel(repo, chatManager, workPlanApi, outboxDao, tokenManager);
  }
}
