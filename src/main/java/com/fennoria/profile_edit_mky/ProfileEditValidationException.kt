package com.fennoria.profile_edit_mky

/**
 * プロフィール編集のバリデーションエラー
 */
internal class ProfileEditValidationException(message: String) : IllegalStateException(message)
