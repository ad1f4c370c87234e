/*
 * Runs a Mastodon post composer screen built on a view binding. onCreate reads the account, the
 * default visibility, a draft key and an error message from the intent extras, resolves the screen
 * name from the account, wires the toolbar and buttons, and starts collecting view-model effects.
 * Post settings live in postMetadata: each toggle changes that object and then calls the matching
 * update method to redraw its button. The current account is never stored; myAccountIdWIN is
 * looked up from mScreenNameWIN on every read, so changing mScreenNameWIN also moves the character
 * limit and the instance checks. The reply chain is loaded in a coroutine and shown in a Compose
 * view, and a Submit effect from publishViewModel starts MastodonPublishStartPresenter.
 */
package com.fennoria.publish_mst

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.CSA
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core.util.AccountLoader
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core.util.FontUtil
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.MstVisibilityUtil
import com.fennoria.core_fediverse.SpecialInstanceType
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.repository.MstStatusRepository
import com.fennoria.core_fediverse.toMkyVisibility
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
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R
import com.fennoria.publish_common.LoadAccountIconForActionBarPresenter
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.publish_common.PublishActivityViewModel
import com.fennoria.publish_common.draft.ShowDraftListPresenter
import com.fennoria.publish_common.presenter.PublishDelegate
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostPresenter
import com.fennoria.publish_common.usecase.FileAttachUIDelegate
import com.fennoria.publish_fediverse.databinding.ActivityTootNoteComposeBinding
import com.fennoria.publish_mst.compose.MastodonReplyArea
import com.fennoria.publish_mst.draft.MastodonDraftPresenter
import com.fennoria.publish_mst.draft.MastodonPostDraftRepository
import com.fennoria.publish_mst.model.MastodonPostMetadata
import com.fennoria.publish_mst.model.loadFromExtras
import com.fennoria.publish_mst.model.onRestoreInstanceState
import com.fennoria.publish_mst.model.onSaveInstanceState
import com.fennoria.publish_mst.presenter.EditFileDownloader
import com.fennoria.publish_mst.presenter.MastodonPublishStartPresenter
import com.fennoria.publish_mst.presenter.ShowLinkToOtherTootMenuPresenter
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.ui_core.ui.RecyclerViewUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import torvanix.api.entity.Instance
import torvanix.api.entity.Status
import java.util.LinkedList

/**
 * When isComposeMode() is true, onCreate returns right after inflating the binding and
 * onRestoreInstanceState returns right after super. No content view is set and none of the view
 * wiring below runs.
 */
abstract class LegacyMastodonPublishActivity : PublishActivityBase() {

    /**
     * Assigned in onCreate before the compose-mode check, so any read of it before onCreate
     * throws, as lateinit requires.
     */
    lateinit var binding: ActivityTootNoteComposeBinding

    // ファイル添付UIデリゲート
    internal val mFileAttachUIDelegate: FileAttachUIDelegate by lazy {
        // Lazy, so binding.LinearLayoutForPicture is read on first use. That first use must come
        // after onCreate has assigned binding. applicationDetailsSettingsLauncher is a property
        // initializer, so it already exists by the time this runs.
        FileAttachUIDelegate(this, 4, 1500, logger, applicationDetailsSettingsLauncher, binding.LinearLayoutForPicture, 4)
    }
    /**
     * Also lazy. Its first access builds mFileAttachUIDelegate as well, so it carries the same
     * rule: it must not be used before binding is set.
     */
    override val publishDelegate: PublishDelegate by lazy { PublishDelegate(this, logger, mFileAttachUIDelegate, ServiceType.Mastodon) }

    /**
     * Null means no reply target has been loaded. When filled, element 0 is the status being
     * replied to and each following element is the parent of the one before it.
     */
    private var mStatusList: LinkedList<ListData>? = null

    /**
     * Shared with the drafts menu in initToolbarButtons, so a restored draft and the list dialog
     * act on the same presenter.
     */
    override val draftPresenter = MastodonDraftPresenter(this)

    /**
     * Single source for visibility, sensitive, spoiler, reply, quote and edit ids. It is filled
     * from the extras in onCreate, and onRestoreInstanceState overwrites it after recreation.
     */
    val postMetadata = MastodonPostMetadata()

    /**
     * Empty until onCreate copies it from the account. While it is empty, myAccountIdWIN falls
     * back to the main account.
     */
    var mScreenNameWIN: ScreenNameWIN = ScreenNameWIN.of("", "")

    /**
     * Each read runs the suspending file load inside runBlocking, so the caller waits for it and
     * the result is not kept. The compat-checker cache below is what avoids repeated loads.
     */
    private val instanceInfo: Instance?
        get() = runBlocking {
            val instanceName = myAccountIdWIN.instanceName
            instanceName.loadMstInstanceInfoFromFileOrNull(logger)
        }

    /**
     * Cached per instance: the instance info is read once for the current account's instance and
     * read again when an account switch within Mastodon moves to another instance.
     */
    private var instanceCompatCheckerKey: Any? = null
    /**
     * Holds the checker built for the instance name in instanceCompatCheckerKey. A checker built
     * from a null instance info is cached too, and it is only rebuilt once the instance name
     * changes.
     */
    private var instanceCompatCheckerCache: MstInstanceCompatChecker? = null
    private val instanceCompatChecker: MstInstanceCompatChecker
        get() {
            // The key comes from myAccountIdWIN, which is derived from mScreenNameWIN. Setting
            // mScreenNameWIN to an account on another instance is therefore enough to make the
            // next read rebuild the checker.
            val key = myAccountIdWIN.instanceName
            val cached = instanceCompatCheckerCache
            if (cached != null && instanceCompatCheckerKey == key) return cached
            return MstInstanceCompatChecker(logger, instanceInfo).also {
                instanceCompatCheckerKey = key
                instanceCompatCheckerCache = it
            }
        }

    /**
     * Reads mScreenNameWIN and myAccountIdWIN when called, so it should be called again after
     * those change.
     */
    override fun startLoadActionBarAccountIcon() {
        lifecycleScope.launch {
            LoadAccountIconForActionBarPresenter(this@LegacyMastodonPublishActivity).loadAsync(
                mScreenNameWIN,
                myAccountIdWIN,
                publishDelegate.serviceType,
            )
        }
    }

    /**
     * The order matters: the theme is set before inflation, extras and the account are resolved
     * before views are set up, and drafts and errors are applied only after setupViews has built
     * the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedUtilProvider.setupApplicationConfig(this, logger)
        // The theme is applied before the binding is inflated, so the inflated views pick up this
        // theme.
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)
        SharedUtil.setRequestedOrientation(this)

        val binding = ActivityTootNoteComposeBinding.inflate(layoutInflater)
        this.binding = binding
        // In compose mode the binding exists but is never attached as the content view.
        if (isComposeMode()) return
        val v = binding.root
        setContentView(v)
        logger.ii("start")

        publishDelegate.onCreate()

        // Attachments restored from a recreated state must exist before setupViews reads the
        // attachment count for the sensitive button.
        mFileAttachUIDelegate.onRestoreInstanceState(savedInstanceState)

        // This local shadows the myAccountIdWIN property. Within onCreate the account lookup, the
        // visibility default and the error dialog use this local. Every other method uses the
        // property, which is derived from mScreenNameWIN.
        var myAccountIdWIN = AccountIdWIN.DEFAULT
        var errorMessage: CharSequence? = null
        // A value of -1 means no draft should be restored.
        var restoreDraftKey = -1L
        val extras = intent.extras
        if (extras != null) {
            // account
            run {
                // run takes an inline lambda, so each return inside this block leaves onCreate
                // entirely, right after finish().
                val instanceName = extras.getString("INSTANCE_NAME", "") ?: ""
                if (instanceName.isEmpty()) {
                    Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                logger.dd { "instanceNameRaw[$instanceName]" }
                // A missing ACCOUNT_ID becomes "-1". If the resulting id counts as a default id,
                // the current or first Mastodon account replaces it, and the screen closes when
                // there is none.
                myAccountIdWIN = AccountIdWIN.of(extras.getString("ACCOUNT_ID") ?: "-1", instanceName)
                if (myAccountIdWIN.isDefaultAccountId) {
                    // アカウント指定が無い場合はメイン or 最初のアカウント（取得できない場合は投稿出来ないので終了）
                    val mainAccountIdWIN = AccountLoader(logger).getCurrentOrFirstMastodonAccount()?.accountIdWIN
                    if (mainAccountIdWIN == null) {
                        Toast.makeText(this, "need mainAccount of mastodon", Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }
                    myAccountIdWIN = mainAccountIdWIN
                }
                logger.dd { "accountIdWIN[$myAccountIdWIN]" }

                // 初期公開範囲
                val initialVisibility =
                    InitialVisibilityRepository.instance.load()
                        ?.firstOrNull {
                            it.accountIdWIN == myAccountIdWIN
                        }?.initialVisibility
                // The per-account default is used only if a stored entry matches this account. If
                // the repository returns null or has no match, Public is passed as the default to
                // loadFromExtras.
                postMetadata.loadFromExtras(extras, Status.Visibility.fromString(initialVisibility ?: Status.Visibility.Public.value))

                // 通知起動時は通知を消す
                if (extras.getBoolean("FROM_NOTIFICATION")) {
                    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.cancel(1) // 通知を消す
                }

                // Keeps the -1 sentinel when the extra is absent.
                restoreDraftKey = extras.getLong("RESTORE_DRAFT_KEY", -1L)

                errorMessage = extras.getCharSequence("ERROR_MESSAGE")
            }
        }
        logger.dd { "errorMessage[$errorMessage]" }

        // ScreenName はアカウントから取得する
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        val screenNameWIN = account?.screenNameWIN
        if (screenNameWIN == null) {
            Toast.makeText(this, "Please log-in first", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // From here on, the myAccountIdWIN property resolves through this screen name rather than
        // through the local.
        mScreenNameWIN = screenNameWIN

        val toolbar1 = binding.toolbar1
        // The lambda opens the account dialog when the toolbar's account area is tapped.
        publishDelegate.setupTopToolbar(toolbar1, account) {
            showAccountSelectDialog()
        }

        // restore from savedinstanceState or extras
        if (extras != null) {
            // Shared files are loaded only on a fresh start. After recreation, the file delegate
            // has already restored the attachments from savedInstanceState.
            if (savedInstanceState != null) {
                logger.dd { "復元処理なので共有対応は不要" }
            } else {
                // 画面回転状態では無い
                publishDelegate.loadAttachFilesFromExtras(extras)
            }
        }

        // コルーチン開始
        collectFlows()

        // Runs after collectFlows, so effects emitted during setup are already being collected.
        setupViews(extras)

        // set initial title
        publishViewModel.mBaseTitle = title
        // The undecorated activity title is stored first. updateTitleIn then builds on mBaseTitle
        // each time, rather than on a title that already has a count and account name.
        updateTitleIn()

        // ドラフトの復元
        if (restoreDraftKey != -1L) {
            // Restored after setupViews, so the edit fields and buttons the draft fills already
            // exist.
            draftPresenter.restoreDraftByKey(restoreDraftKey)
        }

        // エラーあれば表示
        errorMessage?.let {
            // Uses the local account id from the extras, not the property.
            ShowExceptionMessagePresenter.showErrorMessage(this, it, true, myAccountIdWIN)
        }

        if (!isComposeMode()) publishDelegate.ensureNotificationPermission()

        // 編集時は、元の添付ファイルをダウンロードして添付済みとして表示
        val urls = postMetadata.editAttachedFileUrls
        // Only set when editing an existing post; the original media are downloaded and shown as
        // already attached. After a rotation they were already restored above.
        if (savedInstanceState == null && !urls.isNullOrEmpty()) {
            logger.dd { "editAttachedFileUrls.size[" + urls.size + "]" }
            lifecycleScope.launch {
                EditFileDownloader(this@LegacyMastodonPublishActivity, mFileAttachUIDelegate, logger).downloadAndAttachFiles(urls, postMetadata.editAttachedFileDescriptions)
            }
        }
        // optimize EdgeToEdge
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, v, Theme.currentTheme.isLightTheme)

        // optimize ime padding
        EdgeToEdgeUtil.optimizeImePadding(v)
    }

    /**
     * Called once per onCreate. Collection is active while the lifecycle is at least CREATED and
     * is cancelled when the activity is destroyed.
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
     * Returns true only when the body is empty, no file is attached, and the spoiler is either off
     * or empty. For example, spoiler off with text "abc", an empty body and 0 files still counts
     * as the initial state.
     */
    override fun isInitialInputState(): Boolean {
        if (postMetadata.spoilerEnabled && binding.spoilerEdit.text.isNotEmpty()) return false
        if (binding.bodyEdit.text.toString().isNotEmpty()) return false
        return mFileAttachUIDelegate.attachedFileCount == 0
    }

    /**
     * Handles both effect types the view model can emit: Submit starts publishing and UpdateTitle
     * redraws the title.
     */
    internal fun executeEffect(effect: PublishActivityViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is PublishActivityViewModel.Effect.Submit -> {
                MastodonPublishStartPresenter(this).startPublish()
            }

            is PublishActivityViewModel.Effect.UpdateTitle -> {
                updateTitleIn()
            }
        }
    }

    /**
     * Called when attachments change. The sensitive button is refreshed because its visibility
     * depends on the attachment count.
     */
    override fun onChangedSelectedPicture() {
        // 添付済み画像領域の表示・ボタンの表示
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)

        updateSensitiveButton()
    }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts.
     */
    private val applicationDetailsSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        applicationDetailsSettingsLauncherResult(it)
    }

    /**
     * The result code is ignored. Only the permission state after returning from the settings
     * screen decides whether the media picker opens.
     */
    private fun applicationDetailsSettingsLauncherResult(result: ActivityResult) {
        // 設定画面から戻ったときに権限があればメディア選択を表示する
        val hasExternalStoragePermission = ContextCompat.checkSelfPermission(this, CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (hasExternalStoragePermission) {
            publishDelegate.showMediaQuickAction()
        } else {
            logger.ww("設定画面から戻るも権限がないので続行不可")
        }
    }

    private fun setupViews(extras: Bundle?) {
        // テキストエリアの設定
        publishDelegate.setupBodyEdit(extras, binding.bodyEdit)

        // スポイラーテキストにテキストカウンタを設定
        publishDelegate.addTextWatcherForTextCounter(binding.spoilerEdit)

        // 入力欄のメンションの補完コントロールを設定する
        publishDelegate.addTextWatcherForAtCompletion(binding.bodyEdit) {
            // The setting is read on every trigger, so changing it takes effect without recreating
            // the screen.
            if (TPConfig2.useScreenNameCompletion.value) {
                lifecycleScope.launch {
                    showFediverseScreenNameSelectDialogAfterDelay(this@LegacyMastodonPublishActivity)
                }
            }
        }

        val parent = binding.root

        // 全てのTextViewの行間のフォールバックを調整する
        publishDelegate.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(parent)

        // ツールバーの各ボタン
        initToolbarButtons()

        // The reply area is hidden by setting only after the chain has loaded, so the toggle
        // receives the real list size.
        lifecycleScope.launch {
            setupReplyStatusList()

            // 設定によってはリプライ欄を非表示にする
            if (TPConfig2.isHideComposeReplyAreaByDefault) {
                publishDelegate.toggleReplayAreaVisibility(
                    binding.replyComposeView,
                    null,
                    mStatusList?.size ?: 0,
                )
            }
        }

        // センシティブ
        binding.sensitiveButton.setOnClickListener {
            toggleSensitive()
        }
        updateSensitiveButton()

        // スポイラー
        val spoilerButton = binding.spoilerButton
        spoilerButton.setOnClickListener {
            toggleSpoiler()
        }
        binding.spoilerEdit.apply {
            FontUtil.setAppTypeface(this)
            publishDelegate.setEditFontSize(this)
            val spoilerText = postMetadata.spoilerText
            setText(spoilerText)
        }
        updateSpoilerAreaState()

        // visibility
        val visibilityButton = binding.visibilityButton
        visibilityButton.setOnClickListener {
            visibilityClickAction()
        }
        updateVisibilityButtonState()

        // quote approval policy
        val quoteApprovalPolicyButton = binding.quoteApprovalPolicyButton
        quoteApprovalPolicyButton.setOnClickListener {
            showQuoteApprovalPolicySelectMenu()
        }
        updateQuoteApprovalPolicyButtonState()

        // ローカル限定ボタンは表示しない
        binding.localOnlyButton.visibility = View.GONE

        // 添付済み画像領域の表示・ボタンの表示
        publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)
        // The reply toggle call just above may run before the coroutine has loaded the list.
        // setupReplyStatusList repeats that call with the loaded size.
        publishDelegate.updateAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
    }

    /**
     * Flips the flag and redraws the button. The flag is later read from postMetadata when
     * publishing.
     */
    private fun toggleSensitive() {
        postMetadata.sensitive = !postMetadata.sensitive
        updateSensitiveButton()
    }

    /**
     * Turning the spoiler off hides its field but keeps its text. isInitialInputState and
     * updateTitleIn ignore that text while the flag is off.
     */
    private fun toggleSpoiler() {
        postMetadata.spoilerEnabled = !postMetadata.spoilerEnabled
        updateSpoilerAreaState()
    }

    /**
     * A non-null editStatusId marks an edit of an existing post, and then the visibility cannot be
     * changed.
     */
    private fun visibilityClickAction() {
        // 編集時は変更出来ないようにする
        if (postMetadata.editStatusId != null) {
            Toast.makeText(this, R.string.cant_change_visibility_when_edit, Toast.LENGTH_SHORT).show()
            return
        }
        showVisibilitySelectMenu()
    }

    /**
     * Offers Mastodon, Misskey and Bluesky accounts. The two callbacks route to switchToCrossPost
     * and switchToOtherAccount. Both are blocked while replying, because the reply target belongs
     * to this account.
     */
    private fun showAccountSelectDialog() {
        // リプライ時はクロスポストもアカウント変更もしない
        if (postMetadata.hasReplyTo) {
            Toast.makeText(this, R.string.cant_change_account_when_reply, Toast.LENGTH_SHORT).show()
            return
        }
        mainUseCaseProvider.showPublishAccountSelectDialog(
            this,
            myAccountIdWIN,
            listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky),
            "",
            {},
            {
                switchToCrossPost()
            },
            {
                switchToOtherAccount(it)
            },
            false,
        )
    }

    private fun showQuoteApprovalPolicySelectMenu() {
        lifecycleScope.launch {
            // Qualified with the package so the call targets the package-level function of that
            // name rather than this member.
            com.fennoria.publish_mst.showQuoteApprovalPolicySelectMenu(this@LegacyMastodonPublishActivity, this@LegacyMastodonPublishActivity)
        }
    }

    /**
     * PublicUnlisted and Personal are listed only when the instance checker allows them, and each
     * gets an instance mark before its label. The current visibility is drawn in blue. For
     * example, on an instance that allows only Personal, every other entry appears, and Personal
     * is prefixed with the Fedibird mark.
     */
    private fun showVisibilitySelectMenu() {
        val builder = createIconAlertDialogBuilderFromIconProvider()
        for (resources in MstVisibilityUtil.visibilityExResources) {
            if (resources.visibility == Status.Visibility.PublicUnlisted) {
                if (!instanceCompatChecker.isVisibilityKmybluePublicUnlistedAvailable()) {
                    // kmyblue の場合のみ表示する
                    logger.ii("PublicUnlisted (ローカル公開) は kmy.blue のみ")
                    continue
                }
            } else if (resources.visibility == Status.Visibility.Personal) {
                if (!instanceCompatChecker.isVisibilityPersonalAvailable()) {
                    // fedibird の場合のみ表示する
                    logger.ii("Personal は fedibird のみ")
                    continue
                }
            }
            val color = if (postMetadata.visibility == resources.visibility) {
                TPColor.COLOR_BLUE
            } else {
                TPColor.ICON_DEFAULT_COLOR
            }
            val styledString = SpannableStringBuilder()
            when (resources.visibility) {
                Status.Visibility.Personal -> {
                    SharedMstUtil.appendInstanceMark(styledString, SpecialInstanceType.Fedibird, this)
                    styledString.append(" ")
                }

                Status.Visibility.PublicUnlisted -> {
                    SharedMstUtil.appendInstanceMark(styledString, SpecialInstanceType.KmyBlue, this)
                    styledString.append(" ")
                }

                else -> {
                    // nothing to do
                }
            }
            styledString.append(getString(resources.textId))

            builder.addMenu(MenuIcon(resources.iconId, color), styledString) {
                showVisibilityResult(resources)
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    /**
     * Only changes postMetadata and the button icon. Nothing is sent until submit.
     */
    private fun showVisibilityResult(resources: MstVisibilityUtil.VisibilityResources) {
        // 公開範囲変更
        postMetadata.visibility = resources.visibility
        updateVisibilityButtonState()
    }


    internal fun switchToCrossPost() {
        // The !! makes this throw if the current account is missing from the repository.
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)!!
        SwitchToCrossPostPresenter(this, account).switchToCrossPost {
            val intent =
                activityProvider
                    .createCrossPostActivityIntent(this, myAccountIdWIN)

            // The text is built as the spoiler, a newline, then the body. For spoiler "CW" and
            // body "hi" that gives "CW\nhi". With the spoiler off or empty, only "hi" is sent.
            val text = StringBuilder()

            // sharedText
            val spoilerText = binding.spoilerEdit.text.toString()
            if (postMetadata.spoilerEnabled && spoilerText.isNotEmpty()) {
                text.append(spoilerText)
                text.append("\n")
            }
            text.append(binding.bodyEdit.text.toString())
            intent.putExtra("BODY", text.toString())

            // add sharedImages
            if (mFileAttachUIDelegate.mAttachedFiles.isNotEmpty()) {
                // 添付ファイルは引き継がない
            }

            // finish
            startActivity(intent)
            // The compose screen closes once the cross-post screen has been started.
            finish()
        }
    }

    private fun initToolbarButtons() {
        // Also sets the send icon and label on submitButtonTop, whose click goes through
        // publishViewModel like the menu item does.
        publishDelegate.setSubmitButtonVisibility()
        binding.submitButtonTop.run {
            setOnClickListener {
                submitAction()
            }
            setCompoundDrawablesWithIntrinsicBounds(TPIcons.sendButton.toDrawable(this@LegacyMastodonPublishActivity), null, null, null)
        }

        val pictureSelectButton = binding.pictureSelectButton
        publishDelegate.initPictureSelectButtons(pictureSelectButton, binding.LinearLayoutForPicture)

        binding.hashtagButton.apply {
            setOnClickListener {
                openHashtagListMenu()
            }
            publishDelegate.updateHashtagButtonState(binding.hashtagButton)
            // A long press runs switchAlmeTorModeAction instead of opening the hashtag list.
            setOnLongClickListener {
                switchAlmeTorModeAction()
                true
            }
        }

        binding.screenNameSelectButton.run {
            icon = TPIcons.screenNameSelectButton.toDrawable(this@LegacyMastodonPublishActivity, IconSize(28))
            setOnClickListener {
                showScreenNameSelectAction()
            }
        }

        // Both a tap and a long press open the same emoji picker.
        binding.mushButtonTop.run {
            setOnClickListener {
                openCustomEmojiPicker()
            }
            setOnLongClickListener {
                openCustomEmojiPicker()
                true
            }
        }
        publishDelegate.setMushroomButtonVisibility()

        binding.draftsButton.apply {
            icon = TPIcons.draft.toDrawable(this@LegacyMastodonPublishActivity, IconSize(28))
            setOnClickListener {
                // The presenter is built on each tap with a new MastodonPostDraftRepository and
                // the activity's shared draftPresenter.
                ShowDraftListPresenter(
                    this@LegacyMastodonPublishActivity,
                    draftPresenter,
                    repository = MastodonPostDraftRepository(),
                ).showDraftsMenu()
            }
        }
    }

    private fun switchAlmeTorModeAction() = publishDelegate.switchAlmeTorMode(
        binding.bodyEdit,
        binding.hashtagButton,
    )

    private fun showScreenNameSelectAction() {
        val textArea1 = binding.bodyEdit
        publishDelegate.showFediverseScreenNameSelectDialog(textArea1, myAccountIdWIN, true)
    }

    private fun submitAction() {
        publishViewModel.submit()
    }

    private fun openHashtagListMenu() {
        val editText = binding.bodyEdit
        publishDelegate.showHashtagListMenu(editText)
    }

    /**
     * Only a NullPointerException is caught and logged. Any other exception from building or
     * launching the intent propagates.
     */
    private fun openCustomEmojiPicker() {
        try {
            val intent =
                activityProvider
                    .createCustomEmojiPickerActivityIntent(this, mScreenNameWIN.instanceName, ServiceType.Mastodon)
            mushLauncher.launch(intent)
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    /**
     * The composition is released when the view tree's lifecycle is destroyed. Each call replaces
     * the content with one that reads the current mStatusList.
     */
    private fun setupComposeReplyArea() {
        val composeView = binding.replyComposeView
        composeView.visibility = View.VISIBLE
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        composeView.setContent {
            MaterialTheme {
                composeReplyAreaContent()
            }
        }
        publishDelegate.mShowReplyArea = true
    }

    /**
     * mStatusList is a plain field, not Compose state, so changing it does not recompose this
     * content. Every recomposition also reads instanceInfo, which loads through runBlocking.
     */
    @Composable
    private fun composeReplyAreaContent() {
        val displayList = mStatusList ?: emptyList()
        MastodonReplyArea(
            list = displayList,
            win = myAccountIdWIN,
            instance = instanceInfo,
            theme = Theme.currentTheme,
            logger = logger,
            onClickMedia = { status, index ->
                mediaUrlPresenter.openMediaOfListData(this@LegacyMastodonPublishActivity, MstStatusListData(status), index)
            },
        )
    }

    /**
     * Clears the list, fetches the reply target, then follows inReplyToId upward without using the
     * cache. For target C with parent B and root A, the list becomes [C, B, A]. The walk stops at
     * an empty or null parent id, at a failed fetch (keeping what was collected), or after 100
     * parents, so the list holds at most 101 statuses.
     */
    suspend fun setupReplyStatusList() {
        // 一旦消しておく
        binding.list.visibility = View.GONE
        binding.replyComposeView.visibility = View.GONE
        mStatusList = null

        // リプライ元取得
        val statusId = postMetadata.inReplyToStatusId
        if (statusId != null) {
            // 直近の100件を上限に取得
            val accountIdWIN = myAccountIdWIN
            val statusRepository = MstStatusRepository(logger)
            var status = statusRepository.getAsync(statusId, accountIdWIN, checkCache = false)
            if (status == null) {
                logger.dd { "inReplyToStatusId[$statusId], but not found." }
            } else {
                logger.dd { "inReplyToStatusId[$statusId]" }
                mStatusList = LinkedList()
                mStatusList?.add(MstStatusListData(status))
                var inReplyToId = status.inReplyToId
                var counter = 0
                while (counter < 100 && inReplyToId != null && inReplyToId.isNotEmpty()) {
                    status = statusRepository.getAsync(inReplyToId, myAccountIdWIN, checkCache = false) ?: break
                    mStatusList?.add(MstStatusListData(status))
                    inReplyToId = status.inReplyToId
                    counter += 1
                }
            }
        }

        // リプライ先表示
        RecyclerViewUtil.setupRecyclerView(binding.list, this)

        // 表示
        logger.dd { "statusList[${mStatusList?.size}]" }
        // A list with at least one status shows the Compose reply area. Otherwise both the Compose
        // view and the RecyclerView are hidden and the adapter is cleared.
        if (mStatusList != null && mStatusList!!.size >= 1) {
            // リプライ先あり
            setupComposeReplyArea()
            publishDelegate.mShowReplyArea = true
        } else {
            // 非表示
            binding.replyComposeView.visibility = View.GONE
            binding.list.visibility = View.GONE
            val adapter = null
            binding.list.adapter = adapter
        }
        // The options menu is invalidated next, so onPrepareOptionsMenu can show or hide the reply
        // item for the new list.
        publishDelegate.updateReplyAreaToggleButtonVisibility(null, mStatusList?.size ?: 0)

        // メニュー更新
        supportInvalidateOptionsMenu()
    }

    fun switchToOtherAccount(account: TPAccount) {
        // Misskey and Bluesky hand the text to another service's screen after a confirm dialog.
        // Mastodon stays on this screen and only replaces mScreenNameWIN. Any other service type
        // is only logged.
        when (account.serviceType) {
            ServiceType.Misskey -> {
                // Misskeyアカウントに切り替え
                val originalAccount = accountRepository.getAccountByAccountId(myAccountIdWIN)!!
                // Passes the body, spoiler text and flags, and converts the visibility to its
                // Misskey form.
                SwitchToAnotherServiceAccountPresenter(this, originalAccount, account).switchToMisskeyAccountWithConfirmDialog(
                    text = binding.bodyEdit.text.toString(),
                    spoilerText = binding.spoilerEdit.text.toString(),
                    isSpoilerEnabled = postMetadata.spoilerEnabled,
                    isSensitive = postMetadata.sensitive,
                    visibility = postMetadata.visibility.toMkyVisibility.rawValue,
                )
            }

            // Because myAccountIdWIN, the length limit and the instance checker all derive from
            // mScreenNameWIN, they follow the new account. Only the title, the quote button and
            // the action bar are redrawn here. The reply list, visibility and attachments stay as
            // they are.
            ServiceType.Mastodon -> {
                // 同じ Mastodon 内でのアカウント変更
                logger.ii("アカウント変更: ${account.screenName} -> ${account.accountIdWIN}")

                // コンポーズウインドウにもスクリーンネーム設定
                mScreenNameWIN = account.screenNameWIN

                // タイトル再設定（アカウント名も変わるため）
                publishViewModel.updateTitle()
                updateQuoteApprovalPolicyButtonState()

                publishDelegate.setupActionBarColorAndLogo(account)
            }

            ServiceType.Bluesky -> {
                // Mastodonで入力したテキスト本文をBlueskyに引き継ぐ
                val tootNoteText = StringBuilder()
                val spoilerText = binding.spoilerEdit.text.toString()
                if (postMetadata.spoilerEnabled && spoilerText.isNotEmpty()) {
                    tootNoteText.append(spoilerText)
                    tootNoteText.append("\n")
                }
                tootNoteText.append(binding.bodyEdit.text.toString())

                // Blueskyアカウントに切り替え
                val originalAccount = accountRepository.getAccountByAccountId(myAccountIdWIN)!!
                // Bluesky receives only the combined text, with the spoiler placed before the
                // body. The sensitive flag and visibility are not passed.
                SwitchToAnotherServiceAccountPresenter(this, originalAccount, account).switchToBlueskyAccountWithConfirmDialog(
                    text = tootNoteText.toString(),
                )
            }

            else -> {
                // 未対応
                logger.ee("illegal service type: ${account.serviceType}")
            }
        }
    }

    // 文字数制限
    val instanceTootLengthLimit: Int
        get() = instanceCompatChecker.getStatusMaxCharacters()

    /**
     * The count covers the body, plus the spoiler only when it is on. With a limit of 500, a count
     * of 501 marks the title as too long and 500 does not. The title reads: count text at 0.9
     * size, then the base or edit title, then a space, then the alias or screen name.
     */
    private fun updateTitleIn() {
        val text2 = SpannableStringBuilder()

        // 文字数カウント
        val textBody = binding.bodyEdit.text.toString()
        val textSpoiler = if (postMetadata.spoilerEnabled) binding.spoilerEdit.text.toString() else ""
        val count = MstTextCounter().countTootLength(textBody, textSpoiler)
        logger.dd { "doUpdateTitle length[$count]" }
        val countText = publishDelegate.getPostContentCountOrRemainCountMessageText(TPConfig2.showRemainTweetLength.value, count, instanceTootLengthLimit)
        val tooLongText = count > instanceTootLengthLimit
        if (countText.isNotEmpty()) {
            text2.appendWith(countText).relativeSize(0.9f)
        }

        // 編集している場合は編集中であることを常に表示し続ける
        if (postMetadata.editStatusId != null) {
            text2.append(getString(R.string.mastodon_publish_activity_title_edit))
        } else {
            val baseTitle = publishViewModel.mBaseTitle
            text2.append(baseTitle)
        }

        // アカウント名表示
        val screenName = mScreenNameWIN
        val accountIdWIN = myAccountIdWIN
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        text2.append(" ")
        // 取得できなければ ＠+ScreenName を表示する
        val aliasOrScreenName = account?.accountAliasOrScreenName ?: "@$screenName"
        text2.append(aliasOrScreenName)

        publishDelegate.setTitleTextColor(text2, tooLongText, account)
        supportActionBar?.title = text2

        // 編集時のボタン表示
        if (postMetadata.editStatusId != null) {
            // In edit mode the submit button shows the edit label instead of the post label,
            // matching the title.
            binding.submitButtonTop.text = getString(R.string.mastodon_publish_activity_title_edit)
        } else {
            binding.submitButtonTop.text = getString(R.string.toot_button)
        }
    }

    /**
     * When the instance lacks official quotes, the button and ToolbarLinearLayout2 are hidden and
     * no coroutine is started. Otherwise both are shown and the button content is updated in a
     * coroutine.
     */
    fun updateQuoteApprovalPolicyButtonState() {
        val quoteApprovalPolicyButton = binding.quoteApprovalPolicyButton
        val layoutForInReplyTo = binding.ToolbarLinearLayout2

        if (!instanceCompatChecker.officialQuoteSupported) {
            // 非対応時は公式引用の設定ボタンは非表示にする
            quoteApprovalPolicyButton.visibility = View.GONE
            layoutForInReplyTo.visibility = View.GONE
            return
        }
        quoteApprovalPolicyButton.visibility = View.VISIBLE
        layoutForInReplyTo.visibility = View.VISIBLE

        lifecycleScope.launch {
            updateQuoteApprovalPolicyButton(quoteApprovalPolicyButton, this@LegacyMastodonPublishActivity)
        }
    }

    /**
     * The icon always reflects postMetadata.visibility, so call this after every visibility
     * change.
     */
    fun updateVisibilityButtonState() {
        val button = binding.visibilityButton
        val iconId = MstVisibilityUtil.getVisibilityIcon(postMetadata.visibility)
        button.icon = IconWithColor(iconId).toDrawable(this, IconSize(28))
    }

    /**
     * The button color follows the flag.
     */
    fun updateSpoilerAreaState() {
        val spoilerButton = binding.spoilerButton
        val textColor = publishDelegate.getTextButtonColor(postMetadata.spoilerEnabled)
        spoilerButton.setTextColor(textColor.value)
        // スポイラー有効時のみ入力欄を表示する
        binding.spoilerEdit.isVisible = postMetadata.spoilerEnabled
    }

    /**
     * The color follows the flag even while the button is hidden. The button is visible only with
     * at least one attached file.
     */
    fun updateSensitiveButton() {
        val button = binding.sensitiveButton
        val textColor = publishDelegate.getTextButtonColor(postMetadata.sensitive)
        button.setTextColor(textColor.value)

        // センシティブはファイルが添付されている場合だけ表示する
        val visible = mFileAttachUIDelegate.attachedFileCount >= 1
        binding.sensitiveButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The "ScreenName" and "InstanceName" keys must match what onRestoreInstanceState reads back,
     * or the restored screen closes.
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
     * This runs after onCreate, so the restored metadata and screen name overwrite the values that
     * onCreate took from the extras. If either key is missing, the screen closes.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (isComposeMode()) return
        logger.ii("restore")
        postMetadata.onRestoreInstanceState(savedInstanceState)

        val attractScreenName = savedInstanceState.getString("ScreenName")
        val instanceName = savedInstanceState.getString("InstanceName")
        if (attractScreenName == null || instanceName == null) {
            Toast.makeText(this, "need ScreenName and InstanceName", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The account, and therefore myAccountIdWIN, now follows the restored screen name. That is
        // why the action bar is set up again from it below.
        mScreenNameWIN = ScreenNameWIN.of(attractScreenName, instanceName)
        // 復元後のタイトル再設定
        publishViewModel.updateTitle()
        // アイコンセット
        val account = accountRepository.getAccountByAccountId(myAccountIdWIN)
        publishDelegate.setupActionBarColorAndLogo(account)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logger.dd { "start[${item.itemId}]" }
        val itemId = item.itemId
        when (itemId) {
            // Opens the same account dialog as the toolbar, with the same block while replying.
            com.fennoria.publish_common.R.id.menu_account -> {
                showAccountSelectDialog()
                return true
            }

            com.fennoria.publish_common.R.id.menu_tweet -> {
                publishViewModel.submit()
                return true
            }

            // Uses the same toggle as the hide-by-default setting in setupViews.
            com.fennoria.publish_common.R.id.menu_hide_reply_area -> {
                publishDelegate.toggleReplayAreaVisibility(
                    binding.replyComposeView,
                    null,
                    mStatusList?.size ?: 0,
                )
                return true
            }

            com.fennoria.publish_common.R.id.menu_hide_attached_image_area -> {
                publishDelegate.toggleAttachedImageAreaVisibility(binding.LinearLayoutForPicture)
                return true
            }

            com.fennoria.publish_common.R.id.menu_link_to_other_tweet -> {
                // With no reply target this opens the picker. Otherwise it clears both the reply
                // and quote ids and reloads, which leaves the reply list empty and hides the area.
                if (!postMetadata.hasReplyTo) {
                    ShowLinkToOtherTootMenuPresenter(this).showTootSelectMenu()
                } else {
                    postMetadata.inReplyToStatusId = null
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
     * The reply item is visible only when the loaded list has at least one status, and its title
     * follows mShowReplyArea. The image-area and link items are always visible, with titles that
     * follow their own state.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        logger.dd { "start" }

        publishDelegate.prepareMenu(menu)

        if (mStatusList != null) {
            if (mStatusList!!.size >= 1) {
                val switchReplyMenuItem = menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area)
                switchReplyMenuItem
                    .setVisible(true)
                    .setTitle(
                        if (publishDelegate.mShowReplyArea) {
                            R.string.menu_hide_reply_area
                        } else {
                            R.string.menu_show_reply_area
                        },
                    )
                    .setIcon(TPIcons.reply.withColor(FuncColor.config).toDrawable(this))
            } else {
                menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area).setVisible(false)
            }
        } else {
            menu.findItem(com.fennoria.publish_common.R.id.menu_hide_reply_area).setVisible(false)
        }
        menu.findItem(com.fennoria.publish_common.R.id.menu_hide_attached_image_area)
            .setVisible(true)
            .setTitle(
                if (publishDelegate.mShowAttachedImageArea) {
                    R.string.menu_hide_attached_image_area
                } else {
                    R.string.menu_show_attached_image_area
                },
            )
            .setIcon(TPIcons.picture.withColor(FuncColor.config).toDrawable(this))
        menu.findItem(com.fennoria.publish_common.R.id.menu_link_to_other_tweet)
            .setVisible(true)
            .setTitle(
                if (!postMetadata.hasReplyTo) {
                    R.string.menu_reply_to_other_post_mastodon
                } else {
                    R.string.menu_cancel_reply_to_other_post_mastodon
                },
            )
            .setIcon(TPIcons.linkToAnotherTweet.toDrawable(this))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Every read queries the repository for a Mastodon account with mScreenNameWIN. When none
     * matches, as while mScreenNameWIN is still empty, the main account id is returned instead.
     */
    val myAccountIdWIN: AccountIdWIN
        get() {
            val account = accountRepository.getAccountByScreenNameWIN(mScreenNameWIN, ServiceType.Mastodon)
            return account?.accountIdWIN ?: accountProvider.mainAccountIdWIN
        }

}
