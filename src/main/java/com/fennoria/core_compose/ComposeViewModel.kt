/*
 * Base view model whose redrawCount flow lets screens observe a counter, and each redraw call
 * raises that counter by one.
 */
package com.fennoria.core_compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class ComposeViewModel : ViewModel() {
    abstract val logger: MyLogger

    /**
     * Starts at 0 and only redraw changes it, always upward.
     */
    private val _redrawCount = MutableStateFlow(0)
    val redrawCount: StateFlow<Int> = _redrawCount.asStateFlow()

    // 画面再描画要求
    fun redraw() {
        // Logs the count as it stands before the increment.
        logger.dd { "do refresh[${_redrawCount.value}]" }
        viewModelScope.launch {
            _redrawCount.emit(_redrawCount.value + 1)
        }
    }
}
