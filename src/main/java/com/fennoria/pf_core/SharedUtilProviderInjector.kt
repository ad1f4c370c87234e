/*
 * Resolves a SharedUtilProvider from the Koin scope of the given component each time it is
 * invoked. The optional qualifier and parameter supplier are passed through unchanged, so
 * resolution waits until the call and fails then if no matching definition exists.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import com.fennoria.android_shared_api.SharedUtilProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedUtilProviderInjector(callbacks: ComponentCallbacks, qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?) : () -> SharedUtilProvider {
  private val callbacks: ComponentCallbacks = callbacks

  private val qualifier: Qualifier? = qualifier

  private val parameters: (() -> ParametersHolder)? = parameters

  /**
   * Each call does a fresh lookup, and whether the same instance comes back depends on the Koin
   * definition.
   */
  override fun invoke(): SharedUtilProvider =
      callbacks.getKoinScope().`get`<SharedUtilProvider>(SharedUtilProvider::class, qualifier, parameters)
}
