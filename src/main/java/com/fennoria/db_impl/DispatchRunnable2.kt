/*
 * Wraps a selector and two captured values as a no-argument function forwarding to one of three
 * targets.
 */
package com.fennoria.db_impl

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoriteConfirmPresenter
import android.view.accessibility.AccessibilityManager

// No-argument callback; kind selects which target is invoked
class DispatchRunnable2(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any?> {
    /**
     * Kind is fixed to 1 and the order swapped: the list becomes first and the String second,
     * matching branch 1's casts.
     */
    constructor(c: String, b: List<*>): this(1, b, c)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kind 2 and above call k on the first value and return Unit.
        return when (kind) {
            0 -> RawDataRepositoryImpl.buildSaveJsonDumpLog(
                first as List<*>,
                second as kotlin.jvm.internal.c0_2
            )
            1 -> MkyFavoriteConfirmPresenter.invokeFavoriteConfirm(second as String, first as List<String>)
            else -> {
                (first as g1.s0_2).k(second as AccessibilityManager)
                Unit
            }
        }
    }
}
