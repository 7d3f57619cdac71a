/*
 * Dagger factory that builds MainViewModel from nine providers, one per constructor dependency.
 * create wraps the providers in a factory, and get pulls one value from each provider at call time
 * and hands them to newInstance, which calls the MainViewModel constructor directly. Because
 * newInstance always uses new, each get returns a fresh view model. Whether its dependencies are
 * shared between view models depends on each provider.
 */
package com.jaldatro.safetyai_android.feature.main;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.PttApi;
import com.jaldatro.safetyai_android.data.remote.api.WeatherApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi;
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository;

import app.ptt.PttChannelSource;
import app.ptt.PttManager;
import app.welnevan.WelneVanRequester;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are stored rather than resolved, so building the factory does no dependency work;
   * resolution waits until get.
   */
  private final Provider<PttApi> pttApiProvider;

  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WelneVanApi> welneVanApiProvider;

  private final Provider<WelneVanRequester> welneVanRequesterProvider;

  private final Provider<WeatherApi> weatherApiProvider;

  private final Provider<PttManager> pttManagerProvider;

  private final Provider<PttChannelSource> channelSourceProvider;

  private final Provider<WorkChatRepository> chatRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public MainViewModel_Factory(Provider<PttApi> pttApiProvider,
      Provider<WorkPlanApi> workPlanApiProvider, Provider<WelneVanApi> welneVanApiProvider,
      Provider<WelneVanRequester> welneVanRequesterProvider, Provider<WeatherApi> weatherApiProvider,
      Provider<PttManager> pttManagerProvider, Provider<PttChannelSource> channelSourceProvider,
      Provider<WorkChatRepository> chatRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.pttApiProvider = pttApiProvider;
    this.workPlanApiProvider = workPlanApiProvider;
    this.welneVanApiProvider = welneVanApiProvider;
    this.welneVanRequesterProvider = welneVanRequesterProvider;
    this.weatherApiProvider = weatherApiProvider;
    this.pttManagerProvider = pttManagerProvider;
    this.channelSourceProvider = channelSourceProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call reads all nine providers, in constructor order, before the view model is built. A
    // provider that throws stops construction, and no view model is returned.
    return newInstance(pttApiProvider.get(), workPlanApiProvider.get(), welneVanApiProvider.get(), welneVanRequesterProvider.get(), weatherApiProvider.get(), pttManagerProvider.get(), channelSourceProvider.get(), chatRepositoryProvider.get(), tokenManagerProvider.get());
  }

  /**
   * Only calls the constructor, taking the same nine providers in the same order.
   */
  public static MainViewModel_Factory create(Provider<PttApi> pttApiProvider,
      Provider<WorkPlanApi> workPlanApiProvider, Provider<WelneVanApi> welneVanApiProvider,
      Provider<WelneVanRequester> welneVanRequesterProvider,
      Provider<WeatherApi> weatherApiProvider, Provider<PttManager> pttManagerProvider,
      Provider<PttChannelSource> channelSourceProvider,
      Provider<WorkChatRepository> chatRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new MainViewModel_Factory(pttApiProvider, workPlanApiProvider, welneVanApiProvider, welneVanRequesterProvider, weatherApiProvider, pttManagerProvider, channelSourceProvider, chatRepositoryProvider, tokenManagerProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies without touching any provider.
   */
  public static MainViewModel newInstance(PttApi pttApi, WorkPlanApi workPlanApi,
      WelneVanApi welneVanApi, WelneVanRequester welneVanRequester, WeatherApi weatherApi,
      PttManager pttManager, PttChannelSource channelSource, WorkChatRepository chatRepository,
      TokenManager tokenManager) {
    return new MainViewModel(pttApi, workPlanApi, welneVanApi, welneVanRequester, weatherApi, pttManager, channelSource, chatRepository, tokenManager);
  }
}
