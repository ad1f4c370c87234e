/*
 * Holds the target of a direct-message reply: the message being answered and the recipient's
 * screen name and id, with -1 meaning unset for the ids. The same three values move between intent
 * extras, saved instance state and a Draft. Each route uses its own key names.
 */
package com.fennoria.compose.model

import android.os.Bundle
import com.fennoria.compose.draft.Draft
import jp.quasatro.util.MyLog
import org.json.JSONException

class MessageReplyData {
    var replyToMessageId: Long = -1
    var recipientScreenName:String? = null
    var recipientId: Long = -1

    fun loadFromExtras(extras: Bundle) {
        replyToMessageId = extras.getLong("REPLY_TO_MESSAGE_ID", -1)
        recipientScreenName = extras.getString("RECIPIENT_SCREEN_NAME")
        // No default is given, so a missing RECIPIENT_ID yields 0 rather than -1.
        recipientId = extras.getLong("RECIPIENT_ID")
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        replyToMessageId = savedInstanceState.getLong("ReplyToMessageId", replyToMessageId)
        // The long fields keep their current value when a key is missing, but a missing screen
        // name resets it to null.
        recipientScreenName = savedInstanceState.getString("RecipientScreenName")
        recipientId = savedInstanceState.getLong("RecipientId", recipientId)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("ReplyToMessageId", replyToMessageId)
        outState.putString("RecipientScreenName", recipientScreenName)
        outState.putLong("RecipientId", recipientId)
    }

    fun restoreFromDraft(draft: Draft) {
        val recipientScreenNameStr = draft.getString("recipient_screen_name")
        // A missing screen name in the draft becomes an empty string, not null.
        recipientScreenName = recipientScreenNameStr ?: ""
        MyLog.i("draft: recipient_screen_name[$recipientScreenName]")
        recipientId = draft.getLong("recipient_id", -1)
        MyLog.i("draft: recipient_id[$recipientId]")
        replyToMessageId = draft.getLong("reply_to_message_id", -1)
        MyLog.i("draft: reply_to_message_id[$replyToMessageId]")
    }

    /**
     * Draft.put is declared to throw JSONException, which is passed on to the caller.
     */
    @Throws(JSONException::class)
    fun saveToDraft(draft: Draft) {
        draft.put("recipient_screen_name", recipientScreenName)
        draft.put("recipient_id", recipientId)
        draft.put("reply_to_message_id", replyToMessageId)
    }

}
