/*
 * Builds the AnnotatedString for an error dialog, as the Compose counterpart of the
 * SpannableString converter. convert suspends to load the localized title, logs a non-null
 * exception and delegates to makeMisskeyExceptionReadableText. That method takes its body from
 * formatException and appends the stack trace at 12sp. A null exception yields a dialog with only
 * the title.
 */
package com.fennoria.core_fediverse

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import com.fennoria.core.ExceptionToMessageConverter2
import misskey4j.MisskeyException
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.common_failed_message

class MisskeyExceptionToMessageConverter2 {
    suspend fun convert(e: MisskeyException?): ExceptionToMessageConverter2.Result {
        return if (e != null) {
            MyLog.ww("" + MyLog.getCallerMethodName(), e)
            val errorTitle = getString(Res.string.common_failed_message)
            ExceptionToMessageConverter2.Result.Dialog(makeMisskeyExceptionReadableText(errorTitle, e))
        } else {
            ExceptionToMessageConverter2.Result.Dialog(buildAnnotatedString {
                append(getString(Res.string.common_failed_message))
                val message = e?.message
                if (message != null) {
                    pushStyle(SpanStyle(fontSize = 12.sp))
                    append("\n---\n$message")
                    pop()
                }
            })
        }
    }

    companion object {
        /**
         * For MisskeyException the cause message is preferred since it holds the server response; otherwise the
         * exception's own message is used.
         */
        fun formatException(throwable: Exception): String? {
            return when (throwable) {
                is MisskeyException -> {
                    val cause = throwable.cause
                    if (cause != null) cause.message else throwable.message
                }
                else -> throwable.message
            }
        }

        fun makeMisskeyExceptionReadableText(title: String, throwable: Exception): AnnotatedString {
            val builder = AnnotatedString.Builder()
            builder.append(title)
            builder.append("\n\n")
            // Any Exception is accepted, so non-Misskey errors show their own message; a null
            // result skips straight to the stack trace section.
            val errorHtmlOrMessage = formatException(throwable)
            if (errorHtmlOrMessage != null) {
                // A full HTML page, meaning text that starts with "<" and contains both "<html"
                // and "<body", is passed through stripHtmlTags between separators. Other text is
                // appended verbatim, followed by a newline.
                if (errorHtmlOrMessage.startsWith("<") && errorHtmlOrMessage.contains("<html") && errorHtmlOrMessage.contains("<body")) {
                    builder.append("---\n")
                    builder.append(stripHtmlTags(errorHtmlOrMessage))
                    builder.append("---\n")
                } else {
                    builder.append(errorHtmlOrMessage)
                    builder.append("\n")
                }
            }
            builder.append("\n")
            builder.append("---\n")
            val stackTraceText = throwable.stackTraceToString()
            // pushStyle and pop bracket only the stack trace, so the title and the message keep
            // the default size.
            builder.pushStyle(SpanStyle(fontSize = 12.sp))
            builder.append(stackTraceText)
            builder.pop()
            return builder.toAnnotatedString()
        }
    }
}
