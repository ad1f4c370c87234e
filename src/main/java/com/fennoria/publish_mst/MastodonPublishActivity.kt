/*
 * Hosts the Compose version of the Mastodon post editor on top of the legacy publish activity, and
 * falls back to the legacy flow when the compose-mode config flag is off. onCreate reads the
 * target instance, account and draft values from intent extras and hands them once to
 * MastodonPublishViewModel. It then renders MastodonPublishScreen, whose callbacks route back here
 * for navigation, media preview, editing and account switching. Attached media state lives in the
 * view model's uiState, and the helpers below read it by index at the moment they are called.
 */
package com.fennoria.publish_mst

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.MediaPropertyPresenter
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.publish_common.picker.CameraPicker
import com.fennoria.publish_common.picker.MediaPermissionManager
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.usecase.AttachedMediaPreviewHelper
import com.fennoria.publish_common.usecase.ImageEditDelegate
import com.fennoria.publish_mst.cmp.MastodonPublishScreen
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import permissions.dispatcher.PermissionRequest

class MastodonPublishActivity : LegacyMastodonPublishActivity() {
    /**
     * The flag is read on every call, so onCreate and onResume each check it separately; when it
     * is false, both return right after the superclass call.
     */
    override fun isComposeMode(): Boolean = TPConfig2.useComposePublishMode.value

    /**
     * A custom factory is needed because the view model takes constructor arguments from
     * base-class properties. The viewModels delegate creates it on first access and keeps it
     * across configuration changes.
     */
    private val mastodonPublishViewModel: MastodonPublishViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MastodonPublishViewModel(
                    accountProvider,
                    accountRepository,
                    serviceFunctionProvider,
                ) as T
            }
        }
    }

    /**
     * Lazy because editPictureLauncher is declared further down. Eager initialization here would
     * read that field before it is assigned.
     */
    private val composeImageEditDelegate: ImageEditDelegate by lazy { createImageEditDelegate() }

    private fun createImageEditDelegate(): ImageEditDelegate =
        ImageEditDelegate(this, this, logger, editPictureLauncher)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In legacy mode the base class handles everything, so none of the Compose setup below may
        // run.
        if (!isComposeMode()) return

        // Subscription changes from the billing client are forwarded to the banner ad delegate
        // through onSubscribedChanged3.
        publishDelegate.billingDelegate.run {
            prepareBillingClient(
                this@MastodonPublishActivity,
                { subscribed -> onSubscribedChanged3(subscribed) },
            )
        }
        publishDelegate.afterComposeBannerAdDelegate.onCreate()

        MediaPicker.initializeLauncher(this)
        CameraPicker.initializeLauncher(this)
        MediaPermissionManager.initializePermissionRequest(
            this,
            { handlePermissionRationale(it) },
            { onMediaPermissionDenied() },
            { onMediaPermissionPermanentlyDenied() },
        )

        // INSTANCE_NAME is mandatory. A missing or empty value shows a toast and finishes before
        // any content or view model state is set up.
        val ownerName = intent?.extras?.getString("INSTANCE_NAME", "").orEmpty()
        if (ownerName.isEmpty()) {
            Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // A missing ACCOUNT_ID falls back to "-1" and is combined with the instance name. For
        // example, "42" with "mstdn.example" becomes a single AccountIdWIN.
        val accountIdWIN = AccountIdWIN.of(intent?.extras?.getString("ACCOUNT_ID") ?: "-1", ownerName)
        val externalBody = intent?.extras?.getString("BODY")
        val presetVisibility = intent?.extras?.getString("VISIBILITY")
        val replyToStatusId = intent?.extras?.getString("IN_REPLY_TO_STATUS_ID")
        val quoteId = intent?.extras?.getString("QUOTE_ID")
        // getBoolean already yields false for an absent key, and the elvis operator covers a null
        // extras bundle.
        val spoilerEnabled = intent?.extras?.getBoolean("SPOILER_ENABLED") ?: false
        val spoilerText = intent?.extras?.getString("SPOILER_TEXT")
        val sensitive = intent?.extras?.getBoolean("SENSITIVE") ?: false
        val editStatusId = intent?.extras?.getString("EDIT_STATUS_ID")
        val attachedFileUrls = intent?.extras?.getStringArray("EDIT_ATTACHED_FILE_URLS")
        // The view model takes attachment lists as JSON strings, so an array such as [a, b] is
        // encoded as a JSON string list. It stays null when the extra is absent.
        val attachedFileUrlsStr = attachedFileUrls?.let { Json.encodeToString(it.toList()) }
        val attachedFileDescriptions =
            intent?.extras?.getStringArray("EDIT_ATTACHED_FILE_DESCRIPTIONS")
        val attachedFileDescriptionsStr =
            attachedFileDescriptions?.let { Json.encodeToString(it.toList()) }

        logger.ii("Compose版 start: accountIdWIN[$accountIdWIN], replyToStatusId[$replyToStatusId], quoteId[$quoteId], editStatusId[$editStatusId]")

        // edge-to-edge モードを有効化
        enableEdgeToEdge()
        // Edge-to-edge drawing puts content behind the system bars, so the bar icon appearance is
        // matched to whether the current theme is light.
        EdgeToEdgeUtil.setSystemBarsAppearanceIfAndroid15OrLater(this, Theme.currentTheme.isLightTheme)

        setContent {
            // The color scheme is derived from the current theme inside composition, so it is
            // resolved each time the content composes.
            val mastodonComposeColorScheme = Theme.currentTheme.getColorScheme()

            MaterialTheme(colorScheme = mastodonComposeColorScheme) {
                MastodonPublishRootContent(
                    accountIdWIN = accountIdWIN,
                )
            }
        }

        // savedInstanceState is null only on first creation. After a configuration change, the
        // retained view model already holds the draft, and initializing again or re-adding shared
        // media would duplicate or overwrite it.
        if (savedInstanceState == null) {
            mastodonPublishViewModel.initialize(
                accountIdWIN.toString(),
                externalBody,
                presetVisibility,
                replyToStatusId,
                quoteId,
                spoilerEnabled,
                spoilerText,
                sensitive,
                attachedFileUrlsStr,
                attachedFileDescriptionsStr,
                editStatusId,
            )
            handleSharedMedia()
        }
    }

    @Composable
    private fun MastodonPublishRootContent(
        accountIdWIN: AccountIdWIN,
    ) {
        // Because the window is edge-to-edge, the padding keeps the editor clear of the system
        // bars and lifts it above the on-screen keyboard.
        Box(modifier = Modifier.systemBarsPadding().imePadding()) {
            // Each screen callback maps to a method of this activity. The account switch and
            // cross-post callbacks capture the accountIdWIN parsed from the intent.
            MastodonPublishScreen(
                mastodonPublishViewModel,
                { onCloseRequested() },
                { onPublishSucceeded() },
                { openPublishConfig() },
                { account, accountIdTag -> switchToAccount(accountIdWIN, account, accountIdTag) },
                { mode, body -> openCrossPost(accountIdWIN, mode, body) },
                { openAdConfig() },
                { index -> showMediaProperties(index) },
                { index -> editAttachedImage(index) },
                { index -> showImagePreview(index) },
                { index -> playMovie(index) },
            )
        }
    }

    private fun handleSharedMedia() {
        // Only does work when the launching intent carried shared media URIs. An empty list means
        // nothing is loaded.
        val sharedMediaUris = MediaPicker.extractSharedMediaUris(intent?.extras)
        if (sharedMediaUris.isNotEmpty()) {
            logger.dd {
                "写真共有=>IntentAccepterForPhoto 経由: ${sharedMediaUris.size}件"
            }
            // Loading runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before the media are added to the view model.
            lifecycleScope.launch {
                val mediaPicker = MediaPicker()
                val mediaList = mediaPicker.loadMediaFromContentUris(sharedMediaUris)
                mastodonPublishViewModel.addSharedMedias(mediaList)
            }
        }
    }

    /**
     * Registered as a field initializer so the registration happens before the activity starts, as
     * the Activity Result API requires. The result callback looks up the current attachment list
     * at delivery time, so the index refers to the list as it is then.
     */
    private val editPictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            composeImageEditDelegate.handleEditResult(result, mastodonPublishViewModel.uiState.value.attachedMedias) { uri, index ->
                composeImageEditDelegate.copyEditedImageIfNeeded(
                    uri,
                    mastodonPublishViewModel.uiState.value.attachedMedias.getOrNull(index),
                )
                mastodonPublishViewModel.replaceImage(index, "")
            }
        }

    override fun onResume() {
        super.onResume()
        if (!isComposeMode()) return
        // Settings may have changed in a config screen opened from here, so the UI config is
        // reloaded each time the activity returns to the foreground.
        mastodonPublishViewModel.reloadUIConfig()
    }

    private fun openPublishConfig() {
        val intent = activityProvider.createConfigActivityIntent(
            this,
            com.fennoria.android_shared_api.ConfigMode.PUBLISH,
        )
        startActivity(intent)
    }

    private fun openAdConfig() {
        val intent = activityProvider.createConfigActivityIntent(
            this,
            com.fennoria.android_shared_api.ConfigMode.AD,
        )
        startActivity(intent)
    }

    private fun switchToAccount(
        accountIdWIN: AccountIdWIN,
        targetAccount: TPAccount,
        accountIdTag: String,
    ) {
        // The draft auto-backup is removed before leaving for another account's editor. This
        // happens even when the account lookup below fails.
        mastodonPublishViewModel.deleteAutoBackup()
        // If the current account cannot be found, the switch is abandoned silently.
        val account = accountRepository.getAccountByAccountId(accountIdWIN) ?: return
        val presenter = SwitchToAnotherServiceAccountPresenter(this, account, targetAccount)
        // Only Mastodon, Misskey and Bluesky targets are handled; any other service type does
        // nothing.
        when (targetAccount.serviceType) {
            ServiceType.Mastodon ->
                presenter.switchToMastodonAccount(accountIdTag, "", false, false, null)
            ServiceType.Misskey ->
                presenter.switchToMisskeyAccount(accountIdTag, "", false, false, null)
            ServiceType.Bluesky ->
                presenter.switchToBlueskyAccount(accountIdTag)
            else -> {}
        }
    }

    private fun openCrossPost(
        accountIdWIN: AccountIdWIN,
        mode: String,
        body: String,
    ) {
        // Only the body text is carried into the cross-post screen. This editor then finishes, so
        // the back stack does not return to it.
        mastodonPublishViewModel.deleteAutoBackup()
        val intent = activityProvider.createCrossPostActivityIntent(
            this,
            accountIdWIN,
        )
        intent.putExtra("BODY", body)
        startActivity(intent)
        finish()
    }

    private fun showImagePreview(index: Int) {
        AttachedMediaPreviewHelper.showImagePreview(
            this,
            activityProvider,
            mastodonPublishViewModel.uiState.value.attachedMedias,
            index,
        )
    }

    private fun showMediaProperties(index: Int) {
        // getOrNull makes an out-of-range index a silent no-op rather than a crash.
        val attachedMedia = mastodonPublishViewModel.uiState.value.attachedMedias.getOrNull(index) ?: return
        val imageUrl = attachedMedia.fullPathUri()
        // Videos and images use different property presenters. The choice is made from the
        // attachment's isVideo result.
        lifecycleScope.launch {
            if (attachedMedia.isVideo()) {
                MediaPropertyPresenter.showMovieProperty(this@MastodonPublishActivity, imageUrl)
            } else {
                MediaPropertyPresenter.showImageProperty(this@MastodonPublishActivity, imageUrl)
            }
        }
    }

    private fun editAttachedImage(index: Int) {
        val attachedMedias = mastodonPublishViewModel.uiState.value.attachedMedias
        composeImageEditDelegate.editImage(index, attachedMedias)
    }

    private fun playMovie(index: Int) {
        val media = mastodonPublishViewModel.uiState.value.attachedMedias.getOrNull(index) ?: return
        val filePath = media.fullPathUri()
        // The same file URI is passed for both path arguments of the movie player intent.
        val intent = activityProvider.createMoviePlayerActivityIntent(this, filePath, filePath, "", null)
        startActivity(intent)
    }

    // --- permission手続き ---

    private fun handlePermissionRationale(request: PermissionRequest) {
        logger.dd { "Permission rationale requested" }
        // Proceeds with the permission request immediately, without showing any rationale UI
        // first.
        request.proceed()
    }

    private fun onMediaPermissionDenied() {
        logger.ww("Media permission denied")
        MediaPermissionManager.notifyPermissionDenied()
    }

    /**
     * Behaves the same as the plain denial handler apart from the log message.
     */
    fun onMediaPermissionPermanentlyDenied() {
        logger.ww("Media permission permanently denied")
        MediaPermissionManager.notifyPermissionDenied()
    }

    private fun onPublishSucceeded() {
        logger.ii("投稿完了")
        // The post is already complete at this point, so the editor just closes.
        finish()
    }

    private fun onCloseRequested() {
        finish()
    }

    private fun onSubscribedChanged3(subscribed: Boolean) {
        logger.dd { "subscribed: $subscribed" }
        // Keeps the post-compose banner ad state in line with the billing subscription status.
        publishDelegate.afterComposeBannerAdDelegate.onSubscribedChanged(subscribed)
    }
}
