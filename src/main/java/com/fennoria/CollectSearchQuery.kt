/*
 * Collects searchQueryUpdatedEvent, handing each updated pane position to SearchQueryCollector.
 */
package com.fennoria

internal suspend fun FennoRia.collectSearchQuery() {
    viewModel.searchQueryUpdatedEvent.collect(SearchQueryCollector(this))
}
