/*
 * With autoUpdate the function runs in the caller's coroutine and this call suspends until it
 * finishes; otherwise the function is launched on Main after 300 ms and this call returns at once.
 */
package com.fennoria.shared_core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RepositoryUtil {
    suspend fun runWhenAutoUpdateModeOrLaunch(
        scope: CoroutineScope,
        autoUpdate: Boolean,
        function: suspend () -> Unit
    ) {
        if (autoUpdate) {
            function()
        } else {
            scope.launch(Dispatchers.Main) {
                delay(300)
                function()
            }
        }
    }
}
