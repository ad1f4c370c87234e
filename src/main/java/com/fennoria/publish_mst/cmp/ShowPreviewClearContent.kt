/*
 * Adapts the view model's clearContent into a no-argument function that clears the content on each
 * invoke.
 */
package com.fennoria.publish_mst.cmp

private class ShowPreviewClearContent(
    private val receiver: MastodonPublishViewModel,
) : kotlin.jvm.functions.Function0<Unit> {
    private fun invokeClearContent() {
        receiver.clearContent()
    }
    override fun invoke(): Unit {
        invokeClearContent()
    }
}
