/*
 * Holds an argument and a selector, and when invoke runs it casts the argument to the type the
 * selected branch needs and returns that branch's call result. Selectors 0 through 7 each have
 * their own call. Any other value, negative ones included, goes to the Exception branch.
 */
package com.fennoria.android_main.presenter

import android.content.res.Configuration
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.domain.InstanceName
import com.fennoria.movieplayer.MoviePlayerActivity
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddMainOptionMenuItemsAndroid2UseCase
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import com.fennoria.publish_bsky.worker.BlueskyPublishWorkerNotificationPresenter
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import kotlin.jvm.internal.d0_2
import kq.a_2

class SingleArgumentDispatcher(
    @JvmField val argument: Any,
    @JvmField val selector: Int,
) : a_2 {
    /**
     * The constructor accepts Any, so a mismatched argument and selector is not caught at
     * construction. The cast throws ClassCastException only here, at invoke time.
     */
    override fun invoke(): Any =
        when (selector) {
            0 -> ShowDebugMenuPresenter.showPeriodicUpdateWorker(argument as ShowDebugMenuPresenter)
            1 -> MstInstanceInfoRepository.describeLoadFromApi(argument as MstInstanceInfoRepository)
            2 -> CustomEmojiHistoryRepository.emojiListMessage(argument as List<*>)
            3 -> MoviePlayerActivity.rotationLogMessage(argument as Configuration)
            4 -> MkyTimelineCoordinator.describeShowQuotedNotes(argument as MkyTimelineViewModel.Effect.ShowQuotedNotes)
            5 -> MkyAddMainOptionMenuItemsAndroid2UseCase.describeInstanceName(argument as InstanceName)
            6 -> LegacyBlueskyPublishActivity.setPostgateDisabled(argument as LegacyBlueskyPublishActivity)
            // Because of the star projection, the cast checks only the raw d0_2 class and not its
            // type argument.
            7 -> BlueskyPublishWorkerNotificationPresenter.errorTextOf(argument as d0_2<*>)
            else -> MisskeyPublishViewModel.loadDefaultVisibilityErrorMessage(argument as Exception)
        }
}
