/*
 * After a short pause, opens the Fediverse screen-name selection dialog for the body editor.
 */
package com.fennoria.publish_mky

import kotlinx.coroutines.delay

@Suppress("MatchingDeclarationName")
internal class SetupViewsDelayedBlock(val activity: LegacyMisskeyPublishActivity) {
    suspend operator fun invoke() {
        // Suspends for 100 ms without blocking the thread, so callers must run this inside a
        // coroutine.
        delay(100L)
        activity.publishDelegate.showFediverseScreenNameSelectDialog(
            activity.binding.bodyEdit,
            activity.myAccountIdWIN,
            false,
        )
    }
}
