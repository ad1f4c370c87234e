/*
 * Controls the event log screen: showDialog and dismissDialog flip a state flow that
 * HandleEventLogDialog collects, composing EventLogScreen with a Koin-provided view model only
 * while it is true.
 */
package com.fennoria.core_compose.event_log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.compose.koinViewModel

class EventLogPresenter {
    private val _isShowing = MutableStateFlow(false)
    
    fun showDialog() {
        _isShowing.value = true
    }
    
    fun dismissDialog() {
        _isShowing.value = false
    }

    @Composable
    fun HandleEventLogDialog(onClose: () -> Unit = {}) {
        val isShowing by _isShowing.collectAsState()
        
        if (isShowing) {
            val viewModel = koinViewModel<EventLogViewModel>()
            EventLogScreen(
                viewModel,
                {
                    // The flag is cleared before onClose runs, so the screen leaves composition
                    // even if the caller's callback does nothing.
                    dismissDialog()
                    onClose()
                }
            )
        }
    }
}
