/*
 * Emits a progress message paired with its cancelable flag, or null when the message is null. The
 * flag is dropped in that case.
 */
package com.fennoria.pf_core

import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun emitProgressMessage(
    mutableSharedFlow: MutableSharedFlow<Pair<String, Boolean>?>,
    message: String?,
    cancelable: Boolean
) {
    if (message == null) {
        mutableSharedFlow.emit(null)
    } else {
        mutableSharedFlow.emit(Pair(message, cancelable))
    }
}
