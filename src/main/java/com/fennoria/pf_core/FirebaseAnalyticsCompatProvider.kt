/*
 * A function object that fetches FirebaseAnalyticsCompat from Koin whenever it is invoked. The
 * optional qualifier and parameter supplier are passed straight to the lookup.
 */
package com.fennoria.pf_core

import com.fennoria.common.FirebaseAnalyticsCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FirebaseAnalyticsCompatProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FirebaseAnalyticsCompat {
    override fun invoke(): FirebaseAnalyticsCompat {
        // A scope component resolves from its own scope. Otherwise the lookup goes to the root
        // scope.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(FirebaseAnalyticsCompat::class, qualifier, parameters)
    }
}
