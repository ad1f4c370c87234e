/*
 * Backs a Bluesky profile edit screen: it loads the account's profile into saveable Compose state,
 * lets the UI edit the display name and description, and writes the profile record back. load must
 * run first, because it sets accountIdWIN, which every network call reads. An icon change goes
 * resize, then save to a temp file, upload as a blob, put the profile record with that blob, and
 * reload through loadIn. UI actions go out as Effect values, failures go to exceptionOccurred, and
 * status text goes to progressMessage.
 */
package com.fennoria.profile_edit_bsky

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.orMainAccountId
import jp.quasatro.util.ImageShrinker
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoPutRecordRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoUploadBlobRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.share.Blob
import java.io.File

@OptIn(SavedStateHandleSaveableApi::class)
class BsProfileEditActivityViewModel(
    handle: SavedStateHandle,
) : ComposeViewModel() {
    companion object {
        /**
         * Fixed name, so each saved image overwrites the previous temp file in internal storage.
         */
        private const val TEMP_IMAGE_FILENAME = "upload_temp_image.jpg"
    }

    /**
     * The saveable fields live in SavedStateHandle, so their values survive process recreation;
     * loadIn sets loading around the fetch, and setPreviewData can set it directly.
     */
    var loading by handle.saveable { mutableStateOf(false) }
    private val _progressMessage = MutableStateFlow<String?>(null) // 読み込み進捗メッセージ
    /**
     * Null hides the progress text; updateProfileImage and updateProfileContent reset it to null
     * in their finally blocks.
     */
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()
    var bannerUrl by handle.saveable { mutableStateOf("") }
        private set
    var avatarUrl by handle.saveable { mutableStateOf("") }
        private set
    var displayName by handle.saveable { mutableStateOf("") }
        private set
    var description by handle.saveable { mutableStateOf("") }
        private set
    /**
     * Created with no replay or buffer, so an effect emitted while nothing collects is dropped,
     * and emit waits for active collectors.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    internal val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    sealed class Effect {
        data object Dismiss : Effect()
        data object ConfirmDismiss : Effect()
        data object ShowBannerMenu : Effect()
        data object ChooseIconImage : Effect()
        data object ChooseBannerImage : Effect()
    }

    override val logger = MyLogger("[BsProfileEditVM]: ")
    /**
     * Set at the start of loadIn; reading it before load has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountIdWIN: AccountIdWIN

    fun load(intent: Intent) {
        // A missing extra becomes "-1", which is wrapped in AccountId and then passed through
        // orMainAccountId.
        val myAccountId = intent.getStringExtra("ACCOUNT_ID") ?: "-1"
        val accountId = AccountId(myAccountId).orMainAccountId()
        logger.dd { "accountId[$accountId]" }
        viewModelScope.launch { loadIn(accountId) }
    }

    private suspend fun loadIn(accountId: AccountId) {
        // Assigned before the try, so the account is known even if the fetch fails and later saves
        // and reloads can reuse it.
        accountIdWIN = AccountIdWIN(accountId, InstanceName.bsky_social)
        try {
            loading = true
            val profileDetailed = loadUserIn()
            // Absent profile fields become empty strings; an empty bannerUrl is what makes
            // selectBannerButtonClicked open the image chooser instead of the banner menu.
            bannerUrl = profileDetailed.banner ?: ""
            avatarUrl = profileDetailed.avatar ?: ""
            displayName = profileDetailed.displayName ?: ""
            description = profileDetailed.description ?: ""
        } catch (e: Exception) {
            _exceptionOccurred.emit(e)
        } finally {
            // Runs on success and failure alike, so the loading flag never stays set after a
            // failed fetch.
            loading = false
        }
    }

    private suspend fun loadUserIn(): ActorDefsProfileViewDetailed {
        return CoroutineUtil.withNetworkContext {
            // getOrThrow turns a failed result into an exception, which loadIn catches and emits.
            Bsky4JUtil2.executeWithAutoRefresh(
                accountIdWIN,
                logger,
            ) {
                it.actor().getProfile(AtIdentifier(accountIdWIN.accountId.accountName))
            }.getOrThrow()
        }
    }

    /**
     * Sets state directly without any network call.
     */
    fun setPreviewData(
        loading: Boolean,
        displayName: String,
        description: String,
    ) {
        this.loading = loading
        this.displayName = displayName
        this.description = description
    }

    fun onCancelButtonClicked() {
        viewModelScope.launch {
            // Cancel only asks for confirmation; the actual dismissal is left to whoever handles
            // ConfirmDismiss.
            _effect.emit(Effect.ConfirmDismiss)
        }
    }

    fun onSaveButtonClicked() {
        updateProfileContent()
    }

    fun onClickUserIcon() {
        viewModelScope.launch {
            _effect.emit(Effect.ChooseIconImage)
        }
    }

    fun updateProfileImage(
        dataUri: Uri,
        context: Context,
    ) {
        viewModelScope.launch {
            try {
                setProgressMessage("Saving...")
                // Decoding, resizing and writing the image run on the IO dispatcher rather than
                // the main thread.
                val filePath = withContext(Dispatchers.IO) {
                    saveImageFromUri(dataUri, context)
                }
                logger.dd { "saved: $filePath" }

                setProgressMessage("Uploading...")
                val blob = uploadBlobIn(filePath)

                setProgressMessage("Updating...")
                CoroutineUtil.withNetworkContext {
                    Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                        // The record is written with the display name and description currently in
                        // state, so unsaved text edits are saved along with the new icon.
                        it.repo.putRecord(
                            RepoPutRecordRequest(
                                accountIdWIN.accountId.accountName,
                                BlueskyApiRaw.COLLECTION_PROFILE,
                                "self",
                                BskyRepoPutRecordProfilesInput(
                                    displayName = displayName,
                                    description = description,
                                    image = blob,
                                    banner = bannerUrl,
                                )
                            )
                        )
                    }.getOrThrow()
                }

                setProgressMessage("Waiting...")
                // A short pause before reloading; loadIn then refreshes avatarUrl and the other
                // fields from the server.
                delay(500)

                setProgressMessage("Loading...")
                loadIn(accountIdWIN.accountId)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                // Clears the progress text whether the update succeeded or failed.
                setProgressMessage(null)
            }
        }
    }

    internal fun saveImageFromUri(
        outputUri: Uri,
        applicationContext: Context,
    ): String {
        val tpConfig = TPConfig(logger)
        val uploadImageSize = tpConfig.getUploadImageSize()
        // The image is scaled to fit within uploadImageSize on both sides.
        val bitmap = try {
            ImageUtil.loadAndResizeImage(
                outputUri,
                uploadImageSize,
                uploadImageSize,
                applicationContext,
                null,
                logger
            )
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so after being logged it is not
            // caught by the catch block in updateProfileImage.
            logger.ee(e)
            throw e
        }
        if (bitmap != null) {
            val filePath = StorageUtil.makeInternalDataFileFullPath(TEMP_IMAGE_FILENAME)
            // The shrunk image is written to filePath, replacing any earlier temp image.
            ImageShrinker(logger, applicationContext).shrinkTo(100, filePath, bitmap, "", 1_000_000)
            return filePath
        } else {
            logger.ee("bitmap is null")
            // A bitmap that could not be loaded ends the flow here, and the caller's catch emits
            // this exception.
            throw Exception("bitmap is null")
        }
    }

    fun saveOrRemoveBannerImage(
        outputUri: Uri?,
        context: Context,
    ) {
        // A chosen image is saved and uploaded, then set as the banner; a null uri leaves the blob
        // null, which clears the banner. The profile is then reloaded, as after an icon change.
        viewModelScope.launch {
            try {
                val bannerBlob = outputUri?.let { uploadBlobIn(saveBannerTempImagePath(it, context)) }
                CoroutineUtil.withNetworkContext { saveBannerWithProfileRefresh(bannerBlob) }
                // No progress message is set on this path, so only the reload's loading flag shows
                // activity.
                loadIn(accountIdWIN.accountId)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            }
        }
    }

    fun changeDescription(description: String) {
        this.description = description
    }

    fun changeDisplayName(displayName: String) {
        this.displayName = displayName
    }

    fun selectBannerButtonClicked() {
        viewModelScope.launch {
            // An existing banner gets a menu first; with no banner, the image chooser opens
            // directly.
            if (bannerUrl.isNotEmpty()) {
                _effect.emit(Effect.ShowBannerMenu)
            } else {
                _effect.emit(Effect.ChooseBannerImage)
            }
        }
    }

    // 読み込み進捗メッセージの更新
    private fun setProgressMessage(message: String?) {
        logger.dd { message.toString() }

        // The emission is launched in viewModelScope, so the function itself does not suspend;
        // passing null clears the message.
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    private fun updateProfileContent() {
        viewModelScope.launch {
            try {
                setProgressMessage("Updating...")
                CoroutineUtil.withNetworkContext {
                    Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                        // The avatar and banner are sent as their current URL strings, so only the
                        // text fields change here.
                        it.repo.putRecord(
                            RepoPutRecordRequest(
                                accountIdWIN.accountId.accountName,
                                BlueskyApiRaw.COLLECTION_PROFILE,
                                "self",
                                BskyRepoPutRecordProfilesInput(
                                    displayName = displayName,
                                    description = description,
                                    avatar = avatarUrl,
                                    banner = bannerUrl,
                                )
                            )
                        )
                    }.getOrThrow()
                }
                // Dismiss is sent only after a successful write; on failure the exception is
                // emitted and no Dismiss follows.
                _effect.emit(Effect.Dismiss)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                setProgressMessage(null)
            }
        }
    }

    private suspend fun uploadBlobIn(filePath: String): Blob {
        val blob = CoroutineUtil.withNetworkContext {
            Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                val file = File(filePath)
                // The whole file is read into memory and uploaded under its own file name.
                it.repo.uploadBlob(
                    RepoUploadBlobRequest(
                        blob = file.readBytes(),
                        name = file.name
                    )
                )
            }.getOrThrow()
        }
        // Only the type and size of the returned blob are logged; the caller puts the blob itself
        // into the profile record.
        logger.dd { "blob: ${blob.mimeType}, ${blob.size} bytes" }
        return blob
    }
}
