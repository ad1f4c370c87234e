/*
 * Fetches TabDataStore from Koin lazily, on each invoke, so it can be handed around as a plain
 * function returning the store.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.db_api.TabDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@Suppress("unused")
class TabDataStoreLazy(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TabDataStore {
    override operator fun invoke(): TabDataStore {
        // A scope component supplies its own scope, and any other component supplies the root
        // scope, before the lookup with the stored qualifier and parameters.
        return if (
            thisInject is KoinScopeComponent
        ) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            TabDataStore::class,
            qualifier,
            parameters
        )
    }
}
