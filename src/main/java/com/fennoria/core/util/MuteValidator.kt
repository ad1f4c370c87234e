/*
 * Checks a mute entry before it is saved, in this order: not empty, no comma, an '@' prefix for
 * user mutes, and no duplicate among the existing MuteConfig entries of the same type. The first
 * failure is returned with its message.
 */
package com.fennoria.core.util

import android.content.Context
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.public_resource.R

object MuteValidator {
    fun isValid(context: Context, text: String, muteType: MuteType, isNew: Boolean, initialValue: String): ValidateResult {
        if (text.isEmpty()) {
            // Empty input fails with an empty message.
            return ValidateResult(false)
        }

        // 入力エラーチェック
        // 半角カンマを含むのは許可しない
        if (text.contains(",")) {
            val msg = context.getString(R.string.cannot_include_comma_in_mute)
            return ValidateResult(false, msg)
        }

        // MuteType.User の時
        if (muteType == MuteType.User) {
            // ユーザーミュートなのにユーザー名が '@' から始まっていない場合
            if (!text.startsWith("@")) {
                val msg = "User name must start with '@'"
                return ValidateResult(false, msg)
            }
        }

        // 重複チェック
        if (isNew) {
            if (MuteConfig.any(muteType, text)) {
                return ValidateResult(false, "Duplicated")
            }
        } else {
            // When editing, keeping the original text does not count as a duplicate of itself.
            if (text != initialValue && MuteConfig.any(muteType, text)) {
                return ValidateResult(false, "Duplicated")
            }
        }

        return ValidateResult(true)
    }

    data class ValidateResult(val valid: Boolean, val message: String = "")
}
