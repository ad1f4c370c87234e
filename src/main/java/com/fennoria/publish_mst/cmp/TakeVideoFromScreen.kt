/*
 * Forwards a take-video request from the screen to the view model, suspending until it completes.
 */
package com.fennoria.publish_mst.cmp

public suspend fun takeVideoFromScreen(viewModel: MastodonPublishViewModel): Unit {
  viewModel.takeVideo()
}
