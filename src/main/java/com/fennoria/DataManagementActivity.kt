/*
 * Shows one icon menu dialog of data maintenance actions: cache clearing, database vacuum, tab
 * data reset, font path reset, preference export and preference clearing. The activity finishes
 * once an action ends or the dialog is dismissed. onCreate applies configuration and theme, then
 * builds the dialog, and each menu entry hands off to a use case, repository or presenter.
 * Preference export goes through a document launcher registered at construction, and the launcher
 * passes its result back to the same export use case.
 */
package com.fennoria

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.usecase.ResetTabDataUseCase
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.fennoria.config_impl.ConfigIcons
import com.fennoria.config_impl.presenter.ShowPreferencesClearConfirmDialogPresenter
import com.fennoria.config_impl.task.CacheDeleteUseCase
import com.fennoria.config_impl.usecase.ExportPreferencesUseCase
import com.fennoria.core.config.TPFontPathConfig
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DataManagementActivity : AppCompatActivity() {

    private val logger = MyLogger("DataManagement")
    private val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * Lazy so that createDocumentLauncher, declared further down, is already initialized when the
     * first export click builds the use case.
     */
    private val exportPreferencesUseCase: ExportPreferencesUseCase by lazy {
        ExportPreferencesUseCase(this, logger, createDocumentLauncher)
    }
    private val androidDatabaseRepository: AndroidDatabaseRepository by inject { parametersOf(logger) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup and theme run before showMenu, which builds the dialog from this activity's
        // context.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setTheme(this, ThemeType.NoToolbar)
        showMenu()
    }

    private fun showMenu() {
        val builder = createIconAlertDialogBuilderFromIconProvider()
        builder.setAppTitleWithIcon()
        builder.addMenu(MenuIcon(TPIcons.clearConfig), R.string.config_clear_cache) {
            // The activity finishes only through the completion callback, after cache deletion
            // ends.
            CacheDeleteUseCase(this, lifecycleScope).start {
                finish()
            }
        }
        builder.addMenu(MenuIcon(ConfigIcons.database), R.string.config_vacuum_db) {
            androidDatabaseRepository.showVacuumDBTaskConfirmDialog(this, this, true)
        }
        builder.addMenu(MenuIcon(ConfigIcons.database), R.string.config_reset_tab_data) {
            ResetTabDataUseCase(androidDatabaseRepository).showResetTabDataConfirmDialog(this, true)
        }
        // Clears the stored font path right away, so the toast and finish follow at once.
        builder.addMenu(MenuIcon(TPIcons.clearConfig), R.string.config_prefs_clear_font) {
            TPFontPathConfig.clear()
            Toast.makeText(this, "Cleared", Toast.LENGTH_SHORT).show()
            finish()
        }
        run {
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(getString(R.string.config_prefs_export))
            spannableStringBuilder.append("\n")
            // The second line carries the summary at 0.9 times the title's text size.
            spannableStringBuilder.appendWith(getString(R.string.config_prefs_export_summary)).relativeSize(0.9F)
            builder.addMenu(MenuIcon(EntypoIcon.EXPORT), spannableStringBuilder) {
                exportPreferencesUseCase.export()
            }
        }
        builder.addMenu(MenuIcon(TPIcons.clearConfig), R.string.config_prefs_clear) {
            ShowPreferencesClearConfirmDialogPresenter().show(this)
        }
        // Cancel and back both finish the activity, so no bare activity stays behind the dismissed
        // dialog.
        builder.setNegativeButton(R.string.common_cancel) {
            finish()
        }
        builder.setOnCancelListener {
            finish()
        }
        mDialog = builder.create()
        mDialog?.show()
    }

    /**
     * Registered as a property initializer because androidx requires launchers to be registered
     * before the activity reaches STARTED.
     */
    private val createDocumentLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK return reaches the use case; if the document picker is cancelled
            // the activity finishes, since the menu is already dismissed.
            exportPreferencesUseCase.onActivityResult(result.data?.data) {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Dismissed here so the dialog window does not outlive the activity.
        mDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Holds the menu dialog shown by showMenu so onDestroy can dismiss it.
     */
    private var mDialog: IconAlertDialog? = null
}
