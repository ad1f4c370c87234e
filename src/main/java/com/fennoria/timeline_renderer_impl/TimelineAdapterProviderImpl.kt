/*
 * Supplies timeline adapters: each call to createTimelineAdapter builds a new TimelineRenderer
 * from its arguments and wraps it in a new TimelineAdapterImpl, with nothing kept between calls.
 * The provider holds no state of its own.
 */
package com.fennoria.timeline_renderer_impl

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import java.util.LinkedList
import jp.quasatro.util.MyLogger

class TimelineAdapterProviderImpl : TimelineAdapterProvider {
    override fun createTimelineAdapter(
        activity: ComponentActivity,
        fragment: Fragment?,
        accountIdWIN: AccountIdWIN,
        statusList: LinkedList<ListData>,
        config: TimelineAdapterConfig,
        logger: MyLogger,
        theme: Theme,
        fediverseRelationAsyncFetcher2: FediverseRelationAsyncFetcher2?
    ): TimelineAdapter {
        // The renderer takes the relation fetcher before the theme, the reverse of the order
        // received here; keep this order when adding parameters.
        return TimelineAdapterImpl(
            TimelineRenderer(
                activity,
                fragment,
                accountIdWIN,
                statusList,
                config,
                logger,
                fediverseRelationAsyncFetcher2,
                theme
            )
        )
    }
}
