/*
 * Defers getting RawDataRepository from Koin until the function is invoked, so a holder can carry
 * it without resolving it early.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.db_api.RawDataRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@Suppress("unused")
class RawDataRepositoryLazy(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RawDataRepository {
    override operator fun invoke(): RawDataRepository {
        // A KoinScopeComponent resolves from its own scope; anything else falls back to the root
        // scope. The stored qualifier and parameters are passed on unchanged on every call.
        return if (
            thisInject is KoinScopeComponent
        ) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            RawDataRepository::class,
            qualifier,
            parameters
        )
    }
}
