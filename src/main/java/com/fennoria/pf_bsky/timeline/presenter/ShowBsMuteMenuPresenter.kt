/*
 * Shows a small mute dialog titled "Mute Target" for one post. When the post has an author, the
 * dialog lists that author's handle. Tapping the handle passes the author, converted with
 * toUserWrap, to MuteUserPresenter for confirmation.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.presenter.MuteUserPresenter
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class ShowBsMuteMenuPresenter(private val fragment: BsTimelineFragment) {
    fun showMuteMenu(status: FeedDefsFeedViewPost) {
        // This uses the fragment's plain activity and returns quietly when it is null.
        val activity = fragment.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle("Mute Target")

        // The author is nullable; without one, the dialog still appears, with only its title.
        status.post.author?.let { author ->
            dialogBuilder.addMenu(MenuIcon(TPIcons.muteUser), "user:@${author.handle}") { confirmMuteFromMenu(author) }
        }
        dialogBuilder.create().show()
    }

    private fun confirmMuteFromMenu(author: ActorDefsProfileViewBasic) {
        MuteUserPresenter(fragment).confirmBlueskyUserMute(author.toUserWrap)
    }
}
