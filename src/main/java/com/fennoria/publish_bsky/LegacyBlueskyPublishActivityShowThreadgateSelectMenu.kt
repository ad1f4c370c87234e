/*
 * Launches updateThreadgateButtonState in a coroutine on the given scope and returns the resulting
 * Job.
 */
package com.fennoria.publish_bsky

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun LegacyBlueskyPublishActivity.threadgateButtonBody(scope: CoroutineScope) = scope.launch {
            updateThreadgateButtonState()
        }
