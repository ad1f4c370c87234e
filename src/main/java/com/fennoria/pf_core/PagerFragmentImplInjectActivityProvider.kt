/*
 * Resolves an ActivityProvider from the Koin scope of the stored ComponentCallbacks on each
 * invocation, forwarding the qualifier and parameters and returning the result typed only as Any?.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import com.fennoria.android_shared_api.ActivityProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PagerFragmentImplInjectActivityProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return callbacks.getKoinScope().get(ActivityProvider::class, qualifier, parameters)
    }
}
