/*
 * Wires an AppUpdateManager from the authentication API, token manager, update store and OTA
 * manager, plus two more dependencies passed as providers rather than instances. get resolves the
 * first four providers immediately and forwards the PttManager and StreamManager providers
 * unchanged, so this factory never calls get on those two; when they are obtained is left to
 * AppUpdateManager. create mirrors the constructor with the same six-provider order, and
 * newInstance lets callers build a manager directly when they hold the four instances and two
 * providers.
 */
package com.jaldatro.safetyai_android.core.update;

import ota.OtaManager;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.ptt.PttManager;

import app.update.AppUpdateManager;

import app.update.AppUpdateStore;

import rennevia.StreamManager;


/**
 * Factory 用于创建 {@link AppUpdateManager} 实例，并通过依赖注入框架注入相关依赖。
 *
 * <p>该类实现了 Dagger 的 {@link Factory} 接口，用于将以下依赖注入到 {@code AppUpdateManager} 中：
 * <ul>
 *   <li>{@link AuthApi}: 认证 API 接口</li>
 *   <li>{@link TokenManager}: 令牌管理器</li>
 *   <li>{@link AppUpdateStore}: 应用更新存储</li>
 *   <li>{@link OtaManager}: OTA（空中升级）管理器</li>
 *   <li>{@link PttManager}: PTT（对讲）管理器</li>
 *   <li>{@link StreamManager}: 流媒体管理器</li>
 * </ul>
 * </p>
 */
public final class AppUpdateCoordinator_Factory implements Factory<AppUpdateManager> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<AppUpdateStore> storeProvider;

  private final Provider<OtaManager> otaManagerProvider;

  /**
   * Passed through as a provider and never resolved in this class, like streamManagerProvider
   * below.
   */
  private final Provider<PttManager> pttManagerProvider;

  private final Provider<StreamManager> streamManagerProvider;

  public AppUpdateCoordinator_Factory(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<AppUpdateStore> storeProvider,
      Provider<OtaManager> otaManagerProvider, Provider<PttManager> pttManagerProvider,
      Provider<StreamManager> streamManagerProvider) {
    this.authApiProvider = authApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.storeProvider = storeProvider;
    this.otaManagerProvider = otaManagerProvider;
    this.pttManagerProvider = pttManagerProvider;
    this.streamManagerProvider = streamManagerProvider;
  }

  @Override
  public AppUpdateManager get() {
    // The first four arguments are resolved in declaration order; the last two must stay as
    // providers to match newInstance, whose parameters in those positions are Provider types
    // rather than instances.
    return newInstance(authApiProvider.get(), tokenManagerProvider.get(), storeProvider.get(), otaManagerProvider.get(), pttManagerProvider, streamManagerProvider);
  }

  public static AppUpdateCoordinator_Factory create(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<AppUpdateStore> storeProvider,
      Provider<OtaManager> otaManagerProvider, Provider<PttManager> pttManagerProvider,
      Provider<StreamManager> streamManagerProvider) {
    return new AppUpdateCoordinator_Factory(authApiProvider, tokenManagerProvider, storeProvider, otaManagerProvider, pttManagerProvider, streamManagerProvider);
  }

  public static AppUpdateManager newInstance(AuthApi authApi, TokenManager tokenManager,
      AppUpdateStore store, OtaManager otaManager, Provider<PttManager> pttManager, Provider<StreamManager> streamManager) {
    return new AppUpdateManager(authApi, tokenManager, store, otaManager, pttManager, streamManager);
  }
}
