/*
 * Requests focus from the given FocusRequester every time a Unit value is emitted, after printing
 * a log line to standard output.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.flow.FlowCollector

/**
 * 値が流れてくるたびに入力欄へフォーカスを要求する
 */
internal class FocusRequestCollector(
    private val focusRequester: FocusRequester,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        println("InputArea: requestFocus")
        focusRequester.requestFocus()
    }
}
