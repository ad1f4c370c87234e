/*
 * A function object that looks up ActivityProvider through Koin on each call, passing the stored
 * qualifier and parameter factory.
 */
package com.fennoria.main.presenter

import com.fennoria.android_shared_api.ActivityProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectActivityProvider(
    private val injectOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ActivityProvider {
    /**
     * A KoinScopeComponent owner resolves from its own scope, and any other owner resolves from
     * the root scope; whether repeated calls share an instance depends on the Koin definition.
     */
    override fun invoke(): ActivityProvider =
        (if (injectOwner is KoinScopeComponent) injectOwner.scope else injectOwner.getKoin().scopeRegistry.rootScope)
            .get(ActivityProvider::class, qualifier, parameters)
}
