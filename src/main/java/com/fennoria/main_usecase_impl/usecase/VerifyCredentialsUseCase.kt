/*
 * Checks the credentials of one account against Twitter and re-registers the account when the
 * returned screen name differs from the stored main account's. start launches in the activity's
 * lifecycleScope and hands two lambdas to TPCoroutineUtil.runWithTwitterInstance with a
 * "Loading..." message. doInBackgroundWithInstance calls verifyCredentials on the Twitter instance
 * it receives. onPostExecuteWithContext then gets that User, or null, along with a Context. On a
 * name change, it saves the account again with the token, secret and consumer key read from shared
 * preferences, then may restart the main screen.
 */
package com.fennoria.main_usecase_impl.usecase

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.common.util.PrefUtil
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core.util.TPCoroutineUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import twitter4j.Twitter
import twitter4j.User

class VerifyCredentialsUseCase(
    private val activity: ComponentActivity,
    private val accountId: AccountId,
) {
    private val logger = MyLogger("")
    private fun doInBackgroundWithInstance(twitter: Twitter): User {
        return twitter.verifyCredentials()
    }

    private fun onPostExecuteWithContext(result: User?, context: Context) {
        // A null result is treated as a failure and gets the shared error toast or dialog with no
        // message of its own.
        if (result == null) {
            // error
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
        } else {
            // succeeded
            val mainAccountScreenName = context.asAuthInstanceProvider().accountProvider.getMainAccountScreenName() ?: ""
            // A missing main screen name has become "" above, so when no main account is stored,
            // any non-empty returned name counts as a change.
            if (mainAccountScreenName != result.screenName) {
                // スクリーン名が異なる場合、アカウント情報を更新する
                val prefs = PrefUtil.sharedPreferences
                logger.dd("update credentials [$mainAccountScreenName] -> [${result.screenName}]")

                val oauthToken = prefs.getString("TwitterToken", "")
                val oauthTokenSecret = prefs.getString("TwitterTokenSecret", "")
                val accountRepository = context.asAuthInstanceProvider().accountRepository
                // A consumer key saved in preferences takes priority, and the flavor's built-in
                // key is the fallback.
                val consumerKey = prefs.getString("TwitterConsumerKey", null)
                    ?: context.asAuthInstanceProvider().flavorConstants.twitterConsumerKey

                // The account is saved under the id and screen name returned by verification,
                // paired with the token and secret already in preferences.
                accountRepository.addNewAccount(
                    AccountId(result.id),
                    ScreenName(result.screenName),
                    InstanceName.twitter,
                    oauthToken!!,
                    oauthTokenSecret!!,
                    consumerKey,
                )

                // The restart only happens when the context is the FennoRia screen, so the updated
                // account is loaded.
                if (context is FennoRiaInterface) {
                    // アプリ再起動
                    SharedUtil.doRestartFennoRiaActivity(context as Activity)
                }
            }
            // This toast shows after every successful verification, whether or not the account was
            // re-saved or a restart was started.
            Toast.makeText(context, "Account data updated", Toast.LENGTH_SHORT).show()
        }
    }

    fun start() {
        activity.lifecycleScope.launch {
            TPCoroutineUtil.runWithTwitterInstance(activity, logger, accountId, "Loading...", false,
                { twitter -> doInBackgroundWithInstance(twitter) },
                { result, context ->
                    onPostExecuteWithContext(result, context)
                })

        }
    }
}
