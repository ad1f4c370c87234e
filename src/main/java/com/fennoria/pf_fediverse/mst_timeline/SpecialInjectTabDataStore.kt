/*
 * Acts as a factory that resolves a TabDataStore from Koin each time it is invoked, using the
 * stored qualifier and parameters.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.db_api.TabDataStore

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpecialInjectTabDataStore(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TabDataStore {
    /**
     * Nothing is cached here, so each call does a fresh lookup, and whether the same instance
     * comes back depends on how TabDataStore is declared in Koin.
     */
    override fun invoke(): TabDataStore {
        // スコープを持つコンポーネントならそのスコープから、そうでなければルートスコープから取得する
        val scopeOwner = thisInject as? KoinScopeComponent
        return if (scopeOwner != null) {
            scopeOwner.scope.get(clazz = TabDataStore::class, qualifier, parameters)
        } else {
            val koin = thisInject.getKoin()
            val rootScope = koin.scopeRegistry.rootScope
            rootScope.get(clazz = TabDataStore::class, qualifier, parameters)
        }
    }
}
