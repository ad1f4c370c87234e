/*
 * Wraps a one-argument view or model action in a zero-argument a_2 object. The construction index
 * chooses one of eight calls, and argument is cast to the receiver or parameter type that call
 * needs. The call's result is returned unchanged. Index 2 casts argument to the same interface
 * this class implements before calling the extension on it.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.imageviewer.ImageViewerFragment
import com.fennoria.pf_bsky.profile.onKnownFollowersClick
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel
import com.fennoria.pf_fediverse.mky_profile.onFollowStatusChanged
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate
import com.fennoria.tab_edit.compose.AddTabPresenter2
import kotlin.jvm.internal.b0_2
import kq.a_2

class ViewActionDispatcher(
    @JvmField val argument: Any?,
    @JvmField val modelFunctionIndex: Int,
) : a_2 {
    /**
     * Casts are checked only here, so a wrong argument for the chosen index throws at invoke time.
     * Every index other than 0–6 runs the AddTabPresenter2 branch.
     */
    override fun invoke(): Any? =
        when (modelFunctionIndex) {
            0 -> (argument as CustomEmojiPickerViewModel).onPickerTenAction()
            1 -> ImageViewerFragment.triggerSaveWithConfirm(argument as ImageViewerFragment)
            2 -> (argument as a_2).onKnownFollowersClick()
            3 -> SearchAroundPostsRepository2.describeFoundPostCid(argument as SearchAroundPostsRepository2)
            4 -> (argument as MkyProfileViewModel).onFollowStatusChanged()
            5 -> MkyNotificationLongClickMenuPresenter.onDismissCallback(argument as MkyNotificationLongClickMenuPresenter)
            6 -> MstSearchDelegate.describeNewItemCount(argument as b0_2)
            else -> AddTabPresenter2.resolveEdition(argument as AddTabPresenter2)
        }
}
