/*
 * Runs a Mastodon OAuth login in the external browser and turns the returned authorization code
 * into a stored account. createIntent packs the instance info as JSON and the authorization URL
 * into extras. onCreate copies them into the ViewModel and opens the browser. The redirect to the
 * callback URL arrives in onNewIntent, which takes the code query parameter and hands it to
 * getAccessToken; that method exchanges the code for a token, verifies credentials, saves the
 * account unless the limit is hit, opens the main screen and finishes. MyState, client info and
 * the URL live in the ViewModel, so a recreated activity does not restart the flow.
 */
package com.fennoria.login_mastodon.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.login_mastodon.R
import com.fennoria.login_mastodon.databinding.ActivityMstOauthBinding
import com.fennoria.mst_core.MstConstants
import com.fennoria.mst_core.MstInstanceInfo
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_api.ThemeType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Account
import torvanix.api.entity.auth.AccessToken
import torvanix.api.exception.MastodonException
import torvanix.api.method.AccountsMethod
import torvanix.api.method.getApps
import org.koin.android.ext.android.inject

class MstOAuthActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code for the browser launch; onActivityResult only logs it, because the login
         * result arrives through onNewIntent instead.
         */
        private const val REQUEST_BROWSER = 0

        /**
         * OAuth開始用のIntentを生成
         */
        fun createIntent(
            context: Context,
            clientInfo: MstInstanceInfo,
            oAuthUrl: String
        ): Intent {
            val intent = Intent(context, MstOAuthActivity::class.java)
            // Stored as JSON text under CLIENT_INFO and parsed back with MstInstanceInfo.fromJson
            // in onCreate, so the keys here and there must stay in step.
            intent.putExtra("CLIENT_INFO", clientInfo.toJsonText())
            intent.putExtra("OAUTH_URL", oAuthUrl)
            return intent
        }
    }

    private lateinit var binding: ActivityMstOauthBinding

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    private val activityProvider: ActivityProvider by inject()

    private val accountRepository: AccountRepository by inject()

    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val flavorConstants: FlavorConstants by inject()

    /**
     * The factory takes this activity as the saved-state owner; mState, mClientInfo and mOAuthUrl
     * are kept here rather than in activity fields so they outlive configuration changes.
     */
    private val viewModel: MstOAuthActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }

    private val logger = MyLogger("[MastodonOAuth]: ")

    /**
     * BeforeRequest lasts until the browser opens, Requested while waiting for the callback,
     * NewIntentReceived during the token exchange, and Finished once the activity is closing.
     */
    enum class MyState {
        BeforeRequest,
        Requested,
        NewIntentReceived,
        Finished
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Config and theme are applied before super.onCreate so the theme is in effect when the
        // window and layout are created.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setTheme(this, ThemeType.Default)

        super.onCreate(savedInstanceState)

        binding = ActivityMstOauthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logger.ii("state[${viewModel.mState.value}]")

        // Lets the user abandon the login while the browser step is pending; onNewIntent hides
        // this button once the callback arrives.
        binding.closeButton.setOnClickListener {
            finish()
        }

        // 復帰時にクライアント情報を復元
        if (savedInstanceState != null) {
            logger.dd("savedInstanceState is not null")
            // Only client info travels through the bundle; mOAuthUrl is not saved in
            // onSaveInstanceState and is read from the launch intent further down.
            viewModel.mClientInfo =
                MstInstanceInfo.fromJson(savedInstanceState.getString("mClientInfo"))
            logger.ii("CLIENT_INFO[${viewModel.mClientInfo}], OAUTH_URL[${viewModel.mOAuthUrl}]")
        }

        // The state lives in the ViewModel, so it survives recreation; once Requested, the browser
        // was already opened and relaunching it would start a second authorization, so only the
        // callback in onNewIntent may move on. Once NewIntentReceived, the token exchange is still
        // running in the ViewModel's scope.
        if (viewModel.mState.value == MyState.Requested || viewModel.mState.value == MyState.NewIntentReceived) {
            logger.ii("restore oauth")
            // 認証操作中なら何もしない
            return
        }

        logger.dd("no saved oauth")

        // 起動時のIntentからCLIENT_INFOとOAUTH_URLを取得
        intent?.let {
            viewModel.mClientInfo =
                MstInstanceInfo.fromJson(it.getStringExtra("CLIENT_INFO"))
            viewModel.mOAuthUrl = it.getStringExtra("OAUTH_URL")
            logger.ii("CLIENT_INFO[${viewModel.mClientInfo}], OAUTH_URL[${viewModel.mOAuthUrl}]")
        }

        // Both are required: the URL opens the browser, and the client id and secret in the client
        // info are needed later for the token exchange.
        if (viewModel.mClientInfo != null && viewModel.mOAuthUrl != null) {
            // クライアントアプリ生成済みの場合
            // OAuth操作開始
            logger.dd("startOAuthWithExternalBrowser")
            startOAuthWithExternalBrowser()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        binding.closeButton.visibility = View.GONE

        intent.let {
            val uri = intent.data
            logger.ii("uri[$uri], state[${viewModel.mState.value}]")

            // Set before the URI is checked, so any new intent, even one without the callback URL,
            // makes a later onCreate skip the browser launch.
            viewModel.mState.value = MyState.NewIntentReceived

            // Matched by substring; a redirect that carries a code query parameter goes on to the
            // exchange, while one with no code is taken as the user denying access and closes the
            // activity.
            if (uri != null && uri.toString().contains(flavorConstants.mastodonCallbackUrl)) {
                val code = uri.getQueryParameter("code")
                if (code == null) {
                    logger.ww("canceled")
                    finish()
                    viewModel.mState.value =
                        MyState.Finished
                    return
                }
                // アカウント認証
                getAccessToken(code)
            }
        }
    }

    /**
     * Only logs; the browser returns nothing useful here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.dd("OAuthActivity.onActivityResult[$requestCode][${viewModel.mState.value}]")

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("state[${viewModel.mState.value}]")
    }

    override fun onResume() {
        super.onResume()
        logger.ii("state[${viewModel.mState.value}]")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("state[${viewModel.mState.value}]")
        // Writes client info as JSON for onCreate to restore; the value is null when no client
        // info was set.
        outState.putString("mClientInfo", viewModel.mClientInfo?.toJsonText())
    }

    /**
     * Runs both network calls on IO and returns null if client info is missing or either call
     * throws MastodonException, so the caller shows one generic error for every failure.
     */
    private suspend fun fetchAccessTokenAndAccountInfoAsync(
        code: String
    ): Pair<AccessToken, Account>? = withContext(Dispatchers.IO) {
        val clientInfo = viewModel.mClientInfo
        logger.dd("client info[$clientInfo]")
        if (clientInfo == null) return@withContext null
        // This first client has no token and is used only for the authorization_code grant against
        // the instance.
        val client = MastodonClient.Builder(
            clientInfo.instanceName,
            MstConstants.sOkHttpClientBuilder,
            MstConstants.sGson
        )
            .build()

        // AccessToken取得
        val accessToken: AccessToken
        try {
            // AppRegistrationからAccessToken取得
            accessToken = client.getApps().getAccessToken(
                clientId = clientInfo.clientId!!,
                clientSecret = clientInfo.clientSecret!!,
                redirectUri = flavorConstants.mastodonCallbackUrl,
                code = code,
                grantType = "authorization_code"
            ).execute()
        } catch (e: MastodonException) {
            logger.ee(e)
            return@withContext null
        }

        // アカウント情報取得
        val client2 = MastodonClient.Builder(
            clientInfo.instanceName,
            MstConstants.sOkHttpClientBuilder,
            MstConstants.sGson
        )
            .accessToken(accessToken.accessToken)
            .build()
        val account: Account
        try {
            account = AccountsMethod(client2).getVerifyCredentials().execute()
        } catch (e: MastodonException) {
            logger.ee(e)
            return@withContext null
        }

        Pair(accessToken, account)
    }

    /**
     * ACCESS_TOKENを取得する
     */
    private fun getAccessToken(code: String) {
        // Called at the end of the coroutine in both branches: it closes the activity and marks
        // the state Finished whatever the outcome.
        fun dismissProgressDialog() {
            finish()
            viewModel.mState.value =
                MyState.Finished
        }

        logger.dd("start")
        // Runs on Main so the Toasts, the repository writes and startActivity happen on the UI
        // thread while the network work moves to IO. The ViewModel's scope keeps the exchange
        // running when the activity is recreated.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            val accessTokenAndAccount = fetchAccessTokenAndAccountInfoAsync(code)
            if (accessTokenAndAccount == null) {
                logger.ww("cannot get access token")
                Toast.makeText(this@MstOAuthActivity, "cannot get access token", Toast.LENGTH_SHORT).show()
            } else {
                val (accessToken, account) = accessTokenAndAccount
                val accessTokenText = accessToken.accessToken
                val instanceName =
                    InstanceName(viewModel.mClientInfo!!.instanceName)
                val accountId =
                    AccountId(account.id)
                logger.ii("success: account.id[$accountId], acct[${account.acct}], userName[${account.userName}], instanceName[$instanceName]")

                // check limit
                if (accountRepository.getAccountByAccountId(accountId.withInstance(instanceName)) == null
                    && accountRepository.getAccountCount() >= 10
                ) {
                    Toast.makeText(
                        this@MstOAuthActivity,
                        R.string.over_account_count_in_subscription,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // 操作成功, 即時保存
                    accountRepository.addNewAccount(
                        accountId,
                        ScreenName(account.userName),
                        instanceName,
                        accessTokenText,
                        "",
                        ""
                    )
                    firebaseAnalytics.login("mst.browser")

                    // メイン画面を起動
                    logger.dd("FennoRia start")
                    // The application context is passed so the intent does not depend on this
                    // activity, which finishes right after.
                    val intent = activityProvider.createMainActivityIntent(this@MstOAuthActivity.applicationContext)
                    startActivity(intent)
                }
            }
            // Runs after success, failure and the limit message alike, so the activity never stays
            // open once the exchange ends.
            dismissProgressDialog()
        }
    }

    private fun startOAuthWithExternalBrowser() {
        try {
            // ここで認証フローに入る(※復帰時にリクエスト前に戻らないようstateセット)
            viewModel.mState.value = MyState.Requested

            val oAuthUrl = viewModel.mOAuthUrl
            if (oAuthUrl == null) {
                logger.ee("OAUTH_URL is null")
                return
            }

            // 認証ページ表示
            startActivityForResult(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(oAuthUrl)
                ), REQUEST_BROWSER
            )
        } catch (e: ActivityNotFoundException) {
            // No activity handles ACTION_VIEW for the URL; the activity stays open with its close
            // button so the user can leave.
            Toast.makeText(
                this,
                "Please install browser first...",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
