/*
 * Turns event log entries into styled text for an event log list. typeToMessage maps each event
 * type to a fixed string resource or hands the entry's log payload to one of two private builders.
 * Those builders parse the payload as a JSON array of per-fetch results and append one smaller
 * line for each result. appendLevelLabel separately appends a small coloured badge for the entry's
 * level. A null result means the service type is not handled, and an empty string means the JSON
 * payload failed to parse.
 */
package com.fennoria.ui_core.event_log

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.android_core.getShortTitle
import com.fennoria.android_core.util.SSUtil
import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.EventLog
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import org.json.JSONArray
import org.json.JSONException

object EventLogAdapterUtil {
    /**
     * メッセージ色分け
     */
    fun appendLevelLabel(
        ssb: SpannableStringBuilder,
        level: EventLog.Level,
        context: Context
    ) {
        val resources = context.resources
        // Maps each level to a platform colour resource; the when has no else, so any new Level
        // value needs a colour here.
        val resId =
            when(level) {
                EventLog.Level.Error -> android.R.color.holo_red_dark
                EventLog.Level.Warn -> android.R.color.holo_purple
                EventLog.Level.Info -> android.R.color.holo_green_dark
                EventLog.Level.Debug -> android.R.color.darker_gray
            }
        // Both colours are resolved against the context's theme.
        val color = resources.getColor(resId, context.theme)
        val white = resources.getColor(android.R.color.white, context.theme)

        // Appends the level name at half the surrounding size, with a rounded background built
        // from the level colour, white, and the 0.7f and 0.3f values passed through to
        // roundedBackground.
        ssb.appendWith(level.toString())
            .relativeSize(0.5f)
            .roundedBackground(context.resources, color, white, 0.7f, 0.3f)
    }

    /**
     * Returns the display text for one entry. log is read only by the fetch and error builders and
     * is ignored for compose, reply and message events. The when has no else, so any new EventType
     * needs a branch here.
     */
    fun typeToMessage(type: EventLog.EventType, log: String, context: Context): CharSequence? {
        return when (type) {
            // The Twitter compose events use whichever of the Twitter or Bluesky string ids
            // SSUtil.chooseForX returns.
            EventLog.EventType.TweetComposeSuccess -> context.getString(
                SSUtil.chooseForX(
                    R.string.event_log_message_publish_success_twitter,
                    R.string.event_log_message_publish_success_bluesky
                )
            )
            EventLog.EventType.TweetComposeFailed -> context.getString(
                SSUtil.chooseForX(
                    R.string.event_log_message_publish_failed_twitter,
                    R.string.event_log_message_publish_failed_bluesky
                )
            )
            EventLog.EventType.TootComposeSuccess -> context.getString(R.string.event_log_message_publish_success_mastodon)
            EventLog.EventType.TootComposeFailed -> context.getString(R.string.event_log_message_publish_failed_mastodon)
            EventLog.EventType.NoteComposeSuccess -> context.getString(R.string.event_log_message_publish_success_misskey)
            EventLog.EventType.NoteComposeFailed -> context.getString(R.string.event_log_message_publish_failed_misskey)
            EventLog.EventType.BsPostComposeSuccess -> context.getString(R.string.event_log_message_publish_success_bluesky)
            EventLog.EventType.BsPostComposeFailed -> context.getString(R.string.event_log_message_publish_failed_bluesky)
            EventLog.EventType.NewReply -> context.getString(R.string.event_log_message_new_reply)
            EventLog.EventType.NoNewReply -> context.getString(R.string.event_log_message_no_new_reply)
            EventLog.EventType.NewMessage -> context.getString(R.string.event_log_message_new_message)
            EventLog.EventType.NoNewMessage -> context.getString(R.string.event_log_message_no_new_message)
            EventLog.EventType.NewTweets -> fetchResultToMessage(log, true, context, ServiceType.Twitter)
            EventLog.EventType.NoNewTweets -> fetchResultToMessage(log, false, context, ServiceType.Twitter)
            EventLog.EventType.NewTweetsFailed -> errorResultToMessage(log, context, ServiceType.Twitter)
            // Toots-or-notes events always use the Mastodon labels, so the builders' Misskey and
            // Taittsuu branches are not reached from this method.
            EventLog.EventType.NewTootsOrNotes -> fetchResultToMessage(log, true, context, ServiceType.Mastodon)
            EventLog.EventType.NoNewTootsOrNotes -> fetchResultToMessage(log, false, context, ServiceType.Mastodon)
            EventLog.EventType.NewTootsOrNotesFailed -> errorResultToMessage(log, context, ServiceType.Mastodon)
            EventLog.EventType.NewBsPosts -> fetchResultToMessage(log, true, context, ServiceType.Bluesky)
            EventLog.EventType.NoNewBsPosts -> fetchResultToMessage(log, false, context, ServiceType.Bluesky)
            EventLog.EventType.NewBsPostsFailed -> errorResultToMessage(log, context, ServiceType.Bluesky)
            // Unknown gets a literal text rather than a string resource.
            EventLog.EventType.Unknown -> "unknown event"
        }
    }

    /**
     * Builds a failure header for the service, followed by either one line per JSON error result
     * or the raw log after a colon. Returns null for Taittsuu. Returns an empty string when the
     * JSON cannot be parsed, which drops the header as well.
     */
    private fun errorResultToMessage(
        log: String,
        context: Context,
        serviceType: ServiceType
    ): CharSequence? {
        val ssb = SpannableStringBuilder()

        val typeString = when (serviceType) {
            ServiceType.Mastodon -> context.getString(R.string.event_log_message_new_posts_failed_mastodon)
            ServiceType.Bluesky -> context.getString(R.string.event_log_message_new_posts_failed_bluesky)
            ServiceType.Twitter -> context.getString(
                SSUtil.chooseForX(
                    R.string.event_log_message_new_posts_failed_tw,
                    R.string.event_log_message_new_posts_failed_bluesky
                )
            )
            ServiceType.Misskey -> context.getString(R.string.event_log_message_new_posts_failed_misskey)
            ServiceType.Taittsuu -> {
                MyLog.ee("Taittsuu is not supported")
                return null
            }
        }
        ssb.append(typeString)

        // Only a payload whose first character is [ is parsed as JSON; any other payload is shown
        // as it is.
        if (log.startsWith("[")) {
            // JSON array of error results
            ssb.append("\n")
            try {
                val json = JSONArray(log)
                val size = json.length()
                for (i in 0 until size) {
                    // Lines are separated, not terminated, so the last result has no trailing
                    // newline.
                    if (i >= 1) ssb.append("\n")
                    val jsonItem = json.getJSONObject(i)
                    val result = AutoUpdaterErrorResult.fromJson(jsonItem)
                    var errorMessage = result.errorMessage
                    // Example: a 1500-character message keeps its first 1000 characters plus ...,
                    // 1003 characters in all; a message of exactly 1000 characters stays
                    // unchanged.
                    if (errorMessage.length > 1000) {
                        errorMessage = errorMessage.substring(0, 1000) + "..."
                    }
                    // Each line shows the result's short title, message and elapsed milliseconds
                    // at 0.8 relative size.
                    ssb.appendWith("${result.getShortTitle()}: $errorMessage (${result.elapsedMillis}ms)")
                        .relativeSize(0.8f)
                }
            } catch (e: JSONException) {
                // Only JSONException is caught here; exceptions of any other type reach the
                // caller.
                MyLog.ee(e)
                return ""
            }
        } else {
            // plain message
            if (log.isNotEmpty()) {
                ssb.append(": $log")
            }
        }
        return ssb
    }

    /**
     * Builds a header chosen by updated, either loaded or no new posts, then adds one line per
     * JSON fetch result when log is non-empty. Returns null for Taittsuu and an empty string on a
     * parse failure.
     */
    private fun fetchResultToMessage(
        log: String,
        updated: Boolean,
        context: Context,
        serviceType: ServiceType
    ): CharSequence? {
        val ssb = SpannableStringBuilder()

        if (updated) {
            val postLabel = when (serviceType) {
                ServiceType.Mastodon -> context.getString(R.string.event_log_message_new_posts_loaded_mastodon)
                ServiceType.Bluesky -> context.getString(R.string.event_log_message_new_posts_loaded_bluesky)
                ServiceType.Twitter -> context.getString(
                    SSUtil.chooseForX(
                        R.string.event_log_message_new_posts_loaded_tw,
                        R.string.event_log_message_new_posts_loaded_bluesky
                    )
                )
                ServiceType.Misskey -> context.getString(R.string.event_log_message_new_posts_loaded_misskey)
                ServiceType.Taittsuu -> {
                    MyLog.ee("Taittsuu is not supported")
                    return null
                }
            }
            ssb.append(postLabel)
        } else {
            val noPostLabel = when (serviceType) {
                ServiceType.Mastodon -> context.getString(R.string.event_log_message_no_new_posts_mastodon)
                ServiceType.Bluesky -> context.getString(R.string.event_log_message_no_new_posts_bluesky)
                ServiceType.Twitter -> context.getString(
                    SSUtil.chooseForX(
                        R.string.event_log_message_no_new_posts_tw,
                        R.string.event_log_message_no_new_posts_bluesky
                    )
                )
                ServiceType.Misskey -> context.getString(R.string.event_log_message_no_new_posts_misskey)
                ServiceType.Taittsuu -> {
                    MyLog.ee("Taittsuu is not supported")
                    return null
                }
            }
            ssb.append(noPostLabel)
        }
        // An empty log returns the header alone; any other log must parse as a JSON array, because
        // this builder makes no [ check.
        if (log.isEmpty()) return ssb

        // 追加情報
        ssb.append("\n")
        try {
            // A log that is not an array, such as plain text, throws JSONException here, and the
            // whole message becomes an empty string.
            val json = JSONArray(log)
            val size = json.length()
            for (i in 0 until size) {
                if (i >= 1) ssb.append("\n")
                val jsonItem = json.getJSONObject(i)
                val result = AutoUpdaterFetchResult.fromJson(jsonItem)
                // Example: elapsedTime 1200 and fetchTime 300 give 900, which debug mode shows as
                // 900+300ms.
                val elapsedMillis = result.elapsedTime - result.fetchTime
                if (updated) {
                    // A count of exactly 1 uses the singular string; every other count, 0
                    // included, formats the plural string with insertedCount.
                    val plural = if (result.insertedCount == 1) {
                        when (serviceType) {
                            ServiceType.Mastodon -> context.getString(R.string.event_log_message_1_post_mastodon)
                            ServiceType.Bluesky -> context.getString(R.string.event_log_message_1_post_bluesky)
                            ServiceType.Twitter -> context.getString(R.string.event_log_message_1_post_tw)
                            ServiceType.Misskey -> context.getString(R.string.event_log_message_1_post_misskey)
                            // Taittsuu already returned null at the header step, so this error()
                            // branch is not reached from there; if it were, its
                            // IllegalStateException would not be caught by the JSONException
                            // catch.
                            ServiceType.Taittsuu -> {
                                error("Taittsuu is not supported")
                            }
                        }
                    } else {
                        when (serviceType) {
                            ServiceType.Mastodon -> context.getString(R.string.event_log_message_n_posts_mastodon, result.insertedCount)
                            ServiceType.Bluesky -> context.getString(R.string.event_log_message_n_posts_bluesky, result.insertedCount)
                            ServiceType.Twitter -> context.getString(R.string.event_log_message_n_posts_tw, result.insertedCount)
                            ServiceType.Misskey -> context.getString(R.string.event_log_message_n_posts_misskey, result.insertedCount)
                            ServiceType.Taittsuu -> {
                                error("Taittsuu is not supported")
                            }
                        }
                    }
                    // A value of -1, or a count equal to insertedCount, adds no prefix. Otherwise
                    // the notifiable count comes first: notifiable 3 with 5 inserted puts 3/
                    // before the text for 5 posts.
                    val limit = if (result.notifiableTweetsCount == -1 || result.notifiableTweetsCount == result.insertedCount) {
                        ""
                    } else {
                        "${result.notifiableTweetsCount}/"
                    }
                    ssb.appendWith("${result.getShortTitle()}: $limit$plural")
                        .relativeSize(0.8f)
                } else {
                    // No-new-posts lines show only the short title.
                    ssb.appendWith(result.getShortTitle())
                        .relativeSize(0.8f)
                }
                // In debug mode each line also shows the rate limit and both timings at 0.6
                // relative size.
                if (TkConfig.debugMode) {
                    ssb.appendWith(" (API=${result.rateLimit}, $elapsedMillis+${result.fetchTime}ms)")
                        .relativeSize(0.6f)
                }
            }
        } catch (e: JSONException) {
            MyLog.ee(e)
            // The header is dropped too, because the builder is abandoned and an empty string is
            // returned.
            return ""
        }
        return ssb
    }
}
