/*
 * Contract between the shortcut editing UI and its view model. The UI observes button state
 * through a StateFlow and asks for a rebuild after changes.
 */
package com.fennoria.core_compose.tap_menu

import com.fennoria.domain.TapMenuShortcutButtonAction
import kotlinx.coroutines.flow.StateFlow

interface TapMenuShortcutButtonViewModelInterface {
    fun recreateTapMenuBottomShortcutButtonUIState(): Unit
    fun getTapMenuBottomShortcutButtonUIState(): StateFlow<TapMenuBottomShortcutButtonUIState>

    /**
     * The default is an empty list, so a state built without arguments holds no shortcut
     * functions.
     */
    data class TapMenuBottomShortcutButtonUIState(
        val functions: List<TapMenuShortcutButtonAction> = listOf(),
    )
}
