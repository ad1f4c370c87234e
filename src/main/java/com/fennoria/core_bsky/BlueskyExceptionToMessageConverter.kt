/*
 * Turns an exception into a dialog result. An ATProtocolException whose message reports a revoked
 * or expired token, or invalid_grant, becomes a re-authorization dialog. One caused by a socket
 * timeout becomes a timeout message. Anything else becomes the failure text followed by an error
 * summary and a smaller stack trace with bulky HTML stripped out.
 */
package com.fennoria.core_bsky

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.appendWith
import java.net.SocketTimeoutException
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkConfig
import work.socialhub.kbsky.ATProtocolException

class BlueskyExceptionToMessageConverter {
    fun convert(context: Context?, exception: Exception?): ExceptionToMessageConverter.Result {
        // Both are needed here: the context supplies the strings, and the exception is logged and
        // inspected. If either is null, the plain fallback at the end runs instead.
        if (exception != null && context != null) {
            MyLog.ww("${MyLog.callerMethodName}", exception)
            if (exception is ATProtocolException) {
                val exMessage = exception.message
                // Matched by substring, so a message containing either phrase takes this branch
                // before the invalid_grant check is reached.
                if (exMessage?.contains("Token has been revoked") == true ||
                    exMessage?.contains("Token has expired") == true
                ) {
                    val msg = SpannableStringBuilder()
                    msg.append(context.getString(R.string.could_not_authenticate_you_re_authorize_confirm_message))
                    // Debug mode appends the raw message and the exception's toString, the latter
                    // at 80% text size.
                    if (TkConfig.debugMode) {
                        msg.append("\n")
                        msg.append("\n[$exMessage]")
                        msg.appendWith("\n---\n$exception")
                            .relativeSize(.8f)
                    }
                    return ExceptionToMessageConverter.Result.ReauthDialog(msg)
                } else if (exMessage?.contains("invalid_grant") == true) {
                    val msg = SpannableStringBuilder()
                    msg.append(context.getString(R.string.bluesky_invalid_token_re_authorize_confirm_message))
                    if (TkConfig.debugMode) {
                        msg.append("\n")
                        msg.append("\n[$exMessage]")
                        msg.appendWith("\n---\n$exception")
                            .relativeSize(.8f)
                    }
                    return ExceptionToMessageConverter.Result.ReauthDialog(msg)
                } else if (exception.cause is SocketTimeoutException) {
                    return ExceptionToMessageConverter.Result.Dialog(
                        context.getString(R.string.common_timeout_message)!!,
                    )
                }
            }
            return ExceptionToMessageConverter.Result.Dialog(
                makeExceptionReadableText(
                    context.getString(R.string.common_failed_message)!!,
                    exception,
                ),
            )
        }

        // Reached when the context or the exception is null. Without a context, the literal text
        // is used, and any exception message follows a separator line.
        val baseMessage = context?.getString(R.string.common_failed_message) ?: "Failed..."
        val exMessage = exception?.message
        val message = if (exMessage == null) {
            baseMessage
        } else {
            "$baseMessage\n---\n$exMessage"
        }
        return ExceptionToMessageConverter.Result.Dialog(message)
    }

    companion object {
        /**
         * Applies each pattern through StringUtil.replaceAllIncludeLn in turn. A head block is cut
         * down to its title before style, script and img elements are removed.
         */
        private fun stripBigUnreadableHtmlTags(src: String): String {
            // HTMLコンテンツをできるだけ除去する
            return src
                .let { StringUtil.replaceAllIncludeLn(it, "<head>.*?(<title>.*?</title>).*?</head>", "<head>$1</head>") } // headのタイトルのみ残す
                .let { StringUtil.replaceAllIncludeLn(it, "<style.*?>.*?</style>", "") } // styleの除去
                .let { StringUtil.replaceAllIncludeLn(it, "<script.*?>.*?</script>", "") } // scriptの除去
                .let { StringUtil.replaceAllIncludeLn(it, "<img.*?>", "") } // imgの除去
        }

        /**
         * For an ATProtocolException, joins the response's error and message, so an error
         * InvalidToken with message Expired gives "InvalidToken: Expired". Without a response it
         * returns null. Any other exception yields its own message, which may also be null.
         */
        fun formatException(exception: Exception): String? {
            return if (exception is ATProtocolException) {
                val errorResponse = exception.response
                if (errorResponse == null) {
                    null
                } else {
                    buildString {
                        append(errorResponse.error)
                        append(": ")
                        append(errorResponse.message)
                    }
                }
            } else {
                exception.message
            }
        }

        /**
         * The layout is the header, a blank line, the optional summary, a separator line, then the
         * stack trace at 80% size. A null summary puts the separator right after the blank line.
         */
        fun makeExceptionReadableText(
            header: String,
            exception: Exception,
        ): CharSequence {
            val msg = SpannableStringBuilder()
            msg.append(header)
            msg.append("\n\n")
            val errorMessage = formatException(exception)
            if (errorMessage != null) {
                msg.append(errorMessage)
            }
            msg.append("\n---\n")
            msg.appendWith(stripBigUnreadableHtmlTags(Log.getStackTraceString(exception)))
                .relativeSize(.8f)
            return msg
        }
    }
}
