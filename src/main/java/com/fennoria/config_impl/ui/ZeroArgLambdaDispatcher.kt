/*
 * Bundles seven no-argument actions behind one callback, chosen by kind, and returns the chosen
 * call's result. Each branch casts target to its own type, ranging from a fragment or view model
 * to a raw ArrayList or a feed post.
 */
package com.fennoria.config_impl.ui

import com.fennoria.login_fediverse.misskey.repository.MkyApplicationRegistryRepository
import com.fennoria.profile_edit_bsky.invokeFooterAction
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.compose.onStartClicked
import com.fennoria.publish_mky.worker.MisskeyPublishWorkerNotificationPresenter
import com.fennoria.ui_core.MainActivityViewModelImpl
import kq.a_2
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 *  引数なし (invoke()) の lambda をまとめた dispatcher。
 *
 *  kind で分岐し、target を各 lambda 固有の処理へ渡す。
 */
class ZeroArgLambdaDispatcher(
    val target: Any,
    val kind: Int,
) : a_2 {
    /**
     * Kinds 0 to 5 match exactly, and any other kind is handled by
     * MainActivityViewModelImpl.describeInitializingState. So for kind 6 or 99 the target must be
     * a MainActivityViewModelImpl.
     */
    override fun invoke(): Any = when (kind) {
        0 -> SubscriptionSettingsFragment.fanboxGuideAction(target as SubscriptionSettingsFragment)
        // The ArrayList cast uses a star projection, so a list with any element type passes the
        // cast.
        1 -> MkyApplicationRegistryRepository.serverAppsLogMessage(target as java.util.ArrayList<*>)
        2 -> invokeFooterAction(target as a_2)
        3 -> BlueskyPublishViewModel.linkToOtherPostText(target as FeedDefsFeedViewPost)
        4 -> onStartClicked(target as CrossPostViewModel.ScreenListener)
        5 -> MisskeyPublishWorkerNotificationPresenter.refValueToString(target as kotlin.jvm.internal.d0_2)
        else -> MainActivityViewModelImpl.describeInitializingState(target as MainActivityViewModelImpl)
    }
}
