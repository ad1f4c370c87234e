/*
 * Resolves a TimelineAdapterProvider from the Koin container reached through the given component,
 * passing the optional qualifier and parameters; the result is typed as Any, so callers must cast
 * it.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import android.content.ComponentCallbacks
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TimelineAdapterProviderLookup(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any = componentCallbacks.getKoin()
        .get(TimelineAdapterProvider::class, qualifier, parameters)
}
