/*
 * Supplies the AndroidServiceFunctionProvider on demand: invoke looks it up in Koin with the
 * qualifier and parameters captured at construction. This class caches nothing, so whether a
 * single provider is shared across calls depends entirely on the Koin definition.
 */
package com.fennoria.ui_core

import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the injected dependency from the component's scope, or from the root scope
class MainActivityViewModelImplSpecialInlinedInjectDefault6(
    private val `$this_inject`: KoinComponent,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?,
) : () -> AndroidServiceFunctionProvider {
    override fun invoke(): AndroidServiceFunctionProvider {
        val component = `$this_inject`
        // A component that has a scope resolves through it so scoped bindings apply; other
        // components use the global container from getKoin().
        return if (component is KoinScopeComponent) {
            component.scope.get(AndroidServiceFunctionProvider::class, `$qualifier`, `$parameters`)
        } else {
            component.getKoin().get<AndroidServiceFunctionProvider>(`$qualifier`, `$parameters`)
        }
    }
}
