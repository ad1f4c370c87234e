/*
 * Launches a coroutine on the given scope that calls showThreadgateSelectMenu, returning without
 * waiting for it.
 */
package com.fennoria.publish_bsky

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun LegacyBlueskyPublishActivity.setupViews4Body(scope: CoroutineScope) {
        scope.launch {
            showThreadgateSelectMenu()
        }
    }
