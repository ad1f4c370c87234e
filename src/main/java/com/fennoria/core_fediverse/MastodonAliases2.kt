/*
 * Converts Mastodon API entities (statuses, accounts, emojis, reactions, visibility, link cards,
 * quote policies) into the app's shared domain and timeline models, and wraps instance-info
 * loading. The main path is toUniversalPost: it picks the reblogged status when there is one,
 * flattens its HTML to text, merges emoji lists, and converts authors through toUniversalUser and
 * emojis through getToTPEmoji. Quoted statuses go back through toUniversalPost, so quote chains
 * convert recursively. Each instance loader builds a new MstInstanceInfoRepository per call, so
 * these functions share no state.
 */
package com.fennoria.core_fediverse

import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.hasQuote
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.shared_core.TextFormatUtil
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalCard
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import java.util.Date
import kotlin.time.Clock
import kotlin.time.Instant
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Emoji
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Instance
import torvanix.api.entity.Notification
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import fennoria.core_fediverse.generated.resources.*

fun Notification.getCreatedAtAsDate(): Date? {
    // The result is nullable, and callers such as toUniversalPost fall back to the current time
    // when there is no date.
    return MastodonDateParser.parseDate(createdAt)
}

fun Account?.getEmojisOrEmpty(): List<Emoji> {
    // A null receiver or a null emoji list both give an empty list, so callers can join emoji
    // lists with + without null checks.
    return this?.emojis ?: emptyList()
}

/**
 * Shows "-" only when the account's other settings explicitly ask to hide the count; null settings
 * still show the formatted number. The two functions below follow the same rule for following and
 * status counts.
 */
fun Account.getFollowersCountOrHideBar(): CharSequence {
    return if (otherSettings?.hideFollowersCount == true) "-" else TextFormatUtil.formatCountText(followersCount)
}

fun Account.getFollowingCountOrHideBar(): CharSequence {
    return if (otherSettings?.hideFollowingCount == true) "-" else TextFormatUtil.formatCountText(followingCount)
}

fun Account.getStatusesCountOrHideBar(): CharSequence {
    return if (otherSettings?.hideStatusesCount == true) "-" else TextFormatUtil.formatCountText(statusesCount)
}

/** A link card as the timeline's card area shows it. */
val PreviewCard.toUniversalCard: UniversalCard get() = UniversalCard(url, title, description, image)

/**
 * Several values collapse into one: Unlisted and PublicUnlisted both become Home, and Direct,
 * Personal and Limited all become Specified, so the mapping cannot be reversed. The when has no
 * else branch, so a new enum value stops compilation here.
 */
fun Status.Visibility.getToMkyVisibility(): MkyVisibilityType {
    return when (this) {
        Status.Visibility.Public -> MkyVisibilityType.Public
        Status.Visibility.Unlisted -> MkyVisibilityType.Home
        Status.Visibility.Private -> MkyVisibilityType.Followers
        Status.Visibility.Direct -> MkyVisibilityType.Specified
        Status.Visibility.PublicUnlisted -> MkyVisibilityType.Home
        Status.Visibility.Personal -> MkyVisibilityType.Specified
        Status.Visibility.Limited -> MkyVisibilityType.Specified
    }
}

/**
 * Domain is left null, and the emoji's aliases pass through unchanged.
 */
fun Emoji.getToTPEmoji(): TPEmoji {
    return TPEmoji(
        shortcode,
        domain = null,
        staticUrl = this.staticUrl,
        url = this.url,
        visibleInPicker = visibleInPicker,
        width = this.width,
        height = this.height,
        category = category,
        _aliases = aliases,
    )
}

val Emoji.toTPEmoji: TPEmoji
    /**
     * The property getter would compile to getToTPEmoji, which clashes on the JVM with the
     * function of that name, so the getter gets its own JVM name.
     */
    @JvmName("toTPEmojiOf") get() = getToTPEmoji()

/**
 * The JvmName avoids the same getter clash with getToUserWrap.
 */
val Account.toUserWrap: UserWrap @JvmName("toUserWrapOf") get() = getToUserWrap()

/**
 * The avatar URL fills two consecutive parameters. The profile URL is passed as a lambda, so it is
 * read only when invoked.
 */
fun Account.getToUserWrap(): UserWrap {
    return UserWrap(
        id,
        getDisplayNameOrUserName(),
        getScreenName(),
        acct,
        emojis.map { it.getToTPEmoji() },
        avatar,
        avatar,
        header,
        { url },
        ServiceType.Mastodon
    )
}

/**
 * Returns null instead of throwing; forceLoad is passed straight to the repository.
 */
suspend fun loadMstInstanceInfoAsyncOrNull(instanceName: InstanceName, logger: MyLogger, forceLoad: Boolean): Instance? {
    return MstInstanceInfoRepository(logger, instanceName).loadAsyncOrNull(forceLoad)
}

suspend fun loadMstInstanceInfoAsyncOrThrow(instanceName: InstanceName, logger: MyLogger, forceLoad: Boolean): Instance {
    return MstInstanceInfoRepository(logger, instanceName).loadAsync(forceLoad)
}

suspend fun loadMstInstanceInfoFromFileOrNull(instanceName: InstanceName, logger: MyLogger): Instance? {
    return MstInstanceInfoRepository(logger, instanceName).loadFromFileOrNull()
}

/**
 * This extension would compile to the same JVM signature as the top-level function above
 * (InstanceName, MyLogger), so it needs a distinct JVM name.
 */
@JvmName("loadMstInstanceInfoFromFileOrNullOf")
suspend fun InstanceName.loadMstInstanceInfoFromFileOrNull(logger: MyLogger): Instance? =
    loadMstInstanceInfoFromFileOrNull(this, logger)

fun Status.toUniversalPost(myAccountIdWIN: AccountIdWIN): UniversalPost {
    // Copied to a local so the null check smart-casts reblog in the else branch.
    val reblog = this.reblog
    return if (reblog == null) {
        // Only the plain text of the rendered HTML is kept, because toString drops any spans.
        val d = TorvanixUtil.convertTootHtmlToSpanned(content, hasQuote, 2.0f)
        val user = account
        // Merges the status's emojis with its author's, so shortcodes in both the text and the
        // display name can resolve.
        val allEmojis = emojis + user.getEmojisOrEmpty()
        UniversalPost(
            id,
            user = user?.toUniversalUser(myAccountIdWIN.instanceName) ?: UniversalUser("", "", null),
            text = d.toString(),
            date = createdAtAsDate?.let { Instant.fromEpochMilliseconds(it.time) } ?: Clock.System.now(),
            mediaEntities = listOf(),
            card = null,
            quotedPost = quote?.quotedStatus?.toUniversalPost(myAccountIdWIN),
            isMyPost = user?.id == myAccountIdWIN.accountId.rawValue,
            isReplyToMe = inReplyToAccountId == myAccountIdWIN.accountId.rawValue,
            isMentionToMe = mentions.any { it.id == myAccountIdWIN.accountId.rawValue },
            serviceType = ServiceType.Mastodon,
            repostedBy = null,
            repostCount = reblogsCount.toInt(),
            emojis = allEmojis.map { it.getToTPEmoji() },
        )
    } else {
        // For a boost, the text, date, author, flags and counts come from the inner status, but
        // the id stays the outer boost's id.
        val d = TorvanixUtil.convertTootHtmlToSpanned(reblog.content, reblog.hasQuote, 2.0f)
        val user = reblog.account
        // The booster's emojis are included too, because repostedBy shows the outer account's
        // name.
        val allEmojis = reblog.emojis + user.getEmojisOrEmpty() + emojis + account.getEmojisOrEmpty()
        UniversalPost(
            id,
            user = user?.toUniversalUser(myAccountIdWIN.instanceName) ?: UniversalUser("", "", null),
            text = d.toString(),
            date = reblog.createdAtAsDate?.let { Instant.fromEpochMilliseconds(it.time) } ?: Clock.System.now(),
            mediaEntities = listOf(),
            card = null,
            quotedPost = reblog.quote?.quotedStatus?.toUniversalPost(myAccountIdWIN),
            isMyPost = user?.id == myAccountIdWIN.accountId.rawValue,
            isReplyToMe = reblog.inReplyToAccountId == myAccountIdWIN.accountId.rawValue,
            isMentionToMe = reblog.mentions.any { it.id == myAccountIdWIN.accountId.rawValue },
            serviceType = ServiceType.Mastodon,
            repostedBy = this.account?.toUniversalUser(myAccountIdWIN.instanceName),
            repostCount = reblog.reblogsCount.toInt(),
            emojis = allEmojis.map { it.getToTPEmoji() },
        )
    }
}

/**
 * The emoji list holds only this account's emojis. The color comes from the instance and account
 * id, so one account gets the same label wherever it appears.
 */
fun Account.toUniversalUser(instanceName: InstanceName): UniversalUser {
    val displayName = getDisplayNameOrUserName()
    val acct = getScreenName()
    val iconResOrUrl = IconResOrUrl.IconUrl(avatar)
    val accountColor = ColorLabel.getUserColor(instanceName, id)
    val allEmojis = emojis
    return UniversalUser(
        name = displayName,
        screenName = acct,
        icon = iconResOrUrl,
        userColor = accountColor,
        emojis = allEmojis.map { it.getToTPEmoji() },
    )
}

/**
 * Missing URLs become empty strings. Reactions are never marked as visible in the picker.
 */
fun EmojiReaction.getToTPEmoji(): TPEmoji {
    return TPEmoji(
        shortcode = name,
        url = this.url ?: "",
        staticUrl = this.staticUrl ?: "",
        domain = domain,
        visibleInPicker = false,
        width = width,
        height = height,
        category = null,
    )
}

/**
 * 引用が許可されているツートかどうか
 */
fun Status.isQuotable(): Boolean {
    // Only the current user's approval value decides the result.
    val currentUser = this.quoteApproval?.currentUser
    if (currentUser.isNullOrEmpty()) {
        // 古いインスタンスは quote_approval を持っていないので、引用可能とする
        return true
    }
    // Any other non-empty value, such as "unknown", makes the status unquotable.
    return currentUser == "automatic" || currentUser == "manual"
}
/**
 * Suspends because getString loads the string resource asynchronously.
 */
suspend fun MstQuoteApprovalPolicy.toShortString(): String {
    return getString(
        when (this) {
            MstQuoteApprovalPolicy.Public -> Res.string.fediverse_released_to_the_world
            MstQuoteApprovalPolicy.Followers -> Res.string.fediverse_only_followers_released
            MstQuoteApprovalPolicy.Nobody -> Res.string.fediverse_not_released
            MstQuoteApprovalPolicy.Default -> Res.string.fediverse_public
        }
    )
}
/**
 * Same mapping idea as toShortString, but it picks the longer description resources.
 */
suspend fun MstQuoteApprovalPolicy.toDescriptionString(): String {
    return getString(
        when (this) {
            MstQuoteApprovalPolicy.Public -> Res.string.fediverse_only_released
            MstQuoteApprovalPolicy.Followers -> Res.string.fediverse_quote_release_scope_followers
            MstQuoteApprovalPolicy.Nobody -> Res.string.fediverse_ma_quote_release_scope_none
            MstQuoteApprovalPolicy.Default -> Res.string.fediverse_quote_release_scope_default
        }
    )
}
/**
 * For example, name "smile" with domain "host" gives "smile@host", and a null domain gives just
 * "smile".
 */
fun EmojiReaction.getNameWithDomainIfNeeded(): String = if (domain != null) "$name@$domain" else name
