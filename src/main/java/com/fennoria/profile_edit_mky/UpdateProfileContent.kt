/*
 * Gathers the name/value rows of the profile edit view model into Misskey user fields and sends
 * them, with the display name and description, as one iUpdate request. The request runs on the
 * network context inside a profile rate-limit wrapper, and then the event bus is notified and a
 * Dismiss effect is emitted. While it runs, saving and a progress message are set, and the finally
 * block resets both.
 */
package com.fennoria.profile_edit_mky

import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res.string as ProfileEditStrings
import resources.fieldNameRequired

internal suspend fun MkyProfileEditViewModel.updateProfileContent() {
    try {
        saving = true
        setProgressMessage("Updating...")
        val profileFieldArray =  mutableListOf<misskey4j.entity.User.Field>()
        ensureFieldListSize()
        for (index in 0 until fieldMax) {
            // An index past the end of either list reads as an empty string, so short lists never
            // cause an index error.
            val name = if (index < fieldNames.size) fieldNames[index] else ""
            val value = if (index < fieldValues.size) fieldValues[index] else ""
            // A field value without a name is rejected with a localized message
            if (name.isEmpty() && value.isNotEmpty()) {
                val message = getString(ProfileEditStrings.fieldNameRequired)
                throw ProfileEditValidationException(message)
            }
            // Rows with both parts empty are dropped; for example, names ["a",""] with values
            // ["1",""] give the single field a=1.
            if (name.isNotEmpty() || value.isNotEmpty()) {
                profileFieldArray.add(misskey4j.entity.User.Field().apply {
                    this.name = name
                    this.value = value
                })
            }
        }
        logger.dd { "fields: " + profileFieldArray.joinToString { "${it.name}=${it.value}" } }
        CoroutineUtil2.withNetworkContext {
            val rateLimitDelegate = LastMisskeyRequestDelegate(logger)
            rateLimitDelegate.withProfileRateLimit("mk/update", "iUpdate") {
                val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                val request = misskey4j.api.request.i.IUpdateRequest().also {
                    it.name = displayName
                    it.description = description
                    // With every row empty, the fields property is sent as an empty array
                    // so that existing fields are cleared.
                    it.fields = profileFieldArray.toTypedArray()
                }
                misskey.accounts().iUpdate(request)
            }
        }
        // After a successful request, the "Reloading..." message stays up for 2000 ms before
        // listeners are notified and the screen is dismissed.
        setProgressMessage("Reloading...")
        delay(2000)
        eventBus2.notifyProfileEditCompleted()
        _effect.emit(MkyProfileEditViewModel.Effect.Dismiss)
    } catch (e: ProfileEditValidationException) {
        _exceptionOccurred.emit(e)
    } catch (e: Exception) {
        _exceptionOccurred.emit(e)
    } finally {
        // This runs on success, failure and cancellation alike, so the saving state and progress
        // message never stay set.
        saving = false
        setProgressMessage(null)
    }
}
