/*
 * Resolves an EventBus2 from the Koin scope of the given component each time it is invoked. The
 * optional qualifier and parameter supplier are passed through, so the lookup runs at call time
 * and not at construction.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import com.fennoria.core.EventBus2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EventBus2Injector(callbacks: ComponentCallbacks, qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?) : () -> EventBus2 {
  private val callbacks: ComponentCallbacks = callbacks

  private val qualifier: Qualifier? = qualifier

  private val parameters: (() -> ParametersHolder)? = parameters

  /**
   * Each call does a fresh lookup, and whether the same instance comes back depends on the Koin
   * definition.
   */
  override fun invoke(): EventBus2 =
      callbacks.getKoinScope().`get`<EventBus2>(EventBus2::class, qualifier, parameters)
}
