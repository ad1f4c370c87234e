/*
 * Forwards a video selection request from the screen to the view model, suspending until it
 * returns.
 */
package com.fennoria.publish_mst.cmp

public suspend fun selectVideoFromScreen(viewModel: MastodonPublishViewModel): Unit {
  viewModel.selectVideo()
}
