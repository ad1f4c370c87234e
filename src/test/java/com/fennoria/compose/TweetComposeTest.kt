package com.fennoria.compose

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.db_api.DBCache
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TwitterAccount
import com.fennoria.shared_core.TPConfig
import com.tortafen.composeNodesOnScreen
import com.tortafen.labels
import com.tortafen.waitOnMainFor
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
import twitter4j.TwitterObjectFactory
import x_server.XServer

/** Composing a quote tweet: the preview shows the quoted tweet; the compose screen's Post item hands the text to TweetPostWorker, which posts it for the account (X server stand-in). */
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

        // it quotes a tweet that X cut short, ending with a "… https://t.co/…" link to its full text
        DBCache.sStatusCache.put(1001L, TwitterObjectFactory.createStatus("""{"id":1001,"full_text":"A long tweet… https://t.co/more",
            "created_at":"Mon Dec 14 00:00:00 +0000 2026","user":{"id":2,"screen_name":"alice","name":"alice"},"entities":{"urls":[
            {"url":"https://t.co/more","expanded_url":"https://twitter.com/i/web/status/1001","display_url":"twitter.com/i/web/status/1…","indices":[14,31]}]}}"""))
        val intent = Intent(app, TweetComposeActivity::class.java).putExtra("ACCOUNT_ID", server.me.id)
            .putExtra("ATTACHMENT_URL", "https://twitter.com/alice/status/1001")
        val activity = Robolectric.buildActivity(TweetComposeActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.body_edit).setText("hello from the compose screen")
        shadowOf(activity).clickMenuItem(R.id.menu_tweet)
        // the preview's quote keeps that link
        waitOnMainFor("the quoted tweet's link") { composeNodesOnScreen().flatMap { it.labels() }.firstOrNull { it == "A long tweet… twitter.com/i/web/status/1…" } }

        val deadline = System.currentTimeMillis() + 90_000
        while (server.tweets.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // "confirm before posting" is on by default: its preview's Yes, once the preview shows
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            Thread.sleep(100)
        }
        assertTrue(activity.isFinishing)
        assertEquals(listOf("hello from the compose screen" to "me"), server.tweets.map { it.text to it.user.screenName })

        // two tweets posted in a row (no confirmation) before the first has gone out: both go out
        TPConfig.showTweetConfirmDialog.value = false
        val screens = List(2) { Robolectric.buildActivity(TweetComposeActivity::class.java,
            Intent(app, TweetComposeActivity::class.java).putExtra("ACCOUNT_ID", server.me.id)).setup().get() }
        screens[0].findViewById<EditText>(R.id.body_edit).setText("first")
        screens[1].findViewById<EditText>(R.id.body_edit).setText("second")
        screens.forEach { shadowOf(it).clickMenuItem(R.id.menu_tweet) }
        waitOnMainFor("both tweets") { server.tweets.takeIf { it.size >= 3 } }
        assertEquals(listOf("second", "first"), server.tweets.take(2).map { it.text })
    }
}
