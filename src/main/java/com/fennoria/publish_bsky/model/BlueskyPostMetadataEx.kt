/*
 * Copies post metadata to and from a Draft under fixed string keys, so restoreFromDraft reads back
 * what saveToDraft wrote. Only the threadgate type is stored, and its other two fields come back
 * null.
 */
package com.fennoria.publish_bsky.model

import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.domain.Draft
import jp.quasatro.util.MyLog

fun BlueskyPostMetadata.restoreFromDraft(postDraft: Draft) {
    inReplyToPostUri = postDraft.getString("in_reply_to_post_uri")
    quoteUri = postDraft.getString("quoteUri")
    MyLog.ii("draft: in_reply_to_post_uri[$inReplyToPostUri], quoteUri[$quoteUri]")
    sensitiveType = BsSensitiveType.fromString(postDraft.getString("sensitiveType"))
    langs = postDraft.getString("langs")
    // A missing key falls back to Everybody's value, and a string that fromValue cannot match also
    // ends at Everybody.
    threadgateValue = ThreadgateValue(
        ThreadgateType.fromValue(
            postDraft.getString("THREADGATE_TYPE") ?: ThreadgateType.Everybody.value
        )
            ?: ThreadgateType.Everybody,
        null,
        null
    )
    disableQuote = postDraft.optBoolean("disableQuote", false)
}

fun BlueskyPostMetadata.saveToDraft(postDraft: Draft) {
    postDraft.put("in_reply_to_post_uri", inReplyToPostUri)
    // quoteUri is written only when it is non-null.
    quoteUri?.let {
        postDraft.put("quoteUri", it)
    }
    postDraft.put("sensitiveType", sensitiveType?.rawValue)
    postDraft.put("langs", langs)
    postDraft.put("THREADGATE_TYPE", threadgateValue.type.value)
    postDraft.put("disableQuote", disableQuote)
}
