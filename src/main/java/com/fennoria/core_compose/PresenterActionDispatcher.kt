/*
 * Defers one of five presenter or UI actions until invoked, picking it by opcode and casting
 * receiver and argument to that action's types. Opcodes 0 to 3 each map to one call. Every other
 * opcode builds a dialog message from receiver as a CharSequence and argument as a nullable Int.
 */
package com.fennoria.core_compose

import com.fennoria.main_usecase_impl.ShowRTimelineLimitExceededDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.invokeCallbackThird
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.pf_fediverse.mst_timeline.compose.invokeLongClickVideo
import com.fennoria.ui_core.util.TPDialogUtil
import torvanix.api.entity.Status
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class PresenterActionDispatcher(
    @JvmField val opcode: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (opcode) {
        // A receiver or argument of the wrong type surfaces only when invoked, as a
        // ClassCastException.
        0 -> HashtagListMenuPresenter.deleteHashtagsAndRestart(receiver as HashtagListMenuPresenter, argument as List<*>)
        1 -> ShowRTimelineLimitExceededDialogPresenter.openSubscriptionConfig(
            receiver as ShowRTimelineLimitExceededDialogPresenter,
            argument as kotlin.jvm.internal.d0_2
        )
        2 -> (receiver as (Any?) -> Any?).invokeCallbackThird(argument as FeedDefsFeedViewPost)
        3 -> (receiver as MstTimelineScreenListener).invokeLongClickVideo(argument as Status)
        else -> TPDialogUtil.dialogMessage(receiver as CharSequence, argument as Int?)
    }
}
