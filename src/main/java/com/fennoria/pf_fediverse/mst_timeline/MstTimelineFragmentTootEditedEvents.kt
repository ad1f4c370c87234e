/*
 * Feeds every toot-edited event from the event bus into the edit collector for this fragment, for
 * as long as the given scope lives.
 */
package com.fennoria.pf_fediverse.mst_timeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun MstTimelineFragment.observeTootEditedEvents(scope: CoroutineScope) {
    scope.launch {
        eventBus.tootEditedEvent.collect(
            MstTimelineFragmentTootEditedCollector(this@observeTootEditedEvents)
        )
    }
}
