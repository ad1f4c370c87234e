/*
 * Holds a selector and two arguments, and on invoke casts both to the types the selector expects
 * and passes them to one routine. For selector 0 both arguments are Ref.IntRef boxes read at
 * invoke time, so the log shows their values at that moment, not when the invoker was built.
 * Selectors other than 0 and 1 take the last branch.
 */
package com.fennoria.android_core.util.adutil

import com.fennoria.domain.PaneInfo
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.usecase.BsAddTabConfigMenuItemsAndroidUseCase
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.publish_mst.cmp.deleteAutoBackupAndInvoke
import kotlin.jvm.internal.Ref

class AdUtilBinaryInvoker(
    val selector: Int,
    val first: Any,
    val second: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> AdUtil.describeProbabilities((first as Ref.IntRef).element, (second as Ref.IntRef).element)
        1 -> BsAddTabConfigMenuItemsAndroidUseCase.showHideReadRepostsDialog2(first as BsTimelineViewModel, second as PaneInfo)
        else -> deleteAutoBackupAndInvoke(first as MastodonPublishViewModel, second as () -> Any?)
    }
}
