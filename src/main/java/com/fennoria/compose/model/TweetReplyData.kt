/*
 * Holds the reply context of a tweet being composed: the status and user replied to, a list of
 * status ids, and an attachment URL. Like the message counterpart, it loads from intent extras,
 * saved instance state or a Draft, and saves to the latter two. convertReplyToQuoteTweet turns a
 * plain reply into a quote. It moves the status id into the list, clears the reply ids and sets
 * attachmentUrl to the status link.
 */
package com.fennoria.compose.model

import android.os.Bundle
import com.fennoria.compose.draft.Draft
import com.fennoria.db_api.DBCache
import com.fennoria.shared_core.util.TwitterUrlUtil
import jp.quasatro.util.MyLog
import org.json.JSONException
import twitter4j.Status
import twitter4j.User

class TweetReplyData {
    var inReplyToStatusId: Long = -1
    var inReplyToUserId: Long = -1
    var inReplyToStatusIdList: LongArray? = null
    var attachmentUrl: String? = null

    /**
     * Returns the converted body, or null when the status is not in the cache or no URL can be
     * built. On null, no field is changed.
     */
    fun convertReplyToQuoteTweet(bodyTextArg: String): String? {
        // リプライを引用ツイートに変換する

        var bodyText = bodyTextArg
        MyLog.d("inReplyToStatusId[$inReplyToStatusId]")
        val cache = DBCache.INSTANCE
        // Only the in-memory status cache is consulted; no request is made.
        val status = cache.sStatusCache.get(inReplyToStatusId) as Status?
        val user: User?
        if (status == null) {
            MyLog.ee("キャッシュに Status が乗っていない[$inReplyToStatusId]")
            return null
        }

        // 対象ユーザ取得
        user = if (inReplyToUserId > 0) {
            cache.sUserCacheByUserId.get(inReplyToUserId) as User?
        } else {
            status.user
        }
        val url = TwitterUrlUtil.makeStatusUrl(status, user)
        if (url == null) {
            MyLog.ee("URL生成失敗[$inReplyToStatusId")
            return null
        }
        // After this, hasReplyTo still reports true through the list, even though both reply ids
        // are now -1.
        inReplyToStatusIdList = longArrayOf(inReplyToStatusId)
        inReplyToStatusId = -1
        inReplyToUserId = -1
        attachmentUrl = url

        // 先頭に付与されたメンションを削除
        val mention = "@" + user?.screenName
        if (bodyText.startsWith(mention, ignoreCase = true)) {
            bodyText = bodyText.substring(mention.length).trim()
        }
        MyLog.dd("convertedBody[$bodyText]")
        return bodyText
    }

    /**
     * attachmentUrl is not considered, so a quote with only an attachment URL reports false.
     */
    val hasReplyTo: Boolean
        get() = !(inReplyToStatusId == -1L && inReplyToStatusIdList == null && inReplyToUserId == -1L)

    fun loadFromExtras(extras: Bundle) {
        inReplyToStatusId = extras.getLong("IN_REPLY_TO_STATUS_ID", -1)
        inReplyToUserId = extras.getLong("IN_REPLY_TO_USER_ID", -1)
        inReplyToStatusIdList = extras.getLongArray("IN_REPLY_TO_STATUS_ID_LIST")
        attachmentUrl = extras.getString("ATTACHMENT_URL")
    }

    /**
     * The status id list is neither saved nor restored here, so it keeps whatever value it already
     * had.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        inReplyToStatusId = savedInstanceState.getLong("InReplyToStatusId", inReplyToStatusId)
        inReplyToUserId = savedInstanceState.getLong("InReplyToUserId", inReplyToUserId)
        attachmentUrl = savedInstanceState.getString("AttachmentUrl")
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("InReplyToStatusId", inReplyToStatusId)
        outState.putLong("InReplyToUserId", inReplyToUserId)
        outState.putString("AttachmentUrl", attachmentUrl)
    }

    fun restoreFromDraft(draft: Draft) {
        inReplyToUserId = draft.getLong("in_reply_to_user_id", -1)
        MyLog.i("draft: in_reply_to_user_id[$inReplyToUserId]")
        inReplyToStatusId = draft.getLong("in_reply_to_status_id", -1)
        MyLog.i("draft: in_reply_to_status_id[$inReplyToStatusId]")
        // Drafts store no list, so restoring always clears it.
        inReplyToStatusIdList = null
        // The attachment URL is read through the Draft property, while saveToDraft writes it under
        // "attachment_url".
        attachmentUrl = draft.attachmentUrl
        MyLog.i("draft: attachmentUrl[$attachmentUrl]")
    }

    @Throws(JSONException::class)
    fun saveToDraft(draft: Draft) {
        draft.put("in_reply_to_user_id", inReplyToUserId)
        draft.put("in_reply_to_status_id", inReplyToStatusId)
        draft.put("attachment_url", attachmentUrl)
    }

}
