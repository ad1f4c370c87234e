/*
 * Resolves an EventBus2 from Koin each time it is invoked, so it can be passed wherever a function
 * returning Any is expected.
 */
package com.fennoria.profile_edit_mst

import com.fennoria.core.EventBus2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MstProfileEditViewModelEventBusProvider(
    private val injectOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        // Uses the owner's own scope when it is a KoinScopeComponent, otherwise the global root
        // scope; the qualifier and parameters are passed through unchanged.
        val scope: Scope = if (injectOwner is KoinScopeComponent) {
            injectOwner.scope
        } else {
            injectOwner.getKoin().scopeRegistry.rootScope
        }
        return scope.get(EventBus2::class, qualifier, parameters)
    }
}
