/*
 * Dispatches a two-argument call by kind. Kind 0 updates the view model's image state, and any
 * other kind clears the drag scope's dialog flag and stores a float.
 */
package com.fennoria.publish_mst.cmp

import gesture.DragScope

class SwitchingBiFunction(
    val target: Any,
    val kind: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                // The arguments are cast without checks, so wrong types throw ClassCastException.
                MastodonPublishViewModel.updateImagesState(
                    target as MastodonPublishViewModel, p1 as String, p2 as Boolean,
                )
            }
            else -> {
                (target as kotlin.jvm.internal.Ref.FloatRef).apply {
                    (p1 as DragScope).also { it.clearDialogFlag() }
                    // The FloatRef keeps the latest p2, and this branch returns Unit.
                    element = p2 as Float
                }
                Unit
            }
        }
}
