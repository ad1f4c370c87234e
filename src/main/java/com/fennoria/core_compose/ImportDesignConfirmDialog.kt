/*
 * Shows a wide confirmation dialog for an imported theme design, with a header, a preview of the
 * theme and a row of up to three buttons. ImportDesignConfirmDialog wraps the caller's callbacks
 * into the button and dismiss actions and hands them to ImportDesignButtonRow. The header and the
 * preview both read the theme from one UI state built from the theme parameter.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.usecase.ImportDesignUseCaseCommon
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.common_apply
import resources.common_cancel
import resources.common_ok
import resources.dialog_import_design_result_already_exists
import resources.dialog_import_design_result_apply
import resources.dialog_import_design_result_json_url
import resources.dialog_theme_title

@Composable
internal fun ImportDesignConfirmDialog(
    theme: Theme,
    name: String,
    onPreviewDarkTheme: () -> Unit,
    onPreviewLightTheme: () -> Unit,
    onApplyThenImportJson: (() -> Unit)?,
    onImportJson: () -> Unit,
    presenter: EmojiHelper2?,
) {
    // The state holds the theme passed in, so the header and the preview show the imported theme,
    // not the active one.
    val uiState by MutableStateFlow(PreviewThemeDesignContentUIState(theme = theme)).collectAsState()

    // Dismissing runs the same two callbacks in the same order as the Cancel button:
    // onPreviewLightTheme, then onImportJson.
    FennoRiaWideDialog(
        onDismissRequest = {
            onPreviewLightTheme()
            onImportJson()
        },
        title = {
            ImportDesignHeaderContent(uiState.theme, name)
        },
        buttons = {
            // 各ボタンは処理の前後で onImportJson を呼ぶ
            ImportDesignButtonRow(
                {
                    // The first argument becomes the OK button, which calls onImportJson first and
                    // onPreviewDarkTheme after it.
                    onImportJson()
                    onPreviewDarkTheme()
                },
                {
                    // The second argument becomes the Cancel button.
                    onPreviewLightTheme()
                    onImportJson()
                },
                if (onApplyThenImportJson != null) {
                    {
                        // The third argument becomes the Apply button, which runs the apply
                        // callback before onImportJson.
                        onApplyThenImportJson()
                        onImportJson()
                    }
                } else {
                    // With null, ImportDesignButtonRow draws no Apply button.
                    null
                },
            )
        },
        false,
        body = {
            Box(modifier = Modifier.weight(1.0f)) {
                // weight(1.0f) lets the preview fill the space that the body's layout leaves after
                // its other children.
                PreviewThemeDesignContent(uiState, {}, presenter, false)
            }
        },
    )
}

@Composable
private fun ImportDesignHeaderContent(theme: Theme, themeName: String) {
    // Text and divider colours come from the currently active theme, not from the imported one.
    val currentTheme = Theme.currentTheme
    // The scale multiplies both the font sizes and the line heights. For example, a scale of 1.5
    // gives a 21sp title and an 18sp description.
    val composeFontScale = FontSize.composeFontScale

    Text(
        text = stringResource(Res.string.dialog_theme_title),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = currentTheme.systemTextColor.toColor,
        style = TextStyle(
            color = currentTheme.systemTextColor.toColor,
            fontSize = 14.sp * composeFontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            lineHeight = TPComposeUtil2.calcLineHeight(
                14.sp * composeFontScale,
                TPConfig2.lineSpacingScale,
            ),
        ),
    )

    // テーマ説明
    val sb = StringBuilder()
    // The description is built one line at a time: first the apply message, then an already-exists
    // line only when a theme with the same name is found, and last the source line.
    sb.append(stringResource(Res.string.dialog_import_design_result_apply, theme.themeName.rawValue))
    if (ImportDesignUseCaseCommon(MyLogger("")).isThemeNameExists(theme.themeName)) {
        sb.appendLine()
        sb.append(stringResource(Res.string.dialog_import_design_result_already_exists, theme.themeName.rawValue))
    }
    sb.appendLine()
    // themeName here is the dialog's name argument, not the imported theme's own name.
    sb.append(stringResource(Res.string.dialog_import_design_result_json_url, themeName))
    Text(
        text = sb.toString(),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = currentTheme.systemTextColor.toColor,
        style = TextStyle(
            color = currentTheme.systemTextColor.toColor,
            fontSize = 12.sp * composeFontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            lineHeight = TPComposeUtil2.calcLineHeight(
                12.sp * composeFontScale,
                TPConfig2.lineSpacingScale,
            ),
        ),
    )

    Divider(
        Modifier.padding(horizontal = 8.dp),
        thickness = 0.8.dp,
        color = currentTheme.listDividerColor.toColor,
    )
}

/**
 * Parameters map to buttons by position, not by name: the first shows OK and the second Cancel.
 * The nullable third shows Apply, at the left, only when it is non-null.
 */
@Composable
private fun ImportDesignButtonRow(
    onPreviewDarkTheme: () -> Unit,
    onApplyThenImportJson: () -> Unit,
    onPreviewLightTheme: (() -> Unit)?,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        onPreviewLightTheme?.let { onPreviewLightThemeContent ->
            TextButton(onClick = onPreviewLightThemeContent) {
                Text(text = stringResource(Res.string.common_apply))
            }
        }
        // The spacer pushes Cancel and OK to the right end, whether or not Apply is shown.
        Spacer(Modifier.weight(1.0f))
        TextButton(onClick = onApplyThenImportJson) {
            Text(text = stringResource(Res.string.common_cancel))
        }
        Spacer(Modifier.width(8.dp))
        TextButton(onClick = onPreviewDarkTheme) {
            Text(text = stringResource(Res.string.common_ok))
        }
    }
}
