/*
 * Resolves a MainUseCaseProvider from the Koin scope of the stored ComponentCallbacks on each
 * invocation, forwarding the qualifier and parameters and returning the result typed only as Any?.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import com.fennoria.main_usecase_api.MainUseCaseProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PagerFragmentImplInjectMainUseCaseProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return callbacks.getKoinScope().get(MainUseCaseProvider::class, qualifier, parameters)
    }
}
