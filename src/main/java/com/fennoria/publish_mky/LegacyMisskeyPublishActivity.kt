/*
 * Provides the shared screen for writing a Misskey note. onCreate reads the launch extras, picks
 * the posting account, wires the views and then sets the title. The buttons change the fields of
 * postMetadata. mScreenNameWIN decides which account myAccountIdWIN points to, and mStatusList
 * holds the chain of notes being replied to. Title refreshes and submits go through
 * publishViewModel, which sends them back as effects to executeEffect. State survives recreation
 * through onSaveInstanceState and onRestoreInstanceState, which use matching bundle keys.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.domain.TPIcons
import com.fennoria.shared_core.TPIcons2
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.core_fediverse.util.MkyTextCounter
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.CSA
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core.util.AccountLoader
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core.util.FontUtil
import com.fennoria.core_fediverse.MkyServerCompatChecker
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.loadMkyServerInfoFromFileOrNull
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.repository.MkyNoteRepository
import com.fennoria.core_fediverse.toMstVisibility
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.MkyVisibilityUtil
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
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.publish_common.LoadAccountIconForActionBarPresenter
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.publish_common.PublishActivityViewModel
import com.fennoria.publish_common.draft.ShowDraftListPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostPresenter
import com.fennoria.publish_common.usecase.FileAttachUIDelegate
import com.fennoria.publish_fediverse.databinding.ActivityTootNoteComposeBinding
import com.fennoria.publish_mky.compose.MisskeyReplyArea
import com.fennoria.publish_mky.draft.MisskeyDraftPresenter
import com.fennoria.publish_mky.draft.MisskeyPostDraftRepository
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.loadFromExtras
import com.fennoria.publish_mky.model.onRestoreInstanceState
import com.fennoria.publish_mky.model.onSaveInstanceState
import com.fennoria.publish_mky.presenter.MisskeyPublishStartPresenter
import com.fennoria.publish_mky.presenter.ShowLinkToOtherNoteMenuPresenter
import com.fennoria.publish_mst.presenter.EditFileDownloader
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.ui_core.ui.RecyclerViewUtil
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Abstract, so the concrete screen comes from a subclass. When isComposeMode() is true, onCreate
 * stops right after inflating binding, and onRestoreInstanceState stops right after the super
 * call, so none of the view wiring here runs in that mode.
 */
abstract class LegacyMisskeyPublishActivity : PublishActivityBase() {

    /**
     * Assigned in onCreate before any other member uses it. The lazy delegates below read binding,
     * so touching them any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityTootNoteComposeBinding

    /**
     * Null when there is no reply target or the target could not be fetched. Otherwise it holds
     * the replied-to note first, then its ancestors from nearest to farthest, as built by
     * setupReplyStatusList.
     */
    private var mStatusList: LinkedList<ListData>? = null
    /**
     * Lazy because it reads binding.LinearLayoutForPicture. It is first created when
     * publishDelegate is built in onCreate, which happens after binding is set.
     * applicationDetailsSettingsLauncher is a property initializer, so it already exists by then
     * even though it is declared further down.
     */
    internal val mFileAttachUIDelegate: FileAttachUIDelegate by lazy {
        FileAttachUIDelegate(
            this,
            4,
            512,
            logger,
            applicationDetailsSettingsLauncher,
            binding.LinearLayoutForPicture,
            4
        )
    }
    /**
     * Shares the same attach delegate, so picture buttons, counters and attachment areas handled
     * by the delegate all see one list of attached files.
     */
    override val publishDelegate: PublishDelegate by lazy {
        PublishDelegate(
            this,
            logger,
            mFileAttachUIDelegate,
            ServiceType.Misskey
        )
    }
    override val draftPresenter = MisskeyDraftPresenter(this)
    /**
     * One mutable holder for the note options: visibility, localOnly, sensitive, CW, reply, quote
     * and channel ids, and edit files. It is filled from extras or a saved bundle, and the buttons
     * below change it in place.
     */
    val postMetadata = MisskeyPostMetadata()

    /**
     * Starts as an empty pair. It is replaced in onCreate, on a Misskey account switch and on
     * restore, and myAccountIdWIN is derived from it again on every read.
     */
    var mScreenNameWIN: ScreenNameWIN = ScreenNameWIN.of("", "")
    /**
     * Written only by loadServerEmojis. It stays empty until that load finishes, and also when the
     * load fails.
     */
    var serverEmojis: List<TPEmoji> = emptyList()
        private set

    /**
     * Collects view-model effects while the lifecycle is at least CREATED. Collection stops only
     * when the activity is destroyed, so effects are still handled while the screen is stopped.
     * onCreate calls this once, before setupViews.
     */
    private fun collectFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                publishViewModel.effect.collect { effect ->
                    executeEffect(effect)
                }
            }
        }
    }

    /**
     * Submits and title refreshes reach the screen only through this method, whether the submit
     * came from the toolbar button or the menu.
     */
    internal fun executeEffect(effect: PublishActivityViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is PublishActivityViewModel.Effect.UpdateTitle -> {
                updateTitleIn()
            }

            is PublishActivityViewModel.Effect.Submit -> {
                // A new presenter is built for each submit, so it holds no state from earlier
                // attempts.
                MisskeyPublishStartPresenter(this).startPublish()
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    private val serverCompatChecker: MkyServerCompatChecker by lazy {
        // Built once, on the first read of serverNoteLengthLimit, using the server info of the
        // account current at that moment. Later account switches reuse the same checker.
        MkyServerCompatChecker(logger, getServerInfo())
    }

    /**
     * runBlocking makes the first reader wait until the server info file has been read. A null
     * result is passed to the checker unchanged.
     */
    private fun getServerInfo() = runBlocking {
        loadMkyServerInfoFromFileOrNull(myAccountIdWIN.instanceName, logger)
    }

    ///////////////////////////////////////////////////////////////////////////

    private fun initToolbarButtons() {
        // Called once from setupViews. It wires every toolbar button to publishDelegate, the view
        // model or a picker.
        publishDelegate.setSubmitButtonVisibility()
        @Suppress("HasPlatformType")
        binding.run {
            submitButtonTop.run {
                setOnClickListener {
                    // Does not publish directly. The view model emits Submit, which comes back to
                    // executeEffect.
                    publishViewModel.submit()
                }
                setCompoundDrawablesWithIntrinsicBounds(
                    TPIcons.sendButton.toDrawable(this@LegacyMisskeyPublishActivity),
                    null,
                    null,
                    null
                )
            }

            // 画像
            publishDelegate.initPictureSelectButtons(binding.pictureSelectButton, binding.LinearLayoutForPicture)

            // ハッシュタグ
            hashtagButton.setOnClickListener {
                // The hashtag menu inserts into bodyEdit. The button state is synced once just
                // below.
                publishDelegate.showHashtagListMenu(binding.bodyEdit)
            }
            // ハッシュタグボタン状態反映
            publishDelegate.updateHashtagButtonState(binding.hashtagButton)
            // ライブモード
            hashtagButton.setOnLongClickListener {
                publishDelegate.switchAlmeTorMode(binding.bodyEdit, binding.hashtagButton)
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire.
                true
            }

            // fediverseのスクリーンネーム選択
            binding.screenNameSelectButton.let {
                it.icon = TPIcons.screenNameSelectButton.toDrawable(
                    this@LegacyMisskeyPublishActivity,
                    IconSize(28)
                )
                it.setOnClickListener {
                    // Inserts the chosen screen name into bodyEdit for the account that is current
                    // when the button is tapped.
                    publishDelegate.showFediverseScreenNameSelectDialog(
                        binding.bodyEdit,
                        myAccountIdWIN,
                        true
                    )
                }
            }

            // カスタム絵文字
            mushButtonTop.setOnClickListener {
                // Tap and long press both open the same picker. The result is handled by
                // mushLauncher in the base class.
                openCustomEmojiPicker()
            }
            mushButtonTop.setOnLongClickListener {
                openCustomEmojiPicker()
                // Consumes the long press so the click listener does not also open a second
                // picker.
                true
            }
            publishDelegate.setMushroomButtonVisibility()


            // 下書きボタン
            draftsButton.let {
                it.icon = TPIcons.draft.toDrawable(this@LegacyMisskeyPublishActivity, IconSize(28))
                it.setOnClickListener {
                    // A fresh presenter and draft repository are created on each tap.
                    ShowDraftListPresenter(this@LegacyMisskeyPublishActivity, draftPresenter, MisskeyPostDraftRepository()).showDraftsMenu()
                }
            }
        }
    }

    /**
     * Loads the server's custom emoji map on Dispatchers.Default and converts its values to
     * TPEmoji. Both a null map and any thrown error leave serverEmojis empty, so the reply area
     * still renders, just without custom emoji.
     */
    private suspend fun loadServerEmojis() {
        // カスタム絵文字
        serverEmojis = try {
            withContext(Dispatchers.Default) {
                MkyEmojisRepository(logger, myAccountIdWIN.instanceName).loadEmojisAsMap()?.values?.map { it.toTPEmoji } ?: listOf()
            }
        } catch (e: Throwable) {
            logger.ee(e)
            listOf()
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    // アプリ詳細設定画面から戻ったときに権限を確認する
    private val applicationDetailsSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (ContextCompat.checkSelfPermission(this, CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The user came back from the app details screen with media read permission granted,
            // so the media quick action opens directly.
            publishDelegate.showMediaQuickAction()
        } else {
            // Without the permission nothing else happens apart from this warning.
            logger.ww("設定画面から戻るも権限がないので続行不可")
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    private fun setupComposeReplyArea() {
        // Called only when mStatusList has at least one note. The composable captures the list and
        // emojis as they are at the time setContent runs. Tapping media in a note opens it through
        // mediaUrlPresenter, with the note wrapped back into MkyNoteListData and the tapped index.
        @Suppress("HasPlatformType")
        binding.run {
            replyComposeView.let { view ->
                view.visibility = View.VISIBLE

                // The composition is disposed when the view leaves the window or is released from
                // a pool, so the reply area does not outlive the layout.
                view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                view.setContent {
                    MaterialTheme {
                        MisskeyReplyArea(
                            mStatusList ?: emptyList(),
                            myAccountIdWIN,
                            serverEmojis,
                            Theme.currentTheme,
                            logger
                        ) { note, index ->
                            mediaUrlPresenter.openMediaOfListData(this@LegacyMisskeyPublishActivity, MkyNoteListData(note), index)
                        }
                    }
                }

                publishDelegate.mShowReplyArea = true
            }
        }
    }

    /**
     * Called from setupViews and when a reply link is cancelled. Emojis are loaded first so the
     * reply area can show them. The old chain is then dropped and rebuilt from
     * postMetadata.inReplyToStatusId.
     */
    suspend fun setupReplyStatusList() {
        @Suppress("HasPlatformType")
        binding.run {
            list.apply {
                visibility = View.GONE
            }

            // カスタム絵文字
            loadServerEmojis()
        }

        // Cleared before the lookup, so a cancelled reply or a target that is not found leaves no
        // stale chain behind.
        mStatusList = null

        val replyStatusId = postMetadata.inReplyToStatusId
        if (replyStatusId != null) {
            val repository = MkyNoteRepository(logger)
            val myStatus = repository.getAsync(replyStatusId, myAccountIdWIN)
            // A missing target leaves mStatusList null, and the reply area stays hidden below.
            if (myStatus == null) {
                logger.dd { "inReplyToStatusId[$replyStatusId], but not found." }
            } else {
                logger.dd { "inReplyToStatusId[$replyStatusId]" }
                mStatusList = LinkedList()
                mStatusList?.add(MkyNoteListData(myStatus))

                // リプライ元をたどる（親）
                var targetId = myStatus.replyId
                // Caps the ancestor walk at 100 fetches, so the list holds at most 101 notes. For
                // example, replying to C, whose replyId is B, whose parent A has no replyId, gives
                // [C, B, A] after two loop passes.
                val replyToLimit = 100
                var count = 0
                while (count < replyToLimit && !targetId.isNullOrEmpty()) {
                    // A failed fetch ends the walk but keeps the ancestors already found.
                    val status = repository.getAsync(targetId, myAccountIdWIN) ?: break
                    mStatusList?.add(MkyNoteListData(status))
                    targetId = status.replyId
                    count++
                }
            }
        }

        @Suppress("HasPlatformType")
        binding.run {
            RecyclerViewUtil.setupRecyclerView(list, this@LegacyMisskeyPublishActivity)

            logger.dd { "statusList[${mStatusList?.size}]" }
            // An empty or null chain hides the list and drops its adapter.
            if (mStatusList == null || mStatusList!!.size < 1) {
                list.visibility = View.GONE
                list.adapter = null
            } else {
                setupComposeReplyArea()

                publishDelegate.mShowReplyArea = true
            }

            // リプライエリアの表示/非表示切替ボタンの表示制御
            publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)

            // Makes onPrepareOptionsMenu run again, so the reply-area menu item matches the new
            // chain size.
            supportInvalidateOptionsMenu()
        }
    }

    /**
     * The bundle here is the intent extras, not savedInstanceState, so it is null when the screen
     * starts without extras.
     */
    private fun setupViews(bundle: Bundle?) {
        // 本文
        publishDelegate.setupBodyEdit(bundle, binding.bodyEdit)

        publishDelegate.addTextWatcherForTextCounter(binding.spoilerEdit)
        // The screen-name completion runs in its own coroutine, and only while the completion
        // setting is on when text changes.
        publishDelegate.addTextWatcherForAtCompletion(binding.bodyEdit) {
            // スクリーンネーム補完
            if (TPConfig2.useScreenNameCompletion.value) {
                lifecycleScope.launch {
                    SetupViewsDelayedBlock(this@LegacyMisskeyPublishActivity)()
                }
            }
        }

        // Android 9以降でテキストエリアのレイアウトが変になるのを無効化
        publishDelegate.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)

        initToolbarButtons()

        //////
        // 送信先(リプライ先)リスト
        lifecycleScope.launch {
            // lifecycleScope starts this coroutine at once, but it suspends during the emoji load,
            // so the rest of setupViews runs before the chain exists. setupReplyStatusList updates
            // the toggle button itself when it finishes.
            setupReplyStatusList()

            // リプライエリアのデフォルト状態設定（隠す場合）
            if (TPConfig2.isHideComposeReplyAreaByDefault) {
                // Hiding by default waits until the chain is loaded, because the toggle needs the
                // note count.
                publishDelegate.toggleReplayAreaVisibility(binding.list, null, mStatusList?.size ?: 0)
            }
        }

        //////
        @Suppress("HasPlatformType")
        binding.run {
            /////////////
            // センシティブボタン
            sensitiveButton.setOnClickListener {
                // Flips the flag in place and then recolors the button. The value is read when the
                // note is sent.
                postMetadata.sensitive = postMetadata.sensitive.not()
                updateSensitiveButton()
            }
            // センシティブボタン（初期状態反映）
            updateSensitiveButton()

            // CW
            spoilerButton.setOnClickListener {
                postMetadata.spoilerEnabled = postMetadata.spoilerEnabled.not()
                updateSpoilerAreaState()
            }
            spoilerEdit.apply {
                // Font and size match the body editor. The initial text comes from postMetadata,
                // as filled from extras.
                FontUtil.setAppTypeface(this)
                publishDelegate.setEditFontSize(this)
                setText(postMetadata.spoilerText)
            }
            // CW（初期状態反映）
            updateSpoilerAreaState()


            /////////////
            // 公開範囲
            visibilityButton.setOnClickListener {
                showVisibilitySelectMenu()
            }
            // 公開範囲（初期状態反映）
            updateVisibilityButtonState()

            /////////////
            // localOnly
            localOnlyButton.setOnClickListener {
                // Switching localOnly off takes effect at once. Switching it on changes the flag
                // only inside the confirm callback, so cancelling the dialog leaves it false.
                if (postMetadata.localOnly) {
                    postMetadata.localOnly = false
                    updateLocalOnlyButtonState()
                } else {
                    SharedMkyUtil.showLocalOnlyConfirmDialog(this@LegacyMisskeyPublishActivity) {
                        // localOnly
                        postMetadata.localOnly = true
                        updateLocalOnlyButtonState()
                    }
                }
            }
            // localOnly（初期状態反映）
            updateLocalOnlyButtonState()

            //////
            // リプライ
            publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)
            // 添付したい画像
            publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        }
    }

    private fun showAccountSelectDialog() {
        // Account switching is refused while a reply target or a channel is set. The choices are
        // limited to Mastodon, Misskey and Bluesky, and the result is routed to switchToCrossPost
        // or switchToOtherAccount.
        if (postMetadata.hasReplyTo) {
            Toast.makeText(this, com.fennoria.public_resource.R.string.cant_change_account_when_reply, Toast.LENGTH_SHORT).show()
            return
        }
        if (postMetadata.hasChannelId) {
            Toast.makeText(this, "チャンネル投稿なのでアカウント切替できません", Toast.LENGTH_SHORT).show()
            return
        }
        mainUseCaseProvider.showPublishAccountSelectDialog(this, myAccountIdWIN,
            listOf(
                ServiceType.Mastodon,
                ServiceType.Misskey,
                ServiceType.Bluesky
            ),
            dialogTitle = "",
            onCanceled = {},
            onCrossPostClicked = ::switchToCrossPost,
            onAccountSelected = ::switchToOtherAccount,
            showCrossPostGuide = false
        )
    }

    private fun showVisibilitySelectMenu() {
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider()
        for (visibilityResource in MkyVisibilityUtil.visibilityResources) {
            // The current visibility is tinted blue so it stands out among the choices. Picking an
            // entry stores it and refreshes the button icon, while cancel leaves it unchanged.
            val colorType = if (postMetadata.visibility == visibilityResource.visibility) {
                TPColor.COLOR_BLUE
            } else {
                TPColor.ICON_DEFAULT_COLOR
            }
            val label = SpannableStringBuilder()
            label.append(getString(visibilityResource.textId))
            dialogBuilder.addMenu(MenuIcon(visibilityResource.iconId, colorType), label) {
                postMetadata.visibility = visibilityResource.visibility
                updateVisibilityButtonState()
            }
        }
        dialogBuilder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel, null)
        dialogBuilder.show()
    }

    internal fun switchToCrossPost() {
        // The !! requires the current account to exist in the repository.
        SwitchToCrossPostPresenter(this@LegacyMisskeyPublishActivity, accountRepository.getAccountByAccountId(myAccountIdWIN)!!).switchToCrossPost {
            startActivity(activityProvider.createCrossPostActivityIntent(this, myAccountIdWIN)
                .also {
                    // The CW text is put first, on its own line, only when CW is on and not empty.
                    // For example, CW "spoiler" and body "hi" become "spoiler\nhi", while an empty
                    // CW gives just "hi".
                    val body = buildString {
                        val spoilerText = binding.spoilerEdit.text.toString()
                        if (postMetadata.spoilerEnabled && spoilerText.isNotEmpty()) {
                            append(spoilerText)
                            append("\n")
                        }
                        append(binding.bodyEdit.text.toString())
                    }
                    it.putExtra("BODY", body)
                    if (mFileAttachUIDelegate.mAttachedFiles.isNotEmpty()) {
                        // 添付メディアは引き継がれない
                    }
                })
            // This editor closes after the cross-post screen is started, so the text lives on only
            // in the BODY extra.
            finish()
        }
    }

    private fun updateTitleIn() {
        val titleSb = SpannableStringBuilder()

        val bodyText = binding.bodyEdit.text.toString()
        val spoilerText = if (postMetadata.spoilerEnabled) binding.spoilerEdit.text.toString() else ""

        // CW text is counted only while CW is enabled, which matches what gets sent.
        val length = MkyTextCounter().countNoteLength(bodyText, spoilerText)
        logger.dd { "doUpdateTitle length[$length]" }
        val tweetCountOrRemainLengthMessageText = publishDelegate.getPostContentCountOrRemainCountMessageText(
            TPConfig2.showRemainTweetLength.value,
            length,
            serverNoteLengthLimit
        )
        // For example, with a limit of 3000, a length of 3001 marks the title as over the limit,
        // while 3000 does not.
        val overLength = length > serverNoteLengthLimit
        if (tweetCountOrRemainLengthMessageText.isNotEmpty()) {
            titleSb.appendWith(tweetCountOrRemainLengthMessageText).relativeSize(0.9f)
        }
        // タイトル -------------------------------------------
        if (postMetadata.channelId != null && postMetadata.channelName != null) {
            // チャンネル投稿
            titleSb.append(postMetadata.channelName)
        } else {
            // 通常投稿
            titleSb.append(publishViewModel.mBaseTitle)
        }
        // タイトル -------------------------------------------
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        titleSb.append(" ")
        // Falls back to "@" plus mScreenNameWIN when no account is stored for myAccountIdWIN.
        titleSb.append(account?.getAccountAliasOrScreenName() ?: ("@" + mScreenNameWIN.toString()))

        publishDelegate.setTitleTextColor(titleSb, overLength, account)

        val actionBar = supportActionBar
        actionBar?.title = titleSb
        // The submit button label is reset on every title refresh.
        binding.submitButtonTop.text = getString(com.fennoria.public_resource.R.string.pane_name_notes)
    }

    /**
     * Looked up again on each read. When no Misskey account matches mScreenNameWIN, as with the
     * initial empty pair, it falls back to the main account.
     */
    val myAccountIdWIN: AccountIdWIN
        get() = accountRepository.getAccountByScreenNameWIN(mScreenNameWIN, ServiceType.Misskey)?.accountIdWIN ?: accountProvider.mainAccountIdWIN

    val serverNoteLengthLimit: Int
        get() = serverCompatChecker.maxNoteTextLength

    /**
     * True only when nothing would be lost. CW text counts only while CW is on, the body must be
     * empty, and no files may be attached.
     */
    override fun isInitialInputState(): Boolean {
        if (postMetadata.spoilerEnabled && binding.spoilerEdit.text.isNotEmpty()) return false
        if (binding.bodyEdit.text.toString().isNotEmpty()) return false
        return mFileAttachUIDelegate.attachedFileCount == 0
    }

    override fun onChangedSelectedPicture() {
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        // The sensitive button depends on the attachment count, so it is refreshed along with the
        // picture area.
        updateSensitiveButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)
        SharedUtil.setRequestedOrientation(this)

        @Suppress("HasPlatformType")
        binding = ActivityTootNoteComposeBinding.inflate(layoutInflater)
        if (isComposeMode()) {
            return
        }

        setContentView(binding.root)

        logger.ii("start")

        // This first use creates publishDelegate, and with it mFileAttachUIDelegate, now that
        // binding exists.
        publishDelegate.onCreate()

        // Attachments from a recreated screen are restored here. That is why the extras scan below
        // is skipped when savedInstanceState is not null.
        mFileAttachUIDelegate.onRestoreInstanceState(savedInstanceState)

        // Without extras it stays DEFAULT and goes straight to the account lookup below.
        var accountIdWIN = AccountIdWIN.DEFAULT

        val bundle = intent.extras
        var restoreDraftId = -1L
        var errorMessageT: CharSequence? = null
        if (bundle != null) {
            // from Intent

            // インスタンス名
            val instanceNameRaw = bundle.getString("INSTANCE_NAME", "") ?: ""
            // An empty or missing INSTANCE_NAME closes the screen with a toast.
            if (instanceNameRaw.isEmpty()) {
                Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            logger.dd {
                "instanceNameRaw[$instanceNameRaw]"
            }

            // アカウントID => AccountIdWIN
            accountIdWIN = AccountIdWIN.of(
                bundle.getString("ACCOUNT_ID") ?: "-1",
                instanceNameRaw
            )
            // A missing ACCOUNT_ID becomes "-1" above. A default id is then replaced by the
            // current or first Misskey account, and the screen closes if there is none.
            if (accountIdWIN.isDefaultAccountId) {
                // 現在のアカウントまたは最初のMisskeyアカウントを選択する
                val account = AccountLoader(logger).getCurrentOrFirstMisskeyAccount()
                val targetAccountId = account?.accountIdWIN
                if (targetAccountId == null) {
                    Toast.makeText(this, "need mainAccount of misskey", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                accountIdWIN = targetAccountId
            }
            logger.dd {
                "accountIdWIN[$accountIdWIN]"
            }

            // 公開範囲
            val initialVisibility = InitialVisibilityRepository.instance.load()
                ?.firstOrNull { it.accountIdWIN == accountIdWIN }
            // Uses the stored per-account initial visibility. With no stored entry, the defaults
            // are Public and localOnly false, which loadFromExtras receives as its defaults.
            val visibilityRaw = initialVisibility?.initialVisibility ?: MkyVisibilityType.Public.rawValue
            val visibility = MkyVisibilityType.fromValue(visibilityRaw)
            val localOnly = initialVisibility?.initialVisibilityLocalOnly ?: false
            postMetadata.loadFromExtras(bundle, visibility, localOnly)

            // A launch from a notification removes the notification with id 1.
            if (bundle.getBoolean("FROM_NOTIFICATION")) {
                // 通知から起動した場合は通知を削除
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
            }
            // -1 means no draft is to be restored.
            restoreDraftId = bundle.getLong("RESTORE_DRAFT_KEY", -1L)

            errorMessageT = bundle.getCharSequence("ERROR_MESSAGE")
        }
        logger.dd {
            "errorMessage[$errorMessageT]"
        }

        // 投稿用アカウント
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        val screenNameWIN = account?.screenNameWIN
        // An id with no stored account, or an account without a screen name, ends the screen.
        if (screenNameWIN == null) {
            Toast.makeText(
                this,
                "Please log-in first",
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }
        mScreenNameWIN = screenNameWIN

        // ツールバー
        @Suppress("HasPlatformType")
        binding.run {
            // Tapping the account area of the toolbar opens the same account selector as the menu
            // item.
            publishDelegate.setupTopToolbar(toolbar1, account) {
                // アカウント選択
                showAccountSelectDialog()
            }
        }

        // 添付ファイルスキャン（復帰時以外）
        if (bundle != null) {
            // Shared or reply files in the extras are attached only on a fresh start, so a
            // recreated screen does not attach them twice.
            if (savedInstanceState != null) {
                logger.dd { "復元処理なので共有対応は不要" }
            } else {
                // 共有や返信時のファイル選択
                publishDelegate.loadAttachFilesFromExtras(bundle)
            }
        }

        // Effect collection starts before setupViews and updateTitleIn, so title and submit
        // effects are handled from here on.
        collectFlows()

        setupViews(bundle)

        // Captures the activity title as the base before updateTitleIn replaces the action bar
        // title with the counter and account.
        publishViewModel.mBaseTitle = title
        updateTitleIn()

        // 下書きからの復帰
        if (restoreDraftId != -1L) {
            // Runs after the views are wired, so a draft loaded here is applied to the editors and
            // buttons that now exist.
            draftPresenter.restoreDraftByKey(restoreDraftId)
        }

        // エラーメッセージが渡された場合は表示
        val errorMessage = errorMessageT
        if (errorMessage != null) {
            ShowExceptionMessagePresenter.showErrorMessage(this, errorMessage, true, accountIdWIN)
        }

        if (!isComposeMode()) {
            publishDelegate.ensureNotificationPermission()
        }

        // 編集中アップロード時は添付ファイルの読み込みを行う
        val editAttachedFileUrls = postMetadata.editAttachedFileUrls
        // When editing, the existing files are downloaded and re-attached in the background,
        // together with their descriptions. After a rotation they were already restored above.
        if (savedInstanceState == null && editAttachedFileUrls != null && editAttachedFileUrls.isNotEmpty()) {
            // The download runs in a coroutine, so the editor is usable while the files arrive.
            logger.dd { "editAttachedFileUrls.size[${editAttachedFileUrls.size}]" }
            lifecycleScope.launch {
                EditFileDownloader(this@LegacyMisskeyPublishActivity, mFileAttachUIDelegate, logger)
                    .downloadAndAttachFiles(editAttachedFileUrls, postMetadata.editAttachedFileDescriptions)
            }
        }
        // edge-to-edge対応
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, Theme.currentTheme.isLightTheme)
        // The IME padding is applied to the same root view as the edge-to-edge insets.
        EdgeToEdgeUtil.optimizeImePadding(binding.root)
    }

    ///////////////////////////////////////////////////////////////////////////

    private fun openCustomEmojiPicker() {
        // A NullPointerException while building or launching the picker intent is logged, and
        // nothing opens.
        try {
            val intent = activityProvider.createCustomEmojiPickerActivityIntent(
                this@LegacyMisskeyPublishActivity,
                mScreenNameWIN.instanceName,
                ServiceType.Misskey
            )
            mushLauncher.launch(intent)
        } catch (e1: NullPointerException) {
            logger.e(e1)
        }
    }

    /**
     * Each handled item returns true. Any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logger.dd { "start[${item.itemId}]" }

        when (item.itemId) {
            com.fennoria.publish_common.R.id.menu_account -> {
                showAccountSelectDialog()
                return true
            }

            com.fennoria.publish_common.R.id.menu_tweet -> {
                publishViewModel.submit()
                return true
            }

            com.fennoria.publish_common.R.id.menu_hide_reply_area -> {
                publishDelegate.toggleReplayAreaVisibility(binding.list, null, mStatusList?.size ?: 0)
                return true
            }

            com.fennoria.publish_common.R.id.menu_hide_attached_image_area -> {
                publishDelegate.toggleAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
                return true
            }

            com.fennoria.publish_common.R.id.menu_link_to_other_tweet -> {
                // The same item either opens the link selection menu or cancels the existing link.
                if (postMetadata.hasReplyTo.not()) {
                    // 他の投稿へリンク
                    ShowLinkToOtherNoteMenuPresenter(this).showTootSelectMenu()
                } else {
                    // 他の投稿へのリンクをキャンセル
                    postMetadata.inReplyToStatusId = null
                    // Clears both the reply id and the quote id, then rebuilds the chain, which
                    // now ends empty and hides the reply area.
                    postMetadata.quoteId = null
                    lifecycleScope.launch {
                        setupReplyStatusList()
                    }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The reply-area item is shown only when the chain has at least one note, and its title
     * follows mShowReplyArea. The attached-image item is always shown. The link item's title
     * follows hasReplyTo.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd { "start" }

        publishDelegate.prepareMenu(menu)

        // 返信エリア表示/非表示切替
        val slaveTootList = mStatusList
        if (slaveTootList != null) {
            if (slaveTootList.size >= 1) {
                menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area).setVisible(true)
                    .setTitle(if (publishDelegate.mShowReplyArea)
                        com.fennoria.public_resource.R.string.menu_hide_reply_area
                    else
                        com.fennoria.public_resource.R.string.menu_show_reply_area
                    )
                    .setIcon(TPIcons.reply.withColor(FuncColor.config).toDrawable(this))
            } else {
                menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area).setVisible(false)
            }
        } else {
            menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area).setVisible(false)
        }

        // 添付画像エリア表示/非表示切替
        menu.findItem(com.fennoria.publish_common.R.id.menu_hide_attached_image_area).setVisible(true)
            .setTitle(if (publishDelegate.mShowAttachedImageArea)
                com.fennoria.public_resource.R.string.menu_hide_attached_image_area
            else
                com.fennoria.public_resource.R.string.menu_show_attached_image_area
            )
            .setIcon(TPIcons.picture.withColor(FuncColor.config).toDrawable(this))

        // 他の投稿へリンク
        menu.findItem(com.fennoria.publish_common.R.id.menu_link_to_other_tweet).setVisible(true)
            .setTitle(
                if (postMetadata.hasReplyTo.not())
                    com.fennoria.public_resource.R.string.menu_reply_to_other_post_misskey
                else
                    com.fennoria.public_resource.R.string.menu_cancel_reply_to_other_post_misskey
            )
            .setIcon(TPIcons.linkToAnotherTweet.toDrawable(this))

        return super.onPrepareOptionsMenu(menu)
    }

    ///////////////////////////////////////////////////////////////////////////

    override fun startLoadActionBarAccountIcon() {
        // The icon is loaded in a coroutine for the current screen name and account.
        lifecycleScope.launch {
            LoadAccountIconForActionBarPresenter(this@LegacyMisskeyPublishActivity)
                .loadAsync(mScreenNameWIN, myAccountIdWIN, publishDelegate.serviceType)
        }
    }

    // アカウント変更
    fun switchToOtherAccount(account: TPAccount) {
        // A Misskey account switch changes mScreenNameWIN in place, so myAccountIdWIN and the
        // title follow it. A Mastodon switch hands over the body, CW text and flags, and the
        // visibility converted to a Mastodon value. A Bluesky switch hands over one combined text.
        // The Mastodon and Bluesky cases require the current account to exist.
        when (account.serviceType) {
            ServiceType.Misskey -> {
                logger.ii("アカウント変更: ${account.screenName} -> ${account.accountIdWIN}")
                mScreenNameWIN = account.screenNameWIN

                publishViewModel.updateTitle()
                publishDelegate.setupActionBarColorAndLogo(account)
            }

            ServiceType.Mastodon -> {
                SwitchToAnotherServiceAccountPresenter(
                    this,
                    accountRepository.getAccountByAccountId(myAccountIdWIN)!!,
                    account
                ).switchToMastodonAccountWithConfirmDialog(
                    binding.bodyEdit.text.toString(),
                    binding.spoilerEdit.text.toString(),
                    postMetadata.spoilerEnabled,
                    postMetadata.sensitive,
                    postMetadata.visibility.toMstVisibility.value,
                )
            }
            ServiceType.Bluesky -> {
                // Combined the same way as in switchToCrossPost: the CW text comes first, on its
                // own line, only when CW is on and not empty.
                val initialText = buildString {
                    val spoilerText = binding.spoilerEdit.text.toString()
                    if (postMetadata.spoilerEnabled && spoilerText.isNotEmpty()) {
                        append(spoilerText)
                        append("\n")
                    }
                    append(binding.bodyEdit.text.toString())
                }
                SwitchToAnotherServiceAccountPresenter(
                    this,
                    accountRepository.getAccountByAccountId(myAccountIdWIN)!!,
                    account
                ).switchToBlueskyAccountWithConfirmDialog(
                    initialText,
                )
            }

            else -> {
                // Only Mastodon, Misskey and Bluesky are offered by the selector. Anything else is
                // only logged.
                logger.ee("illegal service type: ${account.serviceType}")
            }
        }
    }

    fun updateLocalOnlyButtonState() {
        @Suppress("HasPlatformType")
        binding.run {
            // The icon reflects postMetadata.localOnly as it is now, so call this after every
            // change to the flag.
            localOnlyButton.setIcon(
                if (postMetadata.localOnly) {
                    TPIcons2.localOnlyOnIcon(this@LegacyMisskeyPublishActivity)
                } else {
                    TPIcons2.localOnlyOffIcon(this@LegacyMisskeyPublishActivity)
                }
            )
        }
    }

    fun updateSensitiveButton() {
        @Suppress("HasPlatformType")
        binding.run {
            // The color shows whether the flag is on.
            sensitiveButton.setTextColor(publishDelegate.getTextButtonColor(postMetadata.sensitive).value)

            // Shown only when at least one file is attached.
            sensitiveButton.visibility = if (mFileAttachUIDelegate.attachedFileCount >= 1) View.VISIBLE else View.GONE
        }
    }

    fun updateSpoilerAreaState() {
        @Suppress("HasPlatformType")
        binding.run {
            spoilerButton.setTextColor(publishDelegate.getTextButtonColor(postMetadata.spoilerEnabled).value)

            // The CW editor is hidden while CW is off. Its text is kept, but it is not counted or
            // sent in that state.
            spoilerEdit.visibility =
                if (postMetadata.spoilerEnabled) View.VISIBLE else View.GONE
        }
    }

    fun updateVisibilityButtonState() {
        @Suppress("HasPlatformType")
        binding.run {
            val iconId = MkyVisibilityUtil.getVisibilityIcon(postMetadata.visibility)
            // The icon comes from the current visibility and uses the same 28 size as the other
            // toolbar icons.
            visibilityButton.setIcon(IconWithColor(iconId).toDrawable(this@LegacyMisskeyPublishActivity, IconSize(28)))
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onCreate, so the values restored here overwrite what the extras set up.
        super.onRestoreInstanceState(savedInstanceState)
        if (isComposeMode()) {
            return
        }
        logger.ii("restore")

        postMetadata.onRestoreInstanceState(savedInstanceState)

        // Both keys are written by onSaveInstanceState. If either is missing, the screen closes
        // before it can use an empty account.
        savedInstanceState.getString("ScreenName").let { screenName ->
            savedInstanceState.getString("InstanceName").let { instanceName ->
                if (screenName == null || instanceName == null) {
                    Toast.makeText(
                        this,
                        "need ScreenName and InstanceName",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                    return
                }
                mScreenNameWIN = ScreenNameWIN.of(screenName, instanceName)
            }
        }

        // The title is refreshed through the view model, so the update arrives as an UpdateTitle
        // effect.
        publishViewModel.updateTitle()
        // 背景色などの更新
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        publishDelegate.setupActionBarColorAndLogo(account)
    }

    /**
     * The key names must match the ones read in onRestoreInstanceState. The attachments and
     * postMetadata are saved here and restored in onCreate and onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("save")

        mFileAttachUIDelegate.onSaveInstanceState(outState)

        postMetadata.onSaveInstanceState(outState)

        outState.putString("ScreenName", mScreenNameWIN.screenName.rawValue)
        outState.putString("InstanceName", mScreenNameWIN.instanceName.rawValue)
    }

}
