/*
 * Turns a TwitterException into a Result that tells the UI how to report it: a reauthorization
 * dialog, a plain dialog, a toast, a snackbar-or-dialog, or a DM reauthorization dialog. convert
 * tests the exception's categories in a fixed order and returns on the first match, so an
 * authentication problem wins over every later check. The common converter in CoroutineUtil
 * handles whatever is left, and also a null context or exception. The private DM check and the
 * companion's readable-text builder serve only the last branch, the one that has a server message.
 */
package com.fennoria.core_tw.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log

import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_shared_api.ExceptionToMessageConverter.Result
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.util.CoroutineUtil

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig

import twitter4j.TwitterException

class TwitterExceptionToMessageConverter {
    /**
     * Returns null when the text does not match, so the caller can fall back to a generic failure
     * dialog through the elvis operator. It is only reached once isErrorMessageAvailable is true.
     */
    private fun treatDirectMessageNotAllowedMessage(e: TwitterException): Result? {
        if (e.errorMessage.contains("This application is not allowed to access or delete your direct messages.")) {
            return Result.DMReauthDialog(e.errorMessage)
        }
        return null
    }

    fun convert(context: Context?, e: TwitterException?): Result? {
        // Without a context no string resource can be loaded, so both null cases go to the shared
        // converter.
        if (e == null || context == null) {
            return CoroutineUtil.convertCommonExceptionToMessage(context, e)
        }

        MyLog.ww("${MyLog.callerMethodName}", e)
        if (e.isAuthenticationIssue()) {
            // 認証エラー -> 再認証
            val message = SpannableStringBuilder()
            message.append(context.getString(R.string.could_not_authenticate_you_re_authorize_confirm_message))
                .append("\n")
            if (e.errorMessage != null) {
                // 元のエラーメッセージをそのまま出してみる
                message.append("\n[" + e.errorMessage + "]")
            }
            // 参考エラー内容
            message.appendWith("\n---\n$e").relativeSize(0.8f)
            return Result.ReauthDialog(message)
        }

        if (e.isNoValueForTweetResults()) {
            val message = context.getString(R.string.twitter_error_no_value_for_tweet_results)
            return Result.Dialog(message)
        }

        if (e.isNoValueForHomeTimelineUrt()) {
            val message = context.getString(R.string.twitter_error_no_more_posts)
            return Result.Toast(message)
        }

        // Only a 400 response that carries rate-limit data lands here. Within it, the
        // missing-features error is split out first, and everything else is reported as a rate
        // limit.
        if (e.statusCode == 400 && e.rateLimitStatus != null) {
            if (e.errorMessage?.contains("The following features cannot be nul") == true) {
                // The following features cannot be null: responsive_web_graphql_timeline_navigation_enabled, responsive_web_graphql_skip_user_profile_image_extensions_enabled: [352] (ID: 1000000155315ec4)
                var message = context.getString(R.string.twitter_error_could_not_use_some_features_because_they_are_set_to_null)
                // Debug builds append the raw server text so the names of the missing features can
                // be read.
                if (TkConfig.debugMode) {
                    message += "\n\n[${e.errorMessage}]"
                }
                return Result.Dialog(message)
            }
            var minutesPart = 60
            var secondsPart = 0
            val rateLimitStatus = e.rateLimitStatus
            if (rateLimitStatus != null) {
                val resetTimeInSeconds = rateLimitStatus.secondsUntilReset
                MyLog.d("showCommonTwitterErrorMessageToast, reset until[$resetTimeInSeconds]")
                // Worked example: 125 seconds until reset gives 2 minutes and 5 seconds. -30 gives
                // 0 and -30, because Kotlin integer division and remainder truncate toward zero.
                minutesPart = resetTimeInSeconds / 60
                secondsPart = resetTimeInSeconds % 60
            }
            var message: String =
                context.getString(R.string.twitter_error_api_rate_limitation_with_reset_minutes, minutesPart, secondsPart)
            // A negative wait means the reset time is already past by the device clock, so the
            // message adds a hint to check the phone's date and time.
            if (rateLimitStatus != null && rateLimitStatus.secondsUntilReset < 0) {
                message += "\nEnsure that the date and time set of your phone are correct."
            }
            return Result.Toast(message)
        }
        if (e.isAPIRestrictedByRemoteConfig()) {
            // Passes a short text and a full text; which one appears depends on how the caller
            // renders SnackbarOrDialog.
            return Result.SnackbarOrDialog(
                context.getString(
                    R.string.twitter_error_api_restricted_by_remote_control_of_fennoria
                ),
                context.getString(
                    R.string.twitter_error_api_restricted_by_remote_control_of_fennoria_full
                )
            )
        }
        if (e.isCausedByNetworkIssue) {
            // ネットワーク関連
            val message = context.getString(R.string.twitter_error_network_issue)
            return Result.Toast(message)
        }

        if (e.resourceNotFound()) {
            val message =
                context.getString(SSUtil.chooseForX(R.string.twitter_error_resource_not_found, R.string.twitter_error_resource_not_found_post))
            return Result.Toast(message)
        }

        // If the text is not the DM-permission error, the exception becomes a generic failure
        // dialog that includes the full stack trace.
        if (e.isErrorMessageAvailable) {
            return treatDirectMessageNotAllowedMessage(e) ?: run {
                val message = context.getString(R.string.common_failed_message)
                val convertToErrorText = makeTwitterExceptionReadableText(message, e)
                Result.Dialog(convertToErrorText)
            }
        }

        return CoroutineUtil.convertCommonExceptionToMessage(context, e)
    }

    companion object {
        /**
         * Layout: the caller's message, the exception's errorMessage in brackets, a --- separator,
         * then the stack trace including causes.
         */
        fun makeTwitterExceptionReadableText(message0: String, twitterException: TwitterException): CharSequence {
            val ss = SpannableStringBuilder()
            ss.append(message0)

            // TwitterException の追加情報
            ss.append("\n[" + twitterException.errorMessage + "]")

            // スタックトレース
            ss.append("\n---\n")
            // Log.getStackTraceString returns an empty string when any cause in the chain is an
            // UnknownHostException, so the part after the separator can be blank.
            val stackTrace = Log.getStackTraceString(twitterException)
            ss.appendWith(stackTrace).relativeSize(0.8f)
            return ss
        }
    }
}
