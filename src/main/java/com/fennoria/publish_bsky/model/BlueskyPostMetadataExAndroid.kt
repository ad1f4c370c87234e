/*
 * Maps threadgate types to Android icons and string resources, and moves post metadata through
 * Android Bundles. loadFromExtras reads launch extras, while onSaveInstanceState and
 * onRestoreInstanceState form a pair that must use the same keys. As in the draft form, only the
 * threadgate type is kept, and its other two fields are rebuilt as null.
 */
package com.fennoria.publish_bsky.model

import android.os.Bundle
import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import java.util.Locale

fun ThreadgateType.getIconIdAndroid(): Icon {
    return when (this) {
        ThreadgateType.Everybody -> EntypoIcon.GLOBE
        ThreadgateType.Nobody -> TPIcons.blockIcon
        ThreadgateType.Mention -> TPIcons.replyIcon
        ThreadgateType.Following -> TPIcons.followingIcon
        ThreadgateType.Follower -> TPIcons.followedIcon
        ThreadgateType.List -> TPIcons.listIcon
    }
}

fun ThreadgateType.getItemTextStringIdAndroid(): Int {
    return when (this) {
        ThreadgateType.Everybody -> R.string.threadgate_everybody
        ThreadgateType.Nobody -> R.string.threadgate_nobody
        ThreadgateType.Mention -> R.string.threadgate_mentioned_users
        ThreadgateType.Following -> R.string.threadgate_following_users
        ThreadgateType.Follower -> R.string.threadgate_follower_users
        ThreadgateType.List -> R.string.threadgate_users_in_list_of
    }
}

/**
 * Only Everybody and Nobody get their own short text; the four restricted types share one
 * resource.
 */
fun ThreadgateType.getShortTextStringIdAndroid(): Int {
    return when (this) {
        ThreadgateType.Everybody -> R.string.threadgate_everybody_can_reply
        ThreadgateType.Nobody -> R.string.threadgate_nobody_can_reply
        ThreadgateType.Mention -> R.string.threadgate_some_people_can_reply
        ThreadgateType.Following -> R.string.threadgate_some_people_can_reply
        ThreadgateType.Follower -> R.string.threadgate_some_people_can_reply
        ThreadgateType.List -> R.string.threadgate_some_people_can_reply
    }
}

/**
 * With no LANGS extra the device language is used, so a device with an English locale starts with
 * langs set to "en".
 */
fun BlueskyPostMetadata.loadFromExtras(extras: Bundle) {
    inReplyToPostUri = extras.getString("IN_REPLY_TO_POST_URI")
    quoteUri = extras.getString("QUOTE_URI")
    sensitiveType = BsSensitiveType.fromString(extras.getString("SENSITIVE_TYPE"))
    langs = extras.getString("LANGS") ?: Locale.getDefault().language
    threadgateValue = ThreadgateValue(
        ThreadgateType.fromValue(extras.getString("THREADGATE_TYPE", ThreadgateType.Everybody.value))
            ?: ThreadgateType.Everybody,
        null,
        null
    )
    disableQuote = extras.getBoolean("DISABLE_QUOTE", false)
}

/**
 * The reply and quote URIs keep their current values when the state lacks those keys, but langs
 * becomes null and sensitiveType is whatever fromString returns for a missing string. The reply
 * key here is spelled differently from the extras key in loadFromExtras.
 */
fun BlueskyPostMetadata.onRestoreInstanceState(state: Bundle) {
    inReplyToPostUri = state.getString("InReplyToPostUri", inReplyToPostUri)
    quoteUri = state.getString("QUOTE_URI", quoteUri)
    sensitiveType = BsSensitiveType.fromString(state.getString("SensitiveType"))
    langs = state.getString("LANGS")
    threadgateValue = ThreadgateValue(
        ThreadgateType.fromValue(
            state.getString(
                "THREADGATE_TYPE",
                ThreadgateType.Everybody.value
            )
        )
            ?: ThreadgateType.Everybody,
        null,
        null
    )
    disableQuote = state.getBoolean("DISABLE_QUOTE", false)
}

/**
 * A null quoteUri is not written, so a later restore keeps the quote URI already held in memory.
 */
fun BlueskyPostMetadata.onSaveInstanceState(outState: Bundle) {
    outState.putString("InReplyToPostUri", inReplyToPostUri)
    quoteUri?.let { outState.putString("QUOTE_URI", it) }
    outState.putString("SensitiveType", sensitiveType?.rawValue)
    outState.putString("LANGS", langs)
    outState.putString("THREADGATE_TYPE", threadgateValue.type.value)
    outState.putBoolean("DISABLE_QUOTE", disableQuote)
}
