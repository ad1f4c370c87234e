/*
 * Gives the view model a lazy Koin lookup of ServiceFunctionProvider, passing the optional
 * qualifier and parameters straight through to get.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.api.ServiceFunctionProvider
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// -----------------------------------------------------------------------------------
// Inject extension factory: ServiceFunctionProvider
// -----------------------------------------------------------------------------------
fun MstTimelineViewModel.injectServiceFunctionProvider(
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null
): Lazy<ServiceFunctionProvider> {
    // Nothing is resolved until value is read. The root scope is used only when the view model is
    // not a KoinScopeComponent, because the scoped get never yields null.
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        (this as? KoinScopeComponent)?.scope?.get<ServiceFunctionProvider>(qualifier, parameters)
            ?: this.getKoin().scopeRegistry.rootScope.get<ServiceFunctionProvider>(qualifier, parameters)
    }
}
