package com.fennoria.compose

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TwitterAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import x_server.XServer

/** Composing a tweet: the compose screen's Post item hands the text to TweetPostWorker, which posts it for the account (X server stand-in). */
@RunWith(RobolectricTestRunner::class)
class TweetComposeTest {
    private val server = XServer().start()

    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun postingTheTextSendsItAsATweetOfTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        // what the manifest's androidx.startup provider does when the app starts on a device
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        val accountId = AccountId(server.me.id.toString())
        GlobalContext.get().get<AccountRepository>().addNewAccount(TwitterAccount(accountId = accountId,
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.screenName), InstanceName.twitter), accountColor = null,
            accountAlias = null, token = "1-access", tokenSecret = "access-secret", consumerKey = "key",
            oauth2AccessToken = null, oauth2RefreshToken = null, oauth2Scopes = null, oauth2ExpiredAt = null, twitterCookie = null))

        val intent = Intent(app, TweetComposeActivity::class.java).putExtra("ACCOUNT_ID", server.me.id)
        val activity = Robolectric.buildActivity(TweetComposeActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.body_edit).setText("hello from the compose screen")
        shadowOf(activity).clickMenuItem(R.id.menu_tweet)

        val deadline = System.currentTimeMillis() + 90_000
        while (server.tweets.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // "confirm before posting" is on by default: its preview's Yes, once the preview shows
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            Thread.sleep(100)
        }
        assertTrue(activity.isFinishing)
        assertEquals(listOf("hello from the compose screen" to "me"), server.tweets.map { it.text to it.user.screenName })
    }
}
