/*
 * Checks a candidate mute word before it is saved and returns validity plus a localized message.
 * Checks run in order: empty, contains a comma, a User-type word without a leading "@", then a
 * duplicate in MuteConfig. The first failure returns at once. An empty word fails with an empty
 * message, and success also carries an empty message.
 */
package com.fennoria.ui_core.util

import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import org.jetbrains.compose.resources.getString
import strings.Res
import strings.label_mute_duplication
import strings.label_mute_no_comma
import strings.mute_validator_conditions

object MuteValidator {
    data class ValidateResult(val valid: Boolean, val message: String)

    suspend fun isValid(word: String, type: MuteType, isNew: Boolean, oldWord: String): ValidateResult {
        if (word.isEmpty()) {
            return ValidateResult(false, "")
        }
        if ("," in word) {
            return ValidateResult(false, getString(Res.string.label_mute_no_comma))
        }
        if (type == MuteType.User && !word.startsWith("@")) {
            return ValidateResult(false, getString(Res.string.mute_validator_conditions))
        }
        if (isNew) {
            if (MuteConfig.any(type, word)) {
                return ValidateResult(false, getString(Res.string.label_mute_duplication))
            }
        } else {
            // When editing, the duplicate check is skipped if the word is unchanged, so an
            // existing entry is not reported as a duplicate of itself.
            if (word != oldWord) {
                if (MuteConfig.any(type, word)) {
                    return ValidateResult(false, getString(Res.string.label_mute_duplication))
                }
            }
        }
        return ValidateResult(true, "")
    }
}
