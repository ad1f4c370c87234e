/*
 * Wraps a selector and two captured values as a one-argument function; invoke passes its parameter
 * as the last argument to one of two static targets, after casting all three.
 */
package com.fennoria.db_impl

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import torvanix.api.entity.Status
import kotlin.jvm.internal.b0_2

// Single-argument callback; kind selects which target is invoked
class DispatchFunction1(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Kind 0 goes to the event-log delete; any other kind goes to the media click handler,
        // which needs p1 to be an Int.
        return when (kind) {
            0 -> EventLogDataStoreImpl.deleteOldRecordsInTransaction(
                first as EventLogDataStoreImpl,
                second as b0_2,
                p1 as ta.h_2
            )
            else -> com.fennoria.pf_fediverse.mst_timeline.compose.invokeClickMediaIndex(
                first as MstTimelineScreenListener,
                second as Status,
                p1 as Int
            )
        }
    }
}
