package com.fennoria.publish_mst

import kotlinx.coroutines.delay

/** Show the screen-name picker dialog after a short delay. */
internal suspend fun showFediverseScreenNameSelectDialogAfterDelay(activity: LegacyMastodonPublishActivity) {
    // Waits 100 ms before opening the picker; cancelling the coroutine during the wait means the
    // dialog is never shown.
    delay(100)
    // The picker is bound to the body edit field and the current account.
    activity.publishDelegate.showFediverseScreenNameSelectDialog(
        activity.binding.bodyEdit,
        activity.myAccountIdWIN,
        false,
    )
}
