/*
 * Holds the dialog's one-shot events as read-only shared flows. Both close() and dismiss() emit on
 * the dismiss flow. Each flow is a MutableSharedFlow with no replay, so only collectors that are
 * active at the moment of emission receive an event.
 */
package com.fennoria.review

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class ReviewDialogViewModel : KmpViewModel() {
    override val logger = MyLogger("ReviewDialogViewModel")

    private val _dismissEvent = MutableSharedFlow<Unit>()
    val dismissEvent: SharedFlow<Unit> = _dismissEvent

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    fun loadArgs(arguments: Bundle) {
    }

    fun close() {
        dismiss()
    }

    fun dismiss() {
        // emit is a suspending call, so it runs in viewModelScope. The coroutine is cancelled when
        // the view model is cleared.
        viewModelScope.launch {
            _dismissEvent.emit(Unit)
        }
    }
}
