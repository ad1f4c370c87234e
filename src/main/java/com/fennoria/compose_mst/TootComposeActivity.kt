/*
 * Hosts the Mastodon post composer screen. onCreate reads the account, reply target, draft key and
 * error message from the Intent extras. It resolves the sending account into mScreenNameWIN, then
 * wires the body editor, the toolbar buttons and the reply-thread list. Per-post options live in
 * mReplyData (sensitive, spoiler, visibility, reply target) and attachments live in
 * mFileAttachDelegate; button handlers flip these fields and then call the matching update method
 * to repaint. ComposeDelegate, the draft presenter and TootStartPresenter receive this activity
 * and do the heavier work. mScreenNameWIN and mReplyData are written to the saved-instance Bundle
 * and read back from it, so the title and action-bar icon are rebuilt after recreation.
 */
package com.fennoria.compose_mst

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.util.PrefUtil
import com.fennoria.compose.ComposeActivityBase
import com.fennoria.compose.R
import com.fennoria.compose.draft.ShowDraftListPresenter
import com.fennoria.compose.presenter.ComposeDelegate
import com.fennoria.compose.usecase.FileAttachDelegate
import com.fennoria.compose.util.ComposeUtil
import com.fennoria.compose_mst.databinding.ActivityTootComposeBinding
import com.fennoria.compose_mst.draft.TootDraftPresenter
import com.fennoria.compose_mst.model.TootReplyData
import com.fennoria.compose_mst.presenter.TootStartPresenter
import com.fennoria.compose_mst.repository.TootDraftRepository
import com.fennoria.core.repository.MstStatusRepository
import com.fennoria.core.ui.MyImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_api.ThemeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.theme.load
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.EditTextUtil
import com.fennoria.shared_core.util.FontUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import jp.quasatro.ui.MyAlertDialog
import java.util.LinkedList

/**
 * Keeps the sending account in mScreenNameWIN. Any change to it is followed by doUpdateTitle and
 * startLoadActionBarAccountIcon, as both switchToOtherAccount and onRestoreInstanceState do, so
 * the title and icon always match the account.
 */
class TootComposeActivity : ComposeActivityBase() {

    // Views
    private lateinit var binding:ActivityTootComposeBinding

    // 一覧の返信先ステータス
    private var mStatusList: LinkedList<ListData>? = null
    /**
     * Created at construction, before onCreate, so onCreate can hand it the saved Bundle first.
     * composeDelegate is given this same instance, and isInitialInputState, the sensitive button
     * and the image area all read its attachment count.
     */
    internal val mFileAttachDelegate: FileAttachDelegate = FileAttachDelegate(this, 4, logger)

    /**
     * Lazy so that it is built on first use, after applicationDetailsSettingsLauncher (declared
     * below) has been assigned. An eager initialiser here would read that property while it is
     * still unassigned, because Kotlin runs property initialisers in declaration order.
     */
    private val composeDelegate: ComposeDelegate by lazy {
        ComposeDelegate(this, logger, applicationDetailsSettingsLauncher, mFileAttachDelegate)
    }
    /**
     * One shared instance: the drafts menu restores through it, and the back-key dialog saves
     * through it.
     */
    internal val draftPresenter: TootDraftPresenter = TootDraftPresenter(this)

    /**
     * Filled from extras in onCreate and from the Bundle in onRestoreInstanceState; button
     * handlers mutate its fields directly.
     */
    val mReplyData: TootReplyData = TootReplyData()
    /**
     * Empty until onCreate resolves an account. onCreate finishes the activity before any view
     * setup if no account is found.
     */
    var mScreenNameWIN: ScreenNameWIN = ScreenNameWIN.of("", "")

    /**
     * Handed to composeDelegate. When the launched activity returns, this callback checks the
     * storage permission again. Registration must happen before the activity starts, which is why
     * it is a property initialiser.
     */
    private val applicationDetailsSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 権限再確認
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            // 権限取得できたのでそのまま処理継続
            composeDelegate.showPictureQuickAction()
            // Granted: resume by showing the picture quick action.
            return@registerForActivityResult
        }

        // Still denied: only a warning is logged, and nothing is shown to the user.
        logger.ww("設定画面から戻るも権限がないので続行不可")
    }

    /**
     * For a toggled-on state, returns blue on light themes and sky blue otherwise; for off,
     * returns the default icon colour. Used by the sensitive and spoiler buttons.
     */
    private fun getTextButtonColor(enable: Boolean): TPColor {
        return if (enable) {
            if (Theme.currentTheme.isLightTheme) TPColor.COLOR_BLUE else TPColor.COLOR_SKYBLUE
        } else {
            TPColor.ICON_DEFAULT_COLOR
        }
    }

    /**
     * Configures the body EditText in this order: a 2,000-character input cap, the shared setup, a
     * change watcher, default text from extras or the almeTorMode hashtag, emoji support, focus, a
     * cursor range from the bundle, and the font size. Focus and selection come after the default
     * text so that inserting that text does not move them.
     */
    private fun initBodyText(savedInstanceState: Bundle?) {
        val bodyEdit = binding.bodyEdit
        EditTextUtil.setEditMaxLength(bodyEdit, 2_000)
        bodyEditCommonSetup()

        bodyEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p0: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Watcher state. The last seen text lets callbacks with identical content, such as
            // during onCreate, and deletions return early.
            var mLastText = ""
            var mLastKickTime: Long = 0 // 前回の起動処理の時刻

            override fun afterTextChanged(s: Editable) {
                val newText = s.toString()
                if (mLastText == newText) {
                    // 変化なし(onCreate時など)
                    return
                }

                val start = bodyEdit.selectionStart
                val end = bodyEdit.selectionEnd
                logger.d("TextWatcher: afterTextChanged[" + newText + "], start[" + start + "], end[" + end + "]")

                // Shorter text means a deletion, so only the remembered text is updated. For
                // example, going from "abc" to "ab" returns here.
                if (newText.length < mLastText.length) {
                    logger.d("TextWatcher: afterTextChanged: 文字削除なので処理不要")
                    mLastText = newText
                    return
                }
                mLastText = newText

                // 最後に起動した時刻から3秒以上経過していない場合は処理しない
                val now = System.currentTimeMillis()
                // Returns early when fewer than 3,000 ms separate now from mLastKickTime; for
                // example, a gap of 1,200 ms returns here.
                if (now - mLastKickTime < 3_000) {
                    logger.d("TextWatcher: afterTextChanged: 前回起動時からN秒以内なので起動しない[" + (now - mLastKickTime) + "ms]")
                    return
                }
            }
        })

        // 共有からの遷移対応
        if (!setDefaultBodyFromExtras(bodyEdit, savedInstanceState)) {
            // リプライが無い場合のみ
            // Liveモードの対応
            if (TPConfig.almeTorMode.value) {
                // 先頭にハッシュタグを挿入してフォーカスを末尾に移動する
                composeDelegate.prepareAlmeTorMode(bodyEdit)
            }
        }
        // Runs after any default text and the almeTorMode hashtag have been inserted.
        setAllowEmojiToEditText()
        // フォーカス・カーソル位置はデフォルトテキストを入力された後に再設定する必要がある
        bodyEdit.requestFocus()

        // 状態復元時はそのカーソル位置に復元する
        if (savedInstanceState != null) {
            // Missing keys yield -1. The range is applied only when both ends are non-negative and
            // end is not before start, so a partial or reversed pair leaves the cursor where
            // requestFocus left it.
            val start = savedInstanceState.getInt("INIT_CURSOR_START", -1)
            val end = savedInstanceState.getInt("INIT_CURSOR_END", -1)
            if (start >= 0 && end >= 0 && end >= start) {
                bodyEdit.setSelection(start, end)
            }
        }
        mySetBodyEditFontSize()
        val rootViewGroup = binding.root
        // Walks the whole root view tree, not just the editor. The returned value is only logged.
        val fix1 = SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(rootViewGroup)
        logger.dd("fixed fallbackLineSpacing: $fix1")
    }

    /**
     * Wires the toolbar's send, picture, hashtag, custom emoji and drafts buttons. Long presses
     * return true so that the event is consumed.
     */
    private fun initToolbarButtons() {
        setTweetButtonVisibility()
        // 送信ボタン
        binding.submitButtonTop.run {
            setOnClickListener {
                startToot()
            }
            setCompoundDrawablesWithIntrinsicBounds(TPIcons.sendButton.toDrawable(this@TootComposeActivity), null, null, null)
        }

        // カメラボタン
        composeDelegate.initPictureSelectButtons(binding.pictureSelectButton, binding.LinearLayoutForPicture)

        // ハッシュタグボタン
        binding.hashtagButton.run {
            setOnClickListener {
                composeDelegate.showHashtagListMenu(binding.bodyEdit)
            }
            // Sets the hashtag button's state right after wiring, so it matches the current mode
            // before any click.
            composeDelegate.updateHashtagButtonState(this)
            setOnLongClickListener {
                // 通常モード⇔Liveモードの切り替え
                composeDelegate.switchAlmeTorMode(binding.bodyEdit, binding.hashtagButton)
                true
            }
        }

        // マッシュルームボタン
        binding.mushButtonTop.run {
            setOnClickListener {
                openCustomEmojiPicker()
            }
            // A long press opens the same picker as a click.
            setOnLongClickListener {
                openCustomEmojiPicker()
                true
            }
        }
        setMushroomButtonVisibility()

        // ドラフトボタン
        binding.draftsButton.run {
            setImageDrawable(TPIcons.draft.toDrawable(this@TootComposeActivity, IconSize(28)))
            setOnClickListener {
                // A new presenter and repository are created on each click; only draftPresenter is
                // shared.
                ShowDraftListPresenter(this@TootComposeActivity, draftPresenter, TootDraftRepository()).showDraftsMenu()
            }
        }
    }

    /**
     * Builds the picker Intent for the current account's instance and starts it with mushLauncher.
     * A NullPointerException from building or launching is logged, and the click then does
     * nothing.
     */
    private fun openCustomEmojiPicker() {
        try {
            val intent = activityProvider.createCustomEmojiPickerActivityIntent(
                this@TootComposeActivity, mScreenNameWIN.instanceName
            )
            mushLauncher.launch(intent)
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    // View設定
    private fun setupViews(savedInstanceState: Bundle?) {
        initBodyText(savedInstanceState)
        initToolbarButtons()

        // setupReplyStatusList suspends, so it runs inside the block passed to lifecycleScope.i.
        // The hide-by-default check follows it in the same block, so it sees the loaded
        // mStatusList.
        lifecycleScope.i {
            // 返信先表示
            setupReplyStatusList()

            // setupReplyStatusList sets mShowReplyArea to true for a non-empty thread, so this
            // single toggle flips that starting state.
            if (TPConfig.isHideComposeReplyAreaByDefault()) {
                // 既定では「元ツイートエリアの非表示」にする設定 -> 初回時だけトグルする
                composeDelegate.toggleReplayAreaVisibility(binding.list, null, mStatusList)
            }
        }

        // センシティブボタン
        binding.sensitiveButton.run {
            setOnClickListener {
                // Flips the flag first, then repaints, so the colour reflects the new value.
                mReplyData.sensitive = !mReplyData.sensitive
                updateSensitiveButton()
            }
            // Initial paint. The button stays hidden until at least one file is attached.
            updateSensitiveButton()
        }

        // スポイラーボタン
        binding.spoilerButton.run {
            setOnClickListener {
                // Flips the flag, then updates both the button colour and whether the spoiler edit
                // is shown.
                mReplyData.spoilerEnabled = !mReplyData.spoilerEnabled
                updateSpoilerAreaState()
            }
        }

        // スポイラー
        binding.spoilerEdit.run {
            FontUtil.setAppTypeface(this)
            _setEditFontSize(this)
            // mReplyData has already been filled from extras by onCreate before setupViews runs.
            setText(mReplyData.spoilerText)
            updateSpoilerAreaState()
        }

        // 公開範囲設定
        binding.visibilityButton.run {
            setOnClickListener {
                showVisibilitySelectMenu()
            }
            updateVisibilityButtonState()
        }

        // 返信エリアの表示・非表示ボタンの表示制御
        composeDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList)
        // 添付画像エリアの表示制御
        composeDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
    }

    /**
     * Builds one entry per visibility resource and marks the current visibility in blue. Picking
     * an entry stores it in mReplyData and refreshes the button icon; Cancel changes nothing.
     */
    private fun showVisibilitySelectMenu() {
        val builder = createIconAlertDialogBuilderFromIconProvider(this)
        TorvanixUtil.visibilityResources.forEach { resources ->
            val color = if (mReplyData.visibility == resources.visibility) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
            builder.addMenu(
                getString(resources.textId),
                resources.iconId,
                color,
                ) {
                mReplyData.visibility = resources.visibility
                updateVisibilityButtonState()
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    /**
     * Loads the icon for the current mScreenNameWIN. It is called again whenever the account
     * changes or state is restored.
     */
    private fun startLoadActionBarAccountIcon() {
        lifecycleScope.i {
            LoadMastodonAccountIconForActionBarPresenter(this@TootComposeActivity).loadAsync(mScreenNameWIN)
        }
    }

    /**
     * ツイートを開始
     */
    private fun startToot() {
        // A new presenter is built for each send request, whether it comes from the toolbar
        // button, the menu item or Ctrl+Enter.
        TootStartPresenter(this).startTweet()
    }

    /**
     * Builds the title from a length prefix, the base title, and " @" plus the screen name. With
     * the remaining-length setting on, a body counted as 120 gives "[380" plus the chars label
     * plus "] ". With it off, an empty body gives no prefix. The count comes from
     * ComposeUtil.countTootLength rather than the raw string length, and the remaining value goes
     * negative above 500.
     */
    override fun doUpdateTitle() {
        val spannable = SpannableStringBuilder()
        val text = binding.bodyEdit.getText().toString()
        val length = ComposeUtil.countTootLength(text)

        logger.dd("doUpdateTitle length[$length]")
        val prefTitle = if (TPConfig.showRemainTweetLength.value) {
            // 残り文字数を表示する
            val remain = 500 - length
            "[" + remain + getString(R.string.write_view_chars) + "] "
        } else {
            if (length <= 0) "" else "[" + length + getString(R.string.write_view_chars) + "] "
        }

        if (prefTitle.isNotEmpty()) {
            // The prefix is drawn at 90% of the normal text size.
            spannable.appendWith(prefTitle).relativeSize(0.9f)
        }

        spannable.append(mBaseTitle)
        spannable.append(" @$mScreenNameWIN")
        val actionBar = supportActionBar
        actionBar?.E(spannable)
    }


    /**
     * Looks up the account for mScreenNameWIN on every read. When none matches, it falls back to
     * the main account's id.
     */
    val myAccountIdWIN: AccountIdWIN
        get() {
            val account = accountRepository.getAccountByScreenName(mScreenNameWIN)
            return account?.accountIdWIN ?: accountProvider.getMainAccountIdWIN()
        }

    override fun isInitialInputState(): Boolean {
        val bodyEdit = binding.bodyEdit
        // True only when the body is empty and there are no attachments; spoiler text and other
        // options are not considered.
        return bodyEdit.getText().toString().isEmpty() && mFileAttachDelegate.getAttachedFileCount() == 0
    }

    /**
     * Attachment changes can show or hide the sensitive button, so it is repainted along with the
     * image area.
     */
    override fun onChangedSelectedPicture() {
        // 添付画像エリアの表示制御
        composeDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        updateSensitiveButton()
    }

    /**
     * Steps in order: theme and layout, attachments restored from the saved Bundle, extras parsed,
     * and the account resolved. Then shared files are loaded on a fresh start only, followed by
     * the title, the views, draft restore and the error message. Each early return after finish()
     * skips all later setup, so no view code runs without an account.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setTheme(this, ThemeType.WithToolbar)
        SharedUtil.setRequestedOrientation(this)
        binding = ActivityTootComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logger.dd("start")

        // ActionBar
        setSupportActionBar(binding.toolbar1)

        // テーマ色読み込み
        Theme.currentTheme.load()

        // 添付ファイル
        mFileAttachDelegate.onRestoreInstanceState(savedInstanceState)

        // Intentから各種パラメータを取得
        val extras = intent.extras
        var errorMessage: String? = null
        // -1 means there is no draft to restore, and it is checked before restoreDraft is called.
        var restoreDraftKey: Long = -1
        var fromNotification = false
        // Stays DEFAULT when there are no extras, and the account lookup below then uses it.
        var accountIdWIN = AccountIdWIN.DEFAULT
        var instanceNameRaw = ""
        if (extras != null) {

            // 返信データのロード
            mReplyData.loadFromExtras(extras)

            fromNotification = extras.getBoolean("FROM_NOTIFICATION")
            instanceNameRaw = extras.getString("INSTANCE_NAME", "") ?: ""
            // An instance name is required; without it, the screen shows a toast and closes.
            if (instanceNameRaw.isEmpty()) {
                Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            logger.dd("instanceNameRaw[$instanceNameRaw]")
            accountIdWIN = AccountIdWIN(AccountId(extras.getLong("ACCOUNT_ID", -1)), InstanceName(instanceNameRaw))
            // ACCOUNT_ID is read with -1 as its fallback. When the resulting id is the default id,
            // the current or first Mastodon account is used instead, and the screen closes if none
            // exists.
            if (accountIdWIN.isDefaultAccountId()) {
                val mainAccount = AccountLoader(logger, null).getCurrentOrFirstMastodonAccount()
                if (mainAccount == null) {
                    Toast.makeText(this, "need mainAccount of mastodon", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                accountIdWIN = mainAccount.accountIdWIN
            }

            logger.dd("accountIdWIN[${accountIdWIN}]")

            if (fromNotification) {
                // 通知からの起動
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
            }
            restoreDraftKey = extras.getLong("RESTORE_DRAFT_KEY", -1)
            errorMessage = extras.getString("ERROR_MESSAGE")
        }


        logger.dd("errorMessage[$errorMessage]")

        // 送信に使用するアカウント
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        // On a normal start, this is the only place mScreenNameWIN is set. Without a matching
        // account, the activity closes before any view setup.
        if (account != null) {
            // 有効アカウント
            mScreenNameWIN = account.screenNameWIN
        } else {
            // 無効アカウントしかない -> 終了する
            Toast.makeText(this, "Please log-in first", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val actionBar = supportActionBar!!
        actionBar.w(true)
        actionBar.x(true)
        startLoadActionBarAccountIcon()

        // 共有からの遷移対応
        if (extras != null) {
            // Shared attachments are loaded only on a fresh start. On recreation,
            // mFileAttachDelegate has already restored them from the Bundle above.
            if (savedInstanceState != null) {
                logger.dd("復元処理なので共有対応は不要")
            } else {
                // 共有からの遷移対応
                composeDelegate.loadAttachFilesFromExtras(extras)
            }
        }

        // タイトル
        mBaseTitle = title
        // mBaseTitle is captured before the first update because doUpdateTitle appends to it each
        // time instead of to the current title.
        doUpdateTitle()

        // View設定
        setupViews(extras)

        // 下書きリストア
        if (restoreDraftKey != (-1).toLong()) {
            // Runs after setupViews, so the views are configured when the draft is restored.
            draftPresenter.restoreDraft(restoreDraftKey)
        }
        // エラーメッセージ
        if (errorMessage != null) {
            ShowExceptionMessagePresenter.showErrorMessage(this, errorMessage, true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        logger.ii("start")
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.create_activity_menu, menu)

        setMainMenu(menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onCtrlEnter() {
        // 送信する
        startToot()
    }

    // 戻るキー
    override fun onFinishBackKey() {
        // 確認ダイアログを表示する
        MyAlertDialog.Builder(this)
                .setTitle(R.string.write_view_finish_confirm_title)
                .setMessage(R.string.write_view_finish_save_confirm_message)
                .setPositiveButton(R.string.write_view_finish_save) { _, _ ->
                    // 下書き保存
                    draftPresenter.saveToDraft()
                    // Saves, then closes. The neutral button closes without saving, and the
                    // negative button only dismisses the dialog.
                    finish()
                }
                .setNeutralButton(R.string.write_view_finish_save_discard) { _, _ ->
                    // 保存せず終了
                    finish()
                }
                .setNegativeButton(R.string.write_view_finish_save_cancel, null as DialogInterface.OnClickListener?)
                .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logger.dd("start[${item.itemId}]")

        // Handle item selection
        val itemId = item.itemId
        // While a reply target is set, only a toast is shown; otherwise the chosen account goes to
        // switchToOtherAccount.
        if (itemId == R.id.menu_account) {
            // アカウント選択
            if (mReplyData.hasReplyTo) {
                // 返信時はアカウント変更不可のメッセージ表示
                Toast.makeText(this, "返信先があるのでアカウント切替できません", Toast.LENGTH_SHORT).show()
            } else {
                mainUseCaseProvider.showAccountSelectDialog(this, lifecycleScope, mScreenNameWIN, null) { account ->
                    switchToOtherAccount(account)
                }
            }
        } else if (itemId == R.id.menu_tweet) {
            startToot()
        } else if (itemId == R.id.menu_hide_reply_area) {
            // 返信エリアの表示・非表示
            composeDelegate.toggleReplayAreaVisibility(binding.list, null, mStatusList)
        } else if (itemId == R.id.menu_hide_attached_image_area) {
            // 添付画像エリアの表示・非表示
            composeDelegate.toggleAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        } else {
            // Unhandled items go to the base class; every branch above returns true.
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Recomputes menu state each time the menu is prepared. The supportInvalidateOptionsMenu call
     * at the end of setupReplyStatusList triggers this, so the reply-area item matches the loaded
     * thread.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd("start")
        val menuItem = menu.findItem(R.id.menu_account)
        menuItem.setVisible(true).setIcon(TPIcons.accounts.defaultColor().toDrawable(this, IconSize(28)))
        val menuItemHelpAppLink = menu.findItem(R.id.menu_add_link)
        menuItemHelpAppLink.setTitle(R.string.menu_add_app_link_tortafen)

        val sharedPreferences = PrefUtil.getSharedPreferences()

        // Shown only when the ShowActionbarTweetButton preference is true; it defaults to false.
        menu.findItem(R.id.menu_tweet)
                .setVisible(sharedPreferences.getBoolean("ShowActionbarTweetButton", false))
                .setIcon(TPIcons.sendButton.toDrawable(this, IconSize(28)))
        // The reply-area item is visible only for a non-empty thread, and its title reads hide or
        // show according to composeDelegate.mShowReplyArea.
        if (mStatusList != null) {
            if (mStatusList!!.size >= 1) {
                menu.findItem(R.id.menu_hide_reply_area)
                        .setVisible(true)
                        .setTitle(
                                if (composeDelegate.mShowReplyArea)
                                    R.string.menu_hide_reply_area
                                else
                                    R.string.menu_show_reply_area
                        )
                        .setIcon(TPIcons.reply.withColor(FuncColor.config).toDrawable(this))
            } else {
                menu.findItem(R.id.menu_hide_reply_area).setVisible(false)
            }
        } else {
            // リプライ対象データなし
            menu.findItem(R.id.menu_hide_reply_area).setVisible(false)
        }
        // 添付画像エリア
        menu.findItem(R.id.menu_hide_attached_image_area).apply {
            setVisible(true)
            setTitle(if (composeDelegate.mShowAttachedImageArea)
                R.string.menu_hide_attached_image_area
            else
                R.string.menu_show_attached_image_area)
            setIcon(TPIcons.picture.withColor(FuncColor.config).toDrawable(this@TootComposeActivity))
        }

        // 他のツイートへのリンク
        val menuItemLinkToOtherTweets = menu.findItem(R.id.menu_link_to_other_tweet)
        // Always hidden on this screen.
        menuItemLinkToOtherTweets.isVisible = false

        return super.onPrepareOptionsMenu(menu)
    }

    // 復元
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restores reply data and the account. If either name is missing, the activity finishes;
        // otherwise, the title and icon are refreshed for the restored account.
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("restore")

        // 返信データのロード
        mReplyData.onRestoreInstanceState(savedInstanceState)

        val screenName = savedInstanceState.getString("ScreenName")
        val instanceName = savedInstanceState.getString("InstanceName")
        if (screenName != null && instanceName != null) {
            mScreenNameWIN = ScreenNameWIN.of(screenName, instanceName)
        } else {
            Toast.makeText(this, "need ScreenName and InstanceName", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        doUpdateTitle()
        startLoadActionBarAccountIcon()
    }

    // 保存
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("save")

        // 状態保存：添付ファイル
        mFileAttachDelegate.onSaveInstanceState(outState)

        // 状態保存：返信先データ
        mReplyData.onSaveInstanceState(outState)

        // Stores the two halves of mScreenNameWIN under ScreenName and InstanceName, the keys that
        // onRestoreInstanceState reads back.
        outState.putString("ScreenName", mScreenNameWIN.screenName.rawValue)
        outState.putString("InstanceName", mScreenNameWIN.instanceName.rawValue)
    }

    /**
     * Fetches the reply target, then walks its in-reply-to chain, so mStatusList holds the target
     * first, followed by each parent. The adapter is built only when at least one status was
     * found, and the menu is invalidated at the end so the reply-area item is recomputed.
     */
    suspend fun setupReplyStatusList() {
        val listView = binding.list

        listView.visibility = View.GONE // デフォルトは隠す
        // Reset first so that a target that cannot be fetched leaves the area hidden and the menu
        // item off.
        mStatusList = null

        // An id of 0 or below means there is no reply target.
        if (mReplyData.inReplyToStatusId > 0) {
            val mastodonStatusRepository = MstStatusRepository(logger)
            val status = mastodonStatusRepository.getAsync(mReplyData.inReplyToStatusId, myAccountIdWIN)
            if (status == null) {
                logger.dd("inReplyToStatusId[" + mReplyData.inReplyToStatusId + "], but not found.")
            } else {
                logger.dd("inReplyToStatusId[" + mReplyData.inReplyToStatusId + "]")
                // ステータス表示用のList<Status>設定
                mStatusList = LinkedList()
                mStatusList!!.add(MstStatusListData(status))

                // さらに返信元があるか取得
                var inReplyToId = status.getInReplyToId()
                var depthLimit = 0
                // Follows parents until a fetch returns null, the next id is null or not positive,
                // or 100 parents have been added. For example, a target with three ancestors gives
                // four entries, and the list never exceeds 101.
                while (depthLimit < 100 && inReplyToId != null && inReplyToId > 0) {
                    val nextStatus = mastodonStatusRepository.getAsync(inReplyToId, myAccountIdWIN)
                            ?: break
                    mStatusList!!.add(MstStatusListData(nextStatus))

                    inReplyToId = nextStatus.getInReplyToId()
                    depthLimit++
                }
            }
        }

        RecyclerViewUtil.setupRecyclerView(listView, this)

        // 返信先表示
        logger.dd("statusList[" + mStatusList?.size + "]")

        if (mStatusList != null) {
            if (mStatusList!!.size >= 1) {
                listView.visibility = View.VISIBLE
                val timelineAdapterConfig = TimelineAdapterConfig()
                // Row clicks only log. Picture clicks open the tapped media through
                // mediaUrlPresenter.
                timelineAdapterConfig.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
                    onClickRowListener = { _, position, v ->
                        val adapter = listView.adapter as TimelineAdapter?
                        if (adapter == null) {
                            logger.ee("mAdapter is null")
                            return@OnRowClickListeners
                        }
                        logger.dd("click at[$position], [$v]")
                    },
                    onClickPicture = { _, data, position, mediaIndex ->
                        logger.ii("onClickRowListener.onClickPicture, [$position][${data.type}]")

                        mediaUrlPresenter.openMediaOfListData(this, data, mediaIndex)
                    }
                )
                timelineAdapterConfig.myUserId = accountProvider.mainAccountId
                timelineAdapterConfig.enableMute = false
                val adapter = timelineAdapterProvider.createTimelineAdapter(this, null, myAccountIdWIN,
                    mStatusList!!, timelineAdapterConfig, logger, Theme.currentTheme)
                // The image getters need the adapter, so they are attached to the config after the
                // adapter is created.
                timelineAdapterConfig.mImageGetter = MyImageGetterForRowAdapter(this, adapter)
                timelineAdapterConfig.mImageGetterForEmojiReactions = MyImageGetterForRowAdapter(this, adapter).apply { setEmojiReactionMode(true) }
                listView.adapter = adapter

                // 表示状態設定
                composeDelegate.mShowReplyArea = true
            } else {
                listView.visibility = View.GONE
                listView.adapter = null
            }
        } else {
            listView.visibility = View.GONE
            listView.adapter = null
        }
        // リプライ対象の有無に応じて表示状態更新
        composeDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList)

        // オプションメニュー再作成
        supportInvalidateOptionsMenu()
    }

    /**
     * Changes only the sending account. Reply data, text and attachments are kept, and the title
     * and icon are refreshed.
     */
    fun switchToOtherAccount(account: TPAccount) {
        // アカウント変更：指定アカウントへ
        logger.ii("アカウント変更: ${account.screenName}")
        mScreenNameWIN = account.screenNameWIN

        doUpdateTitle()
        startLoadActionBarAccountIcon()
    }

    /**
     * Colours the button by the sensitive flag and hides it whenever the attachment count is 0.
     */
    fun updateSensitiveButton() {
        binding.sensitiveButton.let { button ->
            button.setTextColor(getTextButtonColor(mReplyData.sensitive).value)
            button.visibility = if (mFileAttachDelegate.getAttachedFileCount() >= 1)
                android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    fun updateSpoilerAreaState() {
        binding.spoilerButton.setTextColor(getTextButtonColor(mReplyData.spoilerEnabled).value)
        binding.spoilerEdit.visibility = if (mReplyData.spoilerEnabled)
            android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * The icon follows mReplyData.visibility. This is called once at setup and again after each
     * pick from the visibility menu.
     */
    fun updateVisibilityButtonState() {
        val visibilityIcon = TorvanixUtil.getVisibilityIcon(mReplyData.visibility)
        binding.visibilityButton.setImageDrawable(
            IconWithColor(visibilityIcon).toDrawable(this@TootComposeActivity, IconSize(28))
        )
    }
}
