/*
 * Decides whether a Bluesky post should be hidden and why, returning a MuteCheckResult. The public
 * isMutePost needs the post's author and then hands off to the private one. The private check
 * reads a shared cache keyed by content id, never mutes the account's own posts, and checks the
 * post's author and text before the quoted post's author and text. Quote extraction turns a record
 * or record-with-media embed into a post view so that the same user and word checks apply to it.
 * The actual matching is left to MuteCheckerDelegate.
 */
package com.fennoria.core_bsky.util

import com.fennoria.core.SharedAppCache
import com.fennoria.core.usecase.MuteCheckerDelegate
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.toBsPost
import com.fennoria.domain.AccountId
import com.fennoria.domain.MuteCheckResult

import jp.quasatro.util.MyLogger

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewUnion
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMediaView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

class BsMuteChecker(private val logger: MyLogger) {
    private val delegate by lazy { MuteCheckerDelegate(logger) }

    /**
     * Returns null unless the embed's record is a viewRecord whose value is a FeedPost and whose
     * author is present; other embed kinds yield null.
     */
    private fun FeedDefsPostView?.getQuotedPost(): FeedDefsPostView? {
        val quotePost = when (val embedObj = this?.embed) {
            is EmbedRecordView -> {
                val embedRecordView: EmbedRecordViewUnion = embedObj.record ?: return null
                when (embedRecordView) {
                    is EmbedRecordViewRecord -> {
                        val post = embedRecordView.value as? FeedPost ?: return null

                        post.toBsPost(embedRecordView.uri, embedRecordView.cid, embedRecordView.author ?: return null)
                    }

                    else -> null
                }
            }
            // "embed": {
            //    $type": "app.bsky.embed.recordWithMedia#view",
            //    "record": {
            //      "record": {
            //        $type": "app.bsky.embed.record#viewRecord",
            //        "value": {
            //          "$type": "app.bsky.feed.post",
            is EmbedRecordWithMediaView -> {
                // For record-with-media the quoted record sits one level deeper, as the JSON above
                // shows.
                val embedRecordView: EmbedRecordViewUnion = embedObj.record?.record ?: return null
                when (embedRecordView) {
                    is EmbedRecordViewRecord -> {
                        val post = embedRecordView.value as? FeedPost ?: return null

                        post.toBsPost(embedRecordView.uri, embedRecordView.cid, embedRecordView.author ?: return null)
                    }

                    else -> null
                }
            }
            else -> null
        }
        return quotePost
    }

    private fun isMutePost(
        post: FeedDefsPostView?,
        authorProfile: ActorDefsProfileViewBasic,
        accountId: AccountId
    ): MuteCheckResult {
        // キャッシュチェック
        val statusId = post?.cid
        // The cache is not read for the account's own posts, so a cached verdict never hides
        // them.
        if (statusId != null && authorProfile.did != accountId.rawValue) {
            SharedAppCache.sMuteStatusIdCache[statusId]?.let {
                logger.dd { "mute by cache[STATUS][$statusId][$it]" }
                return it
            }
        }

        // Own posts return None without being cached.
        if (authorProfile.did == accountId.rawValue) {
            logger.dd { "do not mute cause it's my post" }
            return MuteCheckResult.None
        }

        // Checks stop at the first match in this order, so a post whose author and quoted author
        // are both muted reports User; the quote is examined only when the post itself passes.
        val resultType = if (isMuteUser(authorProfile)) {
            MuteCheckResult.User
        } else if (isMuteWord(post)) {
            MuteCheckResult.Word
        } else {
            val quotePost: FeedDefsPostView? = post.getQuotedPost()
            val quotePostAuthorProfile = quotePost?.author
            if (isMuteUser(quotePostAuthorProfile)) {
                MuteCheckResult.QuotePostUserMuted
            } else if (isMuteWord(quotePost)) {
                MuteCheckResult.QuotePostWordMuted
            } else {
                MuteCheckResult.None
            }
        }

        // キャッシュに追加
        if (statusId != null) {
            // None verdicts are stored as well, so unmuted posts also skip the checks next time.
            SharedAppCache.sMuteStatusIdCache.put(statusId, resultType)
            logger.dd { "put mute cache[STATUS] [$statusId][$resultType]" }
        }
        return resultType
    }

    private fun isMuteWord(post: FeedDefsPostView?): Boolean {
        post ?: return false
        // A missing record, a record that isn't a feed post, or missing text all count as not
        // word-muted.
        val upperText = post.record?.asFeedPost?.text?.uppercase() ?: return false
        return delegate.isMuteWordOfUpperCase(upperText)
    }

    fun isMuteUser(authorProfile: ActorDefsProfileViewBasic?): Boolean {
        authorProfile ?: return false
        // Matching uses the screen name derived from the profile, not the DID.
        val screenName = authorProfile.screenNameWIN
        return delegate.isMuteUser(screenName.screenName)
    }

    fun isMutePost(post: FeedDefsPostView?, accountId: AccountId): MuteCheckResult {
        val author = post?.author
        // Without an author there is nothing to check or cache, so the result is None.
        return if (author != null) {
            isMutePost(post, author, accountId)
        } else {
            MuteCheckResult.None
        }
    }
}
