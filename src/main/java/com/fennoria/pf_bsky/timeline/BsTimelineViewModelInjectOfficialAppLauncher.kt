/*
 * Resolves an OfficialAppLauncher from Koin whenever it is invoked, and it passes on the qualifier
 * and parameters it was built with.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core.util.OfficialAppLauncher
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BsTimelineViewModelInjectOfficialAppLauncher(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Scope choice depends on the component's type, so the same factory resolves differently for
     * scoped and unscoped callers.
     */
    private fun _scope(): Scope =
        if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
    override fun invoke(): Any = _scope().get<OfficialAppLauncher>(OfficialAppLauncher::class, qualifier, parameters)
}
