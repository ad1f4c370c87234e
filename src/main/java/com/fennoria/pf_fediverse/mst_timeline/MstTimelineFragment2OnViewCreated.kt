/*
 * After logging and suspending for 500 ms, emits a UnitEvent on the search delegate's
 * focus-request event.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.UnitEvent
import kotlinx.coroutines.delay

internal suspend fun MstTimelineFragment2.requestFocusToSearchAreaOnViewCreated() {
    logger.dd { "requestFocusEvent" }
    delay(500L)
    viewModel.searchDelegate.requestFocusToSearchAreaEvent.emit(UnitEvent())
}
