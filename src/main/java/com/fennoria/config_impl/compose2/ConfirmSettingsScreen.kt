/*
 * Renders the settings page listing the app's confirmation dialogs, with most rows as a switch
 * bound to a ConfigValue. ConfirmSettingsScreen draws a header first. It then reads the current
 * edition from the injected EventBus2 and uses it, together with FlavorConstants, to pick labels
 * and icons and to decide which optional rows appear. Each switch's subtitle comes from
 * getSummaryForDefaultValue, so it states the setting's default rather than its stored value.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import org.koin.compose.koinInject
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.EventBus2
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SSUtil2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadBooleanValue
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.boost_confirm_dialog
import resources.confirm_dialog_info
import resources.confirm_settings
import resources.cross_post_guide_dialog
import resources.default_off
import resources.default_on
import resources.emoji_reaction_confirm_dialog
import resources.favorite_confirm_dialog
import resources.image_save_confirm_dialog
import resources.like_confirm_dialog
import resources.open_link_confirm_dialog
import resources.repost_confirm_dialog
import resources.retweet_confirm_dialog
import resources.rt_confirm_dialog

/**
 * The enabled flag reaches the header as isSubWindow and does not disable any rows. The onDismiss
 * callback becomes the header's back action.
 */
@Composable
fun ConfirmSettingsScreen(
    enabled: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme
) {

    Column(
        modifier = modifier
    ) {
        SettingsHeader(
            isSubWindow = enabled,
            settingsHeaderTitle = stringResource(Res.string.confirm_settings),
            onBackPressed = onDismiss,
            theme = theme,
        )

        // Both dependencies are resolved through Koin inside the composition, so a Koin context
        // must be present when this composable runs.
        val eventBus = koinInject<EventBus2>()
        val flavorConstants = koinInject<FlavorConstants>()
        // Starts as null until the bus emits, so the first frames render with the fallback edition
        // below.
        val editionWithPlan by eventBus.editionWithPlanState.collectAsState(initial = null)

        // If either the collected state or its value is null, the edition falls back to
        // EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition(). This means edition is never null, and
        // the branches below can read its flags directly.
        val edition = editionWithPlan?.value?.let{
            val e = it.toEdition()
            e
        } ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

        SettingsSectionsLazyColumn {
            // All rows sit in one untitled section (empty text) inside a single lazy item, so they
            // compose together in the order written.
            item {
                SettingsSectionColumn(
                    text = "",
                    theme = theme
                ) {
                    // SSUtil2.chooseStringResForEdition picks the label from six candidate strings
                    // according to edition. The icon stays BsReposted whichever label is chosen.
                    SwitchSettingsItemCard(
                        text = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.rt_confirm_dialog,
                                Res.string.repost_confirm_dialog,
                                Res.string.boost_confirm_dialog,
                                Res.string.rt_confirm_dialog,
                                Res.string.retweet_confirm_dialog,
                                Res.string.boost_confirm_dialog,
                                edition,
                            ),
                        ),
                        subText = stringResource(
                            getSummaryForDefaultValue(TPConfig2.showRtConfirmDialog.defaultValue)
                        ),
                        icons = TPIcons2.BsReposted,
                        theme = theme,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showRtConfirmDialog
                    )
                    // Label and icon follow the same test. When edition.isBluePane or
                    // edition.isぞーぺんAndroid_OR_CMP is true, the row shows like_confirm_dialog with
                    // the Star icon; otherwise it shows favorite_confirm_dialog with TaiLiked.
                    SwitchSettingsItemCard(
                        text = stringResource(
                            if (edition.isBluePane || edition.isぞーぺんAndroid_OR_CMP) {
                                Res.string.like_confirm_dialog
                            } else if (edition.isたいぺん) {
                                Res.string.favorite_confirm_dialog
                            } else {
                                Res.string.favorite_confirm_dialog
                            }
                        ),
                        subText = stringResource(
                            getSummaryForDefaultValue(TPConfig2.showFavoriteConfirmDialog.defaultValue)
                        ),
                        icons = if (edition.isBluePane || edition.isぞーぺんAndroid_OR_CMP) {
                            TPIcons2.Star
                        } else {
                            TPIcons2.TaiLiked
                        },
                        theme = theme,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showFavoriteConfirmDialog
                    )
                    // Shown only when edition.isFull; it is a plain informational card rather than
                    // a switch.
                    if (edition.isFull) {
                        SimpleSettingsItemCard(
                            text = stringResource(Res.string.confirm_dialog_info),
                            subText = "",
                            icons = TPIcons2.Info,
                            theme = theme,
                            color = ConfigColor.APP,
                            onClick = {
                            }
                        )
                    }
                    // Added only when the edition reports Mastodon support.
                    if (edition.hasMastodonSupport) {
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.emoji_reaction_confirm_dialog),
                            subText = stringResource(
                                getSummaryForDefaultValue(TPConfig2.showEmojiReactionConfirmDialog.defaultValue)
                            ),
                            icons = TPIcons2.Emoji,
                            theme = theme,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.showEmojiReactionConfirmDialog
                        )
                    }
                    // This row is gated by the flavour's enableCrossPost flag rather than by the
                    // edition, so its presence does not depend on subscription state.
                    if (flavorConstants.enableCrossPost) {
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.cross_post_guide_dialog),
                            subText = stringResource(
                                getSummaryForDefaultValue(TPConfig2.showCrossPostGuideDialog.defaultValue)
                            ),
                            icons = TPIcons2.BsReposted,
                            theme = theme,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.showCrossPostGuideDialog
                        )
                    }
                    // Always shown, like the repost and favorite rows.
                    SwitchSettingsItemCard(
                        text = stringResource(Res.string.open_link_confirm_dialog),
                        subText = stringResource(
                            getSummaryForDefaultValue(TPConfig2.showOpenLinkConfirmDialog.defaultValue)
                        ),
                        icons = TPIcons2.Link,
                        theme = theme,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showOpenLinkConfirmDialog
                    )
                    // Unlike the rows above, this value is built here on every recomposition, with
                    // default true under the key ShowImageSaveConfirmDialog. The load from
                    // PrefUtil2.current must come before the card so that the card reads the
                    // loaded value.
                    val showImageSaveConfirmDialog = ConfigValue(true, "ShowImageSaveConfirmDialog")
                    showImageSaveConfirmDialog.loadBooleanValue(PrefUtil2.current)
                    // The subtitle passes true directly to match the default given above. The
                    // switch is disabled whenever cmpMode is true.
                    SwitchSettingsItemCard(
                        text = stringResource(Res.string.image_save_confirm_dialog),
                        subText = stringResource(
                            getSummaryForDefaultValue(true)
                        ),
                        icons = TPIcons2.Download,
                        theme = theme,
                        color = ConfigColor.APP,
                        enabled = !cmpMode,
                        configValue = showImageSaveConfirmDialog
                    )
                }
            }
        }
    }
}

/**
 * Maps a default to its summary string: true gives default_on and false gives default_off. For
 * example, if showRtConfirmDialog had defaultValue false, its row would still read default_off
 * after the user switched it on, because only the default is consulted.
 */
private fun getSummaryForDefaultValue(defaultValue: Boolean): StringResource {
    return if (defaultValue) {
        Res.string.default_on
    } else {
        Res.string.default_off
    }
}
