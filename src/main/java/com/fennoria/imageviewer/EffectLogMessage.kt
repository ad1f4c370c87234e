/*
 * Packs a target object and an integer kind into a no-argument function; invoking it casts the
 * target to the type that kind expects and hands it to a single static helper, returning that
 * helper's result unchanged.
 */
package com.fennoria.imageviewer

import com.fennoria.domain.TapExAction
import com.fennoria.pf_fediverse.mky_timeline.compose.RenoteFoldedLineKt
import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt
import com.fennoria.pf_fediverse.mst_timeline.MastodonActionTapExDispatcher2
import com.fennoria.profile_edit_mky.MkyProfileEditActivity
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel
import com.fennoria.publish_mst.LegacyMastodonPublishActivity
import i1.ActionContext
import kotlin.jvm.internal.d0_2

class EffectLogMessage(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds 0 to 4 each pick one helper; every other value, negatives included, takes the last
        // branch, and a target of the wrong type fails the cast with ClassCastException.
        return when (kind) {
            0 -> ImageViewerActivityViewModel.externalParamDescription(target as ImageViewerActivityViewModel)
            1 -> RenoteFoldedLineKt.onFoldButtonClick(target as () -> Any?)
            2 -> MstQuoteAreaKt.resetMaxLines(target as ActionContext)
            3 -> MastodonActionTapExDispatcher2.describeActionId(target as TapExAction)
            4 -> MkyProfileEditActivity.describeEffect(target as MkyProfileEditViewModel.Effect)
            else -> LegacyMastodonPublishActivity.accountIdWinText(target as d0_2)
        }
    }
}
