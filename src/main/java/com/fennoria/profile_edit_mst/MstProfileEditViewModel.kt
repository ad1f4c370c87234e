/*
 * Backs a Compose screen that edits the signed-in account's profile through a Mastodon client.
 * load resolves the account and instance, reads the instance's profile-field limit and the
 * credentialed account, and fills state that is saved in the SavedStateHandle. The screen edits
 * that state through the change and focus methods, and insertEmoji splices picked text into
 * whichever field last reported its focus and selection. Navigation requests go out on effect,
 * failures on exceptionOccurred and status text on progressMessage. Save and avatar upload read
 * accountIdWIN, so load must have run first.
 */
package com.fennoria.profile_edit_mst

import androidx.compose.runtime.mutableStateOf
import com.fennoria.profile_edit_mst.saveOrRemoveBannerImage as saveOrRemoveBannerImageBody
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import com.fennoria.common.KmpViewModel
import com.fennoria.core.EventBus2
import com.fennoria.core.util.orMainAccountId
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrNull
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.profile_edit_mst.generated.resources.Res
import com.fennoria.profile_edit_mst.generated.resources.error_message_name_is_empty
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
import org.jetbrains.compose.resources.getString
import org.koin.core.component.inject
import torvanix.api.entity.CredentialAccount

@OptIn(SavedStateHandleSaveableApi::class)
class MstProfileEditViewModel(
    handle: SavedStateHandle,
) : KmpViewModel() {
    /**
     * Assigned only at the start of loadIn; updateProfileImage and loadUserIn read it, so calling
     * them before any load throws UninitializedPropertyAccessException.
     */
    lateinit var accountIdWIN: AccountIdWIN
    override val logger = MyLogger("MstProfileEditVM")
    internal val eventBus2: EventBus2 by inject()

    // States (Compose-readable)
    var loading by handle.saveable { mutableStateOf(false) }
    var saving by handle.saveable { mutableStateOf(false) }
        internal set
    var showBannerMenu by handle.saveable { mutableStateOf(false) }
        private set
    var bannerUrl by handle.saveable { mutableStateOf("") }
        private set
    var avatarUrl by handle.saveable { mutableStateOf("") }
        private set
    var displayName by handle.saveable { mutableStateOf("") }
        private set
    var description by handle.saveable { mutableStateOf("") }
        private set
    /**
     * Starts at 4 to match the four blank slots below; loadIn replaces it with the instance limit,
     * raised to the number of fields the account already has.
     */
    var fieldMax by handle.saveable { mutableStateOf(4) }
    /**
     * loadIn and ensureFieldListSize keep both lists at least fieldMax long. Edits assign a new
     * list instead of changing an element in place, because an in-place change would not register
     * as a new state value and would not trigger recomposition.
     */
    internal var fieldNames by handle.saveable { mutableStateOf(mutableListOf("", "", "", "")) }
        private set
    internal var fieldValues by handle.saveable { mutableStateOf(mutableListOf("", "", "", "")) }
        private set
    var focusedField by handle.saveable { mutableStateOf(FocusedField.None) }
        private set
    /**
     * -1 means no field row has focus; insertEmoji ignores FieldName and FieldValue focus when the
     * index is outside the list.
     */
    var focusedFieldIndex by handle.saveable { mutableStateOf(-1) }
        private set
    /**
     * Selection offsets within the focused text; insertEmoji replaces the characters between
     * selectionStart and selectionEnd.
     */
    var selectionStart by handle.saveable { mutableStateOf(0) }
        private set
    var selectionEnd by handle.saveable { mutableStateOf(0) }
        private set

    enum class FocusedField {
        DisplayName,
        Description,
        FieldName,
        FieldValue,
        None,
    }

    /**
     * null means no progress text is shown; the save and upload paths reset it to null in their
     * finally blocks.
     */
    private val _progressMessage = MutableStateFlow(value = null as? String)
    val progressMessage = _progressMessage.asStateFlow()

    internal fun setProgressMessage(message: String?) {
        logger.dd { message.toString() }
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    /**
     * One-shot requests for the screen: open the banner or icon picker, open the emoji picker, or
     * close the screen.
     */
    sealed class Effect {
        data object ChooseBannerImage : Effect()

        data object ChooseIconImage : Effect()

        data object PickEmoji : Effect()

        data object Dismiss : Effect()
    }

    /**
     * With no replay, an effect emitted while nothing collects is dropped, not queued.
     */
    internal val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    /**
     * Failures from load, save and upload are reported here instead of being thrown to the caller.
     * As with effect, there is no replay.
     */
    internal val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Builds accountIdWIN, then fills the screen state. Example: the instance allows 4 fields and
     * the account has 6, so fieldMax becomes 6. If the account has 2, both lists are padded to 4
     * with "" at indexes 2 and 3.
     */
    internal suspend fun loadIn(
        accountId: AccountId,
        instanceName: InstanceName,
    ) {
        accountIdWIN =
            AccountIdWIN(
                accountId = accountId,
                instanceName = instanceName,
            )
        // loading is cleared in finally even when a step fails; the error reaches the screen only
        // through exceptionOccurred.
        try {
            loading = true
            val instanceInfo = loadMstInstanceInfoAsyncOrNull(instanceName, logger, false)
            fieldMax = MstInstanceCompatChecker(logger, instanceInfo).getAccountMaxProfileFields()
            logger.dd { "fieldMax from instance: $fieldMax" }
            val m = loadUserIn()
            bannerUrl = m.header
            avatarUrl = m.avatar
            displayName = m.displayName
            description = m.source?.note ?: ""
            var names = m.source?.fields?.map { it.name } ?: emptyList()
            var values = m.source?.fields?.map { it.value } ?: emptyList()
            // Raises the limit so fields the account already holds are never cut off when shown.
            if (fieldMax < names.size) {
                fieldMax = names.size
                logger.dd { "fieldMax adjusted to names.size: $fieldMax" }
            }
            if (fieldMax < values.size) {
                fieldMax = values.size
                logger.dd { "fieldMax adjusted to values.size: $fieldMax" }
            }
            // Pads or copies to exactly fieldMax entries, so every row index below fieldMax reads
            // a real slot.
            names = List(fieldMax) { index -> if (index < names.size) names[index] else "" }
            fieldNames = names.toMutableList()
            values = List(fieldMax) { index -> if (index < values.size) values[index] else "" }
            fieldValues = values.toMutableList()
        } catch (e: Exception) {
            _exceptionOccurred.emit(e)
        } finally {
            loading = false
        }
    }

    /**
     * Runs the verify-credentials call on the network context. Its source block supplies the raw
     * note and field texts used for editing.
     */
    private suspend fun loadUserIn(): CredentialAccount =
        CoroutineUtil2.withNetworkContext {
            TorvanixUtil2.getMastodonClient(accountIdWIN, logger).getAccounts().verifyCredentials.executeAndGetValue()
        }

    fun load(
        accountIdString: String?,
        instanceName: String?,
    ) {
        // A null id becomes AccountId("-1") before it goes through orMainAccountId; a null
        // instance name becomes an empty InstanceName.
        val accountId = (accountIdString?.let { AccountId(it) } ?: AccountId("-1")).orMainAccountId()
        val instance = InstanceName(instanceName ?: "")
        logger.dd { "accountId[$accountId], instanceName[$instance]" }

        viewModelScope.launch {
            loadIn(accountId, instance)
        }
    }

    fun changeDisplayName(value: String) {
        displayName = value
    }

    fun changeDescription(value: String) {
        description = value
    }

    /**
     * Sets state directly with no network call.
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

    /**
     * Appends blanks until both lists reach fieldMax and never shrinks longer lists. It changes
     * the lists in place, so it signals no state change on its own.
     */
    internal fun ensureFieldListSize() {
        while (fieldNames.size < fieldMax) {
            fieldNames.add("")
        }
        while (fieldValues.size < fieldMax) {
            fieldValues.add("")
        }
    }

    fun changeFieldName(
        index: Int,
        value: String,
    ) {
        // After padding, an index at or beyond the list size is ignored without error.
        ensureFieldListSize()
        if (index < fieldNames.size) {
            val newList = fieldNames.toMutableList()
            newList[index] = value
            fieldNames = newList
        }
    }

    fun changeFieldValue(
        index: Int,
        value: String,
    ) {
        ensureFieldListSize()
        if (index < fieldValues.size) {
            val newList = fieldValues.toMutableList()
            newList[index] = value
            fieldValues = newList
        }
    }

    /**
     * Returns "" past the end, so the screen can ask for any row up to fieldMax before the lists
     * grow.
     */
    fun getFieldName(index: Int): String = if (index < fieldNames.size) fieldNames[index] else ""

    fun getFieldValue(index: Int): String = if (index < fieldValues.size) fieldValues[index] else ""

    fun onClickUserIcon() {
        viewModelScope.launch {
            _effect.emit(Effect.ChooseIconImage)
        }
    }

    fun onDismissConfirmed() {
        viewModelScope.launch {
            _effect.emit(Effect.Dismiss)
        }
    }

    fun onEmojiButtonClicked() {
        viewModelScope.launch {
            _effect.emit(Effect.PickEmoji)
        }
    }

    fun onSaveButtonClicked() {
        updateProfileContent()
    }

    /**
     * With a banner set, a change/remove menu is shown first; with none, the image picker opens
     * straight away.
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

    fun hideBannerMenu() {
        showBannerMenu = false
    }

    fun onBannerMenuChangeBanner() {
        hideBannerMenu()
        viewModelScope.launch {
            _effect.emit(Effect.ChooseBannerImage)
        }
    }

    /**
     * A null path asks the top-level saveOrRemoveBannerImage to remove the banner instead of
     * uploading one.
     */
    fun onBannerMenuRemoveBanner() {
        hideBannerMenu()
        saveOrRemoveBannerImage(null)
    }

    /**
     * The screen reports every focus or selection change here so insertEmoji knows where to
     * splice. The defaults mean no row and a caret at 0.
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
     * Replaces the current selection in the focused text. Example: displayName "abcd", selection
     * 1..3 and emojiText ":x:" give "a:x:d". selectionStart must be no greater than selectionEnd,
     * and both must lie within the text's length, or substring throws.
     */
    fun insertEmoji(emojiText: String) {
        logger.dd { "insertEmoji: emojiText=$emojiText, focusedField=$focusedField, fieldIndex=$focusedFieldIndex, selection=$selectionStart..$selectionEnd" }

        when (focusedField) {
            FocusedField.DisplayName -> {
                displayName = displayName.substring(0, selectionStart) + emojiText + displayName.substring(selectionEnd)
            }
            FocusedField.Description -> {
                description = description.substring(0, selectionStart) + emojiText + description.substring(selectionEnd)
            }
            FocusedField.FieldName -> {
                if (focusedFieldIndex >= 0 && focusedFieldIndex < fieldNames.size) {
                    val currentName = fieldNames[focusedFieldIndex]
                    val newName = currentName.substring(0, selectionStart) + emojiText + currentName.substring(selectionEnd)
                    val newFieldNames = fieldNames.toMutableList()
                    newFieldNames[focusedFieldIndex] = newName
                    fieldNames = newFieldNames
                }
            }
            FocusedField.FieldValue -> {
                if (focusedFieldIndex >= 0 && focusedFieldIndex < fieldValues.size) {
                    val currentValue = fieldValues[focusedFieldIndex]
                    val newValue = currentValue.substring(0, selectionStart) + emojiText + currentValue.substring(selectionEnd)
                    val newFieldValues = fieldValues.toMutableList()
                    newFieldValues[focusedFieldIndex] = newValue
                    fieldValues = newFieldValues
                }
            }
            // With no known focus, the emoji is appended to the end of the description.
            FocusedField.None -> {
                logger.dd { "フォーカス不明のため説明エリアに追加" }
                description = description + emojiText
            }
        }
    }

    fun saveOrRemoveBannerImage(filePath: String?) {
        viewModelScope.launch {
            saveOrRemoveBannerImageBody(filePath)
        }
    }

    /**
     * Copies the picked image to a temporary file on the IO dispatcher, uploads it as the avatar,
     * waits 500 ms and reloads the whole profile so avatarUrl shows the server's copy. Progress
     * text is cleared in finally.
     */
    fun updateProfileImage(dataUri: String) {
        viewModelScope.launch {
            try {
                setProgressMessage("Saving...")
                val path =
                    withContext(Dispatchers.IO) {
                        tempImagePath(dataUri)
                    }
                logger.dd { "saved: $path" }

                setProgressMessage("Uploading...")

                uploadAvatarIn(path, logger, accountIdWIN)

                setProgressMessage("Waiting...")
                delay(500)
                setProgressMessage("Loading...")

                // loadIn catches and reports its own errors, so the catch below sees only failures
                // from saving or uploading the image.
                loadIn(accountIdWIN.accountId, accountIdWIN.instanceName)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                setProgressMessage(null)
            }
        }
    }

    companion object {
        const val TEMP_IMAGE_FILENAME = "upload_temp_image.jpg"
    }

    /**
     * Validates and sends the profile fields, then closes the screen. Rows blank in both name and
     * value are dropped, and a value without a name stops the save. Example: names ["a","","b",""]
     * and values ["1","","",""] send ["a","b"] and ["1",""]. A row with name "" and value "x"
     * throws before anything is sent.
     */
    fun updateProfileContent() {
        viewModelScope.launch {
            try {
                saving = true
                setProgressMessage("Updating...")

                val names = mutableListOf<String>()
                val values = mutableListOf<String>()
                ensureFieldListSize()
                repeat(fieldMax) { i ->
                    val name = fieldNames.getOrElse(i) { "" }
                    val value = fieldValues.getOrElse(i) { "" }

                    // A value without a field name is rejected
                    if (name.isEmpty() && value.isNotEmpty()) {
                        throw ProfileEditValidationException(getString(Res.string.error_message_name_is_empty))
                    }

                    if (name.isNotEmpty() || value.isNotEmpty()) {
                        names.add(name)
                        values.add(value)
                    }
                }

                logger.dd { "names: ${names.joinToString { it }}" }
                logger.dd { "values: ${values.joinToString { it }}" }
                CoroutineUtil2.withNetworkContext {
                    updateProfileContentWithRateLimit(names, values)
                }
                setProgressMessage("Reloading...")
                // The event-bus notice and Dismiss are reached only after the update call returns
                // without an exception.
                delay(2000)
                eventBus2.notifyProfileEditCompleted()

                _effect.emit(Effect.Dismiss)
            } catch (e: ProfileEditValidationException) {
                _exceptionOccurred.emit(e)
            } catch (e: Exception) {
                _exceptionOccurred.emit(e)
            } finally {
                // saving and the progress text are reset whether the save succeeded, failed
                // validation or failed on the network.
                saving = false
                setProgressMessage(null)
            }
        }
    }

    /**
     * Writes the content at dataUri to a local file and returns its path; updateProfileImage moves
     * this call onto the IO dispatcher.
     */
    private suspend fun tempImagePath(dataUri: String) =
        saveImageFromUri(uriString = dataUri, logger = logger)
}
