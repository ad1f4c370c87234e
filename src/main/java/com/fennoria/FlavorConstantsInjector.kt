/*
 * Supplies FlavorConstants on demand as a no-argument function, resolving them from Koin through
 * the given component with an optional qualifier and parameters.
 */
package com.fennoria

import android.content.ComponentCallbacks
import com.fennoria.auth_api.FlavorConstants
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the FlavorConstants from the Koin scope of the given component.
 */
class FlavorConstantsInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> FlavorConstants {

    /**
     * Each call repeats the lookup instead of caching the result.
     */
    override fun invoke(): FlavorConstants =
        componentCallbacks.get(qualifier, parameters)
}
