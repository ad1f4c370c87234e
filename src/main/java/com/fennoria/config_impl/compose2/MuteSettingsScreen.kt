package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.renderMuteSettingsSection
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.mute_settings

/**
 * The mute settings screen: its header and the section with the switch that mutes the replies of a
 * conversation.
 */
@Composable
fun MuteSettingsScreen(
    isSubWindow: Boolean,
    onBack: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
) {
    Column(modifier = modifier) {
        SettingsHeader(isSubWindow, stringResource(Res.string.mute_settings), onBack, theme)
        SettingsSectionsLazyColumn {
            item {
                renderMuteSettingsSection()
            }
        }
    }
}
