package com.fennoria.pf_core

import android.content.ComponentCallbacks
import com.google.android.gms.measurement.internal.w1_2
import com.fennoria.android_shared_api.ActivityProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of ActivityProvider, resolved with the given qualifier and parameters each time
 * the function is invoked, not when constructed.
 */
class PagerFragmentImplInjectActivityProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return w1_2.b(callbacks).get(ActivityProvider::class, qualifier, parameters)
    }
}
