/*
 * Turns event-log entries into styled Compose AnnotatedStrings for display. typeToMessage is the
 * entry point. Fixed-text events become a single string resource. Fetch and error events go
 * through composable wrappers, which look up localized strings by ServiceType with the resolve
 * helpers and pass those plain strings to non-composable builders. The builders read the entry
 * content as a JSON array with one element per source, write one line per element, shorten each
 * tag with shortTitle and set it in smaller type. The Level helpers give each log level a colour
 * and a small white-on-colour label.
 */
package com.fennoria.ui_core.event_log

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import com.fennoria.core.util.SSUtil2
import com.fennoria.domain.EventLog.EventType
import com.fennoria.domain.EventLog.Level
import com.fennoria.domain.ServiceType
import jp.quasatro.util.TkConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.jetbrains.compose.resources.stringResource
import resources.Res
import kotlin.math.min

/**
 * Holds no mutable state. The builder functions take already-resolved strings, so they can run
 * outside composition, while the wrappers that call stringResource must run inside it.
 */
object EventLogAdapterUtil2 {
    /**
     * Longest title, in characters, that shortTitle keeps before it cuts the title and adds "...".
     */
    private const val SHORT_TITLE_SIZE = 30
    /**
     * Longest per-source error message, in characters, before the error builder cuts it and adds
     * "...".
     */
    private const val MAX_ERROR_LOG_LENGTH = 1000

    // Replaces the "%1$d" placeholder with the given count
    private fun applyFormatArg(format: String, count: Int): String {
        // Does a literal text replacement rather than String.format, so only the exact "%1$d"
        // token changes and any other placeholders are left as they are. For example, "%1$d new"
        // with count 3 becomes "3 new".
        return format.replace("%1\$d", count.toString())
    }

    /**
     * Starts with failedMessage as a header. JSON-array content adds one small-type line per
     * source in the form "tag: message (Nms)". Any other non-empty content is added on the same
     * line after ": ".
     */
    private fun buildErrorResultAnnotatedString(content: String, failedMessage: String): AnnotatedString {
        return buildAnnotatedString {
            append(failedMessage)

            // Only content that starts with "[" is parsed as JSON. Anything else is treated as
            // plain error text.
            if (content.startsWith("[")) {
                // 複数パターン
                append("\n")
                // If parsing or a field read throws, the exception is swallowed. Lines that were
                // already appended stay, so the header always shows.
                try {
                    val adaptersResultObj =
                        Json.parseToJsonElement(content).jsonArray
                    for (index in 0 until adaptersResultObj.size) {
                        // Adds a newline before each element except the first, so the output has
                        // no trailing newline.
                        if (index >= 1) {
                            append("\n")
                        }
                        val adapterResultJson = adaptersResultObj[index].jsonObject
                        // Missing keys fall back to an empty title, an empty message and 0 ms, so
                        // the line is still written.
                        val title = adapterResultJson["title"]?.jsonPrimitive?.content ?: ""
                        val tagLabel = shortTitle(title)
                        val errorMessage = adapterResultJson["errorMessage"]?.jsonPrimitive?.content ?: ""
                        val elapsedTime = adapterResultJson["elapsedTime"]?.jsonPrimitive?.long ?: 0L
                        // A 1500-character message keeps its first 1000 characters plus "...". A
                        // message of exactly 1000 characters is kept whole.
                        val errorMessageExcerpt =
                            if (errorMessage.length > MAX_ERROR_LOG_LENGTH) {
                                errorMessage.substring(0, MAX_ERROR_LOG_LENGTH) + "..."
                            } else {
                                errorMessage
                            }
                        withStyle(SpanStyle(fontSize = 0.8.em)) {
                            append("$tagLabel: $errorMessageExcerpt (${elapsedTime}ms)")
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            } else if (content.isNotEmpty()) {
                // Empty content adds nothing, so only failedMessage is shown.
                append(": $content")
            }
        }
    }

    /**
     * Starts with messageHasNewTweets as a header, then adds one line per source element of the
     * serialized JSON array. When hasNewData is true, each line shows the tag and a count.
     * Otherwise it shows only the tag.
     */
    private fun buildFetchResultAnnotatedString(
        serializedContent: String,
        hasNewData: Boolean,
        messageHasNewTweets: String,
        messageOneTweet: String,
        messageNTweets: String,
    ): AnnotatedString {
        return buildAnnotatedString {
            append(messageHasNewTweets)

            // Empty content returns right away, before the newline is added, so the header stands
            // alone with no trailing blank line.
            if (serializedContent.isEmpty()) {
                return@buildAnnotatedString
            }
            append("\n")

            // Parse or type failures are swallowed here too, so the header and any lines already
            // written still appear.
            try {
                val adaptersResultObj =
                    Json.parseToJsonElement(serializedContent).jsonArray
                for (index in 0 until adaptersResultObj.size) {
                    if (index >= 1) {
                        append("\n")
                    }

                    val adapterResultJson = adaptersResultObj[index].jsonObject
                    val title = adapterResultJson["title"]?.jsonPrimitive?.content ?: ""
                    val tagLabel = shortTitle(title)
                    val insertedCount = adapterResultJson["insertedCount"]?.jsonPrimitive?.int ?: 0
                    // -1 marks a missing notifiableTweetsCount, which stops a count prefix from
                    // being shown.
                    val notifiableTweetsCount = adapterResultJson["notifiableTweetsCount"]?.jsonPrimitive?.int ?: -1
                    val rateLimit = adapterResultJson["rateLimit"]?.jsonPrimitive?.content ?: ""
                    val fetchTime = adapterResultJson["fetchTime"]?.jsonPrimitive?.long ?: 0L
                    val elapsedTime = adapterResultJson["elapsedTime"]?.jsonPrimitive?.long ?: 0L
                    // With elapsedTime 800 and fetchTime 300, requestTime is 500, and debug mode
                    // shows "500+300ms".
                    val requestTime = elapsedTime - fetchTime
                    if (hasNewData) {
                        // A count of exactly 1 uses the singular text. Any other count, 0
                        // included, goes through the "%1$d" format.
                        val countNStr = if (insertedCount == 1) {
                            messageOneTweet
                        } else {
                            applyFormatArg(messageNTweets, insertedCount)
                        }
                        // A prefix appears only when notifiableTweetsCount is known and differs
                        // from insertedCount. For example, 2 notifiable of 5 inserted gives "2/"
                        // in front of the count text.
                        val countPrefix =
                            if (notifiableTweetsCount == -1 || notifiableTweetsCount == insertedCount) {
                                ""
                            } else {
                                "$notifiableTweetsCount/"
                            }
                        withStyle(SpanStyle(fontSize = 0.8.em)) {
                            append("$tagLabel: $countPrefix$countNStr")
                        }
                    } else {
                        // When there is no new data, only the shortened tag is written for each
                        // source.
                        withStyle(SpanStyle(fontSize = 0.8.em)) {
                            append(tagLabel)
                        }
                    }
                    // The debug suffix is smaller still (0.6em) and is appended on the same line
                    // as the tag.
                    if (TkConfig.debugMode) {
                        // デバッグモード時のみAPIログ情報表示
                        withStyle(SpanStyle(fontSize = 0.6.em)) {
                            append(" (API=$rateLimit, ${requestTime}+${fetchTime}ms)")
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Must be composable because resolveFailedMessage reads string resources.
     */
    @Composable
    private fun errorResultToMessage(content: String, type: ServiceType): AnnotatedString {
        return buildErrorResultAnnotatedString(content, resolveFailedMessage(type))
    }

    @Composable
    private fun fetchResultToMessage(
        serializedContent: String,
        hasNewData: Boolean,
        type: ServiceType,
    ): AnnotatedString {
        // The header is chosen by hasNewData. The singular and plural texts are resolved every
        // time, even though the no-new-data path does not use them.
        val messageHasNewTweets = if (hasNewData) {
            resolveLoadedMessage(type)
        } else {
            resolveNoNewPostsMessage(type)
        }
        val messageOneTweet = resolveOnePostText(type)
        val messageNTweets = resolveNPostsFormatStr(type)
        return buildFetchResultAnnotatedString(
            serializedContent,
            hasNewData,
            messageHasNewTweets,
            messageOneTweet,
            messageNTweets,
        )
    }

    /**
     * With the default limit, a 40-character title becomes its first 30 characters plus "...",
     * which is 33 characters in total.
     */
    private fun shortTitle(title: String, maxLength: Int = SHORT_TITLE_SIZE): String {
        // Titles longer than maxLength characters are cut to maxLength and get "..." appended.
        // Titles of up to maxLength characters are returned unchanged.
        return if (title.length > maxLength) {
            val titleLimited = title.substring(0, min(maxLength, title.length))
            "$titleLimited..."
        } else {
            title
        }
    }

    /**
     * Fixed ARGB colours, fully opaque, one for each log level. levelColor also uses them as label
     * backgrounds.
     */
    private val colorError = Color(0xFFCC0000)
    private val colorWarn = Color(0xFFAA00AA)
    private val colorInfo = Color(0xFF669900)
    private val colorDebug = Color(0xFF444444)

    /**
     * Maps each Level to its colour. The when has no else, so every level must have a branch.
     */
    fun levelColor(level: Level): Color {
        return when (level) {
            Level.Error -> colorError
            Level.Warn -> colorWarn
            Level.Info -> colorInfo
            Level.Debug -> colorDebug
        }
    }

    /**
     * Appends the level's string form with a space on each side, in white half-size text on the
     * level colour. It writes into the caller's builder, so the label can sit inline with other
     * text.
     */
    fun appendLevelLabel(builder: AnnotatedString.Builder, level: Level) {
        builder.withStyle(
            SpanStyle(
                color = Color.White,
                fontSize = 0.5.em,
                background = levelColor(level),
            ),
        ) {
            append(" $level ")
        }
    }

    /**
     * Builds a standalone label by running appendLevelLabel on a fresh builder.
     */
    fun buildLevelLabel(level: Level): AnnotatedString {
        return buildAnnotatedString {
            appendLevelLabel(this, level)
        }
    }

    /**
     * Fetch and error event types pass content and a fixed ServiceType to the wrappers. All other
     * types ignore content.
     */
    @Composable
    fun typeToMessage(type: EventType, content: String): AnnotatedString {
        return when (type) {
            // SSUtil2.chooseForX picks between the Twitter and Bluesky resources, and the chosen
            // one is read with stringResource.
            EventType.TweetComposeSuccess -> AnnotatedString(stringResource(SSUtil2.chooseForX(Res.TweetSent, Res.BlueskyPostSent)))
            EventType.TootComposeSuccess -> AnnotatedString(stringResource(Res.MastodonTootSent))
            EventType.NoteComposeSuccess -> AnnotatedString(stringResource(Res.MisskeyNoteSent))
            EventType.BsPostComposeSuccess -> AnnotatedString(stringResource(Res.BlueskyPostSent))
            EventType.TweetComposeFailed -> AnnotatedString(stringResource(SSUtil2.chooseForX(Res.TweetSendFailed, Res.BlueskyPostSendFailed)))
            EventType.TootComposeFailed -> AnnotatedString(stringResource(Res.MastodonTootSendFailed))
            EventType.NoteComposeFailed -> AnnotatedString(stringResource(Res.MisskeyNoteSendFailed))
            EventType.BsPostComposeFailed -> AnnotatedString(stringResource(Res.BlueskyPostSendFailed))
            EventType.NewReply -> AnnotatedString(stringResource(Res.NewMentionReceived))
            EventType.NoNewReply -> AnnotatedString(stringResource(Res.NoNewMentionReceived))
            EventType.NewMessage -> AnnotatedString(stringResource(Res.NewDirectMessageReceived))
            EventType.NoNewMessage -> AnnotatedString(stringResource(Res.NoNewDirectMessageReceived))
            EventType.NewTweets -> fetchResultToMessage(content, true, ServiceType.Twitter)
            EventType.NoNewTweets -> fetchResultToMessage(content, false, ServiceType.Twitter)
            EventType.NewTweetsFailed -> errorResultToMessage(content, ServiceType.Twitter)
            // Toots and notes events both resolve through ServiceType.Mastodon, so they get
            // Mastodon wording.
            EventType.NewTootsOrNotes -> fetchResultToMessage(content, true, ServiceType.Mastodon)
            EventType.NoNewTootsOrNotes -> fetchResultToMessage(content, false, ServiceType.Mastodon)
            EventType.NewTootsOrNotesFailed -> errorResultToMessage(content, ServiceType.Mastodon)
            EventType.NewBsPosts -> fetchResultToMessage(content, true, ServiceType.Bluesky)
            EventType.NoNewBsPosts -> fetchResultToMessage(content, false, ServiceType.Bluesky)
            EventType.NewBsPostsFailed -> errorResultToMessage(content, ServiceType.Bluesky)
            // Not localized. This fixed English text is the only string in typeToMessage that does
            // not come from a resource.
            EventType.Unknown -> AnnotatedString("unknown event")
        }
    }

    // region serviceType依存メッセージの解決
    @Composable
    private fun resolveFailedMessage(type: ServiceType): String {
        // Each resolve helper maps a ServiceType to one localized string. Taittsuu throws
        // IllegalStateException through error(). typeToMessage passes only Twitter, Mastodon or
        // Bluesky, so it never reaches that branch.
        return when (type) {
            ServiceType.Twitter -> stringResource(
                SSUtil2.chooseForX(Res.FailedToGetDataFromTwitter, Res.FailedToGetDataFromBluesky),
            )
            ServiceType.Bluesky -> stringResource(Res.FailedToGetDataFromBluesky)
            ServiceType.Mastodon -> stringResource(Res.FailedToGetDataFromMastodon)
            ServiceType.Misskey -> stringResource(Res.FailedToGetDataFromMisskey)
            ServiceType.Taittsuu -> {
                error("Taittsuu is not supported")
            }
        }
    }

    @Composable
    private fun resolveLoadedMessage(type: ServiceType): String {
        // Header used when a fetch brought new data. The Twitter branch again lets
        // SSUtil2.chooseForX pick between two resources.
        return when (type) {
            ServiceType.Twitter -> stringResource(
                SSUtil2.chooseForX(Res.LoadedNewTweetsFromTwitter, Res.LoadedNewPostsFromBluesky),
            )
            ServiceType.Bluesky -> stringResource(Res.LoadedNewPostsFromBluesky)
            ServiceType.Mastodon -> stringResource(Res.LoadedNewTootsFromMastodon)
            ServiceType.Misskey -> stringResource(Res.LoadedNewNotesFromMisskey)
            ServiceType.Taittsuu -> {
                error("Taittsuu is not supported")
            }
        }
    }

    @Composable
    private fun resolveNoNewPostsMessage(type: ServiceType): String {
        // Header used when a fetch brought nothing new. It follows the same rules as
        // resolveLoadedMessage.
        return when (type) {
            ServiceType.Twitter -> stringResource(
                SSUtil2.chooseForX(Res.NoNewTweetsFromTwitter, Res.NoNewPostsFromBluesky),
            )
            ServiceType.Bluesky -> stringResource(Res.NoNewPostsFromBluesky)
            ServiceType.Mastodon -> stringResource(Res.NoNewTootsFromMastodon)
            ServiceType.Misskey -> stringResource(Res.NoNewNotesFromMisskey)
            ServiceType.Taittsuu -> {
                error("Taittsuu is not supported")
            }
        }
    }

    @Composable
    private fun resolveOnePostText(type: ServiceType): String {
        // Text for a count of exactly one, used as it is without formatting.
        return when (type) {
            ServiceType.Twitter -> stringResource(Res.OnePostFromTwitter)
            ServiceType.Bluesky -> stringResource(Res.OnePostFromBluesky)
            ServiceType.Mastodon -> stringResource(Res.OnePostFromMastodon)
            ServiceType.Misskey -> stringResource(Res.OnePostFromMisskey)
            ServiceType.Taittsuu -> {
                error("Taittsuu is not supported")
            }
        }
    }

    @Composable
    private fun resolveNPostsFormatStr(type: ServiceType): String {
        // Returns a format string that is expected to contain "%1$d". applyFormatArg fills it in,
        // and if the token is absent the text is shown unchanged.
        return when (type) {
            ServiceType.Twitter -> stringResource(Res.NPostsFromTwitter)
            ServiceType.Bluesky -> stringResource(Res.NPostsFromBluesky)
            ServiceType.Mastodon -> stringResource(Res.NPostsFromMastodon)
            ServiceType.Misskey -> stringResource(Res.NPostsFromMisskey)
            ServiceType.Taittsuu -> {
                error("Taittsuu is not supported")
            }
        }
    }
    // endregion
}
