/*
 * Hooks bookmark-removed events from the event bus into this fragment, collecting them in the
 * given scope.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.PaneType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun MstTimelineFragment.observeBookmarkRemovedEvents(scope: CoroutineScope) {
    // Only the bookmark pane with no screenName parameter subscribes; every other pane collects
    // nothing here.
    if (paneType == PaneType.MST_BOOKMARK && paneInfo.param.screenName == null) {
        scope.launch {
            eventBus.bookmarkDataRemoved.collect(
                MstTimelineFragmentBookmarkRemovedCollector(this@observeBookmarkRemovedEvents)
            )
        }
    }
}
