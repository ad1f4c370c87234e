/*
 * Supplies a SharedUtilProvider on demand as a no-argument function, resolving it from Koin
 * through the given component with an optional qualifier and parameters.
 */
package com.fennoria

import android.content.ComponentCallbacks
import com.fennoria.android_shared_api.SharedUtilProvider
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the SharedUtilProvider from the Koin scope of the given component.
 */
class SharedUtilProviderInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> SharedUtilProvider {

    /**
     * The lookup is repeated on every call.
     */
    override fun invoke(): SharedUtilProvider =
        componentCallbacks.get(qualifier, parameters)
}
