/*
 * Builds EventViewModel2 instances, not EventViewModel, from a provider for the event API and a
 * provider for the EventWebSocketManager. Each get() reads both providers and passes the results
 * to newInstance, so every call returns a new view model. create and newInstance offer the same
 * construction, without and with ready dependencies.
 */
package com.jaldatro.safetyai_android.feature.event;

import com.jaldatro.safetyai_android.data.remote.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import app.tasks2.EventWebSocketManager;

public final class EventViewModel_Factory implements Factory<EventViewModel2> {
  private final Provider<EventApi> eventApiProvider;

  private final Provider<EventWebSocketManager> webSocketManagerProvider;

  public EventViewModel_Factory(Provider<EventApi> eventApiProvider,
      Provider<EventWebSocketManager> webSocketManagerProvider) {
    this.eventApiProvider = eventApiProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public EventViewModel2 get() {
    // The providers are read in the order of EventViewModel2's constructor parameters.
    return newInstance(eventApiProvider.get(), webSocketManagerProvider.get());
  }

  public static EventViewModel_Factory create(Provider<EventApi> eventApiProvider,
      Provider<EventWebSocketManager> webSocketManagerProvider) {
    return new EventViewModel_Factory(eventApiProvider, webSocketManagerProvider);
  }

  public static EventViewModel2 newInstance(EventApi eventApi,
      EventWebSocketManager webSocketManager) {
    return new EventViewModel2(eventApi, webSocketManager);
  }
}
