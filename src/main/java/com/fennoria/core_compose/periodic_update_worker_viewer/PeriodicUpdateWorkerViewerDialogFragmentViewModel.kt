/*
 * Holds the dialog's state: a message flow that the screen renders and a one-shot dismiss event.
 * updateMessage turns a CharSequence carrying Android spans into an AnnotatedString and publishes
 * it on viewModelScope. close and dismiss emit dismissEvent for a collector to act on.
 */
package com.fennoria.core_compose.periodic_update_worker_viewer

import android.os.Bundle
import android.text.SpannableString
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.ComposeViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PeriodicUpdateWorkerViewerDialogFragmentViewModel : ComposeViewModel() {
    override val logger = MyLogger("[${PeriodicUpdateWorkerViewerDialogFragmentViewModel::class.java.simpleName}}]")

    /**
     * Stays null until the first updateMessage call.
     */
    val autoUpdateMessage = MutableStateFlow<AnnotatedString?>(null)

    /**
     * With no replay or buffer, emit suspends until current subscribers receive the event, and an
     * event emitted while nobody collects is lost.
     */
    private val _dismissEvent = MutableSharedFlow<Unit>()
    val dismissEvent: SharedFlow<Unit> = _dismissEvent

    fun loadArgs(args: Bundle) {
    }

    fun close() {
        dismiss()
    }

    fun dismiss() {
        // Launched so that the suspending emit does not block the caller; it is cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            _dismissEvent.emit(Unit)
        }
    }

    fun updateMessage(message: CharSequence) {
        viewModelScope.launch {
            val builder =
                buildAnnotatedString {
                    // The plain text goes in first, so span offsets from the source line up with
                    // AnnotatedString indices.
                    append(message.toString())
                    val spannableString = SpannableString.valueOf(message)
                    // Spans of every type are read, but only RelativeSizeSpan is mapped, to a
                    // fixed 12.sp, and its ratio is ignored. For example, a span over "(3 apps)"
                    // in "Done (3 apps)" becomes a 12.sp style over that range.
                    spannableString.getSpans(0, spannableString.length, Any::class.java).forEach { span ->
                        val start = spannableString.getSpanStart(span)
                        val end = spannableString.getSpanEnd(span)
                        when (span) {
                            is android.text.style.RelativeSizeSpan -> {
                                addStyle(
                                    style = SpanStyle(
                                        fontSize = 12.sp,
                                    ),
                                    start = start,
                                    end = end
                                )
                            }
                        }
                    }
                }
            // StateFlow skips a value equal to its current one, so an identical message does not
            // trigger another scroll.
            autoUpdateMessage.emit(builder)
        }
    }
}
