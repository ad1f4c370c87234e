/*
 * Decides whether a tweet should get a link area and which of its URLs feeds it, for both v1
 * Status and v2 TweetWrap tweets. Both URL pickers skip URLs ending in pdf, json or zip and
 * twitter.com/i/web/status links. Card data for the first eligible URL is read from
 * AppCacheTwitter.sLinkComplementaryDataCache, keyed by expanded URL. toLinkComplementaryDataArray
 * builds such entries from a v2 TweetsResponse, and merge chooses between a cached entry and a
 * fresh one.
 */
package com.fennoria.core_tw.util

import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.mediaurldispatcher.hasMediaUrl
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.regex.Pattern
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import twitter4j.Card
import twitter4j.JSONException
import twitter4j.LinkComplementaryData
import twitter4j.Status
import twitter4j.Tweet
import twitter4j.TweetsResponse
import twitter4j.TwitterException
import twitter4j.UrlEntity2
import twitter4j.card

object LinkAreaDelegate: KoinComponent {

    /**
     * Returns null both when no URL is eligible and when the cache has no entry for that URL.
     */
    fun getFirstLinkComplementaryData(status: Status): LinkComplementaryData? {
        val url = getFirstLinkUrl(status) ?: return null
        return AppCacheTwitter.sLinkComplementaryDataCache[url]
    }

    fun getFirstLinkUrl(status: Status): String? {
        val urlEntities = status.urlEntities
        for (urlEntity in urlEntities) {
            val expandedURL = urlEntity.expandedURL
            val pattern = Pattern.compile(".+\\.(pdf|json|zip)$", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            val matcher = pattern.matcher(expandedURL)

            // The first entity that passes both tests wins, so the order of urlEntities decides
            // which link is shown.
            if (!matcher.matches() && !expandedURL.startsWith("https://twitter.com/i/web/status/")) {
                return expandedURL
            }
        }

        return null
    }

    /**
     * Unlike the v1 picker, this also skips URL entities that carry a mediaKey, and it returns
     * null when the urls list is null.
     */
    fun getFirstLinkUrlEntity(tweet: Tweet): UrlEntity2? {
        val urlEntities = tweet.urls
        if (urlEntities != null) {
            for (urlEntity in urlEntities) {
                val expandedUrl = urlEntity.expandedUrl
                val pattern = Pattern.compile(".+\\.(pdf|json|zip)$", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
                val matcher = pattern.matcher(expandedUrl)
                if (!matcher.matches() &&
                    !expandedUrl.startsWith("https://twitter.com/i/web/status/") &&
                    urlEntity.mediaKey == null
                ) {
                    return urlEntity
                }
            }
        }
        return null
    }

    /**
     * Debug logging runs only when a logger is passed and debug mode is on.
     */
    fun isEnableLinkArea(status: Status, logger: MyLogger? = null): Boolean {
        if (logger != null && TkConfig.debugMode) {
            // デバッグログの出力
            val headingText = status.headingText()
            logger.dd {
                val countMediaEntities = status.mediaEntities.size
                val countUrlEntities = status.urlEntities.size
                val quoteStatusId = status.quotedStatusId
                "[$headingText] mediaEntities[$countMediaEntities], urlEntities[$countUrlEntities], quoteTweetId[$quoteStatusId]"
            }
        }

        if (status.mediaEntities.isEmpty()) {
            // The dispatcher is injected lazily, so it is only resolved when hasMediaUrl is called
            // inside this branch; without a passed logger it gets a fresh MyLogger.
            val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger ?: MyLogger("")) }
            if (!mediaUrlDispatcher.hasMediaUrl(status)) {
                // Goes on only when getQuoteTweetStatusId returns -1L.
                if (Twitter4JUtil.getQuoteTweetStatusId(status) == -1L) {
                    // Either a card or an eligible URL is enough to enable the area.
                    if (status.card != null || getFirstLinkUrl(status) != null) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * The v2 check needs no medias, no quotedTweetId and an eligible URL entity; it does not look
     * at a card, and it logs whenever a logger is given, whatever the debug mode.
     */
    fun isEnableLinkAreaForV2(
            tweet: TweetWrap,
            logger: MyLogger? = null,
    ): Boolean {
        if (logger != null) {
            val headingText = tweet.tweet.headingText()
            logger.dd {
                val countMediaEntities = tweet.tweet.mediaKeys?.size
                val countUrlEntities = tweet.tweet.urls?.size
                val quoteStatusId = tweet.tweet.quotedTweetId
                "[$headingText] mediaEntities[$countMediaEntities], urlEntities[$countUrlEntities], quoteTweetId[$quoteStatusId]"
            }
        }

        val noMedia = tweet.medias.isNullOrEmpty()
        if (noMedia &&
                tweet.tweet.quotedTweetId == null &&
                getFirstLinkUrlEntity(tweet.tweet) != null
        ) {
            return true
        }
        return false
    }

    /**
     * Keeps src when src has an image and newData has none, or when src has no image but a
     * non-empty title and newData's title is empty; if newData.card is null in that second case,
     * the null-safe chain yields false and newData wins.
     */
    fun merge(src: LinkComplementaryData?, newData: LinkComplementaryData): LinkComplementaryData {
        val srcCard = src?.card
        if (srcCard != null) {
            if (srcCard.imageUrl != null) {
                if (newData.card?.imageUrl == null) {
                    return src
                }
            } else if (srcCard.title.isNotEmpty() && newData.card?.title?.isEmpty() == true) {
                return src
            }
        }
        return newData
    }

    @Throws(TwitterException::class)
    fun toLinkComplementaryDataArray(tweetsResponse: TweetsResponse): Map<String, LinkComplementaryData> {
        val result = mutableMapOf<String, LinkComplementaryData>()

        // One timestamp is shared by every entry and passed for both time fields.
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        try {
            for (tweet: Tweet in tweetsResponse.tweets) {

                // Only the first URL of each tweet is used, and tweets without URLs are skipped.
                val urlEntity = tweet.urls?.firstOrNull() ?: continue

                // Grab the image with the biggest screen estate
                val imageUrl = urlEntity.images?.maxByOrNull {
                    // Ties keep the first image; with no images the card gets a null image URL and
                    // a size of 0x0.
                    it.width
                }

                val complementaryData = LinkComplementaryData(
                        Card(urlEntity.expandedUrl,
                                imageUrl?.url,
                                imageUrl?.width ?: 0,
                                imageUrl?.height ?: 0,
                                urlEntity.title ?: "",
                                ""
                        ),
                        now,
                        now
                )
                // A later tweet with the same expanded URL overwrites the earlier entry.
                result[urlEntity.expandedUrl] = complementaryData
            }

        } catch (e: JSONException) {
            // JSON parsing errors are rethrown as TwitterException, matching the declared @Throws.
            throw TwitterException(e)
        }

        return result
    }
}
