/*
 * Lazily fetches the TabDataStore from Koin, using the view model's scope if it has one and the
 * root scope otherwise.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.db_api.TabDataStore
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// -----------------------------------------------------------------------------------
// Inject extension factory: TabDataStore
// -----------------------------------------------------------------------------------
fun MstTimelineViewModel.injectTabDataStore(
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null
): Lazy<TabDataStore> {
    // This lazy is unsynchronized: resolution happens once, on the first read, and the result is
    // cached for later reads.
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        (this as? KoinScopeComponent)?.scope?.get<TabDataStore>(qualifier, parameters)
            ?: this.getKoin().scopeRegistry.rootScope.get<TabDataStore>(qualifier, parameters)
    }
}
