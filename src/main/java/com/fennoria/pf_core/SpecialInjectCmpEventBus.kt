/*
 * Supplies a CmpEventBus by resolving it from Koin on every invocation. The lookup goes through
 * the component's own scope if it has one, falling back to the root scope.
 */
package com.fennoria.pf_core

import com.fennoria.core.event.CmpEventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Koin から CmpEventBus を取得する
class SpecialInjectCmpEventBus(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> CmpEventBus) {
    override fun invoke(): CmpEventBus {
        // Components that are not KoinScopeComponent instances have no scope of their own, so the
        // Koin root scope is used.
        val scope: Scope = if (thisInject is KoinScopeComponent) {
            (thisInject as KoinScopeComponent).scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // A null qualifier or parameters value is passed through unchanged to the lookup.
        return scope.get(qualifier, parameters)
    }
}
