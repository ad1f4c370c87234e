/*
 * Kotlin extensions over twitter4j and the app's pager types. They provide Status URL and heading
 * shortcuts that resolve a retweet to its original, ID and counterpart lookups for entities and
 * direct messages, and guesses of paging direction from which cursor bounds are set.
 */
package com.fennoria.shared_core.util

import com.fennoria.domain.AccountId
import com.fennoria.domain.ModernPager
import com.fennoria.domain.MstPager
import twitter4j.DirectMessage
import twitter4j.EntitySupport
import twitter4j.Paging
import twitter4j.Query
import twitter4j.Status

/**
 * The !! cannot fail here, because makeStatusUrl returns null only for a null status.
 */
fun Status.getStatusUrl(): String = TwitterUrlUtil.makeStatusUrl(getRetweetedStatusOrStatus())!!

fun Status.headingText(length: Int = 10): String = Twitter4JUtil.getHeadingText(this, length)

/**
 * Relies on retweetedStatus being present whenever isRetweet is true.
 */
fun Status.getRetweetedStatusOrStatus(): Status = if (isRetweet) retweetedStatus!! else this

// The property forms that callers use beside the functions
val Status.retweetedStatusOrStatus: Status @JvmName("retweetedStatusOrStatusProperty") get() = getRetweetedStatusOrStatus()
val Status.statusUrl: String @JvmName("statusUrlProperty") get() = getStatusUrl()

/**
 * [Paging] のページングタイプを推測して返す
 */
fun Paging.getGuessPagerType(): PagerType {
    return when {
        // Here -1 marks an unset bound. No bounds, or only sinceId, means an initial or following
        // load; only maxId means an older or gap fetch; both set gives Unknown.
        maxId == -1L && sinceId == -1L -> PagerType.InitialOrFollowing // 初回あるいは追従
        maxId == -1L && sinceId != -1L -> PagerType.InitialOrFollowing // 初回あるいは追従
        maxId != -1L && sinceId == -1L -> PagerType.PreviousOrGap // 過去ツイートを取得する、あるいはGap埋め
        else -> PagerType.Unknown
    }
}

/**
 * [Query] のページングタイプを推測して返す
 */
fun Query.getGuessPagerType(): PagerType {
    return when {
        maxId == -1L && sinceId == -1L -> PagerType.InitialOrFollowing // 初回あるいは追従
        maxId == -1L && sinceId != -1L -> PagerType.InitialOrFollowing // 初回あるいは追従
        maxId != -1L && sinceId == -1L -> PagerType.PreviousOrGap // 過去ツイートを取得する、あるいはGap埋め
        else -> PagerType.Unknown
    }
}

fun EntitySupport.getId(): Long {
    if (this is Status) {
        return id
    } else if (this is DirectMessage) {
        return id
    }
    // Any EntitySupport that is neither a Status nor a DirectMessage yields -1.
    return -1
}

fun DirectMessage.getOtherPersonUserId(accountId: AccountId): Long {
    // Compares against the given accountId as it is, unlike Twitter4JUtil.isSentFromMe, which
    // first applies orMainAccountId.
    return if (senderId == accountId.valueAsLong) {
        recipientId
    } else {
        senderId
    }
}

/**
 * [ModernPager] のページングタイプを推測して返す
 */
fun ModernPager.getGuessPagerType(): PagerType {
    return when {
        untilId == -1L && sinceId == -1L -> PagerType.InitialOrFollowing // 初回あるいは追従
        untilId == -1L && sinceId != -1L -> PagerType.InitialOrFollowing // 初回あるいは追従
        untilId != -1L && sinceId == -1L -> PagerType.PreviousOrGap // 過去ツイートを取得する、あるいはGap埋め
        else -> PagerType.Unknown
    }
}

/**
 * [MstPager] のページングタイプを推測して返す
 */
fun MstPager.getGuessPagerType(): PagerType {
    val maxId = range.maxId
    val sinceId = range.sinceId
    return when {
        // Here an unset bound is null rather than -1, with the same mapping as the other pager
        // guesses.
        maxId == null && sinceId == null -> PagerType.InitialOrFollowing // 初回あるいは追従
        maxId == null && sinceId != null -> PagerType.InitialOrFollowing // 初回あるいは追従
        maxId != null && sinceId == null -> PagerType.PreviousOrGap // 過去ツイートを取得する、あるいはGap埋め
        else -> PagerType.Unknown
    }
}
