/*
 * Supplies the AccountRepository on demand: each invoke queries Koin with the qualifier and
 * parameters captured at construction. Nothing is stored here, so any reuse of an instance comes
 * from how Koin registered the definition.
 */
package com.fennoria.ui_core

import com.fennoria.auth_api.AccountRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the injected dependency from the component's scope, or from the root scope
class MainActivityViewModelImplSpecialInlinedInjectDefault3(
    private val `$this_inject`: KoinComponent,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?,
) : () -> AccountRepository {
    override fun invoke(): AccountRepository {
        val component = `$this_inject`
        // When the component owns a scope, the lookup uses it so scoped definitions apply;
        // otherwise the global container from getKoin() answers.
        return if (component is KoinScopeComponent) {
            component.scope.get(AccountRepository::class, `$qualifier`, `$parameters`)
        } else {
            component.getKoin().get<AccountRepository>(`$qualifier`, `$parameters`)
        }
    }
}
