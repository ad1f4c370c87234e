/*
 * Supplies a FirebaseAnalyticsInstanceProvider on demand as a no-argument function, looked up in
 * Koin through the given component with the stored qualifier and parameter definition.
 */
package com.fennoria

import android.content.ComponentCallbacks
import com.fennoria.android_main.FirebaseAnalyticsInstanceProvider
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the FirebaseAnalyticsInstanceProvider from the Koin scope of the given component.
 */
class FirebaseAnalyticsInstanceProviderInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> FirebaseAnalyticsInstanceProvider {

    /**
     * Every invocation repeats the Koin lookup, so nothing is cached in this class.
     */
    override fun invoke(): FirebaseAnalyticsInstanceProvider =
        componentCallbacks.get(qualifier, parameters)
}
