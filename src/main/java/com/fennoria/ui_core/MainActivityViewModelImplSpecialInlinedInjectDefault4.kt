/*
 * Supplies the MainUseCaseProvider on demand: invoke resolves it from Koin with the qualifier and
 * parameters stored at construction. No result is cached here, so two calls return the same object
 * only if Koin's definition makes it so.
 */
package com.fennoria.ui_core

import com.fennoria.main_usecase_api.MainUseCaseProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the injected dependency from the component's scope, or from the root scope
class MainActivityViewModelImplSpecialInlinedInjectDefault4(
    private val `$this_inject`: KoinComponent,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?,
) : () -> MainUseCaseProvider {
    override fun invoke(): MainUseCaseProvider {
        val component = `$this_inject`
        // A scoped component resolves through its scope so scoped definitions take effect; an
        // unscoped component falls to its global Koin container.
        return if (component is KoinScopeComponent) {
            component.scope.get(MainUseCaseProvider::class, `$qualifier`, `$parameters`)
        } else {
            component.getKoin().get<MainUseCaseProvider>(`$qualifier`, `$parameters`)
        }
    }
}
