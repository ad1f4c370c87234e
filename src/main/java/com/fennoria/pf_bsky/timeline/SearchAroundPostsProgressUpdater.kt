/*
 * Lets the search repository report progress, given as elapsed days and a maximum time in
 * milliseconds, to the view model through a suspend callable.
 */
package com.fennoria.pf_bsky.timeline

internal class SearchAroundPostsProgressUpdater(
    private val model: BsTimelineViewModel
) {
    suspend operator fun invoke(elapsedDays: Int, maxTimeMillis: Int) {
        model.updateSearchProgress(elapsedDays, maxTimeMillis)
    }
}
