/*
 * Collects twitter4j users from timeline statuses, or from v2 TweetWrap objects, converts them to
 * TwUserInfo with getToTwUserInfo, and hands them to the UserInfoDataStore through saveUsers or
 * saveMentionUserInfo. Both collectors keep a set of ids, so each user is queued once per call,
 * and a retweeted author is queued before the author of the tweet that retweets it.
 * getToTwUserInfo takes a twitter4j User, so v2 User2 authors are first wrapped in an anonymous
 * User adapter. The adapter answers identity, name, profile image, location, URL, description,
 * creation date and protected flag, and any other getter getToTwUserInfo calls on it throws
 * IllegalStateException.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.core_tw.util.getToTwUserInfo
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.model.TwUserInfo
import com.fennoria.domain_tw.TweetWrap
import java.util.Date
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import twitter4j.RateLimitStatus
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.URLEntity
import twitter4j.User
import twitter4j.User2
import twitter4j.UserMentionEntity

/**
 * Returns whatever saveUsers returns for the deduplicated list. For example, status A by user 5
 * retweeting user 7, then status B by user 5, yields the list [7, 5]: user 7 and user 5 come from
 * A, and B's user 5 is skipped.
 */
fun UserInfoDataStore.saveUserInfoInStatuses(statuses: List<Status>): Int {
    val writeUsers = mutableListOf<User>()
    // The first occurrence of an id wins, so a later User object with the same id is dropped even
    // if its fields differ.
    val createdIds = HashSet<Long>()
    statuses.forEach { status ->
        if (status.isRetweet) {
            // A status reporting isRetweet is required to carry retweetedStatus; the !! throws a
            // NullPointerException otherwise.
            val user = status.retweetedStatus!!.user
            if (user != null) {
                if (!createdIds.contains(user.id)) {
                    createdIds.add(user.id)
                    writeUsers.add(user)
                }
            }
        }
        val user = status.user
        if (user != null) {
            if (!createdIds.contains(user.id)) {
                createdIds.add(user.id)
                writeUsers.add(user)
            }
        }
    }
    // Conversion runs after deduplication, so getToTwUserInfo is called once per distinct user.
    val infoList = writeUsers.map {
        it.getToTwUserInfo()
    }
    return saveUsers(infoList)
}

/**
 * Looks the mentioned users up through twitter (nothing when there is no instance) and saves them
 * with last_mentioned_at set to now.
 */
@OptIn(ExperimentalTime::class)
fun UserInfoDataStore.saveMentionUserInfo(userMentionEntities: Array<UserMentionEntity>, twitter: Twitter?) {
    // A null twitter returns here, before the clock is read or anything is saved; otherwise all
    // mentioned ids go into a single lookupUsers call.
    val users = twitter?.lookupUsers(*userMentionEntities.map { it.id }.toLongArray()) ?: return
    // One epoch-millisecond timestamp is shared, so lastMentionedAt, createdAt and updatedAt are
    // equal on every row of this batch.
    val now = Clock.System.now().toEpochMilliseconds()
    saveMentionUserInfo(users.map {
        it.getToTwUserInfo().copy(lastMentionedAt = now, createdAt = now, updatedAt = now)
    })
}

/**
 * Same dedup and ordering rules as saveUserInfoInStatuses, but for v2 tweets. A retweet whose
 * retweet or author is null is skipped instead of throwing, while tweetWrap.author is always read.
 */
fun UserInfoDataStore.saveUserInfoInTweetWraps(tweetWraps: List<TweetWrap>): Int {
    val writeUsers = mutableListOf<User2>()
    val createdIds = HashSet<Long>()
    tweetWraps.forEach { tweetWrap ->
        // リツイートの場合: リツイートのユーザーを登録
        if (tweetWrap.isRetweet) {
            tweetWrap.retweet?.author?.let { user ->
                if (!createdIds.contains(user.id)) {
                    createdIds.add(user.id)
                    writeUsers.add(user)
                }
            }
        }
        // 通常: ユーザーを登録
        tweetWrap.author.let { user ->
            if (!createdIds.contains(user.id)) {
                createdIds.add(user.id)
                writeUsers.add(user)
            }
        }
    }
    // Each User2 goes through the adapter before getToTwUserInfo, which only understands the
    // twitter4j User type.
    val infoList = writeUsers.map { user ->
        user.convertToUser().getToTwUserInfo()
    }
    return saveUsers(infoList)
}

/** Twitter API V2 の User2 を User にコンバート */
private fun User2.convertToUser(): User {
    // Captures the receiver, because inside the object expression this refers to the anonymous
    // User rather than the User2.
    val user2 = this
    return object: User {
        /**
         * User2 has a single image URL, so all ten size and scheme variants return that same
         * value, or an empty string when it is absent.
         */
        override fun getMiniProfileImageURLHttps(): String = user2.profileImageUrl ?: ""
        override fun getOriginalProfileImageURLHttps(): String = user2.profileImageUrl ?: ""
        override fun getBiggerProfileImageURLHttps(): String = user2.profileImageUrl ?: ""
        override fun get400x400ProfileImageURLHttps(): String = user2.profileImageUrl ?: ""
        override fun getProfileImageURL(): String = user2.profileImageUrl ?: ""
        override fun getProfileImageURLHttps(): String = user2.profileImageUrl ?: ""
        override fun getMiniProfileImageURL(): String = user2.profileImageUrl ?: ""
        override fun getOriginalProfileImageURL(): String = user2.profileImageUrl ?: ""
        override fun getBiggerProfileImageURL(): String = user2.profileImageUrl ?: ""
        override fun get400x400ProfileImageURL(): String = user2.profileImageUrl ?: ""

        /**
         * User2 carries no language, so an empty string is returned.
         */
        override fun getLang(): String = ""

        override fun getStatus(): Status? = null
        /**
         * Getters that User2 cannot back (counts, banners, colors, verified, time zone and others)
         * throw IllegalStateException instead of returning a default.
         */
        override fun getStatusesCount(): Int {
            throw IllegalStateException("Not implemented")
        }

        override fun getRateLimitStatus(): RateLimitStatus {
            throw IllegalStateException("Not implemented")
        }

        override fun getAccessLevel(): Int {
            throw IllegalStateException("Not implemented")
        }

        override fun isVerified(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun isTranslator(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun getWithheldInCountries(): Array<String> {
            throw IllegalStateException("Not implemented")
        }

        override fun getTimeZone(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBannerURL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBannerRetinaURL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBannerIPadURL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBannerIPadRetinaURL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBannerMobileURL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBannerMobileRetinaURL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBanner300x100URL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBanner600x200URL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBanner1500x500URL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBackgroundColor(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileTextColor(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileLinkColor(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileSidebarFillColor(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileSidebarBorderColor(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun isProfileUseBackgroundImage(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBackgroundImageURL(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun getProfileBackgroundImageUrlHttps(): String {
            throw IllegalStateException("Not implemented")
        }

        override fun isProfileBackgroundTiled(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun isProtected(): Boolean {
            // Passed through from User2 unchanged.
            return user2.protected
        }

        override fun isGeoEnabled(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun isDefaultProfileImage(): Boolean {
            // Whether the profile image is the default is inferred only from the User2 image URL
            // being null.
            return user2.profileImageUrl == null
        }

        fun getCanDm() = null

        override fun isDefaultProfile(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun getListedCount(): Int {
            throw IllegalStateException("Not implemented")
        }

        override fun isFollowRequestSent(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun isContributorsEnabled(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        /**
         * Location, URL and description follow the same rule: the User2 value, or an empty string
         * when it is null.
         */
        override fun getURL(): String = user2.url ?: ""

        override fun getFavouritesCount(): Int {
            throw IllegalStateException("Not implemented")
        }

        override fun getUtcOffset(): Int {
            throw IllegalStateException("Not implemented")
        }

        override fun isShowAllInlineMedia(): Boolean {
            throw IllegalStateException("Not implemented")
        }

        override fun getLocation(): String {
            return user2.location ?: ""
        }

        override fun getURLEntity(): URLEntity {
            throw IllegalStateException("Not implemented")
        }

        /**
         * A missing creation date falls back to the time of conversion, so a stored createdAt may
         * be the save time rather than the account's.
         */
        override fun getCreatedAt(): Date = user2.createdAt ?: Date()

        override fun getDescriptionURLEntities(): Array<URLEntity> {
            throw IllegalStateException("Not implemented")
        }

        override fun getFriendsCount(): Int {
            throw IllegalStateException("Not implemented")
        }

        /**
         * id and screenName come straight from User2, and the dedup set in
         * saveUserInfoInTweetWraps keys on this id.
         */
        override fun getId(): Long = user2.id

        fun getFollowing() = null

        override fun getScreenName(): String = user2.screenName

        override fun getFollowersCount(): Int {
            throw IllegalStateException("Not implemented")
        }

        override fun getEmail(): String {
            throw IllegalStateException("Not implemented")
        }

        fun getFollowedBy(): Boolean? = null

        override fun getName(): String = user2.name

        override fun getDescription(): String = user2.description ?: ""

        override fun compareTo(other: User?): Int {
            // Compares by id; a null other is treated as id 0.
            return id.compareTo(other?.id ?: 0L)
        }
    }
}
