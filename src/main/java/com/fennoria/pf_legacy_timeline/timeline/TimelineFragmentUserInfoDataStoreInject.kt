/*
 * Produces a UserInfoDataStore each time it is invoked, by giving nc.a_2 the stored component
 * together with the store's class, qualifier and parameter producer.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.content.ComponentCallbacks
import com.fennoria.db_api.UserInfoDataStore
import org.koin.core.parameter.ParametersHolder

internal class TimelineFragmentUserInfoDataStoreInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Ac.a_2?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<UserInfoDataStore> {
    /**
     * No result is kept between calls.
     */
    override fun invoke(): UserInfoDataStore =
        nc.a_2.a(callbacks).c(UserInfoDataStore::class, qualifier, parameters)
}
