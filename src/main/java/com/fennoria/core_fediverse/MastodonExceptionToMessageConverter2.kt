/*
 * Builds AnnotatedString dialog results for failed Mastodon calls. It loads the failure prefix
 * through the suspending compose-resources getString, so convert must run in a coroutine. For
 * error responses, makeMastodonExceptionReadableText takes its text from formatException, strips
 * tags with stripHtmlTags when the text looks like a full HTML page, and appends the stack trace
 * in a 12sp span. In every other case convert returns the prefix, followed by the exception
 * message in that same 12sp size.
 */
package com.fennoria.core_fediverse

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.sp
import com.fennoria.core.ExceptionToMessageConverter2
import jp.quasatro.util.MyLog
import torvanix.api.exception.MastodonException
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.common_failed_message

class MastodonExceptionToMessageConverter2 {
    companion object {
        /**
         * For a MastodonException the response body wins and additionalErrorInfo is the fallback;
         * any other exception yields its message. The result is null when the chosen value is
         * null.
         */
        fun formatException(e: Exception): String? {
            return when (e) {
                is MastodonException -> {
                    e.responseBody ?: e.additionalErrorInfo
                }

                else -> {
                    e.message
                }
            }
        }

        /**
         * This accepts any Exception, so errors that are not Mastodon errors can also be rendered
         * with their message and stack trace.
         */
        fun makeMastodonExceptionReadableText(
            failedMessagePrefix: String,
            e: Exception
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()
            builder.append(failedMessagePrefix)
            builder.append("\n\n")

            val responseText = formatException(e)
            // When there is no text, the body section is skipped entirely with no placeholder, and
            // output moves straight to the stack-trace separator.
            if (responseText != null) {
                if (responseText.startsWith("<") &&
                    responseText.contains("<html") &&
                    responseText.contains("<body")
                ) {
                    // maybe html
                    builder.append("---\n")
                    // Head, style and script blocks and all remaining tags are removed, entities
                    // stay undecoded, and the result is trimmed of surrounding whitespace.
                    builder.append(stripHtmlTags(responseText))
                    builder.append("---\n")
                } else {
                    // maybe plain text
                    builder.append(responseText)
                    builder.append("\n")
                }
            }

            builder.append("\n---\n")
            val stackTrace = e.stackTraceToString()
            // The pushStyle/pop pair confines the 12sp size to the stack trace alone, so any later
            // append would not inherit it.
            builder.pushStyle(SpanStyle(fontSize = ((10 + 2).sp)))
            builder.append(stackTrace)
            builder.pop()
            return builder.toAnnotatedString()
        }
    }

    suspend fun convert(e: MastodonException?): ExceptionToMessageConverter2.Result {
        if (e != null) {
            MyLog.ww("${MyLog.callerMethodName}", e)

            if (e.isErrorResponse) {
                val failedMessagePrefix = getString(Res.string.common_failed_message)
                val text = makeMastodonExceptionReadableText(failedMessagePrefix, e)
                return ExceptionToMessageConverter2.Result.Dialog(text)
            }
        }

        val builder = AnnotatedString.Builder()
        val failedMessagePrefix = getString(Res.string.common_failed_message)
        builder.append(failedMessagePrefix)
        if (e?.message != null) {
            // Here the separator and the message share the 12sp span; with a null exception or
            // message the result is just the prefix.
            builder.pushStyle(SpanStyle(fontSize = ((10 + 2).sp)))
            builder.append("\n---\n${e.message}")
            builder.pop()
        }
        return ExceptionToMessageConverter2.Result.Dialog(builder.toAnnotatedString())
    }
}
