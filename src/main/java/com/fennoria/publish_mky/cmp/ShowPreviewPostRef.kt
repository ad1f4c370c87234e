package com.fennoria.publish_mky.cmp

/**
 * Forwards a callback to [MisskeyPublishViewModel.post]; used by `showPreview`.
 */
private class ShowPreviewPostRef(
    private val receiver: MisskeyPublishViewModel,
) : (() -> Unit) -> Unit {
    /**
     * Adapts post to a function type so it can be passed where a callback-taking function is
     * expected.
     */
    override fun invoke(onSendCallback: () -> Unit) {
        receiver.post(onSendCallback)
    }
}
