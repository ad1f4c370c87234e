/*
 * Turns a theme URL into a Theme and lets the user confirm it before importing.
 * showImportDesignConfirmDialog parses the URL and, on success, opens a preview dialog whose
 * proceed callback runs doImportDesign; on a parse failure it shows an alert and stops.
 * doImportDesign stores the theme through save and then relaunches the current activity so it
 * starts again under the new theme.
 */
package com.fennoria.main_usecase_impl

import android.app.Activity
import android.content.Intent

import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.ThemePreferenceRepository
import com.fennoria.core.theme.ThemeUrl
import com.fennoria.core.theme.toTheme
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_impl.ui.PreviewThemeDesignDialogFragment
import com.fennoria.ui_core.FennoRiaInterface

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger

class ImportDesignUseCase(private val mActivity: Activity) {

    /**
     * Falls back to a fresh logger when the activity is not a FennoRiaInterface, so logging works
     * for any host activity.
     */
    private val logger: MyLogger =
        (mActivity as? FennoRiaInterface)?.logger ?: MyLogger("")

    private fun doImportDesign(
        theme: Theme
    ) {
        // Saving comes first so the theme name and data are already stored before the current
        // activity is finished and replaced.
        save(theme)
        // 再起動
        Intent().apply {
            // Uses the activity's own runtime class, so the same kind of screen is relaunched;
            // finish() then removes the old instance.
            setClass(mActivity, mActivity.javaClass)
            mActivity.startActivity(this)
        }
        mActivity.finish()
    }

    private fun save(theme: Theme) {
        // テーマ名設定を保存する
        ThemeConfig.setMainThemeName(theme.themeName)

        // テーマデータを保存する
        ThemePreferenceRepository(logger).save(theme)
    }

    fun showImportDesignConfirmDialog(
        url: String,
        onOpenBrowser: (() -> Unit)?,
    ) {
        logger.dd { "url[$url]" }

        // Only IllegalStateException is caught here; any other exception from parsing propagates
        // to the caller.
        val theme = try {
            ThemeUrl(url).toTheme(logger)
        } catch (e: IllegalStateException) {
            MyAlertDialog.Builder(mActivity)
                .setAppTitleWithIcon()
                .setMessage(e.message ?: "インポート先のテーマが見つかりませんでした")
                .setPositiveButton(com.fennoria.public_resource.R.string.common_ok)
                .show()
            // Returns so that no preview is shown for a URL that could not be parsed.
            return
        }
        logger.dd { "theme[$theme]" }

        // The cast assumes the activity implements FennoRiaInterface; any other activity throws
        // ClassCastException here.
        PreviewThemeDesignDialogFragment.newInstance(
            theme = theme,
            onProceed = {
                doImportDesign(theme = theme)
            },
            onCancel = {
            },
            onOpenBrowser = onOpenBrowser,
        ).show(
            (mActivity as FennoRiaInterface).supportFragmentManager,
            "ImportDesignUseCase"
        )
    }
}
