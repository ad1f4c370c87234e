/*
 * Defers obtaining a TimelineAdapterProvider until invoke, which passes the provider's class with
 * the stored component, the nullable qualifier and the nullable parameter producer to nc.a_2.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.content.ComponentCallbacks
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import org.koin.core.parameter.ParametersHolder

internal class TimelineFragmentTimelineAdapterProviderInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Ac.a_2?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<TimelineAdapterProvider> {
    /**
     * A null qualifier or null parameters are passed through unchanged.
     */
    override fun invoke(): TimelineAdapterProvider =
        nc.a_2.a(callbacks).c(TimelineAdapterProvider::class, qualifier, parameters)
}
