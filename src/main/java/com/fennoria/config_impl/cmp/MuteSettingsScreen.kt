/*
 * Builds the mute settings section: renderMuteSettingsSection wraps one switch card in a
 * SettingsSectionColumn titled by cnCoreProvider, and the card is bound to
 * TPConfig2.muteToReplyConversation. The other composables are single Text elements for the
 * muteFirstDialog and muteSecondDialog keys and for the ok/cancel strings, and each takes its
 * color from BillingColorUtil.systemTextColorOf(Theme). All strings come from Res.string under the
 * aliases AppProviders2 and ServiceLocator2.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.billing_repository_impl.BillingColorUtil
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.muteSecondDialogMessage
import resources.common_ok
import resources.common_cancel
import resources.cnCoreProvider
import resources.muteFirstDialogTitle
import resources.muteFirstDialogMessage
import resources.muteToReplyConversationTitle
import resources.muteToReplyConversationDescription
import resources.muteSecondDialogTitle
import resources.Res.string as ServiceLocator2

/**
 * Internal, unlike the private composables around it, so code elsewhere in the module can show the
 * muteSecondDialogMessage text.
 */
@Composable
internal fun renderMuteSettingsItemF() {
    // Passing a color explicitly overrides the content color the Text would otherwise inherit from
    // its surroundings.
    Text(
        text = stringResource(ServiceLocator2.muteSecondDialogMessage as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

@Composable
private fun RowScope.renderMuteSettingsItemE() {
    Text(
        text = stringResource(AppProviders2.common_ok as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

@Composable
private fun RowScope.renderMuteSettingsItemD() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

/**
 * The LazyItemScope receiver ties this to a lazy list item, while the content lambda must supply a
 * ColumnScope receiver for renderMuteSwitchItem to compile.
 */
@Composable
internal fun LazyItemScope.renderMuteSettingsSection() {
    SettingsSectionColumn(
        text = stringResource(AppProviders2.cnCoreProvider as StringResource),
        theme = Theme.currentTheme,
        content = { renderMuteSwitchItem() }
    )
}

/**
 * Same common_ok text and color as renderMuteSettingsItemE.
 */
@Composable
private fun RowScope.renderMuteSettingsItemC() {
    Text(
        text = stringResource(AppProviders2.common_ok as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

/**
 * Same common_ok text and color as renderMuteSettingsItemE.
 */
@Composable
private fun RowScope.renderMuteSettingsItemB() {
    Text(
        text = stringResource(AppProviders2.common_ok as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

@Composable
private fun renderMuteSettingsItemA() {
    Text(
        text = stringResource(ServiceLocator2.muteFirstDialogTitle as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

@Composable
private fun renderMuteSettingsHeader() {
    Text(
        text = stringResource(ServiceLocator2.muteFirstDialogMessage as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

/**
 * Same output as renderMuteSettingsItemD.
 */
@Composable
private fun RowScope.renderMuteSettingsNote() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

/**
 * Same output as renderMuteSettingsItemD.
 */
@Composable
private fun RowScope.renderMuteSettingsLastNote() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}

/**
 * The ColumnScope receiver limits this to column content, such as the section lambda above.
 */
@Composable
private fun ColumnScope.renderMuteSwitchItem() {
    // Both strings are resolved here during composition, so the card receives plain localized text
    // rather than resource keys.
    SwitchSettingsItemCard(
        text = stringResource(ServiceLocator2.muteToReplyConversationTitle as StringResource),
        subText = stringResource(ServiceLocator2.muteToReplyConversationDescription as StringResource),
        icons = TPIcons2.BsReply,
        color = ConfigColor.DANGER,
        configValue = TPConfig2.muteToReplyConversation,
        theme = Theme.currentTheme
    )
}

/**
 * Shows the muteSecondDialogTitle text, which pairs by key with the message in
 * renderMuteSettingsItemF.
 */
@Composable
private fun renderMuteSettingsLabel() {
    Text(
        text = stringResource(ServiceLocator2.muteSecondDialogTitle as StringResource),
        color = BillingColorUtil.systemTextColorOf(Theme),
    )
}
