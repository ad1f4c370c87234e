/*
 * Supplies a PeriodicUpdateWorkerProvider on demand as a no-argument function, resolved from Koin
 * through the given component with the stored qualifier and parameters.
 */
package com.fennoria

import android.content.ComponentCallbacks
import com.fennoria.periodic_job_api.PeriodicUpdateWorkerProvider
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the PeriodicUpdateWorkerProvider from the Koin scope of the given component.
 */
class PeriodicUpdateWorkerProviderInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> PeriodicUpdateWorkerProvider {

    /**
     * Each call performs a fresh Koin lookup, so any caching depends on how the definition is
     * declared.
     */
    override fun invoke(): PeriodicUpdateWorkerProvider =
        componentCallbacks.get(qualifier, parameters)
}
