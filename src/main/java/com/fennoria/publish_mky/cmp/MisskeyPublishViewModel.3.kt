package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.EventBus2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.PublishViewModelDelegate
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import com.fennoria.publish_common.util.AtCompletionDetector
import misskey4j.entity.Note as MkyNote
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import resources.Res
import resources.attached_media_count
import resources.media
import resources.missing_alt_count
import resources.poll
import resources.visibility

// The rest of this piece stands in MisskeyPublishViewModel.kt; these are other versions of members that the class holds in another form.
class MisskeyPublishViewModel :
    ViewModel(),
    KoinComponent {
    fun saveToDraft() {
        autoBackupManager.saveDraftWithMedia()
    }


    private fun linkToOtherPost() {
        val accountIdWIN = _uiState.value.accountIdWIN ?: run {
            logger.dd { "linkToOtherPost: accountIdWIN is null" }
            return
        }
        val initialText = _uiState.value.textFieldValue.annotatedString.text
        onAccountSelectRequested(
            initialText = initialText,
            currentAccountIdWIN = accountIdWIN,
        ) { selectedAccount, textWithUrls, cwValue ->
            viewModelScope.launch {
                // The selected post's CW turns CW on when it is off. When CW is already on, it
                // fills only an empty CW text, so a CW the user entered is kept.
                if (cwValue.isNotEmpty() && !_uiState.value.cwEnabled) {
                    _uiState.update { it.copy(cwEnabled = true, cwText = cwValue) }
                } else if (cwValue.isNotEmpty() && _uiState.value.cwText.isEmpty()) {
                    _uiState.update { it.copy(cwText = cwValue) }
                }
                val newAccountIdWIN = selectedAccount.accountIdWIN
                // Both branches currently do the same state changes. Only the log line differs.
                if (platformServiceType(accountIdWIN) != platformServiceType(newAccountIdWIN)
                ) {
                    // 他サービスへのクロスポスト時は VM 内で完結
                    _uiState.update { it.copy(accountIdWIN = newAccountIdWIN) }
                    // addSharedMedias runs after the account switch so that the media are attached
                    // under the newly selected account.
                    addSharedMedias()
                    updateTextFieldValue(
                        textFieldValue = TextFieldValue(
                            annotatedString = AnnotatedString(textWithUrls),
                            selection = TextRange(textWithUrls.length),
                        ),
                    )
                    updateCharacterCount()
                    logger.ii { "linkToOtherPost: cross-service selected, staying in-screen" }
                } else {
                    // 同一サービスアカウント切り替え時も選択結果を画面内で完結
                    _uiState.update { it.copy(accountIdWIN = newAccountIdWIN) }
                    addSharedMedias()
                    updateTextFieldValue(
                        textFieldValue = TextFieldValue(
                            annotatedString = AnnotatedString(textWithUrls),
                            selection = TextRange(textWithUrls.length),
                        ),
                    )
                    updateCharacterCount()
                    logger.ii { "linkToOtherPost: same-service selected, staying in-screen" }
                }
            }
            // The callback must return Unit, not the Job from launch.
            Unit
        }
    }


    fun post() {
        // The isPosting guard is read before the coroutine sets the flag, so two quick calls can
        // both pass until the launch runs.
        if (_uiState.value.isPosting) return // 多重投稿防止
        eventLogDataStore.updatePostEventLog(isEditMode = false)
        // The state is snapshotted before validation and posting, so edits made while posting do
        // not change what is sent.
        val state = _uiState.value
        if (!validate(state)) {
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isPosting = true) }
            try {
                if (state.isEditMode && state.editNoteId != null) {
                    // TODO: Edit mode not yet implemented in CMP
                    showErrorToast(PlatformServiceRegistry.fennoria_edit_not_supported())
                } else {
                    performPost(state)
                }
            } finally {
                _uiState.update { it.copy(isPosting = false) }
            }
        }
    }


    private fun updateCharacterCount() {
        // コマンドタグ挿入中かその影響を受ける範囲内は処理しない
        if (isInteractingWithCommandArea()) {
            return
        }

        _uiState.update { state ->
            val currentTextFieldValue = state.textFieldValue
            // Command tags are stripped before counting, so they do not count toward the limit.
            val (cleanedTextFieldValue, _) = CommandTextFilter.cleanTextFieldValue(
                currentTextFieldValue,
            )

            val cleanedText = cleanedTextFieldValue.annotatedString.text
            // Characters are counted as code points, with a surrogate pair counting as one.
            // isOverLimit is derived from that count.
            val count = surrogatePairLength(cleanedText)
            state.copy(
                characterCount = count,
                isOverLimit = count > state.maxLength,
            )
        }

        // AT補完を処理
        handleAtCompletion()
        // 絵文字補完を処理
        handleCustomEmojiCompletion()
    }

}
