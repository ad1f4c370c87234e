/*
 * Turns compose-screen actions into one-shot effects: onCtrlEnter and submit both emit Submit, and
 * updateTitle emits UpdateTitle, each from a coroutine in viewModelScope onto a shared flow that
 * observers read through effect.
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

class ComposeActivityViewModel(handle: SavedStateHandle) : ViewModel() {

    sealed class Effect {
        data object UpdateTitle : Effect()
        data object Submit : Effect()
    }

    val logger = MyLogger("")

    var mBaseTitle: CharSequence = ""

    /**
     * With no replay or buffer, emit waits for current collectors, and an effect emitted while
     * nothing collects is dropped rather than delivered later.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /**
     * Ctrl-Enterでの投稿確定
     */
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
