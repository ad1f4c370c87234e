/*
 * Wraps a Float callback in one of two modes, fixed by the public constructor used. The
 * conversation constructor forwards each value to invokeOnLongClick together with the callback and
 * conversation. The FloatRef constructor subtracts each delta from the shared ref and passes the
 * new total to the callback.
 */
package com.fennoria.pf_bsky.chat

import kotlin.jvm.internal.Ref
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

class FloatDeltaHandler private constructor(type: Int, callback: Function1<*, *>, target: Any) : (Float) -> Any {
    val type: Int
    val callback: Function1<*, *>
    val target: Any

    constructor(target: Ref.FloatRef, callback: Function1<*, *>) : this(1, callback, target)

    constructor(callback: Function1<*, *>, target: ConvoDefsConvoView) : this(0, callback, target)

    override operator fun invoke(f: Float): Any {
        when (type) {
            0 -> return invokeOnLongClick(callback as Function1<ConvoDefsConvoView, Unit>, target as ConvoDefsConvoView, f)
            else -> {
                target as Ref.FloatRef
                // The ref keeps a running total across calls. For example, an element of 10
                // followed by deltas 3 and 2 gives callbacks with 7, then 5.
                target.element -= f

                callback as Function1<Float, Unit>

                callback.invoke(target.element)

                return Unit
            }
        }
    }

    init {
        this.type = type
        this.callback = callback
        this.target = target
    }
}
