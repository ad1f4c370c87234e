/*
 * Lets a TabDataStore be obtained later rather than at construction: invoke hands the stored
 * component, qualifier and parameter producer to nc.a_2.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.content.ComponentCallbacks
import com.fennoria.db_api.TabDataStore
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves the [TabDataStore] from the scope of the given component.
 */
internal class TimelineFragmentTabDataStoreInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Ac.a_2?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<TabDataStore> {
    /**
     * Each call repeats the lookup, because this class holds no result.
     */
    override fun invoke(): TabDataStore = nc.a_2.a(callbacks).c(TabDataStore::class, qualifier, parameters)
}
