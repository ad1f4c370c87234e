/*
 * Supplies a FediverseRelationAsyncFetcher when invoked, by handing the stored component, optional
 * qualifier, optional parameter producer and the fetcher's class to nc.a_2.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.content.ComponentCallbacks
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher
import org.koin.core.parameter.ParametersHolder

internal class TimelineFragmentFediverseRelationAsyncFetcherInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Ac.a_2?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FediverseRelationAsyncFetcher> {
    /**
     * Nothing is cached here, so each invoke repeats the lookup.
     */
    override fun invoke(): FediverseRelationAsyncFetcher =
        nc.a_2.a(callbacks).c(FediverseRelationAsyncFetcher::class, qualifier, parameters)
}
