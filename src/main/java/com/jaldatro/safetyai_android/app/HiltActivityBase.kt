/*
 * Base activity that wires Hilt into the activity by hand. It lazily builds one
 * ActivityComponentManager and uses its component to inject once, when the context first becomes
 * available. It supplies Hilt's view model factory and keeps the SavedStateHandleHolder from
 * onCreate until onDestroy. The injection step casts the instance to MainActivity, so any other
 * subclass fails at that cast.
 */
package com.jaldatro.safetyai_android.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltActivityBase : ComponentActivity(), GeneratedComponentManager<Any> {

    private var viewModelHolder: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val componentLock = Any()
    @JvmField
    internal var injected: Boolean = false

    init {
        addOnContextAvailableListener {
            // The flag makes injection run once even if the listener is called again.
            if (!injected) {
                injected = true
                (generatedComponent() as ActivityEntryPoint).injectMainActivity(this as MainActivity)
            }
        }
    }

    final override fun generatedComponent(): Any {
        return this.getComponentManager().generatedComponent()
    }

    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            // The check is done a second time inside the lock, so two threads racing past the
            // first check still create only one manager.
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is set up only when the application is a Hilt component manager, and it
        // receives creation extras only while it is invalid.
        if (application is GeneratedComponentManager<*>) {
            val holder: SavedStateHandleHolder = getComponentManager().savedStateHandleHolder
            this.viewModelHolder = holder
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The holder is cleared after super.onDestroy, and nothing is done if onCreate never
        // stored one.
        this.viewModelHolder?.clear()
    }
}
