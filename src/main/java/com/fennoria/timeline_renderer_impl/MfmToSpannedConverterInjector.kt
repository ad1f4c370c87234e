/*
 * Resolves a MfmToSpannedConverter from Koin each time it is invoked, choosing the component's
 * scope or the root scope and forwarding the optional qualifier and parameters.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.timeline_renderer_api.MfmToSpannedConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MfmToSpannedConverterInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MfmToSpannedConverter {
    override fun invoke(): MfmToSpannedConverter {
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // Nothing is cached here, so every call performs a fresh Koin lookup.
        return scope.get(MfmToSpannedConverter::class, qualifier, parameters)
    }
}
