/*
 * Launches a coroutine that prints any Exception thrown by block instead of passing it to the
 * scope.
 */
package com.fennoria.core_compose.account_relationship_dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchCatching(block: suspend () -> Unit): Job {
    return launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
