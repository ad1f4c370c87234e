/*
 * Builds and shows an icon menu of every theme for the current day or night mode, with a check
 * icon and a selected suffix on the active one. Dark mode chooses the dark theme list, the
 * DarkTheme preference key and the dark theme name; light mode chooses the main list, the Theme
 * key and the main theme name. Tapping an item stores that theme's raw name under the chosen key
 * and then restarts the activity so the theme takes effect.
 */
package com.fennoria.main_usecase_impl.usecase

import android.annotation.SuppressLint
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.ThemePreferenceRepository
import com.fennoria.shared_core.theme.toRealTitle
import com.fennoria.domain.TPColor
import com.fennoria.domain.ThemeName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.TkUtil
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
object ShowThemeSelectMenuPresenter {
    /**
     * edit(true) commits synchronously, so the stored theme name is written before the activity
     * restart reads it.
     */
    @SuppressLint("ApplySharedPref")
    fun showThemeSelectMenu(tpi: FennoRiaInterface) {
        val logger = tpi.logger
        val themePreferenceRepository = ThemePreferenceRepository(logger)
        val builder = tpi.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.theme)

        // 昼/夜テーマを取得
        val (prefKeyPrefix, themeList, selectedThemeName) = if (TkUtil.isDarkModeConfiguration(tpi)) {
            Triple("DarkTheme", themePreferenceRepository.getAllDarkTheme(), ThemeConfig.getDarkThemeName())
        } else {
            Triple("Theme", themePreferenceRepository.getAllTheme(), ThemeConfig.getMainThemeName())
        }

        // メニュー作成
        themeList.forEach { theme ->
            val currentThemeName = theme.themeName
            // The entry meaning the dark theme follows the light theme gets a localized label
            // instead of its own title.
            var itemText = if (currentThemeName == ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME) {
                tpi.getString(R.string.dark_theme_same_as_light_theme)
            } else {
                theme.toRealTitle
            }
            // Themes that are not selected keep the plain stop icon.
            var iconSpec: Icon = EntypoIcon.STOP
            if (currentThemeName == selectedThemeName) {
                // 選択されているテーマ
                itemText += " ${tpi.getString(R.string.item_selected)}"
                iconSpec = TPIcons.checkIcon
            }
            val actionBarColor = theme.actionBarColor
            val menuIcon = MenuIcon(iconSpec, actionBarColor)
            // Each item's lambda captures its own itemText and currentThemeName, so every menu
            // entry writes only the theme it shows.
            builder.addMenu(menuIcon, itemText) {
                // 選択されたらそのテーマに切り替えてActivityを再生成
                logger.dd { "selected: $itemText" }
                PrefUtil2.current.edit(true) {
                    putString(prefKeyPrefix, currentThemeName.rawValue)
                }
                SharedUtil.doRestartFennoRiaActivity(tpi)
            }.setLeftColorLabel(actionBarColor.or(TPColor(actionBarColor.value + 1)))
        }

        // メニュー表示
        val dialog = builder.create()
        // Nothing is stored unless an item is tapped; dismissing the dialog leaves the theme
        // unchanged.
        dialog.show()
    }
}
