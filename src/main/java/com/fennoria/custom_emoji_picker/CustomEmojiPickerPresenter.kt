/*
 * Keeps at most one pending emoji-picker request in a state flow and draws the dialog from it.
 * showCustomEmojiPicker fills the state from an account's id and instance name.
 * HandleCustomEmojiPickerDialog must sit in a composition: it collects the flow and shows the
 * dialog while the state is non-null. Dismissing runs the caller's callback first and then clears
 * the state, which removes the dialog.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One request, including the callbacks the dialog calls; onDismiss is nullable even though
 * showCustomEmojiPicker always passes one.
 */
private data class CustomEmojiPickerDialogState(
    val accountId: AccountId,
    val instanceName: InstanceName,
    val serviceType: ServiceType,
    val emojiReactionSelectMode: Boolean,
    val onEmojiSelected: (String) -> Unit,
    val onDismiss: (() -> Unit)? = null,
)

class CustomEmojiPickerPresenter(
    private val logger: MyLogger = MyLogger("CustomEmojiPickerPresenter"),
) {
    /**
     * Null means no dialog; a new show call replaces any request still open.
     */
    private val _dialogState = MutableStateFlow<CustomEmojiPickerDialogState?>(null)

    @Composable
    fun HandleCustomEmojiPickerDialog() {
        // collectAsState recomposes this function whenever the flow's value changes.
        val dialogState by _dialogState.collectAsState()
        dialogState?.let { d ->
            CustomEmojiPickerDialog(
                accountId = d.accountId,
                instanceName = d.instanceName,
                serviceType = d.serviceType,
                emojiReactionSelectMode = d.emojiReactionSelectMode,
                onEmojiSelected = { d.onEmojiSelected(it) },
                onDismiss = {
                    d.onDismiss?.invoke()
                    dismissDialog()
                },
            )
        }
    }

    /**
     * Runs after the caller's onDismiss; the selection callback does not clear the state by
     * itself.
     */
    private fun dismissDialog() {
        _dialogState.value = null
    }

    fun showCustomEmojiPicker(
        win: AccountIdWIN,
        type: ServiceType,
        emojiReactionSelectMode: Boolean = false,
        onEmojiSelected: (String) -> Unit,
        onDismiss: () -> Unit = {},
    ) {
        val accountId = win.accountId
        val instanceName = win.instanceName
        logger.dd {
            "showCustomEmojiPicker: " +
                "accountId=$accountId, instanceName=$instanceName, serviceType=$type, " +
                "emojiReactionSelectMode=$emojiReactionSelectMode"
        }

        _dialogState.value = CustomEmojiPickerDialogState(
            accountId = accountId,
            instanceName = instanceName,
            serviceType = type,
            emojiReactionSelectMode = emojiReactionSelectMode,
            onEmojiSelected = onEmojiSelected,
            onDismiss = onDismiss,
        )
    }
}
