/*
 * Converts Mastodon API entities (statuses, accounts, emojis, preview cards) into the app's
 * service-neutral models such as UniversalPost, UniversalUser, UserWrap and TPEmoji, and wraps
 * MstInstanceInfoRepository for loading instance info. The central path is Status.toUniversalPost:
 * it takes the boosted status when present, renders its HTML to plain text, converts its author
 * and emojis, and recurses into any quoted status. Account counters are formatted for display
 * unless the account hides them. Each instance loader builds a new repository on every call.
 */
@file:OptIn(ExperimentalTime::class)

package com.fennoria.core_fediverse

import com.fennoria.core.MastodonDateParser2
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalCard
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.TextFormatUtil2
import com.fennoria.core.util.isSameAccount
import com.fennoria.core_compose.TPMastodonComposeEmojiUtil
import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.getHasQuote
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.domain_fediverse.getScreenName
import jp.quasatro.util.MyLogger
import kotlinx.datetime.toStdlibInstant
import torvanix.api.entity.Account
import torvanix.api.entity.Emoji
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Instance
import torvanix.api.entity.Notification
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import fennoria.core_fediverse.generated.resources.*
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

fun getCreatedAtAsInstant(notification: Notification) =
    MastodonDateParser2.parseInstant(notification.createdAt)

fun PreviewCard.getToUniversalCard(): UniversalCard {
    return UniversalCard(
        url = this.url,
        title = this.title,
        description = this.description,
        previewImageUrl = this.image,
    )
}
/**
 * The positional lambda ignores its instanceName argument and yields the account's own url;
 * avatarUrlMini and avatarUrl both take the full-size avatar.
 */
val Account.toUserWrap: UserWrap
    get() = UserWrap(
        id = this.id,
        name = this.getDisplayNameOrUserName(),
        screenName = this.getScreenName(),
        statusUserName = this.acct,
        emojis = this.emojis.map { it.getToTPEmoji() },
        avatarUrlMini = this.avatar,
        avatarUrl = this.avatar,
        headerUrl = this.header,
        { instanceName -> this.url },
        serviceType = ServiceType.Mastodon,
    )
fun Account.getFollowingCountOrHideBar(): String {
    // Comparing with true makes a null otherSettings or a null flag count as not hidden, so counts
    // show unless the account explicitly hides them; the two functions below use the same rule.
    val needToHide = this.otherSettings?.hideFollowingCount == true
    return if (needToHide) {
        "-" // 非表示設定であれば絶対に値を見えないようにする
    } else {
        TextFormatUtil2.formatCountText(this.followingCount)
    }
}
fun Account.getFollowersCountOrHideBar(): String {
    val needToHide = this.otherSettings?.hideFollowersCount == true
    return if (needToHide) {
        "-" // 非表示設定であれば絶対に値を見えないようにする
    } else {
        TextFormatUtil2.formatCountText(this.followersCount)
    }
}
fun Account.getStatusesCountOrHideBar(): String {
    val needToHide = this.otherSettings?.hideStatusesCount == true
    return if (needToHide) {
        "-" // 非表示設定であれば絶対に値を見えないようにする
    } else {
        TextFormatUtil2.formatCountText(this.statusesCount)
    }
}
/**
 * A null account gives an empty list, so the emoji lists in toUniversalPost can be concatenated
 * without null checks.
 */
fun Account?.getEmojisOrEmpty(): List<Emoji> {
    return this?.emojis ?: emptyList()
}

fun Status.toUniversalPost(
    win: AccountIdWIN,
): UniversalPost {
    // A boost carries the real post in reblog; the outer status only supplies the booster, its
    // emojis and the statusId.
    val reblog = this.reblog
    if (reblog != null) {
        // ブースト
        val compose = reblog.getHasQuote()
        val bodyAnnotated = TPMastodonComposeEmojiUtil.mastodonHtmlToAnnotatedString(
            content = reblog.content,
            compose = compose,
            emojis = reblog.emojis.map { it.getToTPEmoji() },
            _config = ComposeUIConfig(),
            emojiSizeType = EmojiSizeType.Body,
            true,
        )
        // Emojis of the boosted status, its author, the outer status and the booster are
        // concatenated so shortcodes in names or body can resolve; duplicates are kept.
        val (account, emojis) = Pair(reblog.account,
            reblog.emojis + reblog.account.getEmojisOrEmpty() + this.emojis + this.account.getEmojisOrEmpty())
        // statusId stays the outer id while body, time, media, quote and reply flags come from
        // reblog; a null author becomes an empty-named user, and a null createdAtAsInstant falls
        // back to the current time.
        return UniversalPost(
            statusId = this.id,
            user = account?.toUniversalUser(win.instanceName) ?: UniversalUser(
                name = "", screenName = "", avatarUrl = null
            ),
            bodyPlain = bodyAnnotated.annotatedString.text,
            createdAt = reblog.createdAtAsInstant?.toStdlibInstant() ?: Clock.System.now(),
            renderMediaEntities = MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(reblog),
            card = null,
            quoted = reblog.quote?.quotedStatus?.toUniversalPost(win),
            isMyTweet = win.isSameAccount(account?.id),
            isReplyToMe = win.isSameAccount(reblog.inReplyToAccountId),
            isReplyToThem = reblog.inReplyToAccountId != null && !win.isSameAccount(reblog.inReplyToAccountId),
            serviceType = ServiceType.Mastodon,
            repostedUser = this.account?.toUniversalUser(win.instanceName),
            repostedCount = reblog.reblogsCount.toInt(),
            emojis = emojis.map { it.getToTPEmoji() },
        )
    } else {
        // 通常ステータス
        val compose = this.getHasQuote()
        val bodyAnnotated = TPMastodonComposeEmojiUtil.mastodonHtmlToAnnotatedString(
            content = this.content,
            compose = compose,
            emojis = this.emojis.map { it.getToTPEmoji() },
            _config = ComposeUIConfig(),
            emojiSizeType = EmojiSizeType.Body,
            true,
        )
        // Without a boost only the status and author emojis are merged, and repostedUser below is
        // null.
        val (account, emojis) = Pair(this.account, this.emojis + this.account.getEmojisOrEmpty())
        return UniversalPost(
            statusId = this.id,
            user = account?.toUniversalUser(win.instanceName) ?: UniversalUser(
                name = "", screenName = "", avatarUrl = null
            ),
            bodyPlain = bodyAnnotated.annotatedString.text,
            createdAt = this.createdAtAsInstant?.toStdlibInstant() ?: Clock.System.now(),
            renderMediaEntities = MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(this),
            card = null,
            quoted = this.quote?.quotedStatus?.toUniversalPost(win),
            isMyTweet = win.isSameAccount(account?.id),
            isReplyToMe = win.isSameAccount(this.inReplyToAccountId),
            isReplyToThem = this.inReplyToAccountId != null && !win.isSameAccount(this.inReplyToAccountId),
            serviceType = ServiceType.Mastodon,
            repostedUser = null,
            repostedCount = this.reblogsCount.toInt(),
            emojis = emojis.map { it.getToTPEmoji() },
        )
    }
}
/**
 * Remote reactions are qualified with their domain, so name a with domain b gives a@b; a null
 * domain keeps the bare name.
 */
fun EmojiReaction.getNameWithDomainIfNeeded(): String {
    return if (this.domain != null) {
        "${this.name}@${this.domain}"
    } else {
        this.name
    }
}
/**
 * Missing URLs become empty strings and picker visibility is false; null goes where the Emoji
 * version passes its category, and no aliases are passed.
 */
fun EmojiReaction.getToTPEmoji(): TPEmoji {
    return TPEmoji(
        this.name,
        this.domain,
        this.staticUrl ?: "",
        this.url ?: "",
        false,
        this.width,
        this.height,
        null,
    )
}
/**
 * Custom emojis carry no domain, so the second argument is always null here.
 */
fun Emoji.getToTPEmoji(): TPEmoji {
    return TPEmoji(
        this.shortcode,
        null,
        this.staticUrl,
        this.url,
        this.visibleInPicker,
        this.width,
        this.height,
        this.category,
        this.aliases,
    )
}
/**
 * The favourite colour is looked up by both the instance name and the account id.
 */
fun Account.toUniversalUser(instanceName: InstanceName): UniversalUser {
    return UniversalUser(
        name = this.getDisplayNameOrUserName(),
        screenName = this.getScreenName(),
        avatarUrl = IconResOrUrl.IconUrl(this.avatar),
        faveColor = ColorLabel.getUserColor(instanceName, this.id),
        emojis = this.emojis.map { it.getToTPEmoji() },
    )
}

/**
 * Failures from the repository propagate to the caller; the OrNull variant below returns null
 * instead.
 */
suspend fun InstanceName.loadMstInstanceInfoAsyncOrThrow(logger: MyLogger, forceRefresh: Boolean): Instance {
    val repo = MstInstanceInfoRepository(logger, this)
    return repo.loadAsync(forceRefresh)
}
suspend fun InstanceName.loadMstInstanceInfoAsyncOrNull(logger: MyLogger, forceRefresh: Boolean): Instance? {
    val repo = MstInstanceInfoRepository(logger, this)
    return repo.loadAsyncOrNull(forceRefresh)
}
suspend fun InstanceName.loadMstInstanceInfoFromFileOrNull(logger: MyLogger): Instance? {
    val repo = MstInstanceInfoRepository(logger, this)
    return repo.loadFromFileOrNull()
}
