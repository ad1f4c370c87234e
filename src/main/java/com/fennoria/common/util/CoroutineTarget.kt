/*
 * Launches coroutines in a held scope with a stored base context, which each call can extend.
 */
package com.fennoria.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * CoroutineScope 拡張。
 *
 * [coroutineContext] を渡すことで、デフォルトのディスパッチャーとは別のスレッドでの起動も可能
 */
class CoroutineTarget(
    val coroutineScope: CoroutineScope,
    val coroutineContext: CoroutineContext,
) {
    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend () -> Unit): Job {
        // Elements of the per-call context replace same-keyed elements of the stored one, such as
        // the dispatcher.
        return coroutineScope.launch(coroutineContext + context) {
            block()
        }
    }
}
