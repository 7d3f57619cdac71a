/*
 * Supplies RootDetector instances to Dagger. get builds a new detector on every call, using the
 * Context the provider returns at that moment. The static create and newInstance give Dagger entry
 * points for wiring the factory and for building a detector directly.
 */
package com.jaldatro.safetyai_android.core.security

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider
import security.RootDetector

class RootDetector_Factory(private val contextProvider: Provider<Context>) : Factory<RootDetector> {

  override fun get(): RootDetector {
    return newInstance(contextProvider.get())
  }

  companion object {
    @JvmStatic
    fun create(contextProvider: Provider<Context>): RootDetector_Factory {
      return RootDetector_Factory(contextProvider)
    }

    @JvmStatic
    fun newInstance(context: Context): RootDetector {
      return RootDetector(context)
    }
  }
}
