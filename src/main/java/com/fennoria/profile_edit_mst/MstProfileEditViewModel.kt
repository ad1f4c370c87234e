package com.fennoria.profile_edit_mst

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.profile_edit_mst.generated.resources.Res
import com.fennoria.profile_edit_mst.generated.resources.error_message_name_is_empty
import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class MstProfileEditViewModel : ViewModel() {
    fun updateProfileContent() {
        viewModelScope.launch {
            try {
                saving = true
                progressMessage = "Updating..."

                // Both lists are appended together, so they stay the same length and
                // index-aligned.
                val names = mutableListOf<String>()
                val values = mutableListOf<String>()
                ensureFieldListSize()
                repeat(fieldMax) { i ->
                    val name = fieldNames.getOrElse(i) { "" }
                    val value = fieldValues.getOrElse(i) { "" }

                    // A value without a field name is rejected
                    if (name.isEmpty() && value.isNotEmpty()) {
                        // Throwing here stops the loop before any network save happens.
                        throw ProfileEditValidationException(getString(Res.string.error_message_name_is_empty))
                    }

                    // Rows with both parts empty are dropped, so kept rows close up. For example,
                    // ("a",""), ("",""), ("b","x") gives names [a, b] and values ["", "x"].
                    if (name.isNotEmpty() || value.isNotEmpty()) {
                        names.add(name)
                        values.add(value)
                    }
                }

                logger.dd { "names: ${names.joinToString { it }}" }
                logger.dd { "values: ${values.joinToString { it }}" }
                CoroutineUtil2.withNetworkContext {
                    saveProfileContent(names, values)
                }
                progressMessage = "Reloading..."
                delay(2000)
                eventBus2.notifyProfileEditCompleted()

                // Dismiss is emitted only after the save and the notification both complete
                // without an exception.
                _effect.emit(Effect.Dismiss)
            } catch (e: ProfileEditValidationException) {
                _exceptionOccurred.emit(e)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                // This runs on success, on validation failure and on any other exception, so the
                // saving state is always cleared.
                saving = false
                progressMessage = null
            }
        }
    }

    private suspend fun tempImagePath(dataUri: String) =
        saveImageFromUri(dataUri = dataUri, logger = logger)
}
