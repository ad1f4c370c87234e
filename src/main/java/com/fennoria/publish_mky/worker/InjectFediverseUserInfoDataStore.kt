/*
 * Wraps a Koin lookup of FediverseUserInfoDataStore in a no-argument function. Each call chooses
 * the component's own scope when it has one, or the Koin root scope otherwise, and passes the
 * qualifier and parameters along.
 */
package com.fennoria.publish_mky.worker

import com.fennoria.db_api.FediverseUserInfoDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class InjectFediverseUserInfoDataStore(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FediverseUserInfoDataStore {
    override fun invoke(): FediverseUserInfoDataStore {
        // Each invocation repeats the whole lookup, so a caller that holds this function sees
        // whatever Koin resolves at that moment.
        return thisInject.let {
            if (it is KoinScopeComponent) {
                it.scope
            } else {
                it.getKoin().scopeRegistry.rootScope
            }
        }.get(clazz = FediverseUserInfoDataStore::class, qualifier = qualifier, parameters = parameters)
    }
}
