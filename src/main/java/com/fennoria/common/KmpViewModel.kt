/*
 * Base view model that exposes a redraw counter as a read-only StateFlow; each redraw call logs
 * the current count, then increments it in viewModelScope, so anything observing redrawCount sees
 * a new value and can redraw.
 */
package com.fennoria.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class KmpViewModel : ViewModel(), KoinComponent {
    abstract val logger: MyLogger

    private val _redrawCount = MutableStateFlow(0)
    val redrawCount = _redrawCount.asStateFlow()

    open fun redraw() {
        logger.dd { "do refresh[${_redrawCount.value}]" }
        viewModelScope.launch {
            _redrawCount.emit(_redrawCount.value + 1)
        }
    }
}
