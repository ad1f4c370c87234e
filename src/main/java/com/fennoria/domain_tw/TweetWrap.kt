/*
 * Wraps a Tweet together with its author, media, poll and any replied-to, quoted or retweeted
 * tweet, all looked up by id in the given maps. fromTweet calls itself with the same maps for each
 * referenced tweet, so a reference chain present in the maps becomes nested wrappers.
 */
package com.fennoria.domain_tw

import twitter4j.Media
import twitter4j.MediaKey
import twitter4j.Poll
import twitter4j.Tweet
import twitter4j.User2

data class TweetWrap(
    val tweet: Tweet,
    val author: User2,
    val repliedToTweet: TweetWrap?, // 返信先ツイートデータがある場合のみ
    val quotedTweet: TweetWrap?, // 引用ツイートデータがある場合のみ
    val retweet: TweetWrap?, // リツイートデータがある場合のみ
    val medias: List<Media>?, // メディアがある場合のみ
    val poll: Poll?, // 投票が設定されている場合のみ
) {
    companion object {
        fun fromTweet(
            tweet: Tweet,
            usersMap: Map<Long, User2>,
            mediaMap: Map<MediaKey, Media>,
            tweetsMap: Map<Long, Tweet>,
            pollsMap: Map<Long, Poll>,
        ): TweetWrap? {
            // A missing author makes the result null. A referenced tweet built this way then just
            // leaves its field null.
            val author = usersMap[tweet.authorId] ?: return null
            // medias is never null, even with no media keys. Keys absent from mediaMap are
            // skipped, so two keys with one found give a one-item list.
            val medias = mutableListOf<Media>()
            tweet.mediaKeys?.forEach {
                val v = mediaMap[it]
                if (v != null) {
                    medias += v
                }
            }
            var repliedToTweet: TweetWrap? = null
            tweetsMap[tweet.repliedToTweetId]?.let {
                repliedToTweet = fromTweet(it, usersMap, mediaMap, tweetsMap, pollsMap)
            }
            var quotedTweet: TweetWrap? = null
            tweetsMap[tweet.quotedTweetId]?.let {
                quotedTweet = fromTweet(it, usersMap, mediaMap, tweetsMap, pollsMap)
            }
            var retweet: TweetWrap? = null
            tweetsMap[tweet.retweetId]?.let {
                retweet = fromTweet(it, usersMap, mediaMap, tweetsMap, pollsMap)
            }
            val poll = pollsMap[tweet.pollId]
            return TweetWrap(tweet, author, repliedToTweet, quotedTweet, retweet, medias, poll)
        }
    }

    val isRetweet: Boolean
        get() = retweet != null

    /**
     * Returns the retweeted tweet's wrapper for a retweet, else this wrapper.
     */
    fun getRetweetedTweetOrTweet(): TweetWrap {
        return retweet ?: this
    }
}
