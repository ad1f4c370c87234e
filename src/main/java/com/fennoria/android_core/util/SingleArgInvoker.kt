/*
 * Wraps one target and an integer selector as a zero-argument function. Each invoke casts the
 * target to the type that the selector names, calls one fixed routine with it and returns the
 * result. A target of the wrong type for its selector makes the cast throw ClassCastException.
 */
package com.fennoria.android_core.util

import com.fennoria.android_core.MediaSaveDirectory
import com.fennoria.core_compose.account_reorder.AccountReorderViewModel
import com.fennoria.core_compose.account_reorder.clearErrorAction
import com.fennoria.domain.TapExAction
import com.fennoria.pf_fediverse.mst_timeline.MastodonActionTapExDispatcher2
import com.fennoria.publish_mst.LegacyMastodonPublishActivity
import com.fennoria.ui_core.FennoRiaInterface
import kotlin.jvm.internal.d0_2

class SingleArgInvoker(
        val target: Any,
        val selector: Int,
) : () -> Any? {
    /**
     * Any selector other than 0 to 4, negatives included, takes the last branch.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> MediaDownloadDelegate.buildSaveDirectoryLog(target as MediaSaveDirectory)
        1 -> (target as AccountReorderViewModel).clearErrorAction()
        2 -> MastodonActionTapExDispatcher2.describeNothingAction(target as TapExAction)
        3 -> LegacyMastodonPublishActivity.errorMessageText(target as d0_2)
        4 -> FennoRiaInterface.getServiceFunctionProviderFactory(target as FennoRiaInterface)
        else -> (target as v0.j_2).d.a
    }
}
