/*
 * Runs a screen for composing one direct message, optionally shown beside the message being
 * answered. onCreate reads the account id and reply target from the intent extras, shows the
 * replied-to message if it is cached, and wires up the body editor, attachment, emoji and draft
 * buttons. Every send path goes through myStartDM, which validates the input and may ask for
 * confirmation, then startDirectMessage, which hands the text and the first attached file to
 * MessagePostUseCase. Attachments live in mFileAttachDelegate and the recipient in mReplyData;
 * both are written to and read back from the instance-state bundle.
 */
package com.fennoria.compose

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.common.util.PrefUtil
import com.fennoria.compose.R
import com.fennoria.compose.databinding.ActivityMessageComposeBinding
import com.fennoria.compose.draft.MessageDraftPresenter
import com.fennoria.compose.draft.MessageDraftRepository
import com.fennoria.compose.draft.ShowDraftListPresenter
import com.fennoria.compose.model.AttachedMedia
import com.fennoria.compose.model.MessageReplyData
import com.fennoria.compose.usecase.FileAttachDelegate
import com.fennoria.ui_core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.DMEventListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_api.ThemeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.theme.load
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.EditTextUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.TwitterTextUtil
import com.fennoria.shared_core.util.orMainAccountId
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest
import twitter4j.DirectMessage
import java.util.LinkedList

class MessageComposeActivity : ComposeActivityBase() {
    /**
     * Assigned in onCreate before anything reads it, so any method that touches it earlier would
     * throw.
     */
    private lateinit var binding: ActivityMessageComposeBinding

    /**
     * Holds the single row for the replied-to message and stays null unless setupReplyArea finds
     * that message in the cache.
     */
    private var mMessageList: LinkedList<ListData>? = null

    /**
     * Its attachedFileCount drives the empty-input check, the attach-limit toast, the long-press
     * toggle and the upload in startDirectMessage.
     */
    internal val mFileAttachDelegate = FileAttachDelegate(this, 1, logger)
    /**
     * One instance is shared by the draft list menu and the save-and-finish choice in the back-key
     * dialog.
     */
    private val draftPresenter = MessageDraftPresenter(this)

    /**
     * Carries the recipient id, screen name and reply message id, filled from extras in onCreate
     * and again from saved state on restore.
     */
    val mReplyData = MessageReplyData()

    /**
     * Stays DEFAULT when there are no extras; extras without ACCOUNT_ID produce AccountId(-1)
     * instead.
     */
    private var mAccountId: AccountId = AccountId.DEFAULT

    /**
     * True while the attached image area is visible; only toggleAttachedImageAreaVisibility flips
     * it, and onPrepareOptionsMenu reads it to pick the menu title.
     */
    private var mShowAttachedImageArea = true

    /**
     * Receives the activity's extras bundle, which may be null, in which case the cursor restore
     * is skipped.
     */
    private fun initForDM(intent: Bundle?) {
        // setup
        val bodyEdit = binding.bodyEdit
        EditTextUtil.setEditMaxLength(bodyEdit, 10000)
        bodyEditCommonSetup()

        setDefaultBodyFromExtras(bodyEdit, intent)

        setAllowEmojiToEditText()

        bodyEdit.requestFocus()

        // カーソル位置を復元
        if (intent != null) {
            // A missing key yields -1, which fails the check below and leaves the cursor where
            // focus put it.
            val cursorStart = intent.getInt("INIT_CURSOR_START", -1)
            val cursorEnd = intent.getInt("INIT_CURSOR_END", -1)
            // Both offsets must be non-negative and in order, so start 2 with end 2 places the
            // caret at 2, while start 5 with end 3 is ignored.
            if (cursorStart >= 0 && cursorEnd >= 0 && cursorEnd >= cursorStart) {
                bodyEdit.setSelection(cursorStart, cursorEnd)
            }
        }

        setTweetButtonVisibility()

        // TWEETボタンの設定
        binding.submitButtonTop.setOnClickListener {
            // The top button, the tweet menu item and Ctrl+Enter all share this validation and
            // confirmation path.
            myStartDM()
        }

        // 画像投稿ボタン（トップ部）の設定
        initPictureSelectButtons();
    }

    private fun initPictureSelectButtons() {
        // 画像投稿ボタンの設定
        binding.pictureSelectButton
            .apply {
                // アイコン設定
                setImageDrawable(TPIcons.attach.toDrawable(this@MessageComposeActivity, IconSize(28)))

                // 画像投稿ボタンを押したとき
                setOnClickListener {
                    // Once the delegate's limit is reached the picker is not opened; a toast
                    // explains why.
                    if (mFileAttachDelegate.attachedFileCount >= mFileAttachDelegate.mPhotoAttachCountMax) {
                        Toast.makeText(this@MessageComposeActivity, R.string.write_view_cannot_attach_anymore, Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    // Goes through the storage permission request first; the picker only opens
                    // once the permission is granted.
                    showPictureQuickAction()
                }

                // 画像投稿ボタンを長押ししたとき（コンポーズ画面の画像表示の ON/OFF 切替)
                setOnLongClickListener {
                    // 画像付きのときだけ、長押しでトグルできる
                    if (mFileAttachDelegate.attachedFileCount >= 1) {
                        toggleAttachedImageAreaVisibility()
                        return@setOnLongClickListener true
                    }
                    // When nothing is attached the long press is reported as not consumed, so it
                    // has no effect here.
                    false
                }
            }

        // 画像クリックメニュー対応
        for (index in 0 until mFileAttachDelegate.mPhotoAttachCountMax) {
            // The view for an index may be absent from the layout, hence the safe call; each index
            // opens the menu for its own slot.
            val imageView = findViewById<ImageView>(mFileAttachDelegate.getPicturePreviewImageViewIdByIndex(index))
            imageView?.setOnClickListener { v -> mFileAttachDelegate.showMediaClickMenu(v, index) }
        }

        // 画像クリックメニュー対応 (動画用の再生アイコン)
        for (index in 0 until mFileAttachDelegate.mPhotoAttachCountMax) {
            // The play mark over a video preview opens the same menu as the preview image at that
            // index.
            val imageView = findViewById<ImageView>(mFileAttachDelegate.getPicturePreviewVideoMarkImageViewId(index))
            imageView?.setOnClickListener { v -> mFileAttachDelegate.showMediaClickMenu(v, index) }
        }
    }

    private fun myStartDM() {
        val bodyEdit = binding.bodyEdit
        val text = bodyEdit.text.toString()
        // Rejects only when both the text and the attachments are empty, so an attachment-only
        // message or whitespace-only text passes.
        if (text.isEmpty() && mFileAttachDelegate.attachedFileCount == 0) {
            // 本文と添付ファイルがない場合はエラー
            Toast.makeText(this, R.string.write_view_input_body, Toast.LENGTH_SHORT)
                .show()
            return
        }

        // ソフトキーボードを隠す
        currentFocus?.let { SoftKeyboardUtil.hideSoftKeyboard(this, it) }

        // Depends on the global config; otherwise the message is sent at once.
        if (TPConfig.showTweetConfirmDialog.value) {
            // ツイート確認ダイアログを表示する
            val builder = MyAlertDialog.Builder(this)
            val dmForRecipientConfirmMessage =
                getString(R.string.write_view_dm_confirm, mReplyData.recipientScreenName)
            // Empty text means an attachment-only message, so there is no body to echo and the
            // confirmation goes in the message instead.
            if (text.isEmpty()) {
                // 本文が空ならタイトルにアクティビティ名、メッセージに確認メッセージを出す
                builder.setTitle(R.string.write_view_activity_title)
                builder.setMessage(dmForRecipientConfirmMessage)
            } else {
                // 本文があればタイトルに確認メッセージ、メッセージ部分に本文を出す
                builder.setTitle(dmForRecipientConfirmMessage)
                builder.setMessage(text)
            }
            // Yes sends; No passes a null listener, so it only dismisses the dialog.
            builder.setPositiveButton(R.string.common_yes) { _, _ -> startDirectMessage() }
                .setNeutralButton(R.string.common_no, null as DialogInterface.OnClickListener?)
                .show()
        } else {
            // ダイアログを出さない
            startDirectMessage()
        }
    }

    /**
     * PermissionsDispatcher callback for a denial that may still be asked again later.
     */
    fun showDeniedForExternalStorage() {
        MyLog.ww("External storage permission denied")
        Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Shown after a permanent denial; the dialog cannot be cancelled and leads to the app details
     * screen, whose result is checked in applicationDetailsSettingsLauncher.
     */
    fun showNeverAskForExternalStorage() {
        MyLog.ww("External storage permission denied (never ask)")
        val dialog = MyAlertDialog.Builder(this).apply {
            setMessage(R.string.request_to_grant_storage_permission_on_settings)
            setCancelable(false)
            setPositiveButton(R.string.common_ok) { _: DialogInterface, _: Int ->
                applicationDetailsSettingsLauncher.launch(SharedUtil.createApplicationDetailsSettingsOpenIntent(this@MessageComposeActivity))
            }
        }
        dialog.show()
    }

    /**
     * The ktx constructPermissionsRequest routes each outcome to the matching method below; the
     * trailing lambda runs only on grant.
     */
    private fun showPictureQuickAction() {
        // ストレージのアクセス権限をチェックする
        val manager = constructPermissionsRequest(
            // 必要なパーミッション
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            onShowRationale = ::showRationaleForExternalStorage,
            onPermissionDenied = ::showDeniedForExternalStorage,
            onNeverAskAgain = ::showNeverAskForExternalStorage
        ) { // Granted
            mFileAttachDelegate.showMediaQuickAction(true)
        }
        manager.launch()
    }

    /**
     * Hands the rationale UI to the delegate, which decides whether to proceed or cancel the
     * request.
     */
    fun showRationaleForExternalStorage(request: PermissionRequest) {
        mFileAttachDelegate.showRationaleForExternalStorage(request)
    }

    /**
     * The screen name is asserted non-null, so a reply target without one throws here before any
     * upload starts.
     */
    private fun startDirectMessage() {
        val bodyEdit = binding.bodyEdit
        val inputText = bodyEdit.text.toString()
        MyLog.i("input text : body[$inputText]")
        MyLog.dd("recipientId[" + mReplyData.recipientId + "][" + mReplyData.recipientScreenName + "]")

        // Twitterにイメージ付きメッセージをアップロードする
        val mpuc = MessagePostUseCase(
            this,
            mAccountId,
            mReplyData.recipientId,
            mReplyData.recipientScreenName!!,
            inputText
        )
        // Only the first entry of mAttachedFiles is passed, even if more are attached.
        if (mFileAttachDelegate.attachedFileCount >= 1) {
            val media: AttachedMedia = mFileAttachDelegate.mAttachedFiles[0]
            mpuc.setUploadMediaFile(media)
        }

        // On failure a common error is shown and the activity stays open for a retry; on success
        // it finishes with RESULT_OK and an empty intent.
        mpuc.start { result ->
            if (!result) {
                // 失敗メッセージ
                CoroutineUtil.showCommonErrorMessageToastOrDialog(this, null)
            } else {
                // 終了
                Toast.makeText(this, R.string.write_view_sent_dm, Toast.LENGTH_SHORT).show()
                val intent = Intent()
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; on return it rechecks the permission and reopens the picker if
     * granted.
     */
    private val applicationDetailsSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // アプリ設定の画面から戻ってきた場合の処理（ストレージ権限の許可が取れたかを再チェック）
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 権限取得できた
                showPictureQuickAction()
            } else {
                // 権限取得できなかった
                MyLog.ww("設定画面から戻るも権限がないので続行不可")
            }
        }

    /**
     * 添付画像エリアの表示・非表示を切り替える
     */
    private fun toggleAttachedImageAreaVisibility() {
        binding.LinearLayoutForPicture.apply {
            // Driven by the flag before it flips: visible becomes GONE, GONE becomes VISIBLE.
            visibility = if (mShowAttachedImageArea) View.GONE else View.VISIBLE
        }
        mShowAttachedImageArea = !mShowAttachedImageArea

        // Forces onPrepareOptionsMenu to run again so the hide/show menu title matches the new
        // flag.
        supportInvalidateOptionsMenu()
    }

    override fun doUpdateTitle() {
        // コンテキスト情報（タイトルバーに表示）
        val bodyEdit = binding.bodyEdit
        val bodyText = bodyEdit.text.toString()
        // Uses the Twitter text counting rules, which can differ from the raw String length.
        val tweetLength = TwitterTextUtil.getTweetLength(bodyText)
        var subTitle = mBaseTitle.toString()
        val myScreenName = accountProvider.getMyScreenNameOfTwitter(mAccountId)
        if (myScreenName != null) {
            subTitle += " @$myScreenName"
        }
        if (tweetLength > 0) {
            subTitle =
                "[" + tweetLength + getString(R.string.write_view_chars) + "] " + subTitle
        }
        supportActionBar?.apply {
            setSubtitle(" $subTitle")
        }
    }

    /**
     * True only when nothing is typed and nothing is attached.
     */
    override fun isInitialInputState(): Boolean {
        val bodyEdit = binding.bodyEdit
        val bodyText = bodyEdit.text.toString()
        return bodyText.isEmpty() && mFileAttachDelegate.attachedFileCount == 0
    }

    override fun onChangedSelectedPicture() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // App config and theme are applied before the layout is inflated, so the inflated views
        // pick up the theme.
        sharedUtilProvider.setupApplicationConfig(this, logger)

        sharedUtilProvider.setTheme(this, ThemeType.WithToolbar)

        SharedUtil.setRequestedOrientation(this)

        binding = ActivityMessageComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MyLog.dd("start")

        setSupportActionBar(binding.toolbar1)

        // テーマ設定を読み込む
        Theme.currentTheme.load()

        // intent から反映
        val extras = intent.extras
        mAccountId = AccountId.DEFAULT // default
        if (extras != null) {
            // Reply data must be loaded here, before setupReplyArea reads replyToMessageId.
            mReplyData.loadFromExtras(extras)

            mAccountId = AccountId(
                extras.getLong(
                    "ACCOUNT_ID",
                    -1
                )
            )
        }

        // Titlebar (ActionBar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Loads the account icon for the action bar without blocking onCreate.
        lifecycleScope.launchWhenCreated {
            LoadTwitterAccountIconForActionBarPresenter(this@MessageComposeActivity).loadAsync(
                accountProvider.getMyScreenNameOfTwitter(mAccountId)
            )
        }

        setupReplyArea(binding.list)

        // タイトルを保存
        mBaseTitle = title

        // update開始
        doUpdateTitle()

        // DM
        initForDM(extras)

        // フォントサイズ設定を反映
        mySetBodyEditFontSize()

        // fallback line spacing の設定を修正
        val fixedViews =
            SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        MyLog.dd("fixed fallbackLineSpacing: $fixedViews")

        // マッシュルームボタンの設定
        binding.mushButtonTop.setOnClickListener {
            openEmojiPickerOrAppConfirm()
        }
        setMushroomButtonVisibility()

        // draftsButton
        binding.draftsButton.apply {
            setImageDrawable(TPIcons.draft.toDrawable(this@MessageComposeActivity, IconSize(28)))
            setOnClickListener {
                // A new presenter and repository are built on every tap, sharing the activity's
                // draftPresenter.
                ShowDraftListPresenter(this@MessageComposeActivity, draftPresenter, MessageDraftRepository()).showDraftsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        logger.ii("start")

        menuInflater.inflate(R.menu.create_activity_menu, menu)
        // Stored so the base class can reach the menu later.
        mainMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCtrlEnter() {
        myStartDM()
    }

    /**
     * Save writes a draft and then finishes, discard only finishes, and cancel keeps the screen
     * open.
     */
    override fun onFinishBackKey() {
        val builder = MyAlertDialog.Builder(this)
        builder.setTitle(R.string.write_view_finish_confirm_title)
            .setMessage(R.string.write_view_finish_save_confirm_message)
            .setPositiveButton(R.string.write_view_finish_save) { _, _ ->
                // 保存して終了
                draftPresenter.saveToDraft()
                finish()
            }
            .setNeutralButton(R.string.write_view_finish_save_discard) { _, _ -> finish() }
            .setNegativeButton(R.string.write_view_finish_save_cancel, null as DialogInterface.OnClickListener?)
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        MyLog.dd("")

        if (item.itemId == R.id.menu_tweet) {
            myStartDM()
            return true
        } else if (item.itemId == R.id.menu_hide_attached_image_area) {
            toggleAttachedImageAreaVisibility()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        MyLog.d("onPrepareOptionsMenu")
        // Account switching, the reply area toggle and tweet linking do not apply to a DM, so
        // those items are hidden.
        menu.findItem(R.id.menu_account).isVisible = false

        val prefs = PrefUtil.getSharedPreferences()
        menu.findItem(R.id.menu_tweet).apply {
            // The action bar send item is hidden unless the preference is true.
            isVisible = prefs.getBoolean("ShowActionbarTweetButton", false)
            setIcon(TPIcons.sendButton.toDrawable(this@MessageComposeActivity, IconSize(28)))
        }
        menu.findItem(R.id.menu_hide_reply_area)
            .isVisible = false
        menu.findItem(R.id.menu_hide_attached_image_area).apply {
            isVisible = true
            // The title offers the opposite of the current state: hide while the area is visible,
            // show while it is hidden.
            setTitle(if (mShowAttachedImageArea) R.string.menu_hide_attached_image_area else R.string.menu_show_attached_image_area)
            setIcon(TPIcons.pictureConfig.toDrawable(this@MessageComposeActivity))
        }
        menu.findItem(R.id.menu_link_to_other_tweet)
            .isVisible = false

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        MyLog.ii("start")

        // Attachments and reply data are restored in the same order they are saved in
        // onSaveInstanceState.
        mFileAttachDelegate.onRestoreInstanceState(savedInstanceState)

        mReplyData.onRestoreInstanceState(savedInstanceState)

        // タイトル更新
        doUpdateTitle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        MyLog.ii("start")

        mFileAttachDelegate.onSaveInstanceState(outState)

        mReplyData.onSaveInstanceState(outState)
    }

    fun setupReplyArea(recyclerView: RecyclerView) {
        // Hidden by default; it becomes visible only when replyToMessageId is positive and the DM
        // cache holds that message.
        recyclerView.visibility = View.GONE
        RecyclerViewUtil.setupRecyclerView(recyclerView, this)
        if (mReplyData.replyToMessageId > 0L) {
            // DM返信
            val status: DirectMessage? = DBCache.sDMEventCache.get(
                mReplyData.replyToMessageId
            )
            if (status != null) {
                recyclerView.visibility = View.VISIBLE

                mMessageList = LinkedList()
                mMessageList!!.add(DMEventListData(status))
                val adapterConfig = TimelineAdapterConfig()
                // Falls back to the main account id when mAccountId has none of its own.
                adapterConfig.myUserId = mAccountId.orMainAccountId()
                adapterConfig.enableMute = false
                val twitterInstance = mAccountId.withTwitterInstance
                val adapter = timelineAdapterProvider.createTimelineAdapter(
                    this, null, twitterInstance, mMessageList!!,
                    adapterConfig,
                    MyLogger(""),
                    Theme.currentTheme
                )
                // Set after the adapter exists, because the image getter is built from the
                // adapter, onto the same config object the adapter received.
                adapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(this, adapter)

                recyclerView.adapter = adapter
            }
        }
    }
}
