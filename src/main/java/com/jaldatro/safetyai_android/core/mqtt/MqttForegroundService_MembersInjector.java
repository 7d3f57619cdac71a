/*
 * Sets ten fields on an MqttForegroundService that already exists, each from its own provider. The
 * constructor or create captures the providers once. Each later injectMembers call pulls one value
 * from every provider and passes it to a static inject method that writes the matching field.
 * Because the static methods assign fields directly, those fields must be reachable from this
 * package. The static forms also let a caller set a single field with a value it already holds.
 */
package com.jaldatro.safetyai_android.core.mqtt;

import app.database2.EchoRecordDao;
import app.featureflags.FeatureFlagManager;
import app.mqtt.StreamBuffers;
import app.mqtt.SosManager;
import app.network.ServerConfig;
import app.ptt.PttManager;
import app.update.AppUpdateManager;

import dagger.internal.Provider;

import ota.OtaManager;

import dagger.MembersInjector;

import rennevia.StreamManager;
import rennevia.RenneViaSettings;

public final class MqttForegroundService_MembersInjector implements MembersInjector {
  private final Provider<SosManager> sosManagerProvider;

  /**
   * The chatManager name is kept on the field, the inject method and the service field, but the
   * value supplied and stored is a StreamBuffers.
   */
  private final Provider<StreamBuffers> chatManagerProvider;

  private final Provider<OtaManager> otaManagerProvider;

  private final Provider<AppUpdateManager> appUpdateCoordinatorProvider;

  private final Provider<FeatureFlagManager> featureFlagsProvider;

  /**
   * The renneViaPreferences field receives a RenneViaSettings value. The types decide what is
   * injected, not the names.
   */
  private final Provider<RenneViaSettings> renneViaPreferencesProvider;

  private final Provider<StreamManager> streamManagerProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  private final Provider<PttManager> pttManagerProvider;

  private final Provider<EchoRecordDao> echoRecordDaoProvider;

  public MqttForegroundService_MembersInjector(Provider<SosManager> sosManagerProvider,
      Provider<StreamBuffers> chatManagerProvider, Provider<OtaManager> otaManagerProvider,
      Provider<AppUpdateManager> appUpdateCoordinatorProvider,
      Provider<FeatureFlagManager> featureFlagsProvider,
      Provider<RenneViaSettings> renneViaPreferencesProvider,
      Provider<StreamManager> streamManagerProvider, Provider<ServerConfig> serverConfigProvider,
      Provider<PttManager> pttManagerProvider,
      Provider<EchoRecordDao> echoRecordDaoProvider) {
    this.sosManagerProvider = sosManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.otaManagerProvider = otaManagerProvider;
    this.appUpdateCoordinatorProvider = appUpdateCoordinatorProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.renneViaPreferencesProvider = renneViaPreferencesProvider;
    this.streamManagerProvider = streamManagerProvider;
    this.serverConfigProvider = serverConfigProvider;
    this.pttManagerProvider = pttManagerProvider;
    this.echoRecordDaoProvider = echoRecordDaoProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and returns them wrapped in a new
   * injector, typed only as the raw MembersInjector interface.
   */
  public static MembersInjector create(
      Provider<SosManager> sosManagerProvider, Provider<StreamBuffers> chatManagerProvider,
      Provider<OtaManager> otaManagerProvider,
      Provider<AppUpdateManager> appUpdateCoordinatorProvider,
      Provider<FeatureFlagManager> featureFlagsProvider,
      Provider<RenneViaSettings> renneViaPreferencesProvider,
      Provider<StreamManager> streamManagerProvider, Provider<ServerConfig> serverConfigProvider,
      Provider<PttManager> pttManagerProvider,
      Provider<EchoRecordDao> echoRecordDaoProvider) {
    return new MqttForegroundService_MembersInjector(sosManagerProvider, chatManagerProvider, otaManagerProvider, appUpdateCoordinatorProvider, featureFlagsProvider, renneViaPreferencesProvider, streamManagerProvider, serverConfigProvider, pttManagerProvider, echoRecordDaoProvider);
  }

  /**
   * This untyped entry point casts its argument. The cast throws ClassCastException if the
   * instance is not an MqttForegroundService. A null instance passes the cast, but the first field
   * write then throws NullPointerException, after sosManagerProvider.get has already run.
   */
  public void injectMembers(Object instance) {
    injectMembers((MqttForegroundService) instance);
  }

  /**
   * Each provider's get is called exactly once per call, in the fixed order below. If one get
   * throws, the fields before it stay set and the later ones are left untouched.
   */
  public void injectMembers(MqttForegroundService instance) {
    injectSosManager(instance, sosManagerProvider.get());
    injectChatManager(instance, chatManagerProvider.get());
    injectOtaManager(instance, otaManagerProvider.get());
    injectAppUpdateCoordinator(instance, appUpdateCoordinatorProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectRenneViaPreferences(instance, renneViaPreferencesProvider.get());
    injectStreamManager(instance, streamManagerProvider.get());
    injectServerConfig(instance, serverConfigProvider.get());
    injectPttManager(instance, pttManagerProvider.get());
    injectEchoRecordDao(instance, echoRecordDaoProvider.get());
  }

  /**
   * Each inject method overwrites its field unconditionally, null included. Calling injectMembers
   * twice replaces every field with whatever the providers return on the second call.
   */
  public static void injectSosManager(MqttForegroundService instance, SosManager sosManager) {
    instance.sosManager = sosManager;
  }

  public static void injectChatManager(MqttForegroundService instance, StreamBuffers chatManager) {
    instance.chatManager = chatManager;
  }

  public static void injectOtaManager(MqttForegroundService instance, OtaManager otaManager) {
    instance.otaManager = otaManager;
  }

  public static void injectAppUpdateCoordinator(MqttForegroundService instance,
      AppUpdateManager appUpdateCoordinator) {
    instance.appUpdateCoordinator = appUpdateCoordinator;
  }

  public static void injectFeatureFlags(MqttForegroundService instance,
      FeatureFlagManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectRenneViaPreferences(MqttForegroundService instance,
      RenneViaSettings renneViaPreferences) {
    instance.renneViaPreferences = renneViaPreferences;
  }

  public static void injectStreamManager(MqttForegroundService instance,
      StreamManager streamManager) {
    instance.streamManager = streamManager;
  }

  public static void injectServerConfig(MqttForegroundService instance,
      ServerConfig serverConfig) {
    instance.serverConfig = serverConfig;
  }

  public static void injectPttManager(MqttForegroundService instance, PttManager pttManager) {
    instance.pttManager = pttManager;
  }

  public static void injectEchoRecordDao(MqttForegroundService instance,
      EchoRecordDao echoRecordDao) {
    instance.echoRecordDao = echoRecordDao;
  }
}
