/*
 * Holds one account's cross-post state: the account, its post and draft, option loading and
 * publish progress, an optional status message, and an update time in epoch milliseconds that
 * defaults to creation time.
 */
package com.fennoria.publish_cross.cmp

import com.fennoria.core.EventBus2
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.domain.Draft
import kotlin.time.Clock

data class CrossPostAccountItem(
    val account: AccountListItem,
    val post: UniversalPost,
    val draft: Draft,
    val optionLoadingStatus: CrossPostOptionLoadingStatus,
    val publishStatus: CrossPostPublishStatus = CrossPostPublishStatus.Waiting,
    val postStatusMessage: EventBus2.PostStatusMessage? = null,
    val updatedAt: Long = Clock.System.now().toEpochMilliseconds(),
)
