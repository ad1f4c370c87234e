/*
 * Carries one-shot events from the publish screen to its observer through a SharedFlow, and holds
 * the screen's base title. Each public method launches in viewModelScope and emits one Effect;
 * onCtrlEnter and submit both emit Submit.
 */
package com.fennoria.publish_common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PublishActivityViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val logger = MyLogger("")

    var mBaseTitle: CharSequence = ""

    /**
     * With no replay or buffer, emit waits for current collectors, and an event sent while none is
     * collecting is lost.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    sealed class Effect {
        data object Submit : Effect()
        data object UpdateTitle : Effect()
    }

    fun onCtrlEnter() {
        viewModelScope.launch {
            _effect.emit(Effect.Submit)
        }
    }

    fun submit() {
        viewModelScope.launch {
            _effect.emit(Effect.Submit)
        }
    }

    fun updateTitle() {
        viewModelScope.launch {
            _effect.emit(Effect.UpdateTitle)
        }
    }
}
