/*
 * Emits a single search-area focus request after a 500 ms pause, keeping the caller suspended
 * throughout.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.UnitEvent

internal suspend fun MkyTimelineFragment2.requestSearchFocusOnViewCreated() {
    logger.dd { "requestFocusEvent" }
    // 少し待ってから検索エリアへのフォーカスを要求する
    kotlinx.coroutines.delay(500)
    viewModel.searchDelegate.requestFocusToSearchAreaEvent.emit(UnitEvent())
}
