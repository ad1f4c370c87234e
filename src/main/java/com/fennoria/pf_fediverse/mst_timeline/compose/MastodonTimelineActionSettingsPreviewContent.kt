/*
 * Shows one fixed sample Mastodon post through MstPostItem, so a settings screen can preview how
 * the chosen theme and action-button option look. A sample Account and Status are built on each
 * composition. The theme and showActionButtons flag are wrapped in a ComposeUIConfig inside a
 * remembered UiState. A dummy listener and fixed account, instance and read-status values are
 * passed alongside, so only the display settings vary between previews.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerDummyImpl
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import kotlin.time.Clock

/**
 * Builds a single static Mastodon post to preview action-button settings with the given theme
 * and action-button setting.
 */
@Suppress("DEPRECATION")
@Composable
fun MastodonTimelineActionSettingsPreviewContent(theme: Theme, showActionButtons: Boolean, timelineFontSizeSp: Float) {
    // The current instant as ISO-8601 text serves as createdAt for both the account and the post.
    // It is not remembered, so each recomposition takes a fresh timestamp.
    val now = Clock.System.now().toString()

    // テストデータを作る
    val account = Account(
        "preview-user-id",
        "user",                                                        // acct
        "user",                                                        // screen name
        "Mastodon User",                                               // displayName
        "",                                                            // note
        "",                                                            // locale
        "https://media.example/accounts/avatars/preview/original/avatar.jpg",                // avatar
        "https://media.example/accounts/avatars/preview/original/avatar.jpg",                // avatarStatic
        "",                                                            // header
        "",                                                            // headerStatic
        false,                                                            // locked
        now,                                                            // createdAt
        100,                                                            // followersCount
        50,                                                            // followingCount
        200,                                                            // statusesCount
        emptyList(),                                                    // emojis
        emptyList(),                                                    // fields
    )
    // The post has fixed counts of 3 replies, 5 boosts and 12 favourites, and reblogged,
    // favourited, bookmarked, muted and sensitive all false. The preview therefore shows non-zero
    // numbers with the unset state of each toggle. The account built above is its author.
    val post = torvanix.api.entity.Status(
        "preview-status-id",
        "https://mastodon.social/users/mastodon_user/statuses/preview-status-id",       // uri
        "https://mastodon.social/@mastodon_user/preview-status-id",                    // url
        account, // account
        reblog = null,
        content = "<p>This is a preview of a Mastodon post.</p>",
        createdAt = now,
        emojis = emptyList(),
        repliesCount = 3,
        reblogsCount = 5,
        favouritesCount = 12,
        isReblogged = false,
        isFavourited = false,
        isMuted = false,
        isSensitive = false,
        spoilerText = "",
        visibilityValue = torvanix.api.entity.Status.Visibility.Public.value,
        mediaAttachments = emptyList(),
        mentions = emptyList(),
        tags = emptyList(),
        application = null,
        language = "en",
        isBookmarked = false,
        card = null,
        poll = null,
    )

    // 表示設定が変わったときに作り直す
    val vm: MstTimelineViewModel.UiState by remember(theme, showActionButtons, timelineFontSizeSp) {
        // The remember keys are theme, showActionButtons and timelineFontSizeSp,
        // so a change to any of them rebuilds the UiState.
        mutableStateOf(
            MstTimelineViewModel.UiState(
                uiConfig = ComposeUIConfig(
                    showMastodonActionButtons = showActionButtons,
                    theme = theme,
                )
            )
        )
    }
    // A dummy listener is passed, so taps in the preview cause no real action.
    MstPostItem(
        instanceCompatChecker = MstInstanceCompatChecker(MyLogger("")),
        status = post,
        uiState = vm,
        isHighlighted = false,
        index = 0,
        myAccountId = AccountId.DEFAULT,
        instanceName = InstanceName("mastodon.social"),
        isQuotePostUserMuted = false,
        listener = MstTimelineScreenListenerDummyImpl(),
        readStatus = ListData.ReadStatus.Read,
    )
}
