/*
 * Shows a themed, rounded Surface inside a Compose Dialog whose width can escape the platform
 * default. The header/footer overload only stacks its slots in a Column and passes them to the
 * base overload. The base overload picks the theme, builds the dialog properties through
 * platformDialogPropertiesForFennoRiaDialog, and limits the Surface's width, height and inset
 * padding.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fennoria.domain.Theme

/**
 * 幅の広いダイアログ（ヘッダー・フッター付き）
 *
 * fullWidth=trueでプラットフォーム既定の幅制限を外す。幅は[widthFraction]の割合で指定。
 * ヘッダー/フッターを指定可能（nullで非表示）。
 */
@Composable
fun FennoRiaWideDialog(
    onDismissRequest: () -> Unit,
    header: @Composable (() -> Unit)?,
    footer: @Composable (() -> Unit)?,
    fullWidth: Boolean,
    theme: Theme? = null,
    widthFraction: Float = 0.9f,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The min and max heights are not forwarded, so this overload always uses the base defaults of
    // 150.dp to 700.dp.
    FennoRiaWideDialog(
        onDismissRequest = onDismissRequest,
        fullWidth = fullWidth,
        theme = theme,
        widthFraction = widthFraction,
        modifier = modifier,
    ) {
        // A null header or footer emits nothing, so the content sits directly at the top or
        // bottom.
        Column {
            header?.invoke()
            content()
            footer?.invoke()
        }
    }
}

/**
 * 幅と高さを制限したSurfaceをダイアログとして表示する。
 * themeがnullの場合は現在のテーマを使用する。
 */
@Composable
fun FennoRiaWideDialog(
    onDismissRequest: () -> Unit,
    fullWidth: Boolean,
    theme: Theme? = null,
    widthFraction: Float = 0.9f,
    minHeight: Dp = 150.dp,
    maxHeight: Dp = 700.dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val resolvedTheme = theme ?: Theme.currentTheme

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = platformDialogPropertiesForFennoRiaDialog(fullWidth),
    ) {
        // Width is a fraction of the dialog window, so 0.9f of a 400dp window gives 360dp. The
        // insets padding comes after heightIn, so the system bars and keyboard shrink the content
        // inside the clamped height. This padding is needed because the dialog does not fit its
        // decor to system windows.
        Surface(
            modifier = modifier
                .fillMaxWidth(widthFraction)
                .heightIn(min = minHeight, max = maxHeight)
                .windowInsetsPadding(WindowInsets.systemBars.union(WindowInsets.ime)),
            shape = RoundedCornerShape(8.dp),
            color = resolvedTheme.systemBackgroundColor.toColor,
            contentColor = resolvedTheme.systemTextColor.toColor,
        ) {
            content()
        }
    }
}
