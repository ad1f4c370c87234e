/*
 * Factory that builds a TimelineAdapter for an activity, an optional fragment, an account, the
 * item list, a TimelineAdapterConfig, a logger and a theme. The relation fetcher defaults to null,
 * so callers may omit it.
 */
package com.fennoria.timeline_renderer_api

import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import java.util.LinkedList
import jp.quasatro.util.MyLogger

interface TimelineAdapterProvider {
    fun createTimelineAdapter(
        activity: ComponentActivity,
        fragment: Fragment?,
        myAccountWIN: AccountIdWIN,
        items: LinkedList<ListData>,
        config: TimelineAdapterConfig,
        logger: MyLogger,
        theme: Theme,
        relationAsyncFetcher: FediverseRelationAsyncFetcher2? = null,
    ): TimelineAdapter
}
