/*
 * Wires the app's object graph for Hilt. A root SingletonCImpl holds one cached provider per
 * shared object, and the nested components for services, retained activities, ViewModels,
 * activities, fragments and views receive that root in their constructors and read objects from
 * it. No object is built when the root is created. Each one is made on its first request, when
 * SwitchingProvider.get maps a numeric id to a constructor call and fetches every dependency
 * through the sibling provider fields, and DoubleCheck then keeps the result. ViewModel providers
 * have no such cache, so each request builds a new ViewModel from the singletons plus the
 * SavedStateHandle of its own ViewModelCImpl. Each builder checks that its required inputs are set
 * before it creates a component.
 */
package com.jaldatro.safetyai_android.app

import android.app.Activity
import android.app.Service
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.jaldatro.safetyai_android.core.auth.AuthViewModel as SessionViewModel
import com.jaldatro.safetyai_android.core.auth.SessionViewModel_HiltModules
import com.jaldatro.safetyai_android.core.auth.SessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.core.auth.SessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.core.auth.TokenAuthInterceptor
import com.jaldatro.safetyai_android.core.auth.TokenAuthenticator
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.core.auth.TokenRefresher
import com.jaldatro.safetyai_android.core.db.SafetyDatabase
import com.jaldatro.safetyai_android.core.lab.SeldaRioOutboxWorker_Factory
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService_MembersInjector
import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService
import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService_MembersInjector
import com.jaldatro.safetyai_android.core.worker.SosRetryWorker_Factory
import com.jaldatro.safetyai_android.data.remote.api.AuthApi
import com.jaldatro.safetyai_android.data.remote.api.CameraApi
import com.jaldatro.safetyai_android.data.remote.api.CctvSettingsApi
import com.jaldatro.safetyai_android.data.remote.api.DeviceApi
import com.jaldatro.safetyai_android.data.remote.api.EchoApi
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import com.jaldatro.safetyai_android.data.remote.api.HealthCheckApi
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import com.jaldatro.safetyai_android.data.remote.api.PttApi
import com.jaldatro.safetyai_android.data.remote.api.SafetyNoticeApi
import com.jaldatro.safetyai_android.data.remote.api.SafetyVideoApi
import com.jaldatro.safetyai_android.data.remote.api.StatutoryFormApi
import com.jaldatro.safetyai_android.data.remote.api.TbmApi
import com.jaldatro.safetyai_android.data.remote.api.UserApi
import com.jaldatro.safetyai_android.data.remote.api.WeatherApi
import com.jaldatro.safetyai_android.data.remote.api.WorkChatApi
import com.jaldatro.safetyai_android.data.remote.api.WorkInstructionApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanDocumentApi
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi
import com.jaldatro.safetyai_android.data.remote.api.WorkTypeApi
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.cctv.CctvGridViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvGridViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.cctv.CctvGridViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.cctv.CctvGridViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.cctv.WhepPlayerHolder
import com.jaldatro.safetyai_android.feature.cctv.WhepPlayerHolder_HiltModules
import com.jaldatro.safetyai_android.feature.cctv.WhepPlayerHolder_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.cctv.WhepPlayerHolder_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.chat.ChatWorkPickerViewModel
import com.jaldatro.safetyai_android.feature.chat.ChatWorkPickerViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.chat.ChatWorkPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.chat.ChatWorkPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository
import com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel as WorkChatViewModel
import com.jaldatro.safetyai_android.feature.chat.WorkChatViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.chat.WorkChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.chat.WorkChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.echo.EchoViewModel as EchoTestViewModel
import com.jaldatro.safetyai_android.feature.echo.EchoTestViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.echo.EchoTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.echo.EchoTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.edu.EduListViewModel as VideoListViewModel
import com.jaldatro.safetyai_android.feature.edu.VideoListViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.edu.VideoListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.edu.VideoListViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel as VideoPlayerViewModel
import com.jaldatro.safetyai_android.feature.edu.VideoPlayerViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.edu.VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.edu.VideoPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.event.EventViewModel as EventDetailViewModel
import com.jaldatro.safetyai_android.feature.event.EventDetailViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.event.EventDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.event.EventDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.event.EventViewModel2 as EventViewModel
import com.jaldatro.safetyai_android.feature.event.EventViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.event.EventViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.event.EventViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.home.HomeViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabFormViewModel
import com.jaldatro.safetyai_android.feature.lab.LabFormViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.LabFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabListViewModel
import com.jaldatro.safetyai_android.feature.lab.LabListViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.LabListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabListViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabTabsViewModel
import com.jaldatro.safetyai_android.feature.lab.LabTabsViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.LabTabsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.LabTabsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabApprovalViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabApprovalViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.project.LabApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectHubViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectHubViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectListViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectListViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectListViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabRecordListViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabRecordListViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.lab.project.LabRecordListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.lab.project.LabRecordListViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.main.MainViewModel
import com.jaldatro.safetyai_android.feature.main.MainViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.main.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.main.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.news.SafetyNoticeViewModel as SafetyNewsViewModel
import com.jaldatro.safetyai_android.feature.news.SafetyNewsViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.news.SafetyNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.news.SafetyNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.ptt.GlobalPttViewModel
import com.jaldatro.safetyai_android.feature.ptt.GlobalPttViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.ptt.GlobalPttViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.ptt.GlobalPttViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel as AppInfoViewModel
import com.jaldatro.safetyai_android.feature.settings.AppInfoViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.settings.AppInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.settings.AppInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.sos.SosViewModel
import com.jaldatro.safetyai_android.feature.sos.SosViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.sos.SosViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.sos.SosViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.tbm.TbmRecordingRepository
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.update.UpdateViewModel
import com.jaldatro.safetyai_android.feature.update.UpdateViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.update.UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.update.UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaSettingsViewModel
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaSettingsViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDocumentViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDocumentViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDocumentViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDocumentViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel_HiltModules
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import app.database2.ChatOutboxDao
import app.database2.EchoRecordDao
import app.database2.DraftOutbox as LabDraftOutboxDao
import app.database2.SosQueueDao
import app.database.EventDefaults
import duty.DutyController
import app.featureflags.FeatureFlagManager
import com.jaldatro.safetyai_android.core.media.LabDocPageCache
import app.seldario.SeldaRioRepository
import app.mqtt.SosManager
import app.mqtt.StreamBuffers
import app.network.NetworkMonitor
import app.network.ServerConfig
import app.network.ServerConfigInterceptor
import okhttp3.OkHttpClient
import ota.OtaManager
import app.ptt.ConnectionHolder
import app.ptt.PttChannelSource
import app.ptt.PttManager
import app.ptt.SipManager
import app.ptt.SipRoomManager
import app.ptt.ContextStateHolder
import app.ptt.Toneplayer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import speech.EchoDetector
import speech.KeywordSpotter
import speech.VadCapture
import speech.WhisperModelStore
import app.stream.StreamAttacher
import app.update.AppUpdateManager
import app.update.AppUpdateStore
import rennevia.CameraSetup
import rennevia.LocalRecordManager
import rennevia.StillCapture
import rennevia.StreamManager
import rennevia.RenneViaSettings
import app.webrtc.WebRtcManager
import app.tasks2.EventWebSocketManager
import app.welnevan.WelneVanRequester
import java.util.concurrent.TimeUnit

/**
 * Entry point for building the root component. The private constructor means this outer class is
 * never instantiated; it only groups the builder and the component classes nested below. Callers
 * start with builder(), supply an ApplicationContextModule and call build().
 */
class DaggerSafetyAiApplication_HiltComponents_SingletonC private constructor() {

    companion object {
        @JvmStatic
        fun builder(): Builder {
            // Each call returns a new Builder with no module set, so builders are never shared
            // between callers.
            return Builder()
        }
    }

    /**
     * Collects the one module the root component needs. The internal constructor leaves builder()
     * as the way in for callers outside this Kotlin module.
     */
    class Builder internal constructor() {
        /**
         * Stays null until the setter runs. A second setter call replaces the first value.
         */
        private var applicationContextModule: ApplicationContextModule? = null

        /**
         * checkNotNull throws NullPointerException for a null argument, so a null module fails
         * here rather than later inside build(). It returns the same Builder so calls can be
         * chained.
         */
        fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
            return this
        }

        /**
         * Creates the root component. No app object is built at this point: the SingletonCImpl
         * constructor only installs providers, and each object is made on its first get().
         */
        fun build(): SafetyAiApplication_HiltComponents.SingletonC {
            // Throws IllegalStateException naming ApplicationContextModule when the setter was
            // never called, so the non-null assertion on the next line never sees null.
            Preconditions.checkBuilderRequirement(applicationContextModule,
                    ApplicationContextModule::class.java)
            return SingletonCImpl(applicationContextModule!!)
        }
    }

    /**
     * Root component. It owns one lazily filled, cached provider per shared object, and services,
     * activities and ViewModels all read from those providers. As a result, every consumer of an
     * object such as TokenManager gets the same instance for as long as this component lives.
     */
    class SingletonCImpl(
        internal val applicationContextModule: ApplicationContextModule,
    ) : SafetyAiApplication_HiltComponents.SingletonC() {
        /**
         * Each lateinit provider below is assigned once, by initialize, initialize2 or
         * initialize3, during construction. Field names do not always match their types:
         * appUpdateCoordinatorProvider yields AppUpdateManager, for example. Search by type when
         * tracing a dependency.
         */
        internal lateinit var appUpdateCoordinatorProvider: Provider<AppUpdateManager>
        internal lateinit var appUpdateStoreProvider: Provider<AppUpdateStore>
        internal lateinit var authInterceptorProvider: Provider<TokenAuthInterceptor>
        internal lateinit var cameraControllerProvider: Provider<CameraSetup>
        /**
         * Yields StreamBuffers (id 63). It is injected into MqttForegroundService through
         * injectChatManager and is also passed to WorkChatViewModel.
         */
        internal lateinit var chatManagerProvider: Provider<StreamBuffers>
        internal lateinit var dutyControllerProvider: Provider<DutyController>
        internal lateinit var echoDetectionControllerProvider: Provider<EchoDetector>
        internal lateinit var echoVadCaptureProvider: Provider<VadCapture>
        internal lateinit var eventWebSocketManagerProvider: Provider<EventWebSocketManager>
        internal lateinit var featureFlagsCoordinatorProvider: Provider<FeatureFlagManager>
        internal lateinit var hostSelectionInterceptorProvider: Provider<ServerConfigInterceptor>
        internal lateinit var labDocPageCacheProvider: Provider<LabDocPageCache>
        internal lateinit var seldaRioRepositoryProvider: Provider<SeldaRioRepository>
        internal lateinit var localRecordManagerProvider: Provider<LocalRecordManager>
        internal lateinit var micWatchProvider: Provider<ContextStateHolder>
        internal lateinit var networkMonitorProvider: Provider<NetworkMonitor>
        internal lateinit var otaManagerProvider: Provider<OtaManager>
        internal lateinit var provideAuthApiProvider: Provider<AuthApi>
        internal lateinit var provideCameraApiProvider: Provider<CameraApi>
        internal lateinit var provideCctvSettingsApiProvider: Provider<CctvSettingsApi>
        /**
         * Holds the single Room database (id 16). The four DAO accessors on this component all go
         * through it.
         */
        internal lateinit var provideDatabaseProvider: Provider<SafetyDatabase>
        internal lateinit var provideDeviceApiProvider: Provider<DeviceApi>
        internal lateinit var provideEchoApiProvider: Provider<EchoApi>
        /**
         * Typed as plain SharedPreferences, so nothing in the type tells a consumer that the
         * values are encrypted. Anything injected with SharedPreferences from this component gets
         * the id 7 instance.
         */
        internal lateinit var provideEncryptedSharedPreferencesProvider: Provider<SharedPreferences>
        internal lateinit var provideEventApiProvider: Provider<EventApi>
        internal lateinit var provideHealthCheckApiProvider: Provider<HealthCheckApi>
        internal lateinit var provideLabApiProvider: Provider<LabApi>
        internal lateinit var provideMediaMtxApiProvider: Provider<MediaMtxApi>
        /**
         * Four OkHttpClient providers share one type and differ only by field. Id 45 serves media,
         * id 4 serves Retrofit and the API-backed repositories, id 22 goes to WhisperModelStore
         * and OtaManager, and id 11 goes to TokenAuthenticator. Passing the wrong field still
         * compiles, but it changes the timeouts and drops or adds interceptors.
         */
        internal lateinit var provideMediaOkHttpClientProvider: Provider<OkHttpClient>
        internal lateinit var provideMoshiProvider: Provider<Moshi>
        internal lateinit var provideOkHttpClientProvider: Provider<OkHttpClient>
        internal lateinit var provideOtaOkHttpClientProvider: Provider<OkHttpClient>
        internal lateinit var providePttApiProvider: Provider<PttApi>
        internal lateinit var provideRefreshOkHttpClientProvider: Provider<OkHttpClient>
        /**
         * One Retrofit instance backs all 22 API interfaces created below. They share its base
         * URL, its Moshi converter and the id 4 client with that client's interceptors and
         * authenticator.
         */
        internal lateinit var provideRetrofitProvider: Provider<Retrofit>
        internal lateinit var provideSafetyNoticeApiProvider: Provider<SafetyNoticeApi>
        internal lateinit var provideSafetyVideoApiProvider: Provider<SafetyVideoApi>
        internal lateinit var provideStatutoryFormApiProvider: Provider<StatutoryFormApi>
        internal lateinit var provideTbmApiProvider: Provider<TbmApi>
        internal lateinit var provideUserApiProvider: Provider<UserApi>
        internal lateinit var provideWeatherApiProvider: Provider<WeatherApi>
        internal lateinit var provideWorkChatApiProvider: Provider<WorkChatApi>
        internal lateinit var provideWorkInstructionApiProvider: Provider<WorkInstructionApi>
        internal lateinit var provideWorkPlanApiProvider: Provider<WorkPlanApi>
        internal lateinit var provideWorkPlanDocumentApiProvider: Provider<WorkPlanDocumentApi>
        internal lateinit var provideWelneVanApiProvider: Provider<WelneVanApi>
        internal lateinit var provideWorkTypeApiProvider: Provider<WorkTypeApi>
        internal lateinit var pttChannelSourceProvider: Provider<PttChannelSource>
        internal lateinit var pttToneProvider: Provider<Toneplayer>
        internal lateinit var serverConfigProvider: Provider<ServerConfig>
        internal lateinit var sherpaWhisperRecognizerProvider: Provider<KeywordSpotter>
        internal lateinit var sipManagerProvider: Provider<SipManager>
        /**
         * Yields PttManager (id 24). AppUpdateManager and DutyController hold this field itself
         * rather than its value, so they reach PttManager only when they call get().
         */
        internal lateinit var sipPttManagerProvider: Provider<PttManager>
        internal lateinit var sipRoomManagerProvider: Provider<SipRoomManager>
        internal lateinit var sosManagerProvider: Provider<SosManager>
        internal lateinit var speakerWatchProvider: Provider<ConnectionHolder>
        internal lateinit var stillCaptureManagerProvider: Provider<StillCapture>
        internal lateinit var streamIntentControllerProvider: Provider<StreamAttacher>
        internal lateinit var streamManagerProvider: Provider<StreamManager>
        internal lateinit var tbmRecordingRepositoryProvider: Provider<TbmRecordingRepository>
        internal lateinit var tokenAuthenticatorProvider: Provider<TokenAuthenticator>
        internal lateinit var tokenManagerProvider: Provider<TokenManager>
        internal lateinit var tokenRefreshSchedulerProvider: Provider<TokenRefresher>
        internal lateinit var renneViaPreferencesProvider: Provider<RenneViaSettings>
        /**
         * Yields WebRtcManager (id 61). Its only consumer here is WhepPlayerHolder, so every
         * WhepPlayerHolder instance shares one WebRtcManager.
         */
        internal lateinit var whepPlayerProvider: Provider<WebRtcManager>
        internal lateinit var whisperModelStoreProvider: Provider<WhisperModelStore>
        internal lateinit var workChatRepositoryProvider: Provider<WorkChatRepository>
        internal lateinit var welneVanRequesterProvider: Provider<WelneVanRequester>
        /**
         * Self-reference handed to every SwitchingProvider. Kotlin runs property initializers and
         * init blocks in source order, so this line must stay above the init block. If it were
         * moved below, the providers would be created while this field is still null, and every
         * later get() would throw NullPointerException.
         */
        private val singletonCImpl: SingletonCImpl = this

        /**
         * The three methods only assign fields; none of them calls get(). Their order, and the
         * order of assignments inside each, therefore does not change which objects are built or
         * when. All fields are set before the constructor returns.
         */
        init {
            initialize(applicationContextModule)
            initialize2(applicationContextModule)
            initialize3(applicationContextModule)
        }

        /**
         * Assigns ids 0 to 23 and 25, not in id order. This is harmless because SwitchingProvider
         * resolves each dependency through these fields only when get() runs.
         */
        private fun initialize(applicationContextModule: ApplicationContextModule) {
            // DoubleCheck.provider wraps each SwitchingProvider. The first successful get() stores
            // its result, and later calls from any thread return that same object. The wrapped
            // constructor call therefore succeeds at most once.
            provideEncryptedSharedPreferencesProvider =
                DoubleCheck.provider(SwitchingProvider<SharedPreferences>(singletonCImpl, 7))
            // TokenManager (id 6) depends on id 7 above. Both are cached, so the encrypted
            // preferences are opened only once, whichever consumer reaches TokenManager first.
            tokenManagerProvider = DoubleCheck.provider(SwitchingProvider<TokenManager>(singletonCImpl, 6))
            provideMoshiProvider = DoubleCheck.provider(SwitchingProvider<Moshi>(singletonCImpl, 9))
            serverConfigProvider = DoubleCheck.provider(SwitchingProvider<ServerConfig>(singletonCImpl, 10))
            provideRefreshOkHttpClientProvider =
                DoubleCheck.provider(SwitchingProvider<OkHttpClient>(singletonCImpl, 11))
            tokenAuthenticatorProvider =
                DoubleCheck.provider(SwitchingProvider<TokenAuthenticator>(singletonCImpl, 8))
            authInterceptorProvider =
                DoubleCheck.provider(SwitchingProvider<TokenAuthInterceptor>(singletonCImpl, 5))
            hostSelectionInterceptorProvider =
                DoubleCheck.provider(SwitchingProvider<ServerConfigInterceptor>(singletonCImpl, 12))
            provideOkHttpClientProvider =
                DoubleCheck.provider(SwitchingProvider<OkHttpClient>(singletonCImpl, 4))
            provideRetrofitProvider = DoubleCheck.provider(SwitchingProvider<Retrofit>(singletonCImpl, 3))
            provideAuthApiProvider = DoubleCheck.provider(SwitchingProvider<AuthApi>(singletonCImpl, 2))
            networkMonitorProvider = DoubleCheck.provider(SwitchingProvider<NetworkMonitor>(singletonCImpl, 13))
            // The SipManager field is also handed, as a provider, to DutyController. That provider
            // is this DoubleCheck wrapper, so DutyController still gets the singleton.
            sipManagerProvider = DoubleCheck.provider(SwitchingProvider<SipManager>(singletonCImpl, 1))
            providePttApiProvider = DoubleCheck.provider(SwitchingProvider<PttApi>(singletonCImpl, 14))
            sipRoomManagerProvider = DoubleCheck.provider(SwitchingProvider<SipRoomManager>(singletonCImpl, 0))
            provideEchoApiProvider = DoubleCheck.provider(SwitchingProvider<EchoApi>(singletonCImpl, 15))
            // Backs chatOutboxDao, echoRecordDao, seldaRioOutboxDao and sosQueueDao. None of these
            // accessors keeps the DAO; each call asks the database again.
            provideDatabaseProvider = DoubleCheck.provider(SwitchingProvider<SafetyDatabase>(singletonCImpl, 16))
            echoVadCaptureProvider = DoubleCheck.provider(SwitchingProvider<VadCapture>(singletonCImpl, 19))
            provideOtaOkHttpClientProvider =
                DoubleCheck.provider(SwitchingProvider<OkHttpClient>(singletonCImpl, 22))
            whisperModelStoreProvider =
                DoubleCheck.provider(SwitchingProvider<WhisperModelStore>(singletonCImpl, 21))
            sherpaWhisperRecognizerProvider =
                DoubleCheck.provider(SwitchingProvider<KeywordSpotter>(singletonCImpl, 20))
            echoDetectionControllerProvider =
                DoubleCheck.provider(SwitchingProvider<EchoDetector>(singletonCImpl, 18))
            featureFlagsCoordinatorProvider =
                DoubleCheck.provider(SwitchingProvider<FeatureFlagManager>(singletonCImpl, 17))
            // OtaManager (id 23) and WhisperModelStore (id 21) share the id 22 client, so its
            // 60-second read and write timeouts apply to both.
            otaManagerProvider = DoubleCheck.provider(SwitchingProvider<OtaManager>(singletonCImpl, 23))
            pttChannelSourceProvider =
                DoubleCheck.provider(SwitchingProvider<PttChannelSource>(singletonCImpl, 25))
        }

        /**
         * Assigns id 24 and ids 26 to 49. As in initialize, no get() runs here.
         */
        private fun initialize2(applicationContextModule: ApplicationContextModule) {
            micWatchProvider = DoubleCheck.provider(SwitchingProvider<ContextStateHolder>(singletonCImpl, 26))
            speakerWatchProvider = DoubleCheck.provider(SwitchingProvider<ConnectionHolder>(singletonCImpl, 27))
            pttToneProvider = DoubleCheck.provider(SwitchingProvider<Toneplayer>(singletonCImpl, 28))
            tokenRefreshSchedulerProvider =
                DoubleCheck.provider(SwitchingProvider<TokenRefresher>(singletonCImpl, 29))
            sipPttManagerProvider = DoubleCheck.provider(SwitchingProvider<PttManager>(singletonCImpl, 24))
            appUpdateStoreProvider = DoubleCheck.provider(SwitchingProvider<AppUpdateStore>(singletonCImpl, 31))
            renneViaPreferencesProvider =
                DoubleCheck.provider(SwitchingProvider<RenneViaSettings>(singletonCImpl, 33))
            streamManagerProvider = DoubleCheck.provider(SwitchingProvider<StreamManager>(singletonCImpl, 32))
            appUpdateCoordinatorProvider =
                DoubleCheck.provider(SwitchingProvider<AppUpdateManager>(singletonCImpl, 30))
            provideDeviceApiProvider = DoubleCheck.provider(SwitchingProvider<DeviceApi>(singletonCImpl, 34))
            provideCameraApiProvider = DoubleCheck.provider(SwitchingProvider<CameraApi>(singletonCImpl, 35))
            provideCctvSettingsApiProvider =
                DoubleCheck.provider(SwitchingProvider<CctvSettingsApi>(singletonCImpl, 36))
            // DutyController (id 37) takes PttManager and SipManager as providers, so it does not
            // build them at construction.
            dutyControllerProvider = DoubleCheck.provider(SwitchingProvider<DutyController>(singletonCImpl, 37))
            provideWorkPlanApiProvider =
                DoubleCheck.provider(SwitchingProvider<WorkPlanApi>(singletonCImpl, 38))
            provideWelneVanApiProvider =
                DoubleCheck.provider(SwitchingProvider<WelneVanApi>(singletonCImpl, 39))
            eventWebSocketManagerProvider =
                DoubleCheck.provider(SwitchingProvider<EventWebSocketManager>(singletonCImpl, 40))
            provideMediaMtxApiProvider =
                DoubleCheck.provider(SwitchingProvider<MediaMtxApi>(singletonCImpl, 41))
            provideEventApiProvider = DoubleCheck.provider(SwitchingProvider<EventApi>(singletonCImpl, 42))
            provideWorkChatApiProvider =
                DoubleCheck.provider(SwitchingProvider<WorkChatApi>(singletonCImpl, 44))
            workChatRepositoryProvider =
                DoubleCheck.provider(SwitchingProvider<WorkChatRepository>(singletonCImpl, 43))
            provideMediaOkHttpClientProvider =
                DoubleCheck.provider(SwitchingProvider<OkHttpClient>(singletonCImpl, 45))
            provideWeatherApiProvider = DoubleCheck.provider(SwitchingProvider<WeatherApi>(singletonCImpl, 46))
            provideSafetyNoticeApiProvider =
                DoubleCheck.provider(SwitchingProvider<SafetyNoticeApi>(singletonCImpl, 47))
            provideLabApiProvider = DoubleCheck.provider(SwitchingProvider<LabApi>(singletonCImpl, 48))
            provideSafetyVideoApiProvider =
                DoubleCheck.provider(SwitchingProvider<SafetyVideoApi>(singletonCImpl, 49))
        }

        /**
         * Assigns ids 50 to 67. These are the last fields set; after this call every provider of
         * the root is in place.
         */
        private fun initialize3(applicationContextModule: ApplicationContextModule) {
            provideTbmApiProvider = DoubleCheck.provider(SwitchingProvider<TbmApi>(singletonCImpl, 51))
            stillCaptureManagerProvider =
                DoubleCheck.provider(SwitchingProvider<StillCapture>(singletonCImpl, 52))
            welneVanRequesterProvider =
                DoubleCheck.provider(SwitchingProvider<WelneVanRequester>(singletonCImpl, 50))
            provideWorkInstructionApiProvider =
                DoubleCheck.provider(SwitchingProvider<WorkInstructionApi>(singletonCImpl, 53))
            labDocPageCacheProvider = DoubleCheck.provider(SwitchingProvider<LabDocPageCache>(singletonCImpl, 54))
            seldaRioRepositoryProvider =
                DoubleCheck.provider(SwitchingProvider<SeldaRioRepository>(singletonCImpl, 55))
            sosManagerProvider = DoubleCheck.provider(SwitchingProvider<SosManager>(singletonCImpl, 56))
            provideHealthCheckApiProvider =
                DoubleCheck.provider(SwitchingProvider<HealthCheckApi>(singletonCImpl, 57))
            tbmRecordingRepositoryProvider =
                DoubleCheck.provider(SwitchingProvider<TbmRecordingRepository>(singletonCImpl, 58))
            cameraControllerProvider = DoubleCheck.provider(SwitchingProvider<CameraSetup>(singletonCImpl, 59))
            localRecordManagerProvider =
                DoubleCheck.provider(SwitchingProvider<LocalRecordManager>(singletonCImpl, 60))
            whepPlayerProvider = DoubleCheck.provider(SwitchingProvider<WebRtcManager>(singletonCImpl, 61))
            streamIntentControllerProvider =
                DoubleCheck.provider(SwitchingProvider<StreamAttacher>(singletonCImpl, 62))
            chatManagerProvider = DoubleCheck.provider(SwitchingProvider<StreamBuffers>(singletonCImpl, 63))
            provideWorkTypeApiProvider =
                DoubleCheck.provider(SwitchingProvider<WorkTypeApi>(singletonCImpl, 64))
            provideUserApiProvider = DoubleCheck.provider(SwitchingProvider<UserApi>(singletonCImpl, 65))
            provideWorkPlanDocumentApiProvider =
                DoubleCheck.provider(SwitchingProvider<WorkPlanDocumentApi>(singletonCImpl, 66))
            provideStatutoryFormApiProvider =
                DoubleCheck.provider(SwitchingProvider<StatutoryFormApi>(singletonCImpl, 67))
        }

        /**
         * Performs member injection on the application object and returns the same instance it was
         * given. The first get() builds a large part of the graph at once. SipRoomManager (id 0)
         * needs SipManager (id 1) and PttApi (id 14). SipManager needs NetworkMonitor and AuthApi,
         * and AuthApi needs Retrofit, the id 4 client, both interceptors, TokenAuthenticator,
         * TokenManager and the encrypted preferences. An exception from any of those constructors,
         * such as a keystore failure in id 7, propagates out of this method.
         */
        private fun injectSafetyAiApplication2(application: SafetyAiApplication): SafetyAiApplication {
            SafetyAiApplication_MembersInjector.injectSipRoomManager(application,
                    sipRoomManagerProvider.get())
            // The id 4 client was already built while building SipRoomManager, so this get() only
            // returns the cached instance.
            SafetyAiApplication_MembersInjector.injectOkHttpClient(application,
                    provideOkHttpClientProvider.get())
            // AppWorkerFactory receives two worker factories. The lambdas act as DAO providers, so
            // seldaRioOutboxDao() and sosQueueDao() run each time a factory asks for a DAO, not
            // once here. The Room database is therefore not built until the first such request.
            // seldaRioRepositoryProvider is also passed as a provider, so SeldaRioRepository is
            // built on demand as well.
            SafetyAiApplication_MembersInjector.injectWorkerFactory(application, AppWorkerFactory(
                    SeldaRioOutboxWorker_Factory.create({ seldaRioOutboxDao() }, seldaRioRepositoryProvider),
                    SosRetryWorker_Factory.create({ sosQueueDao() })))
            return application
        }

        /**
         * Looks up the chat outbox DAO through the cached database. The first call to any of the
         * four DAO methods builds the Room database. In the shown graph, only WorkChatViewModel
         * (id 36) uses this one.
         */
        fun chatOutboxDao(): ChatOutboxDao {
            val database = provideDatabaseProvider.get()
            // checkNotNullFromProvides throws NullPointerException if the database returns null. A
            // null DAO therefore fails at the lookup, not later inside the ViewModel.
            return Preconditions.checkNotNullFromProvides(database.chatOutboxDao())
        }

        /**
         * Component accessor. Code that holds the component gets the same cached EchoApi proxy (id
         * 15) that injection would give. PttApi's consumers do not include it, and no object built
         * here receives it.
         */
        override fun echoApi(): EchoApi {
            return provideEchoApiProvider.get()
        }

        /**
         * This DAO accessor overrides a component method, so code outside the graph can fetch it.
         * EchoDetector (id 18) and MqttForegroundService reach the DAO through this same method.
         */
        override fun echoRecordDao(): EchoRecordDao {
            val database = provideDatabaseProvider.get()
            return Preconditions.checkNotNullFromProvides(database.echoRecordDao())
        }

        /**
         * Returns the id 17 singleton. If this is the first call, it builds AuthApi's HTTP chain
         * and TokenManager, but not EchoDetector, which stays behind its provider.
         */
        override fun featureFlags(): FeatureFlagManager {
            return featureFlagsCoordinatorProvider.get()
        }

        /**
         * Returns an immutable empty set on every call, so this component contributes no value for
         * that flag and Hilt keeps its default.
         */
        override fun getDisableFragmentGetContextFix(): Set<Boolean> {
            return ImmutableSet.of()
        }

        /**
         * Entry that Hilt calls for the application. It delegates to the injecting method and
         * discards the instance that method returns.
         */
        override fun injectSafetyAiApplication(application: SafetyAiApplication) {
            injectSafetyAiApplication2(application)
        }

        /**
         * Returns the DAO through the LabDraftOutboxDao alias of DraftOutbox. Besides the
         * ViewModels, the worker factory lambda calls it on every DAO request.
         */
        fun seldaRioOutboxDao(): LabDraftOutboxDao {
            val database = provideDatabaseProvider.get()
            return Preconditions.checkNotNullFromProvides(database.seldaRioOutboxDao())
        }

        /**
         * Returns the single Moshi (id 9). The Retrofit converter, TokenAuthenticator,
         * EventWebSocketManager, SosManager and StreamBuffers use the same instance, so JSON read
         * through this accessor follows identical adapter rules.
         */
        override fun moshi(): Moshi {
            return provideMoshiProvider.get()
        }

        /**
         * Returns the OtaManager instance that is also injected into MqttForegroundService. A
         * first call from here builds the id 22 client.
         */
        override fun otaManager(): OtaManager {
            return otaManagerProvider.get()
        }

        /**
         * Each call returns a new ActivityRetainedCBuilder bound to this root. Each build() on it
         * makes a new ActivityRetainedCImpl with its own retained lifecycle.
         */
        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
            return ActivityRetainedCBuilder(singletonCImpl)
        }

        /**
         * Returns a new ServiceCBuilder on each call. Every service component built from it reads
         * this root's singleton providers.
         */
        override fun serviceComponentBuilder(): ServiceComponentBuilder {
            return ServiceCBuilder(singletonCImpl)
        }

        /**
         * Backed by the database method sosSendQueueDao, which has a different name. SosViewModel
         * and the SosRetryWorker factory lambda reach the queue through this accessor.
         */
        fun sosQueueDao(): SosQueueDao {
            val database = provideDatabaseProvider.get()
            return Preconditions.checkNotNullFromProvides(database.sosSendQueueDao())
        }

        /**
         * Gives code that holds the component the same TokenManager that every injected consumer
         * uses.
         */
        override fun tokenManager(): TokenManager {
            return tokenManagerProvider.get()
        }

        /**
         * Returns the WhisperModelStore that KeywordSpotter and EchoTestViewModel also hold. A
         * first call builds the id 22 client and ServerConfig.
         */
        override fun whisperModelStore(): WhisperModelStore {
            return whisperModelStoreProvider.get()
        }

        /**
         * Resolves root-level objects by id. This one class serves all 68 ids from 0 to 67, and
         * each instance carries the fixed id given in the initialize methods. get() builds a new
         * object on every call; caching comes only from the DoubleCheck wrapper around it. An
         * unwrapped SwitchingProvider would therefore create duplicates.
         */
        class SwitchingProvider<T>(
            private val singletonCImpl: SingletonCImpl,
            private val id: Int,
        ) : Provider<T> {

            /**
             * The branches return different types, so each result is cast to T. A mismatch between
             * a field's declared type and the id given to it is not caught by the compiler. It
             * surfaces as ClassCastException where the value is used: SwitchingProvider<Moshi>(…,
             * 10) would hand out a ServerConfig typed as Moshi.
             */
            @Suppress("UNCHECKED_CAST")
            override fun get(): T {
                // An id outside 0 to 67 reaches the else branch and throws AssertionError carrying
                // the id. A new id therefore needs both a branch here and a field assignment in an
                // initialize method.
                return when (id) {
                    // Reads SipManager and PttApi through their cached fields, so SipRoomManager
                    // shares both objects with PttManager (id 24).
                    0 -> {
                        val sipManager = singletonCImpl.sipManagerProvider.get()
                        val api = singletonCImpl.providePttApiProvider.get()
                        SipRoomManager(sipManager, api) as T
                    }
                    // SipManager needs AuthApi, so constructing it also builds Retrofit (id 3)
                    // and, through it, the authenticated client chain of ids 4 to 12.
                    1 -> {
                        val api = singletonCImpl.provideAuthApiProvider.get()
                        val networkMonitor = singletonCImpl.networkMonitorProvider.get()
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        SipManager(api, networkMonitor, context) as T
                    }
                    // Retrofit.create returns a proxy that implements AuthApi. With Retrofit's
                    // default settings each interface method is parsed on its first call, so an
                    // annotation error shows up then rather than here.
                    2 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(AuthApi::class.java)) as T
                    // The base URL is fixed when Retrofit is built, and relative paths in the API
                    // interfaces resolve against it. Retrofit rejects a base URL whose path does
                    // not end in a slash.
                    3 -> {
                        val client = singletonCImpl.provideOkHttpClientProvider.get()
                        val moshi = singletonCImpl.provideMoshiProvider.get()
                        val retrofit = Retrofit.Builder()
                                .baseUrl("https://service.example/api/v1/").client(client)
                                .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
                        Preconditions.checkNotNullFromProvides(retrofit) as T
                    }
                    // Builds the client used by Retrofit and by EventWebSocketManager,
                    // WorkChatRepository and TbmRecordingRepository. Application interceptors run
                    // in the order they were added, so ServerConfigInterceptor sees each request
                    // before TokenAuthInterceptor does. OkHttp calls the authenticator when a
                    // response comes back with status 401.
                    4 -> {
                        val authInterceptor = singletonCImpl.authInterceptorProvider.get()
                        val tokenAuthenticator = singletonCImpl.tokenAuthenticatorProvider.get()
                        val hostSelectionInterceptor = singletonCImpl.hostSelectionInterceptorProvider.get()
                        // The timeouts apply per phase: 15 s to connect, then up to 15 s of
                        // silence between reads and between writes. No call timeout is set, so a
                        // slow response that keeps moving is not cut off. pingInterval makes web
                        // sockets and HTTP/2 connections from this client send a ping every 20 s
                        // and fail when the pong does not come back in time.
                        val client = OkHttpClient.Builder()
                                .addInterceptor(hostSelectionInterceptor)
                                .addInterceptor(authInterceptor)
                                .authenticator(tokenAuthenticator)
                                .connectTimeout(15L, TimeUnit.SECONDS)
                                .readTimeout(15L, TimeUnit.SECONDS)
                                .writeTimeout(15L, TimeUnit.SECONDS)
                                .pingInterval(20L, TimeUnit.SECONDS)
                                .build()
                        Preconditions.checkNotNullFromProvides(client) as T
                    }
                    // TokenAuthInterceptor gets TokenManager directly but TokenAuthenticator
                    // through DoubleCheck.lazy, so constructing the interceptor does not construct
                    // the authenticator. The Lazy's first get() returns the same cached object
                    // that tokenAuthenticatorProvider holds.
                    5 -> {
                        val tokenManager = singletonCImpl.tokenManagerProvider.get()
                        // Id 4 fetches TokenAuthenticator itself right after the interceptor. By
                        // the time the client exists, the interceptor and the client hold the same
                        // authenticator.
                        val tokenAuthenticator = DoubleCheck.lazy(singletonCImpl.tokenAuthenticatorProvider)
                        TokenAuthInterceptor(tokenManager, tokenAuthenticator) as T
                    }
                    // TokenManager is built on the id 7 preferences, so the first use of anything
                    // token-related opens the keystore key and the preferences file.
                    6 -> {
                        val preferences = singletonCImpl.provideEncryptedSharedPreferencesProvider.get()
                        TokenManager(preferences) as T
                    }
                    7 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        // AES-256-GCM master key in the Android keystore, created on first use.
                        val keystoreAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                        // Key names use AES256_SIV, which is deterministic, so a given key always
                        // maps to the same stored name and lookups work. Values use AES256_GCM.
                        // create throws GeneralSecurityException or IOException when the keystore
                        // or file cannot be used. DoubleCheck caches nothing in that case, so
                        // every later get() retries. This one instance is shared by TokenManager
                        // (id 6) and RenneViaSettings (id 33). Changing the file name, or losing
                        // the keystore entry, leaves previously written entries out of reach.
                        val sharedPreferences = EncryptedSharedPreferences.create(
                                "safety_ai_prefs",
                                keystoreAlias,
                                context,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                        Preconditions.checkNotNullFromProvides(sharedPreferences) as T
                    }
                    // TokenAuthenticator receives the id 11 client, which has no interceptors and
                    // no authenticator. Requests sent through it bypass TokenAuthInterceptor, and
                    // a 401 on them cannot come back into this authenticator.
                    8 -> TokenAuthenticator(singletonCImpl.tokenManagerProvider.get(),
                            singletonCImpl.provideMoshiProvider.get(),
                            singletonCImpl.serverConfigProvider.get(),
                            singletonCImpl.provideRefreshOkHttpClientProvider.get()) as T
                    // Moshi is immutable once built, so one cached instance serves every consumer.
                    9 -> {
                        // KotlinJsonAdapterFactory builds adapters for Kotlin classes by
                        // reflection. It honours constructor default values and throws
                        // JsonDataException when a non-null property without a default is missing
                        // from the JSON.
                        val moshi = Moshi.Builder()
                                .add(KotlinJsonAdapterFactory())
                                .build()
                        Preconditions.checkNotNullFromProvides(moshi) as T
                    }
                    // ServerConfig is built from the application context alone. The interceptor
                    // (id 12), TokenAuthenticator, WhisperModelStore, EventWebSocketManager,
                    // WorkChatRepository, TbmRecordingRepository, RenneViaSettings and
                    // MqttForegroundService share this instance, as do the AppInfo, Auth,
                    // EventDetail and VideoPlayer ViewModels.
                    10 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        ServerConfig(context) as T
                    }
                    // Client given to TokenAuthenticator. It uses the same 15 s connect, read and
                    // write timeouts as id 4, but it has no interceptors, no authenticator and no
                    // ping interval.
                    11 -> {
                        val client = OkHttpClient.Builder()
                                .connectTimeout(15L, TimeUnit.SECONDS)
                                .readTimeout(15L, TimeUnit.SECONDS)
                                .writeTimeout(15L, TimeUnit.SECONDS)
                                .build()
                        Preconditions.checkNotNullFromProvides(client) as T
                    }
                    // Holds the shared ServerConfig. The id 4 client is cached and never rebuilt,
                    // so this one interceptor object serves every Retrofit call for the life of
                    // the component.
                    12 -> {
                        val serverConfig = singletonCImpl.serverConfigProvider.get()
                        ServerConfigInterceptor(serverConfig) as T
                    }
                    // NetworkMonitor is built from the context alone and shared by SipManager and
                    // RenneViaViewModel.
                    13 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        NetworkMonitor(context) as T
                    }
                    // PttApi is shared by SipRoomManager, PttChannelSource, PttManager,
                    // MainViewModel and PttViewModel.
                    14 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(PttApi::class.java)) as T
                    // No object built in this graph takes EchoApi as a dependency. It reaches
                    // callers through echoApi().
                    15 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(EchoApi::class.java)) as T
                    16 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        // The database file name is part of the data: a different name would open
                        // a new, empty database.
                        val builder = Room.databaseBuilder(context, SafetyDatabase::class.java, "safety_ai_db")
                        // Room applies a registered migration when the stored schema version
                        // equals the migration's start version and the code's schema version
                        // equals its end version.
                        builder.addMigrations(EventDefaults.DEFAULT_EVENT)
                        // When no migration covers a schema version change, Room rebuilds the
                        // database instead of failing. The tables behind chatOutboxDao,
                        // echoRecordDao, seldaRioOutboxDao and sosQueueDao are then dropped.
                        // Bumping the schema version without a migration therefore discards any
                        // rows queued in them.
                        builder.fallbackToDestructiveMigration(true)
                        // build() checks the configuration and returns the database object. Room
                        // opens the file later, on the first DAO query.
                        Preconditions.checkNotNullFromProvides(builder.build()) as T
                    }
                    // The flag manager needs AuthApi, so building it also builds the Retrofit and
                    // client chain if nothing has done so yet.
                    17 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        val api = singletonCImpl.provideAuthApiProvider.get()
                        val tokenManager = singletonCImpl.tokenManagerProvider.get()
                        // The provider passed here is the DoubleCheck wrapper, so every get()
                        // inside FeatureFlagManager yields the one EchoDetector. The speech chain
                        // of ids 18 to 22, plus the database, is built only on that first get().
                        val echoDetectionControllerProvider = singletonCImpl.echoDetectionControllerProvider
                        FeatureFlagManager(context, api, tokenManager, echoDetectionControllerProvider) as T
                    }
                    // Constructing EchoDetector builds VadCapture, KeywordSpotter,
                    // WhisperModelStore, the id 22 client and ServerConfig, and, through
                    // echoRecordDao(), the Room database.
                    18 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        val vadCapture = singletonCImpl.echoVadCaptureProvider.get()
                        val recognizer = singletonCImpl.sherpaWhisperRecognizerProvider.get()
                        // A direct DAO call rather than a provider, so the database is built as
                        // part of EchoDetector's construction.
                        val echoRecordDao = singletonCImpl.echoRecordDao()
                        EchoDetector(context, vadCapture, recognizer, echoRecordDao) as T
                    }
                    // VadCapture takes only the context. EchoDetector is its one consumer here.
                    19 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        VadCapture(context) as T
                    }
                    // KeywordSpotter and EchoTestViewModel (id 7) share one WhisperModelStore.
                    20 -> KeywordSpotter(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule),
                            singletonCImpl.whisperModelStoreProvider.get()) as T
                    // WhisperModelStore uses the id 22 client, so its requests do not pass through
                    // the id 4 interceptors or the authenticator.
                    21 -> WhisperModelStore(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule),
                            singletonCImpl.provideOtaOkHttpClientProvider.get(),
                            singletonCImpl.serverConfigProvider.get()) as T
                    // The connect timeout stays at 15 s, while read and write rise to 60 s, so a
                    // transfer may stall for up to a minute between bytes before it fails.
                    // retryOnConnectionFailure(true) restates OkHttp's default.
                    22 -> {
                        val client = OkHttpClient.Builder()
                                .connectTimeout(15L, TimeUnit.SECONDS)
                                .readTimeout(60L, TimeUnit.SECONDS)
                                .writeTimeout(60L, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build()
                        Preconditions.checkNotNullFromProvides(client) as T
                    }
                    // OtaManager takes the context and the id 22 client. MqttForegroundService and
                    // AppUpdateManager share this instance.
                    23 -> OtaManager(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule),
                            singletonCImpl.provideOtaOkHttpClientProvider.get()) as T
                    24 -> {
                        val api = singletonCImpl.providePttApiProvider.get()
                        val sipManager = singletonCImpl.sipManagerProvider.get()
                        val sipRoomManager = singletonCImpl.sipRoomManagerProvider.get()
                        val channelSource = singletonCImpl.pttChannelSourceProvider.get()
                        val micWatch = singletonCImpl.micWatchProvider.get()
                        val speakerWatch = singletonCImpl.speakerWatchProvider.get()
                        val tone = singletonCImpl.pttToneProvider.get()
                        val tokenRefresher = singletonCImpl.tokenRefreshSchedulerProvider.get()
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        // Building PttManager first builds PttApi, SipManager, SipRoomManager,
                        // PttChannelSource, ContextStateHolder, ConnectionHolder, Toneplayer and
                        // TokenRefresher. MainActivity, MqttForegroundService and several
                        // ViewModels all receive this one instance.
                        PttManager(api, sipManager, sipRoomManager, channelSource, micWatch, speakerWatch,
                                tone, tokenRefresher, context) as T
                    }
                    // PttChannelSource holds only PttApi. PttManager, MainViewModel and
                    // PttViewModel share the instance.
                    25 -> {
                        val api = singletonCImpl.providePttApiProvider.get()
                        PttChannelSource(api) as T
                    }
                    // Built from the context alone. PttManager is its only consumer in this graph.
                    26 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        ContextStateHolder(context) as T
                    }
                    // Built from the context alone. PttManager is its only consumer in this graph.
                    27 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        ConnectionHolder(context) as T
                    }
                    // Toneplayer takes no arguments. It is cached like the rest, so PttManager
                    // always gets the same tone player.
                    28 -> Toneplayer() as T
                    // TokenRefresher takes AuthApi and TokenManager, the same TokenManager that
                    // the interceptor and authenticator hold. PttManager is its only consumer
                    // here.
                    29 -> {
                        val api = singletonCImpl.provideAuthApiProvider.get()
                        val tokenManager = singletonCImpl.tokenManagerProvider.get()
                        TokenRefresher(api, tokenManager) as T
                    }
                    // Four dependencies arrive as objects and two, PttManager and StreamManager,
                    // as providers. Building AppUpdateManager alone builds AuthApi, TokenManager,
                    // AppUpdateStore and OtaManager, but neither of the other two.
                    30 -> {
                        val api = singletonCImpl.provideAuthApiProvider.get()
                        val tokenManager = singletonCImpl.tokenManagerProvider.get()
                        val appUpdateStore = singletonCImpl.appUpdateStoreProvider.get()
                        val otaManager = singletonCImpl.otaManagerProvider.get()
                        val sipPttManagerProvider = singletonCImpl.sipPttManagerProvider
                        val streamManagerProvider = singletonCImpl.streamManagerProvider
                        AppUpdateManager(api, tokenManager, appUpdateStore, otaManager, sipPttManagerProvider,
                                streamManagerProvider) as T
                    }
                    // AppUpdateStore is built from the context. AppUpdateManager is its only
                    // consumer.
                    31 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        AppUpdateStore(context) as T
                    }
                    32 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        val renneViaSettings = singletonCImpl.renneViaPreferencesProvider.get()
                        // StreamManager needs RenneViaSettings (id 33), which needs the encrypted
                        // preferences, TokenManager and ServerConfig. Building the stream manager
                        // therefore touches the keystore-backed preferences.
                        StreamManager(context, renneViaSettings) as T
                    }
                    // RenneViaSettings reads the shared encrypted preferences, TokenManager and
                    // ServerConfig. StreamManager, LocalRecordManager, MqttForegroundService and
                    // both RenneVia ViewModels hold this same instance.
                    33 -> {
                        val preferences = singletonCImpl.provideEncryptedSharedPreferencesProvider.get()
                        val tokenManager = singletonCImpl.tokenManagerProvider.get()
                        val serverConfig = singletonCImpl.serverConfigProvider.get()
                        RenneViaSettings(preferences, tokenManager, serverConfig) as T
                    }
                    // DeviceApi is shared by AiControlViewModel, CctvGridViewModel and
                    // WorkPlanCreateViewModel.
                    34 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(DeviceApi::class.java)) as T
                    // CameraApi is shared by AiControlViewModel, CctvGridViewModel and
                    // StreamAttacher.
                    35 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(CameraApi::class.java)) as T
                    // CctvSettingsApi is used only by AiControlViewModel.
                    36 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(CctvSettingsApi::class.java)) as T
                    // DutyController takes the context and TokenManager directly. Building it for
                    // AppInfoViewModel (id 1) builds neither PttManager nor SipManager.
                    37 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        val tokenManager = singletonCImpl.tokenManagerProvider.get()
                        val sipPttManagerProvider = singletonCImpl.sipPttManagerProvider
                        val sipManagerProvider = singletonCImpl.sipManagerProvider
                        DutyController(context, tokenManager, sipPttManagerProvider, sipManagerProvider) as T
                    }
                    // WorkPlanApi reaches 14 ViewModels and WelneVanRequester, more than any other
                    // API here. All of them share one proxy.
                    38 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(WorkPlanApi::class.java)) as T
                    // WelneVanApi is shared by the Approval, Home, Main and WorkStatus ViewModels
                    // and by WelneVanRequester.
                    39 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(WelneVanApi::class.java)) as T
                    // EventWebSocketManager gets the id 4 client, so its handshake request passes
                    // through both interceptors and its socket uses the 20 s ping. AuthViewModel,
                    // CctvViewModel and EventViewModel share this one manager.
                    40 -> {
                        val client = singletonCImpl.provideOkHttpClientProvider.get()
                        val moshi = singletonCImpl.provideMoshiProvider.get()
                        val serverConfig = singletonCImpl.serverConfigProvider.get()
                        EventWebSocketManager(client, moshi, serverConfig) as T
                    }
                    // MediaMtxApi is shared by CctvGridViewModel, CctvViewModel, WebRtcManager and
                    // StreamAttacher.
                    41 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(MediaMtxApi::class.java)) as T
                    // EventApi is shared by the Cctv, EventDetail, Event, Home and LabTabs
                    // ViewModels.
                    42 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(EventApi::class.java)) as T
                    // WorkChatRepository gets WorkChatApi and the id 4 client. The ChatWorkPicker,
                    // Home, Main, WorkChat and WorkPlan ViewModels share it.
                    43 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        val api = singletonCImpl.provideWorkChatApiProvider.get()
                        val client = singletonCImpl.provideOkHttpClientProvider.get()
                        val serverConfig = singletonCImpl.serverConfigProvider.get()
                        WorkChatRepository(context, api, client, serverConfig) as T
                    }
                    44 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(WorkChatApi::class.java)) as T
                    // Media client: 8 s to connect and 15 s per read, with the write timeout left
                    // at OkHttp's 10 s default. It has no interceptors, so requests sent through
                    // it skip ServerConfigInterceptor and TokenAuthInterceptor.
                    // EventDetailViewModel, its only consumer, also receives TokenManager and
                    // ServerConfig.
                    45 -> {
                        val client = OkHttpClient.Builder()
                                .connectTimeout(8L, TimeUnit.SECONDS)
                                .readTimeout(15L, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build()
                        Preconditions.checkNotNullFromProvides(client) as T
                    }
                    // WeatherApi is shared by HomeViewModel and MainViewModel.
                    46 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(WeatherApi::class.java)) as T
                    // SafetyNoticeApi is shared by HomeViewModel and SafetyNewsViewModel.
                    47 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(SafetyNoticeApi::class.java)) as T
                    // LabApi goes to SeldaRioRepository and to eleven ViewModels, ids 11 and 13 to
                    // 22.
                    48 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(LabApi::class.java)) as T
                    // SafetyVideoApi is shared by the Home, VideoList and VideoPlayer ViewModels.
                    49 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(SafetyVideoApi::class.java)) as T
                    // Building WelneVanRequester builds TbmApi (id 51) and StillCapture (id 52)
                    // first. HomeViewModel, MainViewModel and WorkStatusViewModel all receive this
                    // one instance.
                    50 -> {
                        val welneVanApi = singletonCImpl.provideWelneVanApiProvider.get()
                        val workPlanApi = singletonCImpl.provideWorkPlanApiProvider.get()
                        val tbmApi = singletonCImpl.provideTbmApiProvider.get()
                        val stillCapture = singletonCImpl.stillCaptureManagerProvider.get()
                        WelneVanRequester(welneVanApi, workPlanApi, tbmApi, stillCapture) as T
                    }
                    // TbmApi is shared by WelneVanRequester, TbmRecordingRepository and the
                    // TbmScenario, Tbm and WorkPlanCreate ViewModels.
                    51 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(TbmApi::class.java)) as T
                    // StillCapture is built from the context. WelneVanRequester is its only
                    // consumer.
                    52 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        StillCapture(context) as T
                    }
                    // WorkInstructionApi is used only by InstructionViewModel.
                    53 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(WorkInstructionApi::class.java)) as T
                    // LabDocPageCache is a singleton, so whatever it holds outlives each
                    // LabDocumentsViewModel and is seen again by the next one.
                    54 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        LabDocPageCache(context) as T
                    }
                    // SeldaRioRepository wraps LabApi. The outbox worker, which gets
                    // seldaRioRepositoryProvider itself, and the two lab ViewModels all end up
                    // with this one instance.
                    55 -> {
                        val api = singletonCImpl.provideLabApiProvider.get()
                        SeldaRioRepository(api) as T
                    }
                    // SosManager takes only Moshi. MqttForegroundService, SosViewModel and
                    // VideoPlayerViewModel share it.
                    56 -> {
                        val moshi = singletonCImpl.provideMoshiProvider.get()
                        SosManager(moshi) as T
                    }
                    // HealthCheckApi is used only by TbmScenarioViewModel.
                    57 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(HealthCheckApi::class.java)) as T
                    // TbmRecordingRepository gets the id 4 client, so its requests go through both
                    // interceptors and the authenticator. TbmViewModel is its only consumer.
                    58 -> {
                        val api = singletonCImpl.provideTbmApiProvider.get()
                        val client = singletonCImpl.provideOkHttpClientProvider.get()
                        val serverConfig = singletonCImpl.serverConfigProvider.get()
                        TbmRecordingRepository(api, client, serverConfig) as T
                    }
                    // CameraSetup is built from the context. RenneViaViewModel is its only
                    // consumer.
                    59 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        CameraSetup(context) as T
                    }
                    // LocalRecordManager receives RenneViaSettings at construction, so building it
                    // needs the encrypted preferences, TokenManager and ServerConfig.
                    60 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        val renneViaSettings = singletonCImpl.renneViaPreferencesProvider.get()
                        LocalRecordManager(context, renneViaSettings) as T
                    }
                    // WebRtcManager takes the context and MediaMtxApi. It is cached, so every
                    // WhepPlayerHolder shares one instance.
                    61 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule)
                        val api = singletonCImpl.provideMediaMtxApiProvider.get()
                        WebRtcManager(context, api) as T
                    }
                    // StreamAttacher takes CameraApi and MediaMtxApi. WhepPlayerHolder is its only
                    // consumer.
                    62 -> {
                        val cameraApi = singletonCImpl.provideCameraApiProvider.get()
                        val mediaMtxApi = singletonCImpl.provideMediaMtxApiProvider.get()
                        StreamAttacher(cameraApi, mediaMtxApi) as T
                    }
                    // StreamBuffers takes Moshi. MqttForegroundService and WorkChatViewModel share
                    // it.
                    63 -> {
                        val moshi = singletonCImpl.provideMoshiProvider.get()
                        StreamBuffers(moshi) as T
                    }
                    // WorkTypeApi is used only by WorkPlanCreateViewModel.
                    64 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(WorkTypeApi::class.java)) as T
                    // UserApi is used only by WorkPlanCreateViewModel.
                    65 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(UserApi::class.java)) as T
                    // WorkPlanDocumentApi is shared by WorkPlanCreateViewModel and
                    // WorkPlanDocumentViewModel.
                    66 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(WorkPlanDocumentApi::class.java)) as T
                    // StatutoryFormApi is used only by WorkPlanCreateViewModel.
                    67 -> Preconditions.checkNotNullFromProvides(
                            singletonCImpl.provideRetrofitProvider.get().create(StatutoryFormApi::class.java)) as T
                    else -> throw AssertionError(id)
                }
            }
        }
    }

    /**
     * Per-service component with no providers of its own. Each inject method copies cached
     * singletons from the root into the service's fields, so two services, or a second component
     * for the same service class, receive the same objects.
     */
    class ServiceCImpl(
        private val singletonCImpl: SingletonCImpl,
        service: Service,
    ) : SafetyAiApplication_HiltComponents.ServiceC() {
        private val serviceCImpl: ServiceCImpl = this

        /**
         * Injects ten members in a fixed order. The AppUpdateManager step keeps PttManager behind
         * a provider, but the later PttManager step builds it anyway, and the DAO step builds the
         * database. If a constructor throws along the way, injection stops, and the fields set
         * before the failure stay assigned.
         */
        private fun injectMqttForegroundService2(service: MqttForegroundService): MqttForegroundService {
            MqttForegroundService_MembersInjector.injectSosManager(service,
                    singletonCImpl.sosManagerProvider.get())
            MqttForegroundService_MembersInjector.injectChatManager(service,
                    singletonCImpl.chatManagerProvider.get())
            MqttForegroundService_MembersInjector.injectOtaManager(service,
                    singletonCImpl.otaManagerProvider.get())
            MqttForegroundService_MembersInjector.injectAppUpdateCoordinator(service,
                    singletonCImpl.appUpdateCoordinatorProvider.get())
            MqttForegroundService_MembersInjector.injectFeatureFlags(service,
                    singletonCImpl.featureFlagsCoordinatorProvider.get())
            MqttForegroundService_MembersInjector.injectRenneViaPreferences(service,
                    singletonCImpl.renneViaPreferencesProvider.get())
            MqttForegroundService_MembersInjector.injectStreamManager(service,
                    singletonCImpl.streamManagerProvider.get())
            MqttForegroundService_MembersInjector.injectServerConfig(service,
                    singletonCImpl.serverConfigProvider.get())
            // From here on, the PttManager providers held by AppUpdateManager and DutyController
            // return this same cached instance.
            MqttForegroundService_MembersInjector.injectPttManager(service,
                    singletonCImpl.sipPttManagerProvider.get())
            // Looks up the DAO from the database at injection time instead of holding a provider.
            MqttForegroundService_MembersInjector.injectEchoRecordDao(service, singletonCImpl.echoRecordDao())
            return service
        }

        /**
         * StreamManager and LocalRecordManager are the same singletons that RenneViaViewModel (id
         * 34) receives. Any state the screen sets on them is therefore seen by this service, and
         * the reverse.
         */
        private fun injectRenneViaForegroundService2(service: RenneViaForegroundService): RenneViaForegroundService {
            RenneViaForegroundService_MembersInjector.injectStreamManager(service,
                    singletonCImpl.streamManagerProvider.get())
            RenneViaForegroundService_MembersInjector.injectLocalRecordManager(service,
                    singletonCImpl.localRecordManagerProvider.get())
            return service
        }

        /**
         * Entry that Hilt calls for MqttForegroundService. It discards the instance the injecting
         * method returns.
         */
        override fun injectMqttForegroundService(service: MqttForegroundService) {
            injectMqttForegroundService2(service)
        }

        /**
         * Entry that Hilt calls for RenneViaForegroundService. The service gets only StreamManager
         * and LocalRecordManager.
         */
        override fun injectRenneViaForegroundService(service: RenneViaForegroundService) {
            injectRenneViaForegroundService2(service)
        }
    }

    /**
     * Component that survives configuration changes of one activity. It holds only the retained
     * lifecycle and passes itself to every ActivityCBuilder it creates, so activity components
     * within the same retained scope share one lifecycle object.
     */
    class ActivityRetainedCImpl(
        private val singletonCImpl: SingletonCImpl,
        savedStateHandleHolder: SavedStateHandleHolder,
    ) : SafetyAiApplication_HiltComponents.ActivityRetainedC() {
        /**
         * Cached per ActivityRetainedCImpl, not per root, so two retained components each get
         * their own RetainedLifecycleImpl.
         */
        internal lateinit var provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle>
        private val activityRetainedCImpl: ActivityRetainedCImpl = this

        init {
            initialize(savedStateHandleHolder)
        }

        private fun initialize(savedStateHandleHolder: SavedStateHandleHolder) {
            // DoubleCheck makes repeated getActivityRetainedLifecycle() calls on this component
            // return the same RetainedLifecycleImpl.
            provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
                    SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0))
        }

        /**
         * Each activity component built from here receives this retained component and therefore
         * reaches the same retained lifecycle.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder {
            return ActivityCBuilder(singletonCImpl, activityRetainedCImpl)
        }

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
            return provideActivityRetainedLifecycleProvider.get()
        }

        /**
         * Only id 0 is valid; any other id throws AssertionError. Each get() constructs a new
         * RetainedLifecycleImpl, so the field above needs the DoubleCheck wrapper to keep a single
         * one.
         */
        class SwitchingProvider<T>(
            private val singletonCImpl: SingletonCImpl,
            private val activityRetainedCImpl: ActivityRetainedCImpl,
            private val id: Int,
        ) : Provider<T> {

            @Suppress("UNCHECKED_CAST")
            override fun get(): T {
                if (id != 0) {
                    throw AssertionError(id)
                }
                return Preconditions.checkNotNullFromProvides(RetainedLifecycleImpl()) as T
            }
        }
    }

    /**
     * Component created for ViewModel construction; it holds the SavedStateHandle passed to its
     * builder. Its 42 providers are plain SwitchingProviders without DoubleCheck, so each get()
     * builds a new ViewModel, and keeping one per screen is up to the ViewModelStore that asks for
     * it.
     */
    class ViewModelCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val savedStateHandle: SavedStateHandle,
        viewModelLifecycle: ViewModelLifecycle,
    ) : SafetyAiApplication_HiltComponents.ViewModelC() {
        /**
         * Assigned from init. getHiltViewModelMap() reads these fields directly, so each must be
         * set before that method runs.
         */
        internal lateinit var aiControlViewModelProvider: Provider<AiControlViewModel>
        internal lateinit var appInfoViewModelProvider: Provider<AppInfoViewModel>
        internal lateinit var approvalViewModelProvider: Provider<ApprovalViewModel>
        internal lateinit var authViewModelProvider: Provider<AuthViewModel>
        internal lateinit var cctvGridViewModelProvider: Provider<CctvGridViewModel>
        internal lateinit var cctvViewModelProvider: Provider<CctvViewModel>
        internal lateinit var chatWorkPickerViewModelProvider: Provider<ChatWorkPickerViewModel>
        internal lateinit var echoTestViewModelProvider: Provider<EchoTestViewModel>
        internal lateinit var eventDetailViewModelProvider: Provider<EventDetailViewModel>
        internal lateinit var eventViewModelProvider: Provider<EventViewModel>
        internal lateinit var globalPttViewModelProvider: Provider<GlobalPttViewModel>
        internal lateinit var homeViewModelProvider: Provider<HomeViewModel>
        internal lateinit var instructionViewModelProvider: Provider<InstructionViewModel>
        internal lateinit var labApprovalViewModelProvider: Provider<LabApprovalViewModel>
        internal lateinit var labDetailViewModelProvider: Provider<LabDetailViewModel>
        internal lateinit var labDocumentsViewModelProvider: Provider<LabDocumentsViewModel>
        internal lateinit var seldaRioViewModelProvider: Provider<SeldaRioViewModel>
        internal lateinit var labFormViewModelProvider: Provider<LabFormViewModel>
        internal lateinit var labListViewModelProvider: Provider<LabListViewModel>
        internal lateinit var labProjectHubViewModelProvider: Provider<LabProjectHubViewModel>
        internal lateinit var labProjectListViewModelProvider: Provider<LabProjectListViewModel>
        internal lateinit var labRecordListViewModelProvider: Provider<LabRecordListViewModel>
        internal lateinit var labTabsViewModelProvider: Provider<LabTabsViewModel>
        internal lateinit var mainViewModelProvider: Provider<MainViewModel>
        internal lateinit var pttViewModelProvider: Provider<PttViewModel>
        internal lateinit var safetyNewsViewModelProvider: Provider<SafetyNewsViewModel>
        internal lateinit var sessionViewModelProvider: Provider<SessionViewModel>
        internal lateinit var sosViewModelProvider: Provider<SosViewModel>
        internal lateinit var tbmScenarioViewModelProvider: Provider<TbmScenarioViewModel>
        internal lateinit var tbmViewModelProvider: Provider<TbmViewModel>
        internal lateinit var updateViewModelProvider: Provider<UpdateViewModel>
        internal lateinit var videoListViewModelProvider: Provider<VideoListViewModel>
        internal lateinit var videoPlayerViewModelProvider: Provider<VideoPlayerViewModel>
        internal lateinit var renneViaSettingsViewModelProvider: Provider<RenneViaSettingsViewModel>
        internal lateinit var renneViaViewModelProvider: Provider<RenneViaViewModel>
        internal lateinit var whepPlayerHolderProvider: Provider<WhepPlayerHolder>
        internal lateinit var workChatViewModelProvider: Provider<WorkChatViewModel>
        internal lateinit var workPlanCreateViewModelProvider: Provider<WorkPlanCreateViewModel>
        internal lateinit var workPlanDetailViewModelProvider: Provider<WorkPlanDetailViewModel>
        internal lateinit var workPlanDocumentViewModelProvider: Provider<WorkPlanDocumentViewModel>
        internal lateinit var workPlanViewModelProvider: Provider<WorkPlanViewModel>
        internal lateinit var workStatusViewModelProvider: Provider<WorkStatusViewModel>
        /**
         * Must be declared before the init block for the same reason as the root's self-reference:
         * init passes it to every SwitchingProvider, and a later declaration would pass null.
         */
        private val viewModelCImpl: ViewModelCImpl = this

        /**
         * Neither initialize method builds a ViewModel; together they only assign the 42 provider
         * fields.
         */
        init {
            initialize(savedStateHandle, viewModelLifecycle)
            initialize2(savedStateHandle, viewModelLifecycle)
        }

        /**
         * Assigns ids 0 to 24; initialize2 assigns 25 to 41.
         */
        private fun initialize(savedStateHandle: SavedStateHandle, viewModelLifecycle: ViewModelLifecycle) {
            // Each id must match the branch for the same class in SwitchingProvider.get. A
            // mismatch would hand out another class's instance under this key and fail with
            // ClassCastException at the caller.
            aiControlViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0)
            appInfoViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1)
            approvalViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2)
            authViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3)
            cctvGridViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4)
            cctvViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5)
            chatWorkPickerViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 6)
            echoTestViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7)
            eventDetailViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 8)
            eventViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9)
            globalPttViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    10)
            homeViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11)
            instructionViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 12)
            labApprovalViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 13)
            labDetailViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    14)
            labDocumentsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 15)
            seldaRioViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    16)
            labFormViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    17)
            labListViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    18)
            labProjectHubViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 19)
            labProjectListViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 20)
            labRecordListViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 21)
            labTabsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    22)
            mainViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23)
            pttViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24)
        }

        private fun initialize2(savedStateHandle: SavedStateHandle, viewModelLifecycle: ViewModelLifecycle) {
            safetyNewsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    25)
            sessionViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    26)
            sosViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27)
            tbmScenarioViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 28)
            tbmViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29)
            updateViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30)
            videoListViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    31)
            videoPlayerViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 32)
            renneViaSettingsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 33)
            renneViaViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    34)
            whepPlayerHolderProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    35)
            workChatViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    36)
            workPlanCreateViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 37)
            workPlanDetailViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 38)
            workPlanDocumentViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
                    viewModelCImpl, 39)
            workPlanViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    40)
            workStatusViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
                    41)
        }

        /**
         * Returns an empty map: none of the 42 ViewModels is registered for assisted creation.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> {
            return ImmutableMap.of()
        }

        /**
         * Maps each ViewModel class to its provider. The keys are class-name strings from the
         * LazyMapKey holders, and LazyClassKeyMap answers lookups by Class through those names, so
         * building the map does not load the ViewModel classes. The map is rebuilt on every call.
         */
        @Suppress("UNCHECKED_CAST")
        override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
            // The expected size of 42 is only a capacity hint and matches the 42 put calls.
            // ImmutableMap's build() throws IllegalArgumentException when two entries share a key,
            // so each ViewModel may appear only once.
            val builder = ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<out ViewModel>>(42)
            builder.put(AiControlViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    aiControlViewModelProvider)
            builder.put(AppInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    appInfoViewModelProvider)
            builder.put(ApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    approvalViewModelProvider)
            builder.put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    authViewModelProvider)
            builder.put(CctvGridViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    cctvGridViewModelProvider)
            builder.put(CctvViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    cctvViewModelProvider)
            builder.put(ChatWorkPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    chatWorkPickerViewModelProvider)
            builder.put(EchoTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    echoTestViewModelProvider)
            builder.put(EventDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    eventDetailViewModelProvider)
            builder.put(EventViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    eventViewModelProvider)
            builder.put(GlobalPttViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    globalPttViewModelProvider)
            builder.put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    homeViewModelProvider)
            builder.put(InstructionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    instructionViewModelProvider)
            builder.put(LabApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labApprovalViewModelProvider)
            builder.put(LabDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labDetailViewModelProvider)
            builder.put(LabDocumentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labDocumentsViewModelProvider)
            builder.put(SeldaRioViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    seldaRioViewModelProvider)
            builder.put(LabFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labFormViewModelProvider)
            builder.put(LabListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labListViewModelProvider)
            builder.put(LabProjectHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labProjectHubViewModelProvider)
            builder.put(LabProjectListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labProjectListViewModelProvider)
            builder.put(LabRecordListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labRecordListViewModelProvider)
            builder.put(LabTabsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    labTabsViewModelProvider)
            builder.put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    mainViewModelProvider)
            builder.put(PttViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    pttViewModelProvider)
            builder.put(SafetyNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    safetyNewsViewModelProvider)
            builder.put(SessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    sessionViewModelProvider)
            builder.put(SosViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    sosViewModelProvider)
            builder.put(TbmScenarioViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    tbmScenarioViewModelProvider)
            builder.put(TbmViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    tbmViewModelProvider)
            builder.put(UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    updateViewModelProvider)
            builder.put(VideoListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    videoListViewModelProvider)
            builder.put(VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    videoPlayerViewModelProvider)
            builder.put(RenneViaSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    renneViaSettingsViewModelProvider)
            builder.put(RenneViaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    renneViaViewModelProvider)
            builder.put(WhepPlayerHolder_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    whepPlayerHolderProvider)
            builder.put(WorkChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    workChatViewModelProvider)
            builder.put(WorkPlanCreateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    workPlanCreateViewModelProvider)
            builder.put(WorkPlanDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    workPlanDetailViewModelProvider)
            builder.put(WorkPlanDocumentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    workPlanDocumentViewModelProvider)
            builder.put(WorkPlanViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    workPlanViewModelProvider)
            builder.put(WorkStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    workStatusViewModelProvider)
            // The unchecked cast widens the value type from Provider<out ViewModel> to
            // Provider<ViewModel>. It holds because every entry put above is a ViewModel provider.
            return LazyClassKeyMap.of(builder.build()) as Map<Class<*>, javax.inject.Provider<ViewModel>>
        }

        /**
         * Builds ViewModels for ids 0 to 41. It reads singletons from the root and the
         * SavedStateHandle from viewModelCImpl.
         */
        class SwitchingProvider<T>(
            private val singletonCImpl: SingletonCImpl,
            private val activityRetainedCImpl: ActivityRetainedCImpl,
            private val viewModelCImpl: ViewModelCImpl,
            private val id: Int,
        ) : Provider<T> {

            @Suppress("UNCHECKED_CAST")
            override fun get(): T {
                // Ids outside 0 to 41 throw AssertionError. Every branch calls get() on root
                // providers, so the first ViewModel that needs a singleton is the one that builds
                // it.
                return when (id) {
                    // Needs only three Retrofit APIs. If this ViewModel is created first, it
                    // builds Retrofit and the id 4 chain, including TokenManager and the encrypted
                    // preferences.
                    0 -> AiControlViewModel(singletonCImpl.provideDeviceApiProvider.get(),
                            singletonCImpl.provideCameraApiProvider.get(),
                            singletonCImpl.provideCctvSettingsApiProvider.get()) as T
                    // AppInfoViewModel takes the context, AuthApi, TokenManager, ServerConfig,
                    // AppUpdateManager and DutyController. The last two hold PttManager,
                    // StreamManager and SipManager behind providers, so opening this screen alone
                    // does not build them.
                    1 -> AppInfoViewModel(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule),
                            singletonCImpl.provideAuthApiProvider.get(),
                            singletonCImpl.tokenManagerProvider.get(),
                            singletonCImpl.serverConfigProvider.get(),
                            singletonCImpl.appUpdateCoordinatorProvider.get(),
                            singletonCImpl.dutyControllerProvider.get()) as T
                    // Gets PttManager by value, so creating it builds the whole PTT chain if
                    // nothing has done so yet.
                    2 -> ApprovalViewModel(singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.provideWelneVanApiProvider.get(),
                            singletonCImpl.sipPttManagerProvider.get(),
                            singletonCImpl.tokenManagerProvider.get()) as T
                    // This is feature.auth.AuthViewModel, which takes eight singletons, including
                    // PttManager and SipManager by value. It is distinct from SessionViewModel at
                    // id 26, the alias for core.auth.AuthViewModel.
                    3 -> AuthViewModel(singletonCImpl.provideAuthApiProvider.get(),
                            singletonCImpl.tokenManagerProvider.get(),
                            singletonCImpl.sipPttManagerProvider.get(),
                            singletonCImpl.eventWebSocketManagerProvider.get(),
                            singletonCImpl.serverConfigProvider.get(),
                            singletonCImpl.sipManagerProvider.get(),
                            singletonCImpl.appUpdateCoordinatorProvider.get(),
                            singletonCImpl.featureFlagsCoordinatorProvider.get()) as T
                    // Takes MediaMtxApi, DeviceApi and CameraApi, all proxies on the one Retrofit.
                    4 -> CctvGridViewModel(singletonCImpl.provideMediaMtxApiProvider.get(),
                            singletonCImpl.provideDeviceApiProvider.get(),
                            singletonCImpl.provideCameraApiProvider.get()) as T
                    // Shares EventWebSocketManager with AuthViewModel and EventViewModel.
                    5 -> CctvViewModel(singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.provideMediaMtxApiProvider.get(),
                            singletonCImpl.provideEventApiProvider.get(),
                            singletonCImpl.eventWebSocketManagerProvider.get()) as T
                    // Takes WorkPlanApi and the shared WorkChatRepository.
                    6 -> ChatWorkPickerViewModel(singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.workChatRepositoryProvider.get()) as T
                    // Gets EchoDetector by value, so creating it builds the speech chain and the
                    // Room database if needed.
                    7 -> EchoTestViewModel(singletonCImpl.echoDetectionControllerProvider.get(),
                            singletonCImpl.whisperModelStoreProvider.get(),
                            singletonCImpl.provideWorkPlanApiProvider.get()) as T
                    // EventDetailViewModel is the import alias for feature.event.EventViewModel.
                    // The EventViewModel at id 9 is the alias for EventViewModel2, and the map
                    // keys follow these alias names.
                    8 -> EventDetailViewModel(singletonCImpl.provideEventApiProvider.get(),
                            singletonCImpl.provideMediaOkHttpClientProvider.get(),
                            singletonCImpl.serverConfigProvider.get(),
                            singletonCImpl.tokenManagerProvider.get()) as T
                    // Shares EventApi and EventWebSocketManager with the other event and CCTV
                    // screens.
                    9 -> EventViewModel(singletonCImpl.provideEventApiProvider.get(),
                            singletonCImpl.eventWebSocketManagerProvider.get()) as T
                    // Takes only PttManager, so it works on the same instance as MainActivity and
                    // MqttForegroundService.
                    10 -> GlobalPttViewModel(singletonCImpl.sipPttManagerProvider.get()) as T
                    // HomeViewModel takes ten singletons, including WelneVanRequester. Creating it
                    // builds StillCapture and TbmApi if nothing has yet.
                    11 -> HomeViewModel(singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.provideWelneVanApiProvider.get(),
                            singletonCImpl.provideWeatherApiProvider.get(),
                            singletonCImpl.provideEventApiProvider.get(),
                            singletonCImpl.provideSafetyNoticeApiProvider.get(),
                            singletonCImpl.provideLabApiProvider.get(),
                            singletonCImpl.provideSafetyVideoApiProvider.get(),
                            singletonCImpl.workChatRepositoryProvider.get(),
                            singletonCImpl.welneVanRequesterProvider.get(),
                            singletonCImpl.tokenManagerProvider.get()) as T
                    // One of five ViewModels here that get the component's SavedStateHandle; the
                    // others are ids 14, 17, 24 and 32.
                    12 -> InstructionViewModel(singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.provideWorkInstructionApiProvider.get(),
                            singletonCImpl.tokenManagerProvider.get(),
                            viewModelCImpl.savedStateHandle) as T
                    // Takes only LabApi.
                    13 -> LabApprovalViewModel(singletonCImpl.provideLabApiProvider.get()) as T
                    // Takes LabApi and the SavedStateHandle.
                    14 -> LabDetailViewModel(singletonCImpl.provideLabApiProvider.get(),
                            viewModelCImpl.savedStateHandle) as T
                    // Takes LabApi and the cached LabDocPageCache.
                    15 -> LabDocumentsViewModel(singletonCImpl.provideLabApiProvider.get(),
                            singletonCImpl.labDocPageCacheProvider.get()) as T
                    // The outbox DAO is fetched from the database for each new ViewModel.
                    // LabRecordListViewModel (id 21) gets the same DAO type and the same
                    // SeldaRioRepository instance.
                    16 -> SeldaRioViewModel(singletonCImpl.provideLabApiProvider.get(),
                            singletonCImpl.seldaRioRepositoryProvider.get(),
                            singletonCImpl.seldaRioOutboxDao(),
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule)) as T
                    // Takes LabApi and the SavedStateHandle.
                    17 -> LabFormViewModel(singletonCImpl.provideLabApiProvider.get(),
                            viewModelCImpl.savedStateHandle) as T
                    // Ids 18, 19 and 20 each take LabApi alone, the same proxy the other lab
                    // screens use.
                    18 -> LabListViewModel(singletonCImpl.provideLabApiProvider.get()) as T
                    19 -> LabProjectHubViewModel(singletonCImpl.provideLabApiProvider.get()) as T
                    20 -> LabProjectListViewModel(singletonCImpl.provideLabApiProvider.get()) as T
                    // Receives the same kinds of argument, in the same order, as SeldaRioViewModel
                    // at id 16.
                    21 -> LabRecordListViewModel(singletonCImpl.provideLabApiProvider.get(),
                            singletonCImpl.seldaRioRepositoryProvider.get(),
                            singletonCImpl.seldaRioOutboxDao(),
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule)) as T
                    // Takes LabApi and EventApi.
                    22 -> LabTabsViewModel(singletonCImpl.provideLabApiProvider.get(),
                            singletonCImpl.provideEventApiProvider.get()) as T
                    // Takes nine singletons, including PttManager, PttChannelSource and
                    // WelneVanRequester by value. Its PttChannelSource is the same one that
                    // PttManager holds.
                    23 -> MainViewModel(singletonCImpl.providePttApiProvider.get(),
                            singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.provideWelneVanApiProvider.get(),
                            singletonCImpl.welneVanRequesterProvider.get(),
                            singletonCImpl.provideWeatherApiProvider.get(),
                            singletonCImpl.sipPttManagerProvider.get(),
                            singletonCImpl.pttChannelSourceProvider.get(),
                            singletonCImpl.workChatRepositoryProvider.get(),
                            singletonCImpl.tokenManagerProvider.get()) as T
                    // The only ViewModel here that takes the SavedStateHandle as its first
                    // argument; ids 12, 14, 17 and 32 pass it last.
                    24 -> PttViewModel(viewModelCImpl.savedStateHandle,
                            singletonCImpl.providePttApiProvider.get(),
                            singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.sipPttManagerProvider.get(),
                            singletonCImpl.pttChannelSourceProvider.get(),
                            singletonCImpl.tokenManagerProvider.get()) as T
                    // SafetyNewsViewModel is the alias for SafetyNoticeViewModel and takes only
                    // SafetyNoticeApi.
                    25 -> SafetyNewsViewModel(singletonCImpl.provideSafetyNoticeApiProvider.get()) as T
                    // SessionViewModel needs only TokenManager. On first use, that still opens the
                    // encrypted preferences.
                    26 -> SessionViewModel(singletonCImpl.tokenManagerProvider.get()) as T
                    // Shares SosManager with MqttForegroundService and VideoPlayerViewModel. It
                    // reads the queue DAO through sosQueueDao(), which builds the database if
                    // needed.
                    27 -> SosViewModel(singletonCImpl.sosManagerProvider.get(),
                            singletonCImpl.sosQueueDao()) as T
                    // Takes TbmApi, HealthCheckApi and TokenManager.
                    28 -> TbmScenarioViewModel(singletonCImpl.provideTbmApiProvider.get(),
                            singletonCImpl.provideHealthCheckApiProvider.get(),
                            singletonCImpl.tokenManagerProvider.get()) as T
                    // Takes TbmApi, WorkPlanApi and the TbmRecordingRepository singleton.
                    29 -> TbmViewModel(singletonCImpl.provideTbmApiProvider.get(),
                            singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.tbmRecordingRepositoryProvider.get()) as T
                    // Shares the AppUpdateManager that MainActivity and MqttForegroundService
                    // hold.
                    30 -> UpdateViewModel(singletonCImpl.appUpdateCoordinatorProvider.get()) as T
                    // VideoListViewModel is the alias for EduListViewModel.
                    31 -> VideoListViewModel(singletonCImpl.provideSafetyVideoApiProvider.get()) as T
                    // VideoPlayerViewModel is the alias for EduPlayerViewModel. It takes
                    // SosManager along with the video API, ServerConfig and the SavedStateHandle.
                    32 -> VideoPlayerViewModel(singletonCImpl.provideSafetyVideoApiProvider.get(),
                            singletonCImpl.serverConfigProvider.get(),
                            singletonCImpl.sosManagerProvider.get(),
                            viewModelCImpl.savedStateHandle) as T
                    // Takes only RenneViaSettings, the same instance that MqttForegroundService,
                    // StreamManager and LocalRecordManager hold.
                    33 -> RenneViaSettingsViewModel(singletonCImpl.renneViaPreferencesProvider.get()) as T
                    // StreamManager, CameraSetup, LocalRecordManager and RenneViaSettings are all
                    // singletons, so a second RenneViaViewModel works on the same objects as the
                    // first and as RenneViaForegroundService.
                    34 -> RenneViaViewModel(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule),
                            singletonCImpl.streamManagerProvider.get(),
                            singletonCImpl.cameraControllerProvider.get(),
                            singletonCImpl.localRecordManagerProvider.get(),
                            singletonCImpl.renneViaPreferencesProvider.get(),
                            singletonCImpl.networkMonitorProvider.get()) as T
                    // WhepPlayerHolder is registered in the ViewModel map like the others, so the
                    // ViewModel factory creates it. Its WebRtcManager and StreamAttacher are
                    // shared by every holder.
                    35 -> WhepPlayerHolder(singletonCImpl.whepPlayerProvider.get(),
                            singletonCImpl.streamIntentControllerProvider.get()) as T
                    // WorkChatViewModel is the alias for WorkPlanChatViewModel. It shares
                    // StreamBuffers with MqttForegroundService and gets the chat outbox DAO from
                    // the database on each creation.
                    36 -> WorkChatViewModel(singletonCImpl.workChatRepositoryProvider.get(),
                            singletonCImpl.chatManagerProvider.get(),
                            singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.chatOutboxDao(),
                            singletonCImpl.tokenManagerProvider.get()) as T
                    // Receives the context plus seven API proxies, all on the same Retrofit and
                    // the id 4 client.
                    37 -> WorkPlanCreateViewModel(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule),
                            singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.provideWorkTypeApiProvider.get(),
                            singletonCImpl.provideUserApiProvider.get(),
                            singletonCImpl.provideDeviceApiProvider.get(),
                            singletonCImpl.provideWorkPlanDocumentApiProvider.get(),
                            singletonCImpl.provideStatutoryFormApiProvider.get(),
                            singletonCImpl.provideTbmApiProvider.get()) as T
                    // Takes only WorkPlanApi.
                    38 -> WorkPlanDetailViewModel(singletonCImpl.provideWorkPlanApiProvider.get()) as T
                    // Takes the context and WorkPlanDocumentApi.
                    39 -> WorkPlanDocumentViewModel(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                    singletonCImpl.applicationContextModule),
                            singletonCImpl.provideWorkPlanDocumentApiProvider.get()) as T
                    // Takes WorkPlanApi and the shared WorkChatRepository.
                    40 -> WorkPlanViewModel(singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.workChatRepositoryProvider.get()) as T
                    // Takes WorkPlanApi and WelneVanApi directly, and WelneVanRequester holds both
                    // as well. Both paths lead to the same proxies.
                    41 -> WorkStatusViewModel(singletonCImpl.provideWorkPlanApiProvider.get(),
                            singletonCImpl.provideWelneVanApiProvider.get(),
                            singletonCImpl.welneVanRequesterProvider.get()) as T
                    else -> throw AssertionError(id)
                }
            }
        }
    }

    /**
     * Per-activity component. It injects MainActivity, provides fragment and view builders bound
     * to itself, and gives the ViewModel factory the key map plus a builder that creates a new
     * ViewModelCImpl under this activity's retained component.
     */
    class ActivityCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        activity: Activity,
    ) : SafetyAiApplication_HiltComponents.ActivityC() {
        private val activityCImpl: ActivityCImpl = this

        /**
         * MainActivity receives the same PttManager, AppUpdateManager and FeatureFlagManager as
         * MqttForegroundService. When the application was injected first, the HTTP chain and
         * SipManager already exist, and this step adds only the PTT objects still missing.
         */
        private fun injectMainActivity2(activity: MainActivity): MainActivity {
            MainActivity_MembersInjector.injectPttManager(activity,
                    singletonCImpl.sipPttManagerProvider.get())
            MainActivity_MembersInjector.injectAppUpdateCoordinator(activity,
                    singletonCImpl.appUpdateCoordinatorProvider.get())
            MainActivity_MembersInjector.injectFeatureFlags(activity,
                    singletonCImpl.featureFlagsCoordinatorProvider.get())
            return activity
        }

        /**
         * Fragment components keep this activity component as a parent and route their ViewModel
         * factory through it.
         */
        override fun fragmentComponentBuilder(): FragmentComponentBuilder {
            return FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl)
        }

        /**
         * Builds a new factory factory on every call, from a freshly built key map and a new
         * ViewModelCBuilder tied to this activity's retained component.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    ViewModelCBuilder(singletonCImpl, activityRetainedCImpl))
        }

        /**
         * Returns a new builder on every call. Each build() on it produces a separate
         * ViewModelCImpl.
         */
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder {
            return ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
        }

        /**
         * Lists the same 42 ViewModel classes as getHiltViewModelMap, keyed by class-name strings,
         * with Boolean values from each KeyModule.provide(). A class missing here is not routed to
         * this component's ViewModel map, so new entries belong in both methods.
         */
        override fun getViewModelKeys(): Map<Class<*>, Boolean> {
            // As with the provider map, 42 is a capacity hint, and a duplicate key makes build()
            // throw IllegalArgumentException.
            val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(42)
            builder.put(AiControlViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    AiControlViewModel_HiltModules.KeyModule.provide())
            builder.put(AppInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    AppInfoViewModel_HiltModules.KeyModule.provide())
            builder.put(ApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ApprovalViewModel_HiltModules.KeyModule.provide())
            builder.put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    AuthViewModel_HiltModules.KeyModule.provide())
            builder.put(CctvGridViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    CctvGridViewModel_HiltModules.KeyModule.provide())
            builder.put(CctvViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    CctvViewModel_HiltModules.KeyModule.provide())
            builder.put(ChatWorkPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ChatWorkPickerViewModel_HiltModules.KeyModule.provide())
            builder.put(EchoTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    EchoTestViewModel_HiltModules.KeyModule.provide())
            builder.put(EventDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    EventDetailViewModel_HiltModules.KeyModule.provide())
            builder.put(EventViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    EventViewModel_HiltModules.KeyModule.provide())
            builder.put(GlobalPttViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    GlobalPttViewModel_HiltModules.KeyModule.provide())
            builder.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    HomeViewModel_HiltModules.KeyModule.provide())
            builder.put(InstructionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    InstructionViewModel_HiltModules.KeyModule.provide())
            builder.put(LabApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabApprovalViewModel_HiltModules.KeyModule.provide())
            builder.put(LabDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabDetailViewModel_HiltModules.KeyModule.provide())
            builder.put(LabDocumentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabDocumentsViewModel_HiltModules.KeyModule.provide())
            builder.put(SeldaRioViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    SeldaRioViewModel_HiltModules.KeyModule.provide())
            builder.put(LabFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabFormViewModel_HiltModules.KeyModule.provide())
            builder.put(LabListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabListViewModel_HiltModules.KeyModule.provide())
            builder.put(LabProjectHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabProjectHubViewModel_HiltModules.KeyModule.provide())
            builder.put(LabProjectListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabProjectListViewModel_HiltModules.KeyModule.provide())
            builder.put(LabRecordListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabRecordListViewModel_HiltModules.KeyModule.provide())
            builder.put(LabTabsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LabTabsViewModel_HiltModules.KeyModule.provide())
            builder.put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    MainViewModel_HiltModules.KeyModule.provide())
            builder.put(PttViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    PttViewModel_HiltModules.KeyModule.provide())
            builder.put(SafetyNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    SafetyNewsViewModel_HiltModules.KeyModule.provide())
            builder.put(SessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    SessionViewModel_HiltModules.KeyModule.provide())
            builder.put(SosViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    SosViewModel_HiltModules.KeyModule.provide())
            builder.put(TbmScenarioViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    TbmScenarioViewModel_HiltModules.KeyModule.provide())
            builder.put(TbmViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    TbmViewModel_HiltModules.KeyModule.provide())
            builder.put(UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    UpdateViewModel_HiltModules.KeyModule.provide())
            builder.put(VideoListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    VideoListViewModel_HiltModules.KeyModule.provide())
            builder.put(VideoPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    VideoPlayerViewModel_HiltModules.KeyModule.provide())
            builder.put(RenneViaSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    RenneViaSettingsViewModel_HiltModules.KeyModule.provide())
            builder.put(RenneViaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    RenneViaViewModel_HiltModules.KeyModule.provide())
            builder.put(WhepPlayerHolder_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    WhepPlayerHolder_HiltModules.KeyModule.provide())
            builder.put(WorkChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    WorkChatViewModel_HiltModules.KeyModule.provide())
            builder.put(WorkPlanCreateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    WorkPlanCreateViewModel_HiltModules.KeyModule.provide())
            builder.put(WorkPlanDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    WorkPlanDetailViewModel_HiltModules.KeyModule.provide())
            builder.put(WorkPlanDocumentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    WorkPlanDocumentViewModel_HiltModules.KeyModule.provide())
            builder.put(WorkPlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    WorkPlanViewModel_HiltModules.KeyModule.provide())
            builder.put(WorkStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    WorkStatusViewModel_HiltModules.KeyModule.provide())
            // LazyClassKeyMap matches lookups by Class against these string keys without loading
            // each class when the map is built.
            return LazyClassKeyMap.of(builder.build())
        }

        /**
         * Entry that Hilt calls for MainActivity. It discards the instance the injecting method
         * returns.
         */
        override fun injectMainActivity(activity: MainActivity) {
            injectMainActivity2(activity)
        }

        /**
         * View components built from here keep this activity component but add no objects of their
         * own.
         */
        override fun viewComponentBuilder(): ViewComponentBuilder {
            return ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl)
        }
    }

    /**
     * View component for views in an activity. It keeps its parents, but it adds no objects and
     * injects nothing.
     */
    class ViewCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        view: View,
    ) : SafetyAiApplication_HiltComponents.ViewC() {
        private val viewCImpl: ViewCImpl = this
    }

    /**
     * Per-fragment component. It creates nothing itself: ViewModel creation goes through the
     * activity component, and the view components it builds carry this fragment component as a
     * parent.
     */
    class FragmentCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        fragment: Fragment?,
    ) : SafetyAiApplication_HiltComponents.FragmentC() {
        private val fragmentCImpl: FragmentCImpl = this

        /**
         * A fragment's ViewModels are therefore built through the same key map and retained
         * component as its activity's.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            return activityCImpl.getHiltInternalFactoryFactory()
        }

        /**
         * Each call returns a new builder; a view must be set on it before build().
         */
        override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder {
            return ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl)
        }
    }

    /**
     * View component for views attached to a fragment. It keeps all four parents and adds no
     * objects.
     */
    class ViewWithFragmentCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        private val fragmentCImpl: FragmentCImpl,
        view: View,
    ) : SafetyAiApplication_HiltComponents.ViewWithFragmentC() {
        private val viewWithFragmentCImpl: ViewWithFragmentCImpl = this
    }

    /**
     * Builds one ServiceCImpl per build() call; service() must be called first.
     */
    class ServiceCBuilder internal constructor(
        private val singletonCImpl: SingletonCImpl,
    ) : SafetyAiApplication_HiltComponents.ServiceC.Builder {
        private var service: Service? = null

        /**
         * checkBuilderRequirement throws IllegalStateException naming Service when service() was
         * never called, so the assertion that follows never sees null.
         */
        override fun build(): SafetyAiApplication_HiltComponents.ServiceC {
            Preconditions.checkBuilderRequirement(service, Service::class.java)
            return ServiceCImpl(singletonCImpl, service!!)
        }

        /**
         * A second call replaces the stored service. The builder can be built again, and each
         * build() returns a new component.
         */
        override fun service(service: Service): ServiceCBuilder {
            this.service = Preconditions.checkNotNull(service)
            return this
        }
    }

    /**
     * Needs both a SavedStateHandle and a ViewModelLifecycle. The setters may run in either order,
     * but build() checks the handle first, so when both are missing the error names
     * SavedStateHandle.
     */
    class ViewModelCBuilder internal constructor(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
    ) : SafetyAiApplication_HiltComponents.ViewModelC.Builder {
        private var savedStateHandle: SavedStateHandle? = null
        private var viewModelLifecycle: ViewModelLifecycle? = null

        override fun build(): SafetyAiApplication_HiltComponents.ViewModelC {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
            // The handle is kept on the new ViewModelCImpl and read by the five ViewModels that
            // take it.
            return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle!!, viewModelLifecycle!!)
        }

        /**
         * checkNotNull rejects a null handle with NullPointerException; a later call replaces an
         * earlier one.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelCBuilder {
            savedStateHandle = Preconditions.checkNotNull(handle)
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelCBuilder {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
            return this
        }
    }

    /**
     * Requires a View. build() throws IllegalStateException if view() was never called.
     */
    class ViewCBuilder internal constructor(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
    ) : SafetyAiApplication_HiltComponents.ViewC.Builder {
        private var view: View? = null

        override fun build(): SafetyAiApplication_HiltComponents.ViewC {
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view!!)
        }

        override fun view(view: View): ViewCBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }
    }

    /**
     * Same contract as ViewCBuilder, but it also carries the fragment component as a fourth
     * parent.
     */
    class ViewWithFragmentCBuilder internal constructor(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        private val fragmentCImpl: FragmentCImpl,
    ) : SafetyAiApplication_HiltComponents.ViewWithFragmentC.Builder {
        private var view: View? = null

        override fun build(): SafetyAiApplication_HiltComponents.ViewWithFragmentC {
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl,
                    view!!)
        }

        override fun view(view: View): ViewWithFragmentCBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }
    }

    class FragmentCBuilder internal constructor(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
    ) : SafetyAiApplication_HiltComponents.FragmentC.Builder {
        private var fragment: Fragment? = null

        /**
         * Without a prior fragment() call, checkBuilderRequirement throws IllegalStateException
         * naming Fragment.
         */
        override fun build(): SafetyAiApplication_HiltComponents.FragmentC {
            Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
            return FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment!!)
        }

        override fun fragment(fragment: Fragment): FragmentCBuilder {
            // A null fragment throws NullPointerException here.
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }
    }

    /**
     * Holds the retained component so that every activity component it builds links to it.
     * activity() must be called before build().
     */
    class ActivityCBuilder internal constructor(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
    ) : SafetyAiApplication_HiltComponents.ActivityC.Builder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityCBuilder {
            this.activity = Preconditions.checkNotNull(activity)
            return this
        }

        override fun build(): SafetyAiApplication_HiltComponents.ActivityC {
            Preconditions.checkBuilderRequirement(activity, Activity::class.java)
            return ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity!!)
        }
    }

    /**
     * Each build() creates a new ActivityRetainedCImpl, and with it a new retained lifecycle.
     */
    class ActivityRetainedCBuilder internal constructor(
        private val singletonCImpl: SingletonCImpl,
    ) : SafetyAiApplication_HiltComponents.ActivityRetainedC.Builder {
        private var savedStateHandleHolder: SavedStateHandleHolder? = null

        override fun build(): SafetyAiApplication_HiltComponents.ActivityRetainedC {
            // Throws IllegalStateException naming SavedStateHandleHolder when the holder was never
            // set.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
            return ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder!!)
        }

        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedCBuilder {
            savedStateHandleHolder = Preconditions.checkNotNull(holder)
            return this
        }
    }
}
