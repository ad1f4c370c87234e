/*
 * A screen for composing and posting a Misskey note: it reads the target account, the reply,
 * channel and visibility settings, and an optional draft key or error message from the intent,
 * then builds the text fields and toolbar buttons around them. User choices live in mReplyData and
 * mScreenNameWIN, and the current account id, the server's length limit and the title are all
 * derived from those two fields. The submit and title buttons do not act directly; they call the
 * view model, whose effects come back through collectFlows to start the post or redraw the title.
 * Attachments and posting are handled by the file-attach and publish delegates. Saved state
 * carries the reply data, the attachments and the screen name across recreation.
 */
package com.fennoria.publish_mky

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.core_fediverse.MkyServerCompatChecker
import com.fennoria.core_fediverse.toMstVisibility
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.loadMkyServerInfoFromFileOrNull
import com.fennoria.core_fediverse.repository.MkyNoteRepository
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.core_fediverse.util.MkyTextCounter
import com.fennoria.core_fediverse.util.SharedMkyUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R
import com.fennoria.publish_common.ComposeActivityBase
import com.fennoria.publish_common.ComposeActivityViewModel
import com.fennoria.publish_common.LoadAccountIconForActionBarPresenter
import com.fennoria.publish_common.draft.ShowDraftListPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.usecase.FileAttachDelegate
import com.fennoria.publish_fediverse.databinding.ActivityTootNoteComposeBinding
import com.fennoria.publish_mky.draft.NoteDraftPresenter
import com.fennoria.publish_mky.draft.NoteDraftRepository
import com.fennoria.publish_mky.model.NoteReplyData
import com.fennoria.publish_mky.presenter.NoteStartPresenter
import com.fennoria.publish_mky.presenter.ShowLinkToOtherNoteMenuPresenter
import com.fennoria.publish_mst.presenter.EditFileDownloader
import com.fennoria.shared_api.ThemeType
import com.fennoria.core.CS
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.TPIcons2
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.repository.InitialVisibilityRepository
import com.fennoria.shared_core.theme.load
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.FontUtil
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import misskey4j.entity.Meta

/**
 * Draft settings such as sensitive, spoiler, visibility and local-only are kept in mReplyData, and
 * every toggle button writes there first and then calls its update method to redraw.
 */
class NoteComposeActivity : ComposeActivityBase() {

    lateinit var binding: ActivityTootNoteComposeBinding
    /**
     * Null until a reply chain has been loaded; otherwise the reply target comes first, then its
     * parent, then that note's parent, and so on.
     */
    private var mStatusList: LinkedList<ListData>? = null        // in-reply-to (or other) status list

    /**
     * Lazy because it reads binding, which is set only in onCreate, and because
     * applicationDetailsSettingsLauncher is declared further down; an eager initializer would read
     * that launcher before its own initializer had run.
     */
    internal val mFileAttachDelegate: FileAttachDelegate by lazy {
        // max attached files, request code, logger, settings launcher, picture area, row button count
        FileAttachDelegate(
            this,
            4,
            512,
            logger,
            applicationDetailsSettingsLauncher,
            binding.LinearLayoutForPicture,
            4,
        )
    }
    /**
     * Also lazy, since it takes mFileAttachDelegate; its first use in onCreate comes after
     * setContentView, which keeps the binding-based delegate valid.
     */
    override val publishDelegate by lazy {
        PublishDelegate(
            activity = this,
            logger = logger,
            fileAttachDelegate = mFileAttachDelegate,
        )
    }
    override val draftPresenter = NoteDraftPresenter(this)

    val mReplyData: NoteReplyData = NoteReplyData() // current reply data

    /**
     * Starts empty and is replaced in onCreate, in onRestoreInstanceState and on a Misskey account
     * switch; myAccountIdWIN and the emoji picker's instance are resolved from it.
     */
    var mScreenNameWIN: ScreenNameWIN = ScreenNameWIN.of("", "")  // current screen name

    /**
     * repeatOnLifecycle with CREATED keeps the collector running from creation until destroy, so
     * an effect emitted while the screen is in the background is still handled.
     */
    private fun collectFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    composeViewModel.effect.collect { executeEffect(it) }
                }
            }
        }
    }

    /**
     * This is the only consumer shown for composeViewModel.submit() and updateTitle(): Submit
     * starts sending the note and UpdateTitle redraws the action bar title.
     */
    private fun executeEffect(effect: ComposeActivityViewModel.Effect) {
        logger.dd("effect: $effect")
        when (effect) {
            is ComposeActivityViewModel.Effect.Submit -> {
                NoteStartPresenter(this).startNote()
            }
            is ComposeActivityViewModel.Effect.UpdateTitle -> updateTitleIn()
        }
    }

    /**
     * Each read runs a blocking load of the instance's server info on the calling thread and may
     * return null.
     */
    private val serverInfo: Meta? get() = runBlocking { myAccountIdWIN.instanceName.loadMkyServerInfoFromFileOrNull(logger) }
    /**
     * Built on first use, so the server info is read once for the account that is current at that
     * moment; later account switches do not rebuild it.
     */
    private val serverCompatChecker by lazy { MkyServerCompatChecker(logger, serverInfo) }

    /**
     * Wires every compose toolbar button; it is called from setupViews, after the binding exists.
     */
    private fun initToolbarButtons() {
        publishDelegate.setSubmitButtonVisibility()
        binding.submitButtonTop.run {
            setOnClickListener { composeViewModel.submit() }
            setCompoundDrawablesWithIntrinsicBounds(TPIcons.sendButton.toDrawable(this@NoteComposeActivity), null, null, null)
        }

        publishDelegate.initPictureSelectButtons(binding.pictureSelectButton, binding.LinearLayoutForPicture)

        // hashtag button
        binding.hashtagButton.run {
            setOnClickListener { view ->
                val bodyEdit = binding.bodyEdit
                publishDelegate.showHashtagListMenu(bodyEdit)
            }
            publishDelegate.updateHashtagButtonState(this)
            // Returning true consumes the long press, so the click listener does not also fire.
            setOnLongClickListener { view ->
                val bodyEdit = binding.bodyEdit
                publishDelegate.switchAlmeTorMode(bodyEdit, binding.hashtagButton)
                true
            }
        }

        // screen name switch button
        binding.screenNameSelectButton.run {
            setIcon(TPIcons.screenNameSelectButton.toDrawable(this@NoteComposeActivity, IconSize(28)))
            setOnClickListener { view ->
                val bodyEdit = binding.bodyEdit
                // The button passes true here, while the automatic at-completion in setupViews
                // passes false for the same dialog.
                publishDelegate.showFediverseScreenNameSelectDialog(bodyEdit, myAccountIdWIN, true)
            }
        }

        // custom emoji picker button
        binding.mushButtonTop.setOnClickListener { openCustomEmojiPicker() }
        // Click and long press both open the same picker.
        binding.mushButtonTop.setOnLongClickListener { openCustomEmojiPicker(); true }
        publishDelegate.setMushroomButtonVisibility()

        // draft button
        binding.draftsButton.run {
            setIcon(TPIcons.draft.toDrawable(this@NoteComposeActivity, IconSize(28)))
            setOnClickListener {
                // A new presenter is built on each tap, with a fresh NoteDraftRepository, around
                // the activity's shared draftPresenter.
                val presenter = ShowDraftListPresenter(this@NoteComposeActivity, draftPresenter, NoteDraftRepository())
                presenter.showDraftsMenu()
            }
        }
    }

    /**
     * Opens the custom emoji picker for the instance of the current screen name; its result
     * arrives through mushLauncher.
     */
    private fun openCustomEmojiPicker() {
        try {
            val customEmojiPickerActivityIntent = activityProvider.createCustomEmojiPickerActivityIntent(
                this,
                mScreenNameWIN.instanceName,
                ServiceType.Misskey,
            )
            mushLauncher.launch(customEmojiPickerActivityIntent)
        } catch (e: NullPointerException) {
            // Only a NullPointerException is caught and logged; any other exception from building
            // or launching the intent propagates.
            logger.e(e)
        }
    }

    // in-reply-to ツイート表示を設定
    suspend fun setupReplyStatusList() {
        // Resets the list and hides the area before loading, so when the reply has been cleared
        // the area ends up hidden and the adapter is removed.
        val listViewReplyTo = binding.list
        listViewReplyTo.visibility = View.GONE
        mStatusList = null
        val inReplyToStatusId = mReplyData.inReplyToStatusId
        if (inReplyToStatusId != null) {
            val repository = MkyNoteRepository(logger)
            // ひもづいている inReplyToツイートがある
            val inReplyToStatus = repository.getAsync(inReplyToStatusId, myAccountIdWIN)
            if (inReplyToStatus == null) {
                logger.dd("inReplyToStatusId[$inReplyToStatusId], but not found.")
            } else {
                logger.dd("inReplyToStatusId[$inReplyToStatusId]")

                // Walks up the reply chain. For example, replying to C whose replyId is B, whose
                // replyId is A with no parent, fetches C, B and A and yields [C, B, A].
                mStatusList = LinkedList<ListData>()
                mStatusList!!.add(MkyNoteListData(inReplyToStatus)) // 返信元ツイートステータス
                var parentStatusId = inReplyToStatus.replyId     // 返信元ツイートのさらに親ツイートステータスID
                // in-reply-to status の設定
                for ( i in 0 until 100 ) { // エラー防止のため無限ループにしないようにする
                    // The walk ends at a null or empty parent id or at a parent that cannot be
                    // loaded; the notes fetched so far are kept.
                    if (parentStatusId == null || parentStatusId.isEmpty()) {
                        break
                    }
                    val parentStatus = repository.getAsync(parentStatusId, myAccountIdWIN)
                    if (parentStatus == null) {
                        break
                    } else {
                        mStatusList!!.add(MkyNoteListData(parentStatus)) // その親ツイートステータス
                        parentStatusId = parentStatus.replyId
                    }
                }
            }
        }
        RecyclerViewUtil.setupRecyclerView(listViewReplyTo, this)
        logger.dd("statusList[${mStatusList?.size}]")
        if (mStatusList != null) {
            if (mStatusList!!.size >= 1) {
                listViewReplyTo.visibility = View.VISIBLE
                val config = TimelineAdapterConfig()
                // A row click only logs the position; picture taps open the media viewer for that
                // row.
                config.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
                    /* listener = */ { _, position, view ->
                        val listView = listViewReplyTo
                        if ((listView.adapter as TimelineAdapter?) == null) {
                            logger.ee("mAdapter is null")
                        } else {
                            logger.dd("click at[$position], [$view]")
                        }
                    },
                    onClickPicture = { _, listData, position, index ->
                        logger.ii("onClickRowListener.onClickPicture, [$position][" + listData.type + "]")
                        mediaUrlPresenter.openMediaOfListData(this, listData, index)
                    },
                )
                config.myUserId = accountProvider.getMainAccountId()
                config.enableMute = false
                val adapter = timelineAdapterProvider.createTimelineAdapter(
                    context = this,
                    fragment = null,
                    accountIdWIN = myAccountIdWIN,
                    dataList = mStatusList!!,
                    config = config,
                    logger = logger,
                    theme = Theme.currentTheme,
                )
                // The image getters need the adapter instance, so they are set on the config after
                // the adapter has been created.
                config.mImageGetter = EmojiImageGetterForRowAdapter(this, adapter)
                config.mImageGetterForEmojiReactions = EmojiImageGetterForRowAdapter(this, adapter).also {
                    it.emojiCustomZoomRate = 1.3636364f
                }
                listViewReplyTo.adapter = adapter
                // Marks the reply area as shown, which the reply-area menu title in
                // onPrepareOptionsMenu reads.
                publishDelegate.mShowReplyArea = true
            } else {
                listViewReplyTo.visibility = View.GONE
                listViewReplyTo.adapter = null
            }
        } else {
            listViewReplyTo.visibility = View.GONE
            listViewReplyTo.adapter = null
        }
        // A null list is reported as zero notes.
        publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)
        // Makes onPrepareOptionsMenu run again so the reply-area item and the link or cancel title
        // follow the new list.
        supportInvalidateOptionsMenu()
    }

    // 画面初期化(各View描画と復元)
    private fun setupViews(savedInstanceState: Bundle?) {
        // 本文入力EditView
        val bodyEdit = binding.bodyEdit
        publishDelegate.setupBodyEdit(savedInstanceState, bodyEdit)
        // CW入力EditView
        val spoilerEdit = binding.spoilerEdit
        publishDelegate.addTextWatcherForTextCounter(spoilerEdit)
        // 画面ニックネーム補完
        publishDelegate.addTextWatcherForAtCompletion(binding.bodyEdit) {
            if (TPConfig.useScreenNameCompletion.value) {
                // 少し遅延させてから選択ダイアログを表示する
                lifecycleScope.launch {
                    delay(100)
                    publishDelegate.showFediverseScreenNameSelectDialog(binding.bodyEdit, myAccountIdWIN, false)
                }
            }
        }
        publishDelegate.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root) // for Android 9 以上

        // ツールバーボタンを初期化する
        initToolbarButtons()
        // Loading the reply chain suspends on network or database reads, so it runs in a
        // coroutine; the optional default hiding of the reply area waits until the list size is
        // known.
        lifecycleScope.launch {
            setupReplyStatusList()
            if (TPConfig.isHideComposeReplyAreaByDefault()) {
                publishDelegate.toggleReplayAreaVisibility(binding.list, null, mStatusList?.size ?: 0)
            }
        }

        // センシティブ切り替えボタン
        binding.sensitiveButton.run {
            setOnClickListener {
                // Flipping the flag only recolors the button; the value is sent with the note.
                mReplyData.sensitive = !mReplyData.sensitive
                updateSensitiveButton()
            }
        }
        // Also hides the button when nothing is attached.
        updateSensitiveButton()

        // スポイラー切り替えボタン
        binding.spoilerButton.run {
            setOnClickListener {
                // Switching the spoiler off hides the field but keeps its text; updateTitleIn and
                // isInitialInputState then ignore that text.
                mReplyData.spoilerEnabled = !mReplyData.spoilerEnabled
                updateSpoilerAreaState()
            }
        }
        // スポイラーエリア(本文と同じ表示形式)
        binding.spoilerEdit.run {
            FontUtil.setAppTypeface(this)
            publishDelegate.setEditFontSize(this)
            // Fills the field from the spoiler text held in mReplyData.
            setText(mReplyData.spoilerText)
        }
        updateSpoilerAreaState()

        // 公開範囲切り替えボタン
        binding.visibilityButton.run {
            setOnClickListener {
                showVisibilitySelectMenu()
            }
        }
        updateVisibilityButtonState()

        // Local Only切り替えボタン
        binding.localOnlyButton.run {
            setOnClickListener {
                // Turning local-only off takes effect at once, while turning it on waits for the
                // confirmation dialog; cancelling that dialog leaves the flag false.
                if (mReplyData.localOnly) {
                    mReplyData.localOnly = false
                    updateLocalOnlyButtonState()
                } else {
                    SharedMkyUtil.showLocalOnlyConfirmDialog(this@NoteComposeActivity) {
                        mReplyData.localOnly = true
                        updateLocalOnlyButtonState()
                    }
                }
            }
        }
        updateLocalOnlyButtonState()
        // When the reply chain is still loading, the list is null here and zero is reported;
        // setupReplyStatusList repeats this update once it finishes.
        publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
    }

    // アカウント選択ダイアログを表示
    private fun showAccountSelectDialog() {
        if (mReplyData.hasReplyTo) {
            Toast.makeText(this, R.string.cant_change_account_when_reply, Toast.LENGTH_SHORT).show()
            return
        }
        if (mReplyData.hasChannelId) {
            Toast.makeText(this, "\u30c1\u30e3\u30f3\u30cd\u30eb\u6295\u7a3f\u306a\u306e\u3067\u30a2\u30ab\u30a6\u30f3\u30c8\u5207\u66ff\u3067\u304d\u307e\u305b\u3093", Toast.LENGTH_SHORT).show()
            return
        }
        mainUseCaseProvider.showAccountSelectDialog(
            activity = this,
            currentWin = myAccountIdWIN,
            serviceTypes = listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky),
        ) {
            switchToOtherAccount(it)
        }
    }

    /**
     * Builds one menu entry per visibility from Misskey4jUtil, colors the current one blue, and on
     * selection stores it and redraws the button; cancel leaves the visibility unchanged.
     */
    private fun showVisibilitySelectMenu() {
        val builder = createIconAlertDialogBuilderFromIconProvider(this)
        for (resources in Misskey4jUtil.getVisibilityResources()) {
            val color = if (mReplyData.visibility == resources.visibility) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
            val title = SpannableStringBuilder().apply { append(getString(resources.textId)) }
            val menuIcon = MenuIcon(iconId = resources.iconId, color)
            builder.addMenu(menuIcon, title) {
                mReplyData.visibility = resources.visibility
                updateVisibilityButtonState()
            }
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)
        builder.show()
    }

    /**
     * Loads the account icon for the toolbar in a lifecycle coroutine, for the current screen name
     * and account.
     */
    private fun startLoadActionBarAccountIcon() {
        lifecycleScope.launch {
            LoadAccountIconForActionBarPresenter(this@NoteComposeActivity).loadAsync(
                mScreenNameWIN,
                myAccountIdWIN,
                ServiceType.Misskey
            )
        }
    }

    /**
     * Builds the title from a length prefix, then the channel name or base title, then the account
     * label, and colors it red-or-normal through setTitleTextColor depending on the over-limit
     * flag.
     */
    private fun updateTitleIn() {
        // 文字数Noteバージョン
        val sb = SpannableStringBuilder()
        val body = binding.bodyEdit.text.toString()
        // Spoiler text is counted only while the spoiler is enabled.
        val spoiler = (if (mReplyData.spoilerEnabled) binding.spoilerEdit.text.toString() else "")
        val length = MkyTextCounter().countNoteLength(body, spoilerText = spoiler)
        logger.dd("doUpdateTitle length[$length]")
        // With remaining-length display on and a limit of 3000, a 10-character note gives a prefix
        // of 2990 plus the chars label; with it off, an empty note gives no prefix and a
        // 10-character note shows 10.
        val remain = if (TPConfig.showRemainTweetLength.value) {
            val remain = serverNoteLengthLimit - length
            "[" + remain + getString(R.string.write_view_chars) + "] "
        } else if (length > 0) {
            "[" + length + getString(R.string.write_view_chars) + "] "
        } else ""
        // Over only when the length is strictly greater than the limit, so a note of exactly the
        // limit is still allowed.
        val over = (length > serverNoteLengthLimit)

        // 「残り文字数xxx」
        if (remain.isNotEmpty()) {
            sb.appendWith(remain).relativeSize(0.9f)
        }
        // The channel name replaces the base title only when both the channel id and the channel
        // name are set.
        if (mReplyData.channelId != null && mReplyData.channelName != null) {
            sb.append(mReplyData.channelName)
        } else {
            // 通常はベースタイトル
            sb.append(composeViewModel.mBaseTitle)
        }
        // 「xyz@misskey.io」
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        // Falls back to the raw screen name with a leading at sign when the account is not found.
        sb.append(" ").append(account?.accountAliasOrScreenName ?: "@$mScreenNameWIN")
        publishDelegate.setTitleTextColor(sb, over, account)
        supportActionBar?.title = sb
        binding.submitButtonTop.text = getString(R.string.mastodon_replace_keyword_note)
    }

    /**
     * Recomputed on every read: the Misskey account matching the current screen name, or the main
     * account id when no such account exists.
     */
    val myAccountIdWIN: AccountIdWIN get() = accountRepository.getAccountByScreenNameWIN(mScreenNameWIN, ServiceType.Misskey)?.accountIdWIN
        ?: accountProvider.getMainAccountIdWIN()

    val serverNoteLengthLimit: Int get() = serverCompatChecker.getMaxNoteTextLength()

    // メディア添付削除など、画面が変更されたか
    override val isInitialInputState: Boolean
        get() {
            // CW
            if (mReplyData.spoilerEnabled && binding.spoilerEdit.text.isNotEmpty()) return false
            // body
            if (binding.bodyEdit.text.toString().isNotEmpty()) return false
            // picture
            if (mFileAttachDelegate.getAttachedFileCount() > 0) return false
            return true
        }

    /**
     * Redraws the attachment area and the sensitive button, which is shown only while at least one
     * file is attached.
     */
    override fun onChangedSelectedPicture() {
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        updateSensitiveButton()
    }

    /**
     * Registered while the activity is constructed, as the Activity Result API requires before the
     * STARTED state; on return from the app settings screen the media permission is checked again,
     * and the media quick action opens only if it is now granted.
     */
    private val applicationDetailsSettingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    CS.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                publishDelegate.showMediaQuickAction()
            } else {
                logger.ww("\u8a2d\u5b9a\u753b\u9762\u304b\u3089\u623b\u308b\u3082\u6a29\u9650\u304c\u306a\u3044\u306e\u3067\u7d9a\u884c\u4e0d\u53ef")
            }
        }

    /**
     * Order matters: the binding must be inflated before publishDelegate.onCreate, because that
     * first access creates the lazy delegates, which read binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedUtilProvider.setupApplicationConfig(activity = this, logger = logger)

        Theme.currentTheme.load()

        // スタイル設定
        sharedUtilProvider.setThemeWithStatusBar(activity = this, themeType = ThemeType.WithToolbar)
        // 画面ローテーション設定
        SharedUtil.setRequestedOrientation(this)

        // レイアウトを設定する
        binding = ActivityTootNoteComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logger.ii("start")
        publishDelegate.onCreate()

        // ActionBar を設定する
        setSupportActionBar(binding.toolbar1)

        // 引数、状態復帰情報を取得する
        mFileAttachDelegate.onRestoreInstanceState(savedInstanceState)
        val extras = intent.extras
        // With no extras these defaults stay as they are, and the account lookup below decides
        // whether the screen can open.
        var accountIdWIN = AccountIdWIN.DEFAULT
        var restoreDraftKey: Long = -1
        var errorMessage: CharSequence? = null
        if (extras != null) {
            // インスタンス名
            val instanceName = extras.getString("INSTANCE_NAME", "") ?: ""
            if (instanceName.isEmpty()) {
                Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            logger.dd("instanceNameRaw[$instanceName]")
            // アカウントID
            accountIdWIN = AccountIdWIN.of(extras.getString("ACCOUNT_ID") ?: "-1", instanceName)
            if (accountIdWIN.isDefaultAccountId()) {
                // アカウントID指定がない場合は、
                // メインアカウントを使用する
                accountIdWIN = AccountLoader(logger, this).getCurrentOrFirstMisskeyAccount()?.accountIdWIN ?: run {
                    Toast.makeText(this, "need mainAccount of misskey", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
            }
            logger.dd("accountIdWIN[$accountIdWIN]")
            // 投稿設定
            val initialVisibilitySetting = InitialVisibilityRepository.instance.load()
                ?.find { it.accountIdWIN == accountIdWIN }
            val initialVisibility = initialVisibilitySetting?.initialVisibility
                ?: MkyVisibilityType.Public.rawValue
            val visibilityType = MkyVisibilityType.fromValue(initialVisibility)
            val initialVisibilityLocalOnly = initialVisibilitySetting?.initialVisibilityLocalOnly ?: false

            // 画面引数の取得
            mReplyData.loadFromExtras(extras, visibilityType, initialVisibilityLocalOnly)

            // 通知経由か
            if (extras.getBoolean("FROM_NOTIFICATION")) {
                // 通知を消す
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // When opened from a notification, the notification with id 1 is cancelled.
                notificationManager.cancel(1)
            }
            // 下書き
            restoreDraftKey = extras.getLong("RESTORE_DRAFT_KEY", -1L)
            // エラーメッセージ
            errorMessage = extras.getCharSequence("ERROR_MESSAGE")
        }
        logger.dd("errorMessage[$errorMessage]")

        // アカウント取得
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        val screenName = account?.screenNameWIN
        // Without a stored account for the id there is no screen name, so the screen closes.
        if (screenName == null) {
            Toast.makeText(this, "Please log-in first", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mScreenNameWIN = screenName
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setLogo(com.fennoria.shared_core.R.drawable.ic_launcher)
        // Tapping the toolbar logo opens the same account dialog as the account menu item.
        publishDelegate.setLogoImageViewClickListener(binding.toolbar1) { showAccountSelectDialog() }
        startLoadActionBarAccountIcon()
        publishDelegate.setActionBarColor(account, actionBar)

        // 画面引数で渡された添付ファイルを復元する
        if (extras != null) {
            // Attachments from the intent are loaded only on a fresh start; after recreation they
            // come from saved state instead, so they are not added twice.
            if (savedInstanceState != null) {
                logger.dd("\u5fa9\u5143\u51e6\u7406\u306a\u306e\u3067\u5171\u6709\u5bfe\u5fdc\u306f\u4e0d\u8981")
            } else {
                publishDelegate.loadAttachFilesFromExtras(extras)
            }
        }

        // flow収集的な
        collectFlows()

        setupViews(extras)

        // The activity title is stored as the base title before updateTitleIn, which reads it.
        composeViewModel.mBaseTitle = title   // 「つぶやく」
        updateTitleIn()

        // The draft is restored after the views exist, so restored values can be written into
        // them.
        if (restoreDraftKey != -1L) draftPresenter.restoreDraft(restoreDraftKey)
        errorMessage?.let { ShowExceptionMessagePresenter.showErrorMessage(this, it, true) }
        publishDelegate.ensureNotificationPermission()
        // 編集時の添付ファイルダウンロード・復元
        val editFileUrls = mReplyData.getEditAttachedFileUrls()
        // When editing a note, the existing attachments are downloaded and attached again in the
        // background. After a rotation they were already restored.
        if (savedInstanceState == null && !editFileUrls.isNullOrEmpty()) {
            logger.dd("editAttachedFileUrls.size[${editFileUrls.size}]")
            lifecycleScope.launch {
                val downloader = EditFileDownloader(this@NoteComposeActivity, mFileAttachDelegate, logger)
                downloader.downloadAndAttachFiles(editFileUrls, mReplyData.getEditAttachedFileDescriptions())
            }
        }
    }

    // オプションメニュー
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true; other items fall through to the superclass.
        logger.dd("start[${item.itemId}]")
        // Handle item selection
        when (item.itemId) {
            com.fennoria.publish_common.R.id.menu_account -> {
                // アカウント選択ダイアログを表示
                showAccountSelectDialog()
                return true
            }
            com.fennoria.publish_common.R.id.menu_tweet -> {
                composeViewModel.submit()
                return true
            }
            com.fennoria.publish_common.R.id.menu_hide_reply_area -> {
                val listViewReplyTo = binding.list
                publishDelegate.toggleReplayAreaVisibility(listViewReplyTo, null, mStatusList?.size ?: 0)
                return true
            }
            com.fennoria.publish_common.R.id.menu_hide_attached_image_area -> {
                val attachedImageArea = binding.LinearLayoutForPicture
                publishDelegate.toggleAttachedImageAreaVisibility(attachedImageArea)
                return true
            }
            // Without a reply target this opens a menu to pick one; with one, both the reply id
            // and the quote id are cleared and the list is reloaded, which then ends up empty and
            // hidden.
            com.fennoria.publish_common.R.id.menu_link_to_other_tweet -> {
                if (!mReplyData.hasReplyTo) {
                    // 返信先未設定の場合は、返信先選択メニューを表示する
                    ShowLinkToOtherNoteMenuPresenter(this).showTootSelectMenu()
                } else {
                    // 返信先設定中の場合は解除する
                    mReplyData.inReplyToStatusId = null
                    mReplyData.quoteId = null
                    lifecycleScope.launch {
                        setupReplyStatusList() // 返信元ツイート表示する
                    }
                }

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs again after every supportInvalidateOptionsMenu, so titles and visibility follow the
     * current reply and attachment state.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd("start")
        menu.findItem(com.fennoria.publish_common.R.id.menu_account)
            .setVisible(true)
            .setIcon(TPIcons.accounts.defaultColor().toDrawable(this, IconSize(28)))
        menu.findItem(com.fennoria.publish_common.R.id.menu_add_link)
            .setTitle(R.string.menu_add_app_link_tortafen)
        val sharedPreferences = PrefUtil.getSharedPreferences()
        // The toolbar send item is shown only when the ShowActionbarTweetButton preference is
        // true; it defaults to false.
        menu.findItem(com.fennoria.publish_common.R.id.menu_tweet)
            .setVisible(sharedPreferences.getBoolean("ShowActionbarTweetButton", false))
            .setTitle(R.string.toot_button)
            .setIcon(TPIcons.sendButton.toDrawable(this, IconSize(28)))
        // The reply-area item is shown only while a reply chain is loaded, and its title says hide
        // or show according to mShowReplyArea.
        if (mStatusList != null) {
            if (mStatusList!!.size >= 1) {
                menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area)
                    .setVisible(true)
                    .setTitle(if (publishDelegate.mShowReplyArea)
                        R.string.menu_hide_reply_area else R.string.menu_show_reply_area)
                    .setIcon(TPIcons.reply.withColor(FuncColor.config).toDrawable(this))
            } else {
                menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area).isVisible = false
            }
        } else {
            menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area).isVisible = false
        }
        menu.findItem(com.fennoria.publish_common.R.id.menu_hide_attached_image_area)
            .setVisible(true)
            .setTitle(if (publishDelegate.mShowAttachedImageArea)
                R.string.menu_hide_attached_image_area else R.string.menu_show_attached_image_area)
            .setIcon(TPIcons.picture.withColor(FuncColor.config).toDrawable(this))
        // The title switches between linking to another note and cancelling the reply, and is
        // converted to Misskey wording.
        menu.findItem(com.fennoria.publish_common.R.id.menu_link_to_other_tweet)
            .setVisible(true)
            .setTitle(SSUtil.replaceToMisskeyStyle(this, if (!mReplyData.hasReplyTo)
                R.string.menu_reply_to_other_tweet else R.string.menu_cancel_reply_to_other_tweet))
            .setIcon(TPIcons.linkToAnotherTweet.toDrawable(this))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Android calls this after onCreate and onStart, so the saved reply data and screen name
     * replace the values that onCreate took from the intent, such as after an account switch.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("restore")
        mReplyData.onRestoreInstanceState(savedInstanceState)
        val screenName = savedInstanceState.getString("ScreenName")
        val instanceName = savedInstanceState.getString("InstanceName")
        // Both keys are written by onSaveInstanceState; if either is missing the screen closes.
        if (screenName == null || instanceName == null) {
            Toast.makeText(this, "need ScreenName and InstanceName", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mScreenNameWIN = ScreenNameWIN.of(screenName, instanceName)
        composeViewModel.updateTitle()
        startLoadActionBarAccountIcon()
        // The account is looked up again from the restored screen name, so the toolbar color
        // follows that account.
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        publishDelegate.setActionBarColor(account, supportActionBar!!)
    }

    /**
     * The key names here must match the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("save")
        mFileAttachDelegate.onSaveInstanceState(outState)
        mReplyData.onSaveInstanceState(outState)
        outState.putString("ScreenName", mScreenNameWIN.screenName.rawValue)
        outState.putString("InstanceName", mScreenNameWIN.instanceName.rawValue)
    }

    // 別サービスのアカウントに切り替える
    fun switchToOtherAccount(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Mastodon -> {
                // The current account must exist in the repository; otherwise the !! throws a
                // NullPointerException.
                accountRepository.getAccountByAccountId(myAccountIdWIN)!!.also { thisAccount ->
                    SwitchToAnotherServiceAccountPresenter(
                        this,
                        thisAccount,
                        account,
                    ).switchToMastodonAccount(
                        toot = binding.bodyEdit.text.toString(),
                        spoilerText = binding.spoilerEdit.text.toString(),
                        spoilerEnabled = mReplyData.spoilerEnabled,
                        sensitive = mReplyData.sensitive,
                        visibility = mReplyData.visibility.toMstVisibility.value,
                    )
                }
            }
            ServiceType.Bluesky -> {
                // 本文とCWを連結
                val s = StringBuilder().apply {
                    val spoilerText = binding.spoilerEdit.text.toString()
                    if (mReplyData.spoilerEnabled && spoilerText.isNotEmpty()) {
                        append(spoilerText)
                        append("\n")
                    }
                    append(binding.bodyEdit.text.toString())
                }
                // 他サービスのアカウントに投稿データを渡す
                accountRepository.getAccountByAccountId(myAccountIdWIN)!!.also { currentAccount ->
                    SwitchToAnotherServiceAccountPresenter(
                        this,
                        currentAccount,
                        account,
                    ).switchToBlueskyAccount(s.toString())
                }
            }
            // Only the screen name changes, which also changes myAccountIdWIN; the reply id and
            // other values in mReplyData are kept.
            ServiceType.Misskey -> {
                logger.ii("\u30a2\u30ab\u30a6\u30f3\u30c8\u5909\u66f4: ${account.screenName} -> ${account.accountIdWIN}")
                // 値保持
                // mReplyData の値(inReplyToStatusId等)はそのまま残しておく
                mScreenNameWIN = account.screenNameWIN
                // 後始末
                composeViewModel.updateTitle()
                startLoadActionBarAccountIcon()
                publishDelegate.setActionBarColor(account, supportActionBar!!)
            }
            else -> logger.ee("illegal service type: ${account.serviceType}")
        }
    }

    // UI更新
    fun updateLocalOnlyButtonState() {
        binding.localOnlyButton.setIcon(
            if (mReplyData.localOnly) {
                TPIcons2.localOnlyOnIcon(this)
            } else {
                TPIcons2.localOnlyOffIcon(this)
            }
        )
    }

    /**
     * Text color follows the sensitive flag; the button is shown only with at least one
     * attachment.
     */
    fun updateSensitiveButton() {
        binding.sensitiveButton.run {
            setTextColor(publishDelegate.getTextButtonColor(mReplyData.sensitive).value)
            visibility = if (mFileAttachDelegate.getAttachedFileCount() >= 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Recolors the spoiler button and shows the spoiler field only while the spoiler is enabled.
     */
    fun updateSpoilerAreaState() {
        binding.spoilerButton.setTextColor(publishDelegate.getTextButtonColor(mReplyData.spoilerEnabled).value)
        binding.spoilerEdit.visibility = if (mReplyData.spoilerEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Shows the icon for the current visibility at 28 size units.
     */
    fun updateVisibilityButtonState() {
        binding.visibilityButton.run {
            val icon = IconWithColor(Misskey4jUtil.getVisibilityIcon(mReplyData.visibility))
            setIcon(icon.toDrawable(this@NoteComposeActivity, IconSize(28)))
        }
    }
}
