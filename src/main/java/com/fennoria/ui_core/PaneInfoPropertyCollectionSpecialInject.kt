/*
 * Resolves an AccountProvider from Koin on each invoke, using the component's own scope when it is
 * a KoinScopeComponent and the root scope otherwise, passing the qualifier and parameters through.
 */
package com.fennoria.ui_core

import com.fennoria.auth_api.AccountProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** AccountProvider を遅延取得する(スコープを持たない場合はRootスコープから取得) */
internal class PaneInfoPropertyCollectionSpecialInject(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        val scope = if (thisInject is KoinScopeComponent) {
            (thisInject as KoinScopeComponent).scope
        } else {
            // A plain KoinComponent has no scope of its own.
            thisInject.getKoin().scopeRegistry.rootScope // Rootスコープ
        }
        // Nothing is cached here.
        return scope.get<AccountProvider>(AccountProvider::class, qualifier, parameters)
    }
}
