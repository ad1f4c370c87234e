/*
 * Adapts Bluesky feed posts to the shared media presenter by building save-file display names from
 * the post and then delegating. The image path makes one name per entry of mediaList. The video
 * path takes the post's video view and opens its playlist with a single name at position 0. If a
 * post has no video view, the path reports that to the user and stops.
 */
package com.fennoria.pf_bsky

import androidx.activity.ComponentActivity
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.pf_core.MediaUrlPresenterImpl
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.util.SaveFileDisplayNameProvider
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class MediaUrlPresenterBlueskyWrapper(
    private val mediaUrlPresenter: MediaUrlPresenterImpl,
) {
    fun openMediaForBluesky(
        componentHelpers: ComponentActivity,
        fragment: PagerFragmentImpl?,
        tabId: String,
        mediaList: List<RenderMediaEntity>,
        post: FeedDefsFeedViewPost,
    ) {
        // 保存時のファイル名
        val displayName = mediaList.indices.map {
            // Indices keep names aligned with mediaList, so three media items get positions 0, 1
            // and 2 in the same order.
            createDisplayNameOfPost(SaveFileDisplayNameProvider, post, it)
        }

        // 開く
        mediaUrlPresenter.openMedia(componentHelpers, fragment, tabId, mediaList, displayName)
    }

    /**
     * The same playlist URL is passed to both of the player's first two URL parameters.
     */
    fun openVideoForBluesky(
        componentHelpers: ComponentActivity,
        fragment: PagerFragmentImpl,
        post: FeedDefsFeedViewPost,
    ) {
        val logger = fragment.logger
        val videoView = BsRenderMediaUtil.collectVideoView(post)
        // With no video, the path logs the problem, shows a message and returns before the player
        // is opened.
        if (videoView == null) {
            logger.ee("videoView is null")
            fragment.pagerFragmentViewModel.showSnackbarOrToast("Video URL not found")
            return
        }

        // 保存時のファイル名
        val saveFileDisplayName = createDisplayNameOfPost(SaveFileDisplayNameProvider, post, 0)

        // 再生
        mediaUrlPresenter.openMoviePlayer(
            componentHelpers,
            videoView.playlist,
            videoView.playlist,
            null,
            saveFileDisplayName,
        )
    }
}
