/*
 * Keeps the dialog's message as Compose text and signals when the dialog should go away.
 * updateMessage turns a styled CharSequence into an AnnotatedString and publishes it on
 * autoUpdateMessage, which the screen collects. dismiss and close emit on a shared flow with no
 * replay, so only collectors already subscribed receive the event.
 */
package com.fennoria.core_compose.periodic_update_worker_viewer

import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PeriodicUpdateWorkerViewerDialogViewModel : KmpViewModel() {
    override val logger = MyLogger("PeriodicUpdateWorkerViewerDialogViewModel")

    /**
     * Being a StateFlow, it skips a value equal to the current one, so repeating identical text
     * does not retrigger the screen's scroll effect.
     */
    val autoUpdateMessage = MutableStateFlow<AnnotatedString?>(null)

    fun updateMessage(message: CharSequence) {
        viewModelScope.launch {
            val text = message.toString()
            val annotated = buildAnnotatedString {
                // The plain text is appended first; the span offsets below index into this same
                // text, so they line up.
                append(text)
                // RelativeSizeSpan ranges are shown with a smaller font
                val spannable = SpannableString.valueOf(message)
                // Every span is read, but only RelativeSizeSpan is used, and its own ratio is
                // ignored: for "Done (3 apps)" with such a span on 5..13, that range gets 12.sp
                // while the rest keeps the screen's 17.sp.
                for (span in spannable.getSpans(0, spannable.length, Any::class.java)) {
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    if (span is RelativeSizeSpan) {
                        addStyle(SpanStyle(fontSize = 12.sp), start, end)
                    }
                }
            }
            autoUpdateMessage.emit(annotated)
        }
    }

    /**
     * With no replay, a dismiss emitted before anyone collects is lost.
     */
    private val _dismissEvent = MutableSharedFlow<Unit>()
    val dismissEvent: SharedFlow<Unit> = _dismissEvent

    fun dismiss() {
        viewModelScope.launch {
            _dismissEvent.emit(Unit)
        }
    }

    fun close() {
        dismiss()
    }

    fun loadArgs(bundle: Bundle) {
        // nothing
    }
}
