/*
 * Builds the theme settings overflow menu anchored to a view, with items to share the current
 * design, open the imported-theme manager, or restore all defaults. Every action goes through the
 * fragment given at construction, which supplies the context, repository, logger and view model.
 * Restoring defaults goes through a yes/no confirmation first.
 */
package com.fennoria.config_impl.presenter

import android.view.View
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.QuickActionUtil
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.addItem
import com.fennoria.config_impl.ui.ThemeConfigFragment
import com.fennoria.core.theme.isImported
import com.fennoria.domain.Edition
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog

class ShowThemeConfigOptionsMenuPresenter(
    private val f: ThemeConfigFragment,
) {
    fun showMyOptionsMenu(v: View, edition: Edition) {
        val context = f.requireContext()
        val quickActionUtil = QuickActionUtil.create(v)
        // The share label is picked for the edition from three string resources; tapping it hands
        // off to the fragment's shareDesignByTweet.
        quickActionUtil.addItem(
            context,
            context.getString(
                SSUtil.chooseStringResForEdition(
                    R.string.menu_share_design_ついぺん,
                    R.string.menu_share_design_ぞーぺん,
                    R.string.menu_share_design_たいぺん,
                    edition
                )
            ),
            TPIcons.shareWithOtherApps
        ) {
            f.shareDesignByTweet()
        }

        val allTheme = f.themePreferenceRepository.allTheme
        // This count reflects the themes when the menu opens; the manage dialog gathers its own
        // list each time it is shown.
        val importedTheme = allTheme.filterTo(ArrayList<Theme>()) { isImported(it) }
        f.logger.dd { "importedTheme.size=${importedTheme.size}" }
        quickActionUtil.addItem(
            context,
            f.getString(R.string.manage_imported_theme),
            TPIcons.listIcon.withColor()
        ) {
            // A new presenter is built on each tap, so it reads the fragment's context and
            // repository at that moment.
            ShowThemeManageMenuPresenter(f).showThemeManageMenu()
        }

        // デフォルト値に戻す
        quickActionUtil.addItem(context, f.getString(R.string.menu_restore_default), TPIcons.reset) {
            showRestoreDefaultAllConfirmDialog()
        }

        quickActionUtil.displayMode = 5
        quickActionUtil.build()
        quickActionUtil.show(0)
    }

    private fun showRestoreDefaultAllConfirmDialog() {
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setAppIcon()
        builder.setTitle(R.string.menu_restore_default)
        builder.setMessage(R.string.restore_default_confirm)
        // Only the yes button resets anything, through the view model's restoreDefaultAll.
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            f.viewModel.restoreDefaultAll()
        }
        builder.setNegativeButton(R.string.common_no, null)
        builder.create().show()
    }
}
