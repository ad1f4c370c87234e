/*
 * Resolves a FediverseRelationAsyncFetcher2 from Koin only when invoked, so callers can hold a
 * plain function and defer the lookup until they need the value.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@Suppress("unused")
class FediverseRelationAsyncFetcher2Lazy(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FediverseRelationAsyncFetcher2 {
    override operator fun invoke(): FediverseRelationAsyncFetcher2 {
        // A scope component looks in its own scope so scoped definitions are found; any other
        // component uses the root scope. Each call repeats the lookup with the stored qualifier
        // and parameters.
        return if (
            thisInject is KoinScopeComponent
        ) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            FediverseRelationAsyncFetcher2::class,
            qualifier,
            parameters
        )
    }
}
