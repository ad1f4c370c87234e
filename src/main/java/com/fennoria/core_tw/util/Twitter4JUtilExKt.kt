/*
 * Extension functions that adapt twitter4j types to the app's own models and helpers. Status and
 * Tweet text goes through Twitter4JUtil. Paging, Query and ModernPager ids are turned into a
 * PagerType guess, with -1 meaning an id is unset. Retweets are unwrapped before a status URL is
 * built, and media entities and users are converted to RenderMediaEntity, TwUserInfo and UserWrap.
 * The functions keep no state; the key checks read only the client's consumer key and
 * SharedUtil.flavorConstants.
 */
package com.fennoria.core_tw.util

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.util.PagerType
import com.fennoria.core_tw.getUrlByQualitySetting
import com.fennoria.core_tw.getUrl
import com.fennoria.db_api.model.TwUserInfo
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.UserWrap
import com.fennoria.domain.twitter.ModernPager

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import twitter4j.DirectMessage
import twitter4j.EntitySupport
import twitter4j.MediaEntity
import twitter4j.Paging
import twitter4j.Query
import twitter4j.Status
import twitter4j.Tweet
import twitter4j.Twitter
import twitter4j.User
import twitter4j.api.V1Resources
import twitter4j.api.v1Resources

/**
 * Differs from getExpandedText only in passing true instead of false to
 * Twitter4JUtil.getStatusTextWithExpandedURLs.
 */
fun Status.getDisplayText(): String {
    return Twitter4JUtil.getStatusTextWithExpandedURLs(this, true)
}

fun Status.getExpandedText(): String {
    return Twitter4JUtil.getStatusTextWithExpandedURLs(this, false)
}

/**
 * Both ids use -1 as unset, so four cases arise: maxId=500 with sinceId=-1 gives PreviousOrGap,
 * and maxId=500 with sinceId=100 falls to Unknown.
 */
fun Paging.getGuessPagerType(): PagerType {
    return if (maxId == -1L && sinceId == -1L) {
        PagerType.InitialOrFollowing
    } else if (maxId == -1L && sinceId != -1L) {
        // sinceIdのみ
        // ... 初回または尻切れ状態からの復帰
        PagerType.InitialOrFollowing
    } else if (maxId != -1L && sinceId == -1L) {
        // 過去方向
        // ... 過去方向への連続ロードまたは途中ギャップ埋め
        PagerType.PreviousOrGap
    } else {
        // 未知
        PagerType.Unknown
    }
}

/**
 * Any receiver that is neither a Status nor a DirectMessage yields -1.
 */
fun EntitySupport.getId(): Long {
    return when (this) {
        is Status -> this.id
        is DirectMessage -> this.id
        else -> -1
    }
}

/**
 * The !! throws NullPointerException if isRetweet is true while retweetedStatus is null.
 */
fun Status.getRetweetedStatusOrStatus(): Status {
    return if (isRetweet) retweetedStatus!! else this
}

// The property form that callers use beside the function
val Status.retweetedStatusOrStatus: Status @JvmName("retweetedStatusOrStatusProperty") get() = getRetweetedStatusOrStatus()

fun Status.getStatusUrl(): String {
    // 状態のURLを生成する, RT状態の場合はRTの方を指すようにする
    val status = this.getRetweetedStatusOrStatus()
    // The !! makes a null URL from makeStatusUrl throw instead of returning.
    return TwitterUrlUtil.makeStatusUrl(status)!!
}

/**
 * url and thumbnailUrl are both set from the https URL.
 */
fun MediaEntity.getToRenderMediaEntity(): RenderMediaEntity {
    return RenderMediaEntity(
        url = mediaURLHttps,
        thumbnailUrl = mediaURLHttps,
        type = RenderMediaEntity.Type.fromString(type),
        // FIT のサイズを大きい順に探し、無ければサムネイル
        size = when {
            // Takes the largest size whose resize mode is FIT, checking LARGE, MEDIUM, then SMALL.
            // THUMB is used whatever its mode, and size is null when THUMB is missing too.
            sizes[MediaEntity.Size.LARGE]?.resize == MediaEntity.Size.FIT -> sizes[MediaEntity.Size.LARGE]
            sizes[MediaEntity.Size.MEDIUM]?.resize == MediaEntity.Size.FIT -> sizes[MediaEntity.Size.MEDIUM]
            sizes[MediaEntity.Size.SMALL]?.resize == MediaEntity.Size.FIT -> sizes[MediaEntity.Size.SMALL]
            else -> sizes[MediaEntity.Size.THUMB]
        }?.let {
            RenderMediaEntity.Size(it.width, it.height)
        },
        null,
    )
}

@OptIn(ExperimentalTime::class)
fun User.getToTwUserInfo(): TwUserInfo {
    // updatedAt is always 0 here; when the user's createdAt is null, the current time in epoch
    // milliseconds stands in, so a missing creation date looks like now.
    return TwUserInfo(
        userId = this.id.toString(),
        screenName = ScreenName(this.screenName),
        name = this.name,
        profileUrl = ProfileImage.getUrlByQualitySetting(this),
        updatedAt = 0L,
        createdAt = this.createdAt?.time ?: Clock.System.now().toEpochMilliseconds(),
    )
}

/**
 * acct repeats screenName. The banner prefers the 1500x500 URL and falls back to the iPad
 * retina one.
 */
fun User.getToUserWrap(): UserWrap {
    // avatarUrl follows the quality setting, while avatarUrlOriginal always asks for ORIGINAL;
    // urlGetter ignores its InstanceName and builds the URL from screenName only.
    return UserWrap(
        id = this.id.toString(),
        name = this.name,
        screenName = this.screenName,
        acct = this.screenName,
        emptyList(),
        avatarUrl = ProfileImage.getUrlByQualitySetting(this),
        avatarUrlOriginal = ProfileImage.getUrl(this, ProfileImage.ThumbnailQuality.ORIGINAL),
        bannerUrl = this.profileBanner1500x500URL ?: this.profileBannerIPadRetinaURL,
        urlGetter = { _: InstanceName -> TwitterUrlUtil.createTwitterUserUrl(screenName) },
        serviceType = ServiceType.Twitter,
    )
}

/**
 * Every access calls v1Resources() again rather than keeping a result.
 */
val Twitter.v1: V1Resources get() {
    return v1Resources()
}

/**
 * Without an argument the heading is cut at 10, the same default as the Tweet overload.
 */
fun Status.headingText(length: Int = 10): String {
    return Twitter4JUtil.getHeadingText(this, length)
}

/**
 * The answer depends only on the configured OAuth consumer key, judged by the flavor constants.
 */
fun Twitter.isEnableDMAPIKey(): Boolean {
    return SharedUtil.flavorConstants.isEnableDMAPI(configuration.oAuthConsumerKey)
}

fun Twitter.isEnableV2APIKey(): Boolean {
    return SharedUtil.flavorConstants.isEnableV2API(configuration.oAuthConsumerKey)
}

fun Tweet.headingText(length: Int = 10): String {
    return Twitter4JUtil.getHeadingText(this, length)
}

/**
 * Uses the same mapping as the Paging version, with untilId in place of maxId: untilId=-1 and
 * sinceId=200 gives InitialOrFollowing.
 */
fun ModernPager.getGuessPagerType(): PagerType {
    return if (untilId == -1L && sinceId == -1L) {
        PagerType.InitialOrFollowing
    } else if (untilId == -1L && sinceId != -1L) {
        // sinceIdのみ
        // ... 初回または尻切れ状態からの復帰
        PagerType.InitialOrFollowing
    } else if (untilId != -1L && sinceId == -1L) {
        // 過去方向
        // ... 過去方向への連続ロードまたは途中ギャップ埋め
        PagerType.PreviousOrGap
    } else {
        // 未知
        PagerType.Unknown
    }
}

/**
 * Uses the same mapping for search queries: maxId=900 with sinceId=100 has both ids set and gives
 * Unknown.
 */
fun Query.getGuessPagerType(): PagerType {
    return if (maxId == -1L && sinceId == -1L) {
        PagerType.InitialOrFollowing
    } else if (maxId == -1L && sinceId != -1L) {
        // sinceIdのみ
        // ... 初回または尻切れ状態からの復帰
        PagerType.InitialOrFollowing
    } else if (maxId != -1L && sinceId == -1L) {
        // 過去方向
        // ... 過去方向への連続ロードまたは途中ギャップ埋め
        PagerType.PreviousOrGap
    } else {
        // 未知
        PagerType.Unknown
    }
}
