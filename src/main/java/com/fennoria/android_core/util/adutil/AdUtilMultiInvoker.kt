/*
 * Binds a target and a selector into a zero-argument function. Each invoke casts the target to the
 * type that the selector names, calls one routine and returns its result; selector 0 gives
 * AdUtil's debug ad type text. Selectors outside 0 to 12 take the last branch. That branch turns
 * three float readings from the target into the fraction of the way from a current value to a
 * target value, clamped to 0 through 1.
 */
package com.fennoria.android_core.util.adutil

import android.app.RemoteAction
import com.fennoria.config_impl.compose2.sendDebugLog
import com.fennoria.core.util.adutil.AdType
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.custom_emoji_picker.emojiPickerScreenAction1
import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.HashtagSubMenuDialogState
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.publish_mst.cmp.onVisibilityButtonClick
import androidx.compose.runtime.MutableState as h3_2
import androidx.compose.runtime.MutableState as r1_2
import kotlin.jvm.internal.d0_2
import kotlin.math.absoluteValue
import torvanix.api.entity.Status
import q0.h0_2
import x0.x_2

class AdUtilMultiInvoker(
    val target: Any,
    val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> AdUtil.describeDebugAdType(target as AdType)
        1 -> (target as SimpleMessageDialogPresenter).sendDebugLog()
        2 -> MstEmojisRepository.buildLoadAsyncAsTPEmojiLog(target as List<*>)
        3 -> (target as r1_2).emojiPickerScreenAction1()
        4 -> BsHashtagSubMenuPresenter.invokeOnDismiss(target as HashtagSubMenuDialogState)
        5 -> LazyColumnFragmentDelegate.getDbLoadingScrollLog(target as LazyColumnFragmentDelegate)
        6 -> MkyTimelineViewModel.dbLoadSupportLabel(target as MkyTimelineViewModel)
        7 -> MkyCardLongClickMenuPresenter.onDismissDialog(target as MkyCardLongClickMenuPresenter)
        8 -> ShowFediverseServerInfoPresenter2.onServerInfoAction(target as ShowFediverseServerInfoPresenter2)
        9 -> LegacyMisskeyPublishActivity.describeAccountIdWin(target as d0_2)
        10 -> (target as MastodonPublishViewModel).onVisibilityButtonClick()
        11 -> Status.c(target as Status)
        12 -> h0_2.b(target as RemoteAction)
        else -> (target as x_2).let {
            val currentValue = it.d().c((it.g as h3_2).value)
            val targetValue = it.d().c(it.i.value)
            val distance = targetValue - currentValue
            // A NaN distance or one of at most 1e-6 counts as no span and yields 1f, which also
            // keeps the division below from dividing by zero.
            if (distance.absoluteValue.isNaN() || distance.absoluteValue <= 1e-6f) {
                // If the two values are close enough, just return 1f
                1f
            } else {
                // Example: current 2, target 6 and e() of 3 give (3 - 2) / 4 = 0.25. Reversed ends
                // work too: current 6, target 2 and e() of 5 give -1 / -4 = 0.25.
                val progress = ((it.e() - currentValue) / distance)
                // Negative progress, from e() lying on the far side of the current value from the
                // target, also becomes 0f; a NaN progress fails both tests and is returned
                // unchanged.
                if (progress < 1e-6f) {
                    // If the progress values gets too small, just return 0f
                    0f
                } else if (progress > 0.999999f) {
                    // If the progress values gets close to 1f, just return 1f
                    1f
                } else {
                    progress
                }
            }
        }
    }
}
