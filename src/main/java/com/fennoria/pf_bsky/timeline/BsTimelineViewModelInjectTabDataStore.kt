/*
 * Resolves a TabDataStore from Koin each time it is invoked, and the lookup happens in the
 * caller's scope when it has one.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.db_api.TabDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BsTimelineViewModelInjectTabDataStore(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The root scope is the fallback when the component is not a KoinScopeComponent.
     */
    private fun _scope(): Scope =
        if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
    override fun invoke(): Any = _scope().get<TabDataStore>(TabDataStore::class, qualifier, parameters)
}
