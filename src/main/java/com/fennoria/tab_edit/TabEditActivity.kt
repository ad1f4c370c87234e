/*
 * Hosts the Compose tab-editing screen and connects it to TabEditViewModel, EditTabPresenter and
 * Android's back-key handling. The theme is applied before super.onCreate, then the screen
 * listener sends screen events either to the view model or to the activity's own cancel and save
 * paths. While the activity is at least STARTED, it watches the UI state. It shows an error dialog
 * once for each new message, and it opens item menus through the presenter, clearing the menu flag
 * right after. Back key presses ask for confirmation, while saving stores the deck, sets RESULT_OK
 * and finishes.
 */
package com.fennoria.tab_edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R
import com.fennoria.tab_edit.compose.TabEditListener
import com.fennoria.tab_edit.compose.TabEditScreen
import com.fennoria.tab_edit.presenter.EditTabPresenter
import com.fennoria.tab_edit.ui.TabEditUiState
import com.fennoria.tab_edit.viewmodel.TabEditViewModel
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.PlatformBackupManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TabEditActivity : AppCompatActivity() {

    val viewModel: TabEditViewModel by viewModels()

    /**
     * Built when the activity is constructed, with this activity passed in; it is used only to
     * open the per-item menu.
     */
    val editTabPresenter = EditTabPresenter(this)

    val logger = MyLogger("TabEdit")

    /**
     * These three are read from accountProvider the first time they are accessed and then kept for
     * the life of the activity.
     */
    val mainAccountId: AccountId by lazy {
        accountProvider.getMainAccountId()
    }

    val mainAccountIdWIN: AccountIdWIN by lazy {
        accountProvider.getMainAccountIdWIN()
    }

    val mainAccountServiceType: ServiceType by lazy {
        accountProvider.getMainAccountServiceType()
    }

    /**
     * When true, releasing the back key is consumed silently and no cancel confirmation appears.
     */
    var mEnableShowcaseView = false

    /**
     * Holds the last error shown in a dialog, so repeated state emissions carrying the same
     * message do not stack dialogs. It is cleared when the state's error becomes null.
     */
    private var shownErrorMessage: String? = null

    private val sharedUtilProvider: SharedUtilProvider by inject()
    val accountProvider: AccountProvider by inject()
    val accountRepository: AccountRepository by inject()
    val mainUseCaseProvider: MainUseCaseProvider by inject()

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the configuration and theme are in place before any
        // content is created.
        sharedUtilProvider.setupApplicationConfig(this, logger)

        // Activityのテーマ設定(ステータスバーへの反映含む)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)

        super.onCreate(savedInstanceState)

        // Compose UI のセットアップ
        setContent {
            Theme.currentTheme.let { theme ->
                MaterialTheme(colorScheme = theme.getColorScheme()) {
                    TabEditScreen(
                        viewModel,
                        object : TabEditListener {
                            override fun onShowTabAddMenu() {
                                viewModel.showAddTabDialog()
                            }

                            override fun onCancel() {
                                finish()
                            }

                            override fun onSaveAndFinish() {
                                doSaveAndFinish(Activity.RESULT_OK)
                            }

                            // Guide requests are accepted but do nothing here.
                            override fun onShowGuide() {}
                        },
                        false,
                        false
                    )
                }
            }
        }

        observeViewModel()

        // The content view exists once setContent has run, which is why the non-null assertion is
        // used.
        val materialView = findViewById<View>(android.R.id.content)!!
        EdgeToEdgeUtil.optimizeEdgeToEdge(
            this,
            materialView,
            Theme.currentTheme.isLightTheme
        )
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so
            // dialogs and menus are only opened while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state: TabEditUiState ->
                        // ------- エラーダイアログ表示
                        if (state.errorMessage == null) {
                            shownErrorMessage = null
                        }
                        // Example: the errors "E", "E", null, "E" arrive in that order. The first
                        // shows a dialog, the second is skipped, null resets the memory, and the
                        // last "E" shows a dialog again.
                        state.errorMessage?.takeIf { it != shownErrorMessage }?.let { error ->
                            shownErrorMessage = error
                            MyAlertDialog.Builder(this@TabEditActivity)
                                .setMessage(error)
                                .setPositiveButton(R.string.common_ok) { _, _ ->
                                    viewModel.dismissError()
                                }
                                .show()
                        }
                        // ---------- アイテムメニュー表示
                        if (state.showItemMenu && state.selectedItemPosition >= 0) {
                            editTabPresenter.showItemMenu(state.selectedItemPosition)
                            viewModel.dismissMenus()
                        }
                    }
                }
            }
        }
    }

    /**
     * The back key is consumed on key-down so the default handling does not finish the activity;
     * the action happens on key-up instead.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mEnableShowcaseView) {
                return true
            }

            confirmCancel()
            return true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    /**
     * "Yes" closes the activity without saving and sets no result, while "No" only closes the
     * dialog.
     */
    private fun confirmCancel() {
        MyAlertDialog.Builder(this)
            .setTitle(R.string.publish_finish_confirm_title)
            .setMessage(R.string.publish_finish_confirm_message)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                finish()
            }
            .setNeutralButton(R.string.common_no, null)
            .show()
    }

    /**
     * The deck is saved and the result set before finish() runs. finish() does not stop this
     * method, so the backup notification still runs afterwards.
     */
    fun doSaveAndFinish(resultCode: Int) {
        dumpDeck("dump: ")
        viewModel.saveDeck()

        setResult(resultCode, Intent())
        finish()

        // データが変更されたことを通知する
        PlatformBackupManager.notifyDataChanged()
    }

    /**
     * Logs the index and default page title of each pane with the given prefix; if the deck holds
     * null, nothing is logged.
     */
    fun dumpDeck(prefix: String) {
        viewModel.deck.value?.let { deck ->
            deck.value.forEachIndexed { index, paneInfo ->
                logger.d {
                    "$index $prefix [] : ${paneInfo.getDefaultPageTitleWithSubAccount(
                        applicationContext
                    )}"
                }
            }
        }
    }
}
