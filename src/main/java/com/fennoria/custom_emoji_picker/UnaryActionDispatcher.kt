/*
 * Wraps a one-argument call in a zero-argument a_2 object. The construction index picks which of
 * five calls invoke makes, and argument is cast to the type that call expects. The result of that
 * call is returned as-is.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.pf_fediverse.mst_timeline.clickHashTagButton
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.cmp.CrossPostUiState
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.publish_mky.cmp.onCwButtonClick
import kotlin.jvm.internal.b0_2
import kq.a_2

class UnaryActionDispatcher(
    @JvmField val argument: Any?,
    @JvmField val modelFunctionIndex: Int,
) : a_2 {
    /**
     * A mismatched index and argument pair fails with a cast exception only when invoke runs, not
     * at construction. Indices above 3, and negatives, all reach the Misskey branch.
     */
    override fun invoke(): Any? =
        when (modelFunctionIndex) {
            0 -> CustomEmojiPickerViewModel.describeImportedCount(argument as b0_2)
            1 -> CmpPagerFragmentViewModel.describeLastLoadedTime(argument as CmpPagerFragmentViewModel)
            2 -> (argument as MstTimelineScreenListener).clickHashTagButton()
            3 -> CrossPostViewModel.saveStateMessage(argument as CrossPostUiState)
            else -> (argument as MisskeyPublishViewModel).onCwButtonClick()
        }
}
