/*
 * Turns a MastodonException into a dialog result whose text starts with the localized failure
 * prefix. When both the context and the exception are present and the exception is an error
 * response, convert hands off to makeMastodonExceptionReadableText, which adds the response body,
 * additionalErrorInfo and the stack trace. In every other case convert falls back to the prefix
 * plus the exception message.
 */
package com.fennoria.core_fediverse

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLog
import torvanix.api.exception.MastodonException

class MastodonExceptionToMessageConverter {

    fun convert(context: Context?, e: MastodonException?): ExceptionToMessageConverter.Result {
        // Both values must be non-null to reach the detailed path, because the prefix resource
        // needs a context; otherwise control drops to the plain fallback below.
        if (e != null && context != null) {
            MyLog.ww("${MyLog.callerMethodName}", e)

            if (e.isErrorResponse) {
                val failedMessagePrefix = context.getString(R.string.common_failed_message)
                val text = makeMastodonExceptionReadableText(failedMessagePrefix, e)
                return ExceptionToMessageConverter.Result.Dialog(text)
            }
        }

        val message = StringBuilder()
        // Without a context the fixed "Failed..." prefix is used, and when the exception or its
        // message is null the dialog holds only that prefix.
        message.append(context?.getString(R.string.common_failed_message) ?: "Failed...")
        if (e?.message != null) {
            message.append("\n---\n")
            message.append(e.message)
        }
        return ExceptionToMessageConverter.Result.Dialog(message)
    }

    companion object {
        fun makeMastodonExceptionReadableText(
            failedMessagePrefix: String,
            e: MastodonException
        ): CharSequence {
            val ssb = SpannableStringBuilder().append(failedMessagePrefix).append("\n\n")

            val responseBody = e.responseBody
            if (responseBody != null) {
                // The body counts as HTML only when all three checks hold. For example, "<!DOCTYPE
                // html><html><body>..." passes, while a JSON body such as {"error":"..."} or one
                // with leading whitespace is shown raw.
                if (responseBody.startsWith("<") &&
                    responseBody.contains("<html") &&
                    responseBody.contains("<body")
                ) {
                    // maybe html
                    ssb.append("---\n")
                    @Suppress("DEPRECATION")
                    ssb.append(TPHtmlUtil.fromHtml(responseBody))
                    ssb.append("---\n")
                } else {
                    // maybe plain text
                    ssb.append(responseBody).append("\n")
                }
            } else {
                ssb.append("[no response body]\n")
            }

            // additionalErrorInfo is appended with no separator of its own, so it follows straight
            // after the body section or the no-body marker.
            ssb.append(e.additionalErrorInfo)

            ssb.append("\n---\n")
            // The stack trace goes last, at 0.8 of the surrounding text size, so the response
            // details above it stay prominent.
            ssb.appendWith(Log.getStackTraceString(e))
                .relativeSize(0.8f)
            return ssb
        }
    }
}
