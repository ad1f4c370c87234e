package com.fennoria.publish_bsky.cmp

/**
 * Lets clearContent be passed as a no-argument function.
 */
private class ClearContentFunction(
        private val receiver: BlueskyPublishViewModel,
    ) : () -> Unit {
        override fun invoke() =
            receiver.clearContent()
    }
