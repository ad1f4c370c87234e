/*
 * Hosts the Compose version of the Bluesky post editor when TPConfig2.useComposePublishMode is on;
 * otherwise each lifecycle override returns right after its super call. onCreate reads the
 * instance, account, reply, quote and body extras and renders BlueskyPublishScreen. Only on a
 * fresh launch does it initialize the view model and load shared media in the background. The
 * screen reports user actions through lambdas that call the private handlers below, and those
 * handlers look up media by index in the view model's current uiState. Image editing goes from
 * ImageEditDelegate to an activity-result launcher, whose result comes back through onImageEdited
 * into the view model.
 */
package com.fennoria.publish_bsky

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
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
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.publish_bsky.compose.BlueskyPublishScreen
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_common.picker.CameraPicker
import com.fennoria.publish_common.picker.MediaPermissionManager
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter
import com.fennoria.publish_common.usecase.AttachedMediaPreviewHelper
import com.fennoria.publish_common.usecase.ImageEditDelegate
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionRequest

class BlueskyPublishActivity : LegacyBlueskyPublishActivity() {
    /**
     * The factory ignores modelClass and always builds BlueskyPublishViewModel. The unchecked cast
     * holds because this delegate only ever requests that class.
     */
    val blueskyPublishViewModel: BlueskyPublishViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                BlueskyPublishViewModel(
                    accountProvider,
                    accountRepository,
                    serviceFunctionProvider
                ) as T
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is STARTED. The media list is read when the result arrives, not when the
     * edit was started.
     */
    private val editPictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            composeImageEditDelegate.handleEditResult(
                result,
                blueskyPublishViewModel.uiState.value.attachedMedias
            ) { uri, index -> onImageEdited(uri, index) }
        }

    /**
     * Lazy, so the delegate is built on its first use, which is either an edit or a result. By
     * then editPictureLauncher has been registered and can be passed in.
     */
    private val composeImageEditDelegate: ImageEditDelegate by lazy {
        ImageEditDelegate(
            this,
            this,
            logger,
            editPictureLauncher
        )
    }

    /**
     * getOrNull gives null for an index that is no longer in the list, and that null is passed on
     * to copyEditedImageIfNeeded. replaceImage is then called for the same index either way.
     */
    private fun onImageEdited(attachedImageUri: Uri?, imageIndex: Int) {
        val attachedMedia = blueskyPublishViewModel.uiState.value.attachedMedias.getOrNull(imageIndex)
        composeImageEditDelegate.copyEditedImageIfNeeded(attachedImageUri, attachedMedia)
        blueskyPublishViewModel.replaceImage(imageIndex, "")
    }

    /**
     * Read on every call, so onCreate and onResume each check the current setting.
     */
    override fun isComposeMode(): Boolean = TPConfig2.useComposePublishMode.value

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In non-Compose mode nothing below runs, and the activity keeps whatever super.onCreate
        // set up.
        if (!isComposeMode()) return

        // The billing callback passes each subscription state change to the banner ad delegate.
        publishDelegate.billingDelegate.prepareBillingClient(this) { subscribed ->
            logger.dd { "subscribed: $subscribed" }
            publishDelegate.afterComposeBannerAdDelegate.onSubscribedChanged(subscribed)
        }
        publishDelegate.afterComposeBannerAdDelegate.onCreate()
        // The picker and permission launchers are registered here during onCreate, which is before
        // STARTED as the Activity Result API requires.
        setupDelegatePermissions()

        val extras = intent.extras
        // A missing bundle and a missing key both give an empty name. The screen then shows a
        // toast and finishes, and the return skips all later setup.
        val instanceName = extras?.getString("INSTANCE_NAME", "").orEmpty()
        if (instanceName.isEmpty()) {
            Toast.makeText(this, "need INSTANCE_NAME", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Without ACCOUNT_ID the string "-1" is combined with the instance name.
        val accountIdWithinInstance = extras?.getString("ACCOUNT_ID") ?: "-1"

        val accountIdWIN = AccountIdWIN.of(accountIdWithinInstance, instanceName)
        val replyToStatusUri = extras?.getString("IN_REPLY_TO_POST_URI")
        val quoteUri = extras?.getString("QUOTE_URI")
        val body = extras?.getString("BODY")
        logger.ii("Compose版 start: accountIdWIN[$accountIdWIN], replyToUri[$replyToStatusUri], quoteUri[$quoteUri]")
        enableEdgeToEdge()
        EdgeToEdgeUtil.setSystemBarsAppearanceIfAndroid15OrLater(this, Theme.currentTheme.isLightTheme)

        // setContent runs on every creation, including recreation, so the UI is rebuilt each time.
        setContent { renderPublishScreen(accountIdWIN) }

        // savedInstanceState is null only on a fresh launch. Initialization and shared-media
        // loading therefore run once and not again when a configuration change recreates the
        // activity.
        if (savedInstanceState == null) {
            blueskyPublishViewModel.initialize(
                accountIdWIN.toString(),
                body,
                replyToStatusUri,
                quoteUri
            )

            val sharedMediaUris = MediaPicker.extractSharedMediaUris(extras)
            if (sharedMediaUris.isNotEmpty()) {
                logger.dd { describeSharedPhotos(sharedMediaUris) }
                // The load runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // before it finishes.
                lifecycleScope.launch {
                    val loadedMedias = MediaPicker().loadMediaFromContentUris(sharedMediaUris)
                    blueskyPublishViewModel.addSharedMedias(loadedMedias)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isComposeMode()) return
        // Runs on every resume, including the return from the config screens this activity opens.
        blueskyPublishViewModel.reloadUIConfig()
    }

    @Composable
    private fun renderPublishScreen(accountIdWIN: AccountIdWIN) {
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            // imePadding keeps the screen content above the on-screen keyboard.
            Box(modifier = Modifier.fillMaxSize().imePadding()) {
                // The callbacks are positional, so their order must match BlueskyPublishScreen's
                // parameters. The current accountIdWIN is captured for the account-switch and
                // cross-post callbacks.
                BlueskyPublishScreen(
                    blueskyPublishViewModel,
                    { closeScreen() },
                    { onPublishCompleted() },
                    { openConfig() },
                    { targetAccount, originalText ->
                        switchToAnotherAccount(accountIdWIN, targetAccount, originalText)
                    },
                    { targetAccountIdWIN, originalText ->
                        crossPost(accountIdWIN, targetAccountIdWIN, originalText)
                    },
                    { openAdConfig() },
                    { index -> onMediaPropertyClick(index) },
                    { index -> editImage2(index) },
                    { index -> showImagePreview(index) },
                    { index -> openMoviePlayer(index) },
                )
            }
        }
    }

    private fun openAdConfig() {
        val intent = activityProvider.createConfigActivityIntent(this, ConfigMode.AD)
        startActivity(intent)
    }

    private fun closeScreen() {
        finish()
    }

    fun openConfig() {
        val intent = activityProvider.createConfigActivityIntent(this, ConfigMode.PUBLISH)
        startActivity(intent)
    }

    private fun onPublishCompleted() {
        logger.ii("投稿完了")
        finish()
    }

    @Suppress("DEPRECATION")
    private fun setupDelegatePermissions() {
        MediaPicker.initializeLauncher(this)
        CameraPicker.initializeLauncher(this)
        MediaPermissionManager.initializePermissionRequest(
            this,
            { request -> onPermissionRationale(request) },
            { onMediaPermissionDenied() },
            { onMediaPermissionPermanentlyDenied() }
        )
    }

    /**
     * No rationale dialog is shown; the request is logged and continued at once.
     */
    private fun onPermissionRationale(request: PermissionRequest) {
        logger.dd { getRationaleMessage() }
        // let the permission request go on
        request.proceed()
    }

    private fun onMediaPermissionDenied() {
        logger.ww("Media permission denied")
        MediaPermissionManager.notifyPermissionDenied()
    }

    /**
     * Permanent denial is handled exactly like ordinary denial.
     */
    private fun onMediaPermissionPermanentlyDenied() {
        logger.ww("Media permission permanently denied")
        MediaPermissionManager.notifyPermissionDenied()
    }

    /**
     * The auto-backup is deleted before the current account is looked up. Mastodon and Misskey
     * receive the text together with fixed empty, false and null arguments. Bluesky receives only
     * the text, and any other service type leads to no switch.
     */
    private fun switchToAnotherAccount(
        currentAccountIdWIN: AccountIdWIN,
        targetAccount: TPAccount,
        originalText: String
    ) {
        blueskyPublishViewModel.deleteAutoBackup()
        val currentAccount = accountRepository.getAccountByAccountId(currentAccountIdWIN) ?: return
        val presenter = SwitchToAnotherServiceAccountPresenter(this, currentAccount, targetAccount)
        when (targetAccount.serviceType) {
            ServiceType.Mastodon -> {
                presenter.switchToMastodonAccount(
                    originalText,
                    "",
                    false,
                    false,
                    null
                )
            }

            ServiceType.Misskey -> {
                presenter.switchToMisskeyAccount(
                    originalText,
                    "",
                    false,
                    false,
                    null
                )
            }

            ServiceType.Bluesky -> {
                presenter.switchToBlueskyAccount(originalText)
            }

            else -> {}
        }
    }

    /**
     * Only the current account and the text are passed on; the target id is not used. finish then
     * closes this editor so the cross-post screen takes its place.
     */
    private fun crossPost(
        currentAccountIdWIN: AccountIdWIN,
        @Suppress("UNUSED_PARAMETER") targetAccountIdWIN: String,
        originalText: String
    ) {
        blueskyPublishViewModel.deleteAutoBackup()
        val intent = activityProvider.createCrossPostActivityIntent(this, currentAccountIdWIN)
        intent.putExtra("BODY", originalText)
        startActivity(intent)
        finish()
    }

    private fun onMediaPropertyClick(imageIndex: Int) {
        // A stale or out-of-range index makes the click do nothing.
        val attachedMedia = blueskyPublishViewModel.uiState.value.attachedMedias.getOrNull(imageIndex) ?: return
        val url = attachedMedia.fullPathUri()
        // isVideo decides which property view opens, and the coroutine is tied to this activity's
        // lifecycle.
        lifecycleScope.launch {
            if (attachedMedia.isVideo()) {
                MediaPropertyPresenter.showMovieProperty(this@BlueskyPublishActivity, url)
            } else {
                MediaPropertyPresenter.showImageProperty(this@BlueskyPublishActivity, url)
            }
        }
    }

    /**
     * The delegate gets the whole list plus the index; its result returns through
     * editPictureLauncher.
     */
    private fun editImage2(imageIndex: Int) {
        val attachedImages = blueskyPublishViewModel.uiState.value.attachedMedias
        composeImageEditDelegate.editImage(imageIndex, attachedImages)
    }

    /**
     * The index is passed through unchecked together with the current list.
     */
    private fun showImagePreview(previewMedia: Int) {
        val attachedMedias = blueskyPublishViewModel.uiState.value.attachedMedias
        AttachedMediaPreviewHelper.showImagePreview(
            this,
            activityProvider,
            attachedMedias,
            previewMedia,
        )
    }

    private fun openMoviePlayer(videoIndex: Int) {
        // An out-of-range index, or media without a URI, leaves url null and the method returns
        // without starting the player.
        val url = blueskyPublishViewModel
            .uiState
            .value.attachedMedias
            .getOrNull(videoIndex)
            ?.fullPathUri() ?: return
        // The same URI is passed as both of the first two URL arguments.
        startActivity(
            activityProvider.createMoviePlayerActivityIntent(
                this,
                url,
                url,
                "",
                null
            )
        )
    }

    /**
     * Used only for debug logging, and it reports the number of shared URIs.
     */
    private fun describeSharedPhotos(sharedPhotos: List<String>): String {
        return "写真共有=>IntentAccepterForPhoto 経由: ${sharedPhotos.size}件"
    }

    private fun getRationaleMessage(): String {
        return "Permission rationale requested"
    }
}
