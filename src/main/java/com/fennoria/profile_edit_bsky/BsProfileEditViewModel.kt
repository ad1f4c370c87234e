/*
 * Drives a Bluesky profile edit screen: it loads one account's profile into Compose state kept in
 * SavedStateHandle, takes edits to the display name and description, and sends image, banner and
 * text changes over the network. load must run first, because loadIn is what sets accountIdWIN,
 * which every upload and update reads. The image and banner paths reload the profile through
 * loadIn once they finish. One-shot UI actions go out on effect, failures on exceptionOccurred,
 * and progressMessage holds the current step's text, which each flow clears in its finally block.
 */
package com.fennoria.profile_edit_bsky

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import com.fennoria.common.KmpViewModel
import com.fennoria.core.util.orMainAccountId
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

@OptIn(SavedStateHandleSaveableApi::class)
class BsProfileEditViewModel(savedStateHandle: SavedStateHandle) : KmpViewModel() {
    override val logger = MyLogger("BsProfileEditVM")

    companion object {
        const val TEMP_IMAGE_FILENAME = "upload_temp_image.jpg"
    }

    /**
     * These go out on a MutableSharedFlow with no replay, so an Effect emitted while nothing
     * collects is dropped rather than kept.
     */
    sealed class Effect {
        data object ChooseIconImage : Effect()
        data object ChooseBannerImage : Effect()
        data object Dismiss : Effect()
    }

    /**
     * Assigned only in loadIn, so uploads, updates and reloads that read it need load to have run
     * first.
     */
    lateinit var accountIdWIN: AccountIdWIN

    // 状態は SavedStateHandle に保存する
    var loading by savedStateHandle.saveable { mutableStateOf(false) }
    var saving by savedStateHandle.saveable { mutableStateOf(false) }
        private set
    var showBannerMenu by savedStateHandle.saveable { mutableStateOf(false) }
        private set

    // 画面上に表示するためのデータ

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage = _progressMessage.asStateFlow()

    var bannerUrl by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var avatarUrl by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var displayName by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var description by savedStateHandle.saveable { mutableStateOf("") }
        private set

    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()
    /**
     * Internal so that code elsewhere in the module can report failures on the same flow the
     * screen collects.
     */
    internal val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Sets loading and the text fields directly, with no account and no network call.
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

    fun changeDisplayName(displayName: String) {
        this.displayName = displayName
    }

    fun changeDescription(description: String) {
        this.description = description
    }

    fun onBannerMenuRemoveBanner() {
        hideBannerMenu()
        saveOrRemoveBannerImage(null)
    }

    fun onBannerMenuChangeBanner() {
        hideBannerMenu()
        viewModelScope.launch {
            _effect.emit(Effect.ChooseBannerImage)
        }
    }

    fun onSaveButtonClicked() {
        updateProfileContent()
    }

    /**
     * bannerUrl is empty only when the loaded profile had no banner. With a banner, the menu
     * offers change or remove; without one, the picker opens directly.
     */
    fun selectBannerButtonClicked() {
        if (bannerUrl.isNotEmpty()) {
            showBannerMenu = true
        } else {
            viewModelScope.launch {
                _effect.emit(Effect.ChooseBannerImage)
            }
        }
    }

    fun onClickUserIcon() {
        viewModelScope.launch {
            // アイコン画像を編集する
            _effect.emit(Effect.ChooseIconImage)
        }
    }

    /**
     * The steps run in a fixed order: write the data URI to a temp path off the main thread,
     * upload it, apply the result to the profile, pause, then reload. A failure at any step skips
     * the rest. Failures inside the reload are caught and emitted by loadIn itself, not by this
     * catch.
     */
    fun updateProfileImage(dataUri: String) {
        viewModelScope.launch {
            try {
                // 一時ファイルに書き込む
                setProgressMessage("Saving...")
                val tempImagePath = withContext(Dispatchers.Default) {
                    tempImagePath(dataUri)
                }
                logger.dd { "saved: $tempImagePath" }

                setProgressMessage("Uploading...")
                val blob = uploadBlobIn(tempImagePath, logger, accountIdWIN)

                setProgressMessage("Updating...")
                CoroutineUtil2.withNetworkContext {
                    updateProfileImageWithLastRequest(blob)
                }
                setProgressMessage("Waiting...")
                delay(500)
                setProgressMessage("Loading...")
                loadIn(accountIdWIN.accountId)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                setProgressMessage(null)
            }
        }
    }

    fun load(accountIdString: String?) {
        // A null id becomes AccountId("-1") before orMainAccountId is applied, so load(null) still
        // goes ahead.
        val accountId = AccountId(accountIdString ?: "-1").orMainAccountId()
        logger.dd { "accountId[$accountId]" }
        viewModelScope.launch {
            loadIn(accountId)
        }
    }

    internal suspend fun loadIn(accountId: AccountId) {
        // Set before the try, so accountIdWIN is assigned even when the fetch fails. The instance
        // is always bsky_social.
        accountIdWIN = AccountIdWIN(accountId, InstanceName.bsky_social)

        try {
            loading = true
            val userViewDetailed = loadUserIn()
            // Null profile fields become empty strings, and selectBannerButtonClicked relies on
            // that empty value to mean no banner.
            bannerUrl = userViewDetailed.banner ?: ""
            avatarUrl = userViewDetailed.avatar ?: ""
            displayName = userViewDetailed.displayName ?: ""
            description = userViewDetailed.description ?: ""
        } catch (e: Exception) {
            _exceptionOccurred.emit(e)
        } finally {
            loading = false
        }
    }

    /**
     * The fetch runs inside executeWithAutoRefresh on the network context, and only the first
     * element of the pair that fetchUserIn returns is used.
     */
    private suspend fun loadUserIn(): ActorDefsProfileViewDetailed {
        return CoroutineUtil2.withNetworkContext {
            Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                fetchUserIn(it).first
            }
        }
    }

    /**
     * Dismiss is emitted only after the update returns. On failure the screen stays open, and
     * saving and the message are reset in finally.
     */
    private fun updateProfileContent() {
        viewModelScope.launch {
            try {
                saving = true
                setProgressMessage("Updating...")

                CoroutineUtil2.withNetworkContext {
                    updateProfileContentWithLastRequest()
                }
                _effect.emit(Effect.Dismiss)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                saving = false
                setProgressMessage(null)
            }
        }
    }

    fun saveOrRemoveBannerImage(pathSaveOnInternalStorage: String?) {
        viewModelScope.launch {
            try {
                setProgressMessage("Updating...")
                // A null path skips the temp save and the upload entirely, which is how
                // onBannerMenuRemoveBanner reaches the update with no blob.
                val blob = pathSaveOnInternalStorage?.let {
                    setProgressMessage("Uploading...")
                    uploadBlobIn(saveBannerTempImage(it), logger, accountIdWIN)
                }

                CoroutineUtil2.withNetworkContext {
                    // A null blob clears the banner.
                    updateBannerWithProfile(blob)
                }

                setProgressMessage("Loading...")
                loadIn(accountIdWIN.accountId)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                setProgressMessage(null)
            }
        }
    }

    fun onDismissConfirmed() {
        // 終了する
        viewModelScope.launch {
            _effect.emit(Effect.Dismiss)
        }
    }

    fun hideBannerMenu() {
        showBannerMenu = false
    }

    /**
     * A MutableStateFlow keeps only its latest value, so a collector can miss a step when messages
     * change quickly, for example Updating... followed at once by Uploading....
     */
    internal fun setProgressMessage(message: String?) {
        logger.dd { "$message" }
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

}
