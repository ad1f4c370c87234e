/*
 * A function object that looks up UserInfoDataStore through Koin on each call, passing the stored
 * qualifier and parameter factory.
 */
package com.fennoria.main.presenter

import com.fennoria.db_api.UserInfoDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectUserInfoDataStore(
    private val injectOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserInfoDataStore {
    /**
     * A scope-owning component resolves from its own scope, and any other component resolves from
     * the root scope; whether repeated calls share an instance depends on the Koin definition.
     */
    override fun invoke(): UserInfoDataStore =
        (if (injectOwner is KoinScopeComponent) injectOwner.scope else injectOwner.getKoin().scopeRegistry.rootScope)
            .get(UserInfoDataStore::class, qualifier, parameters)
}
