/*
 * Builds the dialog text shown when a Misskey request fails. convert logs the exception and, when
 * both the context and the exception are present, calls makeMisskeyExceptionReadableText;
 * otherwise it falls back to a plain title and message. The readable text stacks the title, the
 * cause's message and a smaller stack trace, and stripBigUnreadableHtmlTags shrinks bulky HTML
 * before it is shown.
 */
package com.fennoria.core_fediverse

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import misskey4j.MisskeyException
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import org.json.JSONObject

class MisskeyExceptionToMessageConverter {
    fun convert(context: Context?, e: MisskeyException?): ExceptionToMessageConverter.Result {
        return if (e != null && context != null) {
            MyLog.ww("" + MyLog.getCallerMethodName(), e)
            val errorTitle = context.getString(R.string.common_failed_message)
            ExceptionToMessageConverter.Result.Dialog(makeMisskeyExceptionReadableText(errorTitle, e))
        } else {
            // Reached when either argument is null. Without a context the title is the literal
            // "Failed...", and without a message only the title is shown.
            val errorTitle = context?.getString(R.string.common_failed_message) ?: "Failed..."
            val errorHtmlOrMessage =
                e?.message?.let { "$errorTitle\n---\n$it" }
                    ?: errorTitle
            ExceptionToMessageConverter.Result.Dialog(errorHtmlOrMessage)
        }
    }

    companion object {
        /**
         * Returns true only when the text starts with "{" and parses as a JSON object, which is
         * then appended re-indented by three spaces; a parse failure is swallowed so the caller
         * uses its text fallback.
         */
        private fun SpannableStringBuilder.parseAsJsonAndAppend(errorHtmlOrMessage: String): Boolean {
            if (errorHtmlOrMessage.startsWith("{")) {
                try {
                    val jsonObject = JSONObject(errorHtmlOrMessage)
                    appendWith(jsonObject.toString(3)).relativeSize(0.9f)
                    return true
                } catch (ignored: Exception) {
                }
            }
            return false
        }

        fun makeMisskeyExceptionReadableText(title: String, e: MisskeyException): CharSequence {
            val builder = SpannableStringBuilder()
            builder.append(title)
            builder.append("\n\n")
            val cause = e.cause
            if (cause == null) {
                builder.append(e.toString())
            } else {
                val errorHtmlOrMessage = cause.message
                // A null or empty message appends nothing, and the JSON attempt runs first, so a
                // JSON body never reaches the HTML branch.
                if (!errorHtmlOrMessage.isNullOrEmpty() && !builder.parseAsJsonAndAppend(errorHtmlOrMessage)) {
                    val errorText = stripBigUnreadableHtmlTags(errorHtmlOrMessage)
                    MyLog.ee("errorHtmlOrMessage: [$errorText]")
                    // Only text that starts with "<" and contains both "<html" and "<body" is
                    // rendered as HTML between separators; anything else is appended as plain
                    // text.
                    if (errorText.startsWith("<") && errorText.contains("<html") && errorText.contains("<body")) {
                        builder.append("---\n")
                        builder.append(TPHtmlUtil.fromHtml(errorText))
                        builder.append("---\n")
                    } else {
                        builder.append(errorText)
                    }
                }
            }
            builder.append("\n")
            builder.append("---\n")
            val stackTraceText = Log.getStackTraceString(e)
            builder.appendWith(stripBigUnreadableHtmlTags(stackTraceText)).relativeSize(0.8f)
            return builder
        }

        fun stripBigUnreadableHtmlTags(errorHtmlOrMessage: String):
                String {
            // The replacements run innermost first: the head shrinks to its title, then style
            // blocks, script blocks and img tags are removed. The lazy .*? stops each match at the
            // first closing tag, so "<style>x</style><p>y</p>" becomes "<p>y</p>".
            return StringUtil.replaceAllIncludeLn(
                StringUtil.replaceAllIncludeLn(
                    StringUtil.replaceAllIncludeLn(
                        StringUtil.replaceAllIncludeLn(
                            errorHtmlOrMessage,
                            "<head>.*?(<title>.*?</title>).*?</head>", "<head>$1</head>"
                        ),
                        "<style.*?>.*?</style>", ""
                    ),
                    "<script.*?>.*?</script>", ""
                ),
                "<img.*?>", ""
            )
        }
    }
}
