/*
 * Resolves a RawDataRepository from the Koin scope of the stored ComponentCallbacks on each
 * invocation, passing the qualifier and parameters through, and returns it typed only as Any?.
 */
package com.fennoria.pf_core

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import com.fennoria.db_api.RawDataRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PagerFragmentImplInjectRawDataRepository(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return callbacks.getKoinScope().get(RawDataRepository::class, qualifier, parameters)
    }
}
