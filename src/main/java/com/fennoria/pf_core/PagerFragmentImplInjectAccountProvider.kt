/*
 * Resolves an AccountProvider from the Koin scope of the stored ComponentCallbacks on each
 * invocation, passing the qualifier and parameters through, and returns it typed only as Any?.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import com.fennoria.auth_api.AccountProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PagerFragmentImplInjectAccountProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return callbacks.getKoinScope().get(AccountProvider::class, qualifier, parameters)
    }
}
