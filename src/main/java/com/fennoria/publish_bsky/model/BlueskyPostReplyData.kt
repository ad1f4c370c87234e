/*
 * Holds the reply, quote, spoiler, sensitivity, language, threadgate and quote-permission settings
 * for one Bluesky post. It copies them to and from launch extras, an instance-state Bundle and a
 * Draft. Each of these uses its own key names: for example, "InReplyToPostUri" in the Bundle but
 * "in_reply_to_post_uri" in a Draft. A save and its matching restore must therefore use the same
 * pair of keys. Only the threadgate type is kept, and every restored ThreadgateValue gets null for
 * its other two arguments. A missing or unknown type becomes Everybody.
 */
package com.fennoria.publish_bsky.model

import android.os.Bundle
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.publish_common.draft.Draft
import jp.quasatro.util.MyLog
import java.util.Locale

class BlueskyPostReplyData {
    var inReplyToPostUri : String? = null
    var quoteUri : String? = null
    var spoilerEnabled = false
    var spoilerText : String? = null
    var sensitiveType : BsSensitiveType? = null     // null はナシ
    var langs : String? = null      // コンマ区切りの言語コード
    var threadgateValue: ThreadgateValue = ThreadgateValue.everybody    // 初期値はすべて可
    var disableQuote = false         // 引用許可/不許可

    /**
     * "en,ja" gives ["en", "ja"], while null or "" gives an empty list. Items are not trimmed, so
     * "en, ja" gives "en" and " ja".
     */
    fun getLangsAsStringList(): List<String> {
        return langs?.takeIf { it.isNotEmpty() }
            ?.split(",")
            ?: emptyList()
    }

    /**
     * When the LANGS extra is absent, langs falls back to the device locale language, for example
     * "en". Missing boolean extras read as false.
     */
    fun loadFromExtras(extras: Bundle) {
        inReplyToPostUri = extras.getString("IN_REPLY_TO_POST_URI")
        quoteUri = extras.getString("QUOTE_URI")
        spoilerEnabled = extras.getBoolean("SPOILER_ENABLED")
        spoilerText = extras.getString("SPOILER_TEXT")
        sensitiveType = BsSensitiveType.fromString(extras.getString("SENSITIVE_TYPE"))
        langs = extras.getString("LANGS") ?: Locale.getDefault().language
        // fromValue returning null for an unrecognised string falls back to Everybody, the same
        // default used when the key is absent.
        threadgateValue = ThreadgateValue(
            ThreadgateType.fromValue(extras.getString("THREADGATE_TYPE", ThreadgateType.Everybody.value))
                ?: ThreadgateType.Everybody,
            null,
            null
        )
        disableQuote = extras.getBoolean("DISABLE_QUOTE", false)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Only the two URIs keep their current value when the key is missing. The other fields are
        // overwritten, so langs can become null here.
        inReplyToPostUri = savedInstanceState.getString("InReplyToPostUri", inReplyToPostUri)
        quoteUri = savedInstanceState.getString("QUOTE_URI", quoteUri)
        spoilerEnabled = savedInstanceState.getBoolean("SpoilerEnabled")
        spoilerText = savedInstanceState.getString("SpoilerText")
        sensitiveType = BsSensitiveType.fromString(savedInstanceState.getString("SensitiveType"))
        langs = savedInstanceState.getString("LANGS")
        threadgateValue = ThreadgateValue(
            ThreadgateType.fromValue(savedInstanceState.getString("THREADGATE_TYPE", ThreadgateType.Everybody.value))
                ?: ThreadgateType.Everybody,
            null,
            null
        )
        disableQuote = savedInstanceState.getBoolean("DISABLE_QUOTE", false)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString("InReplyToPostUri", inReplyToPostUri)
        // QUOTE_URI is written only when non-null; on restore the missing key then leaves quoteUri
        // unchanged.
        quoteUri?.let { outState.putString("QUOTE_URI", it) }
        outState.putBoolean("SpoilerEnabled", spoilerEnabled)
        outState.putString("SpoilerText", spoilerText)
        outState.putString("SensitiveType", sensitiveType?.rawValue)
        outState.putString("LANGS", langs)
        outState.putString("THREADGATE_TYPE", threadgateValue.type.value)
        outState.putBoolean("DISABLE_QUOTE", disableQuote)
    }

    val hasReplyTo: Boolean get() = inReplyToPostUri != null
    val hasQuote: Boolean get() = quoteUri != null

    /**
     * Reads the keys written by saveToDraft below. spoilerText uses the Draft's own field, not a
     * key.
     */
    fun restoreFromDraft(draft: Draft) {
        inReplyToPostUri = draft.getString("in_reply_to_post_uri")
        quoteUri = draft.getString("quoteUri")
        MyLog.ii("draft: in_reply_to_post_uri[$inReplyToPostUri], quoteUri[$quoteUri]")
        spoilerEnabled = draft.optBoolean("spoilerEnabled", false)
        spoilerText = draft.spoilerText
        sensitiveType = BsSensitiveType.fromString(draft.getString("sensitiveType"))
        langs = draft.getString("langs")
        // The threadgate key is the same "THREADGATE_TYPE" string as in the Bundle; a missing or
        // unknown value gives Everybody.
        threadgateValue = ThreadgateValue(
            ThreadgateType.fromValue(draft.getString("THREADGATE_TYPE") ?: ThreadgateType.Everybody.value)
                ?: ThreadgateType.Everybody,
            null,
            null
        )
        disableQuote = draft.optBoolean("disableQuote", false)
    }

    /**
     * quoteUri is put only when non-null, while the other nullable fields are put even when null.
     */
    fun saveToDraft(draft: Draft) {
        draft.put("in_reply_to_post_uri", inReplyToPostUri)
        quoteUri?.let { draft.put("quoteUri", it) }
        draft.put("spoilerEnabled", spoilerEnabled)
        draft.spoilerText = spoilerText
        draft.put("sensitiveType", sensitiveType?.rawValue)
        draft.put("langs", langs)
        draft.put("THREADGATE_TYPE", threadgateValue.type.value)
        draft.put("disableQuote", disableQuote)
    }
}
