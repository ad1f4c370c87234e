/*
 * Runs the tweet compose screen: it resolves the posting account from the launch extras, fills the
 * body editor, wires the toolbar buttons, and shows the status or user being replied to in a list
 * above the editor. Reply targets live in mReplyData. setupReplyStatusList turns them into
 * mStatusList and a timeline adapter, and the options menu and the reply-area toggle button both
 * read that list. The title shows a live length counter plus the current screen name, and
 * doUpdateTitle rebuilds it whenever the account or the body changes. Attachments, reply data and
 * the screen name are saved to and restored from the instance state bundle.
 */
package com.fennoria.compose

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.fennoria.common.util.PrefUtil
import com.fennoria.compose.databinding.ActivityTweetComposeBinding
import com.fennoria.compose.draft.ShowDraftListPresenter
import com.fennoria.compose.draft.TweetDraftPresenter
import com.fennoria.compose.draft.TweetDraftRepository
import com.fennoria.compose.model.TweetReplyData
import com.fennoria.compose.presenter.ComposeDelegate
import com.fennoria.compose.presenter.ConfirmAutoAccountChangeToReplyingUserOfInReplyToStatusPresenter
import com.fennoria.compose.presenter.ShowLinkToOtherTweetMenuPresenter
import com.fennoria.compose.presenter.ShowTwiccaEditTweetPluginListPresenter
import com.fennoria.compose.presenter.ShowTweetComposeStatusClickMenuPresenter
import com.fennoria.compose.presenter.TweetStartPresenter
import com.fennoria.compose.usecase.FileAttachDelegate
import com.fennoria.compose.util.ComposeUtil
import com.fennoria.core.dialog.ScreenNameSelectDialog
import com.fennoria.core.repository.StatusRepository
import com.fennoria.ui_core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.listdata.UserListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.theme.load
import com.fennoria.shared_core.util.EditTextUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.TwitterTextUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig

import java.util.LinkedList

import jp.quasatro.ui.MyAlertDialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TweetComposeActivity : ComposeActivityBase() {
    private lateinit var binding: ActivityTweetComposeBinding
    /**
     * Holds up to four attached files; onCreate restores it from the saved state before anything
     * reads the attachment count.
     */
    internal val mFileAttachDelegate = FileAttachDelegate(this, fileCount = 4, logger = logger) // 4枚
    /**
     * Built lazily because property initializers run top to bottom and
     * applicationDetailsSettingsLauncher is declared below; built eagerly, it would receive the
     * launcher before that property was assigned.
     */
    private val composeDelegate: ComposeDelegate by lazy { ComposeDelegate(this, logger, applicationDetailsSettingsLauncher, mFileAttachDelegate) }
    internal val draftPresenter = TweetDraftPresenter(this) // 下書きコントローラ
    internal val mReplyData = TweetReplyData()
    /**
     * Placeholder until onCreate replaces it with the account's screen name; if that lookup
     * returns null the activity finishes, so later code dereferences it with !!.
     */
    internal var mScreenName: ScreenName? = ScreenName("")
    /**
     * Rows shown in the reply area; null or empty means nothing to show, and both the menu and the
     * toggle button treat those two cases the same.
     */
    private var mStatusList: LinkedList<ListData>? = null

    // 設定画面から戻ってきた後の処理
    private val applicationDetailsSettingsLauncher = registerForActivityResult(StartActivityForResult()) {
        // 許可されたかチェック
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 許可された
            composeDelegate.showPictureQuickAction()
        } else {
            // それでも権限がない場合は続行不可
            logger.ww("設定画面から戻るも権限がないので続行不可")
        }
    }
    /**
     * onCreate passes the intent extras here, not the real saved state, so the INIT_CURSOR_* keys
     * and the default body are read from the launching intent.
     */
    private fun initBodyText(savedInstanceState: Bundle?) {
        val bodyEdit = binding.bodyEdit
        // Caps the editor at 2000 characters. This is separate from the 280/140 counter in the
        // title, which only displays a number.
        EditTextUtil.setEditMaxLength(bodyEdit, 2000)

        bodyEditCommonSetup()

        // スクリーンネーム自動補完
        bodyEdit.addTextChangedListener(object : TextWatcher {
            // Text seen on the previous callback; it lets the watcher ignore repeat calls with
            // unchanged text and detect deletions by comparing lengths.
            var mLastText = ""
            // Time of the last dialog launch, not of the last keystroke, so the three-second
            // throttle counts from when the picker was last opened.
            var mLastKickTime: Long = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // スクリーンネーム自動補完
            override fun afterTextChanged(s: Editable) {
                // afterTextChanged can fire again with identical content (for example when spans
                // change), so an unchanged string is ignored before any cursor work.
                val currentText = s.toString()

                // 前回と同じ場合は何もしない
                if (mLastText == currentText) {
                    return
                }

                // カーソル位置
                val cursorStart = bodyEdit.selectionStart
                val cursorEnd = bodyEdit.selectionEnd
                logger.d("TextWatcher: afterTextChanged[$currentText], start[$cursorStart], end[$cursorEnd]")

                // 文字削除時はスキップ
                if (currentText.length < mLastText.length) {
                    // A shorter text means something was deleted; the watcher stores it so the
                    // next insertion is compared against the trimmed text, but never opens the
                    // picker on a delete.
                    logger.d("TextWatcher: afterTextChanged: 文字削除なので処理不要")
                    mLastText = currentText
                    return
                }

                // 高頻度対策のため、最終起動からN秒以内なら起動しない
                mLastText = currentText
                // mLastText is stored before the throttle check, so text typed within 3000 ms of
                // the last launch is remembered but skipped. Example: picker opened at t=10000,
                // '@' typed again at t=12000, difference 2000 < 3000, so no dialog.
                val currentTime = System.currentTimeMillis()
                if (currentTime - mLastKickTime < 3000) {
                    logger.d("TextWatcher: afterTextChanged: 前回起動時からN秒以内なので起動しない[" + (currentTime - mLastKickTime) + "ms]")
                    return
                }

                // Opens the picker only when completion is enabled, nothing is selected, and the
                // character just before the caret is '@'. Example: text "hi @" with the caret at 4
                // checks index 3, which is '@', so the dialog launches. A caret at 0 fails the
                // cursorStart >= 1 guard before any indexing.
                if (TPConfig.useScreenNameCompletion.value &&
                        cursorStart == cursorEnd &&
                        cursorStart >= 1 &&
                        currentText.isNotEmpty() &&
                        currentText[cursorStart - 1] == '@') {
                    // Launched on the lifecycle scope so the coroutine is cancelled if the
                    // activity is destroyed during the short delay before the dialog appears.
                    this@TweetComposeActivity.lifecycleScope.launch {
                        delay(100)
                        composeDelegate.showScreenNameSelectDialog(binding.bodyEdit)
                    }
                    // Updated only when a dialog is actually scheduled, so ordinary typing never
                    // pushes the throttle window forward.
                    mLastKickTime = currentTime
                }
            }
        })

        // デフォルト文字列設定
        if (!setDefaultBodyFromExtras(bodyEdit, savedInstanceState)) {
            // ライブツイートモード準備
            if (TPConfig.almeTorMode.value) {
                // Runs only when setDefaultBodyFromExtras reports that no default body was
                // applied, so the mode preset never overwrites text supplied by the caller.
                composeDelegate.prepareAlmeTorMode(bodyEdit)
            }
        }
        // Called after the default body is set, so emoji handling also covers any text that was
        // just inserted.
        setAllowEmojiToEditText()


        // 入力にフォーカスを設定
        bodyEdit.requestFocus()

        // 特別な指定があれば選択設定
        if (savedInstanceState != null) {
            // -1 is the "not given" default; the range check below rejects it.
            val cursorStart = savedInstanceState.getInt("INIT_CURSOR_START", -1)
            val cursorEnd = savedInstanceState.getInt("INIT_CURSOR_END", -1)
            // Requires 0 <= start <= end. Example: (3, 7) selects characters 3 to 6; (-1, -1) or
            // (5, 2) is ignored and the caret stays where requestFocus left it.
            if (cursorStart in 0..cursorEnd) {
                bodyEdit.setSelection(cursorStart, cursorEnd)
            }
        }

        // （本文）フォントサイズを反映
        mySetBodyEditFontSize()
        // Run after the font size is applied so every TextView under the root gets the
        // line-spacing adjustment; the returned count is only logged.
        val correctCount = SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        logger.dd("fixed fallbackLineSpacing: $correctCount")
    }
    /**
     * Wires every toolbar button once during onCreate. The plugin button is hidden when no plugin
     * is installed, and each other button opens its own presenter or dialog.
     */
    private fun initToolbarButtons() {
        setTweetButtonVisibility()
        val icons = TPIcons
        with(binding.submitButtonTop) {
            setOnClickListener {
                // A new TweetStartPresenter is made on each click; the menu item and Ctrl+Enter go
                // through the same call.
                TweetStartPresenter(this@TweetComposeActivity).startTweet()
            }
            setCompoundDrawablesWithIntrinsicBounds(
                icons.sendButton.toDrawable(this@TweetComposeActivity), null, null, null)
        }
        val pictureSelectButton = binding.pictureSelectButton
        val layoutForPicture = binding.LinearLayoutForPicture
        // The delegate owns the picture button and the preview layout, so attach and remove
        // actions and the area's visibility stay together in one place.
        composeDelegate.initPictureSelectButtons(pictureSelectButton, layoutForPicture)

        // ハッシュタグリストボタン
        val hashtagButton = binding.hashtagButton
        hashtagButton.setOnClickListener {
            composeDelegate.showHashtagListMenu(binding.bodyEdit)
        }
        composeDelegate.updateHashtagButtonState(binding.hashtagButton)
        // A long press switches the mode instead of opening the hashtag menu and returns true, so
        // the click listener does not also fire.
        hashtagButton.setOnLongClickListener {
            composeDelegate.switchAlmeTorMode(binding.bodyEdit, binding.hashtagButton)
            true
        }

        // スクリーンネーム選択ボタン
        val screenNameSelectButton = binding.screenNameSelectButton
        screenNameSelectButton.setImageDrawable(icons.screenNameSelectButton.toDrawable(this, IconSize(28)))
        screenNameSelectButton.setOnClickListener {
            // The dialog gets the lifecycle scope, so any loading it starts is cancelled with the
            // activity.
            val dialog = ScreenNameSelectDialog(this, this.lifecycleScope, object : ScreenNameSelectDialog.OnFinishListener {
                override fun onSelected(screenName: ScreenName) {
                    // @xxx形式でテキストエリアに挿入
                    val editText = binding.bodyEdit
                    val pos = editText.selectionStart
                    logger.d("onSelected: insert[$pos][$screenName]")
                    // Inserts at selectionStart and never replaces a selection. Example: caret at
                    // 6 and the user picks foo gives "@foo " inserted at 6, with a trailing space
                    // so typing can continue straight away.
                    val text = "@$screenName "
                    editText.text.insert(pos, text)
                }
            })
            dialog.show()
        }

        // マッシュルームボタン
        binding.mushButtonTop.setOnClickListener {
            openEmojiPickerOrAppConfirm()
        }
        setMushroomButtonVisibility()

        // Twicca編集プラグイン
        val pm = packageManager
        // Queried once at setup; a plugin installed while this screen is open does not show the
        // button until the activity is recreated.
        val pluginList = composeDelegate.queryEditTweetTwiccaPlugins(pm)
        val pluginButton = binding.pluginButton
        // The button is wired only when at least one plugin answered the query; with an empty list
        // it is removed from the layout.
        if (pluginList.size >= 1) {
            pluginButton.setImageDrawable(icons.twiccaPlugin.toDrawable(this, IconSize(28)))
            pluginButton.setOnClickListener {
                ShowTwiccaEditTweetPluginListPresenter(this).show()
            }
        } else {
            pluginButton.visibility = View.GONE
        }

        // 下書きボタン
        val draftsButton = binding.draftsButton
        draftsButton.setImageDrawable(icons.draft.toDrawable(this, IconSize(28)))
        draftsButton.setOnClickListener {
            // A fresh repository is created on each tap and passed together with the shared draft
            // presenter that saveToDraft also uses.
            ShowDraftListPresenter(
                this,
                draftPresenter,
                TweetDraftRepository()
            ).showDraftsMenu()
        }
    }

    // 引用RT変換確認ダイアログ表示
    private fun showConvertToQuoteTweetConfirmDialog(errorMessage: String) {
        // Shows the error from the failed post followed by a prompt to convert the reply into a
        // quote tweet; Cancel leaves the body and the reply data untouched.
        val b = createIconAlertDialogBuilderFromIconProvider()
        b.setMessage(
            errorMessage +
                "\n\n" +
                getString(R.string.write_view_convert_to_quote_tweet_config)
        )
        b.setPositiveButton(R.string.common_yes) {
            // 入力中の本文を引用RT形式に変換

            // 新しいテキストを作成
            val editText = binding.bodyEdit
            val currentText = editText.text.toString()
            // A null result means no conversion is possible, so the body, reply list and title
            // stay as they were.
            val newText = mReplyData.convertReplyToQuoteTweet(currentText)
            if (newText != null) {
                editText.setText(newText)

                // リプライ欄とタイトルの表示を更新
                this.lifecycleScope.launch {
                    // The reply list is rebuilt from mReplyData after the conversion, inside a
                    // coroutine because setupReplyStatusList suspends; the title is redrawn after
                    // it so its length reflects the new body.
                    setupReplyStatusList()
                    doUpdateTitle()
                }
            }
        }
        b.setNegativeButton(R.string.common_cancel)
        b.show()
    }

    override fun doUpdateTitle() {
        val title = SpannableStringBuilder()

        // 文字数
        val bodyEdit = binding.bodyEdit
        val bodyText = bodyEdit.text.toString()
        // The length includes allowances for attached photos and for the attachment URL, so
        // attaching a file can change the count without any body edit.
        val twitterTextCompatibleCount = ComposeUtil.countTweetLengthWithPhotoLink(
            bodyText,
            mFileAttachDelegate.getAttachedFileCount(),
            mReplyData.attachmentUrl
        )

        // In 280 mode with remaining length shown, a count of 30 gives "[250" + the unit string +
        // "] ". With remaining length off, a count of 0 gives an empty counter and only the base
        // title and name appear.
        val lengthText = if (TPConfig.countTweetAs280.value) {
            // 280文字換算カウント
            logger.dd("doUpdateTitle length$twitterTextCompatibleCount")
            if (TPConfig.showRemainTweetLength.value) {
                "[" + (280 - twitterTextCompatibleCount) + getString(R.string.write_view_chars) + "] "
            } else if (twitterTextCompatibleCount > 0) {
                "[" + twitterTextCompatibleCount + getString(R.string.write_view_chars) + "] "
            } else {
                ""
            }
        } else {
            // 旧140文字カウント
            val length140 = TwitterTextUtil.convertTo140RuleCount(twitterTextCompatibleCount)
            // The 280-rule count is converted to the 140 rule first, and the remaining figure is
            // then taken from 140. The remaining figure can go negative when the text is over the
            // limit.
            logger.dd("doUpdateTitle length[$length140] ($twitterTextCompatibleCount)")
            if (TPConfig.showRemainTweetLength.value) {
                "[" + (140 - length140) + getString(R.string.write_view_chars) + "] "
            } else if (length140 > 0) {
                "[" + length140 + getString(R.string.write_view_chars) + "] "
            } else {
                ""
            }
        }
        // Only a non-empty counter is appended, so no empty relative-size span is added.
        if (lengthText.isNotEmpty()) {
            title.appendWith(lengthText)
                .relativeSize(0.9f)
        }

        // タイトル
        title.append(mBaseTitle)

        // スクリーンネーム
        title.append(" @${mScreenName!!}")

        // The action bar can be absent, in which case the title is built and dropped.
        supportActionBar?.title = title
    }

    // 現在のアカウントIDを取得
    fun getMyAccountId():AccountId {
        // Finds the account whose screen name, combined with the Twitter instance, matches
        // mScreenName; if none matches it falls back to the main account. Reply loading and the
        // account dialog both depend on this result.
        return accountRepository.getAccountByScreenNameWIN(mScreenName!!.getWithTwitterInstance(), ServiceType.Twitter)?.accountId
            ?: accountProvider.getMainAccountId()
    }

    /**
     * The order of steps matters. The theme and binding come first, then attachment restore, then
     * intent parsing and account resolution (which may finish early), then the title, body and
     * toolbar. The reply list, draft restore and error dialogs follow, and the account-switch
     * prompt comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setTheme(this, ThemeType.WithToolbar)
        SharedUtil.setRequestedOrientation(this)
        binding = ActivityTweetComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logger.dd("start")

        // ツールバーをサポート対象に設定
        setSupportActionBar(binding.toolbar1)

        // テーマ別設定
        Theme.currentTheme.load()

        // ファイル添付まわりの復旧処理
        mFileAttachDelegate.onRestoreInstanceState(savedInstanceState)

        // Intentデータ取得
        val i = intent
        // Defaults used when the intent has no extras: no draft, no error, no conversion, and the
        // default account ID.
        var restoreDraftKey: Long = -1
        var errorMessage: String? = null
        var convertToQuoteTweetFlag = false
        val extras = i.extras
        var accountId = AccountId.DEFAULT
        if (extras != null) {
            // Replyデータ復旧
            mReplyData.loadFromExtras(extras)
            // A missing ACCOUNT_ID becomes AccountId(-1) and is passed on to the screen-name
            // lookup as it is.
            accountId = AccountId(extras.getLong("ACCOUNT_ID", -1))
            val fromNotification = extras.getBoolean("FROM_NOTIFICATION")
            if (fromNotification) {
                val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Only a launch flagged as coming from a notification cancels the notification
                // with ID 1.
                mNotificationManager.cancel(1)
            }
            restoreDraftKey = extras.getLong("RESTORE_DRAFT_KEY", -1)
            errorMessage = extras.getString("ERROR_MESSAGE")
            convertToQuoteTweetFlag = extras.getBoolean("CONVERT_TO_QUOTE_TWEET_FLAG", false)
        }

        // スクリーンネーム取得
        mScreenName = accountProvider.getMyScreenNameOfTwitter(accountId)
        // Without a screen name nothing can be posted. The activity shows a toast, finishes and
        // returns before any button or listener is wired.
        if (mScreenName == null) {
            Toast.makeText(this, "Please log-in first", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // アクションバーの設定
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // スクリーンネームアイコン
        lifecycleScope.launch {
            // The icon loads asynchronously and can appear after the rest of the screen; switching
            // accounts and restoring state start the same load again.
            LoadTwitterAccountIconForActionBarPresenter(this@TweetComposeActivity)
                .loadAsync(mScreenName)
        }

        // 他アプリからの共有、他アプリからの添付ファイル処理
        if (extras != null) {
            // On recreation the attachments come back through mFileAttachDelegate's saved state,
            // so reading shared files from the extras again would add them twice.
            if (savedInstanceState != null) {
                // 復旧処理なので共有対応不要
                logger.dd("復旧処理なので共有対応不要")
            } else {
                composeDelegate.loadAttachFilesFromExtras(extras)
            }
        }

        // 画面タイトルの更新
        mBaseTitle = title
        // mBaseTitle must be captured from the activity title before the first doUpdateTitle,
        // because every later call appends to it.
        doUpdateTitle()

        // ----------------------------------------------------------------
        // 本文初期化
        initBodyText(extras)

        // ----------------------------------------------------------------
        // ツールバーアイコンの設定
        initToolbarButtons()

        // リプライ表示エリア初期化
        this.lifecycleScope.launch {
            // Rebuilding the list sets mShowReplyArea to true when there are rows, so the
            // hide-by-default setting is applied only after the build, by toggling it off again.
            setupReplyStatusList()
            if (TPConfig.isHideComposeReplyAreaByDefault) {
                composeDelegate.toggleReplayAreaVisibility(binding.list, binding.replyAreaToggleButton, mStatusList)
            }
        }

        // リプライ表示エリアの表示・非表示ボタン更新
        composeDelegate.updateReplyAreaToggleButtonVisibility(binding.replyAreaToggleButton, mStatusList)

        // リプライ表示エリアの表示・非表示ボタン設定
        val replyAreaToggleButton = binding.replyAreaToggleButton
        // The button, the menu item and the default-hidden setting all go through the same toggle,
        // so they share the delegate's mShowReplyArea state.
        replyAreaToggleButton.setOnClickListener {
            composeDelegate.toggleReplayAreaVisibility(binding.list, binding.replyAreaToggleButton, mStatusList)
        }
        // While the area is hidden, a long press removes the button itself and consumes the event;
        // while it is shown it returns false and does nothing.
        replyAreaToggleButton.setOnLongClickListener {
            if (!composeDelegate.mShowReplyArea) {
                replyAreaToggleButton.visibility = View.GONE
                true
            } else {
                false
            }
        }

        // ピクチャーエリアのON/OFF判定
        composeDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)

        // 下書きからの復旧を行う
        if (restoreDraftKey != -1L) {
            // Draft restore runs after the body and toolbar are set up, so restored content goes
            // into an editor that is already configured.
            draftPresenter.restoreDraft(restoreDraftKey)
        }

        // エラーメッセージの表示
        if (errorMessage != null) {
            // The conversion dialog appears only when the flag is set and the replied-to status is
            // found in the status cache; otherwise the plain error dialog is shown.
            if (convertToQuoteTweetFlag &&
                    DBCache.sStatusCache.get(mReplyData.inReplyToStatusId) != null) {
                // 引用RTへの変換可能なツイートの場合のみ、「引用RTに変更ダイアログ」を表示

                // 「引用RTに変更」ダイアログ表示
                showConvertToQuoteTweetConfirmDialog(errorMessage)
            } else {
                // エラーダイアログ表示
                ShowExceptionMessagePresenter.showErrorMessage(this, errorMessage, true, null)
            }
        }

        // 別アカウントへのリプライだったら、そのアカウントに切り替えを促す
        ConfirmAutoAccountChangeToReplyingUserOfInReplyToStatusPresenter(this).confirm()
    }

    // 別アカウントに切り替える（スクリーンネーム、タイトル、アイコン）
    fun switchToOtherAccount(twitterAccount: TPAccount) {
        // Changes only the posting identity (name, title, icon); the reply list is not rebuilt,
        // although later loads use the new account through getMyAccountId.
        logger.ii("アカウント変更: " + twitterAccount.screenName)
        mScreenName = twitterAccount.screenName
        doUpdateTitle()
        lifecycleScope.launch {
            LoadTwitterAccountIconForActionBarPresenter(this@TweetComposeActivity)
                .loadAsync(mScreenName)
        }
    }

    // 初期状態チェック
    override fun isInitialInputState(): Boolean {
        // True only when the body is empty and nothing is attached; whitespace alone counts as
        // input.
        val bodyText = binding.bodyEdit.text.toString()
        return bodyText.isEmpty() && mFileAttachDelegate.getAttachedFileCount() == 0
    }

    // 添付する画像が変化した
    override fun onChangedSelectedPicture() {
        // Called when the attachment set changes, so the preview area shows or hides to match the
        // new file count.
        composeDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
    }

    // ctrl/⌘+Enter
    override fun onCtrlEnter() {
        // Ctrl/⌘+Enter posts through the same presenter as the send buttons.
        TweetStartPresenter(this).startTweet()
    }

    // バックキー押下
    override fun onFinishBackKey() {
        // 下書きを保存して終了するかダイアログ表示
        MyAlertDialog.Builder(this)
                .setTitle(R.string.write_view_finish_confirm_title)
                .setMessage(R.string.write_view_finish_save_confirm_message)
                .setPositiveButton(R.string.write_view_finish_save) { _, _ ->
                    draftPresenter.saveToDraft()
                    // Save first, then finish; Discard finishes without saving, and Cancel (a null
                    // listener) only closes the dialog and keeps the screen open.
                    finish()
                }
                .setNeutralButton(R.string.write_view_finish_save_discard) { _, _ -> finish() }
                .setNegativeButton(R.string.write_view_finish_save_cancel, null)
                .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        logger.ii("start")

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.create_activity_menu, menu)

        // メインメニュー設定
        mainMenu = menu
        // mainMenu is kept so other code can reach the menu after inflation; the returned value
        // comes from the base class.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logger.dd("start[" + item.itemId + "]")
        // Each handled item returns true; any other ID falls through to the base class.
        when (item.itemId) {
            R.id.menu_account // アカウント切替
            -> {
                // The dialog is opened with the current account marked. The callback runs
                // switchToOtherAccount, which updates the name, title and icon.
                mainUseCaseProvider.showAccountSelectDialog(
                    this,
                    getMyAccountId().getWithTwitterInstance(),
                    ServiceType.Twitter
                ) { twitterAccount: TPAccount ->
                    // 各値の再設定処理
                    switchToOtherAccount(twitterAccount)
                }
                return true
            }
            R.id.menu_tweet // ツイート開始
            -> {
                TweetStartPresenter(this).startTweet()
                return true
            }
            R.id.menu_hide_reply_area // リプライ表示エリア非表示
            -> {
                composeDelegate.toggleReplayAreaVisibility(binding.list, binding.replyAreaToggleButton, mStatusList)
                return true
            }
            R.id.menu_hide_attached_image_area // 添付画像エリア非表示
            -> {
                composeDelegate.toggleAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
                return true
            }
            R.id.menu_link_to_other_tweet // リンク先のツイートに連結
            -> {
                // 現在のリプライ状態でメニューを変更
                if (!mReplyData.hasReplyTo) {
                    // リンク先のツイートが指定されていない場合はメニュー表示
                    ShowLinkToOtherTweetMenuPresenter(this).showTweetSelectMenu()
                } else {
                    // メニュー→連結解除
                    mReplyData.inReplyToStatusId = -1
                    // Unlinking clears the single status ID, the multi-reply list and the user ID;
                    // all three must be reset, or setupReplyStatusList would rebuild rows from
                    // whichever one was left.
                    mReplyData.inReplyToStatusIdList = null
                    mReplyData.inReplyToUserId = -1

                    // リプライエリアの表示更新
                    lifecycleScope.launch {
                        // The rebuild ends with supportInvalidateOptionsMenu, so this item's title
                        // switches back to the link option.
                        setupReplyStatusList()
                    }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Recomputed after each invalidation, so titles follow the current reply-area, attachment-area
     * and link state.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd("start")
        val icons = TPIcons
        val accountMenu = menu.findItem(R.id.menu_account)
        accountMenu.isVisible = true
        accountMenu.setIcon(icons.accounts.defaultColor().toDrawable(this, IconSize(28)))

        val pref = PrefUtil.getSharedPreferences()
        val tweetMenu = menu.findItem(R.id.menu_tweet)
        // The send item is hidden unless the preference is set; its default is false.
        tweetMenu.isVisible = pref.getBoolean("ShowActionbarTweetButton", false)
        tweetMenu.setIcon(icons.sendButton.toDrawable(this, IconSize(28)))

        // The reply-area item appears only when at least one row exists, and its title names the
        // action a tap would take.
        if (mStatusList != null && mStatusList!!.size >= 1) {
            // リプライ先が存在する場合のみ表示・非表示メニューを表示
            val item = menu.findItem(R.id.menu_hide_reply_area)
            item.isVisible = true
            item.setTitle(
                    if (composeDelegate.mShowReplyArea) R.string.menu_hide_reply_area else R.string.menu_show_reply_area)
            item.setIcon(icons.reply.withColor(FuncColor.config).toDrawable(this))
        } else {
            // それ以外は非表示にする
            menu.findItem(R.id.menu_hide_reply_area).isVisible = false
        }
        val menuHideAttachArea = menu.findItem(R.id.menu_hide_attached_image_area)
        menuHideAttachArea.isVisible = true
        // The attachment-area item is always shown; its title flips between hide and show
        // following the delegate's flag.
        menuHideAttachArea.setTitle(
                if (composeDelegate.mShowAttachedImageArea) R.string.menu_hide_attached_image_area else R.string.menu_show_attached_image_area)
        menuHideAttachArea.setIcon(
                icons.picture.withColor(FuncColor.config).toDrawable(this))
        val menuLinkToOtherTweet = menu.findItem(R.id.menu_link_to_other_tweet)
        menuLinkToOtherTweet.isVisible = true
        // With no reply target it offers linking to another tweet; with one it offers cancelling
        // the link, matching the branch in onOptionsItemSelected.
        menuLinkToOtherTweet.setTitle(
                if (!mReplyData.hasReplyTo) R.string.menu_reply_to_other_tweet else R.string.menu_cancel_reply_to_other_tweet)
        menuLinkToOtherTweet.setIcon(icons.linkToAnotherTweet.toDrawable(this))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Saves attachments, reply data and the raw screen name; a null screen name is stored as null
     * and ignored when restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super so the framework's own view state is written first.
        logger.ii("save")

        // ファイル添付まわりの退避処理
        mFileAttachDelegate.onSaveInstanceState(outState)

        // Replyデータ
        mReplyData.onSaveInstanceState(outState)

        // スクリーンネーム
        outState.putString("ScreenName", mScreenName?.rawValue)
    }

    /**
     * The framework calls this after onCreate, so a restored screen name replaces the one derived
     * from the intent's account, and the title and icon are refreshed to match it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("restore")

        // Replyデータ
        mReplyData.onRestoreInstanceState(savedInstanceState)

        // スクリーンネーム
        val screenNameString = savedInstanceState.getString("ScreenName")
        // A missing key keeps the screen name set by onCreate.
        if (screenNameString != null) {
            mScreenName = ScreenName(screenNameString)
        }

        // タイトル更新
        doUpdateTitle()

        // アイコン更新
        lifecycleScope.launch {
            LoadTwitterAccountIconForActionBarPresenter(this@TweetComposeActivity)
                    .loadAsync(mScreenName)
        }
    }

    /**
     * Hides the list and clears mStatusList first, then collects rows: a user row if a user ID is
     * set, otherwise a status with its reply chain, and then any multi-reply statuses. It ends by
     * binding the adapter and refreshing the toggle button and menu.
     */
    suspend fun setupReplyStatusList() {
        // 非表示にリセット
        val rv = binding.list
        // Reset first so a target that is no longer found leaves the area hidden instead of
        // showing stale rows.
        rv.visibility = View.GONE
        mStatusList = null
        // A positive user ID takes precedence: the single-status chain is skipped, though the
        // multi-reply list below is still added.
        if (mReplyData.inReplyToUserId > 0) {
            // ユーザIDからユーザ情報をオブジェクトキャッシュ経由でロードして設定
            val user = DBCache.sUserCacheByUserId.get(mReplyData.inReplyToUserId)
            if (user == null) {
                logger.dd("inReplyToUserId[" + mReplyData.inReplyToUserId + "], but not found.")
            } else {
                logger.dd("inReplyToUserId[${mReplyData.inReplyToUserId}]")
                mStatusList = LinkedList()
                // The user is read only from the cache; a cache miss leaves the list null and
                // nothing is fetched.
                mStatusList!!.add(UserListData(user))
            }
        } else if (mReplyData.inReplyToStatusId > 0) {
            // ステータスIDからステータスをロードして設定
            val statusRepository = StatusRepository(logger)
            val statusId = mReplyData.inReplyToStatusId
            val status = statusRepository.getAsync(statusId, getMyAccountId())
            if (status == null) {
                logger.dd("inReplyToStatusId[$statusId], but not found.")
            } else {
                logger.dd("inReplyToStatusId[$statusId]")
                mStatusList = LinkedList()
                mStatusList!!.add(StatusListData(status))

                // 返信元をたどる（最大100件）
                var nextStatusId = status.inReplyToStatusId
                // Follows up to 100 ancestors after the first status. Example: status A replies to
                // B and B has inReplyToStatusId 0, so the list becomes [A, B] and the loop stops
                // on the <= 0 check.
                for (i in 0..99) {
                    if (nextStatusId <= 0) {
                        break
                    }
                    // An ancestor that cannot be loaded ends the chain; the statuses collected so
                    // far are kept.
                    val preStatus = statusRepository.getAsync(nextStatusId, getMyAccountId())
                            ?: break

                    mStatusList!!.add(StatusListData(preStatus))
                    nextStatusId = preStatus.inReplyToStatusId
                }
            }
        }

        // 複数リプライ
        run {
            // Multi-reply statuses are appended after any chain; missing IDs are logged and
            // skipped, and the list is created on the first status found.
            val multipleIds = mReplyData.inReplyToStatusIdList
            if (multipleIds != null) {
                val statusRepository = StatusRepository(logger)
                for (statusId in multipleIds) {
                    val status = statusRepository.getAsync(statusId, getMyAccountId())
                    if (status == null) {
                        logger.dd("inReplyToStatusId[$statusId], but not found.")
                        continue
                    }

                    logger.dd("inReplyToStatusId[$statusId]")
                    if (mStatusList == null) {
                        mStatusList = LinkedList()
                    }
                    mStatusList!!.add(StatusListData(status))
                }
            }
        }

        // リストビュー設定
        RecyclerViewUtil.setupRecyclerView(rv, this)

        // アダプタ設定
        logger.dd("statusList[${mStatusList?.size}]")
        // Null and empty are handled alike: the list stays hidden and the adapter is removed so
        // old rows are not shown.
        if (mStatusList == null || mStatusList!!.size < 1) {
            // 非表示のままにする
            rv.visibility = View.GONE
            rv.adapter = null
        } else {
            // 表示する
            rv.visibility = View.VISIBLE
            val adapterConfig = TimelineAdapterConfig()
            // Row clicks read the adapter currently on the view, not the local one, and open the
            // status menu for that row's data.
            adapterConfig.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
                onClick = { _, position: Int, view: View ->
                    // アダプタを取得
                    val adapter = rv.adapter as TimelineAdapter?
                    if (adapter == null) {
                        // Reached only if the adapter was removed after this listener was
                        // attached, for example after a later rebuild found no rows.
                        logger.ee("mAdapter is null")
                    } else {
                        // 該当行のデータを取得
                        val statusListData = adapter.getItems()[position]

                        // メニュー表示
                        ShowTweetComposeStatusClickMenuPresenter(this).show(
                            statusListData,
                            view,
                            position
                        )
                    }
                },
                onClickPicture = { _, listData, position, mediaIndex ->
                    logger.ii("onClickRowListener.onClickPicture, [${position}][${listData.type}]")
                    mediaUrlPresenter.openMediaOfListData(this, listData, mediaIndex)
                }
            )
            // Rows are configured with the main account's ID, not the posting account from
            // getMyAccountId.
            adapterConfig.myUserId = accountProvider.getMainAccountId()
            adapterConfig.enableMute = false
            // The adapter wraps mStatusList directly; it is created with a default account and no
            // fragment, and muting is turned off in the config above.
            val adapter = timelineAdapterProvider.createTimelineAdapter(
                activity = this,
                fragment = null,
                myAccountWIN = AccountIdWIN.DEFAULT,
                items = mStatusList!!,
                config = adapterConfig,
                logger = logger,
                theme = Theme.currentTheme,
            )
            // Assigned after creation because the image getter needs the adapter instance it
            // belongs to.
            adapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(this, adapter)
            rv.adapter = adapter

            // リプライエリアを表示状態にする
            composeDelegate.mShowReplyArea = true
        }
        // The toggle button and the options menu are refreshed on both paths, so their state
        // always follows the rebuilt list.
        composeDelegate.updateReplyAreaToggleButtonVisibility(binding.replyAreaToggleButton, mStatusList)
        supportInvalidateOptionsMenu()
    }


    // Twicca編集プラグインの結果処理
    internal val twiccaEditPluginLauncher = registerForActivityResult(
        StartActivityForResult()
        ) {
            // Registered as a property initializer so it exists before the activity starts; the
            // result is passed to a new plugin presenter along with its code and data.
            ShowTwiccaEditTweetPluginListPresenter(this)
                .onActivityResult(it.resultCode, it.data)
        }
}
