/*
 * Decides whether a tweet gets a link preview area and supplies the preview data for it.
 * isEnableLinkArea rules out tweets that have attached media, a media URL the dispatcher
 * recognizes, or a quoted tweet, and then needs a usable link from getFirstLinkUrl.
 * getFirstLinkComplementaryData looks that same URL up in the shared AppCache.
 * toLinkComplementaryDataArray builds preview entries from a tweets response, and merge chooses
 * between an existing entry and a newly fetched one.
 */
package com.fennoria.core.util

import com.fennoria.core.AppCache
import com.fennoria.domain.Theme
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.headingText
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.JSONException
import twitter4j.LinkComplementaryData
import twitter4j.Status
import twitter4j.TweetsResponse
import twitter4j.TwitterException

object LinkAreaDelegate : KoinComponent {
    fun getBlankImageColor(theme: Theme): Int {
        return if (theme.isLightTheme) {
            0xffddddddL.toInt()
        } else {
            0xff222222L.toInt()
        }
    }

    fun getNotFoundColor(theme: Theme): Int {
        return if (theme.isLightTheme) {
            0xff8888aaL.toInt()
        } else {
            0xff8888aaL.toInt()
        }
    }

    fun isEnableLinkArea(status: Status, logger: MyLogger? = null): Boolean {
        if (logger != null) {
            logger.dd("[" + status.headingText() + "] " +
                    "mediaEntities[${status.mediaEntities.size}], " +
                    "urlEntities[${status.urlEntities.size}], " +
                    "quoteTweetId[${status.quotedStatusId}]")
        }
        if (status.mediaEntities.isNotEmpty()) return false
        // The dispatcher is resolved lazily through Koin on its first use on the next line, so it
        // is only looked up for tweets without media entities; a new logger is created when the
        // caller passed none.
        val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger ?: MyLogger("")) }
        if (mediaUrlDispatcher.hasMediaUrl(status)) return false
        // A result of -1 means there is no quoted tweet; any other ID disables the link area.
        if (Twitter4JUtil.getQuoteTweetStatusId(status) != -1L) return false
        return getFirstLinkUrl(status) != null
    }

    fun getFirstLinkUrl(status: Status): String? {
        for (entity in status.urlEntities) {
            val url = entity.expandedURL
            // ファイルへのリンクやツイート詳細へのリンクは対象外
            if (!Regex(".+\\.(pdf|json|zip)$", RegexOption.IGNORE_CASE).containsMatchIn(url) &&
                !url.startsWith("https://twitter.com/i/web/status/")) {
                return url
            }
        }
        return null
    }

    fun getFirstLinkComplementaryData(status: Status): LinkComplementaryData? {
        val firstLinkUrl = getFirstLinkUrl(status) ?: return null
        // The cache is keyed by the same URL that getFirstLinkUrl picks, so the preview shown
        // matches the link that enabled the area.
        return AppCache.sLinkComplementaryDataCache.get(firstLinkUrl)
    }

    /**
     * The existing entry wins if it has an image and the new one does not, or if it has no image
     * but has a title the new one lacks; in every other case the new entry wins.
     */
    fun merge(data: LinkComplementaryData?, newData: LinkComplementaryData): LinkComplementaryData {
        if (data == null) {
            return newData
        }
        if (data.imageUrl == null) {
            // 画像がない場合はタイトルのある方を優先する
            return if (data.title.isNotEmpty() && newData.title.isEmpty()) data else newData
        }
        if (newData.imageUrl == null) {
            return data
        }
        return newData
    }

    @Throws(TwitterException::class)
    fun toLinkComplementaryDataArray(tweetsResponse: TweetsResponse): Map<String, LinkComplementaryData> {
        val map = HashMap<String, LinkComplementaryData>()
        val now = System.currentTimeMillis()
        try {
            for (tweet in tweetsResponse.tweets) {
                // Only the first URL entity of each tweet is used, and tweets without URLs add
                // nothing.
                val entity = tweet.urls?.firstOrNull() ?: continue

                // 最も幅の大きい画像を採用する
                val image = entity.images?.maxByOrNull { it.width }

                // With no image, the URL is null and the size is 0x0, and a missing title becomes
                // an empty string; both time fields get the same timestamp.
                val data = LinkComplementaryData(
                    entity.expandedUrl,
                    image?.url,
                    image?.width ?: 0,
                    image?.height ?: 0,
                    entity.title ?: "",
                    now,
                    now
                )
                // If two tweets share an expanded URL, the later tweet's entry replaces the
                // earlier one.
                map[entity.expandedUrl] = data
            }
            return map
        } catch (e: JSONException) {
            // Parsing errors are rethrown as TwitterException, so callers only handle the one
            // declared exception.
            throw TwitterException(e)
        }
    }
}
