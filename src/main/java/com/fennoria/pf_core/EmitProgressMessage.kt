/*
 * Emits null to clear the progress message, or the message paired with its cancelable flag.
 */
package com.fennoria.pf_core

suspend fun AndroidPagerFragmentViewModel.emitProgressMessage(message: String?, cancelable: Boolean) {
    if (message == null) {
        _progressMessage.emit(null)
    } else {
        _progressMessage.emit(Pair(message, cancelable))
    }
}
