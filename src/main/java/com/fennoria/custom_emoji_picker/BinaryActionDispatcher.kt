/*
 * Wraps a two-argument call in a zero-argument a_2 object. The index chosen at construction
 * decides which operation invoke runs, and first and second are cast to the types that operation
 * expects. Index 2 updates a holder in place instead of calling out.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.domain.TPEmoji
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.publish_mst.cmp.launchMediaAttachment
import kq.a_2
import kq.l_2
import wq.e0_2

class BinaryActionDispatcher(
    @JvmField val modelFunctionIndex: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : a_2 {
    /**
     * Any index outside 0–2, negatives included, takes the last branch, which falls back to second
     * when first's a is null or its H0() returns null.
     */
    override fun invoke(): Any? =
        when (modelFunctionIndex) {
            0 -> (first as l_2).onEmojiItemSecondaryTap(second as TPEmoji)
            1 -> (first as e0_2).launchMediaAttachment(second as MastodonPublishViewModel)
            2 -> {
                val startOffset = first as p3.h0_2
                val listener = second as i1.r1_2
                // Assigns only when b (compared through k3.u1_2.b) or c differs, so an equal value
                // is never written back.
                if (
                    !k3.u1_2.b(startOffset.b, (listener.value as p3.h0_2).b) ||
                    startOffset.c != (listener.value as p3.h0_2).c
                ) {
                    listener.value = startOffset
                }
                Unit
            }
            else -> (first as va.h_2).a?.H0() ?: second as r9.a_2
        }
}
