/*
 * Resolves an MfmToSpannedConverter from Koin on each call, without caching, so every call does a
 * fresh lookup.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.timeline_renderer_api.MfmToSpannedConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class MfmToSpannedConverterInjection(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MfmToSpannedConverter {
    override fun invoke(): MfmToSpannedConverter {
        // A KoinScopeComponent uses its own scope, and any other component uses the root scope;
        // qualifier and parameters go to the lookup unchanged.
        val scope = (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
        return scope.get(MfmToSpannedConverter::class, qualifier, parameters)
    }
}
