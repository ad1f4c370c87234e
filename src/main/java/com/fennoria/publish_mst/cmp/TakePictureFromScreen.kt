/*
 * Forwards a take-picture request from the screen to the view model, suspending until it
 * completes.
 */
package com.fennoria.publish_mst.cmp

public suspend fun takePictureFromScreen(viewModel: MastodonPublishViewModel): Unit {
  viewModel.takePicture()
}
