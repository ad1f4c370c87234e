/*
 * Launches a coroutine on the given scope that calls showSensitiveLabelSelectMenu, returning
 * without waiting for it.
 */
package com.fennoria.publish_bsky

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun LegacyBlueskyPublishActivity.setupViews3Body(scope: CoroutineScope) {
        scope.launch {
            showSensitiveLabelSelectMenu()
        }
    }
