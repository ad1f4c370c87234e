/*
 * Carries the target of a direct-message reply (message id, recipient name and recipient id)
 * between launch extras, saved instance state and a Draft. Values start as -1 or null and are
 * filled by loadFromExtras. They then round-trip through the matching save/restore pairs, and each
 * pair uses its own key names.
 */
package com.fennoria.publish_common.model

import android.os.Bundle
import com.fennoria.publish_common.draft.Draft
import jp.quasatro.util.MyLog

class MessageReplyData {
    var replyToMessageId: Long = -1
    var recipientScreenName: String? = null
    var recipientId: Long = -1

    fun loadFromExtras(extras: Bundle) {
        // 返信対象メッセージID
        replyToMessageId = extras.getLong("REPLY_TO_MESSAGE_ID", -1)

        // 送り先ユーザ
        recipientScreenName = extras.getString("RECIPIENT_SCREEN_NAME")
        recipientId = extras.getLong("RECIPIENT_ID")
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Current values serve as defaults, so a missing key keeps what loadFromExtras set; the
        // screen name has no default and becomes null.
        replyToMessageId = savedInstanceState.getLong("ReplyToMessageId", replyToMessageId)
        recipientScreenName = savedInstanceState.getString("RecipientScreenName")
        recipientId = savedInstanceState.getLong("RecipientId", recipientId)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("ReplyToMessageId", replyToMessageId)
        outState.putString("RecipientScreenName", recipientScreenName);
        outState.putLong("RecipientId", recipientId);
    }

    fun saveToDraft(draft: Draft) {
        // A null screen name removes the key in Android's JSONObject, so restoreFromDraft then
        // reads it back as an empty string.
        draft.put("recipient_screen_name", recipientScreenName)
        draft.put("recipient_id", recipientId)
        draft.put("reply_to_message_id", replyToMessageId)
    }

    fun restoreFromDraft(draft: Draft) {
        recipientScreenName = draft.getString("recipient_screen_name") ?: ""
        MyLog.i("draft: recipient_screen_name[$recipientScreenName]")
        // Missing ids come back as -1 through Draft.getLong's default.
        recipientId = draft.getLong("recipient_id")
        MyLog.i("draft: recipient_id[$recipientId]")
        replyToMessageId = draft.getLong("reply_to_message_id")
        MyLog.i("draft: reply_to_message_id[$replyToMessageId]")
    }
}
