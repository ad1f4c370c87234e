/*
 * Maps a Twitter exception to a user-facing message and a display mode, testing cases in a fixed
 * order: authentication failure, rate limit, remote-config restriction, network trouble, missing
 * resource, then any exception that carries an error message. The first match returns, so an
 * exception that fits several cases gets the earliest one. Authentication failures ask for
 * reauthorization and a direct-message access error asks for DM reauthorization. The remote-config
 * case returns a snackbar result with a short and a full text. Everything else, including a null
 * context or exception, ends in a generic failure dialog.
 */
package com.fennoria.shared_core.util.exception

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import com.fennoria.shared_core.R
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLog
import twitter4j.TwitterException

class TwitterExceptionToMessageConverter {
    companion object {
        /**
         * The text starts with a newline so it can be appended right after the common failure
         * text, as the error-message branch does.
         */
        fun makeTwitterExceptionReadableText(twitterException: TwitterException): String {
            var text = "\n[${twitterException.errorMessage}]"
            text += "\n---\n"
            text += Log.getStackTraceString(twitterException)
            return text
        }
    }

    /**
     * Returns a DM-reauth dialog result only when the error message contains the access-denied
     * phrase. A null result tells the caller to carry on with the generic detailed dialog.
     */
    private fun treatDirectMessageNotAllowedMessage(e: TwitterException): ExceptionToMessageConverter.Result? {
        val errorMessage = e.errorMessage
        if (errorMessage.contains("This application is not allowed to access or delete your direct messages.")) {
            return ExceptionToMessageConverter.Result(errorMessage, ExceptionToMessageConverter.ResultMode.DialogWithDMReauth)
        }
        return null
    }

    fun convert(context: Context?, e: TwitterException?): ExceptionToMessageConverter.Result {
        if (e != null && context != null) {
            MyLog.ww("${MyLog.callerMethodName}", e)

            var message: CharSequence = context.getString(R.string.common_failed_message)

            // This check runs first, so a rejected credential always leads to the reauthorization
            // dialog, whatever other condition also holds.
            if (e.isAuthenticationIssue()) {
                // 認証エラー
                run {
                    val sb = SpannableStringBuilder()
                    sb.append(context.getString(R.string.could_not_authenticate_you_re_authorize_confirm_message))
                    sb.append("\n")
                    e.errorMessage?.let {
                        sb.append("\n[${it}]")
                    }
                    sb.appendWith("\n---\n$e").relativeSize(0.8f)
                    message = sb
                }
                return ExceptionToMessageConverter.Result(message, ExceptionToMessageConverter.ResultMode.DialogWithReauth)
            }

            if (e.exceededRateLimitation()) {
                // ツイッターAPIの利用制限エラーだった
                var reset_minutes = 60
                var reset_seconds = 0

                // Without a rate-limit status, the message keeps the default of 60 minutes and 0
                // seconds.
                val rateLimitStatus = e.rateLimitStatus
                if (rateLimitStatus != null) {
                    val resetSec = rateLimitStatus.secondsUntilReset
                    MyLog.d("showCommonTwitterErrorMessageToast, reset until[$resetSec]")

                    // For example, 125 seconds gives 2 minutes and 5 seconds. A negative value
                    // gives negative parts, such as -70 giving -1 and -10.
                    reset_minutes = resetSec / 60
                    reset_seconds = resetSec % 60
                }

                message = context.getString(R.string.twitter_error_api_rate_limitation_with_reset_minutes,
                        reset_minutes, reset_seconds)

                // 端末の時刻設定が不正な場合の追加メッセージ
                if (rateLimitStatus != null && rateLimitStatus.secondsUntilReset < 0) {
                    message = "$message\nEnsure that the date and time set of your phone are correct."
                }

                return ExceptionToMessageConverter.Result(message, ExceptionToMessageConverter.ResultMode.Toast)
            }

            if (e.isAPIRestrictedByRemoteConfig()) {
                // APIレートがリモートコンフィグによる設定ですぐに制限された
                val message = context.getString(R.string.twitter_error_api_restricted_by_remote_control_of_fennoria)
                val fullMessage = context.getString(R.string.twitter_error_api_restricted_by_remote_control_of_fennoria_full)
                return ExceptionToMessageConverter.SnackbarResult(message, fullMessage)
            }

            if (e.isCausedByNetworkIssue) {
                // ネットワーク不良
                message = context.getString(R.string.twitter_error_network_issue)
                return ExceptionToMessageConverter.Result(message, ExceptionToMessageConverter.ResultMode.Toast)
            }

            if (e.resourceNotFound()) {
                message = context.getString(R.string.twitter_error_resource_not_found)
                return ExceptionToMessageConverter.Result(message, ExceptionToMessageConverter.ResultMode.Toast)
            }

            // Exceptions without an error message skip this branch and reach the fallback below,
            // which uses the exception's own message.
            if (e.isErrorMessageAvailable) {
                treatDirectMessageNotAllowedMessage(e)?.let {
                    return it
                }

                message = "$message${makeTwitterExceptionReadableText(e)}"

                return ExceptionToMessageConverter.Result(message, ExceptionToMessageConverter.ResultMode.Dialog)
            }
        }


        // 上記のどれにも該当しないパターン

        var errorMessage = context?.getString(R.string.common_failed_message) ?: "Failed..."
        e?.message?.let {
            errorMessage += "\n---\n$it"
        }
        return ExceptionToMessageConverter.Result(errorMessage, ExceptionToMessageConverter.ResultMode.Dialog)
    }
}
