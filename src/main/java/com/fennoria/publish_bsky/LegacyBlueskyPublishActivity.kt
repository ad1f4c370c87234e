/*
 * Drives a view-based screen for composing a Bluesky post. It resolves the posting account from
 * launch extras or saved state, wires the editor, toolbar buttons and option menu, and shows the
 * post being replied to or quoted. Post settings live in postMetadata: each picker writes there
 * and then calls the matching update method to redraw its button. Submit and title refreshes go
 * through publishViewModel, whose effects are collected in collectFlows and dispatched by
 * executeEffect. The account is held only as mScreenNameWIN, and myAccountIdWIN re-resolves it on
 * every read. When isComposeMode() is true, onCreate and onRestoreInstanceState stop before any of
 * this view setup.
 */
package com.fennoria.publish_bsky

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.CS
import com.fennoria.core.CSA
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.util.AccountLoader
import com.fennoria.core.util.BsTextCounter
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.core_compose.getColorScheme
import com.fennoria.core_compose.universal_post.UniversalPostListContent2
import com.fennoria.core_compose.universal_post.UniversalPostListContentUIState
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.publish_bsky.databinding.ActivityBlueskyPostComposeBinding
import com.fennoria.publish_bsky.draft.BlueskyDraftPresenter
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_bsky.model.getIconIdAndroid
import com.fennoria.publish_bsky.model.loadFromExtras
import com.fennoria.publish_bsky.model.onRestoreInstanceState
import com.fennoria.publish_bsky.model.onSaveInstanceState
import com.fennoria.publish_bsky.presenter.BlueskyPublishStartPresenter
import com.fennoria.publish_bsky.presenter.ShowLinkToOtherPostMenuPresenter
import com.fennoria.publish_common.LoadAccountIconForActionBarPresenter
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.publish_common.PublishActivityViewModel
import com.fennoria.publish_common.draft.ShowDraftListPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostPresenter
import com.fennoria.publish_common.usecase.FileAttachUIDelegate
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res.string as CommonStrings
import resources.sensitiveLabelNone
import java.util.Locale
import java.util.Objects

/**
 * Inherits logger, repositories, providers and publishViewModel from PublishActivityBase. binding
 * is lateinit and assigned only in onCreate, so every member that touches it, directly or through
 * the lazy delegates below, must first run after onCreate has inflated it.
 */
abstract class LegacyBlueskyPublishActivity : PublishActivityBase() {
    lateinit var binding: ActivityBlueskyPostComposeBinding

    /**
     * Lazy because it captures binding.LinearLayoutForPicture, which exists only after onCreate
     * inflates the binding. It also needs applicationDetailsSettingsLauncher, which is declared
     * further down and would still be unset if this ran during construction.
     */
    internal val mFileAttachUIDelegate by lazy {
        FileAttachUIDelegate(
            this,
            4,
            1500,
            logger,
            applicationDetailsSettingsLauncher,
            binding.LinearLayoutForPicture,
            1
        )
    }


    /**
     * Built on first use from mFileAttachUIDelegate, so it carries the same requirement that the
     * binding is already inflated. onCreate first touches it at publishDelegate.onCreate(), right
     * after setContentView.
     */
    override val publishDelegate: PublishDelegate by lazy {
        PublishDelegate(this, logger, mFileAttachUIDelegate, ServiceType.Bluesky)
    }

    /**
     * Unlike the lazy delegates above, this is created eagerly at construction with this activity.
     * Its restoreDraftByKey is only called from onCreate's coroutine, after setupViews has
     * prepared the editor.
     */
    override val draftPresenter = BlueskyDraftPresenter(this)

    /**
     * Single holder of the reply and quote URIs, languages, sensitive label, threadgate and quote
     * setting. onCreate fills it from extras, the instance-state methods save and restore it, and
     * every button, menu and update method below reads it.
     */
    val postMetadata = BlueskyPostMetadata()


    /**
     * State shared with the Compose reply list inside quoteComposeView. setupReplyStatusList
     * replaces its value, the composable is handed the flow itself, and the reply-area toggles
     * read replyPosts.size from it.
     */
    private val universalPostListContentUIState by lazy {
        MutableStateFlow(UniversalPostListContentUIState())
    }

    /**
     * Used by updateTitleIn for both the count or remaining text and the over-limit title color.
     * The count compared against it comes from BsTextCounter, not String.length.
     */
    val postLengthLimit = 300

    /**
     * Empty placeholder until onCreate or onRestoreInstanceState sets the real account;
     * switchToOtherAccount also replaces it.
     */
    var mScreenNameWIN: ScreenNameWIN = ScreenNameWIN.of("", "")
    /**
     * Recomputed on every read by looking up the Bluesky account that matches mScreenNameWIN. When
     * the repository returns null it falls back to accountProvider.mainAccountIdWIN, so changing
     * mScreenNameWIN alone changes the account that every later call uses.
     */
    val myAccountIdWIN: AccountIdWIN
        get() {
            val account = accountRepository.getAccountByScreenNameWIN(
                mScreenNameWIN,
                ServiceType.Bluesky
            )
            return account?.accountIdWIN ?: accountProvider.mainAccountIdWIN
        }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The callback runs whenever the launched screen returns,
     * whatever result it reports.
     */
    private val applicationDetailsSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        logger.dd { "設定画面から戻ってきたので再度試す" }
        // The ActivityResult is ignored. Only the current media read permission decides whether
        // the media quick action opens again or the attempt is dropped with a warning.
        if (ContextCompat.checkSelfPermission(this@LegacyBlueskyPublishActivity, CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // 権限ができたのでカメラかフォルダを開く
            publishDelegate.showMediaQuickAction()
        } else {
            logger.ww("設定画面から戻るも権限がないので続行不可")
        }
    }
    /**
     * repeatOnLifecycle(CREATED) keeps collecting from the time onCreate calls this until the
     * activity is destroyed. Effects emitted while the screen is stopped in the background,
     * including Submit, are therefore still executed.
     */
    private fun collectFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                publishViewModel.effect.collect {
                    executeEffect(it)
                }
            }
        }
    }

    /**
     * True only when the body text is empty and no file is attached. A chosen label, language,
     * threadgate or reply target does not count as input.
     */
    override fun isInitialInputState(): Boolean {
            return binding.bodyEdit.text.toString().isEmpty() && 0 == mFileAttachUIDelegate.attachedFileCount
        }

    /**
     * Any match of CS.urlRegex anywhere in the body counts. updateSensitiveButton uses this so
     * that a link alone makes the sensitive label selectable.
     */
    private fun detectUrlInPostText(): Boolean {
        return CS.urlRegex.containsMatchIn(binding.bodyEdit.text.toString())
    }

    /**
     * Called by the base class when the attachment set changes. The sensitive button is refreshed
     * here because its visibility depends on the attachment count.
     */
    override fun onChangedSelectedPicture() {
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
        updateSensitiveButton()
    }

    /**
     * Runs in a fixed order: theme and orientation, binding inflation, account resolution from
     * extras, toolbar, attachment restore and flow collection. It then starts a coroutine for
     * views, title, draft, error message and permission. Any failure to resolve the account
     * finishes the activity before the toolbar is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)
        SharedUtil.setRequestedOrientation(this)

        // Inflated before the compose-mode check so the lateinit binding is set even when this
        // layout is never shown.
        binding = ActivityBlueskyPostComposeBinding.inflate(layoutInflater)

        // In compose mode nothing below runs, so setContentView is never called with this layout
        // and no account or extras are read.
        if (isComposeMode()) {
            return
        }

        setContentView(binding.root)
        logger.ii("start")

        // component
        publishDelegate.onCreate()

        // setup
        mFileAttachUIDelegate.onRestoreInstanceState(savedInstanceState)

        // アカウント情報を取得
        var accountIdWIN: AccountIdWIN = AccountIdWIN.DEFAULT
        // -1 means there is no draft to restore. This matches the default passed to getLong and
        // the check inside the coroutine below.
        var draftKeyForRestore: Long = -1
        var errorMessageForRestore: CharSequence? = null

        val extras = intent.extras

        // Without extras, accountIdWIN stays AccountIdWIN.DEFAULT and no metadata, attachments,
        // draft or error are taken over. The repository lookup further down then decides whether
        // the screen can continue.
        if (extras != null) {
            val instanceName = extras.getString("INSTANCE_NAME", "")
            // getString with a default yields an empty string for a missing key, so both a missing
            // and an empty instance name end the activity here.
            if (instanceName.isNullOrEmpty()) {
                Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            logger.dd { "instanceNameRaw[$instanceName]" }

            val accountIdString = extras.getString("ACCOUNT_ID")
            // A missing ACCOUNT_ID is replaced by "-1" before the id is built. Whenever the result
            // reports isDefaultAccountId, AccountLoader's current or first Bluesky account is used
            // instead, and the activity ends if there is none.
            accountIdWIN = AccountIdWIN.of(accountIdString ?: "-1", instanceName)
            if (accountIdWIN.isDefaultAccountId) {
                val mainAccount = AccountLoader(logger).getCurrentOrFirstBlueskyAccount()
                val mainAccountIdWIN = mainAccount?.accountIdWIN
                if (mainAccountIdWIN == null) {
                    Toast.makeText(this, "need mainAccount of mastodon", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                accountIdWIN = mainAccountIdWIN
            }
            logger.dd { "accountIdWIN[${accountIdWIN}]" }

            // 内容の復帰
            postMetadata.loadFromExtras(extras)

            // 通知から呼び出された場合は親通知を削除
            if (extras.getBoolean("FROM_NOTIFICATION")) {
                // Only the notification with id 1 is cancelled; any other notification stays in
                // place.
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(1)
            }

            // 下書きから復元
            draftKeyForRestore = extras.getLong("RESTORE_DRAFT_KEY", -1)
            // Both values are only recorded here. Draft restore and error display wait until
            // setupViews has configured the editor inside the coroutine below.
            errorMessageForRestore = extras.getCharSequence("ERROR_MESSAGE")
        }

        logger.dd { "errorMessage[${errorMessageForRestore}]" }

        // 初期化
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        // Any failure to map the id to a stored account ends the activity before the toolbar or
        // views are set up, including the no-extras case when the default id does not resolve.
        val screenNameWIN = account?.screenNameWIN ?: run {
            Toast.makeText(this, "Please log-in first", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // From here on, myAccountIdWIN resolves through this screen name rather than through the
        // id taken from extras.
        this@LegacyBlueskyPublishActivity.mScreenNameWIN = screenNameWIN

        // toolbarを追加
        publishDelegate.setupTopToolbar(
            binding.toolbar1,
            account
        ) { showAccountSelectDialog() }

        // 添付画像を復元
        if (extras != null) {
            // On recreation, mFileAttachUIDelegate.onRestoreInstanceState above has already
            // brought the attachments back. Reading them again from the launch extras would add
            // them a second time.
            if (savedInstanceState != null) {
                logger.dd { "復元処理なので共有対応は不要" }
            } else {
                publishDelegate.loadAttachFilesFromExtras(extras)
            }
        }

        // Effects from publishViewModel reach executeEffect only through this collector. That
        // includes the submit requests from the toolbar button and the menu.
        collectFlows()

        // setupViews is suspending, so the rest of the setup runs in this coroutine, in this
        // order. Each later step relies on the editor and buttons that setupViews configured.
        lifecycleScope.launch {
            setupViews(extras)

            // activityTitle
            this@LegacyBlueskyPublishActivity.publishViewModel.mBaseTitle = this@LegacyBlueskyPublishActivity.title
            updateTitleIn()

            // 下書きから復元
            if (draftKeyForRestore != -1L) {
                // Runs after setupViews, so the restored draft lands in an editor whose text
                // watcher is already attached and whose buttons already exist.
                draftPresenter.restoreDraftByKey(draftKeyForRestore)
            }

            // エラーから呼び出された場合
            if (errorMessageForRestore != null) {
                // The message is shown for the account id resolved from extras. It is not
                // re-derived from the screen name.
                ShowExceptionMessagePresenter.showErrorMessage(this@LegacyBlueskyPublishActivity, errorMessageForRestore, true, accountIdWIN)
            }

            // Check the permission
            if (!isComposeMode()) {
                // Requested last, after any draft restore and error message.
                publishDelegate.ensureNotificationPermission()
            }
        }

        // Edge-to-Edge対応
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, Theme.currentTheme.isLightTheme)
        EdgeToEdgeUtil.optimizeImePadding(binding.root)
    }

    /**
     * The parameter receives the intent extras passed in by onCreate, not a saved instance state,
     * and it may be null. It is only handed on to setupBodyEdit.
     */
    private suspend fun setupViews(savedInstanceState: Bundle?) {
        publishDelegate.setupBodyEdit(savedInstanceState, binding.bodyEdit)
        setupTextWatcher()

        publishDelegate.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        initToolbarButtons()
        // Launched as a child coroutine so that loading the reply or quote post, which may call
        // the API, does not hold up the button setup that follows.
        lifecycleScope.launch {
            setupReplyStatusList()
            // The hide-by-default setting is applied only after the reply list has loaded, so the
            // toggle receives the final reply count.
            if (TPConfig2.isHideComposeReplyAreaByDefault) {
                publishDelegate.toggleReplayAreaVisibility(
                    binding.quoteComposeView,
                    binding.replyAreaToggleButton,
                    universalPostListContentUIState.value.replyPosts.size
                )
            }
        }

        // showSensitiveLabelSelectMenu is suspending because it resolves a Compose resource
        // string. Clicks therefore launch it in lifecycleScope.
        binding.sensitiveButton.setOnClickListener {
            lifecycleScope.launch {
                showSensitiveLabelSelectMenu()
            }
        }
        // The initial state comes from postMetadata, which onCreate may already have filled from
        // extras.
        updateSensitiveButton()

        // The visibility and local-only options are not offered on this screen, so both buttons
        // are always hidden.
        binding.visibilityButton.visibility = View.GONE
        binding.localOnlyButton.visibility = View.GONE

        binding.threadgateButton.setOnClickListener {
            lifecycleScope.launch {
                showThreadgateSelectMenu()
            }
        }
        updateThreadgateButtonState()

        binding.postgateButton.setOnClickListener {
            showPostgateSelectMenu()
        }
        updatePostgateButtonState()

        // Both calls read the reply count as it stands now, while the child coroutine above may
        // still be loading. setupReplyStatusList updates the toggle visibility itself when it
        // finishes.
        publishDelegate.updateReplyAreaToggleButtonVisibility(
            binding.replyAreaToggleButton,
            universalPostListContentUIState.value.replyPosts.size
        )
        publishDelegate.setupReplyAreaToggleButton(
            binding.replyAreaToggleButton,
            binding.quoteComposeView,
            universalPostListContentUIState.value.replyPosts.size
        )

        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
    }

    /**
     * Only the sensitive button reacts to edits here. Its visibility depends on whether the body
     * contains a URL, so it is re-evaluated after every change.
     */
    private fun setupTextWatcher() {
        binding.bodyEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSensitiveButton()
            }
        })
    }



    /**
     * Counterpart of onSaveInstanceState. In compose mode only the base class restore runs.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        if (isComposeMode()) {
            return
        }

        logger.ii("restore")

        postMetadata.onRestoreInstanceState(savedInstanceState)

        val screenName = savedInstanceState.getString("ScreenName")
        val instanceName = savedInstanceState.getString("InstanceName")
        // Both keys are written together by onSaveInstanceState. If either is missing, the account
        // cannot be rebuilt and the activity ends.
        if (screenName == null || instanceName == null) {
            Toast.makeText(this, "need ScreenName and InstanceName", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mScreenNameWIN = ScreenNameWIN.of(screenName, instanceName)

        // The title refresh is requested through publishViewModel instead of calling updateTitleIn
        // directly.
        publishViewModel.updateTitle()

        // Goes through myAccountIdWIN, so an unknown screen name falls back to the main account
        // for the action bar color and logo.
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        publishDelegate.setupActionBarColorAndLogo(account)
    }

    /**
     * Stores attachments, post metadata, and the screen name with its instance as raw strings.
     * onRestoreInstanceState reads these same two string keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        logger.ii("save")

        mFileAttachUIDelegate.onSaveInstanceState(outState)
        postMetadata.onSaveInstanceState(outState)

        outState.putString("ScreenName", mScreenNameWIN.screenName.rawValue)
        outState.putString("InstanceName", mScreenNameWIN.instanceName.rawValue)
    }

    /**
     * Called again after every supportInvalidateOptionsMenu, which setupReplyStatusList issues
     * whenever the reply list changes.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd { "start" }

        publishDelegate.prepareMenu(menu)

        // The reply-area item is visible only while a reply or quote post is loaded. Its title
        // follows publishDelegate.mShowReplyArea.
        if (universalPostListContentUIState.value.replyPosts.isNotEmpty()) {
            menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area)
                .setVisible(true)
                .setTitle(
                    if (publishDelegate.mShowReplyArea) {
                        com.fennoria.public_resource.R.string.menu_hide_reply_area
                    } else {
                        com.fennoria.public_resource.R.string.menu_show_reply_area
                    }
                )
                .setIcon(
                    TPIcons.reply.withColor(FuncColor.config).toDrawable(this)
                )
        } else {
            menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area)
                .setVisible(false)
        }

        // menu_hide_attached_image_areaを非表示
        menu.findItem(com.fennoria.publish_common.R.id.menu_hide_attached_image_area).setVisible(false)

        // Bluesky独自の「他への投稿へのリンクメニュー」を設定
        menu.findItem(com.fennoria.publish_common.R.id.menu_link_to_other_tweet)
            .setVisible(true)
            .setTitle(
                if (!postMetadata.hasReplyTo && !postMetadata.hasQuote) {
                    // Either a reply or a quote target switches the item to its cancel title. This
                    // matches onOptionsItemSelected, which clears both targets in that case.
                    com.fennoria.public_resource.R.string.menu_reply_to_other_post_bluesky
                } else {
                    com.fennoria.public_resource.R.string.menu_cancel_reply_to_other_post_bluesky
                }
            )
            .setIcon(
                TPIcons.linkToAnotherTweet.toDrawable(this)
            )

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Rebuilds the whole action bar title on each call: optional count text at 90% size, then the
     * base title, a space, and the account alias or "@" plus the screen name. The result is
     * colored by setTitleTextColor.
     */
    private fun updateTitleIn() {
        val activityTitle = SpannableStringBuilder()

        // 文字列
        val postContent = binding.bodyEdit.text.toString()
        val postContentCount = BsTextCounter().getTextCountAsInt(postContent)
        logger.dd { "doUpdateTitle length[$postContentCount]" }
        val postContentCountOrRemainCountText = publishDelegate.getPostContentCountOrRemainCountMessageText(
            TPConfig2.showRemainTweetLength.value,
            postContentCount,
            postLengthLimit
        )
        // The test is strict. With 310 counted characters and a limit of 300 the flag is true; at
        // exactly 300 it stays false.
        val isOverLimit = postContentCount > postLengthLimit
        if (postContentCountOrRemainCountText.isNotEmpty()) {
            activityTitle.appendWith(postContentCountOrRemainCountText)
                .relativeSize(0.9f)
        }

        activityTitle.append(publishViewModel.mBaseTitle)

        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        activityTitle.append(" ")
        // When the account no longer resolves, the string form of mScreenNameWIN is shown instead.
        val accountNameString = account?.accountAliasOrScreenName ?: ("@$mScreenNameWIN")
        activityTitle.append(accountNameString)

        publishDelegate.setTitleTextColor(activityTitle, isOverLimit, account)
        supportActionBar?.setTitle(activityTitle)

        // The submit button label is reset on every title update, not only during setup.
        binding.submitButtonTop.text = getString(com.fennoria.public_resource.R.string.toot_button)
    }

    /**
     * Opens the tapped media of a shown post in the image viewer, passing along the post's full
     * media list. A position outside mediaEntities returns without doing anything.
     */
    private fun setupReplyStatusListLambda(
        activity: LegacyBlueskyPublishActivity,
        universalPost: UniversalPost,
        position: Int
    ) {
        val media = universalPost.mediaEntities.getOrNull(position) ?: return
        val host = activity
        host.mediaUrlPresenter.openMediaForImageViewer(host, media.url, universalPost.mediaEntities, emptyList(), null)
    }

    /**
     * Rebuilds the reply area from postMetadata. It clears the list, loads at most one target
     * post, shows or hides quoteComposeView, and refreshes the toggle and the options menu.
     */
    suspend fun setupReplyStatusList() {
        // Cleared first so that, once the reply and quote URIs are removed, the list ends up empty
        // and the area is hidden.
        universalPostListContentUIState.value = universalPostListContentUIState.value.copy(emptyList())

        // 返信先または引用元の投稿を読み込む
        val targetUri = postMetadata.inReplyToPostUri ?: postMetadata.quoteUri
        if (targetUri != null) {
            // Exceptions from the cache or the API are logged and treated like a missing post, so
            // the area simply stays empty.
            val postView = try {
                BsGetPostRepository(myAccountIdWIN, logger).loadFromCacheOrAPI(targetUri)
            } catch (e: Exception) {
                logger.ee("loadFromCacheOrAPI failed.", e)
                null
            }
            if (postView == null) {
                logger.dd { "inReplyToPostUri[$targetUri], but not found." }
            } else {
                logger.dd { "inReplyToPostUri[$targetUri]" }

                // 親投稿
                val parentUri = postView.record?.asFeedPost?.reply?.parent?.uri
                val parentPostView = if (parentUri != null) {
                    try {
                        BsGetPostRepository(myAccountIdWIN, logger).loadFromCacheOrAPI(parentUri)
                    } catch (e: Exception) {
                        logger.ee("loadFromCacheOrAPI failed(parent).", e)
                        null
                    }
                } else {
                    null
                }

                // The list holds exactly this one post, built with its parent when one was loaded.
                val post = postView.toUniversalPost(myAccountIdWIN.accountId, parentPostView)
                universalPostListContentUIState.value = universalPostListContentUIState.value.copy(listOf(post))
            }
        }

        logger.dd { "replyPosts[${universalPostListContentUIState.value.replyPosts.size}]" }
        if (universalPostListContentUIState.value.replyPosts.isNotEmpty()) {
            binding.quoteComposeView.visibility = View.VISIBLE
            // The composition is disposed with the view tree's lifecycle. Each reload calls
            // setContent again, which replaces the previous content.
            binding.quoteComposeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            binding.quoteComposeView.setContent {
                MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                    // The composable is given the flow itself rather than a snapshot. Media taps
                    // are forwarded to setupReplyStatusListLambda with the post and the tapped
                    // position.
                    UniversalPostListContent2(universalPostListContentUIState) { universalPost: UniversalPost, position: Int ->
                        setupReplyStatusListLambda(this@LegacyBlueskyPublishActivity, universalPost, position)
                    }
                }
            }
            // Show
            publishDelegate.mShowReplyArea = true
        } else {
            // When the list is empty, the view is hidden but mShowReplyArea keeps its previous
            // value.
            binding.quoteComposeView.visibility = View.GONE
        }

        // ToggleButtonの表示・非表示を切り替え
        publishDelegate.updateReplyAreaToggleButtonVisibility(
            null,
            universalPostListContentUIState.value.replyPosts.size
        )

        // set visible of [他のツイートへのリンク] / [他のツイートへのリンクをキャンセル]
        supportInvalidateOptionsMenu()
    }

    /**
     * Uses the account as resolved at call time from mScreenNameWIN and myAccountIdWIN.
     */
    override fun startLoadActionBarAccountIcon() {
        lifecycleScope.launch {
            LoadAccountIconForActionBarPresenter(this@LegacyBlueskyPublishActivity).loadAsync(mScreenNameWIN, myAccountIdWIN, publishDelegate.serviceType)
        }
    }

    /**
     * Called from setupViews. Each button reads its initial state when it is wired here.
     */
    private fun initToolbarButtons() {
        // menu_tweet [送信]
        publishDelegate.setSubmitButtonVisibility()
        // The toolbar button and the menu_tweet item both call publishViewModel.submit. Publishing
        // starts only when executeEffect receives a Submit effect.
        binding.submitButtonTop.setOnClickListener { publishViewModel.submit() }
        binding.submitButtonTop.setCompoundDrawablesWithIntrinsicBounds(TPIcons.sendButton.toDrawable(this), null, null, null)

        // 画像添付
        publishDelegate.initPictureSelectButtons(
            binding.pictureSelectButton,
            binding.LinearLayoutForPicture
        )

        binding.hashtagButton.setOnClickListener { publishDelegate.showHashtagListMenu(binding.bodyEdit) }
        publishDelegate.updateHashtagButtonState(binding.hashtagButton)
        // A long press switches the hashtag mode for the body editor and consumes the event by
        // returning true.
        binding.hashtagButton.setOnLongClickListener {
            publishDelegate.switchAlmeTorMode(binding.bodyEdit, binding.hashtagButton)
            true
        }

        // Both buttons are hidden first; setMushroomButtonVisibility below decides whether the
        // emoji button is shown.
        binding.screenNameSelectButton.visibility = View.GONE
        binding.mushButtonTop.visibility = View.GONE
        binding.mushButtonTop.setOnClickListener { publishDelegate.openUnicodeEmojiPicker() }
        publishDelegate.setMushroomButtonVisibility()

        binding.draftsButton.icon = TPIcons.draft.toDrawable(this, IconSize(28))
        // A new presenter and a new draft repository are created on every click.
        binding.draftsButton.setOnClickListener { ShowDraftListPresenter(this, draftPresenter, BlueskyPostDraftRepository()).showDraftsMenu() }

        // The label is filled from postMetadata before the click handler is attached.
        binding.languageButton.also {
            updateLanguageButton()
            it.setOnClickListener {
                showLanguageSelectMenu()
            }
        }
    }

    /**
     * A reply target keeps the account fixed, and a toast explains why. Otherwise the dialog
     * offers Bluesky, Mastodon and Misskey accounts plus cross-posting.
     */
    private fun showAccountSelectDialog() {
        // 返信の場合はサービスを維持する
        if (postMetadata.hasReplyTo) {
            Toast.makeText(this, com.fennoria.public_resource.R.string.cant_change_account_when_reply, Toast.LENGTH_SHORT).show()
            return
        }

        // Choices come back through switchToCrossPost and switchToOtherAccount.
        mainUseCaseProvider.showPublishAccountSelectDialog(
            this,
            myAccountIdWIN,
            listOf(ServiceType.Bluesky, ServiceType.Mastodon, ServiceType.Misskey),
            "",
            {},
            ::switchToCrossPost,
            ::switchToOtherAccount,
            false,
        )
    }

    /**
     * A Mastodon or Misskey account receives the current body text behind a confirmation dialog. A
     * Bluesky account only replaces mScreenNameWIN, and with it myAccountIdWIN, then refreshes the
     * title and action bar in place. Other service types are only logged.
     */
    fun switchToOtherAccount(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Mastodon -> {
                // requireNonNull throws if the current account no longer resolves, so the switch
                // aborts rather than passing null.
                SwitchToAnotherServiceAccountPresenter(
                    this,
                    Objects.requireNonNull(accountRepository.getAccountByAccountId(myAccountIdWIN))!!,
                    account
                ).switchToMastodonAccountWithConfirmDialog(binding.bodyEdit.text.toString(), "", false, false, null)
            }

            ServiceType.Misskey -> {
                SwitchToAnotherServiceAccountPresenter(
                    this,
                    Objects.requireNonNull(accountRepository.getAccountByAccountId(myAccountIdWIN))!!,
                    account
                ).switchToMisskeyAccountWithConfirmDialog(binding.bodyEdit.text.toString(), "", false, false, null)
            }

            ServiceType.Bluesky -> {
                logger.ii("アカウント変更: ${account.screenName} -> ${account.accountIdWIN}")
                // Body text, metadata and attachments are left untouched; only the posting account
                // changes.
                mScreenNameWIN = account.screenNameWIN
                publishViewModel.updateTitle()
                publishDelegate.setupActionBarColorAndLogo(account)
            }

            else -> {
                logger.ee("illegal service type: ${account.serviceType}")
            }
        }
    }

    /**
     * After confirmation, opens the cross-post screen for the current account with the body text
     * in the BODY extra, then finishes this activity.
     */
    internal fun switchToCrossPost() {
        // クロスポストへの切り替え時は自動的に本文をコピーする
        SwitchToCrossPostPresenter(
            this,
            Objects.requireNonNull(accountRepository.getAccountByAccountId(myAccountIdWIN))!!
        ).switchToCrossPost(
            onConfirmed = {
                val intent = activityProvider.createCrossPostActivityIntent(this, myAccountIdWIN)
                intent.putExtra("BODY", binding.bodyEdit.text.toString())
                if (mFileAttachUIDelegate.mAttachedFiles.isNotEmpty()) {
                }
                startActivity(intent)
                finish()
            }
        )
    }

    /**
     * Builds a menu with one entry per language code, in this order: languages already chosen,
     * then ja, en, pt and de, then the rest in getAvailableLocales order. mutableMapOf keeps
     * insertion order, so this order is what the dialog shows.
     */
    private fun showLanguageSelectMenu() {
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle(com.fennoria.public_resource.R.string.language)
        // 現在設定されている言語
        val langs = postMetadata.langsAsStringList
        logger.dd { "selectedLangList: $langs" }

        // 利用可能なロケール一覧を取得
        val locales = Locale.getAvailableLocales()

        // よく使いそうなロケールを定義
        val primaryLanguages = listOf("ja", "en", "pt", "de")

        // ロケールリストを作成
        val localeList = mutableMapOf<String, Locale>()

        // まずこれまで選択されたものをセットしておす
        langs.forEach {
            // For each chosen code, the first locale with that language is used. A chosen code
            // that matches no available locale gets no entry.
            val foundLocale = locales.find { locale -> locale.language == it }
            if (foundLocale != null) {
                localeList[it] = foundLocale
            }
        }

        // 次によく使いそうな言語のロケールを追加
        primaryLanguages.forEach { language ->
            // ターゲット言語のロケールを検索
            val foundLocale = locales.find { locale ->
                locale.language == language
            }

            // ロケールが見つかればリストに追加
            if (foundLocale != null && localeList[language] == null) {
                // The null check skips codes already added from the chosen list, so those keep
                // their earlier position.
                localeList[language] = foundLocale
            }
        }

        // 残りのロケールを追加
        locales.forEach { locale ->
            if (localeList[locale.language] == null) {
                // Keys are language codes, so regional variants of one language collapse into a
                // single entry.
                localeList[locale.language] = locale
            }
        }

        // 選択メニューを追加
        localeList.forEach { entry ->
            val languageCode = entry.key
            // Each entry shows a check icon when its code is in langs, and the locale's display
            // language as its label.
            dialogBuilder.addMenu(
                MenuIcon(TPIcons.checkedOrTransparentIcon(langs.contains(languageCode))),
                entry.value.displayLanguage
            ) {
                // すでに選択済みのものはリストから削除、無ければ追加
                if (langs.contains(languageCode)) {
                    // langs is the list read when the menu was built. Example: with langs ["en"],
                    // tapping ja stores "ja,en" because new codes go first, and tapping en stores
                    // an empty string.
                    postMetadata.langs = langs.filter { it != languageCode }.joinToString(",")
                } else {
                    postMetadata.langs = (listOf(languageCode) + langs).joinToString(",")
                }
                updateLanguageButton()
            }
        }

        dialogBuilder.setPositiveButton(com.fennoria.public_resource.R.string.common_cancel) // cancel
        dialogBuilder.show()
    }


    /**
     * Shows the generic language label when nothing is chosen. Otherwise it joins display names
     * with ", ", so "ja,en" becomes the names of Japanese and English in the device locale.
     */
    fun updateLanguageButton() {
        // 言語ボタンの表示を更新
        val langs = postMetadata.langsAsStringList
        binding.languageButton.text = if (langs.isEmpty()) {
            getString(com.fennoria.public_resource.R.string.language)
        } else {
            langs.joinToString(", ") { Locale.forLanguageTag(it).displayLanguage }
        }
        logger.dd { "langs: $langs -> ${binding.languageButton.text}" }
    }

    /**
     * Offers "none" plus three BsSensitiveType values, and the current choice gets the check icon.
     * Picking an entry stores it, or null for none, and redraws the button.
     */
    internal suspend fun showSensitiveLabelSelectMenu() {
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle(com.fennoria.public_resource.R.string.sensitive_label)

        listOf(
            null,
            BsSensitiveType.Sexual,
            BsSensitiveType.Nudity,
            BsSensitiveType.Porn
        ).forEach { sensitiveType ->
            dialogBuilder.addMenu(
                MenuIcon(TPIcons.checkedOrTransparentIcon(postMetadata.sensitiveType == sensitiveType)),
                getString(sensitiveType?.titleStringId ?: CommonStrings.sensitiveLabelNone),
            ) {
                postMetadata.sensitiveType = sensitiveType
                updateSensitiveButton()
            }
        }
        dialogBuilder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel, null)
        dialogBuilder.show()
    }

    /**
     * The text color marks whether a label is set, and the text names that label or falls back to
     * the literal "NSFW".
     */
    @SuppressLint("SetTextI18n")
    fun updateSensitiveButton() {
        binding.sensitiveButton.setTextColor(
            publishDelegate.getTextButtonColor(postMetadata.sensitiveType != null).value
        )
        when (postMetadata.sensitiveType) {
            BsSensitiveType.Sexual -> {
                binding.sensitiveButton.setText(com.fennoria.public_resource.R.string.sensitive_label_sexual)
            }

            BsSensitiveType.Nudity -> {
                binding.sensitiveButton.setText(com.fennoria.public_resource.R.string.sensitive_label_nudity)
            }

            BsSensitiveType.Porn -> {
                binding.sensitiveButton.setText(com.fennoria.public_resource.R.string.sensitive_label_porn)
            }

            else -> {
                binding.sensitiveButton.setText("NSFW")
            }
        }
        // Example: with no attachment and plain text the button is hidden; one attached file, or a
        // body that CS.urlRegex matches, shows it.
        val isVisible = mFileAttachUIDelegate.attachedFileCount >= 1 || detectUrlInPostText()
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.sensitiveButton.visibility = visibility
    }

    /**
     * Lists five fixed threadgate values, with the current one drawn blue. A List-type value also
     * shows its list name, or an empty name when none is set.
     */
    internal suspend fun showThreadgateSelectMenu() {
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle(com.fennoria.public_resource.R.string.threadgate_who_can_reply)

        listOf(
            ThreadgateValue.everybody,
            ThreadgateValue.nobody,
            ThreadgateValue.mention,
            ThreadgateValue.following,
            ThreadgateValue.follower
        ).forEach { value ->
            // 色とテキスト (リストの場合はリスト名も表示)
            val iconColor = if (postMetadata.threadgateValue == value) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
            val spannableString = SpannableStringBuilder()
            if (value.type == ThreadgateType.List) {
                spannableString.append(getString(value.type.itemTextStringId, value.listName ?: ""))
            } else {
                spannableString.append(getString(value.type.itemTextStringId))
            }

            // アイコンと色
            val menuIcon = MenuIcon(value.type.getIconIdAndroid(), iconColor)

            // The choice is stored at once. Redrawing the button needs a coroutine because
            // updateThreadgateButtonState is suspending.
            dialogBuilder.addMenu(menuIcon, spannableString) {
                postMetadata.threadgateValue = value
                lifecycleScope.launch {
                    updateThreadgateButtonState()
                }
            }
        }
        dialogBuilder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel, null)
        dialogBuilder.show()
    }

    /**
     * With a reply target the button is hidden. Otherwise its icon and short text follow the
     * selected threadgate type.
     */
    suspend fun updateThreadgateButtonState() {
        if (postMetadata.inReplyToPostUri != null) {
            // hide
            binding.threadgateButton.visibility = View.GONE
        } else {
            // display
            binding.threadgateButton.visibility = View.VISIBLE
            binding.threadgateButton.icon = IconWithColor(postMetadata.threadgateValue.type.getIconIdAndroid())
                .toDrawable(this, IconSize(28))
            binding.threadgateButton.text = getString(postMetadata.threadgateValue.type.shortTextStringId)
        }
    }

    /**
     * Offers two entries, with a blue icon marking the current disableQuote state. Each entry sets
     * the flag and redraws the button.
     */
    private fun showPostgateSelectMenu() {
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider()

        dialogBuilder.addMenu(
            MenuIcon(TPIcons.quote.icon, if (postMetadata.disableQuote) TPColor.ICON_DEFAULT_COLOR else TPColor.COLOR_BLUE),
            getString(com.fennoria.public_resource.R.string.postgate_quote_enabled)
        ) {
            postMetadata.disableQuote = false
            updatePostgateButtonState()
        }
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.blockIcon, if (postMetadata.disableQuote) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR),
            getString(com.fennoria.public_resource.R.string.postgate_quote_disabled)
        ) {
            postMetadata.disableQuote = true
            updatePostgateButtonState()
        }
        dialogBuilder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel, null)
        dialogBuilder.show()
    }

    /**
     * Like the threadgate button, hidden whenever a reply target is set. Otherwise its text says
     * whether quoting is enabled.
     */
    fun updatePostgateButtonState() {
        if (postMetadata.inReplyToPostUri != null) {
            // hide
            binding.postgateButton.visibility = View.GONE
        } else {
            // display
            binding.postgateButton.visibility = View.VISIBLE
            val label = if (postMetadata.disableQuote) {
                getString(com.fennoria.public_resource.R.string.postgate_quote_disabled)
            } else {
                getString(com.fennoria.public_resource.R.string.postgate_quote_enabled)
            }
            binding.postgateButton.text = label
        }
    }

    fun updateVisibilityButtonState() {}

    /**
     * Menu actions mirror the toolbar buttons; ids not handled here go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this@LegacyBlueskyPublishActivity.logger.dd { "start[${item.itemId}]" }

        return when (item.itemId) {
            com.fennoria.publish_common.R.id.menu_account -> {
                showAccountSelectDialog()
                true
            }

            com.fennoria.publish_common.R.id.menu_tweet -> {
                publishViewModel.submit()
                true
            }

            com.fennoria.publish_common.R.id.menu_hide_reply_area -> {
                publishDelegate.toggleReplayAreaVisibility(
                    binding.quoteComposeView,
                    binding.replyAreaToggleButton,
                    universalPostListContentUIState.value.replyPosts.size
                )
                true
            }

            com.fennoria.publish_common.R.id.menu_hide_attached_image_area -> {
                publishDelegate.toggleAttachedImageAreaVisibility(
                    binding.LinearLayoutForPicture,
                )
                true
            }

            // Bluesky独自の「他への投稿へのリンク」処理
            com.fennoria.publish_common.R.id.menu_link_to_other_tweet -> {
                // Acts as a toggle. With any reply or quote target, both URIs are cleared and the
                // reply area is reloaded, which empties it and invalidates the menu. Otherwise the
                // post picker opens.
                if (postMetadata.hasReplyTo || postMetadata.hasQuote) {
                    // 既に設定済みの場合はキャンセル
                    postMetadata.inReplyToPostUri = null
                    postMetadata.quoteUri = null
                    lifecycleScope.launch {
                        setupReplyStatusList()
                    }
                } else {
                    ShowLinkToOtherPostMenuPresenter(this).showPostSelectMenu()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs in the coroutine started by collectFlows. Submit starts publishing through
     * BlueskyPublishStartPresenter, and UpdateTitle redraws the title with updateTitleIn.
     */
    internal fun executeEffect(effect: PublishActivityViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is PublishActivityViewModel.Effect.Submit -> {
                BlueskyPublishStartPresenter(this).startPublish()
            }

            is PublishActivityViewModel.Effect.UpdateTitle -> updateTitleIn()
        }
    }
}
