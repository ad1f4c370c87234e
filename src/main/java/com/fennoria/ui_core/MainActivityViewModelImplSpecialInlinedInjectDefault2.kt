/*
 * Supplies the AccountProvider on demand: invoke asks Koin for it with the captured qualifier and
 * parameters. The lookup runs on every call, so any caching must come from the caller or from a
 * single definition in the Koin module.
 */
package com.fennoria.ui_core

import com.fennoria.auth_api.AccountProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the injected dependency from the component's scope, or from the root scope
class MainActivityViewModelImplSpecialInlinedInjectDefault2(
    private val `$this_inject`: KoinComponent,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?,
) : () -> AccountProvider {
    override fun invoke(): AccountProvider {
        val component = `$this_inject`
        // Components that carry a scope resolve through it, so scoped bindings win; any other
        // component goes to its global Koin instance.
        return if (component is KoinScopeComponent) {
            component.scope.get(AccountProvider::class, `$qualifier`, `$parameters`)
        } else {
            component.getKoin().get<AccountProvider>(`$qualifier`, `$parameters`)
        }
    }
}
