/*
 * A function object that looks up TabDataStore through Koin on each call, passing the stored
 * qualifier and parameter factory.
 */
package com.fennoria.main.presenter

import com.fennoria.db_api.TabDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectTabDataStore(
    private val injectOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TabDataStore {
    /**
     * A scope-owning component resolves from its own scope, and any other component resolves from
     * the root scope, so the same owner always hits the same scope.
     */
    override fun invoke(): TabDataStore =
        (if (injectOwner is KoinScopeComponent) injectOwner.scope else injectOwner.getKoin().scopeRegistry.rootScope)
            .get(TabDataStore::class, qualifier, parameters)
}
