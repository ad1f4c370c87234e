/*
 * Supplies the EditionDetector on demand: each invoke resolves it from Koin with the captured
 * qualifier and parameters. Nothing is kept between calls, so whether a single detector is shared
 * depends on the Koin definition.
 */
package com.fennoria.ui_core

import com.fennoria.core.api.EditionDetector
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the injected dependency from the component's scope, or from the root scope
class MainActivityViewModelImplSpecialInlinedInjectDefault5(
    private val `$this_inject`: KoinComponent,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?,
) : () -> EditionDetector {
    override fun invoke(): EditionDetector {
        val component = `$this_inject`
        // A component with a scope resolves through it so scoped definitions apply; otherwise the
        // global Koin container provides the instance.
        return if (component is KoinScopeComponent) {
            component.scope.get(EditionDetector::class, `$qualifier`, `$parameters`)
        } else {
            component.getKoin().get<EditionDetector>(`$qualifier`, `$parameters`)
        }
    }
}
