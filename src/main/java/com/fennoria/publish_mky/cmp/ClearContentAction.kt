/*
 * Wraps the view model's clearContent call as a no-argument function value.
 */
package com.fennoria.publish_mky.cmp

internal class ClearContentAction(
    private val receiver: MisskeyPublishViewModel,
) : () -> Unit {
    override fun invoke(): Unit {
        receiver.clearContent()
    }
}
