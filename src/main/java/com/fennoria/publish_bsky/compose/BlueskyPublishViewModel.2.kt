package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.EventBus2
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.PublishViewModelDelegate
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import et.a_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.preview_attached_media_count
import resources.preview_hashtags
import resources.preview_links
import resources.preview_mentions
import resources.preview_sensitive
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType

// This excerpt shows one section of the BlueskyPublishViewModel class: its preview text
// generation, account selection handling, and text insertion into the text field. Members
// that other sections of the class declare are listed below as signatures.
//
// private fun switchToBlueskyAccount(account: TPAccount)
// val logger: MyLogger
// fun initialize(accountIdWINString: String, initialText: String, replyToUri: String? = null, quoteUri: String? = null)
// fun updateTextFieldValue(textFieldValue: TextFieldValue)
// class UiState
// val UiState.textFieldValue: TextFieldValue
class BlueskyPublishViewModel(
    private val accountRepository: AccountRepository,
    private val changeAccountConfirmDialogPresenter: ChangeAccountConfirmDialogPresenter,
) : ViewModel(), a_2 {

    private val _uiState = MutableStateFlow(UiState())
    private var initialized = false
    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null

    val draftManager: BlueskyDraftManager by inject()
    /**
     * This is built lazily, so draftManager is only injected once auto backup is first used.
     */
    val autoBackupManager: AutoBackupManager by lazy {
        AutoBackupManager(
            draftManager = draftManager,
            accountProvider = (accountRepository::getDefaultAccount),
        )
    }
    val eventBus2: EventBus2 by inject()
    private val eventLogDataStore: EventLogDataStore by inject()
    private val flavorConstants: FlavorConstants by inject()

    /**
     * メンション・添付メディア・センシティブ設定・リンク・ハッシュタグのプレビュー用補足情報を生成する
     */
    private suspend fun generatePreviewAdditionalInfo(
        facets: FacetList? = null,
        attachments: List<AttachedMedia> = emptyList(),
        sensitiveType: BsSensitiveType? = null,
    ): String {
        // Sections are written in a fixed order: mentions, media count, sensitive setting, links,
        // hashtags. Each section ends with a line break and is left out when it is empty.
        val sb = StringBuilder()

        // メンション
        facets?.records
            ?.filter { it.type == FacetType.Mention }
            ?.takeIf { tags -> tags.isNotEmpty() }
            ?.also { tags ->
                sb.append(getString(Res.string.preview_mentions))
                // contentText of each facet is listed in record order, and duplicates are kept.
                sb.append(tags.joinToString(", ") { it.contentText })
                sb.appendLine()
            }

        // 添付メディア
        if (attachments.isNotEmpty()) {
            // Only the number of attachments is shown, not their details.
            sb.append(getString(Res.string.preview_attached_media_count, attachments.size))
            sb.appendLine()
        }

        // センシティブ
        if (sensitiveType != null) {
            sb.append(getString(Res.string.preview_sensitive))
            sb.append(": ")
            // The label for the sensitive type is looked up from its string resource, so it
            // follows the app language.
            sb.append(getString(sensitiveType.titleStringId))
            sb.appendLine()
        }

        // リンク
        facets?.records
            ?.filter { it.type == FacetType.Link }
            ?.takeIf { tags -> tags.isNotEmpty() }
            ?.also { tags ->
                sb.append(getString(Res.string.preview_links))
                sb.append(tags.joinToString(", ") { it.contentText })
                sb.appendLine()
            }

        // ハッシュタグ
        facets?.records
            ?.filter { it.type == FacetType.Tag }
            ?.takeIf { tags -> tags.isNotEmpty() }
            ?.also { tags ->
                sb.append(getString(Res.string.preview_hashtags))
                sb.append(tags.joinToString(", ") { it.contentText })
                sb.appendLine()
            }

        // trim drops the line break after the last section. When every section is empty the result
        // is the empty string.
        return sb.toString().trim()
    }

    /**
     * アカウント変更時の共通処理
     */
    private fun handleAccountSelected(account: TPAccount) {
        logger.dd { "handleAccountSelected: ${account.screenNameWIN}" }
        // This is read before any switch, so it still names the account being left.
        val currentAccountIdWIN = _uiState.value.accountIdWIN
        val previousAccount = currentAccountIdWIN?.let {
            accountRepository.getAccountByAccountId(it)
        }

        when (account.serviceType) {
            ServiceType.Bluesky -> {
                switchToBlueskyAccount(account)
            }
            ServiceType.Mastodon,
            ServiceType.Misskey -> {
                // Moving to Mastodon or Misskey needs confirmation against the previous account.
                // When no account is selected yet, or its id no longer resolves, nothing happens
                // and no navigation takes place.
                if (previousAccount != null) {
                    changeAccountConfirmDialogPresenter.showDialog(previousAccount, account) {
                        // The navigation callback is nullable, so a confirmed switch does nothing
                        // until a handler has been set.
                        onNavigateToOtherServicePublish?.invoke(account)
                    }
                }
            }
            else -> {
                // Any other service type is only logged and the current account stays as it is.
                logger.ww { "Unsupported service type: ${account.serviceType}" }
            }
        }
    }

    private fun insertHashtag(text: String) {
        val currentTextFieldValue = _uiState.value.textFieldValue
        val newValue = PublishViewModelDelegate.buildHashtagInsertText(currentTextFieldValue, text)
        insertTextAtCursor(newValue)
    }

    private fun insertEmoji(text: String) {
        val textFieldValue = _uiState.value.textFieldValue
        val currentText = textFieldValue.text
        val selection = textFieldValue.selection
        // Unlike insertTextAtCursor, the emoji replaces the selected range. For "abcd" with 1..3
        // selected, inserting "😀" gives "a😀d".
        val textBefore = currentText.substring(0, selection.start)
        val textAfter = currentText.substring(selection.end)
        val newText = textBefore + text + textAfter
        // text.length counts UTF-16 units, so a surrogate-pair emoji moves the caret by 2 and it
        // still ends up after the whole emoji.
        val newSelectionPosition = selection.start + text.length
        val newValue = TextFieldValue(
            text = newText,
            selection = TextRange(newSelectionPosition, newSelectionPosition),
        )
        // This goes through updateTextFieldValue rather than writing _uiState directly, so
        // whatever that method does with a new value also happens for emoji input.
        updateTextFieldValue(newValue)
    }

    private fun insertTextAtCursor(newValue: String) {
        _uiState.update { currentState ->
            val currentText = currentState.textFieldValue.text
            val selection = currentState.textFieldValue.selection
            // 選択範囲は置き換えず、選択開始位置に挿入する
            val textBefore = currentText.substring(0, selection.start)
            // Text from the selection start onward is kept, so a selected range stays in the text
            // and the new value goes before it. For "abcd" with "bc" selected (1..3), inserting
            // "#x " gives "a#x bcd".
            val textAfter = currentText.substring(selection.start)
            val newText = textBefore + newValue + textAfter
            // The caret lands just after the inserted text and the selection collapses. With the
            // example above it sits at 1 + 3 = 4.
            val newSelectionPosition = selection.start + newValue.length
            val newTextFieldValue = TextFieldValue(
                text = newText,
                selection = TextRange(newSelectionPosition, newSelectionPosition),
            )
            // Both text and textFieldValue are set together so the two stay in step. The change
            // runs inside update, so it is applied to the state current at that moment.
            currentState.copy(
                text = newText,
                textFieldValue = newTextFieldValue,
            )
        }
    }

    companion object {
        private const val MESSAGE_ALREADY_INITIALIZED = "Already initialized, skipping"
        private const val MESSAGE_LINKED_TO_OTHER_POST_MISSING_ACCOUNT = "linkToOtherPost: accountIdWIN is null"

        // initialize() のログメッセージ
        private fun initializeMessage(
            accountIdWINString: String,
            initialText: String,
            replyToUri: String?,
            quoteUri: String?,
            model: BlueskyPublishViewModel,
        ) = "initialize: accountIdWINString[$accountIdWINString], initialText[$initialText], " +
            "replyToUri[$replyToUri], quoteUri[$quoteUri], initialized[${model.initialized}]"

        /**
         * The shared constant is returned, so the message text is defined in only one place.
         */
        private fun alreadyInitializedMessage() = MESSAGE_ALREADY_INITIALIZED

        // linkToOtherPost() のログメッセージ
        private fun linkToOtherPostMissingAccountMessage() = MESSAGE_LINKED_TO_OTHER_POST_MISSING_ACCOUNT
    }
}
