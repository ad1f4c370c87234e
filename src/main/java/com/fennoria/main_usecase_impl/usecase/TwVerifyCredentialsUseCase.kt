/*
 * Re-fetches the Twitter profile of one account and re-registers the account when its screen name
 * no longer matches the stored main account. start runs the GraphQL lookup under a progress dialog
 * in the activity's lifecycle scope and passes the user to onPostExecuteWithContext. That method
 * reports an error for a null user. Otherwise it compares screen names, builds a TwitterAccount
 * from the current preferences, adds it to the repository, may restart the main screen, and shows
 * a toast.
 */
package com.fennoria.main_usecase_impl.usecase

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import host.HostActivity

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
    private val activity: HostActivity,
    private val accountId: AccountId,
) {
    private val logger = MyLogger("")

    fun start() {
        activity.lifecycleScope.launch {
            // The dialog is shown with isCancelable false while the lookup runs, and the nullable
            // User returned from the block becomes user.
            val user = TwCoroutineRunnerWithProgressDialog(activity, logger).runWithTwitterInstance(
                accountId = accountId,
                message = "Loading...",
                isCancelable = false,
            ) { twitter ->
                TPTwitterAPIGate(logger).call("graphql.getUserByRestId") {
                    // The rest id is accountId as a Long, so this fetches the profile of the same
                    // account whose credentials are checked.
                    twitter
                        .graphql
                        .getUserByRestId(accountId.valueAsLong)
                        .user
                }
            }
            // lifecycleScope dispatches on the main thread, so the toast and the restart in the
            // callee run there.
            onPostExecuteWithContext(user, activity)
        }
    }

    private fun onPostExecuteWithContext(user: User?, context: Context) {
        if (user == null) {
            // not available
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null, null)
            return
        }

        // 更新チェックする
        val accountProvider = SharedCoreAccountProviderProvider.getAccountProvider()
        // A missing main screen name becomes an empty string, so it compares unequal to any
        // non-empty fetched screen name and triggers the update.
        val mainAccountScreenName = accountProvider.mainAccountScreenName ?: ""
        if (mainAccountScreenName != user.screenName) {
            // 現在のアカウントと異なるユーザ名
            val ct = PrefUtil2.getCurrent()
            logger.dd {
                "update credentials [$mainAccountScreenName] -> [${user.screenName}]"
            }
            // 更新する
            val accessToken = ct.getString("TwitterToken", "")
            // Both tokens come from the current preferences with an empty-string default, not from
            // the fetched user.
            val accessTokenSecret = ct.getString("TwitterTokenSecret", "")
            val accountRepository = context.asAuthInstanceProvider().accountRepository
            // The record keeps the stored credentials but takes id and screen name from the
            // fetched user. The consumer key falls back to currentConsumerKey when none is stored,
            // and the Mastodon, OAuth2 and basic-auth fields stay null.
            accountRepository.addNewAccount(
                TwitterAccount(
                    serviceType = ServiceType.Twitter,
                    accountId = AccountId(user.id.toString()),
                    screenName = ScreenName(user.screenName).withTwitterInstance,
                    myPic = null,
                    cachedProfile = null,
                    accessToken = accessToken!!,
                    accessTokenSecret = accessTokenSecret!!,
                    twitterConsumerKey = ct.getString("TwitterConsumerKey", null)
                        ?: SharedTwitterConsumerKeyUtil.currentConsumerKey,
                    mastodonHost = null,
                    oauth2Token = null,
                    basicUser = null,
                    basicPass = null,
                    twitterCookie = ct.getString("TwitterCookie", null),
                ),
            )
            // Restart only when the context is the main FennoRia screen, so it reloads with the
            // updated account.
            if (context is FennoRiaInterface) {
                SharedUtil.doRestartFennoRiaActivity(context as Activity)
            }
        }
        // Reached for every non-null user, whether or not the account was re-added.
        Toast.makeText(context, "Account data updated", Toast.LENGTH_SHORT).show()
    }
}
