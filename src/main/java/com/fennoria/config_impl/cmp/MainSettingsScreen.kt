/*
 * Provides texts for a login-information deletion confirmation: two resolve resource strings
 * inside a row and two show fixed Japanese literals, all through the Material 2 Text rather than
 * Material 3.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_cancel
import resources.Res.string as AppStrings
import resources.loginInfoDeleteButtonText

/**
 * The literal is not a string resource, so it shows in Japanese under every locale.
 */
@Composable
internal fun renderLoginInfoDeleteLabel() {
    // テキスト
    Text(
        text = "ログイン情報削除の確認",
    )
}

@Composable
internal fun RowScope.renderLoginInfoDeleteTitle() {
    Text(
        text = stringResource(AppStrings.loginInfoDeleteButtonText as StringResource),
    )
}

@Composable
internal fun RowScope.renderMainSettingsTitle() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
    )
}

/**
 * The embedded newline splits the message onto two lines.
 */
@Composable
internal fun renderDeleteConfirmMessage() {
    Text(
        text = "ログイン情報を削除してもよろしいですか？\n削除後は再度ログインが必要になります。",
    )
}
