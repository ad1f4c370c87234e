/*
 * Maps an exception to a dialog result built as an AnnotatedString, taking its text from i18n_str
 * instead of a Context. Token revoked or expired messages and invalid_grant from an
 * ATProtocolException lead to a re-authorization dialog. There is no timeout case, so every other
 * exception gets the failure text with a summary and a 12sp stack trace.
 */
package com.fennoria.core_bsky

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import com.fennoria.core.ExceptionToMessageConverter2
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import work.socialhub.kbsky.ATProtocolException

class BlueskyExceptionToMessageConverter2 {
    /**
     * Every non-null exception is logged before it is classified. With no Context parameter, only
     * a null exception reaches the fallback at the end.
     */
    suspend fun convert(exception: Exception?): ExceptionToMessageConverter2.Result {
        if (exception != null) {
            MyLog.ww("${MyLog.callerMethodName}", exception)
            if (exception is ATProtocolException) {
                val exMessage = exception.message
                if (exMessage?.contains("Token has been revoked") == true ||
                    exMessage?.contains("Token has expired") == true
                ) {
                    val msg = buildAnnotatedString {
                        append(i18n_str {
                            could_not_authenticate_you_re_authorize_confirm_message()
                        })
                        if (TkConfig.debugMode) {
                            append("\n")
                            append("\n[$exMessage]")
                            // The pushed style has to be popped before more text is appended, or
                            // later text would also draw at 12sp.
                            pushStyle(SpanStyle(fontSize = 12.sp))
                            append("\n---\n$exception")
                            pop()
                        }
                    }
                    return ExceptionToMessageConverter2.Result.ReauthDialog(msg)
                } else if (exMessage?.contains("invalid_grant") == true) {
                    val msg = buildAnnotatedString {
                        append(i18n_str {
                            bluesky_invalid_token_re_authorize_confirm_message()
                        })
                        if (TkConfig.debugMode) {
                            append("\n")
                            append("\n[$exMessage]")
                            pushStyle(SpanStyle(fontSize = 12.sp))
                            append("\n---\n$exception")
                            pop()
                        }
                    }
                    return ExceptionToMessageConverter2.Result.ReauthDialog(msg)
                }
            }
            // Reached by any non-ATProtocolException, and by an ATProtocolException whose message
            // matches neither token case.
            val converted = makeExceptionReadableText(
                i18n_str {
                    common_failed_message()
                },
                exception
            )
            return ExceptionToMessageConverter2.Result.Dialog(converted)
        }

        // Reached only when the exception is null.
        val message = buildAnnotatedString {
            append(i18n_str {
                common_failed_message()
            })
            val exMessage = exception?.message
            if (exMessage != null) {
                pushStyle(SpanStyle(fontSize = 12.sp))
                append("\n---\n$exMessage")
                pop()
            }
        }
        return ExceptionToMessageConverter2.Result.Dialog(message)
    }

    companion object {
        private fun stripBigUnreadableHtmlTags(src: String): String {
            return src
        }

        /**
         * Uses the same rules as the context-based converter: "error: message" from the server
         * response, null when there is no response, and otherwise the exception's own message.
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
         * Builds the header, a blank line, the optional summary and a separator, then the stack
         * trace from stackTraceToString at 12sp, with the style closed by pop.
         */
        fun makeExceptionReadableText(
            header: String,
            exception: Exception,
        ): AnnotatedString {
            val msg = buildAnnotatedString {
                append(header)
                append("\n\n")
                val errorMessage = formatException(exception)
                if (errorMessage != null) {
                    append(errorMessage)
                }
                append("\n---\n")
                val stackTrace = stripBigUnreadableHtmlTags(exception.stackTraceToString())
                pushStyle(SpanStyle(fontSize = 12.sp))
                append(stackTrace)
                pop()
            }
            return msg
        }
    }
}
