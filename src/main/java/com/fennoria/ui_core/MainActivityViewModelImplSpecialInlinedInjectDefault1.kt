/*
 * Supplies the EventBus lazily: each invoke looks it up in Koin with the stored qualifier and
 * parameters. Whether repeated calls get the same object depends on how EventBus was registered,
 * not on this class.
 */
package com.fennoria.ui_core

import com.fennoria.android_core.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the injected dependency from the component's scope, or from the root scope
class MainActivityViewModelImplSpecialInlinedInjectDefault1(
    private val `$this_inject`: KoinComponent,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?,
) : () -> EventBus {
    override fun invoke(): EventBus {
        val component = `$this_inject`
        // A scope component resolves through its own scope so scoped definitions apply; a plain
        // KoinComponent only has the global container.
        return if (component is KoinScopeComponent) {
            component.scope.get(EventBus::class, `$qualifier`, `$parameters`)
        } else {
            component.getKoin().get<EventBus>(`$qualifier`, `$parameters`)
        }
    }
}
