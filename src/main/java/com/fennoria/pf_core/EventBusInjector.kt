/*
 * Resolves an EventBus from the Koin scope of the given component each time it is invoked. The
 * optional qualifier and parameter supplier are passed through, so the lookup runs at call time
 * and not at construction.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import com.fennoria.android_core.EventBus
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EventBusInjector(callbacks: ComponentCallbacks, qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?) : () -> EventBus {
  private val callbacks: ComponentCallbacks = callbacks

  private val qualifier: Qualifier? = qualifier

  private val parameters: (() -> ParametersHolder)? = parameters

  /**
   * Each call does a fresh lookup, and whether the same instance comes back depends on the Koin
   * definition.
   */
  override fun invoke(): EventBus =
      callbacks.getKoinScope().`get`<EventBus>(EventBus::class, qualifier, parameters)
}
