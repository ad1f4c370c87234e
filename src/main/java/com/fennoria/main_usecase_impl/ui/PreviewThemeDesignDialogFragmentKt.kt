/*
 * Composable header shown above the theme preview. It draws a confirmation line, then a block with
 * the theme name, and finally a divider. That block adds an overwrite warning when a stored entry
 * already has the same theme name. It always ends with a restart notice that includes the app
 * name. All text uses the current theme's colors and the global font scale.
 */
package com.fennoria.main_usecase_impl.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.theme.ThemePreferenceRepository
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

import jp.quasatro.util.MyLogger

@Composable
internal fun HeaderContent(
    theme: Theme,
) {
    val currentTheme = Theme.currentTheme
    // The scale multiplies both font size and line height; for example, a scale of 1.5 turns the
    // 14sp line into 21sp.
    val composeFontScale = FontSize.composeFontScale

    Text(
        text = stringResource(R.string.import_confirm_message),
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = currentTheme.systemTextColor.toColor,
        style = TextStyle(
            fontSize = 14.sp * composeFontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            lineHeight = TPComposeUtil2.calcLineHeight(
                14.sp * composeFontScale,
                TPConfig2.lineSpacingScale
            ),
            color = currentTheme.systemTextColor.toColor,
        ),
    )

    // 設定テーマ名
    val messageDesign = buildString {
        append(
            stringResource(
                R.string.import_theme_name_message,
                theme.themeName.rawValue
            )
        )

        // 同じ名前の設定テーマデザインが既にインポートされている場合は上書きの注意文を加える
        val existingTheme = ThemePreferenceRepository(MyLogger("")).getThemeUrlEntryOrNull(theme.themeName)
        if (existingTheme != null) {
            append("\n")
            append(
                stringResource(
                    R.string.import_theme_color_overwrite_warning,
                    theme.themeName.rawValue
                )
            )

        }

        // The restart notice always follows on its own line, whether or not the warning was added.
        append("\n")
        append(
            stringResource(
                R.string.import_restart_message,
                stringResource(com.fennoria.android_core.R.string.app_name)
            )
        )
    }

    Text(
        text = messageDesign,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = currentTheme.systemTextColor.toColor,
        style = TextStyle(
            fontSize = 12.sp * composeFontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            lineHeight = TPComposeUtil2.calcLineHeight(
                12.sp * composeFontScale,
                TPConfig2.lineSpacingScale
            ),
            color = currentTheme.systemTextColor.toColor,
        ),
    )
    // Separates the header from the preview content, using the current theme's list divider color.
    Divider(
        modifier = Modifier
            .padding(horizontal = 8.dp),
        color = currentTheme.listDividerColor.toColor,
        thickness = 0.8.dp,
    )
}
