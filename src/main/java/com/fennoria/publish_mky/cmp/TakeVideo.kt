/*
 * A suspending wrapper that delegates video capture to the view model.
 */
package com.fennoria.publish_mky.cmp

internal suspend fun takeVideo(viewModel: MisskeyPublishViewModel) {
    viewModel.takeVideo()
}
