/*
 * Builds the movie player settings screen as a header with a title and back action above a lazy
 * list holding one section of two switch cards. Each switch is bound to a ConfigValue that pairs a
 * default with a string key, so the card reads and changes that setting through it. The same theme
 * is passed to the header, the section and both cards.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.ConfigValue
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.moviePlayerInitialMute
import resources.moviePlayerInitialMuteSummary
import resources.moviePlayerRepeating
import resources.moviePlayerSettingsTitle

@Composable
fun MoviePlayerSettingsScreen(
    showTopBar: Boolean,
    onBack: () -> Unit,
    theme: Theme = Theme.currentTheme,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies to the whole screen, and the column keeps the header fixed
    // above the scrolling list.
    Column(
        modifier = modifier
    ) {
        // The showTopBar flag and onBack are passed straight through, so the header decides
        // whether a bar and back action appear.
        SettingsHeader(showTopBar, stringResource(Res.string.moviePlayerSettingsTitle), onBack, theme)
        SettingsSectionsLazyColumn {
            item {
                SettingsSectionColumn("", theme) {
                    // Looping defaults to true under the key "MoviePlayerRepeating", and the card
                    // has no summary line.
                    SwitchSettingsItemCard(
                        text = stringResource(Res.string.moviePlayerRepeating),
                        subText = "",
                        icons = TPIcons2.Loop,
                        color = ConfigColor.APP,
                        configValue = ConfigValue(true, "MoviePlayerRepeating"),
                        theme = theme,
                    )
                    // Starting muted defaults to false, and this is the only card with a summary
                    // below its title.
                    SwitchSettingsItemCard(
                        text = stringResource(Res.string.moviePlayerInitialMute),
                        subText = stringResource(Res.string.moviePlayerInitialMuteSummary),
                        icons = TPIcons2.MuteChat,
                        color = ConfigColor.APP,
                        configValue = ConfigValue(false, "MoviePlayerInitialMute"),
                        theme = theme,
                    )
                }
            }
        }
    }
}
