/*
 * Base screen for writing a post. It injects shared services and a saved-state view model, and it
 * builds the options menu with config, add-link and version items plus items owned by a banner-ad
 * delegate. Key events go to the subclass's PublishDelegate unless Compose mode is on. The body
 * EditText's text and selection are saved and put back across recreation. When the config screen
 * opens and returns, the config is reloaded and the delegate refreshes the UI. Subclasses supply
 * the delegate, the draft presenter and the abstract hooks.
 */
package com.fennoria.publish_common

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.android_core.TPConfig
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.load
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.FuncColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_api.MediaUrlPresenter
import com.fennoria.publish_common.draft.DraftPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class PublishActivityBase : AppCompatActivity() {
    // 設定変更通知
    private val configLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code and data are ignored, so any return from the config screen triggers a
        // reload.
        onConfigActivityResult()
    }

    val sharedUtilProvider: SharedUtilProvider by inject()
    val activityProvider: ActivityProvider by inject()
    val accountProvider: AccountProvider by inject()
    val accountRepository: AccountRepository by inject()
    /**
     * The Koin injections are resolved lazily on first access. This parameter reads logger, which
     * comes from publishViewModel, so the first access has to wait until the activity is attached
     * to its application.
     */
    val mediaUrlPresenter: MediaUrlPresenter by inject { parametersOf(logger) }
    val mainUseCaseProvider: MainUseCaseProvider by inject()
    val editionDetector: EditionDetector by inject()
    val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
    /**
     * Passing null default args means the SavedStateHandle starts with only whatever state the
     * system restores.
     */
    val publishViewModel: PublishActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }
    val logger: MyLogger by lazy { publishViewModel.logger }
    /**
     * This is registered as a field initializer, like configLauncher. publishDelegate is read only
     * when a result arrives, so the subclass's delegate is initialized by then.
     */
    val mushLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            publishDelegate.onMushLauncherResult(result)
        }

    /**
     * This stays null until onCreateOptionsMenu has run.
     */
    var mMainMenu: Menu? = null // メニュー

    var mCurrentAccountIconDrawable: Drawable? = null

    private fun onConfigActivityResult() {
        // The config is loaded first so the delegate calls below read the updated settings.
        TPConfig(logger).load()
        publishDelegate.setMushroomButtonVisibility()
        publishDelegate.setSubmitButtonVisibility()
        publishDelegate.setBodyEditFontSize()
        publishViewModel.updateTitle()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        logger.ii("start")
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.create_activity_menu, menu)
        mMainMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.d { "onPrepareOptionsMenu" }
        // Icons are reapplied on every prepare, so a theme change shows the next time the menu is
        // prepared.
        menu.findItem(R.id.overflow_options).setIcon(
            if (Theme.currentTheme.isLightTheme()) {
                com.fennoria.android_core.R.drawable.ic_action_overflow_light
            } else {
                com.fennoria.android_core.R.drawable.ic_action_overflow_dark
            }
        )
        menu.findItem(R.id.menu_config).setIcon(TPIcons.config.toDrawable(this))
        menu.findItem(R.id.menu_add_link).setIcon(TPIcons.viewUrl.withColor(FuncColor.config).toDrawable(this))
        // The version item shows the same text that selecting it appends to the body.
        menu
            .findItem(R.id.menu_version)
            .setIcon(TPIcons.property.toDrawable(this))
            .setTitle(publishDelegate.getReplacedVersionWithModelText())
        // The ad delegate gets the menu last, after the built-in items are set up.
        publishDelegate.afterComposeBannerAdDelegate.onPrepareOptionsMenu(menu)

        return super.onPrepareOptionsMenu(menu)
    }

    // メニュー選択時
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        logger.dd { "" }
        // Each handled item returns true so that super does not see it.
        if (item.itemId == R.id.menu_config) {
            showConfigActivityWithPublishMode()
            return true
        }

        if (item.itemId == R.id.menu_add_link) {
            // If the layout has no body_edit, editText is null and the append below is skipped.
            val editText: TextView? = findViewById<EditText>(R.id.body_edit)
            var tag = ""
            // Both ぞーぺん editions share one tag. Any edition not matched below falls back to
            // "FennoRia", which has no leading '#'.
            if (editionDetector.edition.isぞーぺんAndroid || editionDetector.edition.isぞーぺんCMP) {
                tag = "#TortaFen"
            } else if (editionDetector.edition.isBluePane) {
                tag = "#BluePane"
            } else if (editionDetector.edition.isたいぺん) {
                tag = "#たいぺん"
            } else {
                tag = "FennoRia"
            }
            // TextView.append adds text at the end, not at the cursor. For example, the BluePane
            // edition appends " #BluePane " followed by the store URL.
            editText?.append(" " + tag + " " + asAuthInstanceProvider().flavorConstants.appPlayStoreUrl)
            return true
        }

        if (item.itemId == R.id.menu_version) {
            val editText: TextView? = findViewById<EditText>(R.id.body_edit)
            val tag = publishDelegate.getReplacedVersionWithModelText()
            editText?.append(" " + tag)
            return true
        }

        // Items not matched above go to the ad delegate before falling back to super.
        if (publishDelegate.afterComposeBannerAdDelegate.onMenuItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    abstract val publishDelegate: PublishDelegate

    abstract val draftPresenter: DraftPresenter

    abstract fun onChangedSelectedPicture()

    abstract fun startLoadActionBarAccountIcon()

    abstract fun isInitialInputState(): Boolean

    // Composeモードかどうかを判定する
    abstract fun isComposeMode(): Boolean

    private fun showConfigActivityWithPublishMode() {
        // PUBLISH mode is passed so the config screen is opened for this screen's settings.
        val intent = activityProvider.createConfigActivityIntent(this, ConfigMode.PUBLISH)
        configLauncher.launch(intent)
    }

    /**
     * In Compose mode the delegate is bypassed. Otherwise the delegate handles the event first,
     * and super runs only when the delegate returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isComposeMode()) {
            return super.onKeyDown(keyCode, event)
        } else {
            return publishDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (isComposeMode()) {
            return super.onKeyUp(keyCode, event)
        } else {
            return publishDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (isComposeMode()) {
            return super.dispatchKeyEvent(event)
        } else {
            // super.dispatchKeyEvent is what dispatches to onKeyDown and onKeyUp. If the delegate
            // consumes the event here, those handlers are never reached for it.
            return publishDelegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // super restores the view hierarchy first. The text and selection set below then overwrite
        // whatever the view restored.
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("onRestoreInstanceState")

        val body: EditText? = findViewById(R.id.body_edit)

        // 本文
        val body_text = savedInstanceState.getString(BODY_EDIT_TEXT)
        if (body_text != null) {
            // The text is set before the selection so that the saved indices fall inside the
            // restored text.
            body?.setText(body_text)
        }

        // カーソル位置
        if (body != null) {
            val selectionStart = savedInstanceState.getInt(BODY_EDIT_SELECTION_START, -1)
            val selectionEnd = savedInstanceState.getInt(BODY_EDIT_SELECTION_END, -1)
            // A missing key yields -1 and the selection is skipped. For example, saved values 3
            // and 7 reselect characters 3 to 7.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                body.setSelection(selectionStart, selectionEnd)
            }
        }

        // The title is refreshed after the body is restored.
        publishViewModel.updateTitle()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("onSaveInstanceState")

        val body: EditText? = findViewById(R.id.body_edit)

        // 本文
        if (body != null) {
            outState.putString(BODY_EDIT_TEXT, body.text.toString())
        }

        // カーソル位置
        if (body != null) {
            // If the field has no selection, these can be -1, and restore then skips them.
            val selectionStart = body.selectionStart
            val selectionEnd = body.selectionEnd
            outState.putInt(BODY_EDIT_SELECTION_START, selectionStart)
            outState.putInt(BODY_EDIT_SELECTION_END, selectionEnd)
        }
    }

    companion object {
        /**
         * These are bundle keys shared by onSaveInstanceState and onRestoreInstanceState, so they
         * must stay identical in both.
         */
        private const val BODY_EDIT_TEXT = "BODY_EDIT_TEXT"
        private const val BODY_EDIT_SELECTION_START = "BODY_EDIT_SELECTION_START"
        private const val BODY_EDIT_SELECTION_END = "BODY_EDIT_SELECTION_END"
    }
}
