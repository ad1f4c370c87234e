/*
 * Backs a Misskey profile edit screen. It keeps the display name, description, banner and avatar
 * URLs, the name/value field pairs and the text focus and selection in SavedStateHandle-backed
 * Compose state, so they survive process recreation. load fetches the account's user record and
 * fills that state. The image flows copy the picked image to a temp file, upload it, then reload.
 * One-off UI actions go out through the effect flow, failures through exceptionOccurred and
 * progress text through progressMessage. accountIdWIN is assigned only inside loadIn, so load must
 * run before any upload or save that reads it.
 */
package com.fennoria.profile_edit_mky

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import com.fennoria.common.KmpViewModel
import com.fennoria.core.EventBus2
import com.fennoria.core.util.orMainAccountId
import com.fennoria.core_fediverse.util.MisskeyUtil2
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import com.fennoria.profile_edit_mky.updateProfileContent as updateProfileContentIn

/**
 * The saveable property delegates used below require this opt-in.
 */
@OptIn(SavedStateHandleSaveableApi::class)
class MkyProfileEditViewModel(
    savedStateHandle: SavedStateHandle,
) : KmpViewModel() {
    override val logger = MyLogger("MkyProfileEditVM")

    /**
     * Resolved through Koin lazily, on first access.
     */
    internal val eventBus2: EventBus2 by inject()

    /**
     * Assigned only at the start of loadIn; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountIdWIN: AccountIdWIN

    // UI state
    var loading by savedStateHandle.saveable { mutableStateOf(false) }
    var saving by savedStateHandle.saveable { mutableStateOf(false) }
        internal set
    var showBannerMenu by savedStateHandle.saveable { mutableStateOf(false) }
        private set

    // Progress message from ViewModel
    private val _progressMessage = MutableStateFlow<String?>(null)
    /**
     * Holds null when no image operation is running; written only through setProgressMessage.
     */
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()
    var bannerUrl by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var avatarUrl by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var displayName by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var description by savedStateHandle.saveable { mutableStateOf("") }
        private set
    /**
     * Starts at 16 to match the two lists below, and only ever grows, in loadIn, when the server
     * returns more fields.
     */
    var fieldMax by savedStateHandle.saveable { mutableStateOf(16) }
    /**
     * Edits replace this list with a modified copy rather than changing it in place, so the state
     * holder receives a value that differs from the old one and recomposition follows.
     */
    internal var fieldNames by savedStateHandle.saveable { mutableStateOf(MutableList(16) { "" }) }
    internal var fieldValues by savedStateHandle.saveable { mutableStateOf(MutableList(16) { "" }) }

    // Track which field currently has focus
    enum class FocusedField {
        DisplayName,
        Description,
        FieldName,
        FieldValue,
        None,
    }

    /**
     * Together with focusedFieldIndex and the selection bounds, this tells insertEmoji which text
     * to splice and where.
     */
    var focusedField by savedStateHandle.saveable { mutableStateOf(FocusedField.None) }
        private set
    /**
     * Stays -1 unless a field name or value row has focus.
     */
    var focusedFieldIndex by savedStateHandle.saveable { mutableStateOf(-1) } // for field names/values
        private set
    var selectionStart by savedStateHandle.saveable { mutableStateOf(0) }
        private set
    var selectionEnd by savedStateHandle.saveable { mutableStateOf(0) }
        private set

    // Effects from ViewModel
    sealed class Effect {
        data object Dismiss : Effect()

        data object ChooseBannerImage : Effect()

        data object ChooseIconImage : Effect()

        data object PickEmoji : Effect()
    }

    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped.
     */
    internal val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    // Exceptions occurred in the ViewModel
    internal val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Pads both lists in place with blanks up to fieldMax; longer lists are never trimmed.
     */
    internal fun ensureFieldListSize() {
        while (fieldNames.size < fieldMax) fieldNames.add("")
        while (fieldValues.size < fieldMax) fieldValues.add("")
    }

    /**
     * Launches the emit so non-suspending callers can use it; because StateFlow conflates, a
     * collector may skip messages that replace each other quickly.
     */
    internal fun setProgressMessage(message: String?) {
        logger.dd { message.toString() }
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    /**
     * The defaults mark no row and a collapsed selection at 0, for fields that have no row index.
     */
    fun updateFocusState(
        field: FocusedField,
        index: Int = -1,
        start: Int = 0,
        end: Int = 0,
    ) {
        focusedField = field
        focusedFieldIndex = index
        selectionStart = start
        selectionEnd = end
    }

    /**
     * Sets state directly with no network call or accountIdWIN, so it works without load.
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

    fun onSaveButtonClicked() {
        updateProfileContent()
    }

    fun load(
        accountIdText: String?,
        instanceNameText: String?,
    ) {
        // A null account id falls back to the text "-1" before orMainAccountId is applied, and a
        // null instance name becomes an empty name.
        val accountId = AccountId(accountIdText ?: "-1").orMainAccountId()
        val instance = InstanceName(instanceNameText ?: "")
        logger.dd { "accountId[$accountId], instanceName[$instance]" }
        viewModelScope.launch {
            loadIn(accountId, instance)
        }
    }

    private suspend fun loadIn(
        accountId: AccountId,
        instanceName: InstanceName,
    ) {
        // Set before the try, so the image flows can later reload with the same account and
        // instance.
        this.accountIdWIN = AccountIdWIN(accountId, instanceName)
        try {
            // The finally block clears this flag even when the fetch fails.
            loading = true

            val user = loadUserIn()

            bannerUrl = user.bannerUrl ?: ""
            avatarUrl = user.avatarUrl ?: ""
            displayName = user.name ?: ""
            description = user.description ?: ""
            // Names and values are mapped separately, with a null entry becoming blank, so both
            // lists keep the server's order.
            val names = user.fields.orEmpty().map { it.name ?: "" }
            val values = user.fields.orEmpty().map { it.value ?: "" }

            // For example, with fieldMax at 16 and 20 fields returned, fieldMax becomes 20 and
            // both lists are rebuilt with 20 entries; with 3 fields returned, the lists stay at 16
            // with 13 blanks.
            if (fieldMax < names.size) {
                fieldMax = names.size
                logger.dd { "fieldMax adjusted to names.size: $fieldMax" }
            }
            if (fieldMax < values.size) {
                fieldMax = values.size
                logger.dd { "fieldMax adjusted to values.size: $fieldMax" }
            }

            fieldNames =
                MutableList(fieldMax)
                { i -> names.getOrElse(i) { "" } }
            fieldValues =
                MutableList(fieldMax)
                { i -> values.getOrElse(i) { "" } }
        } catch (e: Exception) {
            // Failures are emitted, not rethrown, so callers such as the image flows never see
            // loadIn throw.
            _exceptionOccurred.emit(e)
        } finally {
            loading = false
        }
    }

    /**
     * Runs the "i" request on the network context and casts the result to User; a non-User result
     * makes the !! throw, which loadIn catches.
     */
    private suspend fun loadUserIn(): misskey4j.entity.User {
        val user =
            CoroutineUtil2.withNetworkContext {
                val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                val request = misskey4j.api.request.i.IRequest()
                (misskey.accounts().i(request).get() as? misskey4j.entity.User)!!
            }
        return user
    }

    /**
     * Runs the save in viewModelScope. The top-level function was renamed on import so that it
     * does not clash with this private method's name.
     */
    private fun updateProfileContent() {
        viewModelScope.launch {
            updateProfileContentBody()
        }
    }

    private suspend fun updateProfileContentBody() {
        updateProfileContentIn()
    }

    fun changeDescription(value: String) {
        description = value
    }

    fun changeDisplayName(value: String) {
        displayName = value
    }

    fun getFieldName(index: Int): String = if (index < fieldNames.size) fieldNames[index] else ""

    /**
     * Pads the lists first, then writes into a copy and assigns it; an index at or beyond the
     * padded size is ignored.
     */
    fun changeFieldName(
        index: Int,
        value: String,
    ) {
        ensureFieldListSize()
        if (index < fieldNames.size) {
            val update = fieldNames.toMutableList()
            update[index] = value
            fieldNames = update
        }
    }

    fun getFieldValue(index: Int): String = if (index < fieldValues.size) fieldValues[index] else ""

    fun changeFieldValue(
        index: Int,
        value: String,
    ) {
        ensureFieldListSize()
        if (index < fieldValues.size) {
            val update = fieldValues.toMutableList()
            update[index] = value
            fieldValues = update
        }
    }

    fun onDismissConfirmed() {
        viewModelScope.launch {
            _effect.emit(Effect.Dismiss)
        }
    }

    /**
     * The menu is hidden before the picker effect is emitted, so it does not stay open behind the
     * picker.
     */
    fun onBannerMenuChangeBanner() {
        hideBannerMenu()
        viewModelScope.launch {
            _effect.emit(Effect.ChooseBannerImage)
        }
    }

    fun hideBannerMenu() {
        showBannerMenu = false
    }

    fun onClickUserIcon() {
        viewModelScope.launch {
            _effect.emit(Effect.ChooseIconImage)
        }
    }

    /**
     * The steps run in a fixed order, each announced through progressMessage: write the temp image
     * on the IO dispatcher, upload it, wait 500 ms, then reload so bannerUrl reflects the server.
     */
    fun saveBannerImage(dataUri: String) {
        viewModelScope.launch {
            try {
                // 進捗メッセージを設定
                setProgressMessage("Saving...")
                val tempImagePath =
                    withContext(Dispatchers.IO) {
                        saveBannerTempImagePath(dataUri, this@MkyProfileEditViewModel)
                    }
                logger.dd { "saved: $tempImagePath" }

                // 進捗メッセージを設定
                setProgressMessage("Uploading...")
                // Reads accountIdWIN, which throws if load never ran; the catch below sends that
                // failure to exceptionOccurred.
                uploadBannerIn(tempImagePath, logger, accountIdWIN)

                // 進捗メッセージを設定
                setProgressMessage("Waiting...")
                delay(500)

                // 進捗メッセージを設定
                setProgressMessage("Loading...")
                // loadIn catches its own failures, so reload errors reach exceptionOccurred from
                // inside loadIn rather than from this catch.
                loadIn(accountIdWIN.accountId, accountIdWIN.instanceName)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                // 進捗メッセージをクリア
                setProgressMessage(null)
            }
        }
    }

    /**
     * Follows the same save, upload, wait and reload sequence as saveBannerImage, but for the
     * avatar.
     */
    fun updateProfileImage(dataUri: String) {
        viewModelScope.launch {
            try {
                // 進捗メッセージを設定
                setProgressMessage("Saving...")
                val tempImagePath =
                    withContext(Dispatchers.IO) {
                        updateProfileTempImagePath(dataUri, this@MkyProfileEditViewModel)
                    }
                logger.dd { "saved: $tempImagePath" }

                // 進捗メッセージを設定
                setProgressMessage("Uploading...")
                uploadAvatarIn(tempImagePath, logger, accountIdWIN)

                // 進捗メッセージを設定
                setProgressMessage("Waiting...")
                delay(500)

                // 進捗メッセージを設定
                setProgressMessage("Loading...")
                loadIn(accountIdWIN.accountId, accountIdWIN.instanceName)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                // 進捗メッセージをクリア
                setProgressMessage(null)
            }
        }
    }

    /**
     * With a banner already set, the menu opens so the user can choose to change it; with none,
     * the picker opens directly.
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

    fun onEmojiButtonClicked() {
        viewModelScope.launch {
            _effect.emit(Effect.PickEmoji)
        }
    }

    /**
     * Replaces the range selectionStart until selectionEnd in the focused text with the emoji. For
     * example, "abcd" with a selection of 1..3 and ":x:" gives "a:x:d", and a collapsed 2..2
     * inserts at the cursor. The bounds must lie within that text, or substring throws.
     */
    fun insertEmoji(emojiText: String) {
        logger.dd { insertEmojiLog(emojiText, this) }
        when (focusedField) {
            FocusedField.DisplayName -> {
                displayName =
                    (
                        displayName.substring(0, selectionStart) +
                            emojiText +
                            displayName.substring(selectionEnd)
                    )
            }

            FocusedField.Description -> {
                description =
                    description.substring(0, selectionStart) +
                        emojiText +
                        description.substring(selectionEnd)
            }

            FocusedField.FieldName -> {
                // A row index outside the list, such as -1, skips the insert for this row.
                if (focusedFieldIndex in fieldNames.indices) {
                    val old = fieldNames[focusedFieldIndex]
                    val modified =
                        old.substring(
                            0,
                            selectionStart,
                        ) + emojiText + old.substring(selectionEnd)
                    val list = fieldNames.toMutableList()
                    list[focusedFieldIndex] = modified
                    fieldNames = list
                }
            }

            FocusedField.FieldValue -> {
                if (focusedFieldIndex in fieldValues.indices) {
                    val old = fieldValues[focusedFieldIndex]
                    val modified =
                        old.substring(
                            0,
                            selectionStart,
                        ) + emojiText + old.substring(selectionEnd)
                    val list = fieldValues.toMutableList()
                    list[focusedFieldIndex] = modified
                    fieldValues = list
                }
            }

            // With no tracked focus, the emoji is appended to the end of the description and the
            // selection is ignored.
            FocusedField.None -> {
                // フォーカスを失った時の処理
                logger.dd { "フォーカス不明のため説明エリアに追加" }
                description += emojiText
            }
        }
    }

    companion object {
        const val TEMP_IMAGE_FILENAME = "upload_temp_image.jpg"
    }
}

/**
 * Builds the log line from the emoji and the focus and selection values that insertEmoji is about
 * to use.
 */
private fun insertEmojiLog(
    emojiText: String,
    model: MkyProfileEditViewModel,
) = with(model) {
    "insertEmoji: emojiText=$emojiText, focusedField=$focusedField, fieldIndex=$focusedFieldIndex, selection=$selectionStart..$selectionEnd"
}
