/*
 * Shows a debug settings page with a single switch bound to TPConfig2.enableDebugDump, under a
 * header titled from the debug_settings resource.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.debug_settings

/**
 * デバッグ用
 */
@Composable
fun DebugSettingsScreen(
    enabled: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme
) {
    // The enabled flag goes to the header as isSubWindow, and onDismiss becomes its back action.
    Column(
        modifier = modifier
    ) {
        SettingsHeader(
            isSubWindow = enabled,
            settingsHeaderTitle = stringResource(Res.string.debug_settings),
            onBackPressed = onDismiss,
            theme = theme,
        )
        SettingsSectionsLazyColumn {
            item {
                SettingsSectionColumn(
                    text = "",
                    theme = theme
                ) {
                    // Label and subtitle are literal strings rather than resources. The colour is
                    // FuncColor.debug instead of the ConfigColor used on other settings screens.
                    SwitchSettingsItemCard(
                        text = "Dump JSON",
                        subText = "Dump json data to external storage",
                        icons = TPIcons2.Export,
                        theme = theme,
                        color = FuncColor.debug,
                        configValue = TPConfig2.enableDebugDump
                    )
                }
            }
        }
    }
}
