/*
 * Turns each navigation effect from the profile view model into the matching listener callback.
 * Effects that carry a misskey user pass it on as UserWrap through toUserWrap. The collector only
 * forwards effects, so when the listener is null every effect is dropped without any action.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.core_fediverse.toUserWrap
import kotlinx.coroutines.flow.FlowCollector

class MkyProfileScreenEffectCollector<T>(private val listener: MkyProfileScreenListener?) : FlowCollector<MkyProfileViewModel.Effect> {
    override suspend fun emit(value: MkyProfileViewModel.Effect) {
        when (value) {
            is MkyProfileViewModel.Effect.NavigateToProfileEdit -> {
                listener?.onClickProfileEdit()
            }
            is MkyProfileViewModel.Effect.NavigateToUserTimeline -> {
                listener?.onClickShowUserTimeline(value.user.toUserWrap)
            }
            is MkyProfileViewModel.Effect.NavigateToFollowers -> {
                listener?.onClickShowFollowers(value.user.toUserWrap)
            }
            is MkyProfileViewModel.Effect.NavigateToFollowing -> {
                listener?.onClickShowFollowing(value.user.toUserWrap)
            }
            is MkyProfileViewModel.Effect.NavigateToImageViewer -> {
                // The image and URL effects carry only a string, which is passed to the listener
                // unchanged.
                listener?.onClickIcon(value.imageUrl)
            }
            is MkyProfileViewModel.Effect.NavigateToUrl -> {
                listener?.onClickTextLink(value.url)
            }
            is MkyProfileViewModel.Effect.NavigateToMediaUserTimeline -> {
                listener?.onClickShowUserMediaPosts(value.user.toUserWrap)
            }
        }
    }
}
