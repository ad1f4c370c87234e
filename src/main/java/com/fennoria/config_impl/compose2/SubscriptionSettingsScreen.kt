/*
 * Renders a settings screen whose header and up to three lazily composed sections depend on the
 * current Edition read from the injected EventBus2 state. SubscriptionSettingsScreen works out the
 * edition, decides which sections appear, and passes its flags and callbacks to private section
 * builders. Each builder wraps ColumnScope item builders inside a SettingsSectionColumn. The
 * callbacks are rerouted on the way down: showDebug reaches the builders as their enabled flag,
 * onRestore arrives as their onSubscribe, and onAction becomes the services builder's onRestore.
 * Switch and list cards are bound to config values rather than to callbacks.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.EventBus2
import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.cmpMode
import com.fennoria.core.util.adutil.AdType
import com.fennoria.domain.Edition
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import com.fennoria.shared.generated.resources.*
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

@Composable
fun SubscriptionSettingsScreen(
    enabled: Boolean,
    onSubscribe: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
    showDebug: Boolean,
    onRestore: () -> Unit,
    onAction: () -> Unit,
) {

    // collectAsState starts from null, so the first composition, and any null plan value, fall
    // back to the no-subscription edition; each new emission recomposes the screen with the
    // derived Edition.
    val edition: Edition = koinInject<EventBus2>().editionWithPlanState.collectAsState(null).value?.value?.toEdition()
        ?: EditionWithPlan.ぞーぺんNoSubscription.toEdition()

    val flavorConstants = koinInject<FlavorConstants>()

    // True for every edition except FullPremium. Because this when is used as a value and has no
    // else branch, adding an Edition case requires a branch here. The result only gates the
    // developer section.
    val isEnough = when (edition) {
        Edition.FullFree -> true
        Edition.FullPremium -> false
        Edition.ついぺんリサーチ -> true
        Edition.ぞーぺんCMP -> true
        Edition.ぞーぺんAndroid -> true
        Edition.BluePane -> true
        Edition.たいぺん -> true
    }

    Column(
        modifier = modifier,
    ) {
        // The enabled flag selects the sub-window header style, and onSubscribe serves as the back
        // action, not as a subscription action.
        SettingsHeader(
            isSubWindow = enabled,
            settingsHeaderTitle = stringResource(Res.string.対応機能),
            onBackPressed = onSubscribe,
            theme = theme,
        )

        SettingsSectionsLazyColumn {
            // Shown for any edition when debug is off, and always for ぞーぺんAndroid. For example,
            // ぞーぺんAndroid with showDebug true still gets this section but only its switch, because
            // adSettingsItems hides the subscribe card when its enabled flag is true.
            if (!showDebug || edition.isぞーぺんAndroid) {
                item {
                    // 広告表示設定
                    editionSettingsSection(theme, showDebug, edition, onRestore)
                }
            }
            // Shown only for the research edition or editions with Bluesky support. Its
            // subscription card appears only when showDebug is true, the opposite of the ad
            // section's card.
            if (edition.isついぺんリサーチ  || edition.hasBlueskySupport) {
                item {
                    // サービス設定
                    servicesSettingsSection(theme, showDebug, onRestore, edition, onAction, flavorConstants)
                }
            }
            if (TkConfig.debugMode) {
                // Requires all three conditions: debug mode, any edition but FullPremium, and
                // cmpMode off.
                if (isEnough && !cmpMode) {
                    item {
                        // 開発者向け設定
                        developerSettingsSection(theme)
                    }
                }
            }
        }
    }
}

@Composable
private fun LazyItemScope.developerSettingsSection(
    theme: Theme
) {
    SettingsSectionColumn(
        text = "開発者向け設定",
        theme = theme,
    ) {
        // Entry 0 is always the auto choice, followed by one pair per AdType in declaration order;
        // with two AdType entries the list holds three pairs.
        val pairs = buildList {
            add(Pair(stringResource(Res.string.DebugAdTitleAuto), "auto"))

            AdType.entries.forEach {
                add(Pair(it.debugMenuName, it.debugPrefValue))
            }
        }
        // The stored setting defaults to auto under the DebugAdConfig key, which matches the first
        // entry, so the default maps to a listed value.
        val configValue = ConfigValue("auto", "DebugAdConfig")
        // Labels and values are split from the same pairs, so the label at index i always
        // corresponds to the stored value at index i.
        val items = pairs.map { it.first }
        val values = pairs.map { it.second }
        ListSettingsItemCard(
            // タイトル
            text = stringResource(Res.string.DebugAdSubtitle),
            // 値の表示文字列フォーマット
            subText = "%s",
            // アイコン種別
            icons = TPIcons2.Info,
            // アイコン背景の色
            color = ConfigColor.APP,
            // 項目の表示文字列のリスト
            list = items,
            // コンフィグに保存する実際の値のリスト
            valueList = values,
            // 保存先の設定値
            configValue = configValue,
            // テーマ
            theme = theme,
        )
    }
}

@Composable
private fun LazyItemScope.editionSettingsSection(
    theme: Theme,
    enabled: Boolean,
    edition: Edition,
    onSubscribe: () -> Unit,
) {
    SettingsSectionColumn(
        text = stringResource(Res.string.CMHelper),
        theme = theme,
    ) {
        adSettingsItems(enabled, edition, onSubscribe, theme)
    }
}

@Composable
private fun LazyItemScope.servicesSettingsSection(
    theme: Theme,
    enabled: Boolean,
    onSubscribe: () -> Unit,
    edition: Edition,
    onRestore: () -> Unit,
    flavorConstants: FlavorConstants,
) {
    SettingsSectionColumn(
        text = stringResource(Res.string.SharedImpl),
        theme = theme,
    ) {
        servicesSettingsItems(enabled, onSubscribe, theme, edition, onRestore, flavorConstants)
    }
}

@Composable
private fun ColumnScope.servicesSettingsItems(
    enabled: Boolean,
    onSubscribe: () -> Unit,
    theme: Theme,
    edition: Edition,
    onRestore: () -> Unit,
    flavorConstants: FlavorConstants,
) {
    // Here enabled carries the screen's showDebug, and clicking the card runs the screen's
    // onRestore.
    if (enabled) {
        SimpleSettingsItemCard(
            // タイトル
            text = stringResource(Res.string.subscription_item_title),
            // サブタイトル
            subText = "",
            // アイコン種別
            icons = TPIcons2.Subscriptions,
            // アイコン背景の色
            color = ConfigColor.APP,
            // クリックや長押し時に実行する処理
            onClick = onSubscribe,
            // テーマ
            theme = theme,
        )
    }
    // The onRestore received here is the screen's onAction.
    if (edition.isついぺんリサーチ) {
        SimpleSettingsItemCard(
            // タイトル
            text = "FANBOXとあいことば認証について",
            // サブタイトル
            subText = "",
            // アイコン種別
            icons = TPIcons2.Star,
            // アイコン背景の色
            color = ConfigColor.APP,
            // クリックや長押し時に実行する処理
            onClick = onRestore,
            // テーマ
            theme = theme,
        )
    }
    if (edition.hasBlueskySupport) {
        SwitchSettingsItemCard(
            text = if (edition.isBluePane) {
                stringResource(Res.string.サブスクリプション加入済みですリストアできます, flavorConstants.appName)
            } else {
                stringResource(Res.string.BlueskyViaFediverseCheckDialogTitle, flavorConstants.appName)
            },
            subText = stringResource(Res.string.fediverseUtil, flavorConstants.appName),
            icons = TPIcons2.Cloud,
            color = ConfigColor.APP,
            configValue = TPConfig2.useBlueskyViaAsSubs,
            theme = theme,
        )
    }
}

@Composable
private fun ColumnScope.adSettingsItems(
    enabled: Boolean,
    edition: Edition,
    onSubscribe: () -> Unit,
    theme: Theme,
) {
    // The card is shown only when enabled, which carries the screen's showDebug, is false;
    // clicking it runs the screen's onRestore.
    if (!enabled) {
        SimpleSettingsItemCard(
            // タイトル
            text = stringResource(Res.string.presenter_pref),
            // サブタイトル
            subText = if (edition.isぞーぺんCMP && PlatformUtil.isIOS) {
                stringResource(Res.string.cmp)
            } else {
                stringResource(Res.string.ads_cmp)
            },
            // アイコン種別
            icons = TPIcons2.Subscriptions,
            // アイコン背景の色
            color = ConfigColor.AD,
            // クリックや長押し時に実行する処理
            onClick = onSubscribe,
            // テーマ
            theme = theme,
        )
    }
    // The switch is bound to the isTopAdAreaMode config value instead of a callback.
    if (edition.isぞーぺんAndroid) {
        SwitchSettingsItemCard(
            text = stringResource(Res.string.publish),
            subText = stringResource(Res.string.bsky_publish),
            icons = TPIcons2.Info,
            color = ConfigColor.APP,
            configValue = TPConfig2.isTopAdAreaMode,
            theme = theme,
        )
    }
}
