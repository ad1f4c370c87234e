/*
 * The render method ignores its position, holder and data, and returns false without changing the
 * view holder.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.db_api.listdata.ListData
import org.koin.core.component.KoinComponent

class Tw2TweetRenderer(private val parentRenderer: TimelineRenderer) : KoinComponent {

    internal fun render(
        position: Int,
        holder: TimelineAdapterViewHolder,
        data: ListData,
    ): Boolean {
        // do nothing
        return false
    }
}
