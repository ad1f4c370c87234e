/*
 * Adapts a two-argument call to one of two calls chosen by opcode. Opcode 0 passes p1 as the
 * composer and p2 as an Int to image viewer content, and any other opcode forwards p1 and p2 as
 * two Strings to the timeline view model.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.a_2
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

class ComposeFunctionDispatcher(
    @JvmField val opcode: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (opcode) {
        0 -> ImageViewerPresenter.imageViewerContent(
            receiver as ImageViewerMediaParam,
            argument as ImageViewerPresenter,
            p1 as a_2,
            p2 as Int
        )
        else -> MkyTimelineViewModel.onStringPairResult(
            receiver as kotlin.jvm.internal.b0_2,
            argument as MkyTimelineViewModel,
            p1 as String,
            p2 as String
        )
    }
}
