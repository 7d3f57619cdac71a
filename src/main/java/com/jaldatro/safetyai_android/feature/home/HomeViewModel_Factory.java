/*
 * Dagger factory that creates HomeViewModel instances from ten providers, one per constructor
 * dependency. get calls get on every provider each time it runs and forwards the results, in
 * constructor order, to newInstance, which calls the HomeViewModel constructor. create is a static
 * way to build the factory from the same providers. Whether the values are shared or new on each
 * call depends on how each Provider is bound, not on this class.
 */
package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.EventApi;
import com.jaldatro.safetyai_android.data.remote.api.LabApi;
import com.jaldatro.safetyai_android.data.remote.api.SafetyNoticeApi;
import com.jaldatro.safetyai_android.data.remote.api.SafetyVideoApi;
import com.jaldatro.safetyai_android.data.remote.api.WeatherApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi;
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository;

import app.welnevan.WelneVanRequester;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A new HomeViewModel constructor parameter must be added in the same position to the fields, the
 * constructor, create, get and newInstance.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are only stored when the factory is built; they are resolved later, in get.
   */
  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WelneVanApi> welneVanApiProvider;

  private final Provider<WeatherApi> weatherApiProvider;

  private final Provider<EventApi> eventApiProvider;

  private final Provider<SafetyNoticeApi> noticeApiProvider;

  private final Provider<LabApi> labApiProvider;

  private final Provider<SafetyVideoApi> videoApiProvider;

  private final Provider<WorkChatRepository> chatRepositoryProvider;

  private final Provider<WelneVanRequester> welneVanRequesterProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * Each parameter has a distinct type, so passing providers in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public HomeViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WelneVanApi> welneVanApiProvider, Provider<WeatherApi> weatherApiProvider,
      Provider<EventApi> eventApiProvider, Provider<SafetyNoticeApi> noticeApiProvider,
      Provider<LabApi> labApiProvider, Provider<SafetyVideoApi> videoApiProvider,
      Provider<WorkChatRepository> chatRepositoryProvider,
      Provider<WelneVanRequester> welneVanRequesterProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
    this.welneVanApiProvider = welneVanApiProvider;
    this.weatherApiProvider = weatherApiProvider;
    this.eventApiProvider = eventApiProvider;
    this.noticeApiProvider = noticeApiProvider;
    this.labApiProvider = labApiProvider;
    this.videoApiProvider = videoApiProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.welneVanRequesterProvider = welneVanRequesterProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // All ten providers are resolved left to right before the constructor runs, so if one throws,
    // no HomeViewModel is created.
    return newInstance(workPlanApiProvider.get(), welneVanApiProvider.get(), weatherApiProvider.get(), eventApiProvider.get(), noticeApiProvider.get(), labApiProvider.get(), videoApiProvider.get(), chatRepositoryProvider.get(), welneVanRequesterProvider.get(), tokenManagerProvider.get());
  }

  /**
   * Does the same as the constructor, as a static call.
   */
  public static HomeViewModel_Factory create(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WelneVanApi> welneVanApiProvider, Provider<WeatherApi> weatherApiProvider,
      Provider<EventApi> eventApiProvider, Provider<SafetyNoticeApi> noticeApiProvider,
      Provider<LabApi> labApiProvider, Provider<SafetyVideoApi> videoApiProvider,
      Provider<WorkChatRepository> chatRepositoryProvider,
      Provider<WelneVanRequester> welneVanRequesterProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new HomeViewModel_Factory(workPlanApiProvider, welneVanApiProvider, weatherApiProvider, eventApiProvider, noticeApiProvider, labApiProvider, videoApiProvider, chatRepositoryProvider, welneVanRequesterProvider, tokenManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved and forwards them unchanged to the HomeViewModel
   * constructor.
   */
  public static HomeViewModel newInstance(WorkPlanApi workPlanApi, WelneVanApi welneVanApi,
      WeatherApi weatherApi, EventApi eventApi, SafetyNoticeApi noticeApi, LabApi labApi,
      SafetyVideoApi videoApi, WorkChatRepository chatRepository,
      WelneVanRequester welneVanRequester, TokenManager tokenManager) {
    return new HomeViewModel(workPlanApi, welneVanApi, weatherApi, eventApi, noticeApi, labApi, videoApi, chatRepository, welneVanRequester, tokenManager);
  }
}
