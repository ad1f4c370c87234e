/*
 * Runs a suspend block inline when auto-update mode is on, so the caller waits for it. Otherwise
 * it launches the block on Dispatchers.Default in the given scope after 300 ms and returns at
 * once.
 */
package com.fennoria.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RepositoryUtil {
    /**
     * 自動更新モードならその場で実行し、そうでなければ別コルーチンで300ms後に実行する
     */
    suspend fun runWhenAutoUpdateModeOrLaunch(
        scope: CoroutineScope,
        autoUpdateMode: Boolean,
        block: suspend () -> Unit,
    ) {
        if (autoUpdateMode) {
            block()
        } else {
            scope.launch(Dispatchers.Default) {
                delay(300L)
                block()
            }
        }
    }
}
