/*
 * Lists the settings pages a MainSettingsListener can be asked to open. It is @Serializable, and
 * kotlinx.serialization encodes enum constants by name, so renaming one changes the serialized
 * values.
 */
package com.fennoria.config_api

import kotlinx.serialization.Serializable

@Serializable
enum class SettingsPageType {
    TabManagement,
    ThemeConfig,
    TimelineDisplaySettings,
    DisplaySettings,
    ToolbarSettings,
    ColorLabelConfig,
    TimelineSettings,
    TimelineActionSettings,
    SearchSettings,
    NotificationSettings,
    ConfirmSettings,
    TranslationSettings,
    PublishSettings,
    ImageViewerSettings,
    MoviePlayerSettings,
    MuteSettings,
    SubscriptionSettings,
    BackupSettings,
    AdvancedSettings,
    MenuIconColor,
    DebugSettings,
}
