/*
 * Turns a Mastodon exception into a failure message shown as a dialog. Error responses get the
 * common failure text followed by protocol, status, URL, body and stack trace. Anything else, or a
 * missing context or exception, falls back to the failure text plus the exception's message.
 */
package com.fennoria.shared_core.util.exception

import android.content.Context
import android.util.Log
import com.fennoria.shared_core.R
import jp.quasatro.util.MyLog
import torvanix.api.exception.MastodonException

class MastodonExceptionToMessageConverter {
    companion object {
        /**
         * The text starts with blank lines, so callers can append it directly after a headline
         * message.
         */
        fun makeMastodonExceptionReadableText(ex: MastodonException): String {
            val responseBodyText = ex.responseBody!!
            var text = "\n\nprotocol=${ex.protocol}, code=${ex.code}, message=${ex.statusMessage}, url=${ex.requestUrl}, body=$responseBodyText"
            text += "\n---\n"
            text += Log.getStackTraceString(ex)
            return text
        }
    }

    fun convert(context: Context?, e: MastodonException?): ExceptionToMessageConverter.Result {
        if (e != null && context != null) {
            MyLog.ww("${MyLog.callerMethodName}", e)
            if (e.isErrorResponse) {
                return ExceptionToMessageConverter.Result(
                    context.getString(R.string.common_failed_message) + makeMastodonExceptionReadableText(e),
                    ExceptionToMessageConverter.ResultMode.Dialog,
                )
            }
        }
        // Without a context the literal fallback text is used, so this path needs no resources.
        var errorMessage = context?.getString(R.string.common_failed_message) ?: "Failed..."
        e?.message?.let {
            errorMessage += "\n---\n$it"
        }
        return ExceptionToMessageConverter.Result(errorMessage, ExceptionToMessageConverter.ResultMode.Dialog)
    }
}
