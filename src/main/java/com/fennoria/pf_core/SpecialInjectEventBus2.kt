/*
 * Resolves an EventBus2 from Koin each time the function object is called. It picks the
 * component's scope when the component is a KoinScopeComponent and the root scope otherwise.
 */
package com.fennoria.pf_core

import com.fennoria.core.EventBus2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Koin から EventBus2 を取得する
class SpecialInjectEventBus2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> EventBus2) {
    override fun invoke(): EventBus2 {
        // The scope is picked per call, so a scoped component gets its scope's instance.
        val scope: Scope = if (thisInject is KoinScopeComponent) {
            (thisInject as KoinScopeComponent).scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // The stored qualifier and parameters are forwarded unchanged to the scope.
        return scope.get(qualifier, parameters)
    }
}
