/*
 * Resolves EventLogDataStore from Koin whenever the function is called. Scope components supply
 * their own scope, and plain Koin components fall back to the root scope. The given qualifier and
 * lazy parameters are forwarded to get.
 */
package com.fennoria.publish_mky.worker

import com.fennoria.db_api.EventLogDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class InjectEventLogDataStore(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> EventLogDataStore {
    override fun invoke(): EventLogDataStore {
        // Without this branch, scope-bound definitions would be searched only in the root scope.
        return thisInject.let {
            if (it is KoinScopeComponent) {
                it.scope
            } else {
                it.getKoin().scopeRegistry.rootScope
            }
        }.get(clazz = EventLogDataStore::class, qualifier = qualifier, parameters = parameters)
    }
}
