/*
 * Turns each force-reload event into a dialog asking how to reload, and each option calls back
 * into the fragment's own loading methods. Which dialog appears depends on whether the pane type
 * supports refresh.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter
import kotlinx.coroutines.flow.FlowCollector

class DoForceReloadCollector(
    private val fragment: MkyTimelineFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Panes that support refresh get the three-option Misskey dialog: load from the latest
        // notes, continue loading older notes, or jump to the latest through a force reload.
        if (fragment.isRefreshSupportedPaneType(fragment.paneType)) {
            ShowSelectReloadActionDialogPresenter(fragment).showMisskeyReloadSelectionDialog(
                loadFromLatestSelectLambda = {
                    fragment.doLoadWithDirection(MisskeyFetcherDirection.FromLatest)
                },
                loadFromOlderLambda = {
                    fragment.doLoadWithDirection(MisskeyFetcherDirection.FromContinued)
                },
                jumpToLatestLambda = {
                    fragment.doForceReload()
                }
            )
        } else {
            // Other panes get a two-option dialog, and its first option runs the toolbar update
            // button handler instead of a directional load.
            ShowSelectReloadActionDialogPresenter(fragment).showDialog(
                last30StatusesLambda = {
                    fragment.onClickToolbarUpdateButton()
                },
                latestLambda = {
                    fragment.doForceReload()
                }
            )
        }
    }
}
