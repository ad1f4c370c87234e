/*
 * Wraps four untyped captured values and an integer selector as a no-argument function; invoke
 * casts them to the parameter types of one of two static targets and returns that target's result.
 */
package com.fennoria.db_impl

import com.fennoria.domain.RowType
import kotlin.jvm.internal.b0_2

// No-argument callback; kind selects which target is invoked
class DispatchFunction0(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Only kind 0 reaches the raw JSON log builder; any other kind falls to the bottom-row
        // callback invoker, and a value of the wrong type throws ClassCastException when invoked.
        return when (kind) {
            0 -> RawDataRepositoryImpl.buildLoadRawJsonLog(
                first as RowType,
                second as b0_2,
                third as ArrayList<*>,
                fourth as List<*>
            )
            else -> com.fennoria.publish_common.preview.invokeBottomRowCallbacks(
                first as Function0<Unit>,
                second as Function0<Unit>,
                third as Function0<Unit>,
                fourth as Function0<Unit>
            )
        }
    }
}
