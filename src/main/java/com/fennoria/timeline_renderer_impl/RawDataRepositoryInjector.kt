/*
 * Resolves a RawDataRepository from Koin each time it is invoked. It uses the caller's own scope
 * when the caller is a KoinScopeComponent and the root scope otherwise, passing the optional
 * qualifier and parameters through.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.db_api.RawDataRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RawDataRepositoryInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RawDataRepository {
    override fun invoke(): RawDataRepository {
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get(RawDataRepository::class, qualifier, parameters)
    }
}
