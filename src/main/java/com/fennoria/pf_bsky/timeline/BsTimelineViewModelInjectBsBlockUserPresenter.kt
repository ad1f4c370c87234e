/*
 * Resolves a BsBlockUserPresenter from Koin on each invocation, and the result is typed as Any so
 * it fits a generic no-argument factory slot.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.pf_bsky.profile.BsBlockUserPresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BsTimelineViewModelInjectBsBlockUserPresenter(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * A KoinScopeComponent uses its own scope, and a plain KoinComponent uses the Koin root scope.
     */
    private fun _scope(): Scope =
        if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
    override fun invoke(): Any = _scope().get<BsBlockUserPresenter>(BsBlockUserPresenter::class, qualifier, parameters)
}
