/*
 * Base activity for a screen that composes and publishes a post. It gets its services from Koin
 * and keeps the state that must survive recreation in a saved-state ViewModel, whose logger every
 * part of the class uses. Key events, menu actions and the mushroom result all go first to the
 * PublishDelegate that each subclass supplies. Returning from the config screen reloads TPConfig
 * and then refreshes the delegate's buttons, the body font size and the title. The body_edit text
 * and selection are written out in onSaveInstanceState and put back after the framework has
 * restored the views.
 */
package com.fennoria.publish_common

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_api.MediaUrlPresenter
import com.fennoria.publish_common.draft.DraftPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.ConfigMode
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.TPConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider

import jp.quasatro.util.MyLogger

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class ComposeActivityBase : AppCompatActivity() {
    val sharedUtilProvider: SharedUtilProvider by inject()

    val activityProvider: ActivityProvider by inject()

    val accountProvider: AccountProvider by inject()

    val accountRepository: AccountRepository by inject()

    /**
     * Koin resolves this lazily, so the logger parameter is read only on first access, and that
     * read also creates composeViewModel.
     */
    val mediaUrlPresenter: MediaUrlPresenter by inject {
        parametersOf(logger)
    }

    val timelineAdapterProvider: TimelineAdapterProvider by inject()

    val mainUseCaseProvider: MainUseCaseProvider by inject()

    val editionDetector: EditionDetector by inject()

    val composeViewModel: ComposeActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }
    /**
     * The first read of logger builds composeViewModel, so any early log call also decides when
     * the ViewModel is created.
     */
    val logger: MyLogger by lazy { composeViewModel.logger }

    /**
     * This stays null until onCreateOptionsMenu runs and holds the menu inflated there.
     */
    var mMainMenu: Menu? = null
    var mCurrentAccountIconDrawable: Drawable? = null

    abstract val draftPresenter: DraftPresenter

    abstract fun onChangedSelectedPicture()

    abstract val publishDelegate: PublishDelegate

    abstract fun isInitialInputState(): Boolean

    /////////////////////////////////////////////////////////////////////////
    // 設定

    private val configLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code and data are ignored, so the refresh runs even when the config screen is
        // cancelled. The launcher is registered in a property initializer, so it exists before the
        // activity starts.
        onConfigActivityResult()
    }

    private fun onConfigActivityResult() {
        // The config is loaded before the delegate calls so that visibility, font size and title
        // all read the new settings.
        TPConfig(logger).load()
        publishDelegate.setMushroomButtonVisibility()
        publishDelegate.setSubmitButtonVisibility()
        publishDelegate.setBodyEditFontSize()
        composeViewModel.updateTitle()
    }

    private fun showConfigActivityWithPublishMode() {
        val intent = activityProvider.createConfigActivityIntent(this, ConfigMode.PUBLISH)
        configLauncher.launch(intent)
    }

    /////////////////////////////////////////////////////////////////////////
    // イベントハンドラ

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The delegate sees each event first. When it returns true the event is consumed and the
        // activity's default handling never sees it. onKeyDown and onKeyUp below follow the same
        // rule.
        if (publishDelegate.dispatchKeyEvent(event)) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (publishDelegate.onKeyDown(keyCode, event)) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (publishDelegate.onKeyUp(keyCode, event)) return true
        return super.onKeyUp(keyCode, event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        logger.ii("start")
        menuInflater.inflate(R.menu.create_activity_menu, menu)
        // The menu is kept so it can be reached after creation; the icons themselves are set in
        // onPrepareOptionsMenu.
        mMainMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.d("onPrepareOptionsMenu")
        // The overflow icon follows the current theme: the light drawable for light themes and the
        // dark one otherwise.
        menu.findItem(R.id.overflow_options).setIcon(
            if (Theme.currentTheme.isLightTheme) {
                com.fennoria.shared_core.R.drawable.ic_action_overflow_light
            } else {
                com.fennoria.shared_core.R.drawable.ic_action_overflow_dark
            }
        )
        menu.findItem(R.id.menu_config).setIcon(TPIcons.config.toDrawable(this))

        menu.findItem(R.id.menu_add_link).setIcon(
            TPIcons.viewUrl
                .withColor(FuncColor.config)
                .toDrawable(this)
        )

        // setIcon returns the same MenuItem, so the title is set on the version item, and it shows
        // the same text that selecting the item appends to the body.
        menu.findItem(R.id.menu_version)
            .setIcon(TPIcons.property.toDrawable(this))
            .title = publishDelegate.replacedVersionWithModelText

        // The ad delegate can change the menu before the default preparation runs.
        publishDelegate.afterComposeBannerAdDelegate.onPrepareOptionsMenu(menu)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logger.dd("")
        // The activity's own items are checked first, then the ad delegate, and only unhandled
        // items reach super.
        if (item.itemId == R.id.menu_config) {
            showConfigActivityWithPublishMode()
            return true
        } else if (item.itemId == R.id.menu_add_link) {
            val editText = findViewById<EditText>(R.id.body_edit)
            // The text is picked by edition type, and the first matching check wins.
            val hashtag =
                if (editionDetector.editionType.isぞーぺん()) {
                    "#TortaFen"
                } else if (editionDetector.editionType.isたいぺん) {
                    "#たいぺん"
                } else {
                    "FennoRia"
                }
            // If the layout has no body_edit, nothing is appended, yet the item still counts as
            // handled. The appended text is a space, the tag, a space and the store URL.
            editText?.append(" $hashtag " + asAuthInstanceProvider(this).flavorConstants.appPlayStoreUrl)
            return true
        } else if (item.itemId == R.id.menu_version) {
            val editText = findViewById<EditText>(R.id.body_edit)
            val text: String = publishDelegate.replacedVersionWithModelText
            editText?.append(" $text")
            return true
        } else if (publishDelegate.afterComposeBannerAdDelegate.onMenuItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("onRestoreInstanceState")
        // This runs after super, so the saved text and selection replace whatever the framework
        // restored into the view.
        val bodyEdit = findViewById<EditText>(R.id.body_edit)
        if (bodyEdit != null) {
            savedInstanceState.getString("BODY_EDIT_TEXT")?.let {
                bodyEdit.setText(it)
            }
        }
        if (bodyEdit != null) {
            val selectionStart = savedInstanceState.getInt("BODY_EDIT_SELECTION_START", -1)
            val selectionEnd = savedInstanceState.getInt("BODY_EDIT_SELECTION_END", -1)
            // A missing key reads as -1 and skips setSelection. For example, a saved start of 3
            // and end of 7 reselects characters 3 to 6.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                bodyEdit.setSelection(selectionStart, selectionEnd)
            }
        }
        composeViewModel.updateTitle()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("onSaveInstanceState")
        val bodyEdit = findViewById<EditText>(R.id.body_edit)
        if (bodyEdit != null) {
            // These keys must match the ones read in onRestoreInstanceState.
            outState.putString("BODY_EDIT_TEXT", bodyEdit.text.toString())
        }
        if (bodyEdit != null) {
            val selectionStart = bodyEdit.selectionStart
            val selectionEnd = bodyEdit.selectionEnd
            outState.putInt("BODY_EDIT_SELECTION_START", selectionStart)
            outState.putInt("BODY_EDIT_SELECTION_END", selectionEnd)
        }
    }

    // マッシュルームの結果を PublishDelegate に渡す
    val mushLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The whole ActivityResult, with its result code and data, goes to the delegate. The
        // launcher is public so that other code can start the mushroom screen through it.
        publishDelegate.onMushLauncherResult(it)
    }

}
