package com.jaldatro.safetyai_android.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.jaldatro.safetyai_android.core.echo.EchoUploadWorker;
import com.jaldatro.safetyai_android.core.echo.ModelDownloadWorker;
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService;
import com.jaldatro.safetyai_android.core.ota.OtaInstallReceiver;
import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.mqtt.ServiceEntryPoint;
import rennevia.ServiceSupport;

/**
 * This class only groups the abstract component types, and the private constructor keeps it from
 * being instantiated.
 */
public final class SafetyAiApplication_HiltComponents {
  private SafetyAiApplication_HiltComponents() {
  }

  public abstract static class ViewWithFragmentC implements vd.g_2, ae.a_2 {
    public abstract interface Builder extends xd.g_2 {
      vd.g_2 build();

      xd.g_2 view(View view);
    }
  }

  /**
   * It implements the view-with-fragment builder entry point, so ViewWithFragmentC components are
   * built from this component.
   */
  public abstract static class FragmentC implements vd.c_2, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, ae.a_2 {
    public abstract interface Builder extends xd.c_2 {
      vd.c_2 build();

      xd.c_2 fragment(Fragment fragment);
    }
  }

  public abstract static class ViewC implements vd.e_2, ae.a_2 {
    public abstract interface Builder extends xd.e_2 {
      vd.e_2 build();

      xd.e_2 view(View view);
    }
  }

  /**
   * Its builder takes a SavedStateHandle and a lifecycle object for each view model.
   */
  public abstract static class ViewModelC implements vd.f_2, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ae.a_2 {
    public abstract interface Builder extends xd.f_2 {
      vd.f_2 build();

      xd.f_2 savedStateHandle(SavedStateHandle handle);

      xd.f_2 viewModelLifecycle(ud.b_2 lifecycle);
    }
  }

  /**
   * It builds FragmentC and ViewC, and ActivityLifecycleCallback calls injectMainActivity once for
   * each MainActivity.
   */
  public abstract static class ActivityC implements ActivityEntryPoint, vd.a_2, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, ae.a_2 {
    @Override
    public abstract void injectMainActivity(MainActivity mainActivity);

    public abstract interface Builder extends xd.a_2 {
      xd.a_2 activity(Activity activity);

      vd.a_2 build();
    }
  }

  /**
   * This is the parent that builds ActivityC, and its builder takes a saved-state holder.
   */
  public abstract static class ActivityRetainedC implements vd.b_2,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ae.a_2 {
    public abstract interface Builder extends xd.b_2 {
      vd.b_2 build();

      xd.b_2 savedStateHandleHolder(
          yd.d_2 holder);
    }
  }

  /**
   * Each service injected through ServiceEntryPoint or ServiceSupport needs its own abstract
   * inject method here.
   */
  public abstract static class ServiceC implements ServiceEntryPoint, ServiceSupport, vd.d_2, ae.a_2 {
    @Override
    public abstract void injectMqttForegroundService(MqttForegroundService service);

    @Override
    public abstract void injectRenneViaForegroundService(RenneViaForegroundService service);

    public abstract interface Builder extends xd.d_2 {
      vd.d_2 build();

      xd.d_2 service(Service service);
    }
  }

  /**
   * This is the root component: the workers' Deps and the OTA receiver's entry point are read from
   * it, and it builds ActivityRetainedC and ServiceC.
   */
  public abstract static class SingletonC implements SafetyAiInjector, EchoUploadWorker.Deps, ModelDownloadWorker.Deps,
      OtaInstallReceiver.OtaManagerEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, ae.a_2 {
    @Override
    public abstract void injectSafetyAiApplication(SafetyAiApplication safetyAiApplication);
  }

  /**
   * These interfaces expose each Builder under its base builder type, and a new component needs a
   * matching one.
   */
  public abstract interface ViewWithFragmentCBuilderModule {
    xd.g_2 bind(ViewWithFragmentC.Builder builder);
  }

  public abstract interface FragmentCBuilderModule {
    xd.c_2 bind(FragmentC.Builder builder);
  }

  public abstract interface ViewCBuilderModule {
    xd.e_2 bind(ViewC.Builder builder);
  }

  public abstract interface ViewModelCBuilderModule {
    xd.f_2 bind(ViewModelC.Builder builder);
  }

  public abstract interface ActivityCBuilderModule {
    xd.a_2 bind(ActivityC.Builder builder);
  }

  public abstract interface ActivityRetainedCBuilderModule {
    xd.b_2 bind(ActivityRetainedC.Builder builder);
  }

  public abstract interface ServiceCBuilderModule {
    xd.d_2 bind(ServiceC.Builder builder);
  }
}
