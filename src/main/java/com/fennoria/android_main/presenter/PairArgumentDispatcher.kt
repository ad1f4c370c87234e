/*
 * Stores an argument and a selector and defers the work to invoke, which picks a branch by the
 * selector, casts the argument to the type that branch needs and returns the branch's result as
 * Any. The two must match, because a wrong argument type for the chosen selector makes the cast
 * throw ClassCastException only when invoke runs.
 */
package com.fennoria.android_main.presenter

import com.fennoria.config_impl.ui.AdvancedSettingsFragment
import com.fennoria.core_bsky.repository.BlueskyAccountLoader
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.custom_emoji_picker.EmojiSizeDialogPresenter
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.pf_bsky.timeline.BsNotificationDelegate
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment
import com.fennoria.publish_common.picker.CameraResult
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import kq.a_2

class PairArgumentDispatcher(
    @JvmField val argument: Any,
    @JvmField val selector: Int,
) : a_2 {
    /**
     * Selectors 0 through 8 each name one call. Every other value, negative ones included, reaches
     * the comparison branch, which returns a Boolean.
     */
    override fun invoke(): Any =
        when (selector) {
            0 -> ShowDebugMenuPresenter.showInternalCacheFiles2(argument as ShowDebugMenuPresenter)
            1 -> AdvancedSettingsFragment.confirmVacuumDb(argument as AdvancedSettingsFragment)
            2 -> BlueskyAccountLoader.describeFetchStart(argument as ScreenNameWIN)
            3 -> VideoPlayerPresenter.dismissPlayer(argument as VideoPlayerPresenter)
            4 -> EmojiSizeDialogPresenter.dismissDialogAction(argument as EmojiSizeDialogPresenter)
            5 -> BsNotificationDelegate.createPostsInNotificationQueueFetcher(argument as BsNotificationDelegate)
            6 -> MkyListsFragment.showListEditDialogAction(argument as MkyListsFragment)
            7 -> MisskeyPublishViewModel.describeCapturedVideo(argument as CameraResult.Success)
            // The cast to List<*> checks only that the argument is a List. The element types are
            // not verified here.
            8 -> MastodonPublishViewModel.describeSharedMedias(argument as List<*>)
            else -> {
                // Compares the held entry with the one nested in the state's current value
                val holder = argument as l0.h3_2
                val expected = holder.b
                // When value is null, or its first a is null, the safe calls yield null, so the
                // result is true only when expected is null too.
                val current = (holder.a as i1.h3_2<*>).value as k3.r1_2?
                expected == current?.a?.a
            }
        }
}
