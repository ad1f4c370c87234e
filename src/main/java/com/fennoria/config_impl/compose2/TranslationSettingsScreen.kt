/*
 * Builds the translation settings screen: a header, then a lazy list of switch and list cards,
 * each bound to a `TPConfig2` value. The current edition comes from `EventBus2`'s edition flow and
 * falls back to a fixed no-subscription edition until the flow delivers a value. Cloud translation
 * cards appear only when the trial has been used and the edition reports `isFull`. Within that
 * group, local remembered states copied from the config decide whether the provider list and the
 * ML Kit follow-up switch are shown.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.EventBus2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SSUtil2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import com.fennoria.resources.generated.resources.*
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * `enabled` is passed only to the header, while `isTrialUsed` and `isLoggedIn` decide which cloud
 * translation cards appear and whether the trial switch can be used.
 */
@Composable
fun TranslationSettingsScreen(
    enabled: Boolean,
    onBack: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
    isTrialUsed: Boolean,
    isLoggedIn: Boolean,
) {
    Column(modifier = modifier) {
        SettingsHeader(enabled, stringResource(Res.string.translation_settings), onBack, theme)

        // edition の変更を検知
        val eventBus = koinInject<EventBus2>()
        // `collectAsState(null)` yields null before the first emission, so the fallback on the
        // next line decides the edition until the event bus emits.
        val editionWithPlanStateValue by eventBus.editionWithPlanState.collectAsState(null)
        // If the state is null, or its `value` is null, the edition comes from
        // `ぞーぺんCMPNoSubscription`, and the gate below depends on that edition's `isFull`.
        val edition = editionWithPlanStateValue?.value
            ?.toEdition() ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

        // 変数の値の変更を検知
        val useCloudTranslationState = remember { mutableStateOf(TPConfig2.useCloudTranslation.value) }
        // `remember` keeps these states across recompositions, and they are seeded from the config
        // values at first composition.
        val useCloudTranslationTrialState = remember { mutableStateOf(TPConfig2.useCloudTranslationTrial.value) }

        // 変数の値の変更をコンポーザブル用の変数に同期
        LaunchedEffect(Unit) {
            // 画面がアクティブになったときに、変数の値をセット
            useCloudTranslationState.value = TPConfig2.useCloudTranslation.value
            // With `Unit` as its key, this effect runs once each time the screen enters
            // composition. It re-reads both config values, but recomposition does not trigger it
            // again.
            useCloudTranslationTrialState.value = TPConfig2.useCloudTranslationTrial.value
        }

        // Compose画面描画
        SettingsSectionsLazyColumn {
            item {
                SettingsSectionColumn(
                    text = "",
                    theme = theme
                ) {
                    // This card is shown for every edition. `chooseForX` selects between the two
                    // given string resources for both the title and the summary.
                    SwitchSettingsItemCard(
                        text = stringResource(
                            SSUtil2.chooseForX(Res.string.show_translation_link, Res.string.show_translation_link_x)
                        ),
                        subText = stringResource(
                            SSUtil2.chooseForX(
                                Res.string.show_translation_link_summary,
                                Res.string.show_translation_link_summary_x
                            )
                        ),
                        icons = TPIcons2.Translate,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showInlineTranslationLink,
                        theme = theme,
                    )
                    // Both conditions must hold. Otherwise only the inline translation link switch
                    // is rendered.
                    if (isTrialUsed && edition.isFull) {
                        // The extra note line is added only when cloud translation is on and the
                        // user is not logged in. For example, if it is on and the user is logged
                        // out, the summary becomes the summary text, a newline, and then the note.
                        // This reads the config directly during composition.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.use_cloud_translation),
                            subText = stringResource(Res.string.use_cloud_translation_summary) +
                                if (TPConfig2.useCloudTranslation.value && !isLoggedIn) {
                                    "\n" + stringResource(Res.string.use_cloud_translation_note)
                                } else {
                                    ""
                                },
                            icons = TPIcons2.Globe,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useCloudTranslation,
                            theme = theme,
                        )
                        // The trial switch is disabled whenever the user is logged in.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.use_cloud_translation_trial),
                            subText = stringResource(Res.string.use_cloud_translation_trial_summary),
                            icons = TPIcons2.Translate,
                            color = ConfigColor.APP,
                            enabled = isLoggedIn.not(),
                            configValue = TPConfig2.useCloudTranslationTrial,
                            theme = theme,
                        )


                        // The provider list uses the remembered states rather than the live config
                        // values, so it shows when either state is true.
                        if (useCloudTranslationState.value || useCloudTranslationTrialState.value) {
                            // `list` and `valueList` match by index. Choosing "DeepL+Google"
                            // stores "all" in `cloudTranslationProviderType`, and "%s" is passed
                            // as the subText.
                            ListSettingsItemCard(
                                text = stringResource(Res.string.cloud_translation_provider),
                                subText = "%s",
                                icons = TPIcons2.Cloud,
                                color = ConfigColor.APP,
                                list = listOf("DeepL", "Google", "DeepL+Google"),
                                valueList = listOf("deepl", "google", "all"),
                                configValue = TPConfig2.cloudTranslationProviderType,
                                theme = theme,
                            )
                        }
                        // The ML Kit follow-up switch depends only on the non-trial cloud
                        // translation state.
                        if (useCloudTranslationState.value) {
                            SwitchSettingsItemCard(
                                text = stringResource(Res.string.use_mlkit_translation_after_cloud_translation),
                                subText = stringResource(Res.string.use_mlkit_translation_after_cloud_translation_summary),
                                icons = TPIcons2.Translate,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.useMLKitTranslationAfterCloudTranslation,
                                theme = theme,
                            )
                        }
                    }
                }
            }
        }
    }
}
