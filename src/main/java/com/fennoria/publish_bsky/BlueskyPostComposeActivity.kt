/*
 * Runs the screen for composing a Bluesky post. onCreate reads the launching extras to choose the
 * account, the reply or quote target and an optional draft, then wires toolbar and option buttons
 * whose dialogs write into the shared mReplyData and refresh their own buttons. Submit and title
 * refreshes are sent to composeViewModel and come back as effects, which collectFlows gathers and
 * executeEffect routes to BlueskyPostStartPresenter or updateTitleIn. mScreenNameWIN is the
 * current account key, and myAccountIdWIN resolves it on every read, so an account switch or state
 * restore only resets it and redraws the title, icon and bar color.
 */
package com.fennoria.publish_bsky

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.common.util.PrefUtil
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.core_bsky.util.BsTextCounter
import com.fennoria.core_compose.UniversalPostListContent
import com.fennoria.core_compose.UniversalPostListContentUIState
import com.fennoria.core_compose.getMyComposeTheme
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
import com.fennoria.publish_bsky.databinding.ActivityBlueskyPostComposeBinding
import com.fennoria.publish_bsky.draft.BlueskyPostDraftPresenter
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.model.BlueskyPostReplyData
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_bsky.presenter.BlueskyPostStartPresenter
import com.fennoria.publish_bsky.presenter.ShowLinkToOtherPostMenuPresenter
import com.fennoria.publish_common.ComposeActivityBase
import com.fennoria.publish_common.ComposeActivityViewModel
import com.fennoria.publish_common.LoadAccountIconForActionBarPresenter
import com.fennoria.publish_common.R
import com.fennoria.publish_common.draft.ShowDraftListPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.usecase.FileAttachDelegate
import com.fennoria.shared_api.ThemeType
import com.fennoria.core.CS
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.theme.load
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.appendWith
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Bluesky compose screen built on ComposeActivityBase, supplying its own publishDelegate and
 * draftPresenter and keeping all per-post options in mReplyData.
 */
class BlueskyPostComposeActivity : ComposeActivityBase() {
    /**
     * Assigned in onCreate right after inflation; the lazy delegates below read views from it, so
     * they must not be touched before that assignment.
     */
    lateinit var binding: ActivityBlueskyPostComposeBinding

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; the callback ignores the result code and only re-checks
     * the media permission.
     */
    private val applicationDetailsSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // 例外: 権限あるなし判定だけなので結果は無視
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, CS.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE) -> {
                // Permission was granted in the settings screen, so the media picker quick action
                // is reopened without another tap.
                publishDelegate.showMediaQuickAction()
            }
            else -> {
                logger.ww("設定画面から戻るも権限がないので続行不可")
            }
        }
    }

    /**
     * Lazy because it needs binding.LinearLayoutForPicture, which exists only after onCreate
     * inflates the layout; the numeric arguments are passed through as given.
     */
    internal val mFileAttachDelegate: FileAttachDelegate by lazy {
        FileAttachDelegate(this, 4, 1500, logger, applicationDetailsSettingsLauncher, binding.LinearLayoutForPicture, 1)
    }

    /**
     * Lazy for the same reason, and it wraps mFileAttachDelegate, so both share one attachment
     * state.
     */
    override val publishDelegate: PublishDelegate by lazy {
        PublishDelegate(this, logger, mFileAttachDelegate)
    }

    /**
     * Built eagerly with the activity; it is handed to ShowDraftListPresenter and asked to restore
     * a draft in onCreate.
     */
    override val draftPresenter: BlueskyPostDraftPresenter = BlueskyPostDraftPresenter(this)

    /**
     * Holds the reply and quote URIs, languages, sensitive label, threadgate and postgate flag;
     * the menus mutate it, and it is written to and read back from the saved-state bundle.
     */
    val mReplyData = BlueskyPostReplyData()

    /**
     * Passed as a flow to UniversalPostListContent, so replacing its value recomposes the reply
     * list; the size of replyPosts also drives the toggle button and the reply-area menu item.
     */
    private val universalPostListContentUIState: MutableStateFlow<UniversalPostListContentUIState> by lazy {
        MutableStateFlow<UniversalPostListContentUIState>(UniversalPostListContentUIState())
    }

    /**
     * Replaced in onCreate from the account record, in onRestoreInstanceState from the bundle, and
     * in switchToOtherAccount for another Bluesky account.
     */
    var mScreenNameWIN: ScreenNameWIN = ScreenNameWIN.of("", "")

    /**
     * Handles the two effect kinds the view model sends; a submit request and a title refresh both
     * pass through here instead of being called directly.
     */
    private fun executeEffect(effect: ComposeActivityViewModel.Effect) {
        logger.dd("effect: $effect")
        when (effect) {
            is ComposeActivityViewModel.Effect.Submit -> {
                // A new presenter is made for each submit, so no posting state carries over
                // between attempts.
                BlueskyPostStartPresenter(this).startPost()
            }
            is ComposeActivityViewModel.Effect.UpdateTitle -> {
                updateTitleIn()
            }
        }
    }

    private fun initToolbarButtons() {
        publishDelegate.setSubmitButtonVisibility()
        binding.submitButtonTop.setOnClickListener {
            // Goes through the view model, which emits Effect.Submit, so both this button and the
            // menu item end in the same executeEffect path.
            composeViewModel.submit()
        }
        binding.submitButtonTop.setCompoundDrawablesWithIntrinsicBounds(
            TPIcons.sendButton.toDrawable(this),
            null,
            null,
            null
        )
        val pictureSelectButton = binding.pictureSelectButton
        val attachedImageArea = binding.LinearLayoutForPicture
        publishDelegate.initPictureSelectButtons(pictureSelectButton, attachedImageArea)
        val hashtagButton = binding.hashtagButton
        hashtagButton.setOnClickListener {
            publishDelegate.showHashtagListMenu(binding.bodyEdit)
        }
        publishDelegate.updateHashtagButtonState(binding.hashtagButton)
        // Returning true marks the long press as consumed, so it does not also trigger the hashtag
        // list on release.
        hashtagButton.setOnLongClickListener {
            publishDelegate.switchAlmeTorMode(binding.bodyEdit, binding.hashtagButton)
            true
        }
        // Account choice is reached through the toolbar logo and the account menu item instead of
        // this button.
        binding.screenNameSelectButton.visibility = View.GONE
        binding.mushButtonTop.visibility = View.GONE
        binding.mushButtonTop.setOnClickListener { publishDelegate.openEmojiPickerOrAppConfirm() }
        publishDelegate.setMushroomButtonVisibility()
        binding.draftsButton.icon = TPIcons.draft.toDrawable(this, IconSize(28))
        binding.draftsButton.setOnClickListener {
            // A fresh presenter and repository are made on each tap, so the list reflects drafts
            // as they are at that moment.
            val useCase = ShowDraftListPresenter(this, draftPresenter, BlueskyPostDraftRepository())
            useCase.showDraftsMenu()
        }
        binding.languageButton.also {
            // Sets the label from the current languages before the click handler is attached.
            updateLanguageButton()
            it.setOnClickListener {
                showLanguageSelectMenu()
            }
        }
    }

    /**
     * Wires the editor, toolbar and option buttons; called once from onCreate after the account
     * and extras are resolved.
     */
    private fun setupViews(extras: Bundle?) {
        publishDelegate.setupBodyEdit(extras, binding.bodyEdit)
        publishDelegate.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        initToolbarButtons()
        // setupReplyStatusList suspends while it loads the post, so it runs in a coroutine; the
        // default-hide check waits for it so the toggle sees the loaded count.
        lifecycleScope.launch {
            setupReplyStatusList()
            // setupReplyStatusList sets mShowReplyArea to true when a post is shown, so this
            // toggle starts from the shown state.
            if (TPConfig.isHideComposeReplyAreaByDefault) {
                publishDelegate.toggleReplayAreaVisibility(
                    binding.quoteComposeView,
                    binding.replyAreaToggleButton,
                    universalPostListContentUIState.value.replyPosts.size,
                )
            }
        }
        binding.sensitiveButton.also {
            it.setOnClickListener {
                showSensitiveLabelSelectMenu()
            }
            updateSensitiveButton()
        }
        // Visibility and local-only settings are not offered for Bluesky posts, so both buttons
        // are hidden.
        binding.visibilityButton.visibility = View.GONE
        binding.localOnlyButton.visibility = View.GONE

        binding.threadgateButton.also {
            it.setOnClickListener {
                showThreadgateSelectMenu()
            }
            updateThreadgateButtonState()
        }
        binding.postgateButton.also {
            it.setOnClickListener {
                showPostgateSelectMenu()
            }
            updatePostgateButtonState()
        }
        // These calls read the reply count as it stands when they run; setupReplyStatusList
        // refreshes the toggle visibility again once the post has loaded.
        publishDelegate.updateReplyAreaToggleButtonVisibility(
            binding.replyAreaToggleButton,
            universalPostListContentUIState.value.replyPosts.size,
        )
        publishDelegate.setupReplyAreaToggleButton(
            binding.replyAreaToggleButton,
            binding.quoteComposeView,
            universalPostListContentUIState.value.replyPosts.size,
        )
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
    }

    /**
     * Opens the account picker across Bluesky, Mastodon and Misskey; the chosen account goes to
     * switchToOtherAccount.
     */
    private fun showAccountSelectDialog() {
        // A reply target belongs to the current account, so switching is refused while one is set;
        // a quote alone does not block it.
        if (mReplyData.hasReplyTo) {
            Toast.makeText(this, com.fennoria.public_resource.R.string.cant_change_account_when_reply, Toast.LENGTH_SHORT).show()
            return
        }
        mainUseCaseProvider.showAccountSelectDialog(
            this, myAccountIdWIN,
            listOf(
                ServiceType.Bluesky,
                ServiceType.Mastodon,
                ServiceType.Misskey,
            ),
        ) { account ->
            switchToOtherAccount(account)
        }
    }

    /**
     * Builds a language menu in a fixed order: selected languages first, then ja, en, pt, de, then
     * every other available language, one entry per language code.
     */
    private fun showLanguageSelectMenu() {
        createIconAlertDialogBuilderFromIconProvider().also { builder ->
            builder.setTitle(com.fennoria.public_resource.R.string.language)
            // Snapshot taken when the dialog opens; each item's click handler computes the new
            // list from this snapshot.
            val langs = mReplyData.langsAsStringList.also {
                logger.dd("selectedLangList: $it")
            }
            // Several locales share one language code (for example en_US and en_GB); firstOrNull
            // keeps the first one so each code appears once.
            val localeSet = Locale.getAvailableLocales()
            // mutableMapOf keeps insertion order, so the three passes below decide the menu order;
            // a code already present is never overwritten.
            val localeMap = mutableMapOf<String, Locale>()

            // 選択された言語を先頭に設定
            langs.forEach { lang ->
                localeSet.firstOrNull { it.language == lang }?.also {
                    localeMap[lang] = it
                }
            }
            // Example: with "de" selected the menu starts de, ja, en, pt, because de was already
            // placed by the first pass.
            listOf("ja", "en", "pt", "de").forEach { lang ->
                // ja, en, pt, de を続けて設定
                localeSet.firstOrNull { it.language == lang }?.also { locale ->
                    if (localeMap[lang] == null) {
                        localeMap[lang] = locale
                    }
                }
            }
            // Adds every remaining language code in the order getAvailableLocales returns them.
            localeSet.forEach { locale ->
                // 残りの言語を設定
                locale.language.also { lang ->
                    if (localeMap[lang] == null) {
                        localeMap[lang] = locale
                    }
                }
            }

            // Each entry shows a check icon when its code is in the snapshot and is titled by the
            // locale's display language.
            localeMap.forEach { (lang, locale) ->
                builder.addMenu(
                    menuIcon = MenuIcon(TPIcons.checkedOrTransparentIcon(langs.contains(lang))),
                    title = locale.displayLanguage,
                ) {
                    // Toggles the code: removing it keeps the others' order, adding it puts it
                    // first. Example: ["en"] plus ja gives "ja,en"; ["en"] minus en gives an empty
                    // string.
                    if (langs.contains(lang)) {
                        // すでに含まれている場合は削除
                        mReplyData.langs = langs.filterNot { it == lang }.joinToString(",")
                    } else {
                        // 含まれていない場合は追加
                        mReplyData.langs = arrayListOf(lang).also { it.addAll(langs) }.joinToString(",")
                    }
                    updateLanguageButton()
                }
            }
            // The only button closes the dialog without changing anything.
            builder.setPositiveButton(com.fennoria.common.R.string.common_cancel)
            builder.show()
        }
    }

    /**
     * Offers two quote settings; the blue icon marks the one currently in mReplyData.disableQuote,
     * and a pick updates the button label.
     */
    private fun showPostgateSelectMenu() {
        createIconAlertDialogBuilderFromIconProvider().also { builder ->
            builder.addMenu(
                MenuIcon(
                    TPIcons.quote.icon,
                    if (mReplyData.disableQuote) {
                        TPColor.ICON_DEFAULT_COLOR
                    } else {
                        TPColor.COLOR_BLUE
                    }
                ),
                getString(com.fennoria.public_resource.R.string.postgate_quote_enabled)
            ) {
                mReplyData.disableQuote = false
                updatePostgateButtonState()
            }
            builder.addMenu(
                MenuIcon(
                    TPIcons.blockIcon,
                    if (!mReplyData.disableQuote) {
                        TPColor.ICON_DEFAULT_COLOR
                    } else {
                        TPColor.COLOR_BLUE
                    }
                ),
                getString(com.fennoria.public_resource.R.string.postgate_quote_disabled)
            ) {
                mReplyData.disableQuote = true
                updatePostgateButtonState()
            }
            builder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)
            builder.show()
        }
    }

    /**
     * Offers no label plus three sensitive labels; null stands for no label, and the check icon
     * marks the one equal to the current sensitiveType.
     */
    private fun showSensitiveLabelSelectMenu() {
        createIconAlertDialogBuilderFromIconProvider().also { builder ->
            builder.setTitle(com.fennoria.public_resource.R.string.sensitive_label)
            listOf(
                null as BsSensitiveType?,
                BsSensitiveType.Sexual,
                BsSensitiveType.Nudity,
                BsSensitiveType.Porn,
            ).forEach { it ->
                builder.addMenu(
                    menuIcon = MenuIcon(TPIcons.checkedOrTransparentIcon(mReplyData.sensitiveType == it)),
                    title = getString(
                        when (it) {
                            null -> com.fennoria.public_resource.R.string.sensitive_label_nothing
                            else -> it.titleStringId
                        }
                    ),
                ) {
                    // Storing the choice and refreshing the button text and color is all;
                    // attachment visibility is rechecked in updateSensitiveButton too.
                    mReplyData.sensitiveType = it
                    updateSensitiveButton()
                }
            }
            builder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)
            builder.show()
        }
    }

    /**
     * Offers four preset reply rules; the one equal to mReplyData.threadgateValue is drawn blue,
     * and a pick updates the threadgate button.
     */
    private fun showThreadgateSelectMenu() {
        createIconAlertDialogBuilderFromIconProvider().also { builder ->
            builder.setTitle(com.fennoria.public_resource.R.string.threadgate_who_can_reply)
            listOf(
                ThreadgateValue.everybody,
                ThreadgateValue.nobody,
                ThreadgateValue.mention,
                ThreadgateValue.following,
            ).forEach { threadgateValue ->
                builder.addMenu(
                    title = if (threadgateValue.type == ThreadgateType.List) {
                        SpannableStringBuilder().append(
                            getString(
                                threadgateValue.type.itemTextStringId,
                                threadgateValue.listName
                            )
                        )
                    } else {
                        SpannableStringBuilder().append(
                            getString(threadgateValue.type.itemTextStringId),
                        )
                    },
                    menuIcon = MenuIcon(
                        threadgateValue.type.iconId,
                        if (mReplyData.threadgateValue == threadgateValue) {
                            TPColor.COLOR_BLUE
                        } else {
                            TPColor.ICON_DEFAULT_COLOR
                        },
                    ),
                ) {
                    mReplyData.threadgateValue = threadgateValue
                    updateThreadgateButtonState()
                }
            }
            builder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)
            builder.show()
        }
    }

    /**
     * アクションバーにアカウントアイコン画像を読み込む
     */
    private fun startLoadActionBarAccountIcon() {
        // Runs in lifecycleScope so the icon load is cancelled if the activity is destroyed; it
        // uses the current mScreenNameWIN and myAccountIdWIN.
        lifecycleScope.launch {
            LoadAccountIconForActionBarPresenter(this@BlueskyPostComposeActivity).loadAsync(
                mScreenNameWIN, myAccountIdWIN, ServiceType.Bluesky
            )
        }
    }

    /**
     * タイトル文字列生成と設定
     */
    private fun updateTitleIn() {
        val strTitle = SpannableStringBuilder()

        val tweetText = binding.bodyEdit.text.toString()
        // BsTextCounter counts the text by its own rule rather than String.length, so the prefix
        // and limit check follow that rule.
        val length = BsTextCounter().getTextCountAsInt(tweetText)
        logger.dd("doUpdateTitle length[$length]")

        var strCount = ""
        var tooLongText = false
        // With remaining count on, 280 counted gives a prefix of 20 and 310 gives -10 with
        // tooLongText true; with it off, 0 characters gives no prefix at all.
        if (TPConfig.showRemainTweetLength.value) {
            strCount =
                "[" + (postLengthLimit - length) + getString(com.fennoria.public_resource.R.string.write_view_chars) + "] "
            tooLongText = length > postLengthLimit
        } else if (length > 0) {
            strCount = "[" + length + getString(com.fennoria.public_resource.R.string.write_view_chars) + "] "
            tooLongText = length > postLengthLimit
        }
        if (strCount.isNotEmpty()) {
            // The prefix is appended slightly smaller than the rest of the title.
            strTitle.appendWith(strCount).relativeSize(0.9f)
        }
        // mBaseTitle is captured in onCreate, so each refresh starts from the same base instead of
        // stacking prefixes.
        strTitle.append(composeViewModel.mBaseTitle) // 「書き込み」などタイトル + アカウント名

        val accountDao = accountRepository.getAccountByAccountId(myAccountIdWIN)
        strTitle.append(" ")
        // Uses the alias or screen name from the account record, or an @ plus mScreenNameWIN when
        // no record is found.
        strTitle.append(accountDao?.accountAliasOrScreenName ?: ("@" + mScreenNameWIN))

        publishDelegate.setTitleTextColor(strTitle, tooLongText, accountDao)
        supportActionBar?.title = strTitle
        binding.submitButtonTop.text = getString(com.fennoria.public_resource.R.string.toot_button)
    }

    /**
     * Looked up on every read from mScreenNameWIN; when no Bluesky account matches, it falls back
     * to the main account id.
     */
    val myAccountIdWIN: AccountIdWIN
        get() = accountRepository.getAccountByScreenNameWIN(mScreenNameWIN, ServiceType.Bluesky)?.accountIdWIN
                ?: accountProvider.mainAccountIdWIN

    /**
     * Used only by updateTitleIn for the remaining count and the too-long check.
     */
    val postLengthLimit = 300 // 文字数カウント用の文字数上限

    /**
     * True only with an empty body and no attached files.
     */
    override fun isInitialInputState(): Boolean {
        return binding.bodyEdit.text.toString().isEmpty() &&
                mFileAttachDelegate.attachedFileCount == 0
    }

    /**
     * Attachment changes also change the sensitive button, which is shown only when a file is
     * attached.
     */
    override fun onChangedSelectedPicture() {
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        updateSensitiveButton()
    }

    /**
     * Sets up config and theme before inflating so the views use them, then resolves the account
     * from extras, finishing the screen when none can be found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedUtilProvider.setupApplicationConfig(this, logger)
        load(Theme.currentTheme)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)
        SharedUtil.setRequestedOrientation(this)

        // Inflation must come before publishDelegate.onCreate, because that lazily builds
        // mFileAttachDelegate, which reads the binding.
        binding = ActivityBlueskyPostComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logger.ii("start")

        publishDelegate.onCreate()

        setSupportActionBar(binding.toolbar1)

        // recover
        mFileAttachDelegate.onRestoreInstanceState(savedInstanceState)

        // load extra-info
        val extras: Bundle? = intent.extras
        // Defaults used when the activity starts without extras: default account id, no draft, no
        // error message.
        var accountIdWIN: AccountIdWIN = AccountIdWIN.DEFAULT
        var restoreDraftKey: Long = -1
        var errorMessage: CharSequence? = null
        if (extras != null) {
            val accountIdString = extras.getString("ACCOUNT_ID")
            val instanceNameRaw = extras.getString("INSTANCE_NAME", "")
            // The instance name is required; without it the screen shows a toast and closes.
            if (instanceNameRaw.isNullOrEmpty()) {
                Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            logger.dd("instanceNameRaw[$instanceNameRaw]")
            // A missing ACCOUNT_ID is passed as "-1"; whenever the resulting id counts as default,
            // the current or first Bluesky account is used, and with none the screen closes.
            accountIdWIN = AccountIdWIN.of(accountIdString ?: "-1", instanceNameRaw)
            if (accountIdWIN.isDefaultAccountId()) {
                val mainAccountWIN =
                    AccountLoader(logger, this).getCurrentOrFirstBlueskyAccount()?.accountIdWIN
                if (mainAccountWIN == null) {
                    Toast.makeText(this, "need mainAccount of mastodon", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                accountIdWIN = mainAccountWIN
            }
            logger.dd("accountIdWIN[$accountIdWIN]")

            mReplyData.loadFromExtras(extras)

            if (extras.getBoolean("FROM_NOTIFICATION")) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
            }
            // -1 means no draft; the restore below runs only for other values.
            restoreDraftKey = extras.getLong("RESTORE_DRAFT_KEY", -1)

            errorMessage = extras.getCharSequence("ERROR_MESSAGE")
        }
        logger.dd("errorMessage[$errorMessage]")
        // setup account
        val dao = accountRepository.getAccountByAccountId(accountIdWIN)
        // Without extras accountIdWIN is still DEFAULT and is looked up as is; no account or no
        // screen name closes the screen.
        if (dao?.screenNameWIN == null) {
            Toast.makeText(this, "Please log-in first", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Non-null here, as the check above returns otherwise.
        mScreenNameWIN = dao.screenNameWIN!!

        // Present because setSupportActionBar was called with the toolbar just above.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setLogo(com.fennoria.shared_core.R.drawable.ic_launcher)
        publishDelegate.setLogoImageViewClickListener(binding.toolbar1) { showAccountSelectDialog() }
        startLoadActionBarAccountIcon()
        publishDelegate.setActionBarColor(dao, actionBar)

        // setup extra-info
        if (extras != null) {
            // On recreation the attachments came from the saved bundle, so the extras are not read
            // for files again.
            if (savedInstanceState != null) {
                logger.dd("復元処理なので共有対応は不要")
            } else {
                publishDelegate.loadAttachFilesFromExtras(extras)
            }
        }
        // Effect collection is started before views are wired, so submit and title effects
        // triggered from the views are handled.
        collectFlows()
        setupViews(extras)

        // Captured before the first updateTitleIn, which then builds the prefixed title on top of
        // it.
        composeViewModel.mBaseTitle = title
        updateTitleIn()

        // ドラフトから復元
        if (restoreDraftKey != -1L) {
            // Runs after setupViews so the restored values go into widgets that are already wired.
            draftPresenter.restoreDraft(restoreDraftKey)
        }

        // エラーメッセージ表示
        errorMessage?.also {
            ShowExceptionMessagePresenter.showErrorMessage(this, it, true)
        }

        publishDelegate.ensureNotificationPermission()
    }

    /**
     * flowを収集
     */
    private fun collectFlows() {
        // Collects while the activity is at least CREATED, which keeps effects handled even while
        // it is stopped, until it is destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    composeViewModel.effect.collect {
                        executeEffect(it)
                    }
                }
            }
        }
    }

    /**
     * Adjusts menu items to the current state; supportInvalidateOptionsMenu in
     * setupReplyStatusList makes this run again after the reply post changes.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd("start")
        menu.findItem(R.id.menu_account)
            .setVisible(true)
            .setIcon(TPIcons.accounts.defaultColor().toDrawable(this, IconSize(28)))
        menu.findItem(R.id.menu_add_link)
            .setTitle(com.fennoria.public_resource.R.string.menu_add_app_link_tortafen)

        // The send item appears only when the ShowActionbarTweetButton preference is true; it
        // defaults to false.
        val pref = PrefUtil.sharedPreferences
        menu.findItem(R.id.menu_tweet)
            .setVisible(pref.getBoolean("ShowActionbarTweetButton", false))
            .setTitle(com.fennoria.public_resource.R.string.toot_button)
            .setIcon(TPIcons.sendButton.toDrawable(this, IconSize(28)))

        // The reply-area item exists only when a reply or quote post is shown, and its title
        // follows mShowReplyArea.
        if (universalPostListContentUIState.value.replyPosts.isNotEmpty()) {
            menu.findItem(R.id.menu_hide_reply_area)
                .setVisible(true)
                .setTitle(
                    if (publishDelegate.mShowReplyArea) {
                        com.fennoria.public_resource.R.string.menu_hide_reply_area
                    } else {
                        com.fennoria.public_resource.R.string.menu_show_reply_area
                    }
                )
                .setIcon(TPIcons.reply.withColor(FuncColor.config).toDrawable(this))
        } else {
            menu.findItem(R.id.menu_hide_reply_area).setVisible(false)
        }

        // The attached-image area toggle is not offered on this screen.
        menu.findItem(R.id.menu_hide_attached_image_area).setVisible(false)

        val linkItem = menu.findItem(R.id.menu_link_to_other_tweet).setVisible(true)
        // With a reply or quote set the item cancels it, otherwise it picks a post;
        // onOptionsItemSelected uses the same condition.
        linkItem.setTitle(
            SSUtil.replaceToMastodonStyle(
                this,
                if (mReplyData.hasReplyTo || mReplyData.hasQuote) {
                    com.fennoria.public_resource.R.string.menu_cancel_reply_to_other_tweet
                } else {
                    com.fennoria.public_resource.R.string.menu_reply_to_other_tweet
                }
            )
        )
            .setIcon(
                TPIcons.linkToAnotherTweet.toDrawable(this)
            )

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logger.dd("start[" + item.itemId + "]")
        return when (item.itemId) {
            R.id.menu_account -> {
                showAccountSelectDialog()
                true
            }
            R.id.menu_tweet -> {
                composeViewModel.submit()
                true
            }
            R.id.menu_hide_reply_area -> {
                publishDelegate.toggleReplayAreaVisibility(
                    binding.quoteComposeView,
                    binding.replyAreaToggleButton,
                    universalPostListContentUIState.value.replyPosts.size,
                )
                true
            }
            R.id.menu_hide_attached_image_area -> {
                publishDelegate.toggleAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
                true
            }
            R.id.menu_link_to_other_tweet -> {
                // Clearing both URIs and reloading empties the list, hides the reply area and
                // invalidates the menu, so this item flips back to pick mode.
                if (!mReplyData.hasReplyTo && !mReplyData.hasQuote) {
                    ShowLinkToOtherPostMenuPresenter(this).showPostSelectMenu()
                } else {
                    mReplyData.inReplyToPostUri = null
                    mReplyData.quoteUri = null
                    lifecycleScope.launch {
                        setupReplyStatusList()
                    }
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Saves attachments, reply data and the account key; the two string keys must match those read
     * in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("save")
        mFileAttachDelegate.onSaveInstanceState(outState)
        mReplyData.onSaveInstanceState(outState)
        outState.putString("ScreenName", mScreenNameWIN.screenName.rawValue)
        outState.putString("InstanceName", mScreenNameWIN.instanceName.rawValue)
    }

    /**
     * Runs after onCreate, so the saved account and reply data replace the values onCreate took
     * from the extras.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("restore")
        // recover from bundle
        mReplyData.onRestoreInstanceState(savedInstanceState)
        val screenName = savedInstanceState.getString("ScreenName")
        val instanceName = savedInstanceState.getString("InstanceName")
        // Without both keys the account cannot be rebuilt, so the screen closes.
        if (screenName == null || instanceName == null) {
            Toast.makeText(this, "need ScreenName and InstanceName", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            mScreenNameWIN = ScreenNameWIN.of(screenName, instanceName)
            // Goes through the view model and comes back as Effect.UpdateTitle, ending in
            // updateTitleIn.
            composeViewModel.updateTitle()
            startLoadActionBarAccountIcon()
            val accountDao = accountRepository.getAccountByAccountId(myAccountIdWIN)
            val actionBar = supportActionBar!!
            publishDelegate.setActionBarColor(accountDao, actionBar)
        }
    }

    /**
     * リプライ情報セットアップ
     */
    suspend fun setupReplyStatusList() {
        // Empties the list first so a cleared or failed target leaves no stale post behind.
        universalPostListContentUIState.value = universalPostListContentUIState.value.copy(listOf())
        // inReplyToPostUri, quoteUri どちらかが指定されていれば、そのPost情報を表示
        (mReplyData.inReplyToPostUri ?: mReplyData.quoteUri)?.also { postUri ->
            val post = try {
                BsGetPostRepository(myAccountIdWIN, logger).loadFromCacheOrAPI(postUri)
            } catch (e: Exception) {
                logger.ee("loadFromCacheOrAPI failed.", e)
                null
            }
            if (post == null) {
                logger.dd("inReplyToPostUri[$postUri], but not found.")
            } else {
                logger.dd("inReplyToPostUri[$postUri]")
                // Loaded only when the post is itself a reply; its failure is logged and the post
                // is shown without a parent.
                val parentPostUri = post.record?.asFeedPost?.reply?.parent?.uri
                val parentPost = if (parentPostUri == null) {
                    null
                } else {
                    try {
                        BsGetPostRepository(myAccountIdWIN, logger).loadFromCacheOrAPI(parentPostUri)
                    } catch (e: Exception) {
                        logger.ee("loadFromCacheOrAPI failed(parent).", e)
                        null
                    }
                }
                val status = post.toUniversalPost(
                    myAccountIdWIN.accountId,
                    parentPost
                )
                universalPostListContentUIState.value = universalPostListContentUIState.value.copy(listOf(status))
            }
        }
        logger.dd("replyPosts[${universalPostListContentUIState.value.replyPosts.size}]")

        if (universalPostListContentUIState.value.replyPosts.isNotEmpty()) {
            val quoteComposeView = binding.quoteComposeView
            quoteComposeView.visibility = View.VISIBLE
            // The composition is disposed when the view tree's lifecycle is destroyed.
            quoteComposeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            quoteComposeView.setContent {
                MaterialTheme(
                    colorScheme = getMyComposeTheme(Theme.currentTheme)
                ) {
                    UniversalPostListContent(
                        universalPostListContentUIState = universalPostListContentUIState,
                        onClickMediaInPost = { universalPostForMedia, position ->
                            // show media
                            universalPostForMedia.mediaEntities.getOrNull(position)?.also { entity ->
                                mediaUrlPresenter.openMediaForImageViewer(
                                    activity = this@BlueskyPostComposeActivity,
                                    clickedMediaUrl = entity.url,
                                    mediaEntityList = universalPostForMedia.mediaEntities,
                                    videoThumbnailUrlList = emptyList(),
                                    imageList = null,
                                )
                            }
                        },
                    )
                }
            }
            // Marks the area as shown, which the default-hide toggle in setupViews and the menu
            // title rely on.
            publishDelegate.mShowReplyArea = true
        } else {
            binding.quoteComposeView.visibility = View.GONE
        }
        // Passes null for the button, with the count that decides its visibility.
        publishDelegate.updateReplyAreaToggleButtonVisibility(null, universalPostListContentUIState.value.replyPosts.size)
        supportInvalidateOptionsMenu()
    }

    /**
     * 別アカウントに変更
     */
    fun switchToOtherAccount(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Mastodon -> {
                SwitchToAnotherServiceAccountPresenter(
                    context = this,
                    fromAccount = accountRepository.getAccountByAccountId(myAccountIdWIN)!!,
                    account = account
                ).switchToMastodonAccount(
                    body = binding.bodyEdit.text.toString(),
                    spoiler = "",
                    mReplyData.spoilerEnabled,
                    false,
                    null,
                )
            }
            ServiceType.Misskey -> {
                SwitchToAnotherServiceAccountPresenter(
                    context = this,
                    fromAccount = accountRepository.getAccountByAccountId(myAccountIdWIN)!!,
                    account = account
                ).switchToMisskeyAccount(
                    body = binding.bodyEdit.text.toString(),
                    spoiler = "",
                    mReplyData.spoilerEnabled,
                    false,
                    null,
                )
            }
            ServiceType.Bluesky -> {
                logger.ii("アカウント変更: ${account.screenName} -> ${account.accountIdWIN}")
                // Changing mScreenNameWIN changes myAccountIdWIN, so title, icon and bar color are
                // redrawn for the new account; reply data is kept.
                mScreenNameWIN = account.screenNameWIN
                composeViewModel.updateTitle()
                startLoadActionBarAccountIcon()
                supportActionBar!!.also { actionBar ->
                    publishDelegate.setActionBarColor(account, actionBar)
                }
            }
            else -> {
                logger.ee("illegal service type: ${account.serviceType}")
            }
        }
    }

    fun updateVisibilityButtonState() {
        // do nothing
    }

    /**
     * Hidden while replying; otherwise the label shows whether quoting is allowed.
     */
    fun updatePostgateButtonState() {
        if (mReplyData.inReplyToPostUri != null) {
            binding.postgateButton.visibility = View.GONE
        } else {
            binding.postgateButton.visibility = View.VISIBLE
            binding.postgateButton.text = if (mReplyData.disableQuote) {
                getString(com.fennoria.public_resource.R.string.postgate_quote_disabled)
            } else {
                getString(com.fennoria.public_resource.R.string.postgate_quote_enabled)
            }
        }
    }

    /**
     * Example: ["ja","en"] under an English device locale shows "Japanese, English"; an empty list
     * shows the plain language label.
     */
    fun updateLanguageButton() {

        binding.languageButton.also {
            val langs = mReplyData.langsAsStringList
            it.text = if (langs.isEmpty()) {
                getString(com.fennoria.public_resource.R.string.language)
            } else {
                langs.joinToString(", ") { lang ->
                    Locale.forLanguageTag(lang).displayLanguage
                }
            }
            logger.dd("langs: $langs -> ${it.text}")
        }
    }

    /**
     * Hidden while replying; otherwise the icon and short text follow the current threadgate type.
     */
    fun updateThreadgateButtonState() {
        if (mReplyData.inReplyToPostUri != null) {
            binding.threadgateButton.visibility = View.GONE
        } else {
            binding.threadgateButton.visibility = View.VISIBLE
            binding.threadgateButton.icon = IconWithColor(
                mReplyData.threadgateValue.type.iconId
            ).toDrawable(this, IconSize(28))
            binding.threadgateButton.text = getString(mReplyData.threadgateValue.type.shortTextStringId)
        }
    }

    /**
     * The literal "NSFW" is used when no label is set, hence the lint suppression.
     */
    @SuppressLint("SetTextI18n")
    fun updateSensitiveButton() {
        binding.sensitiveButton.also { button ->
            button.setTextColor(publishDelegate.getTextButtonColor(mReplyData.sensitiveType != null).value)
            when (mReplyData.sensitiveType) {
                BsSensitiveType.Sexual -> {
                    button.setText(com.fennoria.public_resource.R.string.sensitive_label_sexual)
                }
                BsSensitiveType.Nudity -> {
                    button.setText(com.fennoria.public_resource.R.string.sensitive_label_nudity)
                }
                BsSensitiveType.Porn -> {
                    button.setText(com.fennoria.public_resource.R.string.sensitive_label_porn)
                }
                null -> {
                    button.text = "NSFW"
                }
            }
            // 画像選択されていない場合は非表示
            button.visibility =
                when {
                    // With no attached file the button is hidden, whatever label is stored.
                    mFileAttachDelegate.attachedFileCount < 1 -> View.GONE
                    else -> View.VISIBLE
                }
        }
    }
}
