/*
 * Reloads the given account's profile by numeric id through the GraphQL user lookup while a
 * progress dialog is shown, then reacts on the activity. A null user shows the common error
 * message. If the fetched screen name differs from the main account's, the account is registered
 * again with tokens from the current preferences, and the main screen is restarted. The closing
 * toast is shown whenever a user was fetched.
 */
package com.fennoria.core_tw.usecase

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.SharedTwitterConsumerKeyUtil
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.TwCoroutineRunnerWithProgressDialog
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TwitterAccount
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import twitter4j.User
import twitter4j.getGraphql

class TwVerifyCredentialsUseCase(
    private val activity: ComponentActivity,
    private val accountId: AccountId
) {
    private val logger = MyLogger("")

    fun start() {
        // Tied to the activity's lifecycleScope, so the UI step after the fetch runs only while
        // that scope is active.
        activity.lifecycleScope.launch {
            val coroutineRunner = TwCoroutineRunnerWithProgressDialog(activity, logger)
            val context = activity
            // The lookup uses accountId.valueAsLong, and a null result is handled as an error by
            // onPostExecuteWithContext.
            val user = coroutineRunner.runWithTwitterInstance(accountId, "Loading...", false) { twitter ->
                TPTwitterAPIGate(logger).call("graphql.getUserByRestId") { twitter.getGraphql().getUserByRestId(accountId.valueAsLong).user }
            }
            // 通信完了後にUI更新
            onPostExecuteWithContext(user, context)
        }
    }

    private fun onPostExecuteWithContext(user: User?, context: Context) {
        // エラー
        if (user == null) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null, null)
            return
        }

        // 成功
        val mainAccountScreenName = SharedCoreAccountProviderProvider.accountProvider.mainAccountScreenName?.rawValue ?: ""
        // The comparison is made against the main account's screen name, not against the account
        // looked up by accountId.
        if (mainAccountScreenName != user.screenName) {
            // スクリーンネームが変更されたのでアカウントデータを再登録
            val curPref = PrefUtil2.current

            // change
            logger.dd {
                "update credentials [$mainAccountScreenName] -> [${user.screenName}]"
            }
            // Credentials come from the current preference set; the !! below throws if getString
            // returns null.
            @Suppress("DEPRECATION") val token = curPref.getString("TwitterToken", "")
            @Suppress("DEPRECATION") val tokenSecret = curPref.getString("TwitterTokenSecret", "")
            // The record is rebuilt from the fetched id and screen name, with alias, color and
            // OAuth2 fields left null.
            context.asAuthInstanceProvider().accountRepository.addNewAccount(
                TwitterAccount(
                    serviceType = ServiceType.Twitter,
                    accountId = AccountId(user.id.toString()),
                    screenNameWIN = ScreenName(user.screenName).withTwitterInstance,
                    accountColor = null,
                    accountAlias = null,
                    token = token!!,
                    tokenSecret = tokenSecret!!,
                    consumerKey = curPref.getString("TwitterConsumerKey", null) ?: SharedTwitterConsumerKeyUtil.getCurrentConsumerKey(),
                    oauth2AccessToken = null,
                    oauth2RefreshToken = null,
                    oauth2Scopes = null,
                    oauth2ExpiredAt = null,
                    twitterCookie = curPref.getString("TwitterCookie", null),
                )
            )
            // 動作中の FennoRia を再起動する
            if (context is FennoRiaInterface) {
                // The restart happens only when the context is the main FennoRia screen.
                SharedUtil.doRestartFennoRiaActivity(context as Activity)
            }
        }
        // This toast also appears when the screen name is unchanged and nothing was re-registered.
        val toastMessage = "Account data updated"
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }
}
