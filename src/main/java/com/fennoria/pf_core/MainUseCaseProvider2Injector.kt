/*
 * Resolves a MainUseCaseProvider2 from the Koin scope of the given component each time it is
 * invoked. The optional qualifier and parameter supplier are passed through unchanged, so
 * resolution waits until the call and fails then if no matching definition exists.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainUseCaseProvider2Injector(callbacks: ComponentCallbacks, qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?) : () -> MainUseCaseProvider2 {
  private val callbacks: ComponentCallbacks = callbacks

  private val qualifier: Qualifier? = qualifier

  private val parameters: (() -> ParametersHolder)? = parameters

  /**
   * Each call does a fresh lookup, and whether the same instance comes back depends on the Koin
   * definition.
   */
  override fun invoke(): MainUseCaseProvider2 =
      callbacks.getKoinScope().`get`<MainUseCaseProvider2>(MainUseCaseProvider2::class, qualifier,
      parameters)
}
