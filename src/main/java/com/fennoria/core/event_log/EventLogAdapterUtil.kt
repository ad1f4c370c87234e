/*
 * Turns stored event-log entries into styled text for display. typeToMessage is the entry point:
 * it returns a fixed localized string for publish, reply and message events, and hands fetch and
 * fetch-error events to fetchResultToMessage or errorResultToMessage. Those two start a fresh
 * SpannableStringBuilder with a per-service heading and expand a JSON array held in the message
 * into one line per result. appendLevelLabel separately appends a coloured level badge to a
 * builder the caller owns. The object holds no state between calls.
 */
package com.fennoria.core.event_log

import android.content.Context
import android.text.SpannableStringBuilder

import androidx.core.content.res.ResourcesCompat

import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.EventLog
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import com.fennoria.shared_core.shortTitle
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.shared_core.util.appendWith

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig

import org.json.JSONArray
import org.json.JSONException

object EventLogAdapterUtil {
    /**
     * Builds the failure text: a per-service summary string, then either the plain message after a
     * colon or, when the message holds a "[", one line per AutoUpdaterErrorResult parsed from it
     * as a JSON array. Taittsuu has no wording here, so error() throws IllegalStateException for
     * it.
     */
    private fun errorResultToMessage(
        message: String,
        context: Context,
        serviceType: ServiceType
    ): CharSequence {
        val ssb = SpannableStringBuilder()

        val summary = when (serviceType) {
            // For Twitter, SSUtil.chooseForX decides between the Twitter and the Bluesky resource;
            // every other service has a single string.
            ServiceType.Twitter -> {
                context.getString(SSUtil.chooseForX(
                    R.string.event_log_message_new_posts_failed_tw,
                    R.string.event_log_message_new_posts_failed_bluesky
                ))
            }
            ServiceType.Mastodon -> context.getString(R.string.event_log_message_new_posts_failed_mastodon)
            ServiceType.Misskey -> context.getString(R.string.event_log_message_new_posts_failed_misskey)
            ServiceType.Taittsuu -> error("Taittsuu is not supported")
            ServiceType.Bluesky ->
                context.getString(R.string.event_log_message_new_posts_failed_bluesky)
        }
        ssb.append(summary)
        // A "[" anywhere in the text is the test for JSON. Without one, "timeout" becomes the
        // summary plus ": timeout", and an empty message leaves the summary alone.
        if (!message.contains("[")) {
            if (message.isNotEmpty()) {
                ssb.append(": $message")
            }
            // plain (non-JSON) message
            return ssb
        }

        // Separates the summary from the result lines that follow it.
        ssb.append("\n")

        // JSON パースに失敗した場合は空文字列
        return try {
            val jsonArray = JSONArray(message)
            for (index in 0 until jsonArray.length()) {
                // A newline goes before every entry except the first, so the text never ends in a
                // newline.
                if (index >= 1) {
                    ssb.append("\n")
                }
                val jo = jsonArray.getJSONObject(index)
                val i = AutoUpdaterErrorResult.fromJson(jo)
                var msg = i.errorMessage
                // Long error text is cut to its first 1000 characters plus "...", so a
                // 1500-character message shows as 1003 characters.
                if (msg.length > 1000) {
                    msg = msg.substring(0, 1000) + "..."
                }
                // Each entry reads "shortTitle: message (elapsed ms)" and is appended with
                // relativeSize 0.8.
                ssb.appendWith("${i.shortTitle}: $msg (${i.elapsedMillis}ms)").relativeSize(0.8f)
            }
            ssb
        } catch (e: JSONException) {
            // The error is logged, and the partly built text is dropped along with the summary.
            MyLog.ee(e)
            ""
        }
    }

    /**
     * Builds the fetch-result text: a heading chosen by isNewPost and serviceType, then, for a
     * non-empty message, one line per AutoUpdaterFetchResult parsed from it as a JSON array.
     * Unlike errorResultToMessage there is no "[" check, so any non-empty message is parsed as
     * JSON. Taittsuu throws IllegalStateException here too.
     */
    private fun fetchResultToMessage(
        message: String,
        isNewPost: Boolean,
        context: Context,
        serviceType: ServiceType
    ): CharSequence {

        val ssb = SpannableStringBuilder()

        // isNewPost selects between the loaded and the nothing-new string sets; Twitter again goes
        // through SSUtil.chooseForX.
        if (isNewPost) {

            when (serviceType) {
                ServiceType.Twitter -> {
                    ssb.append(
                        context.getString(
                            SSUtil.chooseForX(
                                R.string.event_log_message_new_posts_loaded_tw,
                                R.string.event_log_message_new_posts_loaded_bluesky
                            )
                        )
                    )
                }
                ServiceType.Mastodon -> {
                    ssb.append(context.getString(R.string.event_log_message_new_posts_loaded_mastodon))
                }
                ServiceType.Misskey -> {
                    ssb.append(context.getString(R.string.event_log_message_new_posts_loaded_misskey))
                }
                ServiceType.Taittsuu -> error("Taittsuu is not supported")
                ServiceType.Bluesky -> {
                    ssb.append(context.getString(R.string.event_log_message_new_posts_loaded_bluesky))
                }
            }
        } else {

            when (serviceType) {
                ServiceType.Twitter -> {
                    ssb.append(
                        context.getString(
                            SSUtil.chooseForX(
                                R.string.event_log_message_no_new_posts_tw,
                                R.string.event_log_message_no_new_posts_bluesky
                            )
                        )
                    )
                }
                ServiceType.Mastodon -> {
                    ssb.append(context.getString(R.string.event_log_message_no_new_posts_mastodon))
                }
                ServiceType.Misskey -> {
                    ssb.append(context.getString(R.string.event_log_message_no_new_posts_misskey))
                }
                ServiceType.Taittsuu -> error("Taittsuu is not supported")
                ServiceType.Bluesky -> {
                    ssb.append(context.getString(R.string.event_log_message_no_new_posts_bluesky))
                }
            }
        }
        // An empty message yields only the heading, with no trailing newline.
        if (message.isEmpty()) {
            return ssb
        }

        ssb.append("\n")

        // JSON パースに失敗した場合は空文字列
        return try {
            val jsonArray = JSONArray(message)
            for (index in 0 until jsonArray.length()) {
                if (index >= 1) {
                    ssb.append("\n")
                }
                val jo = jsonArray.getJSONObject(index)
                val i = AutoUpdaterFetchResult.fromJson(jo)
                // This is the share of elapsedTime not spent in i.fetchTime: elapsedTime 1200 and
                // fetchTime 800 give 400, which debug mode prints as "400+800ms".
                val fetchTime = i.elapsedTime - i.fetchTime

                if (isNewPost) {
                    // Exactly one inserted item uses the singular string; any other count, 0
                    // included, goes through the format string with insertedCount. The Twitter
                    // singular string is not routed through chooseForX.
                    val postText = if (i.insertedCount == 1) {
                        when (serviceType) {
                            ServiceType.Twitter -> context.getString(R.string.event_log_message_1_post_tw)
                            ServiceType.Mastodon -> {
                                context.getString(R.string.event_log_message_1_post_mastodon)
                            }
                            ServiceType.Misskey -> {
                                context.getString(R.string.event_log_message_1_post_misskey)
                            }
                            ServiceType.Taittsuu -> error("Taittsuu is not supported")
                            ServiceType.Bluesky -> {
                                context.getString(R.string.event_log_message_1_post_bluesky)
                            }
                        }
                    } else {
                        when (serviceType) {
                            ServiceType.Twitter -> {
                                context.getString(R.string.event_log_message_n_posts_tw, i.insertedCount)
                            }
                            ServiceType.Mastodon -> {
                                context.getString(
                                    R.string.event_log_message_n_posts_mastodon,
                                    i.insertedCount
                                )
                            }
                            ServiceType.Misskey -> {
                                context.getString(
                                    R.string.event_log_message_n_posts_misskey,
                                    i.insertedCount
                                )
                            }
                            ServiceType.Taittsuu -> error("Taittsuu is not supported")
                            ServiceType.Bluesky -> {
                                context.getString(
                                    R.string.event_log_message_n_posts_bluesky,
                                    i.insertedCount
                                )
                            }
                        }
                    }
                    val notifiableTweetsCount = i.notifiableTweetsCount

                    // 通知対象件数が読み込み件数と異なる場合は "通知対象件数/" を前に付ける
                    val notifiableTweetsCountStr: String =
                        if (notifiableTweetsCount == -1 || notifiableTweetsCount == i.insertedCount) {
                            ""
                        } else {
                            "$notifiableTweetsCount/"
                        }

                    ssb.appendWith("${i.shortTitle}: $notifiableTweetsCountStr$postText")
                        .relativeSize(0.8f)
                } else {
                    // When nothing is new, each entry shows only its short title.
                    ssb.appendWith(i.shortTitle)
                        .relativeSize(0.8f)
                }

                // In debug mode every entry, new or not, gets the rate limit and both timing parts
                // appended with relativeSize 0.6.
                if (TkConfig.debugMode) {
                    ssb.appendWith(" (API=${i.rateLimit}, $fetchTime+${i.fetchTime}ms)")
                        .relativeSize(0.6f)
                }
            }
            ssb
        } catch (e: JSONException) {
            MyLog.ee(e)
            ""
        }
    }

    /**
     * Appends level.toString() as a badge: relativeSize 0.5 with a rounded background coloured per
     * level (red Error, purple Warn, green Info, grey Debug) and white text. Both colours are
     * framework colours resolved against context.theme.
     */
    fun appendLevelLabel(ssb: SpannableStringBuilder, level: EventLog.Level, context: Context) {
        val levelColor = ResourcesCompat.getColor(
            context.resources,
            when (level) {
                EventLog.Level.Error -> android.R.color.holo_red_dark
                EventLog.Level.Warn -> android.R.color.holo_purple
                EventLog.Level.Info -> android.R.color.holo_green_dark
                EventLog.Level.Debug -> android.R.color.darker_gray
            }, context.theme
        )
        val textColor = ResourcesCompat.getColor(
            context.resources, android.R.color.white, context.theme
        )
        ssb.appendWith(level.toString()).relativeSize(0.5f)
            .roundedBackground(context.resources, levelColor, textColor, 0.7f, 0.3f)
    }

    /**
     * Maps one log entry to display text. Publish, reply and message events ignore message and
     * return a fixed string, while fetch events pass message on to the private builders above.
     */
    fun typeToMessage(type: EventLog.EventType, message: String, context: Context): CharSequence {
        return when (type) {
            // Twitter publish results pick their string through SSUtil.chooseForX, like the
            // Twitter fetch headings.
            EventLog.EventType.TweetComposeSuccess -> {
                context.getString(
                    SSUtil.chooseForX(
                        R.string.event_log_message_publish_success_twitter,
                        R.string.event_log_message_publish_success_bluesky
                    )
                )
            }
            EventLog.EventType.TweetComposeFailed -> {
                context.getString(
                    SSUtil.chooseForX(
                        R.string.event_log_message_publish_failed_twitter,
                        R.string.event_log_message_publish_failed_bluesky
                    )
                )
            }
            EventLog.EventType.TootComposeSuccess -> {
                context.getString(R.string.event_log_message_publish_success_mastodon)
            }
            EventLog.EventType.TootComposeFailed -> {
                context.getString(R.string.event_log_message_publish_failed_mastodon)
            }
            EventLog.EventType.NoteComposeSuccess -> {
                context.getString(R.string.event_log_message_publish_success_misskey)
            }
            EventLog.EventType.NoteComposeFailed -> {
                context.getString(R.string.event_log_message_publish_failed_misskey)
            }
            EventLog.EventType.BsPostComposeSuccess -> {
                context.getString(R.string.event_log_message_publish_success_bluesky)
            }
            EventLog.EventType.BsPostComposeFailed -> {
                context.getString(R.string.event_log_message_publish_failed_bluesky)
            }
            EventLog.EventType.NewReply -> {
                context.getString(R.string.event_log_message_new_reply)
            }
            EventLog.EventType.NoNewReply -> {
                context.getString(R.string.event_log_message_no_new_reply)
            }
            EventLog.EventType.NewMessage -> {
                context.getString(R.string.event_log_message_new_message)
            }
            EventLog.EventType.NoNewMessage -> {
                context.getString(R.string.event_log_message_no_new_message)
            }
            // New* events pass isNewPost true, NoNew* events pass false, and *Failed events go to
            // errorResultToMessage, each with its own service.
            EventLog.EventType.NewTweets -> {
                fetchResultToMessage(message, true, context, ServiceType.Twitter)
            }
            EventLog.EventType.NoNewTweets -> {
                fetchResultToMessage(message, false, context, ServiceType.Twitter)
            }
            EventLog.EventType.NewTweetsFailed -> {
                errorResultToMessage(message, context, ServiceType.Twitter)
            }
            // Toots and notes events alike are worded with the Mastodon strings.
            EventLog.EventType.NewTootsOrNotes -> {
                fetchResultToMessage(message, true, context, ServiceType.Mastodon)
            }
            EventLog.EventType.NoNewTootsOrNotes -> {
                fetchResultToMessage(message, false, context, ServiceType.Mastodon)
            }
            EventLog.EventType.NewTootsOrNotesFailed -> {
                errorResultToMessage(message, context, ServiceType.Mastodon)
            }
            EventLog.EventType.NewBsPosts -> {
                fetchResultToMessage(message, true, context, ServiceType.Bluesky)
            }
            EventLog.EventType.NoNewBsPosts -> {
                fetchResultToMessage(message, false, context, ServiceType.Bluesky)
            }
            EventLog.EventType.NewBsPostsFailed -> {
                errorResultToMessage(message, context, ServiceType.Bluesky)
            }
            // Unknown events get a fixed text that is not taken from resources.
            EventLog.EventType.Unknown -> {
                "unknown event"
            }
        }
    }
}
