/*
 * Provides FirebaseAnalyticsCompat by resolving it from Koin each time it is invoked. A
 * KoinScopeComponent is resolved against its own scope, and any other component against the root
 * scope, using the supplied qualifier and parameter factory.
 */
package com.fennoria.publish_mky.worker

import com.fennoria.common.FirebaseAnalyticsCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class InjectFirebaseAnalyticsCompat(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FirebaseAnalyticsCompat {
    override fun invoke(): FirebaseAnalyticsCompat {
        // The lookup itself matches the other providers here; only the requested class differs.
        return thisInject.let {
            if (it is KoinScopeComponent) {
                it.scope
            } else {
                it.getKoin().scopeRegistry.rootScope
            }
        }.get(clazz = FirebaseAnalyticsCompat::class, qualifier = qualifier, parameters = parameters)
    }
}
