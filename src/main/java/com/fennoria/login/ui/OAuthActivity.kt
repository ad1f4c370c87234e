/*
 * Runs a Twitter OAuth 1.0a sign-in through an external browser and stores the resulting account.
 * onCreate reads the force-login flag and callback URL from the launching intent. It then either
 * rebuilds a saved request token or fetches a new one off the main thread and opens its
 * authorization URL in a browser. When the browser returns to the callback URL, onNewIntent
 * exchanges the verifier for an access token, saves the account unless the account limit is
 * reached, and opens the main screen. mOauth and mRequestToken carry state between these two
 * phases, so prepareOAuth must have run and a request token must exist before the exchange.
 */
package com.fennoria.login.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TwitterAccount
import com.fennoria.login.R
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.exception.isAuthenticationIssue
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import twitter4j.TwitterException
import twitter4j.auth.OAuthAuthorization
import twitter4j.auth.RequestToken
import twitter4j.conf.ConfigurationBuilder

class OAuthActivity : AppCompatActivity() {

    /**
     * Read from the FORCE_LOGIN extra; when true, force_login=1 is added to the authorization URL.
     */
    private var mForceLogin = false
    private var mState = State.BeforeRequest
    /**
     * Read when the instance is constructed, before onCreate increments the counter, so the first
     * activity in a process logs as [0] and the next as [1].
     */
    private var mInstanceNumber = sInstanceCount
    private val logger = MyLogger("[$mInstanceNumber]")
    /**
     * Built by prepareOAuth; both token requests dereference it with !!, so it must be set before
     * either runs.
     */
    var mOauth: OAuthAuthorization? = null
    /**
     * Issued in the browser phase and paired with the verifier in onNewIntent; its token and
     * secret are persisted across recreation.
     */
    var mRequestToken: RequestToken? = null
    /**
     * Sent to Twitter as the OAuth callback; onNewIntent aborts when it is null and only handles
     * URIs that start with it.
     */
    var mCallbackUrl: String? = null
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val activityProvider: ActivityProvider by inject()
    private val accountRepository: AccountRepository by inject()
    private val flavorConstants: FlavorConstants by inject()

    /**
     * Progress is BeforeRequest, then Requested once the URL is obtained, then NewIntentReceived
     * on callback, then Finished; in this class it is read only for logging.
     */
    enum class State {
        BeforeRequest,
        Requested,
        NewIntentReceived,
        Finished
    }

    /**
     * Replaces any previous mOauth with a fresh authorization built from the flavor's consumer key
     * and the secret looked up for that key.
     */
    fun prepareOAuth() {
        val confbuilder = ConfigurationBuilder()
        val consumerKey = flavorConstants.twitterConsumerKey
        confbuilder.setOAuthConsumerKey(consumerKey)
        confbuilder.setOAuthConsumerSecret(flavorConstants.getConsumerSecret(consumerKey))
        val conf = confbuilder.build()
        mOauth = OAuthAuthorization(conf)
    }

    /**
     * 外部ブラウザでTwitterのOAuth認証を行う
     */
    private fun startOAuthWithExternalBrowser() {
        // Runs on Main so that the toast, dialogs and startActivity stay on the UI thread; only
        // the network request moves to Default.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val requestToken = withContext(Dispatchers.Default) {
                    logger.dd("start")
                    prepareOAuth()

                    mOauth!!.getOAuthRequestToken(mCallbackUrl)
                }
                // The parameter is appended with an ampersand, so the authorization URL is
                // expected to already carry a query string.
                var authUrl = requestToken.authorizationURL
                if (mForceLogin) {
                    authUrl += "&force_login=1"
                }
                logger.dd("authUrl[$authUrl]")

                // Stored before the browser opens, so onSaveInstanceState can persist it if the
                // activity is destroyed while the browser is in front.
                mRequestToken = requestToken
                mState = State.Requested
                try {
                    val uri = Uri.parse(authUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // With no browser, only a toast is shown; the activity stays open in the
                    // Requested state.
                    Toast.makeText(this@OAuthActivity, "Please install browser first...", Toast.LENGTH_LONG).show()
                }
            } catch (e: TwitterException) {
                logger.e(e)
                logger.ww("cannot get auth url")
                // Authentication failures show a fatal dialog that finishes the activity when
                // dismissed; other errors get the common message and the activity is left open.
                if (e.isAuthenticationIssue()) {
                    ShowExceptionMessagePresenter.showFatalAuthenticationErrorDialog(this@OAuthActivity) {
                        logger.dd("ダイアログ終了")
                        finish()
                    }
                } else {
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(this@OAuthActivity, e)
                }
                mState = State.Finished
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.ii("[${savedInstanceState == null}]")

        // count up
        sInstanceCount++

        run {
            val intent = intent
            if (intent != null) {
                mForceLogin = intent.getBooleanExtra("FORCE_LOGIN", false)
                // callbackUrl
                mCallbackUrl = intent.getStringExtra("CallbackUrl")
                logger.ii("FORCE_LOGIN[$mForceLogin], callbackUrl[$mCallbackUrl]")
            }
        }
        // When both token and secret were saved, the token and OAuth object are rebuilt and no new
        // request token is fetched. This keeps a recreated activity from restarting the browser
        // flow.
        if (savedInstanceState != null) {
            val token = savedInstanceState.getString("RequestToken")
            val secret = savedInstanceState.getString("RequestTokenSecret")
            if (token != null && secret != null) {
                logger.dd("restore oauth")
                mRequestToken = RequestToken(token, secret)
                prepareOAuth()
                return
            }
        }
        logger.dd("no saved oauth")

        // 外部ブラウザでTwitterのOAuth認証を行う
        logger.dd(" startOAuthWithExternalBrowser")
        startOAuthWithExternalBrowser()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val uri = intent?.data
        logger.ii("uri[$uri]")

        val callbackUrl = mCallbackUrl
        if (callbackUrl == null) {
            logger.ee("callback url is null")
            return
        }

        mState = State.NewIntentReceived

        // URIs that do not start with the callback URL are ignored, and the activity stays open.
        if (uri != null && uri.toString().startsWith(callbackUrl)) {
            val oauthVerifier = uri.getQueryParameter("oauth_verifier")

            // 未認証でキャンセル
            if (oauthVerifier == null) {
                // A callback without oauth_verifier is treated as a cancel.
                logger.ww("canceled")
                finish()
                mState = State.Finished
                return
            }

            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    val accessToken = withContext(Dispatchers.Default) {
                        logger.dd("getOAuthAccessToken")
                        // Uses mRequestToken from the first phase, or the one rebuilt in onCreate
                        // after recreation.
                        val accessToken = mOauth!!.getOAuthAccessToken(mRequestToken, oauthVerifier)

                        accessToken
                    }

                    val userId = accessToken.userId
                    val screenName = accessToken.screenName
                    val accessTokenToken = accessToken.token
                    val accessTokenTokenSecret = accessToken.tokenSecret
                    logger.ii("userId[$userId], screenName[$screenName]")

                    // アカウント情報を保存する
                    val accountId = AccountId(userId.toString())
                    // Only a new account is refused at the limit. For example, with 10 stored
                    // accounts, an unknown user id gets the toast, while re-authorizing an already
                    // stored id still reaches addNewAccount.
                    if (
                        accountRepository.getAccountByAccountId(accountId.withTwitterInstance) == null &&
                        accountRepository.getAccountCount() >= 10
                    ) {
                        Toast.makeText(
                            this@OAuthActivity,
                            R.string.over_account_count_in_subscription,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // The consumer key is stored with the token so that the pair stays tied to
                        // the app key that issued it.
                        accountRepository.addNewAccount(TwitterAccount(
                            accountId = accountId, screenNameWIN = ScreenName(screenName).withInstance(InstanceName.twitter),
                            accountColor = null, accountAlias = null,
                            token = accessTokenToken,
                            tokenSecret = accessTokenTokenSecret,
                            consumerKey = flavorConstants.twitterConsumerKey,
                            oauth2AccessToken = null, oauth2RefreshToken = null, oauth2Scopes = null, oauth2ExpiredAt = null, twitterCookie = null
                        ))

                        // Firebase
                        firebaseAnalytics.login("tw.browser")

                        logger.dd("FennoRia start")
                        val intentFennoRia = activityProvider.createMainActivityIntent(applicationContext)
                        startActivity(intentFennoRia)
                    }

                    // Runs on both branches, so the activity also closes after the limit toast.
                    finish()
                } catch (e: TwitterException) {
                    logger.ee(e)
                    logger.ww("cannot get access token")

                    CoroutineUtil.showCommonErrorMessageToastOrDialog(this@OAuthActivity, e)
                    finish()
                }
                // Reached after success or a handled TwitterException; any other exception skips
                // this assignment.
                mState = State.Finished
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("restore")
    }

    override fun onResume() {
        super.onResume()
        logger.ii("[$mState]")
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("start")

        // Token and secret are written as separate strings, matching the getString reads in
        // onCreate.
        if (mRequestToken != null) {
            outState.putSerializable("RequestToken", mRequestToken!!.token)
            outState.putSerializable("RequestTokenSecret", mRequestToken!!.tokenSecret)
        }

        // mCallbackUrl
        outState.putSerializable("CallbackUrl", mCallbackUrl)
    }


    companion object {
        /**
         * Shared by all instances and reset only when the process restarts.
         */
        private var sInstanceCount = 0
    }
}
