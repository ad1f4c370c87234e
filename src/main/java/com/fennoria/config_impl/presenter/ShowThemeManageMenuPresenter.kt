/*
 * Lists imported themes in a dialog and deletes the one the user picks after confirmation. Each
 * theme row opens a yes/no confirmation: yes calls doDeleteTheme, and no does nothing. Deletion
 * removes the theme from the repository and moves the main and dark theme settings back to
 * built-in choices if they named it. It then restarts the hosting activity so the screen reloads.
 * When no theme is imported, the dialog shows an explanatory message instead of rows.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.fennoria.config_impl.ui.ThemeConfigActivity
import com.fennoria.config_impl.ui.ThemeConfigFragment
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.isImported
import com.fennoria.shared_core.theme.toRealTitle
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.EntypoIcon as IconCharacter
import jp.quasatro.util.MyLogger

class ShowThemeManageMenuPresenter(
    private val f: ThemeConfigFragment,
) {
    private val logger: MyLogger = f.logger
    /**
     * requireContext throws if the fragment is not attached, so this presenter must be constructed
     * while the fragment is attached.
     */
    private val context: Context = f.requireContext()

    fun showThemeManageMenu() {
        val allTheme = f.themePreferenceRepository.allTheme
        val importedTheme = allTheme.filterTo(ArrayList<Theme>()) { isImported(it) }
        // run returns the value of show(), which is the dialog searched below for its message
        // view.
        val dialog: IconAlertDialog? = context.createIconAlertDialogBuilderFromIconProvider().run {
            setTitle(R.string.manage_imported_theme)
            if (importedTheme.isNotEmpty()) {
                // This first row acts only as a heading above the theme rows.
                addMenu(R.string.theme_manage_delete_imported_theme) {
                    // 見出しなので何もしない
                }
                importedTheme.forEach { theme ->
                    val toRealTitle = theme.toRealTitle
                    // Each row shows a stop icon tinted with the theme's action bar color, next to
                    // the theme's display title.
                    addMenu(
                        MenuIcon(
                            IconCharacter.STOP,
                            theme.actionBarColor
                        ), toRealTitle
                    ) {
                        logger.dd { "selected: $toRealTitle" }
                        confirmDeleteTheme(theme, { doDeleteTheme(theme) }, { })
                    }.setLeftColorLabel(theme.actionBarColor or TPColor(theme.actionBarColor.value + 1))
                }
            } else {
                setMessage(R.string.theme_manage_theme_import_message)
            }
            setPositiveButton(R.string.common_ok)
            show()
        }
        // Makes links in the message text clickable; when themes are listed, no message is set, so
        // the lookup may find no TextView and the call is skipped.
        val messageView = dialog?.alertDialog?.findViewById<View>(android.R.id.message)
        (messageView as? TextView)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun confirmDeleteTheme(
        theme: Theme,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ) {
        context.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(R.string.theme_delete_confirm_title)
            setMessage(
                context.getString(
                    R.string.theme_delete_confirm_message,
                    theme.toRealTitle
                )
            )
            setPositiveButton(R.string.common_yes) {
                onConfirm()
            }
            setNegativeButton(R.string.common_no) {
                onCancel()
            }
            show()
        }
    }

    private fun doDeleteTheme(theme: Theme) {
        logger.dd { "doDeleteTheme: $theme" }

        // The theme is removed before the settings are compared, and the comparison uses the
        // deleted theme's name.
        f.themePreferenceRepository.deleteTheme(theme.themeName)
        // 現在の設定に使用しているテーマであれば本体テーマ設定を変更する
        if (theme.themeName == ThemeConfig.getMainThemeName()) {
            // For example, deleting the theme set as main switches the main theme to the Light
            // base theme, and a dark setting that named it becomes "same as main theme".
            ThemeConfig.setMainThemeName(BaseTheme.Light.themeName)
        }
        if (theme.themeName == ThemeConfig.getDarkThemeName()) {
            ThemeConfig.setDarkThemeName(ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME)
        }
        // The toast is shown before the restart, and the cast requires the fragment to be hosted
        // by ThemeConfigActivity.
        Toast.makeText(context, R.string.deleted_message, Toast.LENGTH_SHORT).show()

        // テーマ選択画面を再起動する
        (f.requireActivity() as ThemeConfigActivity).restartThemeConfigActivity()
    }
}
