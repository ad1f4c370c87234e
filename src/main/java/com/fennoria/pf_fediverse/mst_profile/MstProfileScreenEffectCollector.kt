/*
 * Turns each MstProfileViewModel effect collected from a flow into exactly one call on the screen
 * listener. Where the listener expects a user, the effect's account is first converted with
 * getToUserWrap. With a null listener, every effect is still collected but then dropped without
 * any call.
 */
package com.fennoria.pf_fediverse.mst_profile

import com.fennoria.core_fediverse.getToUserWrap
import kotlinx.coroutines.flow.FlowCollector

/**
 * MstProfile画面エフェクト収集
 */
internal class MstProfileScreenEffectCollector(
    private val listener: MstProfileScreenListener?
) : FlowCollector<MstProfileViewModel.Effect> {
    override suspend fun emit(effect: MstProfileViewModel.Effect) {
        // The image viewer and URL effects pass plain strings straight through, and only the
        // effects that carry a user are converted.
        when (effect) {
            is MstProfileViewModel.Effect.NavigateToProfileEdit -> listener?.onClickProfileEdit()
            is MstProfileViewModel.Effect.NavigateToUserTimeline -> listener?.onClickShowUserTimeline(effect.user.getToUserWrap())
            is MstProfileViewModel.Effect.NavigateToFollowers -> listener?.onClickShowFollowers(effect.user.getToUserWrap())
            is MstProfileViewModel.Effect.NavigateToFollowing -> listener?.onClickShowFollowing(effect.user.getToUserWrap())
            is MstProfileViewModel.Effect.NavigateToMediaUserTimeline -> listener?.onClickShowUserMediaPosts(effect.user.getToUserWrap())
            is MstProfileViewModel.Effect.NavigateToImageViewer -> listener?.onClickIcon(effect.imageUrl)
            is MstProfileViewModel.Effect.NavigateToUrl -> listener?.onClickTextLink(effect.url)
        }
    }
}
