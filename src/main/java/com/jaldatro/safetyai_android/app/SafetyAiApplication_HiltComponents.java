/*
 * Holder for the abstract component declarations, one nested class per Hilt scope: singleton,
 * activity-retained, activity, fragment, view, view-with-fragment, view model and service. Each
 * class implements its Hilt component interface, GeneratedComponent, and the entry-point
 * interfaces through which framework and app code reach it. Each also has a Builder interface. The
 * entry points chain the scopes: SingletonC can build ActivityRetainedC and ServiceC,
 * ActivityRetainedC builds ActivityC, ActivityC builds FragmentC and ViewC, and FragmentC builds
 * ViewWithFragmentC. The trailing Module interfaces bind each nested Builder to Hilt's generic
 * builder type.
 */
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

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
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

public final class SafetyAiApplication_HiltComponents {
  /**
   * The private constructor keeps this class from being instantiated; it only groups the nested
   * types.
   */
  private SafetyAiApplication_HiltComponents() {
  }

  /**
   * View component tied to a fragment; its builder needs view(View) before build().
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    public abstract interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Fragment component; its fragment entry point supplies the fragment's default view model
   * factories, and its builder entry point is how ViewWithFragmentC instances are made.
   */
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    public abstract interface Builder extends FragmentComponentBuilder {
      FragmentComponent build();

      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  /**
   * View component for views not tied to a fragment; view(View) must be set before build().
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    public abstract interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      ViewComponentBuilder view(View view);
    }
  }

  /**
   * View model component; its builder takes both the SavedStateHandle and the ViewModelLifecycle
   * before build(), and HiltViewModelFactory reaches view model factories through its entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    public abstract interface Builder extends ViewModelComponentBuilder {
      ViewModelComponent build();

      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);
    }
  }

  /**
   * Activity component; implementing ActivityEntryPoint is what lets ActivityLifecycleCallback
   * cast a component of this type to ActivityEntryPoint and call injectMainActivity. Its other
   * entry points give the default view model factories and builders for fragment and view
   * components.
   */
  public abstract static class ActivityC implements ActivityEntryPoint, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Override
    public abstract void injectMainActivity(MainActivity mainActivity);

    public abstract interface Builder extends ActivityComponentBuilder {
      ActivityComponentBuilder activity(Activity activity);

      ActivityComponent build();
    }
  }

  /**
   * Activity-retained component, built with a SavedStateHandleHolder; it exposes the
   * activity-component builder entry point and the retained lifecycle entry point.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public abstract interface Builder extends ActivityRetainedComponentBuilder {
      ActivityRetainedComponent build();

      ActivityRetainedComponentBuilder savedStateHandleHolder(
          SavedStateHandleHolder holder);
    }
  }

  /**
   * Service component; through ServiceEntryPoint and ServiceSupport it declares injection for
   * MqttForegroundService and RenneViaForegroundService, and its builder takes the Service before
   * build().
   */
  public abstract static class ServiceC implements ServiceEntryPoint, ServiceSupport, ServiceComponent, GeneratedComponent {
    @Override
    public abstract void injectMqttForegroundService(MqttForegroundService service);

    @Override
    public abstract void injectRenneViaForegroundService(RenneViaForegroundService service);

    public abstract interface Builder extends ServiceComponentBuilder {
      ServiceComponent build();

      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Application-wide component. Through SafetyAiInjector it injects the application, and it serves
   * the Deps of EchoUploadWorker and ModelDownloadWorker and the OtaInstallReceiver entry point.
   * It also supplies the builders for activity-retained and service components.
   */
  public abstract static class SingletonC implements SafetyAiInjector, EchoUploadWorker.Deps, ModelDownloadWorker.Deps,
      OtaInstallReceiver.OtaManagerEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    @Override
    public abstract void injectSafetyAiApplication(SafetyAiApplication safetyAiApplication);
  }

  /**
   * Each bind in these Module interfaces maps a nested Builder to the generic Hilt builder type,
   * so code that asks for the generic type receives this component's builder.
   */
  public abstract interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  public abstract interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  public abstract interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  public abstract interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  public abstract interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  public abstract interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Binds ServiceC.Builder as the ServiceComponentBuilder used when services ask for their
   * component.
   */
  public abstract interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
