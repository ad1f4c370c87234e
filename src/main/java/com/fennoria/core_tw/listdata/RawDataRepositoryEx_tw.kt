/*
 * Reads raw JSON stored in the repository and parses it into tweet, user, media and status
 * objects. loadTweetWrapFromJson works in passes: the requested tweets, then the tweets they
 * quote, retweet or reply to, then the authors of both sets, then the media of both sets. It then
 * builds one TweetWrap per requested tweet from those maps. loadStatuses and loadStatus parse
 * classic statuses and put them into a status cache.
 */
package com.fennoria.core_tw.listdata

import android.annotation.SuppressLint

import com.fennoria.common.cache.LruCache
import com.fennoria.core_tw.util.TwitterObjectFactory2
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.domain_tw.TwitterDBCache

import jp.quasatro.util.MyLogger

import twitter4j.Media2
import twitter4j.MediaKey
import twitter4j.Status
import twitter4j.Tweet
import twitter4j.User2

import kotlin.time.Clock

/**
 * Ids with no stored JSON are missing from the result, as are tweets for which TweetWrap.fromTweet
 * returns null. References are followed one level deep: tweets referenced by referenced tweets are
 * not loaded.
 */
fun RawDataRepository.loadTweetWrapFromJson(logger: MyLogger, tweetIds: List<Long>): HashMap<Long, TweetWrap> {
    // tweet.json から TweetWrap を作成する

    // step1: load tweet (without quoted and retweeted)
    val tweetMap = HashMap<Long, Tweet>()
    loadRawJsonList(RowType.TW2_TWEET, tweetIds.map { it.toString() }) { fid, rawJson ->
        tweetMap[fid.toLong()] = TwitterObjectFactory2.createTweet(rawJson)
    }
    logger.dd { "loaded tweet0Map size[${tweetMap.size}]" }

    // step2: load referenced tweet (include quoted and retweeted, and replied)
    val referencedTweetMap = HashMap<Long, Tweet>()
    // toSet collapses ids referenced by several tweets, so each is requested once.
    tweetMap.flatMap { (_, tweet) ->
        listOf(
            tweet.quotedTweetId?.toLong(),
            tweet.retweetId?.toLong(),
            tweet.repliedToTweetId?.toLong()
        )
    }.filterNotNull().toSet().let { referencedTweetIds ->
        loadRawJsonList(RowType.TW2_TWEET, referencedTweetIds.map { it.toString() }) { fid, rawJson ->
            referencedTweetMap[fid.toLong()] = TwitterObjectFactory2.createTweet(rawJson)
        }
    }
    logger.dd { "loaded tweetMap size[${referencedTweetMap.size}]" }

    // step3: load users (include referenced tweet's users)
    val userMap = HashMap<Long, User2>()
    // A set, so an author shared by many tweets is requested once.
    val userIds = HashSet<Long>()
    tweetMap.forEach { (_, tweet) ->
        tweet.authorId?.let { userIds.add(it.toLong()) }
    }
    referencedTweetMap.forEach { (_, tweet) ->
        tweet.authorId?.let { userIds.add(it.toLong()) }
    }
    loadRawJsonList(RowType.TW2_USER, userIds.map { it.toString() }) { uid, rawJson ->
        userMap[uid.toLong()] = TwitterObjectFactory2.createUser2(rawJson)
    }
    logger.dd { "loaded userMap size[${userMap.size}]" }

    // step4: load media (include referenced tweet's medias)
    val mediaMap = HashMap<MediaKey, Media2>()
    val mediaKeys = HashSet<MediaKey>()
    tweetMap.forEach { (_, tweet) ->
        tweet.mediaKeys?.let { mediaKeys.addAll(it) }
    }
    referencedTweetMap.forEach { (_, tweet) ->
        tweet.mediaKeys?.let { mediaKeys.addAll(it) }
    }
    // Keys are passed to the repository as their string values and wrapped back into MediaKey in
    // the callback, matching the map's key type.
    loadRawJsonList(RowType.TW2_MEDIA, mediaKeys.map { it.value }.toList()) { media_key, rawJson ->
        mediaMap[MediaKey(media_key)] = TwitterObjectFactory2.createMedia(rawJson)
    }
    logger.dd { "loaded mediaMap size[${mediaMap.size}]" }

    // create TweetWrap
    val tweetWrapMap = HashMap<Long, TweetWrap>()
    // Only tweets from the first pass become results; referenced tweets act solely as the lookup
    // map for quotes, retweets and replies.
    tweetMap.forEach { (id, tweet) ->
        TweetWrap.fromTweet(
            tweet = tweet,
            usersMap = userMap,
            mediaMap = mediaMap,
            tweetsMap = referencedTweetMap,
            emptyMap()
        )?.let { tweetWrapMap[id] = it }
    }
    logger.dd { "loaded tweetWrapMap size[${tweetWrapMap.size}]" }

    // まとめて返却
    return tweetWrapMap
}

/**
 * Returns null when the tweet is not stored or its TweetWrap cannot be built.
 */
fun RawDataRepository.loadTweetWrap(logger: MyLogger, tweetId: Long): TweetWrap? {
    return loadTweetWrapFromJson(logger, listOf(tweetId))[tweetId]
}

@SuppressLint("UseSparseArrays")
fun RawDataRepository.loadStatuses(
    logger: MyLogger,
    targetStatusId: Long,
    ids: List<Long>,
    statusCache: LruCache<Long, Status>
): Status? {
    var targetStatus: Status? = null
    // Start time in epoch milliseconds, handed to ddWithElapsedTime at the end.
    val elapsed = Clock.System.now().toEpochMilliseconds()

    // ルートのStatusを取得するとともに、指定IDをまとめてキャッシュに読み込み
    val fetchStatusMap = HashMap<Long, Status>(ids.size)
    val loaded = loadRawJsonList(RowType.STATUS, ids.map { it.toString() }) { fid, rawJson ->
        fetchStatusMap[fid.toLong()] = TwitterObjectFactory2.createStatus(rawJson)
    }
    // Every parsed status goes into the caller's cache, not just the target. targetStatus stays
    // null when targetStatusId is not in ids or has no stored JSON.
    for ((id, status) in fetchStatusMap) {
        statusCache.put(id, status)
        if (id == targetStatusId) {
            targetStatus = status
        }
    }
    if (targetStatus == null) {
        logger.ww("status not found... loaded[$loaded/${ids.size}], target[$targetStatusId]")
    }
    logger.ddWithElapsedTime({ "loadStatuses: elapsed[{elapsed}ms], loaded[$loaded/${ids.size}]" }, elapsed)
    return targetStatus
}


/**
 * Caches into the global TwitterDBCache.sStatusCache rather than a cache passed in by the caller.
 * A parse failure is logged and then falls through to the not-found warning and a null result.
 */
fun RawDataRepository.loadStatus(logger: MyLogger, statusId: Long): Status? {
    val rawJson = this.loadStatusJson(statusId)
    if (rawJson != null) {
        try {
            val status = TwitterObjectFactory2.createStatus(rawJson)
            logger.dd { "from db[$statusId]" }
            TwitterDBCache.sStatusCache.put(statusId, status)
            return status
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("status not found...[$statusId]")
    return null
}
