/*
 * Routes every force-reload event from the pager view model to DoForceReloadCollector.
 */
package com.fennoria.pf_fediverse.mky_timeline

suspend fun MkyTimelineFragment.collectDoForceReload() {
    this.pagerFragmentViewModel.doForceReloadEvent.collect(DoForceReloadCollector(this))
}
