/*
 * Turns the view model's post into a function value; the onConfirm callback passed in goes
 * straight to post.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
internal class PreviewPostFunction(
        private val receiver: BlueskyPublishViewModel,
    ) : (() -> Unit) -> Unit {
        override fun invoke(onConfirm: () -> Unit) =
            receiver.post(onConfirm)
    }
