/*
 * Backs the bottom toolbar settings screen by reading toolbar values from BottomToolbarConfig and
 * the auto-hide flags from TPConfig2 into one BottomToolbarSettingsUiState, which it exposes as a
 * read-only StateFlow. Each change handler writes the new value to its config holder first, then
 * replaces the state with a copy, then calls saveSettings, which hands all of BottomToolbarConfig
 * to a PrefUtil2 editor. Dialog flags, editingButtonIndex, pendingRotation and the snackbar event
 * live only in the state. Button edits address BottomToolbarConfig.buttons by the same position as
 * the state's button list, so the two lists must stay aligned.
 */
package com.fennoria.config_impl.compose

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.asStateFlow
import com.fennoria.common.config.PrefUtil2
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.TPColor
import com.fennoria.domain.UnitEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent

class BottomToolbarSettingsViewModel :
    ViewModel(),
    KoinComponent {
    /**
     * Each update replaces the whole state object through copy, so collectors of uiState receive a
     * new value rather than a mutated one.
     */
    private val _uiState = MutableStateFlow(BottomToolbarSettingsUiState())
    val uiState: StateFlow<BottomToolbarSettingsUiState> = _uiState.asStateFlow()

    init {
        loadCurrentSettings()
    }

    private fun loadCurrentSettings() {
        // The state list follows the order of BottomToolbarConfig.buttons and so has the same
        // size, which the position-based writes below rely on; every button starts with isEnabled
        // set to true.
        val buttonsState = BottomToolbarConfig.buttons.map { buttonConfig ->
            BottomToolbarButtonState(
                index = buttonConfig.index,
                function = buttonConfig.function,
                color = buttonConfig.color,
                isEnabled = true,
            )
        }

        // Only the persisted fields are set here, so the dialog, rotation and snackbar fields keep
        // their defaults.
        _uiState.value =
            _uiState.value.copy(
                transparent = BottomToolbarConfig.transparent,
                autoHide = TPConfig2.autoHideBottomToolbar.value,
                autoHideDirection =
                    TPConfig2.autoHideBottomToolbarWhenScrollingDown.value,
                height = BottomToolbarConfig.height,
                buttons = buttonsState,
            )
    }

    /**
     * saveSettings serialises BottomToolbarConfig rather than the UI state, so the config field
     * must be written before it is called.
     */
    fun onTransparentChanged(transparent: Boolean) {
        BottomToolbarConfig.transparent = transparent
        _uiState.value = _uiState.value.copy(transparent = transparent)
        saveSettings()
    }

    fun onAutoHideChanged(autoHide: Boolean) {
        TPConfig2.autoHideBottomToolbar.value = autoHide
        _uiState.value = _uiState.value.copy(autoHide = autoHide)
        saveSettings()
    }

    /**
     * A true value is stored as the "when scrolling down" variant of auto-hide.
     */
    fun onAutoHideDirectionChanged(directionInfluenced: Boolean) {
        TPConfig2.autoHideBottomToolbarWhenScrollingDown.value = directionInfluenced
        _uiState.value =
            _uiState.value.copy(
                autoHideDirection = directionInfluenced,
            )
        saveSettings()
    }

    fun onHeightChanged(height: Int) {
        BottomToolbarConfig.height = height
        _uiState.value = _uiState.value.copy(height = height)
        saveSettings()
    }

    fun onButtonFunctionChanged(
        index: Int,
        function: BottomToolbarFunction,
    ) {
        val currentButtons = _uiState.value.buttons.toMutableList()
        // An out-of-range index is ignored, with no state change, save or snackbar.
        if (index >= 0 && index < currentButtons.size) {
            currentButtons[index] = currentButtons[index].copy(function = function)
            BottomToolbarConfig.buttons[index].function = function
            _uiState.value = _uiState.value.copy(buttons = currentButtons)
            saveSettings()

            // Show snackbar for jump to tab functions
            when (function) {
                // The snackbar is requested only after the new function is saved, and only for the
                // three jump-to-tab functions.
                BottomToolbarFunction.JUMP_TO_TAB1,
                BottomToolbarFunction.JUMP_TO_TAB2,
                BottomToolbarFunction.JUMP_TO_TAB3,
                -> {
                    showJumpToTabSnackbar()
                }
                else -> { /* no snackbar needed */ }
            }
        }
    }

    fun onButtonColorChanged(
        index: Int,
        color: TPColor,
    ) {
        val currentButtons = _uiState.value.buttons.toMutableList()
        if (index >= 0 && index < currentButtons.size) {
            currentButtons[index] = currentButtons[index].copy(color = color)
            BottomToolbarConfig.buttons[index].color = color
            _uiState.value = _uiState.value.copy(buttons = currentButtons)
            saveSettings()
        }
    }

    /**
     * editingButtonIndex is shared with the colour dialog; hiding either dialog clears it to null.
     */
    fun showFunctionDialog(index: Int) {
        _uiState.value =
            _uiState.value.copy(
                showFunctionDialog = true,
                editingButtonIndex = index,
            )
    }

    /**
     * This does not clear showFunctionDialog, so both dialog flags can be true at once, with
     * editingButtonIndex holding the last index given.
     */
    fun showColorDialog(index: Int) {
        _uiState.value =
            _uiState.value.copy(
                showColorDialog = true,
                editingButtonIndex = index,
            )
    }

    fun hideFunctionDialog() {
        _uiState.value =
            _uiState.value.copy(
                showFunctionDialog = false,
                editingButtonIndex = null,
            )
    }

    fun hideColorDialog() {
        _uiState.value =
            _uiState.value.copy(
                showColorDialog = false,
                editingButtonIndex = null,
            )
    }

    /**
     * This only marks the animation; buttons move in onButtonsRotated, which also clears
     * pendingRotation.
     */
    fun triggerRotationAnimation(clockwise: Boolean) {
        // A true value means clockwise and false means counter-clockwise, while null means no
        // rotation is pending.
        _uiState.value =
            _uiState.value.copy(
                pendingRotation = clockwise,
            )
    }

    fun onButtonsRotated(clockwise: Boolean) {
        // An empty button list makes the first element access below throw
        // IndexOutOfBoundsException.
        val currentButtons = _uiState.value.buttons.toMutableList()
        if (clockwise) {
            // Rotate left (shift all buttons to the left, first becomes last)
            val first = currentButtons[0]
            // Clockwise example: [A,B,C,D] becomes [B,C,D,A], and each moved entry is re-indexed
            // to its new position, 0 to 3.
            for (i in 0 until currentButtons.size - 1) {
                currentButtons[i] = currentButtons[i + 1].copy(index = i)
            }
            currentButtons[currentButtons.size - 1] = first.copy(index = currentButtons.size - 1)
        } else {
            // Rotate right (shift all buttons to the right, last becomes first)
            val last = currentButtons[currentButtons.size - 1]
            // Counter-clockwise example: [A,B,C,D] becomes [D,A,B,C], and the loop runs from the
            // end so that each source slot is read before it is overwritten.
            for (i in currentButtons.size - 1 downTo 1) {
                currentButtons[i] = currentButtons[i - 1].copy(index = i)
            }
            currentButtons[0] = last.copy(index = 0)
        }

        // Update the BottomToolbarConfig
        currentButtons.forEachIndexed { index, buttonState ->
            BottomToolbarConfig.buttons[index].function = buttonState.function
            // Only function and color are copied into the config by position, so config entries
            // keep their own index fields while their contents move.
            BottomToolbarConfig.buttons[index].color = buttonState.color
        }

        // pendingRotation is reset in the same update as the new order, so the animation ends as the
        // list changes.
        _uiState.value =
            _uiState.value.copy(
                buttons = currentButtons,
                pendingRotation = null,
            )
        saveSettings()
    }

    fun showJumpToTabSnackbar() {
        // hideJumpToTabSnackbar sets this back to null once the snackbar has been shown.
        _uiState.value = _uiState.value.copy(showJumpToTabSnackbarEvent = UnitEvent())
    }

    fun hideJumpToTabSnackbar() {
        _uiState.value = _uiState.value.copy(showJumpToTabSnackbarEvent = null)
    }

    private fun resetAnimationState() {
        _uiState.value =
            _uiState.value.copy(
                pendingRotation = null,
            )
    }

    private fun saveSettings() {
        // The edit lambda's receiver editor is passed to BottomToolbarConfig.save, so every call
        // writes the whole toolbar config and not just the changed field.
        PrefUtil2.current.edit {
            BottomToolbarConfig.save(it)
        }
    }

    /**
     * Get available functions based on build configuration
     */
    fun getAvailableFunctions(): List<FunctionItem> {
        // The list order is the order the items are added, with NEW_POST first and NONE last. With
        // cross post disabled and cmpMode true there are 12 items, and with cross post enabled and
        // cmpMode false there are 17: CROSS_POST, IMAGE_ONLY and the three jump-to-tab items are
        // added.
        val functions = mutableListOf<FunctionItem>()

        // Always available functions
        functions.add(FunctionItem(BottomToolbarFunction.NEW_POST))

        // Cross post (if enabled)
        if (SharedCoreAccountProviderProvider.flavorConstants.enableCrossPost) {
            functions.add(FunctionItem(BottomToolbarFunction.CROSS_POST))
        }
        functions.add(FunctionItem(BottomToolbarFunction.SEARCH))
        functions.add(FunctionItem(BottomToolbarFunction.HOME))
        functions.add(FunctionItem(BottomToolbarFunction.REPLY))
        functions.add(FunctionItem(BottomToolbarFunction.NOTIFICATION))
        functions.add(FunctionItem(BottomToolbarFunction.RELOAD))
        functions.add(FunctionItem(BottomToolbarFunction.LISTS))
        functions.add(FunctionItem(BottomToolbarFunction.SCROLL_TO_TOP))
        functions.add(FunctionItem(BottomToolbarFunction.SCROLL_TO_BOTTOM))

        // Conditional functions
        if (!cmpMode) {
            functions.add(FunctionItem(BottomToolbarFunction.IMAGE_ONLY))
        }
        functions.add(FunctionItem(BottomToolbarFunction.TREND))
        functions.add(FunctionItem(BottomToolbarFunction.MESSAGE))

        // Jump to tab functions
        if (!cmpMode) {
            functions.add(FunctionItem(BottomToolbarFunction.JUMP_TO_TAB1))
            functions.add(FunctionItem(BottomToolbarFunction.JUMP_TO_TAB2))
            functions.add(FunctionItem(BottomToolbarFunction.JUMP_TO_TAB3))
        }

        // None function (always available)
        functions.add(FunctionItem(BottomToolbarFunction.NONE))

        // A fresh list is built on every call, so flavour or cmpMode changes show up the next time
        // this is called.
        return functions
    }
}
