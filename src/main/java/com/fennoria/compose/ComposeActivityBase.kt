/*
 * Shared base for compose screens: it owns the body EditText's lifecycle plumbing, key handling,
 * overflow menu, settings round-trip and the external emoji-picker flow, while subclasses supply
 * the layout and the abstract hooks. Text changes, config results and state restore all go through
 * doUpdateTitle, so the subclass title logic sees every edit. Settings come back from the config
 * screen through configLauncher; the class then reloads TPConfig and reapplies emoji, button, font
 * and title state in that order. Picked emoji come back through mushLauncher and are spliced into
 * the current selection of R.id.body_edit, which every helper assumes the layout contains.
 */
package com.fennoria.compose

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_timeline_fragment_api.MediaUrlPresenter
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.FontUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Acts as its own CoroutineScope on the main dispatcher; the SupervisorJob keeps one failed child
 * from cancelling siblings, and onDestroy cancels them all.
 */
abstract class ComposeActivityBase : AppCompatActivity(), TextWatcher, CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    // back key state holder
    private var _lastBackKeyDown = false

    /**
     * Assigned by subclasses; while null, the hardware menu key is swallowed without opening
     * anything.
     */
    var mainMenu: Menu? = null

    var mCurrentAccountIconDrawable: Drawable? = null

    val sharedUtilProvider: SharedUtilProvider by inject()
    val activityProvider: ActivityProvider by inject()
    val accountProvider: AccountProvider by inject()
    val accountRepository: AccountRepository by inject()
    /**
     * Lazy injection, so logger (declared below) is already initialised when the presenter is
     * first resolved with it as a parameter.
     */
    val mediaUrlPresenter: MediaUrlPresenter by inject {
        parametersOf(logger)
    }
    val timelineAdapterProvider: TimelineAdapterProvider by inject()
    val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val editionDetector: EditionDetector by inject()
    private val billingDelegate: BillingDelegate by inject()

    // for log
    val logger = MyLogger("")

    var mBaseTitle: CharSequence = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        MyLog.ii("start")

        // Billing is prepared before super.onCreate, so subscribedMonthlyPack can be read later
        // when the version text is built.
        billingDelegate.prepareBillingClient(this) { subscribed: Boolean ->
            MyLog.dd("subscribed: $subscribed")
        }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        job.cancel()

        super.onDestroy()
    }

    /**
     * Back is consumed on down and handled on up, so the decision is made once per full press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // backキーはup時に処理する
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            _lastBackKeyDown = true
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 空欄白紙の状態ならバックキーで終了する
            if (_lastBackKeyDown) {
                // An untouched form closes at once; anything else goes to onFinishBackKey, which
                // by default asks for confirmation.
                if (isInitialInputState()) {
                    finish()
                } else {
                    onFinishBackKey()
                }
            }
            _lastBackKeyDown = false
            return true
        }

        val isCtrlEnter = keyCode == KeyEvent.KEYCODE_ENTER && event.isCtrlPressed
        when {
            isCtrlEnter -> {
                MyLog.dd("投稿実行[$event]")

                // A canceled key-up (for example an interrupted long press) is logged and does not
                // post.
                if (event.flags and KeyEvent.FLAG_CANCELED == KeyEvent.FLAG_CANCELED) {
                    MyLog.dd("キャンセル")
                } else {
                    onCtrlEnter()
                }
                return true
            }
            else -> {
                // デフォルトの処理
                return super.onKeyUp(keyCode, event)
            }
        }
    }

    /**
     * Default confirm dialog: Yes finishes, No just dismisses; subclasses may override to skip or
     * change the prompt.
     */
    open fun onFinishBackKey() {
        // 確認ダイアログ
        MyAlertDialog.Builder(this)
            .setTitle(R.string.write_view_finish_confirm_title)
            .setMessage(R.string.write_view_finish_confirm_message)
            .setPositiveButton(R.string.common_yes) { _: DialogInterface, _: Int -> finish() }
            .setNeutralButton(R.string.common_no, null as DialogInterface.OnClickListener?)
            .show()
    }

    abstract fun isInitialInputState(): Boolean
    abstract fun onCtrlEnter()

    abstract fun onChangedSelectedPicture()

    /**
     * Assumes the inflated menu contains all four ids, since findItem results are dereferenced
     * without checks.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        MyLog.d("onPrepareOptionsMenu")
        val overflowIcon = if (Theme.currentTheme.isLightTheme()) {
            R.drawable.ic_action_overflow_light
        } else {
            R.drawable.ic_action_overflow_dark
        }
        menu.findItem(R.id.overflow_options)
            .setIcon(overflowIcon)

        menu.findItem(R.id.menu_config)
            .setIcon(TPIcons.config.toDrawable(this))

        menu.findItem(R.id.menu_add_link)
            .setIcon(TPIcons.viewUrl.withColor(FuncColor.config).toDrawable(this))

        // The version item's title is recomputed on each prepare, so an edition change from
        // billing shows up the next time the menu opens.
        menu.findItem(R.id.menu_version)
            .setIcon(TPIcons.property.toDrawable(this))
            .title = getReplacedVersionWithModelText()

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Builds the version-with-model text, then lets SharedUtil rewrite it for the edition derived
     * from the monthly-pack subscription flag.
     */
    private fun getReplacedVersionWithModelText(): String {
        val s = SharedUtil.makeVersionWithModelText(this)
        return SharedUtil.replaceSubsVersion(
            editionDetector.getFennoRiaEdition(
                billingDelegate.subscribedMonthlyPack
            ),
            s
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        MyLog.dd("")
        if (item.itemId == R.id.menu_config) {
            showConfigActivityWithPublishMode()
            return true
        }

        // リンクの挿入
        if (item.itemId == R.id.menu_add_link) {
            // The cast is nullable, so a layout without body_edit turns the insertion into a no-op
            // rather than a crash.
            val et = findViewById<View>(R.id.body_edit) as EditText?

            var tag = "FennoRia"
            // The edition type picks the tag placed before the store URL; the text is appended
            // with leading spaces so it does not merge with existing text.
            if (editionDetector.editionType.isぞーぺん) {
                tag = "#TortaFen"
            }
            et?.append(" $tag " + this.asAuthInstanceProvider().flavorConstants.appPlayStoreUrl)
            return true
        }

        // バージョンの挿入
        if (item.itemId == R.id.menu_version) {
            val et = findViewById<View>(R.id.body_edit) as EditText?

            val s = getReplacedVersionWithModelText()
            et?.append(" $s")
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val currentKeyCode = event.keyCode

        // Only ACTION_UP is intercepted, so the down half of the menu key still reaches the
        // default handling.
        if (event.action == KeyEvent.ACTION_UP) {
            when (currentKeyCode) {
                // The menu button opens the overflow menu.
                KeyEvent.KEYCODE_MENU -> {
                    mainMenu?.performIdentifierAction(R.id.overflow_options, 0)
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    } // end of: dispatchKeyEvent (override)

    // Config Activity を起動する（投稿用）
    private fun showConfigActivityWithPublishMode() {
        val intent = activityProvider.createConfigActivityIntent(this, ConfigMode.PUBLISH)
        configLauncher.launch(intent)
    }

    /**
     * Registered as a property initialiser so registration happens during construction, before the
     * activity starts, as the Activity Result API requires; the result code is ignored.
     */
    private val configLauncher = registerForActivityResult(StartActivityForResult()) { onConfigActivityResult() }

    private fun onConfigActivityResult() {
        // Config is reloaded first so every setter below reads the values just saved on the config
        // screen.
        TPConfig(logger).load()
        setAllowEmojiToEditText()
        setMushroomButtonVisibility()
        setTweetButtonVisibility()
        mySetBodyEditFontSize()

        doUpdateTitle()
    }

    abstract fun doUpdateTitle()

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MyLog.ii("onSaveInstanceState")

        // Text and selection go under separate keys that onRestoreInstanceState reads back.
        val et = findViewById<View>(R.id.body_edit) as EditText?
        et?.let {
            val text = it.text.toString()
            outState.putString("BODY_EDIT_TEXT", text)
        }

        et?.let {
            val selStart = it.selectionStart
            val selEnd = it.selectionEnd
            outState.putInt("BODY_EDIT_SELECTION_START", selStart)
            outState.putInt("BODY_EDIT_SELECTION_END", selEnd)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        MyLog.ii("onRestoreInstanceState")

        // 編集内容の復元
        val bodyEdit = findViewById<View>(R.id.body_edit) as EditText?
        bodyEdit?.let {
            // Text is restored before selection so setSelection works against the restored length
            // instead of a shorter or empty one.
            savedInstanceState.getString("BODY_EDIT_TEXT")?.let { text ->
                it.setText(text)
            }
        }

        // カーソル位置（選択位置）の復元
        bodyEdit?.let {
            // -1 marks a missing key, so a bundle without a saved selection leaves the cursor as
            // setText left it.
            val selStart = savedInstanceState.getInt("BODY_EDIT_SELECTION_START", -1)
            val selEnd = savedInstanceState.getInt("BODY_EDIT_SELECTION_END", -1)
            if (selStart >= 0 && selEnd >= 0) {
                it.setSelection(selStart, selEnd)
            }
        }

        // タイトル復元
        doUpdateTitle()
    }

    /**
     * Forwards the TPConfig emoji-IME flag to the body field's input extras, where an input method
     * can read it under the "allowEmoji" key.
     */
    fun setAllowEmojiToEditText() {
        findViewById<EditText>(R.id.body_edit)?.let { editText ->
            setAllowEmojiToEditText(editText, TPConfig.isShowEmojiIME())
        }
    }

    private fun setAllowEmojiToEditText(et: EditText, allowEmoji: Boolean) {
        et.getInputExtras(true)?.putBoolean("allowEmoji", allowEmoji)
    }

    // マッシュルームアプリを起動する
    val mushLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            //
            // マッシュルームアプリによる絵文字選択結果を順次受け取る
            //  ・絵文字が選択された
            //
            val extras = result.data?.extras ?: return@registerForActivityResult
            // replace_key carries the text to insert; the !! means a result without it throws
            // here.
            val origText = extras.getString("replace_key")!!

            val et = findViewById<EditText>(R.id.body_edit)
            val start = et.selectionStart
            val end = et.selectionEnd
            val editable = et.text
            // Ordering the bounds handles a selection made backwards, e.g. start 7, end 3 becomes
            // replace(3, 7), swapping the selected four characters for the picked text.
            val iStart = minOf(start, end)
            val iEnd = maxOf(start, end)
            editable.replace(iStart, iEnd, origText, 0, origText.length)

            //
            // ソフトキーボードを再表示する
            //
            lifecycleScope.launch {

                // The short delay gives focus time to return to this window before the keyboard is
                // requested.
                delay(200)

                MyLog.d("onActivityResult: showSoftInput")
                val bodyEdit = findViewById<EditText>(R.id.body_edit)
                SoftKeyboardUtil.showSoftKeyboard(this@ComposeActivityBase, bodyEdit)
            }

            // When the picker reports call_emoji_picker, the flow restarts at once, so the user
            // can pick several emoji in a row.
            val callEmojiPicker = extras.getBoolean("call_emoji_picker", false)
            logger.dd("callEmojiPicker[$callEmojiPicker]")
            if (callEmojiPicker) {
                openEmojiPickerOrAppConfirm()
            }
        }
    }

    /**
     * Offers a download dialog only when the flavour defines a picker store URL, the picker app is
     * missing and the prompt was not declined earlier; every other path opens the picker directly.
     */
    fun openEmojiPickerOrAppConfirm() {
        val flavorConstants = this.asAuthInstanceProvider().flavorConstants

        val appUrl = flavorConstants.emojiPicker4TMarketUrl
        if (appUrl != null) {

            val applicationContext = applicationContext
            if (!SharedUtil.isEmojiMushroomAppInstalled(applicationContext) && !mEmojiMushroomConfirmed) {
                // ぼたん非インストール

                val storeName = flavorConstants.storeName

                // アプリをダウンロードしますか？
                MyAlertDialog.Builder(this)
                    .setTitle(R.string.emojipicker_guide_dialog_title)
                    .setIcon(R.drawable.twemoji_1f603)
                    .setMessage(getString(R.string.emojipicker_guide_dialog_message, storeName))
                    .setPositiveButton(R.string.emojipicker_guide_dialog_download) { _: DialogInterface, _: Int ->
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
                            startActivity(intent)
                        } catch (e: Exception) {
                            MyLog.e(e)
                        }
                    }
                    .setNeutralButton(R.string.common_no) { _: DialogInterface, _: Int ->
                        // ぼたんを呼び出す
                        openEmojiPicker()

                        // Set only on No, so choosing download leaves the prompt to appear again
                        // on the next attempt.
                        mEmojiMushroomConfirmed = true
                    }
                    .show()
            } else {
                // 通常の絵文字入力呼び出し
                openEmojiPicker()
            }
        } else {
            // 通常の絵文字入力呼び出し
            openEmojiPicker()
        }
    }

    private fun openEmojiPicker() {
        try {
            // The replace_key extra is sent empty because nothing is being replaced; the chosen
            // text comes back through mushLauncher.
            val intent = Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT")
            intent.putExtra("replace_key", "")
            // 絵文字を選択すると mushLauncher のコールバックが呼び出される
            mushLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // ぼたんが入ってない場合
            logger.e(e)
            // Shown when no activity handles the action, i.e. no picker is installed.
            Toast.makeText(this, R.string.write_view_no_mushroom_app, Toast.LENGTH_LONG).show()
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    fun setMushroomButtonVisibility() {
        // Hard cast: the layout must contain mush_button_top as an ImageButton. The preference
        // defaults to shown.
        val v = findViewById<View>(R.id.mush_button_top) as ImageButton
        val visibility = if (PrefUtil.getSharedPreferences().getBoolean("ShowMushroomButton", true)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        v.visibility = visibility
    }

    fun _setEditFontSize(bodyEdit: EditText) {
        // Scales the configured percentage onto an 18 base, e.g. 100 gives 18f and 150 gives 27f;
        // the textSize setter treats the value as sp.
        val px_size = TPConfig.tweetFontSize.value.toFloat() * 18f / 100f
        bodyEdit.textSize = px_size
    }

    fun mySetBodyEditFontSize() {
        // Skips silently when the layout has no body_edit.
        val e = findViewById<View>(R.id.body_edit) as EditText?
        if (e != null) {
            _setEditFontSize(e)
        }
    }

    fun setTweetButtonVisibility() {
        val bt = findViewById<View>(R.id.submit_button_top) as android.widget.Button
        // The preference means posting from the action bar, so true hides this button and false
        // (the default) shows it.
        if (PrefUtil.getSharedPreferences().getBoolean("ShowActionbarTweetButton", false)) {
            // アクションバー投稿＝非表示
            bt.visibility = View.GONE
        } else {
            bt.visibility = View.VISIBLE
        }
        // The options menu is rebuilt so its items match the new button setting.
        supportInvalidateOptionsMenu()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Each keystroke updates the title, so doUpdateTitle should stay cheap.
        doUpdateTitle()
    }

    override fun afterTextChanged(s: Editable) {
    }

    /**
     * Call once per view: every call adds another listener registration, which would update the
     * title once per registration.
     */
    fun bodyEditCommonSetup() {
        val bodyEdit = findViewById<EditText>(R.id.body_edit)
        bodyEdit.addTextChangedListener(this)    // リスナ登録

        // このActivityのTypefaceを設定
        FontUtil.setAppTypeface(bodyEdit)
    }

    // 入力フォームの初期値を設定する
    fun setDefaultBodyFromExtras(bodyEdit: EditText, extras: Bundle?): Boolean {
        // Returns true only when a non-empty BODY extra was applied, letting callers fall back to
        // other defaults otherwise.
        if (extras == null) {
            return false
        }

        val extraBody = extras.getString("BODY")
        if (extraBody != null && extraBody.isNotEmpty()) {

            bodyEdit.setText(extraBody)
            try {
                // Places the cursor at the end of the inserted text; an index error is logged and
                // the text is kept.
                bodyEdit.setSelection(extraBody.length)
            } catch (e: IndexOutOfBoundsException) {
                MyLog.w(e)
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Lives in the companion, so a declined download prompt stays declined for every instance
         * until the process ends.
         */
        private var mEmojiMushroomConfirmed = false
    }
}
