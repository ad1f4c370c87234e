/*
 * Screen for writing, editing or replying to a Mastodon post. onCreate picks the posting account
 * from the intent extras and stores it in mScreenNameWIN; myAccountIdWIN, the instance compat
 * checker and the length limit are all derived from that field, so changing it (switching account,
 * restoring state) changes them too. View-model effects come back through collectFlows into
 * executeEffect, which either redraws the title and length counter or starts sending. The reply
 * target and its ancestors are fetched in a coroutine into mStatusList, which then drives the
 * reply list, its toggle button and the options menu. mReplyData, the attachments and the screen
 * name are saved and restored through the instance-state bundle.
 */
package com.fennoria.publish_mst

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.SpecialInstanceType
import com.fennoria.core_fediverse.toMkyVisibility
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.repository.MstStatusRepository
import com.fennoria.core_fediverse.util.MstTextCounter
import com.fennoria.core_fediverse.util.SharedMstUtil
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
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.publish_common.ComposeActivityBase
import com.fennoria.publish_common.ComposeActivityViewModel
import com.fennoria.publish_common.LoadAccountIconForActionBarPresenter
import com.fennoria.publish_common.draft.ShowDraftListPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.usecase.FileAttachDelegate
import com.fennoria.publish_common.R as PublishCommonR
import com.fennoria.common.R as CommonR
import com.fennoria.shared_core.R as SharedCoreR
import com.fennoria.publish_fediverse.databinding.ActivityTootNoteComposeBinding
import com.fennoria.publish_mst.draft.TootDraftPresenter
import com.fennoria.publish_mst.draft.TootDraftRepository
import com.fennoria.publish_mst.model.TootReplyData
import com.fennoria.publish_mst.presenter.EditFileDownloader
import com.fennoria.publish_mst.presenter.ShowLinkToOtherTootMenuPresenter
import com.fennoria.publish_mst.presenter.TootStartPresenter
import com.fennoria.shared_api.ThemeType
import com.fennoria.core.CS
import com.fennoria.shared_core.TPConfig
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
import torvanix.api.entity.Instance
import torvanix.api.entity.Status

class TootComposeActivity : ComposeActivityBase() {
    /**
     * Assigned in onCreate right after inflation; mFileAttachDelegate reads binding when first
     * built, so neither it nor publishDelegate may be touched before that point.
     */
    lateinit var binding: ActivityTootNoteComposeBinding

    /**
     * Null when there is no reply target or it could not be loaded; otherwise it holds the reply
     * target first, then each parent in turn. Its size decides whether the reply list, its toggle
     * button and its menu item are shown.
     */
    private var mStatusList: LinkedList<ListData>? = null
    /**
     * Lazy because its constructor reads binding.LinearLayoutForPicture. publishDelegate is built
     * on top of it, and its attachedFileCount feeds isInitialInputState and updateSensitiveButton.
     */
    internal val mFileAttachDelegate by lazy {
        FileAttachDelegate(this, 4, 1500, logger, applicationDetailsSettingsLauncher, binding.LinearLayoutForPicture, 4)
    }
    /**
     * Also lazy, and it wraps mFileAttachDelegate, so its first access builds the attach delegate
     * as well; the first access comes from onCreate after setContentView, or from the
     * settings-return callback.
     */
    override val publishDelegate: PublishDelegate by lazy {
        PublishDelegate(
            this,
            logger,
            mFileAttachDelegate
        )
    }
    override val draftPresenter: TootDraftPresenter = TootDraftPresenter(this)

    /**
     * Carries visibility, the sensitive flag, CW state and text, and the reply, quote and edit
     * ids; it is filled from the extras in onCreate and round-tripped through the saved-state
     * bundle.
     */
    val mReplyData = TootReplyData() // 返信などオプションデータ保持
    /**
     * Starts as an empty placeholder and is replaced in onCreate, onRestoreInstanceState or on a
     * Mastodon account switch; myAccountIdWIN is looked up from it on every access.
     */
    var mScreenNameWIN: ScreenNameWIN = ScreenNameWIN.of("", "")// 投稿に使用するアカウント
    /**
     * Built on first use, after onCreate has set the account, and kept only while the posting
     * account stays the same; switching accounts builds it again from that account's instanceInfo.
     */
    private var cachedCompatChecker: Pair<AccountIdWIN, MstInstanceCompatChecker>? = null
    /**
     * Every access resolves myAccountIdWIN, which is a repository lookup, before checking the
     * cache. Example: the cache holds account A and the user switches to B, so the next read sees
     * B differ from A, builds a checker from B's instanceInfo and replaces the pair.
     */
    private val instanceCompatChecker: MstInstanceCompatChecker
        get() {
            val accountIdWIN = myAccountIdWIN
            cachedCompatChecker?.let { if (it.first == accountIdWIN) return it.second }
            return MstInstanceCompatChecker(logger, instanceInfo).also { cachedCompatChecker = accountIdWIN to it }
        }

    // 設定画面から戻ってきたときに権限があればメディア選択を続行する
    private val applicationDetailsSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (ContextCompat.checkSelfPermission(this, CS.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                publishDelegate.showMediaQuickAction()
            } else {
                logger.ww("設定画面から戻るも権限がないので続行不可")
            }
        }

    /**
     * Called once from onCreate. repeatOnLifecycle(CREATED) keeps the collector running from
     * creation until destroy and cancels it then, so effects are not handled after the screen is
     * gone.
     */
    private fun collectFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    composeViewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }
            }
        }
    }

    /**
     * UpdateTitle arrives after composeViewModel.updateTitle(), which account switching and state
     * restore call; Submit arrives after composeViewModel.submit(), which the toolbar button and
     * the send menu item call.
     */
    private fun executeEffect(effect: ComposeActivityViewModel.Effect) {
        logger.dd("effect: $effect")
        when (effect) {
            is ComposeActivityViewModel.Effect.UpdateTitle -> {
                updateTitleIn()
            }
            is ComposeActivityViewModel.Effect.Submit -> {
                TootStartPresenter(this).startToot()
            }
        }
    }

    /**
     * Reads the stored instance info for the current account's instance on every access, and
     * runBlocking holds the calling thread until the load returns; instanceCompatChecker is the
     * only reader and caches what it builds from it.
     */
    private val instanceInfo: Instance?
        get() = runBlocking {
            loadMstInstanceInfoFromFileOrNull(myAccountIdWIN.instanceName, logger)
        }

    /**
     * Called once from setupViews, after the body edit has been set up, so the buttons that act on
     * binding.bodyEdit find it ready.
     */
    private fun initToolbarButtons() { // Setup buttons
        publishDelegate.setSubmitButtonVisibility()
        binding.submitButtonTop.setOnClickListener {
            composeViewModel.submit()
        }
        binding.submitButtonTop.setCompoundDrawablesWithIntrinsicBounds(TPIcons.sendButton.toDrawable(this), null, null, null)

        val attachButton = binding.pictureSelectButton
        publishDelegate.initPictureSelectButtons(attachButton, binding.LinearLayoutForPicture)

        val hashTabButton = binding.hashtagButton
        hashTabButton.setOnClickListener { publishDelegate.showHashtagListMenu(binding.bodyEdit) }
        publishDelegate.updateHashtagButtonState(binding.hashtagButton)
        // Long press switches the hashtag mode instead of opening the list; returning true
        // consumes the event so the normal click does not also fire.
        hashTabButton.setOnLongClickListener {
            publishDelegate.switchAlmeTorMode(binding.bodyEdit, binding.hashtagButton)
            true
        }

        binding.screenNameSelectButton.let { screenNameSelectButton ->
            screenNameSelectButton.icon = TPIcons.screenNameSelectButton.toDrawable(this, IconSize(28))
            screenNameSelectButton.setOnClickListener {
                // Passes true here, whereas the @-completion path in setupViews passes false for
                // the same dialog.
                publishDelegate.showFediverseScreenNameSelectDialog(binding.bodyEdit, myAccountIdWIN, true)
            }
        }

        binding.mushButtonTop.setOnClickListener { openCustomEmojiPicker() }
        // Long press opens the same picker as a click and returns true so the click listener does
        // not run afterwards.
        binding.mushButtonTop.setOnLongClickListener {
            openCustomEmojiPicker()
            true
        }
        publishDelegate.setMushroomButtonVisibility()

        binding.draftsButton.let { draftsButton ->
            draftsButton.icon = TPIcons.draft.toDrawable(this, IconSize(28))
            draftsButton.setOnClickListener {
                ShowDraftListPresenter(this, draftPresenter, TootDraftRepository())
                    .showDraftsMenu()
            }
        }
    }

    /**
     * Builds the picker intent for the posting account's instance and hands it to mushLauncher; a
     * NullPointerException while building or launching is only logged, so the screen stays open.
     */
    private fun openCustomEmojiPicker() {
        try {
            val i = activityProvider.createCustomEmojiPickerActivityIntent(
                this,
                mScreenNameWIN.instanceName,
                ServiceType.Mastodon
            )
            mushLauncher.launch(i)
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    /**
     * While a reply target is set the account is fixed, so the dialog is not shown at all.
     * Otherwise Mastodon, Misskey and Bluesky accounts are offered and the choice goes to
     * switchToOtherAccount.
     */
    private fun showAccountSelectDialog() {
        // 返信時はアカウントを変更できないようにする
        if (mReplyData.hasReplyTo) {
            Toast.makeText(this, R.string.cant_change_account_when_reply, Toast.LENGTH_SHORT).show()
            return
        }

        mainUseCaseProvider.showAccountSelectDialog(
            this,
            myAccountIdWIN,
            listOf(
                ServiceType.Mastodon,
                ServiceType.Misskey,
                ServiceType.Bluesky,
            ),
        ) { account ->
            // 選択されたアカウントへ切り替え
            switchToOtherAccount(account)
        }
    }

    /**
     * Lists every visibility from TorvanixUtil, but leaves out PublicUnlisted and Personal when
     * the current instance's compat checker rejects them. The current choice is drawn blue, and
     * those two special entries get an instance mark before their label. Example: on an instance
     * that supports neither, both entries are skipped and the rest appear with their plain labels.
     */
    private fun showVisibilitySelectMenu() {
        val dialog = createIconAlertDialogBuilderFromIconProvider(this)
        for (vis in TorvanixUtil.getVisibilityExResources()) {
            // PublicUnlisted(ローカル公開) はkmy.blue限定のため、kmy.blueのときのみ選択可とする
            if (vis.visibility == Status.Visibility.PublicUnlisted) {
                if (!instanceCompatChecker.isVisibilityKmybluePublicUnlistedAvailable()) {
                    logger.ii("PublicUnlisted (ローカル公開) は kmy.blue のみ")
                    continue
                }
            }
            if (vis.visibility == Status.Visibility.Personal) {
                if (!instanceCompatChecker.isVisibilityPersonalAvailable()) {
                    logger.ii("Personal は fedibird のみ")
                    continue
                }
            }
            val color = if (mReplyData.visibility === vis.visibility) {
                TPColor.COLOR_BLUE
            } else {
                TPColor.ICON_DEFAULT_COLOR
            }
            val title = SpannableStringBuilder()
            when (vis.visibility) {
                Status.Visibility.Personal -> {
                    SharedMstUtil.appendInstanceMark(title, SpecialInstanceType.Fedibird, this)
                    title.append(" ")
                }
                Status.Visibility.PublicUnlisted -> {
                    SharedMstUtil.appendInstanceMark(title, SpecialInstanceType.KmyBlue, this)
                    title.append(" ")
                }
                else -> {}
            }
            title.append(getString(vis.textId))
            // Choosing an entry only stores it in mReplyData and redraws the visibility button;
            // nothing is sent at this point.
            dialog.addMenu(MenuIcon(vis.iconId, color), title) {
                mReplyData.visibility = vis.visibility
                updateVisibilityButtonState()
            }
        }
        dialog.setNegativeButton(CommonR.string.common_cancel, null)
        dialog.show()
    }

    // アカウントアイコンを読み込む
    private fun startLoadActionBarAccountIcon() {
        lifecycleScope.launch {
            val presenter = LoadAccountIconForActionBarPresenter(this@TootComposeActivity)
            presenter.loadAsync(mScreenNameWIN, myAccountIdWIN, ServiceType.Mastodon)
        }
    }

    /**
     * Rebuilds the action-bar title as an optional counter, then the base or edit title, then the
     * account name, and sets the submit button label to match edit or post mode.
     */
    private fun updateTitleIn() {
        val separator = " "
        val titleSpanString = SpannableStringBuilder()

        val text = binding.bodyEdit.text.toString()
        val spoilerText = if (mReplyData.spoilerEnabled) {
            binding.spoilerEdit.text.toString()
        } else {
            ""
        }
        // The CW text is counted only while CW is enabled, so text left in a hidden CW field does
        // not count toward the limit.
        val length = MstTextCounter().countTootLength(text, spoilerText)
        logger.dd("doUpdateTitle length[" + length + "]")

        // Example: with the remaining-length setting on, a limit of 500 and a count of 120, the
        // prefix is "[380" plus the chars label plus "] "; with it off and 120 characters it is
        // "[120…] ", and with 0 characters there is no prefix.
        val remain: String = if (TPConfig.showRemainTweetLength.value as Boolean) {
            "[" + (instanceTootLengthLimit - length) + getString(R.string.write_view_chars) + "] "
        } else {
            if (length > 0) {
                "[" + length + getString(R.string.write_view_chars) + "] "
            } else {
                ""
            }
        }
        // Strictly greater: a post exactly at the limit is not flagged, and setTitleTextColor uses
        // this flag.
        val maxLengthExcess = length > instanceTootLengthLimit
        if (remain.isNotEmpty()) {
            // The counter is drawn at 90% of the title size.
            titleSpanString.appendWith(remain).relativeSize(0.9f)
        }
        if (mReplyData.editStatusId !== null) {
            titleSpanString.append(this.getString(R.string.mst_compose_activity_title_edit))
        } else {
            titleSpanString.append(composeViewModel.mBaseTitle)
        }
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        // Falls back to "@" plus the screen name when the account is no longer found in the
        // repository.
        titleSpanString.append(separator).append(account?.accountAliasOrScreenName ?: ("@" + mScreenNameWIN))

        // 文字色を変える
        publishDelegate.setTitleTextColor(titleSpanString, maxLengthExcess, account)
        supportActionBar?.title = titleSpanString
        if (mReplyData.editStatusId !== null) {
            // 編集の場合はボタンも変える
            binding.submitButtonTop.text = this.getString(R.string.mst_compose_activity_title_edit)
        } else {
            binding.submitButtonTop.text = getString(R.string.toot_button)
        }
    }

    /**
     * Comes from the instance compat checker, so it follows the currently selected Mastodon
     * account.
     */
    val instanceTootLengthLimit: Int get() = instanceCompatChecker.statusMaxCharacters

    /**
     * Looks up the Mastodon account that matches mScreenNameWIN; if none matches it returns the
     * main account's id instead. Each read is a fresh lookup, so a change to mScreenNameWIN shows
     * up at once.
     */
    val myAccountIdWIN: AccountIdWIN
        get() {
            val account = accountRepository.getAccountByScreenNameWIN(mScreenNameWIN, ServiceType.Mastodon)
            return account?.accountIdWIN ?: accountProvider.getMainAccountIdWIN()
        }

    /**
     * Example: with CW on and any CW text the state is not initial even if the body is empty; with
     * CW off, only an empty body and zero attachments count as initial.
     */
    override fun isInitialInputState(): Boolean {
        // 初期状態判定
        if (mReplyData.spoilerEnabled && binding.spoilerEdit.text.isNotEmpty()) {
            // 初期状態ではない
            return false
        }
        return (binding.bodyEdit.text.toString().isEmpty() && mFileAttachDelegate.attachedFileCount == 0)
    }

    /**
     * The sensitive button is shown only when something is attached, so it is re-evaluated
     * whenever the attachment set changes.
     */
    override fun onChangedSelectedPicture() {
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        updateSensitiveButton()
    }

    /**
     * The theme is applied before the content view is inflated. The account is then resolved
     * before the action bar, views and title are built, because they all read mScreenNameWIN or
     * myAccountIdWIN.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedUtilProvider.setupApplicationConfig(this, logger)
        // テーマ設定読み込み
        Theme.currentTheme.load()
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)

        SharedUtil.setRequestedOrientation(this)
        binding = ActivityTootNoteComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logger.ii("start")

        publishDelegate.onCreate()
        val toolbar = binding.toolbar1
        setSupportActionBar(toolbar)

        // Attachments are restored from the bundle before the intent extras are read; the extras'
        // attachments are loaded further down only when there is no saved state.
        mFileAttachDelegate.onRestoreInstanceState(savedInstanceState)

        // アカウント取得
        val intentExtras = intent.extras
        // If there are no extras at all this stays DEFAULT, and the repository lookup further down
        // decides whether the screen can open.
        var newAccountIdWIN = AccountIdWIN.DEFAULT
        var errorMessage: CharSequence? = null
        var restoreDraftKey: Long = -1L
        intentExtras?.let { extras ->
            val instanceNameRaw = extras.getString("INSTANCE_NAME", "") ?: ""
            if (instanceNameRaw.isEmpty()) {
                Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            logger.dd("instanceNameRaw[$instanceNameRaw]")
            // A missing ACCOUNT_ID becomes "-1"; when the resulting id counts as the default id,
            // the current or first Mastodon account is used, and the screen closes if there is
            // none.
            newAccountIdWIN = AccountIdWIN.of(extras.getString("ACCOUNT_ID") ?: "-1", instanceNameRaw)
            // 未指定の場合はカレントまたは先頭の Mastodon アカウントを使う
            if (newAccountIdWIN.isDefaultAccountId()) {
                val accountIdWIN  = AccountLoader(logger, this).getCurrentOrFirstMastodonAccount()?.accountIdWIN
                if (accountIdWIN == null) {
                    Toast.makeText(this, "need mainAccount of mastodon", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                newAccountIdWIN = accountIdWIN
            }
            logger.dd("accountIdWIN[$newAccountIdWIN]")

            // The stored per-account initial visibility is used when one exists for this account;
            // otherwise Public is the starting visibility passed to loadFromExtras.
            val initialVisibility = InitialVisibilityRepository.instance.load()
                ?.find { it.accountIdWIN == newAccountIdWIN }?.initialVisibility
            val visibility = Status.Visibility.fromString(initialVisibility ?: Status.Visibility.Public.value)
            mReplyData.loadFromExtras(extras, visibility)
            if (extras.getBoolean("FROM_NOTIFICATION")) {
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(1)
            }
            // -1 means no draft to restore; any other key is restored later, once the views are
            // set up.
            restoreDraftKey = extras.getLong("RESTORE_DRAFT_KEY", -1)
            errorMessage = extras.getCharSequence("ERROR_MESSAGE")
        }
        logger.dd("errorMessage[$errorMessage]")

        // The account must exist and have a screen name, otherwise the screen closes; this also
        // covers the DEFAULT id reached when there were no extras.
        val account = accountRepository.getAccountByAccountId(newAccountIdWIN)
        val screenNameWIN = account?.screenNameWIN

        if (screenNameWIN == null) {
            Toast.makeText(this, "Please log-in first", Toast.LENGTH_SHORT).show() // 先にログインが必要
            finish()
            return
        }
        mScreenNameWIN = screenNameWIN

        // setSupportActionBar ran just above, so the action bar exists here. Tapping the logo
        // opens the same account dialog as the menu item.
        supportActionBar!!.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setLogo(SharedCoreR.drawable.ic_launcher)
            publishDelegate.setLogoImageViewClickListener(binding.toolbar1) {
                showAccountSelectDialog()
            }
            startLoadActionBarAccountIcon()
            publishDelegate.setActionBarColor(account, actionBar)
        }

        // Attachments from the extras are loaded only on a fresh start; after recreation they have
        // already come back from the bundle.
        intentExtras?.let { extras ->
            if (savedInstanceState != null) {
                logger.dd("復元処理なので共有対応は不要")
            } else {
                publishDelegate.loadAttachFilesFromExtras(extras)
            }
        }

        collectFlows()

        setupViews(intentExtras)
        // The base title is captured before the first updateTitleIn, which builds the action-bar
        // title around it with the counter and the account name.
        composeViewModel.mBaseTitle = title
        updateTitleIn()

        // Runs after setupViews so the restored draft lands in edit fields and buttons that are
        // already wired.
        if (restoreDraftKey != -1L) draftPresenter.restoreDraft(restoreDraftKey)

        if (errorMessage != null) {
            ShowExceptionMessagePresenter.showErrorMessage(this, errorMessage, true)
        }
        publishDelegate.ensureNotificationPermission()

        // 編集で添付ファイル取得
        val editAttachedFileUrls = mReplyData.editAttachedFileUrls
        // When editing, the existing attachments are downloaded and attached again in the
        // background so they can be sent with the edit. After a rotation they are already restored.
        if (savedInstanceState == null && !editAttachedFileUrls.isNullOrEmpty()) {
            logger.dd("editAttachedFileUrls.size[" + editAttachedFileUrls.size + "]")
            lifecycleScope.launch {
                val fileDownloader = EditFileDownloader(this@TootComposeActivity, mFileAttachDelegate, logger)
                fileDownloader.downloadAndAttachFiles(
                    editAttachedFileUrls,
                    mReplyData.editAttachedFileDescriptions
                )
            }
        }
    }

    /**
     * Sets up the body and CW edits, the toolbar buttons, the reply list and the sensitive, CW and
     * visibility buttons, then draws each button from mReplyData's current state.
     */
    private fun setupViews(extras: Bundle?) {
        publishDelegate.setupBodyEdit(extras, binding.bodyEdit)
        publishDelegate.addTextWatcherForTextCounter(binding.spoilerEdit)
        // When screen-name completion is enabled, the selection dialog is shown 100 ms later from
        // a lifecycle coroutine, with false as its last argument.
        publishDelegate.addTextWatcherForAtCompletion(binding.bodyEdit) {
            if (TPConfig.useScreenNameCompletion.value as Boolean) {
                lifecycleScope.launch {
                    @Suppress("MagicNumber") delay(100)
                    publishDelegate.showFediverseScreenNameSelectDialog(binding.bodyEdit, myAccountIdWIN, false)
                }
            }
        }
        publishDelegate.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        initToolbarButtons()
        // The reply list loads in a coroutine. When the setting hides the reply area by default,
        // it is toggled only after loading, so the toggle uses the final list size.
        lifecycleScope.launch {
            setupReplyStatusList()
            if (TPConfig.isHideComposeReplyAreaByDefault) {
                publishDelegate.toggleReplayAreaVisibility(binding.list, null, mStatusList?.size ?: 0)
            }
        }

        // Setup button states
        binding.sensitiveButton.setOnClickListener {
            // The flag is flipped in mReplyData first so that updateSensitiveButton draws the new
            // state.
            mReplyData.sensitive = !mReplyData.sensitive
            updateSensitiveButton()
        }
        updateSensitiveButton()

        // Setup CW
        binding.spoilerButton.setOnClickListener {
            mReplyData.spoilerEnabled = !mReplyData.spoilerEnabled
            updateSpoilerAreaState()
        }
        val ed = binding.spoilerEdit
        FontUtil.setAppTypeface(ed)
        publishDelegate.setEditFontSize(ed)
        // Fills the CW field from mReplyData, which may already hold text from the extras.
        ed.setText(mReplyData.spoilerText)
        updateSpoilerAreaState()

        // Setup 可視性
        binding.visibilityButton.setOnClickListener {
            // In edit mode, tapping the button shows a notice instead of the visibility menu.
            if (mReplyData.editStatusId !== null) {
                // 編集の場合は可視性は変更できない
                Toast.makeText(this, R.string.cant_change_visibility_when_edit, Toast.LENGTH_SHORT).show()
            } else {
                showVisibilitySelectMenu()
            }
        }
        updateVisibilityButtonState()
        // The local-only button is always hidden on this screen.
        binding.localOnlyButton.visibility = View.GONE

        // Takes the list size as it stands at this moment; setupReplyStatusList calls the same
        // update again once the list is built.
        publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
    }

    /**
     * Hides and clears the list, then fetches the reply target and follows inReplyToId upward,
     * stopping at an empty id or a status that cannot be fetched. Example: replying to C whose
     * parent is B, whose parent A has no parent, gives [C, B, A]. An empty result removes the
     * adapter; otherwise a timeline adapter is attached and the reply area is marked shown. The
     * toggle button and options menu are refreshed either way.
     */
    suspend fun setupReplyStatusList() {
        binding.list.visibility = View.GONE // ひとまず隠す
        mStatusList = null
        val inReplyToStatusId = mReplyData.inReplyToStatusId
        if (inReplyToStatusId != null) {
            val repository = MstStatusRepository(logger)
            val inReplyToStatus = repository.getAsync(inReplyToStatusId, myAccountIdWIN)
            if (inReplyToStatus == null) {
                logger.dd("inReplyToStatusId[$inReplyToStatusId], but not found.")
            } else {
                // 返信先検出
                logger.dd("inReplyToStatusId[$inReplyToStatusId]")
                val statusList = LinkedList<ListData>()
                mStatusList = statusList
                statusList.add(MstStatusListData(inReplyToStatus))
                var tempReplyToStatusId = inReplyToStatus.inReplyToId
                var count = 0
                // At most 100 parents are fetched after the target, so the list holds at most 101
                // statuses.
                while (count < 100) {
                    if (tempReplyToStatusId.isNullOrEmpty()) {
                        break
                    }
                    val tempReplyToStatus = repository.getAsync(tempReplyToStatusId, myAccountIdWIN)
                    if (tempReplyToStatus != null) {
                        val data = MstStatusListData(tempReplyToStatus)
                        statusList.add(data)
                        tempReplyToStatusId = tempReplyToStatus.inReplyToId
                    } else {
                        break
                    }
                    count += 1
                }
            }
        }
        // Runs even when the list ends up hidden, so the RecyclerView is set up before an adapter
        // is attached or cleared.
        RecyclerViewUtil.setupRecyclerView(binding.list, this)
        logger.dd("statusList[" + mStatusList?.size + "]")
        if (mStatusList == null || mStatusList!!.size < 1) {
            binding.list.visibility = View.GONE
            binding.list.adapter = null
        } else {
            binding.list.visibility = View.VISIBLE

            val adapterConfig = TimelineAdapterConfig()
            // A row click only logs; a picture click opens the media through mediaUrlPresenter.
            adapterConfig.
            setOnRowClickListeners(
                TimelineAdapter.OnRowClickListeners(
                    onClickRowListener = { _, position, view  ->
                        val timelineAdapter = binding.list.adapter as TimelineAdapter?
                        if (timelineAdapter == null) {
                            logger.ee("mAdapter is null")
                        } else {
                            logger.dd("click at[$position], [$view]")
                        }
                    },
                    onClickPictureListener = { view, data, kind, index  ->
                        logger.ii("onClickRowListener.onClickPicture, [" + kind + "][" + data.type + "]")
                        mediaUrlPresenter.openMediaOfListData(this, data, index)
                    })
            )
            adapterConfig.myUserId = accountProvider.getMainAccountId()
            adapterConfig.enableMute = false
            val adapter = timelineAdapterProvider.createTimelineAdapter(
                activity = this,
                fragment = null,
                account = myAccountIdWIN,
                data = mStatusList!!,
                config = adapterConfig,
                logger = logger,
                currentTheme = Theme.currentTheme
            )
            // The emoji image getters are set on the config after the adapter exists, since each
            // getter is constructed with that adapter.
            adapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(this, adapter)
            adapterConfig.mImageGetterForEmojiReactions = EmojiImageGetterForRowAdapter(this, adapter).apply {
                emojiCustomZoomRate = 1.3636364f
            }
            binding.list.adapter = adapter
            // Marking the area shown makes onPrepareOptionsMenu label the menu item as "hide".
            publishDelegate.mShowReplyArea = true
        }
        publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)
        // Invalidating the options menu makes onPrepareOptionsMenu run again, so the reply-area
        // item matches the new list.
        supportInvalidateOptionsMenu()
    }

    // 他のアカウントへ切り替え（引数アカウントを選択状態にする）
    fun switchToOtherAccount(account: TPAccount) {
        // Misskey and Bluesky hand the current text to another compose screen through
        // SwitchToAnotherServiceAccountPresenter. Mastodon switches in place: the new screen name
        // changes myAccountIdWIN, so the next compat-checker read rebuilds it, and the title, icon
        // and bar color are refreshed.
        when (account.serviceType) {
            ServiceType.Misskey -> {
                // The non-null assertion assumes the current posting account is still in the
                // repository.
                val accountForCompose = accountRepository.getAccountByAccountId(myAccountIdWIN)!!
                SwitchToAnotherServiceAccountPresenter(this, accountForCompose, account)
                    .switchToMisskeyAccount(
                    binding.bodyEdit.text.toString(),
                    binding.spoilerEdit.text.toString(),
                    mReplyData.spoilerEnabled,
                    mReplyData.sensitive,
                    mReplyData.visibility.toMkyVisibility.rawValue
                )
            }
            ServiceType.Bluesky -> {
                val text = StringBuilder()
                val spoilerText = binding.spoilerEdit.text.toString()
                // Bluesky gets a single text: with CW "spoiler" enabled and body "hi", it receives
                // "spoiler\nhi"; a disabled or empty CW adds nothing.
                if (mReplyData.spoilerEnabled) {
                    if (spoilerText.isNotEmpty()) {
                        text.append(spoilerText).append("\n")
                    }
                }
                text.append(binding.bodyEdit.text.toString())
                val accountForCompose = accountRepository.getAccountByAccountId(myAccountIdWIN)!!
                SwitchToAnotherServiceAccountPresenter(this, accountForCompose, account).switchToBlueskyAccount(
                    text.toString())
            }
            ServiceType.Mastodon -> {
                val screenNameOrIdAsString = account.screenName
                val accountIdWIN = account.accountIdWIN
                logger.ii("アカウント変更: $screenNameOrIdAsString -> $accountIdWIN")
                mScreenNameWIN = account.screenNameWIN
                composeViewModel.updateTitle()
                startLoadActionBarAccountIcon()
                val actionBar = supportActionBar!!
                publishDelegate.setActionBarColor(account, actionBar)
            }
            else -> logger.ee("illegal service type: " + account.serviceType)
        }
    }

    // 「センシティブ」ボタンの状態更新
    fun updateSensitiveButton() {
        // The text color shows the sensitive state, and the button is visible only with at least
        // one attachment.
        val button = binding.sensitiveButton
        button.setTextColor(publishDelegate.getTextButtonColor(mReplyData.sensitive).value)
        button.visibility = if (mFileAttachDelegate.attachedFileCount >= 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    // 「CW」ボタンの状態（アイコンなど）更新
    fun updateSpoilerAreaState() {
        // The CW edit is shown only while CW is enabled; its text is kept when hidden.
        binding.spoilerButton.setTextColor(publishDelegate.getTextButtonColor(mReplyData.spoilerEnabled).value)
        binding.spoilerEdit.visibility = if (mReplyData.spoilerEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    // 「可視性」ボタンの状態（アイコンなど）更新
    fun updateVisibilityButtonState() {
        val button = binding.visibilityButton
        // Only the icon changes; the label stays the same whichever visibility is chosen.
        val icon = TorvanixUtil.getVisibilityIcon(mReplyData.visibility)
        button.icon = IconWithColor(icon).toDrawable(this, IconSize(28))
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logger.dd("start[" + item.itemId + "]")
        when (item.itemId) {
            PublishCommonR.id.menu_account -> {
                showAccountSelectDialog()
                return true
            }
            PublishCommonR.id.menu_tweet -> {
                composeViewModel.submit()
                return true
            }
            PublishCommonR.id.menu_hide_reply_area -> {
                publishDelegate.toggleReplayAreaVisibility(binding.list, null, mStatusList?.size ?: 0)
                return true
            }
            PublishCommonR.id.menu_hide_attached_image_area -> {
                publishDelegate.toggleAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
                return true
            }
            // With a reply target, this item cancels it by clearing both the reply and quote ids
            // and reloading the list, which then comes back empty and hidden; without one, it
            // opens the chooser for linking another post.
            PublishCommonR.id.menu_link_to_other_tweet -> {
                if (mReplyData.hasReplyTo) {
                    // キャンセル
                    mReplyData.inReplyToStatusId = null
                    mReplyData.quoteId = null
                    lifecycleScope.launch { setupReplyStatusList() }
                } else {
                    // 追加
                    ShowLinkToOtherTootMenuPresenter(this).showTootSelectMenu()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd("start")
        // The account item is always visible and gets its icon set here on every menu preparation.
        val accountItem = menu.findItem(PublishCommonR.id.menu_account).setVisible(true)
        accountItem.icon = TPIcons.accounts.defaultColor().toDrawable(this, IconSize(28))
        menu.findItem(PublishCommonR.id.menu_add_link).setTitle(R.string.menu_add_app_link_tortafen)

        val sharedPreferences = PrefUtil.sharedPreferences
        // The send item in the action bar follows the ShowActionbarTweetButton preference, which
        // is off when unset.
        menu.findItem(PublishCommonR.id.menu_tweet)
            .setVisible(sharedPreferences.getBoolean("ShowActionbarTweetButton", false))
            .setTitle(R.string.toot_button)
            .setIcon(TPIcons.sendButton.toDrawable(this, IconSize(28)))

        // The reply-area item appears only when the list holds at least one status, and its title
        // follows mShowReplyArea.
        val statusList = mStatusList
        if (statusList !== null) {
            if (statusList.size >= 1) {
                menu.findItem(PublishCommonR.id.menu_hide_reply_area).setVisible(true)
                    .setTitle(if (publishDelegate.mShowReplyArea) {
                        R.string.menu_hide_reply_area
                    } else {
                        R.string.menu_show_reply_area
                    })
                    .setIcon(TPIcons.reply.withColor(FuncColor.config).toDrawable(this))
            } else {
                // 非表示
                menu.findItem(PublishCommonR.id.menu_hide_reply_area).isVisible = false
            }
        } else {
            // 非表示
            menu.findItem(PublishCommonR.id.menu_hide_reply_area).isVisible = false
        }

        menu.findItem(PublishCommonR.id.menu_hide_attached_image_area).setVisible(true)
            .setTitle(if (publishDelegate.mShowAttachedImageArea) {
                R.string.menu_hide_attached_image_area
            } else {
                R.string.menu_show_attached_image_area
            })
            .setIcon(TPIcons.picture.withColor(FuncColor.config).toDrawable(this))


        menu.findItem(PublishCommonR.id.menu_link_to_other_tweet).setVisible(true)
            .setTitle(
                SSUtil.replaceToMastodonStyle(this, if (mReplyData.hasReplyTo) {
                    R.string.menu_cancel_reply_to_other_tweet
                } else {
                    R.string.menu_reply_to_other_tweet
                })
            )
            .setIcon(TPIcons.linkToAnotherTweet.toDrawable(this))

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Android calls this after onCreate. The screen name saved in the bundle replaces the one
     * derived from the intent, so an account chosen before recreation is kept; missing keys close
     * the screen.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Activity 再生成時は復元するのみ行う
        logger.ii("restore")
        mReplyData.onRestoreInstanceState(savedInstanceState)
        val screenName = savedInstanceState.getString("ScreenName")
        val instanceName = savedInstanceState.getString("InstanceName")
        if (screenName == null || instanceName == null) {
            Toast.makeText(this, "need ScreenName and InstanceName", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mScreenNameWIN = ScreenNameWIN.of(screenName, instanceName)
        composeViewModel.updateTitle()
        startLoadActionBarAccountIcon()

        // Looked up through myAccountIdWIN, which now reflects the restored screen name.
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        val actionBar = supportActionBar!!
        publishDelegate.setActionBarColor(account, actionBar)
    }

    /**
     * The "ScreenName" and "InstanceName" keys written here are the ones onRestoreInstanceState
     * requires; attachments and reply data write their own entries.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("save")
        mFileAttachDelegate.onSaveInstanceState(outState)
        mReplyData.onSaveInstanceState(outState)
        outState.putString("ScreenName", mScreenNameWIN.screenName.rawValue)
        outState.putString("InstanceName", mScreenNameWIN.instanceName.rawValue)
    }

}
