/*
 * Resolves a BsAddToListViewModel from Koin each time it is invoked, so a holder of this
 * no-argument factory defers the lookup until the instance is needed.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.pf_bsky.lists.BsAddToListViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BsTimelineViewModelInjectBsAddToListViewModel(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Scoped components resolve from their own scope, and any other component falls back to the
     * root scope.
     */
    private fun _scope(): Scope =
        if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
    override fun invoke(): Any = _scope().get<BsAddToListViewModel>(BsAddToListViewModel::class, qualifier, parameters)
}
