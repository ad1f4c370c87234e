/*
 * Runs the Misskey posting screen in Compose when a config flag is on, and otherwise leaves
 * everything to the inherited legacy activity. onCreate reads the launch extras (instance,
 * account, initial text, reply and quote targets, spoiler, channel and attachments to edit). It
 * then prepares billing, ads, pickers and permission handling, and sets a Compose screen backed by
 * MisskeyPublishViewModel. The screen reports user actions through lambdas, and the activity
 * handles them by navigating, switching accounts or showing media. Image edits leave through
 * ImageEditDelegate and come back through editPictureLauncher, then update the view model's
 * attachment list.
 */
package com.fennoria.publish_mky

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.MediaPropertyPresenter
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.publish_common.picker.CameraPicker
import com.fennoria.publish_common.picker.MediaPermissionManager
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.usecase.AttachedMediaPreviewHelper
import com.fennoria.publish_common.usecase.ImageEditDelegate
import com.fennoria.publish_mky.cmp.MisskeyPublishScreen
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Misskey 投稿画面 (Compose 版)
 *
 * 新機能 (useComposePublishMode == true) 時のみ Compose UI で動作する
 */
class MisskeyPublishActivity : LegacyMisskeyPublishActivity() {
    /**
     * The viewModels delegate builds the view model on first access and keeps it across
     * configuration changes. The factory passes in the account and service providers inherited
     * from the legacy activity.
     */
    private val misskeyPublishViewModel: MisskeyPublishViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MisskeyPublishViewModel(accountProvider, accountRepository, serviceFunctionProvider) as T
            }
        }
    }
    /**
     * registerForActivityResult must be called before the activity is started, and a property
     * initializer runs during construction, which meets that requirement. The same launcher is
     * handed to the edit delegate, so every edit result arrives here.
     */
    private val editPictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleEditPictureResult(it) }

    /**
     * The current attachment list goes to the delegate so it can resolve which entry the result
     * belongs to. The copy step is supplied as a callback that receives the result URI and the
     * edited index.
     */
    private fun handleEditPictureResult(it: ActivityResult) {
        composeImageEditDelegate.handleEditResult(
            it,
            misskeyPublishViewModel.uiState.value.attachedMedias,
        ) { uri, editTarget -> copyEditedImage(uri, editTarget) }
    }

    /**
     * The delegate is created lazily on first use and shares editPictureLauncher, so edits it
     * starts return to handleEditPictureResult.
     */
    private val composeImageEditDelegate by lazy {
        ImageEditDelegate(this, this, logger, editPictureLauncher)
    }

    /**
     * onCreate and onResume both check this flag first, so it decides whether any of the Compose
     * setup below runs.
     */
    override fun isComposeMode(): Boolean {
        // 新機能フラグが ON の場合のみ Compose 版として動作
        return TPConfig2.useComposePublishMode.value
    }

    /**
     * getOrNull turns an out-of-range editTarget into a null attachment instead of throwing. After
     * the copy step, replaceImage is called with the index and an empty string in every case.
     */
    private fun copyEditedImage(it: Uri?, editTarget: Int) {
        composeImageEditDelegate.copyEditedImageIfNeeded(
            it,
            misskeyPublishViewModel.uiState.value.attachedMedias.getOrNull(editTarget)
        )
        misskeyPublishViewModel.replaceImage(editTarget, "")
    }

    /**
     * super.onCreate runs before the flag check, so the legacy setup happens in both modes. With
     * the flag off, the method returns right after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Compose版の場合のみ新しいUIを適用
        if (!isComposeMode()) {
            // 従来版のUIを使用
            return
        }

        // 課金関連の初期化
        publishDelegate.billingDelegate.prepareBillingClient(this) { subscribed ->
            logger.dd { "subscribed: $subscribed" }
            // Each subscription status reported by billing is forwarded to the banner ad delegate.
            publishDelegate.afterComposeBannerAdDelegate.onSubscribedChanged(subscribed)
        }

        // 広告関連の初期化
        publishDelegate.afterComposeBannerAdDelegate.onCreate()

        // MediaPicker の初期化 (Activity onCreate 早期に)
        MediaPicker.initializeLauncher(this)

        // CameraPicker の初期化
        CameraPicker.initializeLauncher(this)

        // MediaPermissionManager の初期化
        MediaPermissionManager.initializePermissionRequest(
            this,
            { request ->
                logger.dd { "Permission rationale requested" }
                // A rationale request is answered by proceeding at once, without showing any
                // explanation first.
                request.proceed()
            },
            { onMediaPermissionDenied() },
            { onMediaPermissionPermanentlyDenied() },
        )

        // Intentから渡されたBUNDLEを復元
        val bundle = intent.extras
        // INSTANCE_NAME is required. If it is missing, empty or the extras are null, a toast is
        // shown and the activity finishes before any UI is set.
        val instanceName = bundle?.getString("INSTANCE_NAME", "") ?: ""
        if (instanceName.isEmpty()) {
            Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // When ACCOUNT_ID is absent, the string "-1" is passed to AccountIdWIN.of together with
        // the instance name.
        val accountIdStr = bundle?.getString("ACCOUNT_ID") ?: "-1"
        val accountIdWIN = AccountIdWIN.of(accountIdStr, instanceName)

        // 初期値を取得
        val initialBody = bundle?.getString("BODY")
        val initialVisibility = bundle?.getString("VISIBILITY")
        val initialReplyId = bundle?.getString("IN_REPLY_TO_STATUS_ID")
        val initialQuoteId = bundle?.getString("QUOTE_ID")
        // getBoolean already returns false for a missing key, and the elvis operator covers the
        // case where the bundle itself is null.
        val initialSpoilerEnabled = bundle?.getBoolean("SPOILER_ENABLED") ?: false
        val initialSpoilerText = bundle?.getString("SPOILER_TEXT")
        val initialIsSensitive = bundle?.getBoolean("SENSITIVE") ?: false
        val initialLocalOnly = bundle?.getBoolean("LOCAL_ONLY") ?: false
        val initialChannelId = bundle?.getString("CHANNEL_ID")
        val initialChannelName = bundle?.getString("CHANNEL_NAME")

        // Edit 用データ（複数対応）
        val editFileUrlsArray = bundle?.getStringArray("EDIT_ATTACHED_FILE_URLS")
        val editFileDescriptionsArray = bundle?.getStringArray("EDIT_ATTACHED_FILE_DESCRIPTIONS")
        // Each array is encoded as a JSON list of nullable strings. For example, a two-element
        // array u1, u2 becomes the text ["u1","u2"]. A missing array stays null.
        val initialEditFileUrls = editFileUrlsArray?.let {
            Json.encodeToString(
                ListSerializer(String.serializer().nullable),
                it.toList(),
            )
        }
        val initialEditFileDescriptions = editFileDescriptionsArray?.let {
            Json.encodeToString(
                ListSerializer(String.serializer().nullable),
                it.toList(),
            )
        }

        logger.ii(
            "Compose版 start: accountIdWIN[$accountIdWIN], replyToStatusId[$initialReplyId]," +
                " quoteId[$initialQuoteId], channelId[$initialChannelId]",
        )

        // Edge-to-edge対応
        enableEdgeToEdge()
        // システムバーのアイコン色を設定
        EdgeToEdgeUtil.setSystemBarsAppearanceIfAndroid15OrLater(this, Theme.currentTheme.isLightTheme())

        // Compose UI を設定
        setContent {
            // The color scheme follows the current app theme, which also sets the system bar icon
            // colors above.
            MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                // Because edge-to-edge drawing is enabled, this padding keeps the screen clear of
                // the system bars and the soft keyboard.
                Box(modifier = Modifier.systemBarsPadding().imePadding()) {
                    // The lambdas are positional, so their order must match the screen's parameter
                    // order. In sequence they handle close, posted, publish config, account
                    // switch, cross-post, ad config, media properties, image edit, preview and
                    // movie playback.
                    MisskeyPublishScreen(
                        misskeyPublishViewModel,
                        { finish() },
                        {
                            // After a successful post, the activity logs it and closes.
                            logger.ii("投稿完了")
                            finish()
                        },
                        {
                            startActivity(
                                activityProvider.createConfigActivityIntent(
                                    this@MisskeyPublishActivity,
                                    ConfigMode.PUBLISH
                                )
                            )
                        },
                        { account, body ->
                            // 別サービスのアカウントへ切り替え
                            misskeyPublishViewModel.deleteAutoBackup()
                            // The auto-backup is deleted before this lookup. If no account matches
                            // accountIdWIN, nothing else happens.
                            val currentAccount = accountRepository.getAccountByAccountId(accountIdWIN)
                            if (currentAccount != null) {
                                val presenter = SwitchToAnotherServiceAccountPresenter(
                                    this@MisskeyPublishActivity,
                                    currentAccount,
                                    account
                                )
                                // Only Mastodon, Misskey and Bluesky accounts are switched to. Any
                                // other service type is ignored.
                                when (account.serviceType) {
                                    ServiceType.Mastodon -> presenter.switchToMastodonAccount(body, "", false, false, null)
                                    ServiceType.Misskey -> presenter.switchToMisskeyAccount(body, "", false, false, null)
                                    ServiceType.Bluesky -> presenter.switchToBlueskyAccount(body)
                                    else -> {}
                                }
                            }
                        },
                        { _, body ->
                            // クロスポスト画面へ本文を引き継ぐ
                            misskeyPublishViewModel.deleteAutoBackup()
                            // The body is carried to the cross-post screen under the BODY key.
                            // This screen then finishes, unlike the config callbacks, which leave
                            // it open.
                            val crossPostIntent =
                                activityProvider.createCrossPostActivityIntent(this@MisskeyPublishActivity, accountIdWIN)
                            crossPostIntent.putExtra("BODY", body)
                            startActivity(crossPostIntent)
                            finish()
                        },
                        {
                            startActivity(
                                activityProvider.createConfigActivityIntent(
                                    this@MisskeyPublishActivity,
                                    ConfigMode.AD
                                )
                            )
                        },
                        { index ->
                            // 添付メディアのプロパティ表示
                            val attachedMedia = misskeyPublishViewModel.uiState.value.attachedMedias.getOrNull(index)
                            // An index outside the list yields null and the tap does nothing. The
                            // property dialogs run in lifecycleScope, so they are cancelled if the
                            // activity is destroyed.
                            if (attachedMedia != null) {
                                val imageUrl = attachedMedia.fullPathUri()
                                lifecycleScope.launch {
                                    if (attachedMedia.isVideo()) {
                                        MediaPropertyPresenter.showMovieProperty(this@MisskeyPublishActivity, imageUrl)
                                    } else {
                                        MediaPropertyPresenter.showImageProperty(this@MisskeyPublishActivity, imageUrl)
                                    }
                                }
                            }
                        },
                        { index ->
                            val attachedMedias = misskeyPublishViewModel.uiState.value.attachedMedias
                            // The delegate receives the whole list and the index. Its result comes
                            // back through editPictureLauncher to handleEditPictureResult.
                            composeImageEditDelegate.editImage(index, attachedMedias)
                        },
                        { index ->
                            AttachedMediaPreviewHelper.showImagePreview(
                                this@MisskeyPublishActivity,
                                activityProvider,
                                misskeyPublishViewModel.uiState.value.attachedMedias,
                                index
                            )
                        },
                        { index ->
                            // 動画プレイヤーで再生
                            val attachedMedia = misskeyPublishViewModel.uiState.value.attachedMedias.getOrNull(index)
                            // As with the property callback, an index outside the list leaves
                            // playback unstarted. The attachment's full URI is passed as both URL
                            // arguments of the player intent.
                            if (attachedMedia != null) {
                                val url = attachedMedia.fullPathUri()
                                startActivity(
                                    activityProvider.createMoviePlayerActivityIntent(
                                        this@MisskeyPublishActivity,
                                        url,
                                        url,
                                        "",
                                        null
                                    )
                                )
                            }
                        },
                    )
                }
            }
        }

        // 初期化処理
        if (savedInstanceState == null) {
            // The view model is seeded only on a fresh start. After recreation, the surviving view
            // model keeps its state and is not overwritten with the launch extras.
            misskeyPublishViewModel.initialize(
                accountIdWIN.toString(),
                initialBody,
                initialVisibility,
                initialReplyId,
                initialQuoteId,
                initialSpoilerEnabled,
                initialSpoilerText,
                initialIsSensitive,
                initialLocalOnly,
                initialChannelId,
                initialChannelName,
                initialEditFileUrls,
                initialEditFileDescriptions,
            )

            // 共有インテントで渡されたメディアを添付
            val sharedMediaUris = MediaPicker.extractSharedMediaUris(bundle)
            // Shared media is loaded off the main flow in lifecycleScope and appended once loaded.
            // Because this sits inside the fresh-start branch, a rotation does not attach the same
            // files twice.
            if (sharedMediaUris.isNotEmpty()) {
                logger.dd { "写真共有=>IntentAccepterForPhoto 経由: ${sharedMediaUris.size}件" }
                lifecycleScope.launch {
                    val mediaPicker = MediaPicker()
                    val sharedMedias = mediaPicker.loadMediaFromContentUris(sharedMediaUris)
                    misskeyPublishViewModel.addSharedMedias(sharedMedias)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // In legacy mode the Compose view model is left untouched.
        if (!isComposeMode()) {
            return
        }

        // UI 設定を再読み込み
        misskeyPublishViewModel.reloadUIConfig()
    }

    // =========================================================================
    // コールバックメソッド
    // =========================================================================

    /**
     * メディアパーミッションが拒否された場合のコールバック
     */
    private fun onMediaPermissionDenied() {
        logger.ww("Media permission denied")
        MediaPermissionManager.notifyPermissionDenied()
    }

    /**
     * メディアパーミッションが永続的に拒否された場合のコールバック
     */
    private fun onMediaPermissionPermanentlyDenied() {
        // The permanent and ordinary denial paths notify MediaPermissionManager in the same way
        // and differ only in the log text.
        logger.ww("Media permission permanently denied")
        MediaPermissionManager.notifyPermissionDenied()
    }
}
