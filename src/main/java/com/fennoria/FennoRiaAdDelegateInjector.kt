/*
 * Supplies a FennoRiaAdDelegate on demand as a no-argument function, resolving it from Koin
 * through the given component with an optional qualifier and parameters.
 */
package com.fennoria

import android.content.ComponentCallbacks
import com.fennoria.android_main.FennoRiaAdDelegate
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the FennoRiaAdDelegate from the Koin scope of the given component.
 */
class FennoRiaAdDelegateInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> FennoRiaAdDelegate {

    /**
     * Each call does a new Koin lookup with the stored qualifier and parameters.
     */
    override fun invoke(): FennoRiaAdDelegate =
        componentCallbacks.get(qualifier, parameters)
}
