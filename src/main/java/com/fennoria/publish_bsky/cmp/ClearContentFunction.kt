/*
 * Adapts the view model's clearContent into a no-argument function value that returns Unit.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
private class ClearContentFunction(
        private val receiver: BlueskyPublishViewModel,
    ) : () -> Unit {
        override fun invoke() =
            receiver.clearContent()
    }
