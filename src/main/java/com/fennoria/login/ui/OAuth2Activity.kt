/*
 * Runs a Twitter OAuth 2.0 PKCE login through an external browser and returns the signed-in
 * account to the caller. On first creation, a random challenge is stored in the view model, an
 * authorize URL is built and a browser is opened. The redirect comes back through onNewIntent.
 * fetchAccessToken then trades the code and the same challenge for a token on a background
 * dispatcher, reads the user with the v2 getMe call, saves it through AccountRepository and
 * finishes with a result Intent. The view model state moves from BeforeRequest to Requested, then
 * AfterCallback, then Finished, and the IntentAccepterForTwitter component is disabled while a
 * launcher-started browser is open.
 */
package com.fennoria.login.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.AccountId
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.AppUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkOfficialAppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import twitter4j.OAuth2TokenProvider
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.conf.Configuration
import twitter4j.conf.ConfigurationBuilder
import twitter4j.v2
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

class OAuth2Activity : AppCompatActivity() {

    /**
     * The view model outlives configuration changes, so the challenge and state set before the
     * browser opens are still there when the callback arrives.
     */
    private val viewModel: OAuth2ActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val accountRepository: AccountRepository by inject()
    internal val flavorConstants: FlavorConstants by inject()

    /**
     * Used both to build the authorize URL and to recognize the redirect in onNewIntent, so the
     * two must agree.
     */
    internal val mCallbackUrl: String = flavorConstants.twitterOAuth2CallbackUrl

    /**
     * Captured at construction, before onCreate increments the shared counter: the first activity
     * is numbered 0 and the next one logs as [1].
     */
    private var mInstanceNumber: Int = sInstanceCount

    internal val logger: MyLogger = MyLogger("[$mInstanceNumber]")

    /**
     * Runs when the browser activity returns. Its result is only logged, because the code arrives
     * through onNewIntent; the callback's job is to re-enable the component that launchWithBrowser
     * disabled.
     */
    private val browserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val intent = result.data
        logger.ii("launcher done: [${result.resultCode}] [${intent?.data}]")

        // 自分を有効化しておく
        logger.dd("自分を有効化しておく")
        setIntentDispatcherActivityEnabledState(this, true)
    }

    /**
     * A redirect without a "code" parameter is treated as cancelled: the activity finishes with no
     * result set and the state becomes Finished.
     */
    private fun fetchAccessToken(uri: Uri) {
        val oauthVerifier = uri.getQueryParameter("code")
        if (oauthVerifier == null) {
            logger.ww("canceled")
            finish()
            viewModel.state = State.Finished
            return
        }
        // トークン取得
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // The network calls run on Default and hand back a token and user pair; the saving
                // and the result Intent run back on Main.
                val (token, me) = withContext(Dispatchers.Default) {
                    // アクセストークンを取得
                    val challenge = viewModel.challenge.value!!
                    logger.ii("getOAuthAccessToken")

                    val configuration: Configuration = ConfigurationBuilder()
                        .build()
                    // A null token is turned into a TwitterException so the same catch below
                    // handles it.
                    val oAuth2Token = OAuth2TokenProvider(configuration).getAccessToken(
                        flavorConstants.twitterOAuth2ClientId,
                        mCallbackUrl,
                        oauthVerifier,
                        challenge
                    ) ?: throw TwitterException("cannot get access token from code")

                    // Twitter クライアント初期化
                    val configurationToken = ConfigurationBuilder()
                        .setOAuthConsumerKey("dummy")
                        .setOAuthConsumerSecret("dummy")
                        .setOAuth2TokenType("dummy")
                        .setOAuth2AccessToken(oAuth2Token.accessToken) // this is needed to call `twitter.v2.me`
                        .setApplicationOnlyAuthEnabled(true)
                        .setJSONStoreEnabled(true)
                        .build()
                    // This client authenticates with the user's freshly obtained OAuth 2.0 access
                    // token, so getMe returns that user.
                    val twitter = TwitterFactory(configurationToken).instance
                    // Takes the first user from the response.
                    val me = twitter.v2.getMe("").users[0]

                    oAuth2Token to me
                }

                logger.dd("access token received")
                logger.dd("me: $me")

                // done
                logger.ii("OAuth 2.0 PKCE done for user @${me.screenName}(${me.id})")

                // The expiry is absolute epoch milliseconds: expiresIn is seconds, so an expiresIn
                // of 7200 stores now plus 7,200,000 ms.
                val accountSaved = accountRepository.updateAccountOAuth2Info(AccountId(me.id.toString()), token.accessToken, token.refreshToken, token.scope, System.currentTimeMillis() + token.expiresIn * 1000)
                // Both branches return RESULT_OK with the same id and screen name, so the caller
                // must check the "account_saved" extra; analytics is only sent when saving
                // succeeded.
                if (accountSaved) {
                    firebaseAnalytics.selectItem("/oauth2")
                    val data = Intent()
                    data.putExtra("account_saved", true)
                    data.putExtra("account_id", me.id)
                    data.putExtra("account_screen_name", me.screenName)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                } else {
                    val data = Intent()
                    data.putExtra("account_saved", false)
                    data.putExtra("account_id", me.id)
                    data.putExtra("account_screen_name", me.screenName)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                    // Returning here skips the Finished assignment below, so the state stays
                    // AfterCallback when saving fails.
                    return@launch
                }
            } catch (e: TwitterException) {
                logger.ee(e)
                logger.ww("cannot get access token")
                CoroutineUtil.showCommonErrorMessageToastOrDialog(this@OAuth2Activity, e)
                finish()
            }

            // Reached after a saved account or after a caught TwitterException.
            viewModel.state = State.Finished
        }
    }

    /**
     * Without the official Twitter app a plain VIEW intent is used. Otherwise Chrome is targeted
     * explicitly, or, failing that, a chooser built from every activity that resolves a generic
     * https VIEW intent.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun launchBrowser(url: String) {
        try {
            if (!TkOfficialAppUtil.isOfficialTwitterAppInstalled(this)) {
                MyLog.dd("公式アプリが未インストールなので通常の方法でブラウザで開く")
                launchWithBrowser(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                MyLog.dd("公式アプリがインストール済みなので公式アプリ以外で開く")

                if (AppUtil.isApplicationInstalled(this, "com.android.chrome")) {
                    // Chromeを優先的に起動する
                    MyLog.dd("chrome installed, open with chrome")
                    launchWithBrowser(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        setPackage("com.android.chrome")
                    })
                } else {
                    // uri呼び出しが可能なアプリをすべて見つけておく

                    MyLog.dd("Chrome が未インストールなので一般的なブラウザで開く")
                    val urlInfoList = ArrayList<Intent>()

                    // 主たるアプリ
                    val baseIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://dummy"))

                    // Uses MATCH_ALL on API 23 and later so all handlers are listed, and
                    // MATCH_DEFAULT_ONLY below that.
                    @Suppress("DEPRECATION") val list = packageManager.queryIntentActivities(
                        baseIntent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PackageManager.MATCH_ALL    // APIレベル23(Marshmallow)以降
                        } else {
                            PackageManager.MATCH_DEFAULT_ONLY  // APIレベル22(Lollipop)
                        }
                    )
                    for (resolveInfo in list) {
                        val packageName = resolveInfo.activityInfo.packageName
                        MyLog.dd("package: $packageName")
                        // Each intent is made explicit with the resolved component, so the chooser
                        // opens exactly that app.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            component = ComponentName(
                                packageName,
                                resolveInfo.activityInfo.name
                            )
                            setPackage(packageName)
                        }
                        urlInfoList.add(intent)
                    }
                    if (urlInfoList.isNotEmpty()) {
                        // 選択ダイアログを表示
                        val intent = Intent.createChooser(urlInfoList.removeAt(0), null)
                        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, urlInfoList.toTypedArray())
                        startActivity(intent)
                    } else {
                        // 取り急ぎ通常の方法で
                        MyLog.ww("No Apps can perform your task for $url")
                        MyLog.ii("他のアプリを検出する手段がないので通常の方法でブラウザで開く")
                        launchWithBrowser(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Please install browser first...", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Disabling must come before the launch so the component is off while the browser is in front;
     * the launcher callback turns it back on.
     */
    private fun launchWithBrowser(intent: Intent) {
        logger.dd("自分は無効化しておく")
        setIntentDispatcherActivityEnabledState(this, false)
        browserLauncher.launch(intent)
    }

    /**
     * Ten characters drawn from a 62-symbol pool with SecureRandom give 62^10 ≈ 8.4×10^17 values,
     * about 59.5 bits.
     */
    private fun makeChallengeString(): String {
        val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()
        return (1..10)
            .map { random.nextInt(0, charPool.size) }
            .map { charPool[it] }
            .joinToString("")
    }

    /**
     * Enabling restores COMPONENT_ENABLED_STATE_DEFAULT, the manifest's own setting, rather than
     * forcing enabled; DONT_KILL_APP keeps the running process alive across the change.
     */
    private fun setIntentDispatcherActivityEnabledState(context: Context, enabled: Boolean) {
        MyLog.dd("[$enabled]")
        val pm = context.packageManager
        pm.setComponentEnabledSetting(
            ComponentName(context.packageName, "com.fennoria.android_main.ui.IntentAccepterForTwitter"),
            if (enabled)
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    private fun startOAuthWithExternalBrowser() {
        logger.dd("start")

        // Stored before the URL is built, because both the URL and the later token exchange read
        // it back from the view model.
        viewModel.challenge.value = makeChallengeString()
        // offline.access is the scope under which the provider issues the refresh token saved
        // later.
        val scope = arrayOf(
            "tweet.read",
            "tweet.write",
            "tweet.moderate.write",
            "users.read",
            "follows.read",
            "follows.write",
            "offline.access",
            "space.read",
            "mute.read",
            "mute.write",
            "like.read",
            "like.write",
            "list.read",
            "list.write",
            "block.read",
            "block.write",
            "bookmark.read",
            "bookmark.write",
        )
        val configuration: Configuration = ConfigurationBuilder()
            .build()
        val authUrl = OAuth2TokenProvider(configuration).createAuthorizeUrl(
            flavorConstants.twitterOAuth2ClientId,
            mCallbackUrl,
            scope,
            viewModel.challenge.value!!
        )
        logger.dd("authUrl[$authUrl]")

        // Set before launching, so a failed launch still leaves the state Requested.
        viewModel.state = State.Requested
        launchBrowser(authUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.ii("[${savedInstanceState == null}]")

        // Incremented after this instance's number was captured, so it only affects activities
        // constructed later.
        sInstanceCount++

        val uri = intent?.data
        logger.ii("[${viewModel.state}], uri[$uri]")

        // A recreated activity must not start a second flow, which would overwrite the challenge
        // the pending callback depends on.
        if (savedInstanceState != null) {
            // 画面回転など、再生成された場合は何もしない
            return
        }

        logger.dd(" startOAuthWithExternalBrowser")
        startOAuthWithExternalBrowser()
    }

    /**
     * The redirect is delivered to the existing instance; any URI that does not start with
     * mCallbackUrl is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val uri: Uri? = intent?.data
        logger.ii("[${viewModel.state}], uri[$uri]")

        if (uri != null) {
            val uriString = uri.toString()

            // callback を判定する
            if (uriString.startsWith(mCallbackUrl)) {
                // AuthCallback
                viewModel.state = State.AfterCallback
                logger.ii("callbackで起動")

                fetchAccessToken(uri)
            }
        }
    }

    /**
     * Only logs; getIntent still holds the launch intent, because onNewIntent does not replace it.
     */
    override fun onResume() {
        super.onResume()

        val uri = intent?.data
        logger.ii("[${viewModel.state}], uri[$uri]")
    }

    /////////////////////////////////////////////////////////////////////////////////////////

    enum class State(val rawValue: Int) {
        /**
         * rawValue is the integer form that fromInt maps back to a State.
         */
        BeforeRequest(0),
        Requested(1),
        AfterCallback(2),
        Finished(3),

        ;

        companion object {
            /**
             * Unknown values fall back to BeforeRequest: fromInt(2) is AfterCallback, while
             * fromInt(7) is BeforeRequest.
             */
            fun fromInt(value: Int) = values().firstOrNull { it.rawValue == value } ?: BeforeRequest
        }
    }

    companion object {
        /**
         * Shared by every instance in the process and changed only in onCreate; it restarts at 0
         * with a new process.
         */
        private var sInstanceCount: Int = 0
    }
}
