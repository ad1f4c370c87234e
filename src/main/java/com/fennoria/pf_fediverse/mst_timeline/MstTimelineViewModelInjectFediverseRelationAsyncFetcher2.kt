/*
 * Resolves a FediverseRelationAsyncFetcher2 from Koin lazily. It prefers the view model's own
 * scope when the view model is a KoinScopeComponent and falls back to the root scope otherwise.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// -----------------------------------------------------------------------------------
// Inject extension factory: FediverseRelationAsyncFetcher2
// -----------------------------------------------------------------------------------
fun MstTimelineViewModel.injectFediverseRelationAsyncFetcher2(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): Lazy<FediverseRelationAsyncFetcher2> {
    // NONE adds no locking, and the lookup runs on the first read of value. If the scoped get
    // fails, it throws rather than falling back to the root scope.
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        (this as? KoinScopeComponent)?.scope?.get<FediverseRelationAsyncFetcher2>(qualifier, parameters)
            ?: this.getKoin().scopeRegistry.rootScope.get<FediverseRelationAsyncFetcher2>(qualifier, parameters)
    }
}
