/*
 * Holds the cross-post screen's whole state as one immutable value, and each change makes a copy.
 * Fields marked transient are left out when kotlinx.serialization encodes it, so a decoded copy
 * starts with their defaults. The read-only properties below are worked out from the stored fields
 * each time they are read.
 */
package com.fennoria.publish_cross.cmp

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.domain.AccountIdWIN
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The defaults for fontScale and showRemainLength are read from TPConfig2 when an instance is
 * built. For example, a tweetFontSize of 120 gives a fontScale of 1.2.
 */
@Serializable
data class CrossPostUiState(
    val activityTitle: String? = null,
    @Transient val accounts: List<AccountListItem> = emptyList(),
    val showAccountSelector: Boolean = false,
    val isInitialAccountSelectorOpen: Boolean = false,
    val selectedAccountIds: List<AccountIdWIN> = emptyList(),
    @Transient val accountMaxChars: Map<AccountIdWIN, Int> = emptyMap(),
    @Transient val accountSelectionHistory: List<AccountSelectionHistoryItem>? = null,
    val mode: CrossPostMode = CrossPostMode.Initializing,
    @Transient val uiConfig: ComposeUIConfig = ComposeUIConfig(),
    val fontScale: Float = TPConfig2.tweetFontSize.value.toFloat() / 100f,
    val showRemainLength: Boolean = TPConfig2.showRemainTweetLength.value,
    val contentBody: String = "",
    val contentAlertMessage: String? = null,
    val isFileLoading: Boolean = false,
    val fileErrorMessage: String? = null,
    val fileProgressMessage: String? = null,
    val canAttachMoreFile: Boolean = true,
    val attachedFiles: List<AttachedMedia> = emptyList(),
    val showImagePreviewDialog: Boolean = false,
    val imagePreviewInitialIndex: Int = 0,
    @Transient val accountPostItems: List<CrossPostAccountItem> = emptyList(),
    @Transient val emojiHelper: EmojiHelper2? = null,
    val showExitConfirmDialog: Boolean = false,
    val publishingIndex: Int = -1,
    val progressStatus: CrossPostProgressStatus = CrossPostProgressStatus.Ready,
    val sharedCount: Int = 0,
    val subscribed: Boolean = false,
) {
    val selectedAccounts: List<AccountListItem>
        get() {
            // A set makes each lookup quick, and the result keeps the order of accounts rather
            // than the order of selection.
            val selectedIds = selectedAccountIds.toSet()
            return accounts.filter { it.account.accountIdWIN in selectedIds }
        }

    // Unsubscribed users may share only once
    val canShareToService: Boolean
        get() = subscribed || sharedCount < 1

    // Smallest character limit among the selected accounts, or null when none is known
    val maxChars: Int?
        get() {
            val minMaxChars = selectedAccounts.minOfOrNull { accountListItem ->
                val accountIdWIN = accountListItem.account.accountIdWIN
                // An account with no entry counts as 0, so the minimum then drops to 0 and
                // maxChars becomes null. Limits of 500 and 300 give 300, and no selection at all
                // gives null.
                accountMaxChars[accountIdWIN] ?: 0
            }
            return minMaxChars?.takeIf { it > 0 }
        }

    /**
     * A body of only whitespace with no attached files counts as empty.
     */
    val hasNoContent: Boolean
        get() = contentBody.trim().isEmpty() && attachedFiles.isEmpty()
}
